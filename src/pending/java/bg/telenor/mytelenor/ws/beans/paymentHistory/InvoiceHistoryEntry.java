package bg.telenor.mytelenor.ws.beans.paymentHistory;

import app.model2.InvoiceType;
import serialization.JsonKey;

/**
 * Container for invoice payments history entries.
 */
public class InvoiceHistoryEntry extends PaymentHistoryEntry {
  @JsonKey("clientNumber") private String clientNumber;
  @JsonKey("owner") private String owner;

  public String getClientNumber() {
    return clientNumber;
  }

  public String getOwner() {
    return owner;
  }

  @Override
  public InvoiceType getPaymentKind() {
    return InvoiceType.INVOICE;
  }
}
