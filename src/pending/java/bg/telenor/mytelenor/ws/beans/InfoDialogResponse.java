package bg.telenor.mytelenor.ws.beans;

import Ah.c_2;
import auth.AuthStatusResponse;
import dialog.InfoDialogDetail;
import java.util.List;

public class InfoDialogResponse extends AuthStatusResponse {

    @c_2("result")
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

        @c_2("title")
        private String title;

        @c_2("version")
        private String version;

        @c_2("btnAction")
        private String btnAction;

        @c_2("btnLabel")
        private String btnLabel;

        @c_2("type")
        private String type;

        @c_2("details")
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
