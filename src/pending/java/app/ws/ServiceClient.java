package app.ws;

import bg.telenor.mytelenor.ws.beans.AcceptConditionRequest;
import bg.telenor.mytelenor.ws.beans.AccessTokenResponse;
import bg.telenor.mytelenor.ws.beans.ActionParam;
import bg.telenor.mytelenor.ws.beans.ActivateBundleRequest;
import bg.telenor.mytelenor.ws.beans.ActivateDigitalServiceRequest;
import bg.telenor.mytelenor.ws.beans.ActivateServiceRequest;
import bg.telenor.mytelenor.ws.beans.daldaVex.ConsentStatusRequest;
import bg.telenor.mytelenor.ws.beans.ConsentsDataResponse;
import bg.telenor.mytelenor.ws.beans.ConsentsResponse;
import bg.telenor.mytelenor.ws.beans.CustomerEligibilityRequest;
import bg.telenor.mytelenor.ws.beans.DeactivateBundleRequest;
import bg.telenor.mytelenor.ws.beans.DeactivateDigitalServiceRequest;
import bg.telenor.mytelenor.ws.beans.DeactivateServiceRequest;
import bg.telenor.mytelenor.ws.beans.DeepLinkRequest;
import bg.telenor.mytelenor.ws.beans.DeepLinkResponse;
import bg.telenor.mytelenor.ws.beans.daldaVex.documents.DocumentsRequest;
import bg.telenor.mytelenor.ws.beans.daldaVex.documents.DocumentsResponse;
import bg.telenor.mytelenor.ws.beans.EligibilityResponse;
import bg.telenor.mytelenor.ws.beans.InboxMessagesRequest;
import bg.telenor.mytelenor.ws.beans.InboxResponse;
import bg.telenor.mytelenor.ws.beans.daldaVex.otp.EnterEmailOtpRequest;
import bg.telenor.mytelenor.ws.beans.daldaVex.otp.EnterSmsOtpRequest;
import bg.telenor.mytelenor.ws.beans.GetConsentJourneyRequest;
import bg.telenor.mytelenor.ws.beans.GetConsentStatusesRequest;
import bg.telenor.mytelenor.ws.beans.InvoiceDetailsRequest;
import bg.telenor.mytelenor.ws.beans.InvoiceDetailsResponse;
import bg.telenor.mytelenor.ws.beans.InvoiceDownloadResponse;
import bg.telenor.mytelenor.ws.beans.InvoiceDownloadUrlRequest;
import java.util.List;
import bg.telenor.mytelenor.ws.beans.ManageCardRequest;
import bg.telenor.mytelenor.ws.beans.ManageCustomerNumberRequest;
import bg.telenor.mytelenor.ws.beans.NotificationPayload;
import bg.telenor.mytelenor.ws.beans.daldaVex.otp.OtpScreenResponse;
import bg.telenor.mytelenor.ws.beans.PinBundleRequest;
import bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo.PolicyholderInfoRequest;
import bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo.PolicyholderInfoResponse;
import bg.telenor.mytelenor.ws.beans.ProcessActionRequest;
import bg.telenor.mytelenor.ws.beans.RecordEventsRequest;
import bg.telenor.mytelenor.ws.beans.daldaVex.otp.ResendEmailOtpRequest;
import bg.telenor.mytelenor.ws.beans.daldaVex.otp.ResendSmsOtpRequest;
import bg.telenor.mytelenor.ws.beans.ServiceDetailsRequest;
import bg.telenor.mytelenor.ws.beans.ServiceDetailsResponse2;
import bg.telenor.mytelenor.ws.beans.SosCreditRequest;
import bg.telenor.mytelenor.ws.beans.SpecialOfferDetailsRequest;
import bg.telenor.mytelenor.ws.beans.SpecialOffersResponse;
import bg.telenor.mytelenor.ws.beans.StoredCardsRequest;
import bg.telenor.mytelenor.ws.beans.StoredCardsResponse;
import bg.telenor.mytelenor.ws.beans.StoredCustNumsRequest;
import bg.telenor.mytelenor.ws.beans.StoredCustNumsResponse;
import bg.telenor.mytelenor.ws.beans.StoresRequest;
import bg.telenor.mytelenor.ws.beans.StoresResponse;
import bg.telenor.mytelenor.ws.beans.daldaVex.TasResultResponse;
import bg.telenor.mytelenor.ws.beans.TemporaryActivationRequest;
import bg.telenor.mytelenor.ws.beans.TypedParams;
import android.content.Context;
import android.os.AsyncTask;

import app.popup.PopUpDetailsRequest;
import app.popup.PopUpDetailsResponse;
import app.prelogin.PreLoginInfoRequest;
import app.prelogin.PreLoginInfoResponse;

import apimodel.AuthType;

import app.core2.SharedPreferencesManager;

import auth.AuthStatusResponse;
import auth.BaseApiRequest;
import auth.TokenRequest;
import auth.TokenResponse;

import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.ws.beans.AccountInfoResponse;
import bg.telenor.mytelenor.ws.beans.AuthStatusRequest;
import bg.telenor.mytelenor.ws.beans.CustomerRequest;
import bg.telenor.mytelenor.ws.beans.CustomerResponse2;
import bg.telenor.mytelenor.ws.beans.DeviceIdResponse;
import bg.telenor.mytelenor.ws.beans.DisplayMessageResponse;
import bg.telenor.mytelenor.ws.beans.EmptyResponse2;
import bg.telenor.mytelenor.ws.beans.GetRoamingMessageConfigurationRequest;
import bg.telenor.mytelenor.ws.beans.LogoutRequest;
import bg.telenor.mytelenor.ws.beans.RegisterDeviceRequest;
import bg.telenor.mytelenor.ws.beans.TutorialRequest;
import bg.telenor.mytelenor.ws.beans.TutorialResponse;
import bg.telenor.mytelenor.ws.beans.UpdatePushTokenRequest;
import bg.telenor.mytelenor.ws.beans.UserProfileRequest;

import com.google.gson.Gson;

import device.DeviceInfo;

import logging.Logger2;

import network.RetryPolicy;

import tasks.ApiCallback;
import tasks.ApiTask;

/**
 * Every endpoint here follows the same steps. It builds a request and attaches an auth header, the
 * device id header and the platform user agent. It then starts a new ApiTask on the shared thread
 * pool and returns it. There are two auth modes. Requests signed with the stored bearer token also
 * get the shared retry policy. Requests signed with the fixed client basic credentials never get
 * it, and they never read the stored token. fetchAnnouncements is the one bearer request without
 * the retry policy, and registerDevice is the one request without a device id header.
 */
public class ServiceClient implements TelenorApi {

    /**
     * Nothing in this class assigns this field. The component's inject call in the constructor
     * fills it, so no request method may run before construction finishes. The access token and
     * device id are read from it when each request is built, not when the request is sent.
     */
    protected SharedPreferencesManager headerProvider;

    protected Gson authHelper;

    /**
     * Kept so loadDeviceIdentifiers can look up the device identifiers again after construction.
     */
    private final Context applicationContext;

    /**
     * A single instance is shared by every bearer request this client creates.
     * loadDeviceIdentifiers writes the MAC, IMSI and IMEI into it, so it holds the same identifier
     * values this class caches.
     */
    private final RetryPolicy retryPolicy;
    /**
     * The cached device identifiers stay null until loadDeviceIdentifiers fills them. Requests
     * copy whatever value is cached at the moment they are built, null included. The MAC is
     * refreshed on every load. IMSI and IMEI are kept once they are non-empty.
     */
    private String macAddress;
    private String imei;
    private String imsi;

    public ServiceClient(final Context context) {
        // Fills the injected fields, headerProvider among them. Every request method reads
        // headerProvider, so this call has to finish before any of them runs.
        BaseApplication.getInstance().getBaseComponent().inject(this);
        this.applicationContext = context;
        this.retryPolicy = new RetryPolicy(context);
        // Must stay last. loadDeviceIdentifiers reads applicationContext and writes into
        // retryPolicy, so calling it before either is assigned would throw a NullPointerException.
        loadDeviceIdentifiers();
    }

    // A missing or all-zero identifier counts as unavailable.
    private boolean isEmptyOrZero(String string) {
        // For example, "0" and "000000000000000" count as unavailable, while "100" does not. The
        // isEmpty check is needed because the pattern requires at least one digit, so "" alone
        // would not match it.
        return string == null || string.isEmpty() || string.matches("^[0]+$");
    }

    /**
     * Every request goes through here, so the user agent is "Android" for all endpoints and both
     * auth modes. A change here affects every call at once.
     */
    private void addPlatformHeader(BaseApiRequest request) {
        request.setUserAgent("Android");
    }


    /**
     * Signs the request with the stored access token and the device id, attaches the shared retry
     * policy and starts it.
     */
    private <T> ApiTask<T> sendWithToken(final BaseApiRequest request, final ApiCallback<T> callback,
                                         final Class<T> responseClass) {
        final ApiTask<T> apiTask = new ApiTask<>(callback, responseClass);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * Signs the request with the fixed client credentials only; the stored token is not read and
     * no retry policy is attached.
     */
    private <T> ApiTask<T> sendWithClientCredentials(final BaseApiRequest request, final ApiCallback<T> callback,
                                                     final Class<T> responseClass) {
        final ApiTask<T> apiTask = new ApiTask<>(callback, responseClass);
        request.setBasicAuth("app-client", "YOUR_BASIC_AUTH_PASSWORD");
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * Requests made through this client run on their own; nothing is held open between them.
     */
    @Override
    public void close() {
    }

    @Override
    public ApiTask<?> preLoginInfo(final ApiCallback<PreLoginInfoResponse> callback) {
        return sendWithClientCredentials(new PreLoginInfoRequest(), callback, PreLoginInfoResponse.class);
    }

    /**
     * Signed only with the client basic credentials. There is no bearer token, no device id header
     * and no retry policy, so the request carries only the arguments and the cached identifiers.
     * Unlike most methods, it returns the typed task.
     */
    @Override
    public ApiTask<DeviceIdResponse> registerDevice(final String deviceId, final String osVersion, final String os,
                                                    final String model, final String appId, final String accessToken,
                                                    final ApiCallback<DeviceIdResponse> callback) {
        final ApiTask<DeviceIdResponse> apiTask = new ApiTask<>(callback, DeviceIdResponse.class);
        // The MAC address is only sent when no usable IMEI is available.
        BaseApiRequest request = new RegisterDeviceRequest(deviceId, osVersion, os, model, appId, accessToken,
                isEmptyOrZero(imei) ? macAddress : "", imsi, imei);
        addPlatformHeader(request);
        request.setBasicAuth("app-client", "YOUR_BASIC_AUTH_PASSWORD");
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> requestAuthToken(final String clientId, final String code, final String codeChallenge,
                                       final ApiCallback<TokenResponse> callback) {
        TokenRequest request = TokenRequest.forAuthorizationCode(clientId, code, codeChallenge);
        request.setImei(imei);
        request.setImsi(imsi);
        request.setWifiMac(macAddress);
        return sendWithClientCredentials(request, callback, TokenResponse.class);
    }

    @Override
    public ApiTask<?> refreshAccessToken(final String clientId, final String refreshToken,
                                         final ApiCallback<TokenResponse> callback) {
        TokenRequest request = TokenRequest.forRefreshToken(clientId, refreshToken);
        request.setImei(imei);
        request.setImsi(imsi);
        request.setWifiMac(macAddress);
        return sendWithClientCredentials(request, callback, TokenResponse.class);
    }

    @Override
    public ApiTask<?> getAuthStatus(final ApiCallback<AuthStatusResponse> callback) {
        return sendWithToken(new AuthStatusRequest(), callback, AuthStatusResponse.class);
    }

    @Override
    public ApiTask<?> getRoamingStatus(final ApiCallback<DisplayMessageResponse> callback) {
        return sendWithToken(new GetRoamingMessageConfigurationRequest(), callback, DisplayMessageResponse.class);
    }

    /**
     * forced is set on the request object itself; the headers and the task do not depend on it.
     */
    @Override
    public ApiTask<?> fetchCustomer(final boolean forced, final ApiCallback<CustomerResponse2> callback) {
        final CustomerRequest request = new CustomerRequest();
        request.setForced(forced);
        return sendWithToken(request, callback, CustomerResponse2.class);
    }

    @Override
    public ApiTask<?> fetchUserProfile(final boolean forced, final ApiCallback<AccountInfoResponse> callback) {
        final UserProfileRequest request = new UserProfileRequest();
        request.setForced(forced);
        return sendWithToken(request, callback, AccountInfoResponse.class);
    }

    @Override
    public ApiTask<?> logout(final ApiCallback<EmptyResponse2> callback) {
        return sendWithToken(new LogoutRequest(), callback, EmptyResponse2.class);
    }

    @Override
    public ApiTask<?> registerPushToken(final String token, final ApiCallback<AuthStatusResponse> callback) {
        final UpdatePushTokenRequest request = new UpdatePushTokenRequest();
        request.setPushToken(token);
        return sendWithToken(request, callback, AuthStatusResponse.class);
    }

    /**
     * Sent when the messaging service hands out a new push token.
     */
    @Override
    public ApiTask<?> requestAuthStatus(final String token, final ApiCallback<AuthStatusResponse> callback) {
        return registerPushToken(token, callback);
    }

    /**
     * Popups announced to users who are not logged in are fetched with the client credentials.
     */
    @Override
    public ApiTask<?> getPopupDetails(final long id, final String authType,
                                      final ApiCallback<PopUpDetailsResponse> callback) {
        final PopUpDetailsRequest request = new PopUpDetailsRequest(id);
        if (AuthType.Value.VALUE_BASIC.getValue().equals(authType)) {
            return sendWithClientCredentials(request, callback, PopUpDetailsResponse.class);
        }
        return sendWithToken(request, callback, PopUpDetailsResponse.class);
    }

    @Override
    public ApiTask<?> fetchTutorial(final String service, final String version,
                                    final ApiCallback<TutorialResponse> callback) {
        return sendWithToken(new TutorialRequest(service, version), callback, TutorialResponse.class);
    }

    @Override
    public ApiTask<?> acceptConditions(final boolean accepted, final String type, final ApiCallback<AccessTokenResponse> callback) {
        return sendWithToken(new AcceptConditionRequest(accepted, type), callback, AccessTokenResponse.class);
    }

    @Override
    public ApiTask<?> activateBundle(final String bundleId, final ApiCallback<AuthStatusResponse> callback) {
        return sendWithToken(new ActivateBundleRequest(bundleId), callback, AuthStatusResponse.class);
    }

    @Override
    public ApiTask<?> deactivateBundle(final String bundleId, final ApiCallback<AuthStatusResponse> callback) {
        return sendWithToken(new DeactivateBundleRequest(bundleId), callback, AuthStatusResponse.class);
    }

    @Override
    public ApiTask<?> activateDigitalService(final String digitalServiceId, final ApiCallback<AuthStatusResponse> callback) {
        return sendWithToken(new ActivateDigitalServiceRequest(digitalServiceId), callback, AuthStatusResponse.class);
    }

    @Override
    public ApiTask<?> deactivateDigitalService(final String digitalServiceId, final ApiCallback<AuthStatusResponse> callback) {
        return sendWithToken(new DeactivateDigitalServiceRequest(digitalServiceId), callback, AuthStatusResponse.class);
    }

    @Override
    public ApiTask<?> activateService(final String serviceId, final ApiCallback<AuthStatusResponse> callback) {
        return sendWithToken(new ActivateServiceRequest(serviceId), callback, AuthStatusResponse.class);
    }

    @Override
    public ApiTask<?> deactivateService(final String serviceId, final ApiCallback<AuthStatusResponse> callback) {
        return sendWithToken(new DeactivateServiceRequest(serviceId), callback, AuthStatusResponse.class);
    }

    @Override
    public ApiTask<?> activateSosCredit(final int amount, final String amountType, final ApiCallback<AuthStatusResponse> callback) {
        return sendWithToken(new SosCreditRequest(amount, amountType), callback, AuthStatusResponse.class);
    }

    @Override
    public ApiTask<?> activateTemporaryActivation(final ApiCallback<AuthStatusResponse> callback) {
        return sendWithToken(new TemporaryActivationRequest(), callback, AuthStatusResponse.class);
    }

    @Override
    public ApiTask<?> fetchConsents(final ApiCallback<ConsentsResponse> callback) {
        return sendWithToken(new GetConsentJourneyRequest(), callback, ConsentsResponse.class);
    }

    @Override
    public ApiTask<?> getConsent(final String consentId, final String channel, final ApiCallback<TasResultResponse> callback) {
        return sendWithToken(new ConsentStatusRequest(consentId, channel), callback, TasResultResponse.class);
    }

    @Override
    public ApiTask<?> getConsentStatuses(final ApiCallback<ConsentsDataResponse> callback) {
        return sendWithToken(new GetConsentStatusesRequest(), callback, ConsentsDataResponse.class);
    }

    @Override
    public ApiTask<?> getCustomerEligibility(final List<String> services, final ApiCallback<EligibilityResponse> callback) {
        return sendWithToken(new CustomerEligibilityRequest(services), callback, EligibilityResponse.class);
    }

    @Override
    public ApiTask<?> getDeepLink(final String deepLinkCode, final ApiCallback<DeepLinkResponse> callback) {
        return sendWithToken(new DeepLinkRequest(deepLinkCode), callback, DeepLinkResponse.class);
    }

    @Override
    public ApiTask<?> getPolicyholderInfo(final ApiCallback<PolicyholderInfoResponse> callback) {
        return sendWithToken(new PolicyholderInfoRequest(), callback, PolicyholderInfoResponse.class);
    }

    @Override
    public ApiTask<?> getServiceDetails(final String serviceId, final String serviceType, final ApiCallback<ServiceDetailsResponse2> callback) {
        return sendWithToken(new ServiceDetailsRequest(serviceId, serviceType), callback, ServiceDetailsResponse2.class);
    }

    @Override
    public ApiTask<?> getStoredCards(final ApiCallback<StoredCardsResponse> callback) {
        return sendWithToken(new StoredCardsRequest(), callback, StoredCardsResponse.class);
    }

    @Override
    public ApiTask<?> getStoredCustNums(final ApiCallback<StoredCustNumsResponse> callback) {
        return sendWithToken(new StoredCustNumsRequest(), callback, StoredCustNumsResponse.class);
    }

    @Override
    public ApiTask<?> getStoresNearby(final double latitude, final double longitude, final ApiCallback<StoresResponse> callback) {
        return sendWithToken(new StoresRequest(latitude, longitude), callback, StoresResponse.class);
    }

    @Override
    public ApiTask<?> getTasDocuments(final ApiCallback<DocumentsResponse> callback) {
        return sendWithToken(new DocumentsRequest(), callback, DocumentsResponse.class);
    }

    @Override
    public ApiTask<?> manageCard(final String cardToken, final List<String> actions, final ApiCallback<AuthStatusResponse> callback) {
        return sendWithToken(new ManageCardRequest(cardToken, actions), callback, AuthStatusResponse.class);
    }

    @Override
    public ApiTask<?> manageCustNums(final String customerNumber, final List<TypedParams> actions, final ApiCallback<AuthStatusResponse> callback) {
        return sendWithToken(new ManageCustomerNumberRequest(customerNumber, actions), callback, AuthStatusResponse.class);
    }

    @Override
    public ApiTask<?> processAction(final String url, final List<ActionParam> params, final ApiCallback<AuthStatusResponse> callback) {
        return sendWithToken(new ProcessActionRequest(url, params), callback, AuthStatusResponse.class);
    }

    @Override
    public ApiTask<?> recordEvents(final List<NotificationPayload> events, final ApiCallback<AuthStatusResponse> callback) {
        return sendWithToken(new RecordEventsRequest(events), callback, AuthStatusResponse.class);
    }

    @Override
    public ApiTask<?> requestEmailCode(final String otpContext, final ApiCallback<AuthStatusResponse> callback) {
        return sendWithToken(new ResendEmailOtpRequest(otpContext), callback, AuthStatusResponse.class);
    }

    @Override
    public ApiTask<?> requestSmsCode(final String otpContext, final ApiCallback<AuthStatusResponse> callback) {
        return sendWithToken(new ResendSmsOtpRequest(otpContext), callback, AuthStatusResponse.class);
    }

    @Override
    public ApiTask<?> verifyEmailCode(final String pin, final String otpContext, final ApiCallback<OtpScreenResponse> callback) {
        return sendWithToken(new EnterEmailOtpRequest(pin, otpContext), callback, OtpScreenResponse.class);
    }

    @Override
    public ApiTask<?> verifySmsCode(final String pin, final String otpContext, final ApiCallback<OtpScreenResponse> callback) {
        return sendWithToken(new EnterSmsOtpRequest(pin, otpContext), callback, OtpScreenResponse.class);
    }

    @Override
    public ApiTask<?> sendPinBundle(final String id, final String type, final ApiCallback<AuthStatusResponse> callback) {
        return sendWithToken(new PinBundleRequest(id, type), callback, AuthStatusResponse.class);
    }

    @Override
    public ApiTask<?> fetchInvoiceDownload(final String invoiceNumber, final String accountNumber,
                                           final ApiCallback<InvoiceDownloadResponse> callback) {
        final InvoiceDownloadUrlRequest request = new InvoiceDownloadUrlRequest();
        request.setInvoiceNum(invoiceNumber);
        request.setAccountNum(accountNumber);
        return sendWithToken(request, callback, InvoiceDownloadResponse.class);
    }

    /**
     * forced sends the request past the cached answer.
     */
    @Override
    public ApiTask<?> getInvoiceDetailsUsage(final boolean forced, final String itemId, final String invoiceNumber,
                                             final String invoiceSubNumber,
                                             final ApiCallback<InvoiceDetailsResponse> callback) {
        final InvoiceDetailsRequest request = InvoiceDetailsRequest.create(itemId, invoiceNumber, invoiceSubNumber);
        request.setForced(forced);
        return sendWithToken(request, callback, InvoiceDetailsResponse.class);
    }

    @Override
    public ApiTask<?> getSpecialOfferDetails(final String offerId, final ApiCallback<SpecialOffersResponse> callback) {
        final SpecialOfferDetailsRequest request = new SpecialOfferDetailsRequest();
        request.setOfferId(offerId);
        return sendWithToken(request, callback, SpecialOffersResponse.class);
    }

    /**
     * Inbox message events go to the same endpoint as the other notification events.
     */
    @Override
    public ApiTask<?> recordMessages(final List<NotificationPayload> messageEvents,
                                     final ApiCallback<AuthStatusResponse> callback) {
        return recordEvents(messageEvents, callback);
    }

    /**
     * Asks for the inbox messages newer than the last one stored.
     */
    @Override
    public ApiTask<?> getNotifications(final Long lastMessageId, final ApiCallback<InboxResponse> callback) {
        return sendWithToken(new InboxMessagesRequest(lastMessageId), callback, InboxResponse.class);
    }

    // Reads the device identifiers and hands them to the retry policy; IMSI and IMEI are only read once.
    public void loadDeviceIdentifiers() {
        macAddress = DeviceInfo.getMacAddress();
        retryPolicy.setMacAddress(macAddress);

        if (imsi == null || imsi.isEmpty()) {
            imsi = DeviceInfo.getImsi(applicationContext);
            // The retry policy is updated only when a new value was read, so it always holds the
            // same IMSI as the field.
            retryPolicy.setImsi(imsi);
        }

        if (imei == null || imei.isEmpty()) {
            imei = DeviceInfo.getImei(applicationContext);
            // Same rule as the IMSI: the field and the retry policy change together, and only on a
            // fresh read.
            retryPolicy.setImei(imei);
        }
        Logger2.log("MobileApp", "mac: " + macAddress + " imsi: " + imsi + " imei: " + imei);
    }
}
