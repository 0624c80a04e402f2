package app.ws;

import app.popup.PopUpDetailsResponse;
import app.prelogin.PreLoginInfoResponse;

import auth.AuthStatusResponse;
import auth.TokenResponse;

import bg.telenor.mytelenor.ws.beans.AccountInfoResponse;
import bg.telenor.mytelenor.ws.beans.CustomerResponse2;
import bg.telenor.mytelenor.ws.beans.DeviceIdResponse;
import bg.telenor.mytelenor.ws.beans.DisplayMessageResponse;
import bg.telenor.mytelenor.ws.beans.EmptyResponse2;
import bg.telenor.mytelenor.ws.beans.TutorialResponse;

import tasks.ApiCallback;
import tasks.ApiTask;

/**
 * Collection of server API functions.
 */
public interface TelenorApi {

    /**
     * Every other member returns an ApiTask and reports through an ApiCallback whose type argument
     * fixes the response class. close alone takes no callback and returns nothing.
     */
    void close();

    ApiTask<?> preLoginInfo(ApiCallback<PreLoginInfoResponse> callback);

    ApiTask<DeviceIdResponse> registerDevice(String deviceId, String osVersion, String os, String model, String appId,
                                             String accessToken, ApiCallback<DeviceIdResponse> callback);

    ApiTask<?> requestAuthToken(String clientId, String code, String codeChallenge, ApiCallback<TokenResponse> callback);

    ApiTask<?> refreshAccessToken(String clientId, String refreshToken, ApiCallback<TokenResponse> callback);

    ApiTask<?> getAuthStatus(ApiCallback<AuthStatusResponse> callback);

    ApiTask<?> getRoamingStatus(ApiCallback<DisplayMessageResponse> callback);

    ApiTask<?> fetchCustomer(boolean forced, ApiCallback<CustomerResponse2> callback);

    ApiTask<?> fetchUserProfile(boolean forced, ApiCallback<AccountInfoResponse> callback);

    ApiTask<?> logout(ApiCallback<EmptyResponse2> callback);

    ApiTask<?> registerPushToken(String token, ApiCallback<AuthStatusResponse> callback);

    ApiTask<?> requestAuthStatus(String token, ApiCallback<AuthStatusResponse> callback);

    ApiTask<?> getPopupDetails(long id, String authType, ApiCallback<PopUpDetailsResponse> callback);

    ApiTask<?> fetchTutorial(String service, String version, ApiCallback<TutorialResponse> callback);
}
