/*
 * Describes one saved payment card as read from a JSON response through Gson, and offers it to the
 * recharge flow as a RechargeItem whose method is CARD for every instance. Each SerializedName key
 * matches its field name, so renaming a field leaves the JSON mapping unchanged. Primitive boolean
 * fields read false when their key is absent. The boxed isRecurringBillPaymentActive stays null in
 * that case, so callers must tell null apart from false.
 */
package bg.telenor.mytelenor.ws.beans;

import java.io.Serializable;
import recharge.RechargeItem;
import recharge.RechargeMethod;

public class CardDetails extends RechargeItem implements Serializable {

    @com.google.gson.annotations.SerializedName("canSubscribeForBillPayment")
    private boolean canSubscribeForBillPayment;

    @com.google.gson.annotations.SerializedName("cardDetailsValidityDate")
    private String cardDetailsValidityDate;

    @com.google.gson.annotations.SerializedName("cardListValidityDate")
    private String cardListValidityDate;

    @com.google.gson.annotations.SerializedName("cardMaskedNumber")
    private String cardMaskedNumber;

    @com.google.gson.annotations.SerializedName("cardToken")
    private String cardToken;

    @com.google.gson.annotations.SerializedName("cardTypeImg")
    private String cardTypeImg;

    @com.google.gson.annotations.SerializedName("cardValidityLabel")
    private String cardValidityLabel;

    /**
     * Constant for every instance: none of the card fields play any part in the answer.
     */
    @Override
    public RechargeMethod getRechargeMethod() {
        return RechargeMethod.CARD;
    }

    @com.google.gson.annotations.SerializedName("deleteCardBtnLabel")
    private String deleteCardBtnLabel;

    @com.google.gson.annotations.SerializedName("isCardValid")
    private boolean isCardValid;

    /**
     * Boxed Boolean: null when the response omits the key, unlike the primitive flags around it,
     * which fall back to false.
     */
    @com.google.gson.annotations.SerializedName("isRecurringBillPaymentActive")
    private Boolean isRecurringBillPaymentActive;

    @com.google.gson.annotations.SerializedName("subscribeDetailsText")
    private String subscribeDetailsText;

    @com.google.gson.annotations.SerializedName("subscribeDetailsTitle")
    private String subscribeDetailsTitle;

    @com.google.gson.annotations.SerializedName("subscribeTitle")
    private String subscribeTitle;

    public boolean getCanSubscribeForBillPayment() {
        return canSubscribeForBillPayment;
    }

    public String getCardDetailsValidityDate() {
        return cardDetailsValidityDate;
    }

    public String getCardListValidityDate() {
        return cardListValidityDate;
    }

    public String getCardMaskedNumber() {
        return cardMaskedNumber;
    }

    public String getCardToken() {
        return cardToken;
    }

    public String getCardTypeImg() {
        return cardTypeImg;
    }

    public String getCardValidityLabel() {
        return cardValidityLabel;
    }

    /**
     * Returns the boxed value as is, so a caller that unboxes it, for example in an if test,
     * throws on null; check for null first.
     */
    public Boolean getIsRecurringBillPaymentActive() {
        return isRecurringBillPaymentActive;
    }

    public boolean getIsCardValid() {
        return isCardValid;
    }
}
