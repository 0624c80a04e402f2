/*
 * Invoice payment entry that adds a client number and owner to the shared history fields.
 */
package bg.telenor.mytelenor.ws.beans.paymentHistory;

import app.model2.InvoiceType;
import com.google.gson.annotations.SerializedName;

/**
 * Container for invoice payments history entries.
 */
public class InvoiceHistoryEntry extends PaymentHistoryEntry {
  @SerializedName("clientNumber") private String clientNumber;
  @SerializedName("owner") private String owner;

  public String getClientNumber() {
    return clientNumber;
  }

  public String getOwner() {
    return owner;
  }

  /**
   * Fixed kind: every instance reports INVOICE whatever its JSON holds, since no field feeds this
   * value.
   */
  @Override
  public InvoiceType getPaymentKind() {
    return InvoiceType.INVOICE;
  }
}
