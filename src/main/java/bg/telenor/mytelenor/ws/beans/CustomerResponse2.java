/*
 * Wraps the customer record from the "result" key and reports its cache and data validity times
 * through ResultInfo. Both times come from the inner CustomerResult, which inherits them from
 * CacheableResponse. The record holds the customer number, MSISDN, moid, segment, status, type,
 * topics, consents and an optional DaldaVexAction. buildTravelLink turns that action into a
 * SimpleActionItem.
 */
package bg.telenor.mytelenor.ws.beans;

import auth.AuthStatusResponse;
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;
import java.util.Set;
import caching.ResultInfo;

public class CustomerResponse2 extends AuthStatusResponse implements ResultInfo {

    @com.google.gson.annotations.SerializedName("result")
    private CustomerResult customerResult;

    /**
     * Yields 0 when customerResult is null.
     */
    @Override
    public long getCacheValidityTime() {
        return customerResult == null ? 0 : customerResult.getCacheValidityTime();
    }

    /**
     * Unlike getCacheValidityTime, this reads customerResult without a null check, so it may only
     * be called once a result is present.
     */
    @Override
    public long getDataValidityTime() {
        return customerResult.getDataValidityTime();
    }

    public CustomerResult getCustomerResult() {
        return customerResult;
    }

    public class CustomerResult extends CacheableResponse{

        @com.google.gson.annotations.SerializedName("billingDate")
        private String billingDate;

        @com.google.gson.annotations.SerializedName("consents")
        private ConsentSettings consents;

        @com.google.gson.annotations.SerializedName("customerNumber")
        private String customerNumber;

        @com.google.gson.annotations.SerializedName("forUsNavItemAction")
        private DaldaVexAction forUsNavItemAction;

        @com.google.gson.annotations.SerializedName("moid")
        private String moid;

        @com.google.gson.annotations.SerializedName("msisdn")
        private String msisdn;

        @com.google.gson.annotations.SerializedName("segment")
        private String segment;

        @com.google.gson.annotations.SerializedName("status")
        private String status;

        @com.google.gson.annotations.SerializedName("topics")
        private Set<String> topics;

        @com.google.gson.annotations.SerializedName("type")
        private String type;

        @com.google.gson.annotations.SerializedName("uId")
        private String uId;

        public ConsentSettings getConsents() {
            return consents;
        }

        public String getCustomerNumber() {
            return customerNumber;
        }

        public DaldaVexAction getForUsNavItemAction() {
            return forUsNavItemAction;
        }

        /**
         * Returns null when there is no action or its type is null. Otherwise it copies type and
         * action, so type "LINK" with action "travel" gives a SimpleActionItem("LINK", "travel").
         * A null action string on its own does not stop the build.
         */
        public SimpleActionItem buildTravelLink() {
            DaldaVexAction travelAction = getForUsNavItemAction();
            if (travelAction != null && travelAction.getType() != null) {
                return new SimpleActionItem(travelAction.getType(), travelAction.getAction());
            }
            return null;
        }

        public String getMoid() {
            return moid;
        }

        public Set<String> getTopics() {
            return topics;
        }

        public String getType() {
            return type;
        }
    }
}
