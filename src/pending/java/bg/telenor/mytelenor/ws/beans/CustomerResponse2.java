package bg.telenor.mytelenor.ws.beans;

import api.BaseResponse;
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;
import java.util.Set;
import timing.TimedResponse;

/**
 * Customer profile response; timing comes from the nested result.
 */
public class CustomerResponse2 extends BaseResponse implements TimedResponse {

    @Ah.c_2("result")
    private CustomerResult customerResult;

    /**
     * Throws a NullPointerException when customerResult is null.
     */
    @Override
    public long getElapsedTime() {
        return customerResult.getElapsedTime();
    }

    @Override
    public long getTimestamp() {
        return customerResult.getTimestamp();
    }

    public CustomerResult getCustomerResult() {
        return customerResult;
    }

    public class CustomerResult extends CacheableResponse{

        @Ah.c_2("billingDate")
        private String billingDate;

        @Ah.c_2("consents")
        private ConsentSettings consents;

        @Ah.c_2("customerNumber")
        private String customerNumber;

        @Ah.c_2("forUsNavItemAction")
        private DaldaVexAction forUsNavItemAction;

        @Ah.c_2("moid")
        private String moid;

        @Ah.c_2("msisdn")
        private String msisdn;

        @Ah.c_2("segment")
        private String segment;

        @Ah.c_2("status")
        private String status;

        /**
         * Set, so any duplicate topics collapse into one entry.
         */
        @Ah.c_2("topics")
        private Set<String> topics;

        @Ah.c_2("type")
        private String type;

        @Ah.c_2("uId")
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
         * Returns null when the action or its type is missing. The action value itself is passed
         * on even if null.
         */
        public SimpleActionItem buildTravelLink() {
            DaldaVexAction travelAction = getForUsNavItemAction();
            // Both checks are needed: a null type would create an item with no type.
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
