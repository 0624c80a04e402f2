/*
 * Holds the result of a bill-due lookup. Gson fills BillDueInfo with the customer name and number,
 * the final amount due, and the label, input-title and info strings that go with them. BillDueInfo
 * also holds the cache and data expiry timestamps it inherits from CacheableResponse. The outer
 * class passes those timestamps on through ResultInfo.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import auth.AuthStatusResponse;
import caching.ResultInfo;

/**
 * getCacheValidityTime yields 0 without result; getDataValidityTime delegates directly to it, so
 * it may only be called once result is set.
 */
public class BillDueResponse extends AuthStatusResponse implements ResultInfo {

    @SerializedName("result")
    private BillDueInfo result;

    @Override
    public long getCacheValidityTime() {
        return result == null ? 0 : result.getCacheValidityTime();
    }

    @Override
    public long getDataValidityTime() {
        return result.getDataValidityTime();
    }

    public BillDueInfo getResult() {
        return result;
    }

    /**
     * Only getters are exposed, so each value is fixed once Gson has filled it. The two validity
     * getters come from CacheableResponse.
     */
    public class BillDueInfo extends CacheableResponse {

        /**
         * This is a primitive boolean, so a missing "allowOtherCustNumCheck" key reads as false.
         */
        @SerializedName("allowOtherCustNumCheck")
        private boolean allowOtherCustNumCheck;

        @SerializedName("billDueAmountLabel")
        private String billDueAmountLabel;

        @SerializedName("custName")
        private String custName;

        @SerializedName("custNumber")
        private String custNumber;

        @SerializedName("custNumberInputTitle")
        private String custNumberInputTitle;

        /**
         * The amount is parsed as a double, so it keeps any fraction the JSON number carries. It
         * reads as 0.0 when the key is absent.
         */
        @SerializedName("finalBillDueAmount")
        private double finalBillDueAmount;

        @SerializedName("finalBillDueAmountInputTitle")
        private String finalBillDueAmountInputTitle;

        @SerializedName("infoMessage")
        private String infoMessage;

        @SerializedName("unprocessedPaymentsLabel")
        private String unprocessedPaymentsLabel;

        /**
         * Uses the is- prefix because the field is a boolean.
         */
        public boolean isAllowOtherCustNumCheck() {
            return allowOtherCustNumCheck;
        }

        public String getBillDueAmountLabel() {
            return billDueAmountLabel;
        }

        public String getCustName() {
            return custName;
        }

        public String getCustNumber() {
            return custNumber;
        }

        public String getCustNumberInputTitle() {
            return custNumberInputTitle;
        }

        public double getFinalBillDueAmount() {
            return finalBillDueAmount;
        }

        public String getFinalBillDueAmountInputTitle() {
            return finalBillDueAmountInputTitle;
        }

        public String getInfoMessage() {
            return infoMessage;
        }

        public String getUnprocessedPaymentsLabel() {
            return unprocessedPaymentsLabel;
        }
    }
}
