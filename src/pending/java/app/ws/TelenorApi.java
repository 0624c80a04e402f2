package app.ws;

import bg.telenor.mytelenor.ws.beans.AccessTokenResponse;
import bg.telenor.mytelenor.ws.beans.ActionParam;
import bg.telenor.mytelenor.ws.beans.ConsentsDataResponse;
import bg.telenor.mytelenor.ws.beans.ConsentsResponse;
import bg.telenor.mytelenor.ws.beans.DeepLinkResponse;
import bg.telenor.mytelenor.ws.beans.daldaVex.documents.DocumentsResponse;
import bg.telenor.mytelenor.ws.beans.EligibilityResponse;
import bg.telenor.mytelenor.ws.beans.InboxResponse;
import bg.telenor.mytelenor.ws.beans.InvoiceDetailsResponse;
import bg.telenor.mytelenor.ws.beans.InvoiceDownloadResponse;
import java.util.List;
import bg.telenor.mytelenor.ws.beans.NotificationPayload;
import bg.telenor.mytelenor.ws.beans.daldaVex.otp.OtpScreenResponse;
import bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo.PolicyholderInfoResponse;
import bg.telenor.mytelenor.ws.beans.ServiceDetailsResponse2;
import bg.telenor.mytelenor.ws.beans.SpecialOffersResponse;
import bg.telenor.mytelenor.ws.beans.StoredCardsResponse;
import bg.telenor.mytelenor.ws.beans.StoredCustNumsResponse;
import bg.telenor.mytelenor.ws.beans.StoresResponse;
import bg.telenor.mytelenor.ws.beans.daldaVex.TasResultResponse;
import bg.telenor.mytelenor.ws.beans.TypedParams;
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

    ApiTask<?> acceptConditions(boolean accepted, String type, ApiCallback<AccessTokenResponse> callback);

    ApiTask<?> activateBundle(String bundleId, ApiCallback<AuthStatusResponse> callback);

    ApiTask<?> deactivateBundle(String bundleId, ApiCallback<AuthStatusResponse> callback);

    ApiTask<?> activateDigitalService(String digitalServiceId, ApiCallback<AuthStatusResponse> callback);

    ApiTask<?> deactivateDigitalService(String digitalServiceId, ApiCallback<AuthStatusResponse> callback);

    ApiTask<?> activateService(String serviceId, ApiCallback<AuthStatusResponse> callback);

    ApiTask<?> deactivateService(String serviceId, ApiCallback<AuthStatusResponse> callback);

    ApiTask<?> activateSosCredit(int amount, String amountType, ApiCallback<AuthStatusResponse> callback);

    ApiTask<?> activateTemporaryActivation(ApiCallback<AuthStatusResponse> callback);

    ApiTask<?> fetchConsents(ApiCallback<ConsentsResponse> callback);

    ApiTask<?> getConsent(String consentId, String channel, ApiCallback<TasResultResponse> callback);

    ApiTask<?> getConsentStatuses(ApiCallback<ConsentsDataResponse> callback);

    ApiTask<?> getCustomerEligibility(List<String> services, ApiCallback<EligibilityResponse> callback);

    ApiTask<?> getDeepLink(String deepLinkCode, ApiCallback<DeepLinkResponse> callback);

    ApiTask<?> getPolicyholderInfo(ApiCallback<PolicyholderInfoResponse> callback);

    ApiTask<?> getServiceDetails(String serviceId, String serviceType, ApiCallback<ServiceDetailsResponse2> callback);

    ApiTask<?> getStoredCards(ApiCallback<StoredCardsResponse> callback);

    ApiTask<?> getStoredCustNums(ApiCallback<StoredCustNumsResponse> callback);

    ApiTask<?> getStoresNearby(double latitude, double longitude, ApiCallback<StoresResponse> callback);

    ApiTask<?> getTasDocuments(ApiCallback<DocumentsResponse> callback);

    ApiTask<?> manageCard(String cardToken, List<String> actions, ApiCallback<AuthStatusResponse> callback);

    ApiTask<?> manageCustNums(String customerNumber, List<TypedParams> actions, ApiCallback<AuthStatusResponse> callback);

    ApiTask<?> processAction(String url, List<ActionParam> params, ApiCallback<AuthStatusResponse> callback);

    ApiTask<?> recordEvents(List<NotificationPayload> events, ApiCallback<AuthStatusResponse> callback);

    ApiTask<?> requestEmailCode(String otpContext, ApiCallback<AuthStatusResponse> callback);

    ApiTask<?> requestSmsCode(String otpContext, ApiCallback<AuthStatusResponse> callback);

    ApiTask<?> verifyEmailCode(String pin, String otpContext, ApiCallback<OtpScreenResponse> callback);

    ApiTask<?> verifySmsCode(String pin, String otpContext, ApiCallback<OtpScreenResponse> callback);

    ApiTask<?> sendPinBundle(String id, String type, ApiCallback<AuthStatusResponse> callback);

    ApiTask<?> fetchInvoiceDownload(String invoiceNumber, String accountNumber, ApiCallback<InvoiceDownloadResponse> callback);

    ApiTask<?> getInvoiceDetailsUsage(boolean forced, String itemId, String invoiceNumber, String invoiceSubNumber,
                                      ApiCallback<InvoiceDetailsResponse> callback);

    ApiTask<?> getSpecialOfferDetails(String offerId, ApiCallback<SpecialOffersResponse> callback);

    ApiTask<?> recordMessages(List<NotificationPayload> messageEvents, ApiCallback<AuthStatusResponse> callback);

    ApiTask<?> getNotifications(Long lastMessageId, ApiCallback<InboxResponse> callback);
}
