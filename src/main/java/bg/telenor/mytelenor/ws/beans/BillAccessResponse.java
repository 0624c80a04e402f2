/*
 * Gson binding for the bill-access reply. The "result" object is read into the inner
 * BillAccessResult, which says whether access is allowed and carries a text and an action button
 * to show.
 */
package bg.telenor.mytelenor.ws.beans;

import auth.AuthStatusResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Not a ResultInfo, unlike the other result wrappers here, even though BillAccessResult extends
 * CacheableResponse.
 */
public class BillAccessResponse extends AuthStatusResponse {

    @SerializedName("result")
    private BillAccessResult billResult;

    /**
     * Returns null when the reply has no "result" key.
     */
    public BillAccessResult getResult() {
        return billResult;
    }

    public class BillAccessResult extends CacheableResponse {

        /**
         * This is a primitive, so a missing allowAccess key reads as false.
         */
        @SerializedName("allowAccess")
        private boolean allowAccess;

        @SerializedName("button")
        private ActionButton button;

        @SerializedName("text")
        private String text;

        public ActionButton getButton() {
            return button;
        }

        public String getText() {
            return text;
        }

        public boolean isAllowAccess() {
            return allowAccess;
        }
    }
}
