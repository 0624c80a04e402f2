/*
 * Holds the answer to a subscription step, read by Gson from the "result" key into a
 * HandleSubscribeResult. That result carries an amount, an order id, two card tokens and a list of
 * PaymentCard links. It also carries a payment status icon and text, and the titles, texts and
 * confirm label for the save-card and bill-payment subscription offers. Both classes implement
 * Serializable, and the inner class is non-static, so each result keeps a reference to its outer
 * response.
 */
package bg.telenor.mytelenor.ws.beans;

import auth.AuthStatusResponse;
import bg.telenor.mytelenor.ws.beans.payments.PaymentCard;
import java.io.Serializable;
import java.util.List;

public class HandleSubscribeResponse extends AuthStatusResponse implements Serializable {

    @com.google.gson.annotations.SerializedName("result")
    private HandleSubscribeResult handleSubscribe;

    public HandleSubscribeResult getHandleSubscribe() {
        return handleSubscribe;
    }

    public class HandleSubscribeResult implements Serializable {

        @com.google.gson.annotations.SerializedName("amount")
        private double amount;

        /**
         * Boxed and read from the "canSaveCardToken" key, so it is null rather than false when the
         * key is absent.
         */
        @com.google.gson.annotations.SerializedName("canSaveCardToken")
        private Boolean canSaveCard;

        /**
         * Primitive, so an absent key reads as false, unlike canSaveCard.
         */
        @com.google.gson.annotations.SerializedName("canSubscribeForBillPayment")
        private boolean canSubscribeForBillPayment;

        /**
         * Two tokens come back, cardToken and cardTokenForSave, each under its own key; neither is
         * derived from the other here.
         */
        @com.google.gson.annotations.SerializedName("cardToken")
        private String cardToken;

        @com.google.gson.annotations.SerializedName("cardTokenForSave")
        private String cardTokenForSave;

        @com.google.gson.annotations.SerializedName("confirmBtnLabel")
        private String confirmBtnLabel;

        /**
         * Holds PaymentCard entries under the "links" key; null when the response omits the list.
         */
        @com.google.gson.annotations.SerializedName("links")
        private List<PaymentCard> links;

        @com.google.gson.annotations.SerializedName("orderId")
        private String orderId;

        @com.google.gson.annotations.SerializedName("paymentStatusIcon")
        private String paymentStatusIcon;

        @com.google.gson.annotations.SerializedName("paymentStatusText")
        private String paymentStatusText;

        @com.google.gson.annotations.SerializedName("saveDetailsText")
        private String saveDetailsText;

        @com.google.gson.annotations.SerializedName("saveDetailsTitle")
        private String saveDetailsTitle;

        @com.google.gson.annotations.SerializedName("saveTitle")
        private String saveTitle;

        @com.google.gson.annotations.SerializedName("subscribeDetailsText")
        private String subscribeDetailsText;

        @com.google.gson.annotations.SerializedName("subscribeDetailsTitle")
        private String subscribeDetailsTitle;

        @com.google.gson.annotations.SerializedName("subscribeTitle")
        private String subscribeTitle;

        /**
         * Returns the primitive, so callers never see null here.
         */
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
