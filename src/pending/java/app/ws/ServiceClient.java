package app.ws;

import addons.AddonsRequest;
import addons.AddonsResponse;

import android.content.Context;
import android.os.AsyncTask;

import auth.AuthStatusResponse;
import auth.AuthTokenRequest;
import bg.telenor.mytelenor.ws.beans.AuthTokenResponse;
import auth.BaseApiRequest;

import banners.BannersRequest;
import banners.BannersResponse;

import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.ws.beans.AccountRequest;
import bg.telenor.mytelenor.ws.beans.AccountResponse;
import bg.telenor.mytelenor.ws.beans.ActivationRequest;
import bg.telenor.mytelenor.ws.beans.AddNumberRequest;
import bg.telenor.mytelenor.ws.beans.AmountRequest;
import bg.telenor.mytelenor.ws.beans.AmountResponse;
import bg.telenor.mytelenor.ws.beans.AnnouncementsRequest;
import bg.telenor.mytelenor.ws.beans.AnnouncementsResponse;
import bg.telenor.mytelenor.ws.beans.ApplicationDataRequest;
import bg.telenor.mytelenor.ws.beans.ApplicationDataResponse;
import bg.telenor.mytelenor.ws.beans.AuthenticateRequest;
import bg.telenor.mytelenor.ws.beans.AuthenticateResponse;
import bg.telenor.mytelenor.ws.beans.BalanceRequest;
import bg.telenor.mytelenor.ws.beans.BalanceResponse;
import bg.telenor.mytelenor.ws.beans.CodeRequest;
import bg.telenor.mytelenor.ws.beans.CodeResponse;
import bg.telenor.mytelenor.ws.beans.ConfigurationRequest;
import bg.telenor.mytelenor.ws.beans.ConfigurationResponse;
import bg.telenor.mytelenor.ws.beans.ConfirmationRequest;
import bg.telenor.mytelenor.ws.beans.ConsumptionRequest;
import bg.telenor.mytelenor.ws.beans.ConsumptionResponse;
import bg.telenor.mytelenor.ws.beans.ContractsRequest;
import bg.telenor.mytelenor.ws.beans.ContractsResponse;
import bg.telenor.mytelenor.ws.beans.DashboardRequest;
import bg.telenor.mytelenor.ws.beans.DeactivationRequest;
import bg.telenor.mytelenor.ws.beans.DetailsRequest;
import bg.telenor.mytelenor.ws.beans.DetailsResponse;
import bg.telenor.mytelenor.ws.beans.EmailRequest;
import bg.telenor.mytelenor.ws.beans.FeedbackRequest;
import bg.telenor.mytelenor.ws.beans.HistoryRequest;
import bg.telenor.mytelenor.ws.beans.HistoryResponse;
import bg.telenor.mytelenor.ws.beans.ImsiCheckRequest;
import bg.telenor.mytelenor.ws.beans.ImsiRequest;
import bg.telenor.mytelenor.ws.beans.InvoiceDocumentRequest;
import bg.telenor.mytelenor.ws.beans.InvoiceDocumentResponse;
import bg.telenor.mytelenor.ws.beans.InvoicesRequest;
import app.invoices.InvoicesResponse;
import bg.telenor.mytelenor.ws.beans.ItemListRequest;
import bg.telenor.mytelenor.ws.beans.ItemListResponse;
import bg.telenor.mytelenor.ws.beans.LocationRequest;
import bg.telenor.mytelenor.ws.beans.LocationResponse;
import bg.telenor.mytelenor.ws.beans.LoginByParoleRequest;
import bg.telenor.mytelenor.ws.beans.LoginByParoleResponse;
import bg.telenor.mytelenor.ws.beans.LogoutRequest;
import bg.telenor.mytelenor.ws.beans.LookupRequest;
import bg.telenor.mytelenor.ws.beans.LookupResponse;
import bg.telenor.mytelenor.ws.beans.MenuRequest;
import bg.telenor.mytelenor.ws.beans.MenuResponse;
import bg.telenor.mytelenor.ws.beans.MsisdnInfoRequest;
import bg.telenor.mytelenor.ws.beans.NetworkInfoRequest;
import bg.telenor.mytelenor.ws.beans.NetworkInfoResponse;
import bg.telenor.mytelenor.ws.beans.NotificationsRequest;
import bg.telenor.mytelenor.ws.beans.NotificationsResponse;
import bg.telenor.mytelenor.ws.beans.OfferActivationRequest;
import bg.telenor.mytelenor.ws.beans.OfferActivationResponse;
import bg.telenor.mytelenor.ws.beans.OfferListRequest;
import bg.telenor.mytelenor.ws.beans.OfferListResponse;
import bg.telenor.mytelenor.ws.beans.OfferRequest;
import bg.telenor.mytelenor.ws.beans.OfferResponse;
import bg.telenor.mytelenor.ws.beans.OptionItem;
import bg.telenor.mytelenor.ws.beans.OptionsRequest;
import bg.telenor.mytelenor.ws.beans.PackagesByAmountRequest;
import bg.telenor.mytelenor.ws.beans.PackagesByTypeRequest;
import bg.telenor.mytelenor.ws.beans.PackagesResponse;
import bg.telenor.mytelenor.ws.beans.PaymentTypeRequest;
import bg.telenor.mytelenor.ws.beans.PaymentTypeResponse;
import bg.telenor.mytelenor.ws.beans.PreLoginCheckRequest;
import bg.telenor.mytelenor.ws.beans.PreLoginCheckResponse;
import bg.telenor.mytelenor.ws.beans.Preference;
import bg.telenor.mytelenor.ws.beans.PreferencesRequest;
import bg.telenor.mytelenor.ws.beans.PromotionsRequest;
import bg.telenor.mytelenor.ws.beans.PromotionsResponse;
import bg.telenor.mytelenor.ws.beans.PushTokenRequest;
import bg.telenor.mytelenor.ws.beans.RatingRequest;
import bg.telenor.mytelenor.ws.beans.RegisterDeviceRequest;
import bg.telenor.mytelenor.ws.beans.RegisterDeviceResponse;
import bg.telenor.mytelenor.ws.beans.RewardsRequest;
import bg.telenor.mytelenor.ws.beans.RewardsResponse;
import bg.telenor.mytelenor.ws.beans.SearchRequest;
import bg.telenor.mytelenor.ws.beans.SearchResponse;
import bg.telenor.mytelenor.ws.beans.SelectionRequest;
import bg.telenor.mytelenor.ws.beans.ServiceActionRequest;
import bg.telenor.mytelenor.ws.beans.ServiceActionResponse;
import bg.telenor.mytelenor.ws.beans.ServiceRequest;
import bg.telenor.mytelenor.ws.beans.ServiceResponse;
import bg.telenor.mytelenor.ws.beans.SettingRequest;
import bg.telenor.mytelenor.ws.beans.SettingResponse;
import bg.telenor.mytelenor.ws.beans.StatusRequest;
import bg.telenor.mytelenor.ws.beans.StatusResponse;
import bg.telenor.mytelenor.ws.beans.SubscriberDataRequest;
import bg.telenor.mytelenor.ws.beans.SubscriberDataResponse;
import bg.telenor.mytelenor.ws.beans.SubscriptionListRequest;
import bg.telenor.mytelenor.ws.beans.SubscriptionListResponse;
import bg.telenor.mytelenor.ws.beans.SummaryRequest;
import bg.telenor.mytelenor.ws.beans.SummaryResponse;
import bg.telenor.mytelenor.ws.beans.TransferRequest;
import bg.telenor.mytelenor.ws.beans.TravelerEntry;
import bg.telenor.mytelenor.ws.beans.UpdateTravelersRequest;
import bg.telenor.mytelenor.ws.beans.UsageRequest;
import bg.telenor.mytelenor.ws.beans.UserInfoRequest;
import bg.telenor.mytelenor.ws.beans.UserInfoResponse;
import bg.telenor.mytelenor.ws.beans.ValidateTokenRequest;
import bg.telenor.mytelenor.ws.beans.ValidateTokenResponse;
import bg.telenor.mytelenor.ws.beans.VerificationRequest;
import bg.telenor.mytelenor.ws.beans.VerificationResponse;
import bg.telenor.mytelenor.ws.beans.VoucherCheckRequest;
import bg.telenor.mytelenor.ws.beans.VoucherRequest;
import bg.telenor.mytelenor.ws.beans.VoucherResponse;
import bg.telenor.mytelenor.ws.beans.WidgetRequest;
import bg.telenor.mytelenor.ws.beans.WidgetResponse;
import bg.telenor.mytelenor.ws.beans.daldaVex.ConsentStatusRequest;
import bg.telenor.mytelenor.ws.beans.daldaVex.TasResultResponse;
import bg.telenor.mytelenor.ws.beans.daldaVex.TripsRequest;
import bg.telenor.mytelenor.ws.beans.daldaVex.TripsResponse;
import bg.telenor.mytelenor.ws.beans.daldaVex.documents.DocumentsRequest;
import bg.telenor.mytelenor.ws.beans.daldaVex.documents.DocumentsResponse;
import bg.telenor.mytelenor.ws.beans.daldaVex.otp.CancelOtpRequest;
import bg.telenor.mytelenor.ws.beans.daldaVex.otp.ConfirmOtpRequest;
import bg.telenor.mytelenor.ws.beans.daldaVex.otp.OtpScreenResponse;
import bg.telenor.mytelenor.ws.beans.daldaVex.otp.SendOtpRequest;
import bg.telenor.mytelenor.ws.beans.daldaVex.otp.VerifyOtpRequest;
import bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo.PolicyholderDetails;
import bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo.PolicyholderInfoRequest;
import bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo.PolicyholderInfoResponse;
import bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo.PolicyholderItem;
import bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo.SavePolicyholderInfoRequest;
import bg.telenor.mytelenor.ws.beans.daldaVex.travelers.confirmTrip.ConfirmTripRequest;
import bg.telenor.mytelenor.ws.beans.daldaVex.travelers.manageTraveler.ManageTravelerRequest;
import bg.telenor.mytelenor.ws.beans.daldaVex.travelers.manageTraveler.ManageTravelerResponse;

import app.model.ServicesBottomDrawerRequest;
import app.model.ServicesBottomDrawerResponse;

import com.google.gson.Gson;

import config.AuthSettings;

import consent.ConsentAccountRequest;
import consent.ConsentDataRequest;

import consentinfo.ConsentRequest;
import consentinfo.ConsentResponse;

import dashboard.DashboardResponse;

import defaults.DefaultRequest;

import destinations.DestinationsRequest;
import destinations.DestinationsResponse;

import device.DeviceInfo;

import plan.braretra.PlanBrareTraRequest;
import plan.braretra.PlanBrareTraResponse;

import app.dynamic.services.DynamicServicesDto;
import dynamicservices.DynamicServicesRequest;

import events.EventPayload;
import events.EventRequest;

import home.HomeRequest;
import home.HomeResponse;

import items.ItemRequest;
import items.ItemResponse;

import java.util.List;

import app.pelvolor.PelvoLorRequest;
import app.pelvolor.PelvoLorResponse;

import app.language.AvailableLanguagesRequest;
import app.language.AvailableLanguagesResponse;

import sales.legal.LegalInfoResponse;
import sales.legal.TasLegalInfoRequest;

import logging.Logger2;

import tasks.ApiCallback;
import tasks.ApiTask;
import network.RetryPolicy;

import payment.ExecuteWalletPaymentRequest;
import walletpayment.ExecuteWalletPaymentResponse;
import walletpayment.ExecuteWalletRechargePaymentRequest;

import app.planservice.PlanServiceDetailsRequest;
import app.planservice.PlanServiceDetailsResponse;

import planoverview.PlanOverviewRequest;
import planoverview.PlanOverviewResponse;

import app.popup.PopUpDetailsRequest;
import app.popup.PopUpDetailsResponse;

import app.prelogin.PreLoginInfoRequest;
import app.prelogin.PreLoginInfoResponse;

import profile.ProfileRequest;
import profile.ProfileResponse;

import servicescatalog.CompleteServicesSectionRequest;
import servicescatalog.CompleteServicesSectionResponse;

import servicesection.ServicesSectionResponse;
import servicesection.StaticServicesSectionRequest;

import britevan.BriteVanRequest;
import britevan.BriteVanResponse;

import status.StatusUpdateRequest;

import app.core2.SharedPreferencesManager;

import app.subscriber.SubscriberDeviceInfoRequest;
import app.subscriber.SubscriberInfoResponse;
import app.subscriber.SubscriberTariffInfoRequest;

import tas.TasDataRequest;
import tas.TasDataResponse;

import app.model3.Traveler;
import app.model3.TravelersRequest;
import app.model3.TravelersResponse;

import travelotp.OtpScreenRequest;
import travelotp.PolicyOtpRequest;

import types.TypedRequest;
import types.TypedResponse;

import usage.UsageResponse;

/**
 * Every endpoint here follows the same steps. It builds a request and attaches an auth header, the
 * device id header and the platform user agent. It then starts a new ApiTask on the shared thread
 * pool and returns it. There are two auth modes. Requests signed with the stored bearer token also
 * get the shared retry policy. Requests signed with the fixed client basic credentials never get
 * it, and they never read the stored token. fetchAnnouncements is the one bearer request without
 * the retry policy, and registerDevice is the one request without a device id header.
 */
public class ServiceClient implements ServiceApi {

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
     * Sends the list as given; this method does not check for an empty list, a null list or
     * duplicates.
     */
    @Override
    public ApiTask<?> sendItemList(final List<String> items, final ApiCallback<ItemListResponse> callback) {
        // A new task is made for every call because an AsyncTask can be executed only once. The
        // response class is passed in explicitly because the generic type is erased at run time.
        final ApiTask<ItemListResponse> apiTask = new ApiTask<>(callback, ItemListResponse.class);
        final BaseApiRequest request = new ItemListRequest(items);
        // The token is read now. A request built before a new token is stored keeps the old one.
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        // Set before execution starts. Once executeOnExecutor returns, the task may already be
        // running on another thread.
        apiTask.setRetryPolicy(retryPolicy);
        // The thread pool executor lets requests run side by side instead of queueing one behind
        // another as AsyncTask.execute would. Callbacks for separate calls can therefore arrive in
        // any order.
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        // The task is returned so the caller can keep it; this client holds no reference to it.
        return apiTask;
    }

    /**
     * useBasicAuth both chooses the auth mode and is sent inside the request body. With basic
     * auth, the stored access token is not read and no retry policy is attached. The device id
     * header is added in both branches.
     */
    @Override
    public ApiTask<?> authenticate(final String deviceId, final boolean useBasicAuth, final String pin,
                                   final String appVersion, final ApiCallback<AuthenticateResponse> callback) {
        final ApiTask<AuthenticateResponse> apiTask = new ApiTask<>(callback, AuthenticateResponse.class);
        final BaseApiRequest request = new AuthenticateRequest(deviceId, useBasicAuth, pin, appVersion);

        // Only the bearer branch gets the retry policy. Keep that pairing if another branch is
        // added.
        if (useBasicAuth) {
            request.setBasicAuth("app-client", "YOUR_BASIC_AUTH_PASSWORD");
        } else {
            request.addAuthBearerHeader(headerProvider.getAccessToken());
            apiTask.setRetryPolicy(retryPolicy);
        }
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchPlanBrareTra(final ApiCallback<PlanBrareTraResponse> callback) {
        final ApiTask<PlanBrareTraResponse> apiTask = new ApiTask<>(callback, PlanBrareTraResponse.class);
        final BaseApiRequest request = new PlanBrareTraRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchMsisdnInfo(final String userMsisdn, final ApiCallback<AuthStatusResponse> callback) {
        final ApiTask<AuthStatusResponse> apiTask = new ApiTask<>(callback, AuthStatusResponse.class);
        final BaseApiRequest request = new MsisdnInfoRequest(userMsisdn);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchLegalInfo(final ApiCallback<LegalInfoResponse> callback) {
        final ApiTask<LegalInfoResponse> apiTask = new ApiTask<>(callback, LegalInfoResponse.class);
        final BaseApiRequest request = new TasLegalInfoRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * The three values are passed to the request unchanged, and the reply is read as
     * AuthStatusResponse.
     */
    @Override
    public ApiTask<?> updateConsentData(final boolean isGlobal, final boolean isViewed,
                                        final String deepLinkUrl, final ApiCallback<AuthStatusResponse> callback) {
        final ApiTask<AuthStatusResponse> apiTask = new ApiTask<>(callback, AuthStatusResponse.class);
        final BaseApiRequest request = new ConsentDataRequest(isGlobal, isViewed, deepLinkUrl);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * The IMSI in the body comes from the cached field, not from value. It is null if no IMSI has
     * been read yet. value goes to the constructor as a separate field.
     */
    @Override
    public ApiTask<?> sendImsiRequest(final String value, final ApiCallback<AuthStatusResponse> callback) {
        final ApiTask<AuthStatusResponse> apiTask = new ApiTask<>(callback, AuthStatusResponse.class);
        final ImsiRequest request = new ImsiRequest(value);
        request.setImsi(imsi);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * forced is set on the request object itself; the headers and the task do not depend on it.
     */
    @Override
    public ApiTask<?> fetchStatus(final boolean forced, final ApiCallback<StatusResponse> callback) {
        final ApiTask<StatusResponse> apiTask = new ApiTask<>(callback, StatusResponse.class);
        final StatusRequest request = new StatusRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        request.setForced(forced);
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchPolicyholderInfo(final ApiCallback<PolicyholderInfoResponse> callback) {
        final ApiTask<PolicyholderInfoResponse> apiTask = new ApiTask<>(callback, PolicyholderInfoResponse.class);
        final BaseApiRequest request = new PolicyholderInfoRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * Signed only with the client basic credentials. There is no bearer token, no device id header
     * and no retry policy, so the request carries only the arguments and the cached identifiers.
     * Unlike most methods, it returns the typed task.
     */
    @Override
    public ApiTask<RegisterDeviceResponse> registerDevice(final String pushToken, final String phoneManufacturer,
                                                          final String androidVersion, final String sdkVersion,
                                                          final String phoneType, final String applicationVersion,
                                                          final ApiCallback<RegisterDeviceResponse> callback) {
        final ApiTask<RegisterDeviceResponse> apiTask = new ApiTask<>(callback, RegisterDeviceResponse.class);

        // For example, with an IMEI of null, "" or "000000000000000", the cached MAC is sent. With
        // any other IMEI an empty string takes the MAC's place. IMSI and IMEI are sent as cached,
        // null included.
        BaseApiRequest request;

        // The MAC address is only sent when no usable IMEI is available.
        request = new RegisterDeviceRequest(pushToken, phoneManufacturer, androidVersion, sdkVersion, phoneType,
                applicationVersion, isEmptyOrZero(imei) ? macAddress : "", imsi, imei);

        addPlatformHeader(request);

        request.setBasicAuth("app-client", "YOUR_BASIC_AUTH_PASSWORD");

        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchTravelOtp(final ApiCallback<OtpScreenResponse> callback) {
        final ApiTask<OtpScreenResponse> apiTask = new ApiTask<>(callback, OtpScreenResponse.class);
        final BaseApiRequest request = new OtpScreenRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchDetails(final String id, final ApiCallback<DetailsResponse> callback) {
        final ApiTask<DetailsResponse> apiTask = new ApiTask<>(callback, DetailsResponse.class);
        final BaseApiRequest request = new DetailsRequest(id);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchPlanOverview(final ApiCallback<PlanOverviewResponse> callback) {
        final ApiTask<PlanOverviewResponse> apiTask = new ApiTask<>(callback, PlanOverviewResponse.class);
        final BaseApiRequest request = new PlanOverviewRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * Same shape as executeWalletPayment but builds the recharge request; both read the reply as
     * ExecuteWalletPaymentResponse. The amount is passed as a double with no rounding or range
     * check here, so negative or NaN values pass through unchanged.
     */
    @Override
    public ApiTask<?> executeWalletRechargePayment(final double paymentAmount, final String paymentId,
                                                   final String description, final String customerId,
                                                   final String locale, final String phoneNumber,
                                                   final ApiCallback<ExecuteWalletPaymentResponse> callback) {
        final ApiTask<ExecuteWalletPaymentResponse> apiTask = new ApiTask<>(callback, ExecuteWalletPaymentResponse.class);
        final BaseApiRequest request = new ExecuteWalletRechargePaymentRequest(paymentAmount, paymentId, description,
                customerId, locale, phoneNumber);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * amount is passed through as a double with no rounding or range check.
     */
    @Override
    public ApiTask<?> sendAmount(final double amount, final String reference, final String description,
                                 final ApiCallback<AmountResponse> callback) {
        final ApiTask<AmountResponse> apiTask = new ApiTask<>(callback, AmountResponse.class);
        final BaseApiRequest request = new AmountRequest(amount, reference, description);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> sendConfirmation(final String value, final ApiCallback<AuthStatusResponse> callback) {
        final ApiTask<AuthStatusResponse> apiTask = new ApiTask<>(callback, AuthStatusResponse.class);
        final BaseApiRequest request = new ConfirmationRequest(value);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * A null userMsisdn builds the plain request and ignores subscriberType. Any other value, the
     * empty string included, goes through forSubscriber. isAnotherUser is stored as the request's
     * forced flag.
     */
    @Override
    public ApiTask<?> fetchSubscriberData(final boolean isAnotherUser, final String userMsisdn,
                                          final String subscriberType, final ApiCallback<SubscriberDataResponse> callback) {
        final ApiTask<SubscriberDataResponse> apiTask = new ApiTask<>(callback, SubscriberDataResponse.class);
        final SubscriberDataRequest request;
        // Only null selects the plain request. An empty MSISDN still builds a subscriber-specific
        // one.
        if (userMsisdn == null) {
            request = new SubscriberDataRequest();
        } else {
            request = SubscriberDataRequest.forSubscriber(userMsisdn, subscriberType);
        }
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        request.setForced(isAnotherUser);
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * The traveler list is handed over as is; this method does not check for an empty list, a null
     * list or duplicates.
     */
    @Override
    public ApiTask<?> updateTravelers(final String uuid, final List<TravelerEntry> travelers,
                                      final ApiCallback<AuthStatusResponse> callback) {
        final ApiTask<AuthStatusResponse> apiTask = new ApiTask<>(callback, AuthStatusResponse.class);
        final BaseApiRequest request = new UpdateTravelersRequest(uuid, travelers);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchAccount(final boolean forced, final ApiCallback<AccountResponse> callback) {
        final ApiTask<AccountResponse> apiTask = new ApiTask<>(callback, AccountResponse.class);
        final AccountRequest request = new AccountRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        request.setForced(forced);
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchTasData(final boolean forced, final ApiCallback<TasDataResponse> callback) {
        final ApiTask<TasDataResponse> apiTask = new ApiTask<>(callback, TasDataResponse.class);
        final TasDataRequest request = new TasDataRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        request.setForced(forced);
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * Both coordinates are passed unchecked, with no range or NaN test here.
     */
    @Override
    public ApiTask<?> fetchByLocation(final double longitude, final double altitude,
                                      final ApiCallback<LocationResponse> callback) {
        final ApiTask<LocationResponse> apiTask = new ApiTask<>(callback, LocationResponse.class);
        final BaseApiRequest request = new LocationRequest(longitude, altitude);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * recordId is boxed and may be null; it is passed to the request unchanged.
     */
    @Override
    public ApiTask<?> fetchServicesBottomDrawer(final Integer recordId,
                                                final ApiCallback<ServicesBottomDrawerResponse> callback) {
        final ApiTask<ServicesBottomDrawerResponse> apiTask = new ApiTask<>(callback, ServicesBottomDrawerResponse.class);
        final BaseApiRequest request = new ServicesBottomDrawerRequest(recordId);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchAvailableLanguages(final ApiCallback<AvailableLanguagesResponse> callback) {
        final ApiTask<AvailableLanguagesResponse> apiTask = new ApiTask<>(callback, AvailableLanguagesResponse.class);
        final BaseApiRequest request = new AvailableLanguagesRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchPaymentType(final String userMsisdn, final String paymentType,
                                       final ApiCallback<PaymentTypeResponse> callback) {
        final ApiTask<PaymentTypeResponse> apiTask = new ApiTask<>(callback, PaymentTypeResponse.class);
        final BaseApiRequest request = new PaymentTypeRequest(userMsisdn, paymentType);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchOfferList(final ApiCallback<OfferListResponse> callback) {
        final ApiTask<OfferListResponse> apiTask = new ApiTask<>(callback, OfferListResponse.class);
        final BaseApiRequest request = new OfferListRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * Both traveler objects go to the request unchanged, together with the action string; this
     * method does not check whether either is null.
     */
    @Override
    public ApiTask<?> manageTraveler(final String action, final Traveler newTraveler,
                                     final Traveler oldTraveler, final ApiCallback<ManageTravelerResponse> callback) {
        final ApiTask<ManageTravelerResponse> apiTask = new ApiTask<>(callback, ManageTravelerResponse.class);
        final BaseApiRequest request = new ManageTravelerRequest(action, newTraveler, oldTraveler);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchServicesSection(final ApiCallback<ServicesSectionResponse> callback) {
        final ApiTask<ServicesSectionResponse> apiTask = new ApiTask<>(callback, ServicesSectionResponse.class);
        final BaseApiRequest request = new StaticServicesSectionRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchSummary(final boolean forced, final ApiCallback<SummaryResponse> callback) {
        final ApiTask<SummaryResponse> apiTask = new ApiTask<>(callback, SummaryResponse.class);
        final SummaryRequest request = new SummaryRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        request.setForced(forced);
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * The accessToken argument travels inside the request body with the voucher fields. The
     * Authorization header still carries the stored token from headerProvider, and this method
     * does not compare the two.
     */
    @Override
    public ApiTask<?> submitVoucher(final String phoneNumber, final String voucherDigit,
                                    final String voucherPin, final String accessToken,
                                    final String keep, final ApiCallback<VoucherResponse> callback) {
        final ApiTask<VoucherResponse> apiTask = new ApiTask<>(callback, VoucherResponse.class);
        final BaseApiRequest request = new VoucherRequest(phoneNumber, voucherDigit, voucherPin, accessToken, keep);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * typeAuthentication must not be null, because equalsIgnoreCase is called on it. A
     * case-insensitive match with the VALUE_BASIC value selects the client basic credentials with
     * no retry policy. Any other string selects the stored bearer token with the retry policy.
     */
    @Override
    public ApiTask<?> fetchPopUpDetails(final long deepLinkId, final String typeAuthentication,
                                        final ApiCallback<PopUpDetailsResponse> callback) {
        final ApiTask<PopUpDetailsResponse> apiTask = new ApiTask<>(callback, PopUpDetailsResponse.class);
        final BaseApiRequest request = new PopUpDetailsRequest(deepLinkId);

        // Both "BASIC" and "basic" match here if that is the configured value, because case is
        // ignored.
        if (typeAuthentication.equalsIgnoreCase(AuthSettings.Option.VALUE_BASIC.getValue())) {
            request.setBasicAuth("app-client", "YOUR_BASIC_AUTH_PASSWORD");
        } else {
            request.addAuthBearerHeader(headerProvider.getAccessToken());
            apiTask.setRetryPolicy(retryPolicy);
        }
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * The owner and traveler list go to the request unchanged. The reply is read as
     * OtpScreenResponse, as in requestPolicyOtp and savePolicyholderInfo.
     */
    @Override
    public ApiTask<?> confirmTrip(final Traveler confirmedContractOwner, final List<Traveler> confirmedTravelers,
                                  final ApiCallback<OtpScreenResponse> callback) {
        final ApiTask<OtpScreenResponse> apiTask = new ApiTask<>(callback, OtpScreenResponse.class);
        final BaseApiRequest request = new ConfirmTripRequest(confirmedContractOwner, confirmedTravelers);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * Signed with the client basic credentials only, so the stored access token is not read and no
     * retry policy is attached. Returns the typed task.
     */
    @Override
    public ApiTask<LoginByParoleResponse> loginByParole(final boolean forced, final String tariff,
                                                        final ApiCallback<LoginByParoleResponse> callback) {
        final ApiTask<LoginByParoleResponse> apiTask = new ApiTask<>(callback, LoginByParoleResponse.class);
        final BaseApiRequest request = new LoginByParoleRequest(forced, tariff);
        request.setBasicAuth("app-client", "YOUR_BASIC_AUTH_PASSWORD");
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * Builds a PolicyOtpRequest from the same two arguments savePolicyholderInfo takes; the
     * request class is the only difference between the two methods.
     */
    @Override
    public ApiTask<?> requestPolicyOtp(final List<PolicyholderItem> policyholders, final PolicyholderDetails details,
                                       final ApiCallback<OtpScreenResponse> callback) {
        final ApiTask<OtpScreenResponse> apiTask = new ApiTask<>(callback, OtpScreenResponse.class);
        final BaseApiRequest request = new PolicyOtpRequest(policyholders, details);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> sendActivation(final String value, final ApiCallback<AuthStatusResponse> callback) {
        final ApiTask<AuthStatusResponse> apiTask = new ApiTask<>(callback, AuthStatusResponse.class);
        final BaseApiRequest request = new ActivationRequest(value);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * Same arguments and reply type as requestPolicyOtp, but sent as a
     * SavePolicyholderInfoRequest.
     */
    @Override
    public ApiTask<?> savePolicyholderInfo(final List<PolicyholderItem> policyholders,
                                           final PolicyholderDetails details,
                                           final ApiCallback<OtpScreenResponse> callback) {
        final ApiTask<OtpScreenResponse> apiTask = new ApiTask<>(callback, OtpScreenResponse.class);
        final BaseApiRequest request = new SavePolicyholderInfoRequest(policyholders, details);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchProfile(final ApiCallback<ProfileResponse> callback) {
        final ApiTask<ProfileResponse> apiTask = new ApiTask<>(callback, ProfileResponse.class);
        final BaseApiRequest request = new ProfileRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchBalance(final boolean forced, final ApiCallback<BalanceResponse> callback) {
        final ApiTask<BalanceResponse> apiTask = new ApiTask<>(callback, BalanceResponse.class);
        final BalanceRequest request = new BalanceRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        request.setForced(forced);
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchSubscriptionList(final ApiCallback<SubscriptionListResponse> callback) {
        final ApiTask<SubscriptionListResponse> apiTask = new ApiTask<>(callback, SubscriptionListResponse.class);
        final BaseApiRequest request = new SubscriptionListRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * itemToFocus is set through a setter after construction and may be null.
     */
    @Override
    public ApiTask<?> fetchItem(final String itemToFocus, final ApiCallback<ItemResponse> callback) {
        final ApiTask<ItemResponse> apiTask = new ApiTask<>(callback, ItemResponse.class);
        final ItemRequest request = new ItemRequest();
        request.setItemIdOnFocus(itemToFocus);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * dataCategory is sent as a raw int with no range check here.
     */
    @Override
    public ApiTask<?> sendConsent(final String pushToken, final int dataCategory, final String deepLinkUrl,
                                  final ApiCallback<ConsentResponse> callback) {
        final ApiTask<ConsentResponse> apiTask = new ApiTask<>(callback, ConsentResponse.class);
        final BaseApiRequest request = new ConsentRequest(pushToken, dataCategory, deepLinkUrl);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchCompleteServicesSection(final ApiCallback<CompleteServicesSectionResponse> callback) {
        final ApiTask<CompleteServicesSectionResponse> apiTask = new ApiTask<>(callback, CompleteServicesSectionResponse.class);
        final BaseApiRequest request = new CompleteServicesSectionRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> lookup(final String query, final ApiCallback<LookupResponse> callback) {
        final ApiTask<LookupResponse> apiTask = new ApiTask<>(callback, LookupResponse.class);
        final BaseApiRequest request = new LookupRequest(query);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * Builds a ConsentStatusRequest from the push token and deep link, and reads the reply as
     * TasResultResponse.
     */
    @Override
    public ApiTask<?> fetchDaldaVex(final String pushToken, final String deepLinkUrl,
                                            final ApiCallback<TasResultResponse> callback) {
        final ApiTask<TasResultResponse> apiTask = new ApiTask<>(callback, TasResultResponse.class);
        final BaseApiRequest request = new ConsentStatusRequest(pushToken, deepLinkUrl);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> sendTransfer(final String sender, final String recipient,
                                   final ApiCallback<AuthStatusResponse> callback) {
        final ApiTask<AuthStatusResponse> apiTask = new ApiTask<>(callback, AuthStatusResponse.class);
        final BaseApiRequest request = new TransferRequest(sender, recipient);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * offerId is boxed and may be null; it is passed through unchanged.
     */
    @Override
    public ApiTask<?> fetchOffer(final Long offerId, final ApiCallback<OfferResponse> callback) {
        final ApiTask<OfferResponse> apiTask = new ApiTask<>(callback, OfferResponse.class);
        final BaseApiRequest request = new OfferRequest(offerId);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> sendSelection(final String id, final List<String> selectedItems,
                                    final ApiCallback<AuthStatusResponse> callback) {
        final ApiTask<AuthStatusResponse> apiTask = new ApiTask<>(callback, AuthStatusResponse.class);
        final BaseApiRequest request = new SelectionRequest(id, selectedItems);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * The push token goes in the body through a setter. The request is signed with the client
     * basic credentials, so the stored access token is not read and no retry policy is attached.
     */
    @Override
    public ApiTask<?> sendPushToken(final String token, final ApiCallback<AuthStatusResponse> callback) {
        final ApiTask<AuthStatusResponse> apiTask = new ApiTask<>(callback, AuthStatusResponse.class);
        final PushTokenRequest request = new PushTokenRequest();
        request.setPushToken(token);
        request.setBasicAuth("app-client", "YOUR_BASIC_AUTH_PASSWORD");
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchHome(final ApiCallback<HomeResponse> callback) {
        final ApiTask<HomeResponse> apiTask = new ApiTask<>(callback, HomeResponse.class);
        final BaseApiRequest request = new HomeRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchNotifications(final ApiCallback<NotificationsResponse> callback) {
        final ApiTask<NotificationsResponse> apiTask = new ApiTask<>(callback, NotificationsResponse.class);
        final BaseApiRequest request = new NotificationsRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchBanners(final ApiCallback<BannersResponse> callback) {
        final ApiTask<BannersResponse> apiTask = new ApiTask<>(callback, BannersResponse.class);
        final BaseApiRequest request = new BannersRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * ConsumptionRequest.create builds the body from the three strings, and anotherUserData
     * becomes the forced flag.
     */
    @Override
    public ApiTask<?> fetchConsumption(final boolean anotherUserData, final String phoneNumber,
                                       final String voucherDigit, final String voucherPin,
                                       final ApiCallback<ConsumptionResponse> callback) {
        final ApiTask<ConsumptionResponse> apiTask = new ApiTask<>(callback, ConsumptionResponse.class);
        final ConsumptionRequest request = ConsumptionRequest.create(phoneNumber, voucherDigit, voucherPin);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        request.setForced(anotherUserData);
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> performServiceAction(final String serviceAction, final String serviceName,
                                           final ApiCallback<ServiceActionResponse> callback) {
        final ApiTask<ServiceActionResponse> apiTask = new ApiTask<>(callback, ServiceActionResponse.class);
        final BaseApiRequest request = new ServiceActionRequest(serviceAction, serviceName);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    // Reads the device identifiers and hands them to the retry policy; IMSI and IMEI are only read once.
    @Override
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

    /**
     * anotherUserInfoData is stored as the request's forced flag.
     */
    @Override
    public ApiTask<?> fetchUserInfo(final boolean anotherUserInfoData, final ApiCallback<UserInfoResponse> callback) {
        final ApiTask<UserInfoResponse> apiTask = new ApiTask<>(callback, UserInfoResponse.class);
        final UserInfoRequest request = new UserInfoRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        request.setForced(anotherUserInfoData);
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> updateStatus(final String name, final String status,
                                   final ApiCallback<AuthStatusResponse> callback) {
        final ApiTask<AuthStatusResponse> apiTask = new ApiTask<>(callback, AuthStatusResponse.class);
        final BaseApiRequest request = new StatusUpdateRequest(name, status);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * The IMSI comes from the cached field and may be null. dataVersion and applicationType are
     * set as given.
     */
    @Override
    public ApiTask<?> fetchApplicationData(final String dataVersion, final int applicationType,
                                           final ApiCallback<ApplicationDataResponse> callback) {
        final ApiTask<ApplicationDataResponse> apiTask = new ApiTask<>(callback, ApplicationDataResponse.class);
        final ApplicationDataRequest request = new ApplicationDataRequest();
        request.setImsi(imsi);
        request.setApplicationType(applicationType);
        request.setDataVersion(dataVersion);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchRewards(final ApiCallback<RewardsResponse> callback) {
        final ApiTask<RewardsResponse> apiTask = new ApiTask<>(callback, RewardsResponse.class);
        final BaseApiRequest request = new RewardsRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * Signed with the client basic credentials only, so the stored access token is not read and no
     * retry policy is attached.
     */
    @Override
    public ApiTask<?> fetchConfiguration(final ApiCallback<ConfigurationResponse> callback) {
        final ApiTask<ConfigurationResponse> apiTask = new ApiTask<>(callback, ConfigurationResponse.class);
        final BaseApiRequest request = new ConfigurationRequest();
        request.setBasicAuth("app-client", "YOUR_BASIC_AUTH_PASSWORD");
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * Signed with the client basic credentials, with no bearer token and no retry policy.
     */
    @Override
    public ApiTask<?> fetchPreLoginInfo(final ApiCallback<PreLoginInfoResponse> callback) {
        final ApiTask<PreLoginInfoResponse> apiTask = new ApiTask<>(callback, PreLoginInfoResponse.class);
        final BaseApiRequest request = new PreLoginInfoRequest();
        addPlatformHeader(request);
        request.setBasicAuth("app-client", "YOUR_BASIC_AUTH_PASSWORD");
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> updateConsentAccount(final String sessionId, final boolean forced,
                                           final String redirectUrl, final ApiCallback<AuthStatusResponse> callback) {
        final ApiTask<AuthStatusResponse> apiTask = new ApiTask<>(callback, AuthStatusResponse.class);
        final BaseApiRequest request = new ConsentAccountRequest(sessionId, forced, redirectUrl);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> logout(final ApiCallback<AuthStatusResponse> callback) {
        final ApiTask<AuthStatusResponse> apiTask = new ApiTask<>(callback, AuthStatusResponse.class);
        final BaseApiRequest request = new LogoutRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * authorizationToken goes into the request body. The Authorization header still uses the
     * stored access token.
     */
    @Override
    public ApiTask<?> activateOffer(final int offerId, final String date,
                                    final String authorizationToken, final ApiCallback<OfferActivationResponse> callback) {
        final ApiTask<OfferActivationResponse> apiTask = new ApiTask<>(callback, OfferActivationResponse.class);
        final BaseApiRequest request = new OfferActivationRequest(offerId, date, authorizationToken);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * Sends the email, password and phone number in the body, signed with the client basic
     * credentials; the stored access token is not read. IMEI, IMSI and MAC are attached from the
     * cache, null included. Unlike registerDevice, the MAC is sent whatever the IMEI holds.
     */
    @Override
    public ApiTask<AuthTokenResponse> requestTokenWithPhone(final String email, final String password,
                                                            final String phoneNumber,
                                                            final ApiCallback<AuthTokenResponse> callback) {
        final ApiTask<AuthTokenResponse> apiTask = new ApiTask<>(callback, AuthTokenResponse.class);
        final AuthTokenRequest request = AuthTokenRequest.withPhone(email, password, phoneNumber);
        request.setBasicAuth("app-client", "YOUR_BASIC_AUTH_PASSWORD");
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        request.setImei(imei);
        request.setImsi(imsi);
        request.setWifiMac(macAddress);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> verifyOtp(final String otpCode, final String transactionId,
                                final ApiCallback<OtpScreenResponse> callback) {
        final ApiTask<OtpScreenResponse> apiTask = new ApiTask<>(callback, OtpScreenResponse.class);
        final BaseApiRequest request = new VerifyOtpRequest(otpCode, transactionId);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> sendOtp(final String phoneNumber, final ApiCallback<AuthStatusResponse> callback) {
        final ApiTask<AuthStatusResponse> apiTask = new ApiTask<>(callback, AuthStatusResponse.class);
        final BaseApiRequest request = new SendOtpRequest(phoneNumber);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * Same as requestTokenWithPhone without the phone number. It attaches the same identifiers,
     * uses the same basic credentials, returns the typed task and attaches no retry policy.
     */
    @Override
    public ApiTask<AuthTokenResponse> requestToken(final String email, final String password,
                                                   final ApiCallback<AuthTokenResponse> callback) {
        final ApiTask<AuthTokenResponse> apiTask = new ApiTask<>(callback, AuthTokenResponse.class);
        final AuthTokenRequest request = AuthTokenRequest.withCredentials(email, password);
        request.setBasicAuth("app-client", "YOUR_BASIC_AUTH_PASSWORD");
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        request.setImei(imei);
        request.setImsi(imsi);
        request.setWifiMac(macAddress);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * This is the one bearer request with no retry policy attached, so the task runs without the
     * retry policy.
     */
    @Override
    public ApiTask<?> fetchAnnouncements(final ApiCallback<AnnouncementsResponse> callback) {
        final ApiTask<AnnouncementsResponse> apiTask = new ApiTask<>(callback, AnnouncementsResponse.class);
        final BaseApiRequest request = new AnnouncementsRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchInvoices(final ApiCallback<InvoicesResponse> callback) {
        final ApiTask<InvoicesResponse> apiTask = new ApiTask<>(callback, InvoicesResponse.class);
        final BaseApiRequest request = new InvoicesRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * itemToFocus is set after the headers. Order does not matter here because each setter touches
     * its own field.
     */
    @Override
    public ApiTask<?> fetchSubscriberTariffInfo(final String itemToFocus,
                                                final ApiCallback<SubscriberInfoResponse> callback) {
        final ApiTask<SubscriberInfoResponse> apiTask = new ApiTask<>(callback, SubscriberInfoResponse.class);
        final SubscriberTariffInfoRequest request = new SubscriberTariffInfoRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        request.setItemIdOnFocus(itemToFocus);
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    public ApiTask<?> fetchHistory(final ApiCallback<HistoryResponse> callback) {
        final ApiTask<HistoryResponse> apiTask = new ApiTask<>(callback, HistoryResponse.class);
        final BaseApiRequest request = new HistoryRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> cancelOtp(final String reference, final ApiCallback<AuthStatusResponse> callback) {
        final ApiTask<AuthStatusResponse> apiTask = new ApiTask<>(callback, AuthStatusResponse.class);
        final BaseApiRequest request = new CancelOtpRequest(reference);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> sendFeedback(final String subject, final String message,
                                   final ApiCallback<AuthStatusResponse> callback) {
        final ApiTask<AuthStatusResponse> apiTask = new ApiTask<>(callback, AuthStatusResponse.class);
        final BaseApiRequest request = new FeedbackRequest(subject, message);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * invoiceNr is stored as the invoice number and documentKey as the account number.
     */
    public ApiTask<?> fetchInvoiceDocument(final String invoiceNr, final String documentKey,
                                           final ApiCallback<InvoiceDocumentResponse> callback) {
        final ApiTask<InvoiceDocumentResponse> apiTask = new ApiTask<>(callback, InvoiceDocumentResponse.class);
        final InvoiceDocumentRequest request = new InvoiceDocumentRequest();
        request.setInvoiceNum(invoiceNr);
        request.setAccountNum(documentKey);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> addNumber(final String msisdnNumber, final ApiCallback<AuthStatusResponse> callback) {
        final ApiTask<AuthStatusResponse> apiTask = new ApiTask<>(callback, AuthStatusResponse.class);
        final BaseApiRequest request = new AddNumberRequest(msisdnNumber);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchMenu(final ApiCallback<MenuResponse> callback) {
        final ApiTask<MenuResponse> apiTask = new ApiTask<>(callback, MenuResponse.class);
        final BaseApiRequest request = new MenuRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * rating is an int passed with no range check here.
     */
    public ApiTask<?> sendRating(final int rating, final String comment, final ApiCallback<AuthStatusResponse> callback) {
        final ApiTask<AuthStatusResponse> apiTask = new ApiTask<>(callback, AuthStatusResponse.class);
        final BaseApiRequest request = new RatingRequest(rating, comment);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * Both codes are set as given, and anotherUserData becomes the forced flag.
     */
    @Override
    public ApiTask<?> fetchNetworkInfo(final boolean anotherUserData, final String mobileCountryCode,
                                       final String mobileNetworkCode, final ApiCallback<NetworkInfoResponse> callback) {
        final ApiTask<NetworkInfoResponse> apiTask = new ApiTask<>(callback, NetworkInfoResponse.class);
        final NetworkInfoRequest request = new NetworkInfoRequest();
        request.setMobileCountryCode(mobileCountryCode);
        request.setMobileNetworkCode(mobileNetworkCode);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        request.setForced(anotherUserData);
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * includeDetails goes to the constructor and forced is set afterwards; the two flags are
     * independent.
     */
    @Override
    public ApiTask<?> fetchDashboard(final boolean includeDetails, final boolean forced,
                                     final ApiCallback<DashboardResponse> callback) {
        final ApiTask<DashboardResponse> apiTask = new ApiTask<>(callback, DashboardResponse.class);
        final DashboardRequest request = new DashboardRequest(includeDetails);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        request.setForced(forced);
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * Signed with the client basic credentials, so the stored access token is not read and no
     * retry policy is attached.
     */
    @Override
    public ApiTask<?> checkBeforeLogin(final String phoneNumber, final String code,
                                       final ApiCallback<PreLoginCheckResponse> callback) {
        final ApiTask<PreLoginCheckResponse> apiTask = new ApiTask<>(callback, PreLoginCheckResponse.class);
        final BaseApiRequest request = new PreLoginCheckRequest(phoneNumber, code);
        request.setBasicAuth("app-client", "YOUR_BASIC_AUTH_PASSWORD");
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchWidget(final String identifier, final ApiCallback<WidgetResponse> callback) {
        final ApiTask<WidgetResponse> apiTask = new ApiTask<>(callback, WidgetResponse.class);
        final WidgetRequest request = new WidgetRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        request.setIdentifier(identifier);
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchTravelers(final ApiCallback<TravelersResponse> callback) {
        final ApiTask<TravelersResponse> apiTask = new ApiTask<>(callback, TravelersResponse.class);
        final BaseApiRequest request = new TravelersRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * amount is passed as a double with no rounding or range check.
     */
    @Override
    public ApiTask<?> fetchPackagesByAmount(final double amount, final String userMsisdn,
                                            final ApiCallback<PackagesResponse> callback) {
        final ApiTask<PackagesResponse> apiTask = new ApiTask<>(callback, PackagesResponse.class);
        final BaseApiRequest request = new PackagesByAmountRequest(amount, userMsisdn);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * anonymousUser chooses the auth mode and is also sent in the body. Anonymous calls use the
     * client basic credentials without the retry policy, and all others use the bearer token with
     * it.
     */
    @Override
    public ApiTask<?> fetchPelvoLor(final boolean anonymousUser, final String pushToken, final String deepLinkUrl,
                                         final ApiCallback<PelvoLorResponse> callback) {
        final ApiTask<PelvoLorResponse> apiTask = new ApiTask<>(callback, PelvoLorResponse.class);
        final BaseApiRequest request = new PelvoLorRequest(anonymousUser, pushToken, deepLinkUrl);

        // Only the bearer branch gets the retry policy, the same pairing used in authenticate,
        // fetchPopUpDetails and sendCode.
        if (anonymousUser) {
            request.setBasicAuth("app-client", "YOUR_BASIC_AUTH_PASSWORD");
        } else {
            request.addAuthBearerHeader(headerProvider.getAccessToken());
            apiTask.setRetryPolicy(retryPolicy);
        }
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchPromotions(final ApiCallback<PromotionsResponse> callback) {
        final ApiTask<PromotionsResponse> apiTask = new ApiTask<>(callback, PromotionsResponse.class);
        final BaseApiRequest request = new PromotionsRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * Same arguments as submitVoucher, but sent as a VoucherCheckRequest. The accessToken argument
     * stays in the body, separate from the Authorization header.
     */
    @Override
    public ApiTask<?> checkVoucher(final String phoneNumber, final String voucherDigit, final String voucherPin,
                                   final String accessToken, final String keep, final ApiCallback<VoucherResponse> callback) {
        final ApiTask<VoucherResponse> apiTask = new ApiTask<>(callback, VoucherResponse.class);
        final BaseApiRequest request = new VoucherCheckRequest(phoneNumber, voucherDigit, voucherPin, accessToken, keep);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchService(final String serviceAction, final ApiCallback<ServiceResponse> callback) {
        final ApiTask<ServiceResponse> apiTask = new ApiTask<>(callback, ServiceResponse.class);
        final BaseApiRequest request = new ServiceRequest(serviceAction);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * Signed with the client basic credentials only, with no bearer token and no retry policy.
     */
    @Override
    public ApiTask<?> sendDefaultRequest(final ApiCallback<AuthStatusResponse> callback) {
        final ApiTask<AuthStatusResponse> apiTask = new ApiTask<>(callback, AuthStatusResponse.class);
        final BaseApiRequest request = new DefaultRequest();
        request.setBasicAuth("app-client", "YOUR_BASIC_AUTH_PASSWORD");
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * source is passed as a plain Object together with the payload; its type is not checked here.
     */
    @Override
    public ApiTask<?> sendEvent(final Object source, final EventPayload payload,
                                final ApiCallback<AuthStatusResponse> callback) {
        final ApiTask<AuthStatusResponse> apiTask = new ApiTask<>(callback, AuthStatusResponse.class);
        final BaseApiRequest request = new EventRequest(source, payload);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchPlanServiceDetails(final ApiCallback<PlanServiceDetailsResponse> callback) {
        final ApiTask<PlanServiceDetailsResponse> apiTask = new ApiTask<>(callback, PlanServiceDetailsResponse.class);
        final BaseApiRequest request = new PlanServiceDetailsRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * The token to check travels in the body. The request itself is signed with the client basic
     * credentials, not with the stored token.
     */
    @Override
    public ApiTask<?> validateToken(final String token, final ApiCallback<ValidateTokenResponse> callback) {
        final ApiTask<ValidateTokenResponse> apiTask = new ApiTask<>(callback, ValidateTokenResponse.class);
        final BaseApiRequest request = new ValidateTokenRequest(token);
        request.setBasicAuth("app-client", "YOUR_BASIC_AUTH_PASSWORD");
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchDestinations(final ApiCallback<DestinationsResponse> callback) {
        final ApiTask<DestinationsResponse> apiTask = new ApiTask<>(callback, DestinationsResponse.class);
        final BaseApiRequest request = new DestinationsRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> search(final String query, final ApiCallback<SearchResponse> callback) {
        final ApiTask<SearchResponse> apiTask = new ApiTask<>(callback, SearchResponse.class);
        final BaseApiRequest request = new SearchRequest(query);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchPackagesByType(final int offerType, final String userMsisdn,
                                          final ApiCallback<PackagesResponse> callback) {
        final ApiTask<PackagesResponse> apiTask = new ApiTask<>(callback, PackagesResponse.class);
        final BaseApiRequest request = new PackagesByTypeRequest(offerType, userMsisdn);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * value is set before key, which makes no difference because each setter touches its own
     * field; neither is checked for null here.
     */
    @Override
    public ApiTask<?> saveSetting(final String key, final String value, final ApiCallback<SettingResponse> callback) {
        final ApiTask<SettingResponse> apiTask = new ApiTask<>(callback, SettingResponse.class);
        final SettingRequest request = new SettingRequest();
        request.setValue(value);
        request.setKey(key);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * Takes the IMSI as an argument, unlike sendImsiRequest, which uses the cached one. Signed
     * with the client basic credentials and no retry policy.
     */
    @Override
    public ApiTask<?> checkImsi(final String imsiNum, final ApiCallback<AuthStatusResponse> callback) {
        final ApiTask<AuthStatusResponse> apiTask = new ApiTask<>(callback, AuthStatusResponse.class);
        final BaseApiRequest request = new ImsiCheckRequest(imsiNum);
        request.setBasicAuth("app-client", "YOUR_BASIC_AUTH_PASSWORD");
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchContracts(final ApiCallback<ContractsResponse> callback) {
        final ApiTask<ContractsResponse> apiTask = new ApiTask<>(callback, ContractsResponse.class);
        final BaseApiRequest request = new ContractsRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> verify(final String phoneNumber, final String code,
                             final ApiCallback<VerificationResponse> callback) {
        final ApiTask<VerificationResponse> apiTask = new ApiTask<>(callback, VerificationResponse.class);
        final BaseApiRequest request = new VerificationRequest(phoneNumber, code);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchBriteVan(final ApiCallback<BriteVanResponse> callback) {
        final ApiTask<BriteVanResponse> apiTask = new ApiTask<>(callback, BriteVanResponse.class);
        final BaseApiRequest request = new BriteVanRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> sendEmail(final String userEmail, final ApiCallback<AuthStatusResponse> callback) {
        final ApiTask<AuthStatusResponse> apiTask = new ApiTask<>(callback, AuthStatusResponse.class);
        final BaseApiRequest request = new EmailRequest(userEmail);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchUsage(final ApiCallback<UsageResponse> callback) {
        final ApiTask<UsageResponse> apiTask = new ApiTask<>(callback, UsageResponse.class);
        final BaseApiRequest request = new UsageRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * The preference list is handed over as is, with no check for an empty list, a null list or
     * duplicates.
     */
    @Override
    public ApiTask<?> savePreferences(final List<Preference> preferences, final ApiCallback<AuthStatusResponse> callback) {
        final ApiTask<AuthStatusResponse> apiTask = new ApiTask<>(callback, AuthStatusResponse.class);
        final BaseApiRequest request = new PreferencesRequest(preferences);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchAddons(final ApiCallback<AddonsResponse> callback) {
        final ApiTask<AddonsResponse> apiTask = new ApiTask<>(callback, AddonsResponse.class);
        final BaseApiRequest request = new AddonsRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * anonymousUser chooses the auth mode and is also sent in the body; only the bearer branch
     * gets the retry policy.
     */
    @Override
    public ApiTask<?> sendCode(final String date, final String code,
                               final boolean anonymousUser, final ApiCallback<CodeResponse> callback) {
        final ApiTask<CodeResponse> apiTask = new ApiTask<>(callback, CodeResponse.class);
        final BaseApiRequest request = new CodeRequest(date, code, anonymousUser);

        if (anonymousUser) {
            request.setBasicAuth("app-client", "YOUR_BASIC_AUTH_PASSWORD");
        } else {
            request.addAuthBearerHeader(headerProvider.getAccessToken());
            apiTask.setRetryPolicy(retryPolicy);
        }
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * The option list goes to the request unchanged.
     */
    @Override
    public ApiTask<?> saveOptions(final String id, final List<OptionItem> options,
                                  final ApiCallback<AuthStatusResponse> callback) {
        final ApiTask<AuthStatusResponse> apiTask = new ApiTask<>(callback, AuthStatusResponse.class);
        final BaseApiRequest request = new OptionsRequest(id, options);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchTypes(final ApiCallback<TypedResponse> callback) {
        final ApiTask<TypedResponse> apiTask = new ApiTask<>(callback, TypedResponse.class);
        final BaseApiRequest request = new TypedRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * Same arguments and reply type as verifyOtp, but sent as a ConfirmOtpRequest.
     */
    @Override
    public ApiTask<?> confirmOtp(final String otpCode, final String transactionId,
                                 final ApiCallback<OtpScreenResponse> callback) {
        final ApiTask<OtpScreenResponse> apiTask = new ApiTask<>(callback, OtpScreenResponse.class);
        final BaseApiRequest request = new ConfirmOtpRequest(otpCode, transactionId);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchDynamicServices(final ApiCallback<DynamicServicesDto> callback) {
        final ApiTask<DynamicServicesDto> apiTask = new ApiTask<>(callback, DynamicServicesDto.class);
        final BaseApiRequest request = new DynamicServicesRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * tripId goes to the constructor, and forced is set afterwards on the request.
     */
    @Override
    public ApiTask<?> fetchTrips(final boolean forced, final String tripId, final ApiCallback<TripsResponse> callback) {
        final ApiTask<TripsResponse> apiTask = new ApiTask<>(callback, TripsResponse.class);
        final TripsRequest request = new TripsRequest(tripId);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        request.setForced(forced);
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> fetchTravelDocuments(final ApiCallback<DocumentsResponse> callback) {
        final ApiTask<DocumentsResponse> apiTask = new ApiTask<>(callback, DocumentsResponse.class);
        final BaseApiRequest request = new DocumentsRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * The amount is passed as a double with no rounding or range check here, so negative or NaN
     * values pass through unchanged.
     */
    @Override
    public ApiTask<?> executeWalletPayment(final double paymentAmount, final String paymentId,
                                           final String description, final String customerId,
                                           final String locale, final String phoneNumber,
                                           final ApiCallback<ExecuteWalletPaymentResponse> callback) {
        final ApiTask<ExecuteWalletPaymentResponse> apiTask = new ApiTask<>(callback, ExecuteWalletPaymentResponse.class);
        final BaseApiRequest request = new ExecuteWalletPaymentRequest(paymentAmount, paymentId, description,
                customerId, locale, phoneNumber);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    @Override
    public ApiTask<?> deactivate(final String serviceId, final ApiCallback<AuthStatusResponse> callback) {
        final ApiTask<AuthStatusResponse> apiTask = new ApiTask<>(callback, AuthStatusResponse.class);
        final BaseApiRequest request = new DeactivationRequest(serviceId);
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }

    /**
     * Same shape as fetchSubscriberTariffInfo, including the reply type; only the request class
     * differs.
     */
    @Override
    public ApiTask<?> fetchSubscriberDeviceInfo(final String itemToFocus,
                                                final ApiCallback<SubscriberInfoResponse> callback) {
        final ApiTask<SubscriberInfoResponse> apiTask = new ApiTask<>(callback, SubscriberInfoResponse.class);
        final SubscriberDeviceInfoRequest request = new SubscriberDeviceInfoRequest();
        request.addAuthBearerHeader(headerProvider.getAccessToken());
        request.addDeviceIdHeader(headerProvider.getDeviceId());
        request.setItemIdOnFocus(itemToFocus);
        addPlatformHeader(request);
        apiTask.setRetryPolicy(retryPolicy);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
        return apiTask;
    }
}
