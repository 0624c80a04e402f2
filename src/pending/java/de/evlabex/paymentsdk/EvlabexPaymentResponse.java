/*
 * Holds one payment transaction result as Gson reads it from JSON, with each field bound to its
 * hyphenated JSON key through SerializedName. Gson writes the fields directly by reflection, the
 * getters hand them out, and setters exist only for some of them. Because it implements
 * Serializable, a whole result can be written with Java serialization. That works only when every
 * non-null nested helper object is serializable as well; otherwise writing throws
 * NotSerializableException.
 */
package de.evlabex.paymentsdk;

import com.google.gson.annotations.SerializedName;

import de.evlabex.paymentsdk.api.models.json.helpers.AccountHolder;
import de.evlabex.paymentsdk.api.models.json.helpers.Card;
import de.evlabex.paymentsdk.api.models.json.helpers.CardToken;
import de.evlabex.paymentsdk.api.models.json.helpers.CustomFields;
import de.evlabex.paymentsdk.api.models.json.helpers.MerchantAccountId;
import de.evlabex.paymentsdk.api.models.json.helpers.Notifications;
import de.evlabex.paymentsdk.api.models.json.helpers.PaymentMethods;
import de.evlabex.paymentsdk.api.models.json.helpers.RequestedAmount;
import de.evlabex.paymentsdk.api.models.json.helpers.Statuses;
import de.evlabex.paymentsdk.api.models.json.helpers.ThreeD;
import de.evlabex.paymentsdk.api.models.json.helpers.TransactionState;

import java.io.Serializable;

public class EvlabexPaymentResponse implements Serializable {

    @SerializedName("statuses")
    private Statuses statuses;

    @SerializedName("transaction-id")
    private String transactionId;

    @SerializedName("transaction-type")
    private String transactionType;

    @SerializedName("request-id")
    private String requestId;

    @SerializedName("merchant-account-id")
    private MerchantAccountId merchantAccountId;

    @SerializedName("transaction-state")
    private TransactionState transactionState;

    /**
     * This is a primitive long, so a response without this key leaves it at 0 rather than null,
     * and callers cannot tell a missing time stamp from a zero one.
     */
    @SerializedName("completion-time-stamp")
    private long completionTimestamp;

    @SerializedName("requested-amount")
    private RequestedAmount requestedAmount;

    @SerializedName("card-token")
    private CardToken cardToken;

    @SerializedName("account-holder")
    private AccountHolder accountHolder;

    /**
     * authorizationCode, the three redirect URLs, card, threeD and customFields have getters but
     * no setters. They can be filled only by Gson deserialization, which sets fields without going
     * through setters.
     */
    @SerializedName("authorization-code")
    private String authorizationCode;

    @SerializedName("payment-methods")
    private PaymentMethods paymentMethods;

    @SerializedName("cancel-redirect-url")
    private String cancelRedirectUrl;

    @SerializedName("fail-redirect-url")
    private String failRedirectUrl;

    @SerializedName("success-redirect-url")
    private String successRedirectUrl;

    @SerializedName("card")
    private Card card;

    @SerializedName("three-d")
    private ThreeD threeD;

    @SerializedName("notifications")
    private Notifications notifications;

    @SerializedName("custom-fields")
    private CustomFields customFields;

    /**
     * Getters return the stored references as they are, so changes to a returned nested object are
     * seen by this response too. Any object field whose key was absent from the JSON reads as
     * null.
     */
    public AccountHolder getAccountHolder() {
        return accountHolder;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getCancelRedirectUrl() {
        return cancelRedirectUrl;
    }

    public Card getCard() {
        return card;
    }

    public CardToken getCardToken() {
        return cardToken;
    }

    public long getCompletionTimestamp() {
        return completionTimestamp;
    }

    public CustomFields getCustomFields() {
        return customFields;
    }

    public String getFailRedirectUrl() {
        return failRedirectUrl;
    }

    public MerchantAccountId getMerchantAccountId() {
        return merchantAccountId;
    }

    public Notifications getNotifications() {
        return notifications;
    }

    public PaymentMethods getPaymentMethods() {
        return paymentMethods;
    }

    public String getRequestId() {
        return requestId;
    }

    public RequestedAmount getRequestedAmount() {
        return requestedAmount;
    }

    public Statuses getStatuses() {
        return statuses;
    }

    public String getSuccessRedirectUrl() {
        return successRedirectUrl;
    }

    public ThreeD getThreeD() {
        return threeD;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public TransactionState getTransactionState() {
        return transactionState;
    }

    public String getTransactionType() {
        return transactionType;
    }

    /**
     * Setters replace the field without any check. Null is accepted and silently overwrites a
     * value that came from deserialization.
     */
    public void setAccountHolder(AccountHolder accountHolder) {
        this.accountHolder = accountHolder;
    }

    public void setCardToken(CardToken cardToken) {
        this.cardToken = cardToken;
    }

    public void setCompletionTimestamp(long completionTimestamp) {
        this.completionTimestamp = completionTimestamp;
    }

    public void setMerchantAccountId(MerchantAccountId merchantAccountId) {
        this.merchantAccountId = merchantAccountId;
    }

    public void setNotifications(Notifications notifications) {
        this.notifications = notifications;
    }

    public void setPaymentMethods(PaymentMethods paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRequestedAmount(RequestedAmount requestedAmount) {
        this.requestedAmount = requestedAmount;
    }

    public void setStatuses(Statuses statuses) {
        this.statuses = statuses;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionState(TransactionState transactionState) {
        this.transactionState = transactionState;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }
}
