package bg.telenor.mytelenor.ws.beans;

import api.BaseResponse;
import bg.telenor.mytelenor.ws.beans.payments.PaymentCard;
import java.io.Serializable;
import java.util.List;

/**
 * Response for a subscriber payment step; it is Serializable, so the result class must be too.
 */
public class HandleSubscribeResponse extends BaseResponse implements Serializable {

    @Ah.c_2("result")
    private HandleSubscribeResult handleSubscribe;

    public HandleSubscribeResult getHandleSubscribe() {
        return handleSubscribe;
    }

    /**
     * Payment outcome, including card tokens and the labels for the save and subscribe prompts.
     */
    public class HandleSubscribeResult implements Serializable {

        /**
         * Double, so decimal amounts are not rounded when read.
         */
        @Ah.c_2("amount")
        private double amount;

        /**
         * Boxed Boolean under the key "canSaveCardToken", so a missing value stays null rather
         * than false.
         */
        @Ah.c_2("canSaveCardToken")
        private Boolean canSaveCard;

        @Ah.c_2("canSubscribeForBillPayment")
        private boolean canSubscribeForBillPayment;

        /**
         * Two distinct tokens: cardToken for the card just used, cardTokenForSave for storing it.
         */
        @Ah.c_2("cardToken")
        private String cardToken;

        @Ah.c_2("cardTokenForSave")
        private String cardTokenForSave;

        @Ah.c_2("confirmBtnLabel")
        private String confirmBtnLabel;

        /**
         * PaymentCard must stay Serializable for this class to serialize.
         */
        @Ah.c_2("links")
        private List<PaymentCard> links;

        @Ah.c_2("orderId")
        private String orderId;

        @Ah.c_2("paymentStatusIcon")
        private String paymentStatusIcon;

        @Ah.c_2("paymentStatusText")
        private String paymentStatusText;

        @Ah.c_2("saveDetailsText")
        private String saveDetailsText;

        @Ah.c_2("saveDetailsTitle")
        private String saveDetailsTitle;

        @Ah.c_2("saveTitle")
        private String saveTitle;

        @Ah.c_2("subscribeDetailsText")
        private String subscribeDetailsText;

        @Ah.c_2("subscribeDetailsTitle")
        private String subscribeDetailsTitle;

        @Ah.c_2("subscribeTitle")
        private String subscribeTitle;

        public boolean getCanSubscribeForBillPayment() {
            return canSubscribeForBillPayment;
        }

        public String getCardToken() {
            return cardToken;
        }

        public String getCardTokenForSave() {
            return cardTokenForSave;
        }

        public String getConfirmBtnLabel() {
            return confirmBtnLabel;
        }

        /**
         * May be null; check it before iterating.
         */
        public List<PaymentCard> getLinks() {
            return links;
        }

        public String getPaymentStatusIcon() {
            return paymentStatusIcon;
        }

        public String getPaymentStatusText() {
            return paymentStatusText;
        }

        public String getSubscribeDetailsText() {
            return subscribeDetailsText;
        }

        public String getSubscribeDetailsTitle() {
            return subscribeDetailsTitle;
        }

        public String getSubscribeTitle() {
            return subscribeTitle;
        }
    }
}
