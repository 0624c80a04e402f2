package bg.telenor.mytelenor.ws.beans;

import Ah.c_2;
import auth.AuthStatusResponse;
import java.util.List;

public class ConsentsResponse extends AuthStatusResponse {

    @c_2("result")
    private Consents result;

    public Consents getResult() {
        return result;
    }

    /**
     * Also reused by ConsentsDataResponse, so changes here affect both responses.
     */
    public class Consents {

        /**
         * Package-private, unlike the other fields.
         */
        @c_2("consents")
        List<ConsentItem> consents;

        @c_2("consentsInfoBanner")
        private String consentsInfoBanner;

        @c_2("consentsInfoLabel")
        private String consentsInfoLabel;

        public List<ConsentItem> getConsents() {
            return consents;
        }

        public String getConsentsInfoBanner() {
            return consentsInfoBanner;
        }

        public String getConsentsInfoLabel() {
            return consentsInfoLabel;
        }

    }


}
