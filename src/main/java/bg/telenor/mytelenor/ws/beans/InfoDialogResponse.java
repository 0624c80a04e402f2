package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import auth.AuthStatusResponse;
import dialog.InfoDialogDetail;
import java.util.List;

public class InfoDialogResponse extends AuthStatusResponse {

    @SerializedName("result")
    private InfoDialog result;

    public InfoDialog getResult() {
        return result;
    }

    /**
     * These setters let the parsed result and its details be replaced after parsing.
     */
    public void setResult(InfoDialog result) {
        this.result = result;
    }

    /**
     * Non-static inner class tied to its enclosing response.
     */
    public class InfoDialog {

        @SerializedName("title")
        private String title;

        @SerializedName("version")
        private String version;

        @SerializedName("btnAction")
        private String btnAction;

        @SerializedName("btnLabel")
        private String btnLabel;

        @SerializedName("type")
        private String type;

        @SerializedName("details")
        private List<InfoDialogDetail> details;

        public String getBtnAction() {
            return btnAction;
        }

        public String getBtnLabel() {
            return btnLabel;
        }

        public List<InfoDialogDetail> getDetails() {
            return details;
        }

        public String getTitle() {
            return title;
        }

        public void setDetails(List<InfoDialogDetail> details) {
            this.details = details;
        }

    }

}
