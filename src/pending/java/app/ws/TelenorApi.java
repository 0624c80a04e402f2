package app.ws;

import tasks.ApiCallback;
import tasks.ApiTask;

import app.planservice.PlanServiceDetailsResponse;
import app.prelogin.PreLoginInfoResponse;
import app.model.ServicesBottomDrawerResponse;

import auth.AuthStatusResponse;
import auth.TokenResponse;

import bg.telenor.mytelenor.ws.beans.AccessTokenResponse;
import bg.telenor.mytelenor.ws.beans.AccountStatusResponse;
import bg.telenor.mytelenor.ws.beans.ActionParam;
import bg.telenor.mytelenor.ws.beans.AdditionalMenusResponse;
import bg.telenor.mytelenor.ws.beans.AuthTokenResponse;
import bg.telenor.mytelenor.ws.beans.BillAccessResponse;
import bg.telenor.mytelenor.ws.beans.BillDueResponse;
import bg.telenor.mytelenor.ws.beans.BundleDetailsResponse;
import bg.telenor.mytelenor.ws.beans.BundleUsageResponse;
import bg.telenor.mytelenor.ws.beans.CodeCheckResponse;
import bg.telenor.mytelenor.ws.beans.ConfigItemsResponse;
import bg.telenor.mytelenor.ws.beans.ConsentsDataResponse;
import bg.telenor.mytelenor.ws.beans.CreateBillPaymentResponse;
import bg.telenor.mytelenor.ws.beans.CustomerResponse2;
import bg.telenor.mytelenor.ws.beans.DeepLinkResponse;
import bg.telenor.mytelenor.ws.beans.DeviceIdResponse;
import bg.telenor.mytelenor.ws.beans.DigitalServiceListResponse;
import bg.telenor.mytelenor.ws.beans.DisplayMessageResponse;
import bg.telenor.mytelenor.ws.beans.EligibilityResponse;
import bg.telenor.mytelenor.ws.beans.EmptyResponse;
import bg.telenor.mytelenor.ws.beans.ExecuteBillPaymentResponse;
import bg.telenor.mytelenor.ws.beans.ExecuteRechargePaymentResponse;
import bg.telenor.mytelenor.ws.beans.FocusGroupResponse;
import bg.telenor.mytelenor.ws.beans.HandleSubscribeResponse;
import bg.telenor.mytelenor.ws.beans.InboxResponse;
import bg.telenor.mytelenor.ws.beans.InvoiceDetailsResponse;
import bg.telenor.mytelenor.ws.beans.MenuRecordResponse;
import bg.telenor.mytelenor.ws.beans.MenuResponse;
import bg.telenor.mytelenor.ws.beans.NotificationsResponse;
import bg.telenor.mytelenor.ws.beans.OidcTokenResponse;
import bg.telenor.mytelenor.ws.beans.OperatorStatusResponse;
import bg.telenor.mytelenor.ws.beans.OptionsResponse;
import bg.telenor.mytelenor.ws.beans.PageConfigResponse;
import bg.telenor.mytelenor.ws.beans.PlanServiceListResponse;
import bg.telenor.mytelenor.ws.beans.ProfileResponse;
import bg.telenor.mytelenor.ws.beans.ResetBundleResponse;
import bg.telenor.mytelenor.ws.beans.SelectionItem;
import bg.telenor.mytelenor.ws.beans.ServiceDetailsResponse;
import bg.telenor.mytelenor.ws.beans.ServiceDetailsResponse2;
import bg.telenor.mytelenor.ws.beans.ShortcutsResponse;
import bg.telenor.mytelenor.ws.beans.StoresResponse;
import bg.telenor.mytelenor.ws.beans.TutorialResponse;
import bg.telenor.mytelenor.ws.beans.TypedParams;
import bg.telenor.mytelenor.ws.beans.daldaVex.TasResultResponse;
import bg.telenor.mytelenor.ws.beans.daldaVex.TravelStatusResponse;
import bg.telenor.mytelenor.ws.beans.daldaVex.documents.DocumentsResponse;
import bg.telenor.mytelenor.ws.beans.daldaVex.otp.OtpScreenResponse;
import bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo.PolicyholderAttribute;
import bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo.PolicyholderEmailField;
import bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo.PolicyholderInfoResponse;
import bg.telenor.mytelenor.ws.beans.daldaVex.travelers.manageTraveler.ManageTravelerResponse;

import java.util.List;

import sales.legal.LegalInfoResponse;

import app.model3.Traveler;
import app.model3.TravelersResponse;

import plan.braretra.PlanBrareTraResponse;
import planparams.PlanParamsExtrasResponse;
import app.plan.bundle.PlanBundleUsageResponse;
import app.pelvolor.PelvoLorResponse;
import britevan.BriteVanResponse;
import tradein.TradeInError;
import walletpayment.ExecuteWalletPaymentResponse;
import servicesection.ServicesSectionResponse;
import app.garlerel.GarleRelResponse;
import app.subscriber.SubscriberInfoResponse;
import app.popup.PopUpDetailsResponse;
import app.invoices.InvoicesResponse;
import app.language.AvailableLanguagesResponse;
import app.daldavex.activation.TemporaryActivationPageResponse;
import app.dynamic.services.DynamicServicesDto;
import cashin.CashInTimeResponse;
import promotions.PromotionsResponse;
import transactions.TransactionsResponse;
import offers.OffersResponse;
import tariffs.TariffsResponse;
import common.SimpleResponse;
import consent.ConsentResponse;
import dashboard.DashboardResponse;

/**
 * Collection of server API functions.
 */
public interface TelenorApi {

    /**
     * Every other member returns an ApiTask and reports through an ApiCallback whose type argument
     * fixes the response class. close alone takes no callback and returns nothing.
     */
    public abstract void close();

    /**
     * Shares its name with the two-argument loginByParole, which reports an OidcTokenResponse
     * instead of an AccessTokenResponse. The argument list alone picks the overload, so dropping
     * the boolean silently switches the response type.
     */
    public abstract ApiTask<?> loginByParole(final boolean loginTokenExists, final String requestedMsisdn,
                                             final ApiCallback<AccessTokenResponse> callback);

    public abstract ApiTask<?> fetchSubscriptionList(final ApiCallback<BillAccessResponse> callback);

    /**
     * Declared without modifiers, but as an interface method it is public and abstract like its
     * neighbours.
     */
    ApiTask<?> fetchPlanEntry(final ApiCallback<PlanServiceListResponse> callback);

    /**
     * key and value are both Strings, so passing them swapped still compiles.
     */
    public abstract ApiTask<?> logout(final String key, final String value, final ApiCallback<EmptyResponse> callback);

    public abstract ApiTask<?> fetchMenu(final ApiCallback<MenuResponse> callback);

    public abstract ApiTask<?> fetchMenuRecord(final String recordId, final ApiCallback<MenuRecordResponse> callback);

    public abstract ApiTask<?> fetchShortcuts(final boolean sync, final ApiCallback<ShortcutsResponse> callback);

    /**
     * fetchOtpByToken, fetchFriendlyName, fetchItem, sendPin, fetchMsisdnDetails,
     * fetchDestination, fetchOtpByCode, fetchOtpCode, sendOtp, fetchTrip and fetchMsisdnInfo all
     * have the shape (String, ApiCallback<AuthStatusResponse>). The compiler cannot catch a call
     * to the wrong one.
     */
    public abstract ApiTask<?> fetchOtpByToken(final String sessionData, final ApiCallback<AuthStatusResponse> callback);

    public abstract ApiTask<?> fetchOperatorAccount(final String operatorName, final String rememberAccount,
                                                    final ApiCallback<AuthStatusResponse> callback);

    public abstract ApiTask<?> submitTypedParams(final String methodName, final List<TypedParams> bodyContent,
                                                 final ApiCallback<AuthStatusResponse> callback);

    public abstract ApiTask<?> fetchDefaults(final ApiCallback<AuthStatusResponse> callback);

    public abstract ApiTask<?> rememberAccount(final String accountName, final boolean rememberUserAccount,
                                               final String userPassword, final ApiCallback<AuthStatusResponse> callback);

    /**
     * Five Strings follow amount. Nothing but their order ties description, back, success, error
     * and method to their roles.
     */
    public abstract ApiTask<?> executeWalletPayment(final double amount, final String description, final String back, final String success, final String error, final String method,
                                                    final ApiCallback<ExecuteWalletPaymentResponse> callback);

    public abstract ApiTask<?> saveRememberSettings(final boolean rememberDevice, final boolean rememberAccount,
                                                    final String accountName, final ApiCallback<AuthStatusResponse> callback);

    public abstract ApiTask<?> fetchStores(final double latitude, final double longitude, final ApiCallback<StoresResponse> callback);

    public abstract ApiTask<?> fetchLegalInfo(final ApiCallback<LegalInfoResponse> callback);

    public abstract ApiTask<?> fetchServicesSection(final ApiCallback<ServicesSectionResponse> callback);

    public abstract ApiTask<?> fetchDisplayMessage(final ApiCallback<DisplayMessageResponse> callback);

    public abstract ApiTask<?> refreshSession(final ApiCallback<AuthStatusResponse> callback);

    public abstract ApiTask<?> authenticate(final String username, final boolean rememberAccount,
                                            final String userPassword, final String csrfToken, final ApiCallback<PageConfigResponse> callback);

    public abstract ApiTask<?> fetchOptions(final ApiCallback<OptionsResponse> callback);

    /**
     * handleSubscribe and handleSubscribeAction share one shape: five Strings, then a
     * HandleSubscribeResponse callback. They differ only in method and parameter names.
     */
    public abstract ApiTask<?> handleSubscribe(final String ctrlId, final String postData, final String operation,
                                               final String csrfToken, final String service, final ApiCallback<HandleSubscribeResponse> callback);

    /**
     * fetchTutorial and updateRecord take the same (idKey, type) Strings but report different
     * response classes.
     */
    public abstract ApiTask<?> fetchTutorial(final String idKey, final String type, final ApiCallback<TutorialResponse> callback);

    public abstract ApiTask<?> updateRecord(final String idKey, final String type, final ApiCallback<AuthStatusResponse> callback);

    public abstract ApiTask<?> fetchItem(final String idKey, final ApiCallback<AuthStatusResponse> callback);

    public abstract ApiTask<?> fetchInvoices(final boolean isSignupActive, final boolean isLastNameExist,
                                            final ApiCallback<InvoicesResponse> callback);


    public abstract ApiTask<?> fetchAuthToken(final String countryCode, final ApiCallback<AuthTokenResponse> callback);

    public abstract ApiTask<?> fetchAdditionalMenus(final ApiCallback<AdditionalMenusResponse> callback);

    public abstract ApiTask<?> fetchFriendlyName(final String msisdn, final ApiCallback<AuthStatusResponse> callback);

    public abstract ApiTask<?> fetchPlanServiceDetails(final ApiCallback<PlanServiceDetailsResponse> callback);

    public abstract ApiTask<?> handleSubscribeAction(final String key, final String val, final String operation,
                                                     final String csrfToken, final String service, final ApiCallback<HandleSubscribeResponse> callback);

    public abstract ApiTask<?> sendPin(final String pin, final ApiCallback<AuthStatusResponse> callback);

    public abstract ApiTask<?> fetchBundleDetails(final String displayedImsi,
                                                  final ApiCallback<BundleDetailsResponse> callback);

    public abstract ApiTask<?> fetchTransactions(final boolean isMoreTransaction,
                                                 final ApiCallback<TransactionsResponse> callback);


    /**
     * status is a plain int, and nothing in this signature limits its range.
     */
    public abstract ApiTask<?> fetchOperatorStatus(final String operatorName, final int status,
                                                   final ApiCallback<OperatorStatusResponse> callback);

    public abstract ApiTask<?> fetchDynamicServices(final ApiCallback<DynamicServicesDto> callback);

    public abstract ApiTask<?> updateLanguage(final String userCountryIso, final String lang,
                                              final ApiCallback<AuthStatusResponse> callback);

    public abstract ApiTask<?> fetchMsisdnDetails(final String msisdn, final ApiCallback<AuthStatusResponse> callback);

    public abstract ApiTask<?> fetchFocusGroup(final ApiCallback<FocusGroupResponse> callback);

    public abstract ApiTask<?> fetchPlanParamsExtras(final ApiCallback<PlanParamsExtrasResponse> callback);

    public abstract ApiTask<?> fetchAvailableLanguages(final ApiCallback<AvailableLanguagesResponse> callback);

    public abstract ApiTask<?> fetchServiceDetails(final String counter, final String body,
                                                   final ApiCallback<ServiceDetailsResponse> callback);

    public abstract ApiTask<?> fetchSecondaryServiceDetails(final String key, final String value,
                                                            final ApiCallback<ServiceDetailsResponse2> callback);

    public abstract ApiTask<?> fetchBundleUsage(final boolean isUpdate, final ApiCallback<BundleUsageResponse> callback);


    /**
     * inboxId is a primitive long, so it can never be null here, unlike the count of fetchInbox.
     */
    public abstract ApiTask<?> fetchPopUpDetails(final long inboxId, final String flag,
                                                 final ApiCallback<PopUpDetailsResponse> callback);

    public abstract ApiTask<?> fetchSimpleData(final ApiCallback<SimpleResponse> callback);

    public abstract ApiTask<?> fetchConsentsData(final ApiCallback<ConsentsDataResponse> callback);

    public abstract ApiTask<?> fetchConfigItems(final String strBody, final ApiCallback<ConfigItemsResponse> callback);

    public abstract ApiTask<?> createBillPayment(final double amount, final String type,
                                                 final ApiCallback<CreateBillPaymentResponse> callback);

    public abstract ApiTask<?> fetchDrabeVio(final ApiCallback<CashInTimeResponse> callback);

    public abstract ApiTask<?> fetchPromotions(final ApiCallback<PromotionsResponse> callback);

    public abstract ApiTask<?> fetchPlanBrareTra(final ApiCallback<PlanBrareTraResponse> callback);

    public abstract ApiTask<?> fetchPelvoLor(final boolean repeatable, final String methodName,
                                                  final String key, final ApiCallback<PelvoLorResponse> callback);

    public abstract ApiTask<?> fetchBillDue(final boolean tryRed, final String key, final String repeat,
                                            final ApiCallback<BillDueResponse> callback);


    /**
     * count is a Long object, so null is legal at the type level. An int literal does not box to
     * Long, so callers must write 10L, not 10.
     */
    public abstract ApiTask<?> fetchInbox(final Long count, final ApiCallback<InboxResponse> callback);

    /**
     * formatHTML comes first, then three Strings whose order the compiler does not check.
     */
    public abstract ApiTask<?> fetchInvoiceDetails(final boolean formatHTML, final String message, final String userCountryIso,
                                                   final String languageCode, final ApiCallback<InvoiceDetailsResponse> callback);

    public abstract ApiTask<?> fetchConsent(final String accountKey, final int version, final String last4Digits,
                                            final ApiCallback<ConsentResponse> callback);

    /**
     * Passing a boolean first selects the three-argument overload, which reports an
     * AccessTokenResponse instead.
     */
    public abstract ApiTask<?> loginByParole(final String requestedMsisdn,
                                             final ApiCallback<OidcTokenResponse> callback);

    public abstract ApiTask<?> fetchTemporaryActivationPage(final ApiCallback<TemporaryActivationPageResponse> callback);


    public abstract ApiTask<?> fetchDestination(final String destination,
                                                final ApiCallback<AuthStatusResponse> callback);

    public abstract ApiTask<?> fetchSubscriberInfo(final String subscriberMsisdn,
                                                   final ApiCallback<SubscriberInfoResponse> callback);

    public abstract ApiTask<?> fetchSubscriberInfoByType(final String subscriberType,
                                                         final ApiCallback<SubscriberInfoResponse> callback);

    public abstract ApiTask<?> executeRechargePayment(final int id, final String key, final String repeat,
                                                      final ApiCallback<ExecuteRechargePaymentResponse> callback);

    public abstract ApiTask<?> fetchWebView(final String subscriberMsisdn, final String code,
                                            final boolean usePostMethod,
                                            final ApiCallback<WebViewResponse> callback);

    /**
     * fetchOtpPair and fetchOtpByPair have the same (String, String, OtpScreenResponse) shape, and
     * only the name tells them apart.
     */
    public abstract ApiTask<?> fetchOtpPair(final String ticketId, final String locale,
                                            final ApiCallback<OtpScreenResponse> callback);

    public abstract ApiTask<?> fetchOtpByCode(final String ticketPersistData,
                                              final ApiCallback<AuthStatusResponse> callback);

    /**
     * fetchPaymentStatus and fetchPaymentByCode both report a TokenResponse, so the callback type
     * alone does not show which call produced it.
     */
    public abstract ApiTask<?> fetchPaymentStatus(final String ticketId, final String orderId, final String locale,
                                                  final ApiCallback<TokenResponse> callback);

    public abstract ApiTask<?> fetchOtpByPair(final String ticketPersistData, final String locale,
                                              final ApiCallback<OtpScreenResponse> callback);

    public abstract ApiTask<?> fetchPaymentByCode(final String refValue, final String locale,
                                                  final ApiCallback<TokenResponse> callback);

    public abstract ApiTask<?> fetchDaldaVex(final String login, final String token,
                                                     final ApiCallback<TasResultResponse> callback);

    public abstract ApiTask<?> updateTravelers(final String travelId,
                                               final List<ActionParam> params, final ApiCallback<AuthStatusResponse> callback);

    public abstract ApiTask<?> executeBillPayment(final double amount, final String landingCode,
                                                  final String contractType, final ApiCallback<ExecuteBillPaymentResponse> callback);

    public abstract ApiTask<?> resetBundle(final boolean isMoreTransaction, final String accountName,
                                           final String resetBundleStatus, final ApiCallback<ResetBundleResponse> callback);

    /**
     * The five arguments after amount are all Strings, so mixing up orderId, customerKey,
     * merchantConfissionId, mobileNO and msisdn still compiles.
     */
    public abstract ApiTask<?> executeWalletRecharge(final double amount, final String orderId,
                                                     final String customerKey, final String merchantConfissionId,
                                                     final String mobileNO, final String msisdn, final ApiCallback<ExecuteWalletPaymentResponse> callback);


    public abstract ApiTask<?> fetchOtpCode(String otpCode, final ApiCallback<AuthStatusResponse> callback);

    public abstract ApiTask<?> fetchCustomer(boolean saveTripDetails, ApiCallback<CustomerResponse2> callback);

    public abstract ApiTask<?> saveTravelList(String tripSequence, List<String> travelsList, ApiCallback<AuthStatusResponse> callback);

    public abstract ApiTask<?> sendOtp(String otpCode, ApiCallback<AuthStatusResponse> callback);

    public abstract ApiTask<?> fetchTrip(String tripSequence, ApiCallback<AuthStatusResponse> callback);

    public abstract ApiTask<?> sendTradeIn(Object o, TradeInError tradeIn, ApiCallback<AuthStatusResponse> callback);

    public abstract ApiTask<?> createBillPaymentByStatus(int statusId, String gdpr, ApiCallback<CreateBillPaymentResponse> callback);

    /**
     * Six Strings in a row, with only their position linking each value to its role.
     */
    public abstract ApiTask<?> registerDevice(String status, String username, String password,
                                              String deviceFingerPrint, String devicePlatform, String applicationReferer,
                                              ApiCallback<DeviceIdResponse> callback);

    public abstract ApiTask<?> fetchMsisdnInfo(String msisdn, ApiCallback<AuthStatusResponse> callback);

    public abstract ApiTask<?> confirmTrip(Traveler policyHolder, List<Traveler> travelersList, ApiCallback<OtpScreenResponse> callback);

    public abstract ApiTask<?> fetchDigitalServiceList(ApiCallback<DigitalServiceListResponse> callback);

    /**
     * submitPolicyholderOtp and resendPolicyholderOtp take identical arguments and callback type.
     */
    public abstract ApiTask<?> submitPolicyholderOtp(List<PolicyholderAttribute> personalData, PolicyholderEmailField email, ApiCallback<OtpScreenResponse> callback);

    public abstract ApiTask<?> resendPolicyholderOtp(List<PolicyholderAttribute> personalData, PolicyholderEmailField email, ApiCallback<OtpScreenResponse> callback);

    public abstract ApiTask<?> fetchDeepLink(String subscriberMsisdn, ApiCallback<DeepLinkResponse> callback);

    /**
     * traveler and delete are both Traveler, so passing them in swapped order compiles.
     */
    public abstract ApiTask<?> manageTraveler(String uid, Traveler traveler, Traveler delete, ApiCallback<ManageTravelerResponse> callback);

    public abstract ApiTask<?> requestByList(List<String> requestByList, ApiCallback<EligibilityResponse> callback);

    public abstract ApiTask<?> fetchTravelOtp(ApiCallback<OtpScreenResponse> callback);

    public abstract ApiTask<?> fetchPolicyholderInfo(ApiCallback<PolicyholderInfoResponse> callback);

    public abstract ApiTask<?> fetchDocuments(ApiCallback<DocumentsResponse> callback);

    /**
     * id is a boxed Integer, so null is a legal argument at the type level.
     */
    public abstract ApiTask<?> fetchServicesBottomDrawer(Integer id, ApiCallback<ServicesBottomDrawerResponse> callback);

    public abstract ApiTask<?> fetchAccountStatus(boolean refresh, ApiCallback<AccountStatusResponse> callback);

    public abstract ApiTask<?> fetchOffers(String id, ApiCallback<OffersResponse> callback);

    public abstract ApiTask<?> fetchDashboard(ApiCallback<DashboardResponse> callback);

    public abstract ApiTask<?> fetchGarleRel(ApiCallback<GarleRelResponse> callback);

    public abstract ApiTask<?> fetchNotifications(boolean refresh, ApiCallback<NotificationsResponse> callback);

    public abstract ApiTask<?> fetchProfile(ApiCallback<ProfileResponse> callback);

    public abstract ApiTask<?> fetchPreLoginInfo(ApiCallback<PreLoginInfoResponse> callback);

    public abstract ApiTask<?> checkCode(String code, String token, ApiCallback<CodeCheckResponse> callback);

    public abstract ApiTask<?> fetchTravelers(ApiCallback<TravelersResponse> callback);

    public abstract ApiTask<?> fetchPlanBundleUsage(ApiCallback<PlanBundleUsageResponse> callback);

    public abstract ApiTask<?> submitSelection(List<SelectionItem> items, ApiCallback<AuthStatusResponse> callback);

    public abstract ApiTask<?> fetchBriteVan(ApiCallback<BriteVanResponse> callback);

    public abstract ApiTask<?> fetchTariffs(ApiCallback<TariffsResponse> callback);

    public abstract ApiTask<?> fetchTravelStatus(boolean refresh, String id, ApiCallback<TravelStatusResponse> callback);
}
