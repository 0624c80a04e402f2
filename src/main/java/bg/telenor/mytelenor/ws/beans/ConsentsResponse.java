/*
 * Deserializes the consents reply. The JSON "result" object becomes a Consents holding the list of
 * ConsentItem entries and two strings read from the "consentsInfoBanner" and "consentsInfoLabel"
 * keys. ConsentsDataResponse reuses this same type.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import auth.AuthStatusResponse;
import java.util.List;

public class ConsentsResponse extends AuthStatusResponse {

    @SerializedName("result")
    private Consents result;

    public Consents getResult() {
        return result;
    }

    public class Consents {

        /**
         * This field is package-private, while the two string fields are private. Same-package
         * code can therefore read the list directly.
         */
        @SerializedName("consents")
        List<ConsentItem> consents;

        @SerializedName("consentsInfoBanner")
        private String consentsInfoBanner;

        @SerializedName("consentsInfoLabel")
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
