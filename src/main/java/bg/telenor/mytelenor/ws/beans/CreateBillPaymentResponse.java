/*
 * Holds the server's answer to creating a bill payment, read by Gson from the "result" key into a
 * BillPaymentResult. That result carries the order and request ids, the payment and intercepting
 * URLs, a list of ActionParam values and a PaymentSecurity block. The security block holds a
 * public key, a URL and an error message. Every getter returns the parsed value as is, so any part
 * the response leaves out comes back null.
 */
package bg.telenor.mytelenor.ws.beans;

import auth.AuthStatusResponse;
import java.util.List;

public class CreateBillPaymentResponse extends AuthStatusResponse {

    /**
     * The JSON key is "result", not the field name; the getter exposes it as getCreateBillPayment.
     */
    @com.google.gson.annotations.SerializedName("result")
    private BillPaymentResult createBillPayment;

    public BillPaymentResult getCreateBillPayment() {
        return createBillPayment;
    }

    public class BillPaymentResult {

        @com.google.gson.annotations.SerializedName("interceptingURL")
        private String interceptingURL;

        @com.google.gson.annotations.SerializedName("orderId")
        private String orderId;

        @com.google.gson.annotations.SerializedName("params")
        private List<ActionParam> params;

        @com.google.gson.annotations.SerializedName("paymentURL")
        private String paymentURL;

        @com.google.gson.annotations.SerializedName("requestId")
        private String requestId;

        @com.google.gson.annotations.SerializedName("requestType")
        private String requestType;

        @com.google.gson.annotations.SerializedName("security")
        private PaymentSecurity security;

        public String getInterceptingURL() {
            return interceptingURL;
        }

        public String getOrderId() {
            return orderId;
        }

        public List<ActionParam> getParams() {
            return params;
        }

        public String getPaymentURL() {
            return paymentURL;
        }

        public String getRequestId() {
            return requestId;
        }

        public String getRequestType() {
            return requestType;
        }

        public PaymentSecurity getSecurity() {
            return security;
        }
    }

    public class PaymentSecurity {

        /**
         * Read from the "onErrorMessage" key, though the field and its getter drop the "on"
         * prefix.
         */
        @com.google.gson.annotations.SerializedName("onErrorMessage")
        private String errorMessage;

        @com.google.gson.annotations.SerializedName("publicKey")
        private String publicKey;

        @com.google.gson.annotations.SerializedName("url")
        private String url;

        public String getErrorMessage() {
            return errorMessage;
        }

        public String getPublicKey() {
            return publicKey;
        }

        public String getUrl() {
            return url;
        }
    }
}
