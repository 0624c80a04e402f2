/*
 * Carries an info dialog under "result". The outer class has two getter and setter pairs,
 * getResult/getInfoDialog and setResult/setInfoDialog, that read and write the same field. Because
 * setters exist, a dialog can be replaced after parsing, not only supplied by Gson.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import auth.AuthStatusResponse;
import details.InfoDetail;
import java.util.List;

public class InfoDialogResponse extends AuthStatusResponse {

    @SerializedName("result")
    private InfoDialog2 result;

    public InfoDialog2 getResult() {
        return result;
    }

    public InfoDialog2 getInfoDialog() {
        return result;
    }

    public void setInfoDialog(InfoDialog2 infoDialog) {
        this.result = infoDialog;
    }

    public void setResult(InfoDialog2 result) {
        this.result = result;
    }

    /**
     * Holds a title, button action and label, a details list and two further strings, "version"
     * and "type", that have no getters. getAction and getButtonText return the same fields as
     * getBtnAction and getBtnLabel.
     */
    public class InfoDialog2 {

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
        private List<InfoDetail> details;

        public String getBtnAction() {
            return btnAction;
        }

        public String getBtnLabel() {
            return btnLabel;
        }

        public String getAction() {
            return btnAction;
        }

        public String getButtonText() {
            return btnLabel;
        }

        public List<InfoDetail> getDetails() {
            return details;
        }

        public String getTitle() {
            return title;
        }

        /**
         * The only setter here. It lets callers replace the parsed details list.
         */
        public void setDetails(List<InfoDetail> details) {
            this.details = details;
        }

    }

}
