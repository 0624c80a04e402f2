/*
 * Gson response model: the nested "response" ApiError carries the status code, message,
 * description and token, while "activeJourney" and "popUpInfo" fill the journey and popup holder
 * interfaces. Most status accessors read through statusResponse, so they need it to be non-null.
 */
package auth;

import journey.ActiveJourneyAction;
import journey.ActiveJourneyHolder;
import errors.ApiError;
import apimodel.AuthType;
import response.InfoPopupHolder;
import response.StatusResponseHolder;
import response.SuccessResponse;
import com.google.gson.annotations.SerializedName;

public class AuthStatusResponse implements SuccessResponse, InfoPopupHolder, StatusResponseHolder, ActiveJourneyHolder {
    /**
     * Together with 200, these two codes are the only ones isSuccessful accepts.
     */
    private static final int EMAIL_OTP_REQUIRED_RESPONSE_CODE = 496;
    private static final int SMS_OTP_REQUIRED_RESPONSE_CODE = 495;
    private static final int VALID_RESPONSE_CODE = 200;

    @SerializedName("activeJourney")
    private ActiveJourneyAction activeJourney;

    @SerializedName("popUpInfo")
    private AuthType infoPopupResponse;

    @SerializedName("response")
    private ApiError statusResponse;
    /**
     * Has no JSON name override and defaults to false until setFromCache changes it.
     */
    private boolean isFromCache = false;

    @Override
    public ApiError getStatusResponse() {
        return this.statusResponse;
    }

    /**
     * Returns the same object as getStatusResponse under a second name.
     */
    public ApiError getError() {
        return this.statusResponse;
    }

    @Override
    public ActiveJourneyAction getActiveJourney() {
        return this.activeJourney;
    }

    @Override
    public AuthType getInfoPopupResponse() {
        return this.infoPopupResponse;
    }

    public int getStatusCode() {
        return this.statusResponse.getCode();
    }

    public String getMessage() {
        return this.statusResponse.getMessage();
    }

    public String getDescription() {
        return this.statusResponse.getDescription();
    }

    public boolean isFromCache() {
        return this.isFromCache;
    }

    @Override
    public boolean isSuccessful() {
        // Example: code 495 returns true and code 401 returns false; a null statusResponse throws
        // NullPointerException.
        return this.statusResponse.getCode() == VALID_RESPONSE_CODE || this.statusResponse.getCode() == SMS_OTP_REQUIRED_RESPONSE_CODE || this.statusResponse.getCode() == EMAIL_OTP_REQUIRED_RESPONSE_CODE;
    }

    public void setActiveJourney(ActiveJourneyAction activeJourneyAction) {
        this.activeJourney = activeJourneyAction;
    }

    public void setFromCache(boolean fromCache) {
        this.isFromCache = fromCache;
    }

    /**
     * Writes the token into the nested ApiError, so a parsed "response" object must exist first.
     */
    public void setStatusToken(String token) {
        this.statusResponse.setToken(token);
    }
}
