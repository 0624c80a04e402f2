package bg.telenor.mytelenor.ws.beans;

import java.io.Serializable;
import recharge.RechargeItem;
import recharge.RechargeMethod;

/**
 * Saved payment card offered as a recharge option.
 */
public class CardDetails extends RechargeItem implements Serializable {

    @Ah.c_2("canSubscribeForBillPayment")
    private boolean canSubscribeForBillPayment;

    @Ah.c_2("cardDetailsValidityDate")
    private String cardDetailsValidityDate;

    @Ah.c_2("cardListValidityDate")
    private String cardListValidityDate;

    @Ah.c_2("cardMaskedNumber")
    private String cardMaskedNumber;

    @Ah.c_2("cardToken")
    private String cardToken;

    @Ah.c_2("cardTypeImg")
    private String cardTypeImg;

    @Ah.c_2("cardValidityLabel")
    private String cardValidityLabel;

    /**
     * Always CARD, whatever the field values are.
     */
    @Override
    public RechargeMethod getRechargeMethod() {
        return RechargeMethod.CARD;
    }

    @Ah.c_2("deleteCardBtnLabel")
    private String deleteCardBtnLabel;

    @Ah.c_2("isCardValid")
    private boolean isCardValid;

    /**
     * Boxed Boolean, so it can be null when no value is set, unlike the primitive flags, which
     * fall back to false.
     */
    @Ah.c_2("isRecurringBillPaymentActive")
    private Boolean isRecurringBillPaymentActive;

    @Ah.c_2("subscribeDetailsText")
    private String subscribeDetailsText;

    @Ah.c_2("subscribeDetailsTitle")
    private String subscribeDetailsTitle;

    @Ah.c_2("subscribeTitle")
    private String subscribeTitle;

    /**
     * A missing value reads as false, not as absent.
     */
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
     * May return null; unboxing it straight into a boolean would throw a NullPointerException.
     */
    public Boolean getIsRecurringBillPaymentActive() {
        return isRecurringBillPaymentActive;
    }

    public boolean getIsCardValid() {
        return isCardValid;
    }
}
