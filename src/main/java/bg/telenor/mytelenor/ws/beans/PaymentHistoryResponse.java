/*
 * Deserializes payment history. The JSON "result" object becomes a PaymentHistory with separate
 * invoice and prepaid-recharge entry lists, plus expiry timestamps from CacheableResponse. Both
 * ResultInfo getters return 0 when no result was parsed, so they work on an empty reply.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import auth.AuthStatusResponse;
import bg.telenor.mytelenor.ws.beans.paymentHistory.InvoiceHistoryEntry;
import bg.telenor.mytelenor.ws.beans.paymentHistory.RechargeHistoryEntry;
import caching.ResultInfo;
import java.util.List;

public class PaymentHistoryResponse extends AuthStatusResponse implements ResultInfo {

    @SerializedName("result")
    private PaymentHistory result;

    @Override
    public long getCacheValidityTime() {
        return result != null ? result.getCacheValidityTime() : 0;
    }

    @Override
    public long getDataValidityTime() {
        return result != null ? result.getDataValidityTime() : 0;
    }

    public PaymentHistory getResult() {
        return result;
    }

    /**
     * The two lists map to "invoicePayments" and "prepaidRechargePayments". The getters take the
     * JSON names rather than the field names, and each list is null when its key is absent.
     */
    public class PaymentHistory extends CacheableResponse {

        @SerializedName("invoicePayments")
        private List<InvoiceHistoryEntry> invoicePaymentList;

        @SerializedName("prepaidRechargePayments")
        private List<RechargeHistoryEntry> prepaidRechargePaymentList;

        public List<InvoiceHistoryEntry> getInvoicePayments() {
            return invoicePaymentList;
        }

        public List<RechargeHistoryEntry> getPrepaidRechargePayments() {
            return prepaidRechargePaymentList;
        }
    }
}
