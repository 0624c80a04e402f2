package app.language;

import bg.telenor.mytelenor.ws.beans.CacheableResponse;

import java.util.List;

import auth.AuthStatusResponse;

import results.ResultInfo;

import serialization.JsonKey;

/**
 * Wraps the "result" object and takes its start and end times from it.
 */
public class AvailableLanguagesResponse extends AuthStatusResponse implements ResultInfo {

    @JsonKey("result")
    private AvailableLanguagesResult availableLanguagesResult;

    public AvailableLanguagesResult getResult() {
        return availableLanguagesResult;
    }

    @Override
    public long getStartTime() {
        // Throws NullPointerException if the response had no "result".
        return availableLanguagesResult.getStartTime();
    }

    @Override
    public long getEndTime() {
        return availableLanguagesResult.getEndTime();
    }

    /**
     * Holds the language list and the screen name from the result.
     */
    public class AvailableLanguagesResult extends CacheableResponse {
        @JsonKey("availableLanguages")
        private List<Language> availableLanguages;
        @JsonKey("screenName")
        private String screenName;

        public List<Language> getAvailableLanguages() {
            return availableLanguages;
        }

        public String getScreenName() {
            return screenName;
        }
    }
}
