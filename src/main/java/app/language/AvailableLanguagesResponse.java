/*
 * Gson-mapped response for the available-languages call. The JSON "result" object holds the
 * language list and a screen name. Its cache and data validity times are exposed through
 * ResultInfo, which lets the response take part in caching.
 */
package app.language;

import bg.telenor.mytelenor.ws.beans.CacheableResponse;

import java.util.List;

import auth.AuthStatusResponse;

import caching.ResultInfo;

import com.google.gson.annotations.SerializedName;

public class AvailableLanguagesResponse extends AuthStatusResponse implements ResultInfo {

    @SerializedName("result")
    private AvailableLanguagesResult availableLanguagesResult;

    public AvailableLanguagesResult getResult() {
        return availableLanguagesResult;
    }

    @Override
    public long getCacheValidityTime() {
        // Yields 0 if the response had no "result".
        return availableLanguagesResult == null ? 0 : availableLanguagesResult.getCacheValidityTime();
    }

    @Override
    public long getDataValidityTime() {
        // Requires that a "result" object was parsed, since the value is read from it directly.
        return availableLanguagesResult.getDataValidityTime();
    }

    /**
     * The validity times returned by the outer getters are inherited from CacheableResponse.
     */
    public class AvailableLanguagesResult extends CacheableResponse {
        @SerializedName("availableLanguages")
        private List<Language> availableLanguages;
        @SerializedName("screenName")
        private String screenName;

        public List<Language> getAvailableLanguages() {
            return availableLanguages;
        }

        public String getScreenName() {
            return screenName;
        }
    }
}
