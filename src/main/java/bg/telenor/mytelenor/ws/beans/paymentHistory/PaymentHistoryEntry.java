/*
 * Gson parses entries from JSON, and compareTo orders them by parsing both timestamp strings with
 * the shared date-time pattern. A transient expanded flag holds view state that never comes from
 * or goes to JSON. Subclasses fix the payment kind through getPaymentKind, so entries of different
 * kinds share one base type.
 */
package bg.telenor.mytelenor.ws.beans.paymentHistory;

import app.config.AppConstants;
import logging.Logger2;
import app.model2.InvoiceType;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Basic container for payment history entries. Contains properties common for all payment types.
 */
public abstract class PaymentHistoryEntry implements Comparable<PaymentHistoryEntry> {
  @SerializedName("timestamp")
  protected String timestamp;
  @SerializedName("amount")
  protected String amount;
  @SerializedName("paidFrom")
  protected String paidFrom;
  @SerializedName("status")
  protected String status;
  @SerializedName("statusIcon")
  protected String statusIcon;
  @SerializedName("statusText")
  protected String statusText;
  @SerializedName("reason")
  private String reason;
  @SerializedName("transactionId")
  private String transactionId;
  @SerializedName("type")
  private String type;


  /**
   * Transient, so Gson skips it and each parsed entry starts collapsed (false) until setExpanded
   * is called.
   */
  private transient boolean isExpanded;
  /**
   * Parser for timestamps (not part of the answer). Both entries being compared must use
   * AppConstants.DATE_TIME_PATTERN.
   */
  private transient SimpleDateFormat formatter = new SimpleDateFormat(AppConstants.DATE_TIME_PATTERN);

  public void setExpanded(boolean isExpanded) {
    this.isExpanded = isExpanded;
  }

  /**
   * Comparable is used for chronological sorting. It compares using the timestamp property.
   */
  @Override
  public int compareTo(PaymentHistoryEntry paymentInfo) {
    // A null argument, or a null or empty timestamp on either side, ends the comparison with 1
    // before any parsing is tried.
    if (paymentInfo == null || paymentInfo.getTimestamp() == null || paymentInfo.getTimestamp().isEmpty()) return 1;
    if (getTimestamp() == null || getTimestamp().isEmpty()) return 1;

    Date first;
    Date second;

    try {
      // Both strings are parsed with this entry's own formatter. SimpleDateFormat is not
      // thread-safe, so one entry must not be compared from several threads at once.
      first = formatter.parse(paymentInfo.getTimestamp());
      second = formatter.parse(this.getTimestamp());
    } catch (ParseException e) {
      // An unparsable timestamp is logged with the exception message and then handled like a
      // missing one, returning 1.
      Logger2.log("CarrierApp", e.getMessage());
      return 1;
    }

    // Despite the names, second holds this entry's time and first holds the argument's, so this
    // time is compared with the other. For example, this at 10:00 against 09:00 gives 1, which
    // sorts entries oldest first.
    return ((Long) second.getTime()).compareTo(first.getTime());
  }

  public String getAmount() {
    return amount;
  }

  public String getPaidFrom() {
    return paidFrom;
  }

  public String getReason() {
    return reason;
  }

  public String getStatus() {
    return status;
  }

  public String getStatusIcon() {
    return statusIcon;
  }

  public String getStatusText() {
    return statusText;
  }

  public String getTimestamp() {
    return timestamp;
  }

  public String getTransactionId() {
    return transactionId;
  }

  public String getType() {
    return type;
  }

  public boolean isExpanded() {
    return isExpanded;
  }

  /**
   * Each subclass returns a constant: InvoiceHistoryEntry returns INVOICE and RechargeHistoryEntry
   * returns RECHARGE.
   */
  public abstract InvoiceType getPaymentKind();
}
