/*
 * Recharge payment entry that adds the recharged number to the shared history fields. Its kind is
 * always RECHARGE, whatever the JSON type field says.
 */
package bg.telenor.mytelenor.ws.beans.paymentHistory;

import app.model2.InvoiceType;
import com.google.gson.annotations.SerializedName;

/**
 * Container for recharge payments history entries.
 */
public class RechargeHistoryEntry extends PaymentHistoryEntry {
  @SerializedName("rechargeNumber")
  private String rechargeNumber;

  public String getRechargeNumber() {
    return rechargeNumber;
  }

  @Override
  public InvoiceType getPaymentKind() {
    return InvoiceType.RECHARGE;
  }
}
