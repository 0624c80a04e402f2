/*
 * Deserializes a message configuration: a displayed flag, a list of integer MCC codes and two
 * message strings, plus expiry timestamps from CacheableResponse. Unlike some other responses
 * here, both ResultInfo getters check for a missing result and return 0 in that case.
 */
package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;
import auth.AuthStatusResponse;
import caching.ResultInfo;
import java.util.List;

public class DisplayMessageResponse extends AuthStatusResponse implements ResultInfo {

    @SerializedName("result")
    DisplayMessage result;

    @Override
    public long getCacheValidityTime() {
        return result != null ? result.getCacheValidityTime() : 0;
    }

    @Override
    public long getDataValidityTime() {
        return result != null ? result.getDataValidityTime() : 0;
    }

    public DisplayMessage getResult() {
        return result;
    }

    public class DisplayMessage extends CacheableResponse {

        /**
         * Mapped from "isDisplayed" and read through isDisplayed(). It is false when the key is
         * absent.
         */
        @SerializedName("isDisplayed")
        boolean displayed;

        /**
         * Each code arrives as a JSON integer. The list is null when the "mcc" key is missing.
         */
        @SerializedName("mcc")
        List<Integer> mccCodes;

        @SerializedName("messageBg")
        String messageBg;

        @SerializedName("messageEn")
        String messageEn;

        public List<Integer> getMccCodes() {
            return mccCodes;
        }

        public String getMessageBg() {
            return messageBg;
        }

        public String getMessageEn() {
            return messageEn;
        }

        public boolean isDisplayed() {
            return displayed;
        }
    }
}
