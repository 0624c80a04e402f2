package bg.telenor.mytelenor.ws.beans;

import api.BaseResponse;
import java.util.List;

/**
 * Response to a bill payment creation call; the payload sits under the "result" key.
 */
public class CreateBillPaymentResponse extends BaseResponse {

    @Ah.c_2("result")
    private BillPaymentResult createBillPayment;

    public BillPaymentResult getCreateBillPayment() {
        return createBillPayment;
    }

    /**
     * Holds the order and request identifiers, with the same names as
     * HandleSubscriberResponseRequest, plus the payment and intercepting URLs.
     */
    public class BillPaymentResult {

        @Ah.c_2("interceptingURL")
        private String interceptingURL;

        @Ah.c_2("orderId")
        private String orderId;

        /**
         * The list may be null as well as empty; callers should check both.
         */
        @Ah.c_2("params")
        private List<ActionParam> params;

        @Ah.c_2("paymentURL")
        private String paymentURL;

        @Ah.c_2("requestId")
        private String requestId;

        @Ah.c_2("requestType")
        private String requestType;

        @Ah.c_2("security")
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

    /**
     * The public key, URL and error text that come with the payment.
     */
    public class PaymentSecurity {

        @Ah.c_2("onErrorMessage")
        private String errorMessage;

        @Ah.c_2("publicKey")
        private String publicKey;

        @Ah.c_2("url")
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
