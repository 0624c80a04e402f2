package bg.telenor.mytelenor.ws.beans;

import Ah.c_2;
import auth.AuthStatusResponse;
import caching.ResultInfo;

/**
 * The validity getters delegate directly to result, so they may only be called once result is set.
 */
public class BillDueResponse extends AuthStatusResponse implements ResultInfo {

    @c_2("result")
    private BillDueInfo result;

    @Override
    public long getCacheValidityTime() {
        return result.getCacheValidityTime();
    }

    @Override
    public long getDataValidityTime() {
        return result.getDataValidityTime();
    }

    public BillDueInfo getResult() {
        return result;
    }

    public class BillDueInfo extends CacheableResponse {

        /**
         * Primitive boolean and double fields read as false and 0.0 when absent.
         */
        @c_2("allowOtherCustNumCheck")
        private boolean allowOtherCustNumCheck;

        @c_2("billDueAmountLabel")
        private String billDueAmountLabel;

        @c_2("custName")
        private String custName;

        @c_2("custNumber")
        private String custNumber;

        @c_2("custNumberInputTitle")
        private String custNumberInputTitle;

        @c_2("finalBillDueAmount")
        private double finalBillDueAmount;

        @c_2("finalBillDueAmountInputTitle")
        private String finalBillDueAmountInputTitle;

        @c_2("infoMessage")
        private String infoMessage;

        @c_2("unprocessedPaymentsLabel")
        private String unprocessedPaymentsLabel;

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
