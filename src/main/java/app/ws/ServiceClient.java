/*
 * Implements the app's server API with one method per call. Each method builds a request bean from
 * its arguments and hands it, with the caller's callback and the expected response class, to one
 * of two private senders. sendWithToken signs with the access token and device id read from
 * headerProvider at send time, and attaches the shared retry policy. sendWithClientCredentials
 * signs with fixed basic credentials and attaches no policy. Both add the platform header, start
 * an ApiTask on AsyncTask's thread pool and return it at once, so results arrive only through the
 * callback. Device identifiers are first read at construction and reused by registration, token
 * and recharge requests.
 */
package app.ws;

import bg.telenor.mytelenor.ws.beans.HandleWebViewRequest;
import bg.telenor.mytelenor.ws.beans.InvoicesRequest;
import bg.telenor.mytelenor.ws.beans.WebViewResponse;
import app.invoices.InvoicesResponse;
import app.daldavex.activation.TemporaryActivationPageResponse;
import app.dynamic.services.DynamicServicesDto;
import app.garlerel.GarleRelResponse;
import app.garlerel.InterimBillShortcutsRequest;
import app.gateway.NetworkInfoProvider;
import app.language.AvailableLanguagesRequest;
import app.language.AvailableLanguagesResponse;
import app.model.ServicesBottomDrawerRequest;
import app.model.ServicesBottomDrawerResponse;
import app.model3.Traveler;
import app.model3.TravelersRequest;
import app.model3.TravelersResponse;
import app.pelvolor.PelvoLorRequest;
import app.pelvolor.PelvoLorResponse;
import app.plan.bundle.PlanBundleUsageRequest;
import app.plan.bundle.PlanBundleUsageResponse;
import app.planservice.PlanServiceDetailsRequest;
import app.planservice.PlanServiceDetailsResponse;
import app.subscriber.SubscriberDeviceInfoRequest;
import app.subscriber.SubscriberInfoResponse;
import app.subscriber.SubscriberTariffInfoRequest;
import bg.telenor.mytelenor.ws.beans.AdditionalMenusResponse;
import bg.telenor.mytelenor.ws.beans.BillAccessResponse;
import bg.telenor.mytelenor.ws.beans.BillDueResponse;
import bg.telenor.mytelenor.ws.beans.BillPaymentRequest;
import bg.telenor.mytelenor.ws.beans.BillTabAccessRequest;
import bg.telenor.mytelenor.ws.beans.BillingInfoRequest;
import bg.telenor.mytelenor.ws.beans.BrareTraStatusRequest;
import bg.telenor.mytelenor.ws.beans.BundleDetailsRequest;
import bg.telenor.mytelenor.ws.beans.BundleDetailsResponse;
import bg.telenor.mytelenor.ws.beans.BundleUsageRequest;
import bg.telenor.mytelenor.ws.beans.BundleUsageResponse;
import bg.telenor.mytelenor.ws.beans.ChangeLanguageRequest;
import bg.telenor.mytelenor.ws.beans.ConfigItemsResponse;
import bg.telenor.mytelenor.ws.beans.CreateBillPaymentResponse;
import bg.telenor.mytelenor.ws.beans.CreateRechargePaymentRequest;
import bg.telenor.mytelenor.ws.beans.DigitalServiceDetailsRequest;
import bg.telenor.mytelenor.ws.beans.DigitalServiceListRequest;
import bg.telenor.mytelenor.ws.beans.DigitalServiceListResponse;
import bg.telenor.mytelenor.ws.beans.GreetingMessageRequest;
import model.GreetingMessageResponse;
import bg.telenor.mytelenor.ws.beans.DismissShortcutRequest;
import bg.telenor.mytelenor.ws.beans.DrabeVioRequest;
import bg.telenor.mytelenor.ws.beans.DynamicServicesSectionsRequest;
import bg.telenor.mytelenor.ws.beans.EmptyResponse;
import bg.telenor.mytelenor.ws.beans.EmptyResponse3;
import bg.telenor.mytelenor.ws.beans.EnterPinRequest;
import bg.telenor.mytelenor.ws.beans.ExecuteBillPaymentResponse;
import bg.telenor.mytelenor.ws.beans.ExecuteRechargePaymentRequest;
import bg.telenor.mytelenor.ws.beans.ExecuteRechargePaymentResponse;
import bg.telenor.mytelenor.ws.beans.FocusGroupResponse;
import bg.telenor.mytelenor.ws.beans.ForcibleRequest;
import bg.telenor.mytelenor.ws.beans.GetAdditionalMenusRequest;
import bg.telenor.mytelenor.ws.beans.GetBillDueRequest;
import bg.telenor.mytelenor.ws.beans.GetConditionRequest;
import bg.telenor.mytelenor.ws.beans.GetServiceConfigurationRequest;
import bg.telenor.mytelenor.ws.beans.HandleSubscribeResponse;
import bg.telenor.mytelenor.ws.beans.HandleSubscriberResponseRequest;
import bg.telenor.mytelenor.ws.beans.HomeShortcutsRequest;
import bg.telenor.mytelenor.ws.beans.ImpersonateUserRequest;
import bg.telenor.mytelenor.ws.beans.InfoDialogResponse;
import bg.telenor.mytelenor.ws.beans.LoadWebViewRequest;
import bg.telenor.mytelenor.ws.beans.MenuRequest;
import bg.telenor.mytelenor.ws.beans.MenuResponse;
import bg.telenor.mytelenor.ws.beans.OffersRequest;
import bg.telenor.mytelenor.ws.beans.OffersResponse;
import bg.telenor.mytelenor.ws.beans.PageConfigResponse;
import bg.telenor.mytelenor.ws.beans.PayBillRequest;
import bg.telenor.mytelenor.ws.beans.PaymentHistoryRequest;
import bg.telenor.mytelenor.ws.beans.PaymentHistoryResponse;
import bg.telenor.mytelenor.ws.beans.Pop2PrpRechargeRequest;
import bg.telenor.mytelenor.ws.beans.PrpSubscriberRequest;
import bg.telenor.mytelenor.ws.beans.ServiceDetailsResponse;
import bg.telenor.mytelenor.ws.beans.ServiceListRequest;
import bg.telenor.mytelenor.ws.beans.ServiceScreenResponse;
import bg.telenor.mytelenor.ws.beans.ServicesShortcutsRequest;
import bg.telenor.mytelenor.ws.beans.SetConsentStatusRequest;
import bg.telenor.mytelenor.ws.beans.ShortcutsResponse;
import bg.telenor.mytelenor.ws.beans.TemporaryActivationPageRequest;
import bg.telenor.mytelenor.ws.beans.VoucherRechargeRequest;
import bg.telenor.mytelenor.ws.beans.daldaVex.DeactivateTasRequest;
import bg.telenor.mytelenor.ws.beans.daldaVex.RefuseCoverageRequest;
import bg.telenor.mytelenor.ws.beans.daldaVex.TasScreenResponse;
import bg.telenor.mytelenor.ws.beans.daldaVex.TasStatusRequest;
import bg.telenor.mytelenor.ws.beans.daldaVex.TripHistoryRequest;
import bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo.ActivateTasRequest;
import bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo.EditPolicyholderInfoRequest;
import bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo.PolicyholderAttribute;
import bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo.PolicyholderEmailField;
import bg.telenor.mytelenor.ws.beans.daldaVex.travelers.confirmTrip.ConfirmTripRequest;
import bg.telenor.mytelenor.ws.beans.daldaVex.travelers.manageTraveler.ManageTravelerRequest;
import bg.telenor.mytelenor.ws.beans.daldaVex.travelers.manageTraveler.ManageTravelerResponse;
import billing.BillingResponse;
import braretra.ServicesStatusResponse;
import britevan.BriteVanRequest;
import britevan.BriteVanResponse;
import models.CashInTimeResponse;
import plan.braretra.PlanBrareTraRequest;
import plan.braretra.PlanBrareTraResponse;
import planparams.PlanParamsExtrasRequest;
import planparams.PlanParamsExtrasResponse;
import responses.ConsentResponse;
import sales.legal.LegalInfoResponse;
import sales.legal.TasLegalInfoRequest;
import servicesection.ServicesSectionResponse;
import servicesection.StaticServicesSectionRequest;
import triphistory.TripHistoryResponse;
import walletpayment.ExecuteWalletBillPaymentRequest;
import walletpayment.ExecuteWalletPaymentResponse;
import walletpayment.ExecuteWalletRechargePaymentRequest;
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
 * The only state kept between calls is the device identifiers and the retry policy. Every call
 * builds a fresh request bean and its own ApiTask, so calls never share a request object, and
 * aliases further down reuse another method's bean type rather than defining their own.
 */
public class ServiceClient implements TelenorApi {

    /**
     * Supplies the access token and device id headers. It is not assigned anywhere in this class,
     * so the inject call in the constructor is the only step here that can set it before a sender
     * reads it.
     */
    protected SharedPreferencesManager headerProvider;

    protected Gson gson;

    /**
     * Kept for the IMSI and IMEI lookups in loadDeviceIdentifiers, which is public and can run
     * again after the constructor.
     */
    private final Context applicationContext;

    /**
     * A single policy object is attached to every token-signed task, and each device identifier is
     * pushed into it whenever loadDeviceIdentifiers reads one.
     */
    private final RetryPolicy retryPolicy;
    /**
     * The MAC address is replaced on every loadDeviceIdentifiers call, while IMSI and IMEI keep
     * their value once it is non-empty.
     */
    private String macAddress;
    private String imei;
    private String imsi;

    /**
     * The steps run in a fixed order. Injection comes first, so headerProvider is set before any
     * request method can read it. The retry policy is built next, and only then are the
     * identifiers loaded.
     */
    public ServiceClient(final Context context) {
        BaseApplication.getInstance().getBaseComponent().inject(this);
        this.applicationContext = context;
        this.retryPolicy = new RetryPolicy(context);
        // loadDeviceIdentifiers writes each identifier into retryPolicy, so the policy has to be
        // created on the line before. Moving this call above it would throw a
        // NullPointerException.
        loadDeviceIdentifiers();
    }

    // A missing or all-zero identifier counts as unavailable.
    private boolean isEmptyOrZero(String string) {
        // Worked cases: null, "" and "000000000000000" all give true, and so does a lone "0".
        // "350000000000001" gives false because the pattern needs every character to be a zero.
        return string == null || string.isEmpty() || string.matches("^[0]+$");
    }

    /**
     * Every request sent from this class gets this same fixed user agent. That covers both senders
     * and the hand-built task in registerDevice.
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
        // The task and the callback share the type parameter T, so passing a response class that
        // does not match the callback's type will not compile.
        final ApiTask<T> apiTask = new ApiTask<>(callback, responseClass);
        // The token is read from headerProvider at the moment of sending, not cached in this
        // client. A token stored after a refresh is therefore used by the next call without
        // rebuilding the client.
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        // Only token-signed tasks get the retry policy. Client-credential tasks and device
        // registration run without it.
        apiTask.setRetryPolicy(retryPolicy);
        // THREAD_POOL_EXECUTOR lets tasks run side by side instead of queueing on AsyncTask's
        // default serial executor. The task is returned before any response exists, so the caller
        // holds a handle to the running task and reads results only in the callback.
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
        // The same client id and secret are used in registerDevice. On this path the stored access
        // token is never read, so these calls do not depend on a token being stored.
        request.setBasicAuth("app-client", "YOUR_BASIC_AUTH_PASSWORD");
        // The device id still comes from headerProvider, so this path also needs the injected
        // provider to be set.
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
        // Runs with the client credentials, so it never reads the access token and has no retry
        // policy attached.
        return sendWithClientCredentials(new PreLoginInfoRequest(), callback, PreLoginInfoResponse.class);
    }

    /**
     * Builds its task by hand instead of using a sender. It signs with the client credentials, but
     * it adds no device id header and attaches no retry policy; the deviceId argument goes into
     * the request bean instead. Because the constructor already loaded the identifiers, imei, imsi
     * and macAddress hold whatever DeviceInfo returned.
     */
    @Override
    public ApiTask<DeviceIdResponse> registerDevice(final String deviceId, final String osVersion, final String os,
                                                    final String model, final String screenSize, final String clientId,
                                                    final ApiCallback<DeviceIdResponse> callback) {
        // Worked case for the MAC argument below. With imei "000000000000000" or null, macAddress
        // is sent. With a non-zero IMEI the MAC field is the empty string. IMSI and IMEI are
        // passed as read in both cases.
        final ApiTask<DeviceIdResponse> apiTask = new ApiTask<>(callback, DeviceIdResponse.class);
        // The MAC address is only sent when no usable IMEI is available.
        BaseApiRequest request = new RegisterDeviceRequest(deviceId, osVersion, os, model, screenSize, clientId,
                isEmptyOrZero(imei) ? macAddress : "", imsi, imei);
        addPlatformHeader(request);
        request.setBasicAuth("app-client", "YOUR_BASIC_AUTH_PASSWORD");
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * Exchanges an authorization code, together with its code challenge, for tokens through
     * TokenRequest.forAuthorizationCode. The code is sent with the client credentials rather than
     * an access token, and the device identifiers travel in the request body.
     */
    @Override
    public ApiTask<?> requestAuthToken(final String clientId, final String code, final String codeChallenge,
                                       final ApiCallback<TokenResponse> callback) {
        TokenRequest request = TokenRequest.forAuthorizationCode(clientId, code, codeChallenge);
        // These are the cached fields. An identifier that loadDeviceIdentifiers could not read
        // goes out as whatever DeviceInfo returned, possibly null or empty.
        request.setImei(imei);
        request.setImsi(imsi);
        request.setWifiMac(macAddress);
        return sendWithClientCredentials(request, callback, TokenResponse.class);
    }

    /**
     * Follows the same path as requestAuthToken, with a refresh token instead of a code. It is
     * signed with the client credentials, not with the access token being replaced, and no retry
     * policy is attached.
     */
    @Override
    public ApiTask<?> refreshAccessToken(final String clientId, final String refreshToken,
                                         final ApiCallback<TokenResponse> callback) {
        TokenRequest request = TokenRequest.forRefreshToken(clientId, refreshToken);
        request.setImei(imei);
        request.setImsi(imsi);
        request.setWifiMac(macAddress);
        return sendWithClientCredentials(request, callback, TokenResponse.class);
    }

    /**
     * A token-signed status check. AuthStatusResponse is also the result class of many action
     * calls below, such as the bundle, service and card calls.
     */
    @Override
    public ApiTask<?> getAuthStatus(final ApiCallback<AuthStatusResponse> callback) {
        return sendWithToken(new AuthStatusRequest(), callback, AuthStatusResponse.class);
    }

    @Override
    public ApiTask<?> getRoamingStatus(final ApiCallback<DisplayMessageResponse> callback) {
        return sendWithToken(new GetRoamingMessageConfigurationRequest(), callback, DisplayMessageResponse.class);
    }

    /**
     * forced is set on the bean directly here rather than through the forced helper.
     * fetchUserProfile follows the same pattern.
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

    /**
     * Signed with the current token. Nothing in this method clears the token stored in
     * headerProvider, before or after the call.
     */
    @Override
    public ApiTask<?> logout(final ApiCallback<EmptyResponse2> callback) {
        return sendWithToken(new LogoutRequest(), callback, EmptyResponse2.class);
    }

    /**
     * The push token travels in the request body, while the request is still signed with the
     * stored access token.
     */
    @Override
    public ApiTask<?> registerPushToken(final String token, final ApiCallback<AuthStatusResponse> callback) {
        final UpdatePushTokenRequest request = new UpdatePushTokenRequest();
        request.setPushToken(token);
        return sendWithToken(request, callback, AuthStatusResponse.class);
    }


    /**
     * Popups announced to users who are not logged in are fetched with the client credentials.
     */
    @Override
    public ApiTask<?> getPopupDetails(final long id, final String authType,
                                      final ApiCallback<PopUpDetailsResponse> callback) {
        final PopUpDetailsRequest request = new PopUpDetailsRequest(id);
        // equals is called on the constant, so a null authType does not throw. Like any value
        // other than the basic one, it falls through to the token-signed path.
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

    /**
     * Unlike the activate and deactivate calls below, which answer with AuthStatusResponse, this
     * one answers with an AccessTokenResponse.
     */
    @Override
    public ApiTask<?> acceptConditions(final boolean accepted, final String type, final ApiCallback<AccessTokenResponse> callback) {
        return sendWithToken(new AcceptConditionRequest(accepted, type), callback, AccessTokenResponse.class);
    }

    /**
     * activateBundle and deactivateBundle take only the bundle id and share a result class. The
     * digital-service and service pairs below follow the same one-id pattern with their own
     * request beans.
     */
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

    /**
     * amount is an int and amountType a free string, and both are passed to SosCreditRequest
     * unchanged.
     */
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

    /**
     * Takes consentId first and then channel. setConsentStatus takes type first and consentId
     * second, so the argument order differs between the two.
     */
    @Override
    public ApiTask<?> getConsent(final String consentId, final String channel, final ApiCallback<TasResultResponse> callback) {
        return sendWithToken(new ConsentStatusRequest(consentId, channel), callback, TasResultResponse.class);
    }

    /**
     * Takes no id and answers with ConsentsDataResponse. getConsent above asks about one consent
     * at a time.
     */
    @Override
    public ApiTask<?> getConsentStatuses(final ApiCallback<ConsentsDataResponse> callback) {
        return sendWithToken(new GetConsentStatusesRequest(), callback, ConsentsDataResponse.class);
    }

    /**
     * checkCustomerEligibility delegates here, so both names send the same
     * CustomerEligibilityRequest with the list passed as given.
     */
    @Override
    public ApiTask<?> getCustomerEligibility(final List<String> services, final ApiCallback<EligibilityResponse> callback) {
        return sendWithToken(new CustomerEligibilityRequest(services), callback, EligibilityResponse.class);
    }

    @Override
    public ApiTask<?> fetchDeepLink(final String deepLinkCode, final ApiCallback<DeepLinkResponse> callback) {
        return sendWithToken(new DeepLinkRequest(deepLinkCode), callback, DeepLinkResponse.class);
    }

    @Override
    public ApiTask<?> getPolicyholderInfo(final ApiCallback<PolicyholderInfoResponse> callback) {
        return sendWithToken(new PolicyholderInfoRequest(), callback, PolicyholderInfoResponse.class);
    }

    /**
     * getDigitalServiceDetails takes the same two strings but builds DigitalServiceDetailsRequest
     * and parses ServiceDetailsResponse, whereas this method parses ServiceDetailsResponse2.
     */
    @Override
    public ApiTask<?> getServiceDetails(final String serviceId, final String serviceType, final ApiCallback<ServiceDetailsResponse2> callback) {
        return sendWithToken(new ServiceDetailsRequest(serviceId, serviceType), callback, ServiceDetailsResponse2.class);
    }

    /**
     * fetchStoredCards delegates here, so both names reach StoredCardsRequest.
     */
    @Override
    public ApiTask<?> getStoredCards(final ApiCallback<StoredCardsResponse> callback) {
        return sendWithToken(new StoredCardsRequest(), callback, StoredCardsResponse.class);
    }

    @Override
    public ApiTask<?> getStoredCustNums(final ApiCallback<StoredCustNumsResponse> callback) {
        return sendWithToken(new StoredCustNumsRequest(), callback, StoredCustNumsResponse.class);
    }

    /**
     * Latitude and longitude are passed to StoresRequest as given, with no range check in this
     * method.
     */
    @Override
    public ApiTask<?> getStoresNearby(final double latitude, final double longitude, final ApiCallback<StoresResponse> callback) {
        return sendWithToken(new StoresRequest(latitude, longitude), callback, StoresResponse.class);
    }

    @Override
    public ApiTask<?> getTasDocuments(final ApiCallback<DocumentsResponse> callback) {
        return sendWithToken(new DocumentsRequest(), callback, DocumentsResponse.class);
    }

    /**
     * Card actions are plain strings here. manageCustNums below takes TypedParams instead, and
     * manageStoredCard delegates to this method.
     */
    @Override
    public ApiTask<?> manageCard(final String cardToken, final List<String> actions, final ApiCallback<AuthStatusResponse> callback) {
        return sendWithToken(new ManageCardRequest(cardToken, actions), callback, AuthStatusResponse.class);
    }

    @Override
    public ApiTask<?> manageCustNums(final String customerNumber, final List<TypedParams> actions, final ApiCallback<AuthStatusResponse> callback) {
        return sendWithToken(new ManageCustomerNumberRequest(customerNumber, actions), callback, AuthStatusResponse.class);
    }

    /**
     * The caller's url and parameters go into ProcessActionRequest unchanged. Signing follows the
     * same token path as the calls with fixed requests.
     */
    @Override
    public ApiTask<?> processAction(final String url, final List<ActionParam> params, final ApiCallback<AuthStatusResponse> callback) {
        return sendWithToken(new ProcessActionRequest(url, params), callback, AuthStatusResponse.class);
    }

    /**
     * recordMessages delegates here, so changing this request also changes how inbox message
     * events are sent.
     */
    @Override
    public ApiTask<?> recordEvents(final List<NotificationPayload> events, final ApiCallback<AuthStatusResponse> callback) {
        return sendWithToken(new RecordEventsRequest(events), callback, AuthStatusResponse.class);
    }

    /**
     * requestEmailCode and verifyEmailCode carry the same otpContext string, and the verify call
     * adds the pin. The SMS pair below mirrors them with its own beans.
     */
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

    /**
     * The bean is filled through setters instead of a constructor, and only the invoice and
     * account numbers are set.
     */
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
        // The three ids go through InvoiceDetailsRequest.create, and the forced flag is set
        // afterwards on the returned bean.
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
        // No request is built here; the call goes through recordEvents, which signs it with the
        // token.
        return recordEvents(messageEvents, callback);
    }

    /**
     * Asks for the inbox messages newer than the last one stored.
     */
    @Override
    public ApiTask<?> getNotifications(final Long lastMessageId, final ApiCallback<InboxResponse> callback) {
        // lastMessageId is a boxed Long, so a null id reaches InboxMessagesRequest as it is.
        return sendWithToken(new InboxMessagesRequest(lastMessageId), callback, InboxResponse.class);
    }

    /**
     * The forced helper returns the same bean, so setting the flag and sending fit in one
     * expression. The flag decides whether a cached answer may be used.
     */
    @Override
    public ApiTask<?> getBillingInfo(final boolean forced, final ApiCallback<BillingResponse> callback) {
        return sendWithToken(forced(new BillingInfoRequest(), forced), callback, BillingResponse.class);
    }

    /**
     * Always passes false for forced, so it is the cache-allowed form of getBillingInfo.
     */
    @Override
    public ApiTask<?> getBill(final ApiCallback<BillingResponse> callback) {
        return getBillingInfo(false, callback);
    }

    @Override
    public ApiTask<?> getBundleUsage(final boolean forced, final ApiCallback<BundleUsageResponse> callback) {
        return sendWithToken(forced(new BundleUsageRequest(), forced), callback, BundleUsageResponse.class);
    }

    @Override
    public ApiTask<?> getBundleDetails(final String bundleId, final ApiCallback<BundleDetailsResponse> callback) {
        return sendWithToken(new BundleDetailsRequest(bundleId), callback, BundleDetailsResponse.class);
    }

    /**
     * Home shortcuts can be forced, while getServicesShortcuts below has no forced flag and
     * answers with FocusGroupResponse.
     */
    @Override
    public ApiTask<?> getShortcuts(final boolean forced, final ApiCallback<ShortcutsResponse> callback) {
        return sendWithToken(forced(new HomeShortcutsRequest(), forced), callback, ShortcutsResponse.class);
    }

    @Override
    public ApiTask<?> getServicesShortcuts(final ApiCallback<FocusGroupResponse> callback) {
        return sendWithToken(new ServicesShortcutsRequest(), callback, FocusGroupResponse.class);
    }

    /**
     * The request sent is a DismissShortcutRequest built from the id and the context string.
     */
    @Override
    public ApiTask<?> dismissNotification(final String id, final String context, final ApiCallback<AuthStatusResponse> callback) {
        return sendWithToken(new DismissShortcutRequest(id, context), callback, AuthStatusResponse.class);
    }

    /**
     * This overload takes forced and the network codes and parses the beans package's
     * OffersResponse. The overload further down takes only a callback.
     */
    @Override
    public ApiTask<?> getOffers(final boolean forced, final String mcc, final String mnc, final ApiCallback<OffersResponse> callback) {
        // The generic helper keeps the concrete OffersRequest type, so the network codes can be
        // set on the same object afterwards. mcc and mnc pass through unchecked, null included.
        final OffersRequest request = forced(new OffersRequest(), forced);
        request.setMobileCountryCode(mcc);
        request.setMobileNetworkCode(mnc);
        return sendWithToken(request, callback, OffersResponse.class);
    }

    @Override
    public ApiTask<?> getPaymentHistory(final boolean forced, final ApiCallback<PaymentHistoryResponse> callback) {
        return sendWithToken(forced(new PaymentHistoryRequest(), forced), callback, PaymentHistoryResponse.class);
    }

    @Override
    public ApiTask<?> getServiceScreen(final ApiCallback<ServiceScreenResponse> callback) {
        return sendWithToken(new ServiceListRequest(), callback, ServiceScreenResponse.class);
    }

    @Override
    public ApiTask<?> getDrabeVio(final ApiCallback<CashInTimeResponse> callback) {
        return sendWithToken(new DrabeVioRequest(), callback, CashInTimeResponse.class);
    }

    @Override
    public ApiTask<?> getBrareTraStatus(final boolean forced, final ApiCallback<ServicesStatusResponse> callback) {
        return sendWithToken(forced(new BrareTraStatusRequest(), forced), callback, ServicesStatusResponse.class);
    }

    @Override
    public ApiTask<?> fetchBrareTra(final ApiCallback<DigitalServiceListResponse> callback) {
        return sendWithToken(new DigitalServiceListRequest(), callback, DigitalServiceListResponse.class);
    }

    @Override
    public ApiTask<?> getGreetingMessage(final ApiCallback<GreetingMessageResponse> callback) {
        return sendWithToken(new GreetingMessageRequest(), callback, GreetingMessageResponse.class);
    }

    /**
     * Same arguments as getServiceDetails, but with a different request bean and response class,
     * so the two calls cannot stand in for each other.
     */
    @Override
    public ApiTask<?> getDigitalServiceDetails(final String serviceId, final String serviceType, final ApiCallback<ServiceDetailsResponse> callback) {
        return sendWithToken(new DigitalServiceDetailsRequest(serviceId, serviceType), callback, ServiceDetailsResponse.class);
    }

    @Override
    public ApiTask<?> requestMenu(final String id, final ApiCallback<MenuResponse> callback) {
        return sendWithToken(new MenuRequest(id), callback, MenuResponse.class);
    }

    /**
     * fetchPlan and fetchDevicePlan share SubscriberInfoResponse and the item id field. Only the
     * request bean differs, tariff in one and device in the other.
     */
    @Override
    public ApiTask<?> fetchPlan(final String itemIdOnFocus, final ApiCallback<SubscriberInfoResponse> callback) {
        final SubscriberTariffInfoRequest request = new SubscriberTariffInfoRequest();
        request.setItemIdOnFocus(itemIdOnFocus);
        return sendWithToken(request, callback, SubscriberInfoResponse.class);
    }

    @Override
    public ApiTask<?> fetchDevicePlan(final String itemIdOnFocus, final ApiCallback<SubscriberInfoResponse> callback) {
        final SubscriberDeviceInfoRequest request = new SubscriberDeviceInfoRequest();
        request.setItemIdOnFocus(itemIdOnFocus);
        return sendWithToken(request, callback, SubscriberInfoResponse.class);
    }

    /**
     * Takes a condition type and a referrer. acceptConditions sends the user's answer with the
     * same kind of type string.
     */
    @Override
    public ApiTask<?> getConditions(final String type, final String referrer, final ApiCallback<InfoDialogResponse> callback) {
        return sendWithToken(new GetConditionRequest(type, referrer), callback, InfoDialogResponse.class);
    }

    @Override
    public ApiTask<?> setConsentStatus(final String type, final String consentId, final String status, final ApiCallback<ConsentResponse> callback) {
        return sendWithToken(new SetConsentStatusRequest(type, consentId, status), callback, ConsentResponse.class);
    }

    /**
     * Signed with the current user's token. The persona number is the only value put in the bean
     * here.
     */
    @Override
    public ApiTask<?> impersonateUser(final String personaMsisdn, final ApiCallback<EmptyResponse2> callback) {
        return sendWithToken(new ImpersonateUserRequest(personaMsisdn), callback, EmptyResponse2.class);
    }

    @Override
    public ApiTask<?> sendPin(final String pin, final ApiCallback<AuthStatusResponse> callback) {
        return sendWithToken(new EnterPinRequest(pin), callback, AuthStatusResponse.class);
    }

    @Override
    public ApiTask<?> fetchBillTabAccess(final ApiCallback<BillAccessResponse> callback) {
        return sendWithToken(new BillTabAccessRequest(), callback, BillAccessResponse.class);
    }

    /**
     * The bean comes from GetBillDueRequest.create with both strings passed unchanged, and is then
     * flagged through the forced helper.
     */
    @Override
    public ApiTask<?> fetchBillDue(final boolean forced, final String customerNumber, final String fromBook, final ApiCallback<BillDueResponse> callback) {
        return sendWithToken(forced(GetBillDueRequest.create(customerNumber, fromBook), forced), callback, BillDueResponse.class);
    }

    @Override
    public ApiTask<?> fetchServiceConfiguration(final String configGroup, final ApiCallback<ConfigItemsResponse> callback) {
        return sendWithToken(new GetServiceConfigurationRequest(configGroup), callback, ConfigItemsResponse.class);
    }

    /**
     * Alias of fetchServiceConfiguration; both reach GetServiceConfigurationRequest with the same
     * config group.
     */
    @Override
    public ApiTask<?> getServiceConfiguration(final String configGroup, final ApiCallback<ConfigItemsResponse> callback) {
        return fetchServiceConfiguration(configGroup, callback);
    }

    @Override
    public ApiTask<?> fetchStoredCards(final ApiCallback<StoredCardsResponse> callback) {
        return getStoredCards(callback);
    }

    /**
     * Alias of manageCard, so both names send the same ManageCardRequest.
     */
    @Override
    public ApiTask<?> manageStoredCard(final String cardToken, final List<String> actions, final ApiCallback<AuthStatusResponse> callback) {
        return manageCard(cardToken, actions, callback);
    }

    @Override
    public ApiTask<?> checkCustomerEligibility(final List<String> services, final ApiCallback<EligibilityResponse> callback) {
        return getCustomerEligibility(services, callback);
    }

    /**
     * createBillPayment sends the amount and account only. executeBillPayment repeats them and
     * adds the card token. Both amounts are doubles.
     */
    @Override
    public ApiTask<?> createBillPayment(final double amount, final String accountNumber, final ApiCallback<CreateBillPaymentResponse> callback) {
        return sendWithToken(new BillPaymentRequest(amount, accountNumber), callback, CreateBillPaymentResponse.class);
    }

    @Override
    public ApiTask<?> executeBillPayment(final double amount, final String accountNumber, final String cardToken, final ApiCallback<ExecuteBillPaymentResponse> callback) {
        return sendWithToken(new PayBillRequest(amount, accountNumber, cardToken), callback, ExecuteBillPaymentResponse.class);
    }

    /**
     * The wallet variant passes the wallet data, type and status fields through unchanged and
     * answers with ExecuteWalletPaymentResponse rather than the card result class.
     */
    @Override
    public ApiTask<?> executeWalletBillPayment(final double amount, final String accountNumber, final String walletData, final String walletType, final String walletStatusCode, final String walletStatusDescription, final ApiCallback<ExecuteWalletPaymentResponse> callback) {
        return sendWithToken(new ExecuteWalletBillPaymentRequest(amount, accountNumber, walletData, walletType, walletStatusCode, walletStatusDescription), callback, ExecuteWalletPaymentResponse.class);
    }

    /**
     * The bill and recharge result handlers take the same five strings and share
     * HandleSubscribeResponse. They build different request beans, so each flow reaches its own
     * request.
     */
    @Override
    public ApiTask<?> handleBillPaymentResult(final String statusText, final String statusCode, final String requestId, final String orderId, final String getParams, final ApiCallback<HandleSubscribeResponse> callback) {
        return sendWithToken(new HandleSubscriberResponseRequest(statusText, statusCode, requestId, orderId, getParams), callback, HandleSubscribeResponse.class);
    }

    @Override
    public ApiTask<?> handleRechargePaymentResult(final String statusText, final String statusCode, final String requestId, final String orderId, final String getParams, final ApiCallback<HandleSubscribeResponse> callback) {
        return sendWithToken(new PrpSubscriberRequest(statusText, statusCode, requestId, orderId, getParams), callback, HandleSubscribeResponse.class);
    }

    /**
     * Card recharge amounts are ints here and in executeRechargePayment. Bill payments and the
     * wallet recharge take doubles, so a caller switching between them must convert.
     */
    @Override
    public ApiTask<?> createRechargePayment(final int amount, final String msisdn, final ApiCallback<CreateBillPaymentResponse> callback) {
        return sendWithToken(new CreateRechargePaymentRequest(amount, msisdn), callback, CreateBillPaymentResponse.class);
    }

    @Override
    public ApiTask<?> executeRechargePayment(final int amount, final String msisdn, final String cardToken, final ApiCallback<ExecuteRechargePaymentResponse> callback) {
        return sendWithToken(new ExecuteRechargePaymentRequest(amount, msisdn, cardToken), callback, ExecuteRechargePaymentResponse.class);
    }

    @Override
    public ApiTask<?> executeWalletRechargePayment(final double amount, final String msisdn, final String walletData, final String walletType, final String walletStatusCode, final String walletStatusDescription, final ApiCallback<ExecuteWalletPaymentResponse> callback) {
        return sendWithToken(new ExecuteWalletRechargePaymentRequest(amount, msisdn, walletData, walletType, walletStatusCode, walletStatusDescription), callback, ExecuteWalletPaymentResponse.class);
    }

    @Override
    public ApiTask<?> rechargeFromPostpaid(final String phoneNumberB, final int amount, final ApiCallback<EmptyResponse3> callback) {
        // Filled by setters. Apart from the IMSI, only the target number and amount are set.
        final Pop2PrpRechargeRequest request = new Pop2PrpRechargeRequest();
        request.setPhoneNumberB(phoneNumberB);
        request.setAmount(amount);
        // The IMSI is the one read from this device, as for the token requests.
        request.setImsi(imsi);
        return sendWithToken(request, callback, EmptyResponse3.class);
    }

    /**
     * The number to credit is stored next to the voucher code. No device identifier is added,
     * unlike in rechargeFromPostpaid.
     */
    @Override
    public ApiTask<?> redeemVoucher(final String voucher, final String msisdn, final ApiCallback<EmptyResponse> callback) {
        final VoucherRechargeRequest request = new VoucherRechargeRequest();
        request.setVoucherCode(voucher);
        request.setPhoneNumber(msisdn);
        return sendWithToken(request, callback, EmptyResponse.class);
    }

    @Override
    public ApiTask<?> getTasStatus(final boolean forced, final String tab, final ApiCallback<TasScreenResponse> callback) {
        return sendWithToken(forced(new TasStatusRequest(tab), forced), callback, TasScreenResponse.class);
    }

    /**
     * Answers with OtpScreenResponse, as do editPolicyholderInfo, deactivateDaldaVex,
     * sendDoNotInsure and confirmCoTravelers below.
     */
    @Override
    public ApiTask<?> activateDaldaVex(final List<PolicyholderAttribute> attributes, final PolicyholderEmailField email, final ApiCallback<OtpScreenResponse> callback) {
        return sendWithToken(new ActivateTasRequest(attributes, email), callback, OtpScreenResponse.class);
    }

    /**
     * Alias that sends the same ActivateTasRequest as activateDaldaVex, with the same attributes
     * and email field.
     */
    @Override
    public ApiTask<?> confirmPolicyholderInfo(final List<PolicyholderAttribute> attributes, final PolicyholderEmailField email, final ApiCallback<OtpScreenResponse> callback) {
        return activateDaldaVex(attributes, email, callback);
    }

    @Override
    public ApiTask<?> editPolicyholderInfo(final List<PolicyholderAttribute> attributes, final PolicyholderEmailField email, final ApiCallback<OtpScreenResponse> callback) {
        return sendWithToken(new EditPolicyholderInfoRequest(attributes, email), callback, OtpScreenResponse.class);
    }

    /**
     * Alias of editPolicyholderInfo, so updating and editing send one request type.
     */
    @Override
    public ApiTask<?> updatePolicyholderInfo(final List<PolicyholderAttribute> attributes, final PolicyholderEmailField email, final ApiCallback<OtpScreenResponse> callback) {
        return editPolicyholderInfo(attributes, email, callback);
    }

    @Override
    public ApiTask<?> deactivateDaldaVex(final ApiCallback<OtpScreenResponse> callback) {
        return sendWithToken(new DeactivateTasRequest(), callback, OtpScreenResponse.class);
    }

    /**
     * Sends the same DeactivateTasRequest as deactivateDaldaVex. No OTP data is added, so the two
     * calls build identical requests.
     */
    @Override
    public ApiTask<?> deactivateDaldaVexAfterOtp(final ApiCallback<OtpScreenResponse> callback) {
        return deactivateDaldaVex(callback);
    }

    @Override
    public ApiTask<?> sendDoNotInsure(final ApiCallback<OtpScreenResponse> callback) {
        return sendWithToken(new RefuseCoverageRequest(), callback, OtpScreenResponse.class);
    }

    /**
     * Alias of sendDoNotInsure with nothing added, so both calls send an empty
     * RefuseCoverageRequest.
     */
    @Override
    public ApiTask<?> sendDoNotInsureAfterOtp(final ApiCallback<OtpScreenResponse> callback) {
        return sendDoNotInsure(callback);
    }

    @Override
    public ApiTask<?> getCoTravelers(final ApiCallback<TravelersResponse> callback) {
        return sendWithToken(new TravelersRequest(), callback, TravelersResponse.class);
    }

    @Override
    public ApiTask<?> confirmCoTravelers(final Traveler contractOwner, final List<Traveler> travelers, final ApiCallback<OtpScreenResponse> callback) {
        return sendWithToken(new ConfirmTripRequest(contractOwner, travelers), callback, OtpScreenResponse.class);
    }

    /**
     * Alias of confirmCoTravelers, passing the contract owner and the list unchanged.
     */
    @Override
    public ApiTask<?> submitTravelerDetails(final Traveler contractOwner, final List<Traveler> travelers, final ApiCallback<OtpScreenResponse> callback) {
        return confirmCoTravelers(contractOwner, travelers, callback);
    }

    /**
     * The action string, the new traveler and the previous one all go into one bean. oldTraveler
     * is passed unchanged, null included.
     */
    @Override
    public ApiTask<?> manageTraveler(final String action, final Traveler traveler, final Traveler oldTraveler, final ApiCallback<ManageTravelerResponse> callback) {
        return sendWithToken(new ManageTravelerRequest(action, traveler, oldTraveler), callback, ManageTravelerResponse.class);
    }

    @Override
    public ApiTask<?> getTripHistory(final ApiCallback<TripHistoryResponse> callback) {
        return sendWithToken(new TripHistoryRequest(), callback, TripHistoryResponse.class);
    }

    @Override
    public ApiTask<?> getDaldaVexLegalInfo(final ApiCallback<LegalInfoResponse> callback) {
        return sendWithToken(new TasLegalInfoRequest(), callback, LegalInfoResponse.class);
    }

    @Override
    public ApiTask<?> availableLanguages(final ApiCallback<AvailableLanguagesResponse> callback) {
        return sendWithToken(new AvailableLanguagesRequest(), callback, AvailableLanguagesResponse.class);
    }

    @Override
    public ApiTask<?> changeLanguage(final String language, final ApiCallback<AuthStatusResponse> callback) {
        return sendWithToken(new ChangeLanguageRequest(language), callback, AuthStatusResponse.class);
    }

    /**
     * Delegates to changeLanguage, so it is signed with whatever access token is stored. The
     * pre-login calls such as preLoginInfo use the client credentials instead.
     */
    @Override
    public ApiTask<?> changeLanguageBeforeLogin(final String language, final ApiCallback<AuthStatusResponse> callback) {
        return changeLanguage(language, callback);
    }

    @Override
    public ApiTask<?> getAdditionalMenus(final ApiCallback<AdditionalMenusResponse> callback) {
        return sendWithToken(new GetAdditionalMenusRequest(), callback, AdditionalMenusResponse.class);
    }

    /**
     * The offers package names are written out in full because the simple name OffersResponse is
     * already imported from the beans package for the other overload.
     */
    @Override
    public ApiTask<?> getOffers(final ApiCallback<offers.OffersResponse> callback) {
        return sendWithToken(new offers.OffersListRequest(), callback, offers.OffersResponse.class);
    }

    @Override
    public ApiTask<?> getTemporaryActivationPage(final ApiCallback<TemporaryActivationPageResponse> callback) {
        return sendWithToken(new TemporaryActivationPageRequest(), callback, TemporaryActivationPageResponse.class);
    }

    @Override
    public ApiTask<?> getStaticServicesSection(final ApiCallback<ServicesSectionResponse> callback) {
        return sendWithToken(new StaticServicesSectionRequest(), callback, ServicesSectionResponse.class);
    }

    @Override
    public ApiTask<?> getDynamicServicesSections(final ApiCallback<DynamicServicesDto> callback) {
        return sendWithToken(new DynamicServicesSectionsRequest(), callback, DynamicServicesDto.class);
    }

    /**
     * The int id is the only value passed to the drawer request.
     */
    @Override
    public ApiTask<?> getServicesBottomDrawer(final int id, final ApiCallback<ServicesBottomDrawerResponse> callback) {
        return sendWithToken(new ServicesBottomDrawerRequest(id), callback, ServicesBottomDrawerResponse.class);
    }

    @Override
    public ApiTask<?> getPlanServiceDetails(final ApiCallback<PlanServiceDetailsResponse> callback) {
        return sendWithToken(new PlanServiceDetailsRequest(), callback, PlanServiceDetailsResponse.class);
    }

    @Override
    public ApiTask<?> getPlanParamsExtras(final ApiCallback<PlanParamsExtrasResponse> callback) {
        return sendWithToken(new PlanParamsExtrasRequest(), callback, PlanParamsExtrasResponse.class);
    }

    @Override
    public ApiTask<?> getBriteVan(final ApiCallback<BriteVanResponse> callback) {
        return sendWithToken(new BriteVanRequest(), callback, BriteVanResponse.class);
    }

    @Override
    public ApiTask<?> getPlanBundleUsage(final ApiCallback<PlanBundleUsageResponse> callback) {
        return sendWithToken(new PlanBundleUsageRequest(), callback, PlanBundleUsageResponse.class);
    }

    @Override
    public ApiTask<?> getPlanBrareTra(final ApiCallback<PlanBrareTraResponse> callback) {
        return sendWithToken(new PlanBrareTraRequest(), callback, PlanBrareTraResponse.class);
    }

    @Override
    public ApiTask<?> requestGarleRel(final ApiCallback<GarleRelResponse> callback) {
        return sendWithToken(new InterimBillShortcutsRequest(), callback, GarleRelResponse.class);
    }

    @Override
    public ApiTask<?> requestPelvoLor(final boolean isBasic, final String context, final String id, final ApiCallback<PelvoLorResponse> callback) {
        // isBasic is both stored in the request and used to pick the sender, so the bean and the
        // credentials always agree.
        final PelvoLorRequest request = new PelvoLorRequest(isBasic, context, id);
        // The basic variant is shown before login, so it goes with the client credentials.
        if (isBasic) {
            return sendWithClientCredentials(request, callback, PelvoLorResponse.class);
        }
        return sendWithToken(request, callback, PelvoLorResponse.class);
    }

    @Override
    public ApiTask<?> loadWebView(final String webViewId, final boolean isBasicAuth, final String webViewUserAgent, final String webViewPackageInfo, final ApiCallback<PageConfigResponse> callback) {
        // isBasicAuth works the same way: it goes into the bean and picks the sender. True uses
        // the client credentials without a retry policy, and false uses the token path with one.
        final LoadWebViewRequest request = new LoadWebViewRequest(webViewId, isBasicAuth, webViewUserAgent,
                webViewPackageInfo);
        if (isBasicAuth) {
            return sendWithClientCredentials(request, callback, PageConfigResponse.class);
        }
        return sendWithToken(request, callback, PageConfigResponse.class);
    }

    /**
     * Passes url where loadWebView expects webViewId, so the url ends up in LoadWebViewRequest's
     * id slot.
     */
    @Override
    public ApiTask<?> loadWebPage(final String url, final boolean isBasicAuth, final String webViewUserAgent, final String webViewPackageInfo, final ApiCallback<PageConfigResponse> callback) {
        return loadWebView(url, isBasicAuth, webViewUserAgent, webViewPackageInfo, callback);
    }

    /**
     * isHistory goes to the constructor, and forced is applied through the helper.
     */
    @Override
    public ApiTask<?> loadInvoices(final boolean isHistory, final boolean forced, final ApiCallback<InvoicesResponse> callback) {
        return sendWithToken(forced(new InvoicesRequest(isHistory), forced), callback, InvoicesResponse.class);
    }

    @Override
    public ApiTask<?> submitWebViewResponse(final String params, final String webViewId, final boolean isBasicAuth, final ApiCallback<WebViewResponse> callback) {
        // params goes to HandleWebViewRequest as one string. The sender is chosen by the same
        // isBasicAuth rule as in loadWebView.
        final HandleWebViewRequest request = new HandleWebViewRequest(params, webViewId, isBasicAuth);
        if (isBasicAuth) {
            return sendWithClientCredentials(request, callback, WebViewResponse.class);
        }
        return sendWithToken(request, callback, WebViewResponse.class);
    }

    /**
     * Marks a cacheable request as forced, so that it goes to the server past a cached answer.
     */
    private static <R extends ForcibleRequest> R forced(final R request, final boolean forced) {
        // Only the flag changes. The same bean is returned with its concrete type R, so callers
        // can go on setting fields on it.
        request.setForced(forced);
        return request;
    }

    // Reads the device identifiers and hands them to the retry policy; IMSI and IMEI are only read once.
    public void loadDeviceIdentifiers() {
        // The MAC address is fetched again on every call, and the retry policy receives the value
        // even when it has not changed.
        macAddress = DeviceInfo.getMacAddress();
        retryPolicy.setMacAddress(macAddress);

        // The IMSI is read again only while it is null or empty, and the IMEI below follows the
        // same rule. Unlike isEmptyOrZero, this test does not treat zeros as empty. Example: an
        // IMSI of "" is read again on the next call, but an IMEI of "000000000000000" is kept, so
        // registerDevice goes on sending the MAC address.
        if (imsi == null || imsi.isEmpty()) {
            imsi = DeviceInfo.getImsi(applicationContext);
            retryPolicy.setImsi(imsi);
        }

        // The retry policy hears about the IMEI only when a new value is read. If the field was
        // already set, its earlier value stays in the policy.
        if (imei == null || imei.isEmpty()) {
            imei = DeviceInfo.getImei(applicationContext);
            retryPolicy.setImei(imei);
        }
        // Logs all three identifiers under the MobileApp tag on every call, including values that
        // are null or empty.
        Logger2.log("MobileApp", "mac: " + macAddress + " imsi: " + imsi + " imei: " + imei);
    }
}
