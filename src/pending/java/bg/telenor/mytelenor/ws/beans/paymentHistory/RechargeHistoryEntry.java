package bg.telenor.mytelenor.ws.beans.paymentHistory;

import app.model2.InvoiceType;
import serialization.JsonKey;

/**
 * Container for recharge payments history entries.
 */
public class RechargeHistoryEntry extends PaymentHistoryEntry {
  @JsonKey("rechargeNumber")
  private String rechargeNumber;

  public String getRechargeNumber() {
    return rechargeNumber;
  }

  @Override
  public InvoiceType getPaymentKind() {
    return InvoiceType.RECHARGE;
  }
}
