package models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import auth.AuthStatusResponse;
import bg.telenor.mytelenor.ws.beans.ServiceDetail;

/**
 * The cash-in-time (SOS credit) screen: its text, the options the customer picks one of and the
 * service details below them.
 */
public class CashInTimeResponse extends AuthStatusResponse {

    @SerializedName("result")
    private DrabeVioResult result;

    public DrabeVioResult getResult() {
        return result;
    }

    public static class DrabeVioResult {

        @SerializedName("screenName")
        private String screenName;

        /**
         * HTML; the screen shows its plain text.
         */
        @SerializedName("description")
        private String description;

        /**
         * The id of the option checked when the screen opens.
         */
        @SerializedName("selectedOptionId")
        private int selectedOptionId;

        @SerializedName("options")
        private List<CashInTimeOption> options;

        @SerializedName("details")
        private List<ServiceDetail> details;

        public String getScreenName() {
            return screenName;
        }

        public String getDescription() {
            return description;
        }

        public int getSelectedOptionId() {
            return selectedOptionId;
        }

        public List<CashInTimeOption> getOptions() {
            return options;
        }

        public List<ServiceDetail> getDetails() {
            return details;
        }
    }
}
