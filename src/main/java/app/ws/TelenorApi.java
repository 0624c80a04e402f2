/*
 * Declares the client's server calls as asynchronous requests. Every method except close takes an
 * ApiCallback as its last parameter, typed with the response class that call delivers, and returns
 * an ApiTask. All but registerDevice return ApiTask<?>, so a caller gets the typed result through
 * the callback and not through the task. Several flows are split into two calls: a code request
 * and its verification, a payment's create and execute steps, or an action sent once and then
 * again after its code is confirmed.
 */
package app.ws;

import bg.telenor.mytelenor.ws.beans.WebViewResponse;
import app.invoices.InvoicesResponse;
import model.GreetingMessageResponse;
import app.daldavex.activation.TemporaryActivationPageResponse;
import app.dynamic.services.DynamicServicesDto;
import app.garlerel.GarleRelResponse;
import app.language.AvailableLanguagesResponse;
import app.model.ServicesBottomDrawerResponse;
import app.model3.Traveler;
import app.model3.TravelersResponse;
import app.pelvolor.PelvoLorResponse;
import app.plan.bundle.PlanBundleUsageResponse;
import app.planservice.PlanServiceDetailsResponse;
import app.subscriber.SubscriberInfoResponse;
import bg.telenor.mytelenor.ws.beans.AdditionalMenusResponse;
import bg.telenor.mytelenor.ws.beans.BillAccessResponse;
import bg.telenor.mytelenor.ws.beans.BillDueResponse;
import bg.telenor.mytelenor.ws.beans.BundleDetailsResponse;
import bg.telenor.mytelenor.ws.beans.BundleUsageResponse;
import bg.telenor.mytelenor.ws.beans.ConfigItemsResponse;
import bg.telenor.mytelenor.ws.beans.CreateBillPaymentResponse;
import bg.telenor.mytelenor.ws.beans.DigitalServiceListResponse;
import bg.telenor.mytelenor.ws.beans.EmptyResponse;
import bg.telenor.mytelenor.ws.beans.EmptyResponse3;
import bg.telenor.mytelenor.ws.beans.ExecuteBillPaymentResponse;
import bg.telenor.mytelenor.ws.beans.ExecuteRechargePaymentResponse;
import bg.telenor.mytelenor.ws.beans.FocusGroupResponse;
import bg.telenor.mytelenor.ws.beans.HandleSubscribeResponse;
import bg.telenor.mytelenor.ws.beans.InfoDialogResponse;
import bg.telenor.mytelenor.ws.beans.MenuResponse;
import bg.telenor.mytelenor.ws.beans.OffersResponse;
import bg.telenor.mytelenor.ws.beans.PageConfigResponse;
import bg.telenor.mytelenor.ws.beans.PaymentHistoryResponse;
import bg.telenor.mytelenor.ws.beans.ServiceDetailsResponse;
import bg.telenor.mytelenor.ws.beans.ServiceScreenResponse;
import bg.telenor.mytelenor.ws.beans.ShortcutsResponse;
import bg.telenor.mytelenor.ws.beans.daldaVex.TasScreenResponse;
import bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo.PolicyholderAttribute;
import bg.telenor.mytelenor.ws.beans.daldaVex.policyholderInfo.PolicyholderEmailField;
import bg.telenor.mytelenor.ws.beans.daldaVex.travelers.manageTraveler.ManageTravelerResponse;
import billing.BillingResponse;
import braretra.ServicesStatusResponse;
import britevan.BriteVanResponse;
import models.CashInTimeResponse;
import plan.braretra.PlanBrareTraResponse;
import planparams.PlanParamsExtrasResponse;
import responses.ConsentResponse;
import sales.legal.LegalInfoResponse;
import servicesection.ServicesSectionResponse;
import triphistory.TripHistoryResponse;
import walletpayment.ExecuteWalletPaymentResponse;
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
     * Takes no callback and returns nothing, so its outcome reaches callers through no
     * ApiCallback.
     */
    void close();

    ApiTask<?> preLoginInfo(ApiCallback<PreLoginInfoResponse> callback);

    /**
     * The one method whose task is typed, ApiTask<DeviceIdResponse>. All device details go as
     * strings, screen size included.
     */
    ApiTask<DeviceIdResponse> registerDevice(String deviceId, String osVersion, String os, String model, String screenSize,
                                             String clientId, ApiCallback<DeviceIdResponse> callback);

    /**
     * This and refreshAccessToken both deliver a TokenResponse, so one callback class can serve
     * the first token request and later refreshes.
     */
    ApiTask<?> requestAuthToken(String clientId, String code, String codeChallenge, ApiCallback<TokenResponse> callback);

    ApiTask<?> refreshAccessToken(String clientId, String refreshToken, ApiCallback<TokenResponse> callback);

    ApiTask<?> getAuthStatus(ApiCallback<AuthStatusResponse> callback);

    ApiTask<?> getRoamingStatus(ApiCallback<DisplayMessageResponse> callback);

    /**
     * fetchCustomer and fetchUserProfile both take forced first but deliver different response
     * types, CustomerResponse2 and AccountInfoResponse.
     */
    ApiTask<?> fetchCustomer(boolean forced, ApiCallback<CustomerResponse2> callback);

    ApiTask<?> fetchUserProfile(boolean forced, ApiCallback<AccountInfoResponse> callback);

    ApiTask<?> logout(ApiCallback<EmptyResponse2> callback);

    /**
     * AuthStatusResponse is the shared result type of many action calls here. Among them are this
     * one, the activate and deactivate pairs, card and number management, event recording and the
     * code requests.
     */
    ApiTask<?> registerPushToken(String token, ApiCallback<AuthStatusResponse> callback);


    /**
     * The id is a long, unlike the string ids most other calls take.
     */
    ApiTask<?> getPopupDetails(long id, String authType, ApiCallback<PopUpDetailsResponse> callback);

    ApiTask<?> fetchTutorial(String service, String version, ApiCallback<TutorialResponse> callback);

    /**
     * Delivers an AccessTokenResponse, where the activate calls below deliver AuthStatusResponse
     * or, for activateDaldaVex, OtpScreenResponse.
     */
    ApiTask<?> acceptConditions(boolean accepted, String type, ApiCallback<AccessTokenResponse> callback);

    /**
     * Activate and deactivate calls come in pairs with the same single string id parameter, here
     * for bundles and below for digital services and services.
     */
    ApiTask<?> activateBundle(String bundleId, ApiCallback<AuthStatusResponse> callback);

    ApiTask<?> deactivateBundle(String bundleId, ApiCallback<AuthStatusResponse> callback);

    ApiTask<?> activateDigitalService(String digitalServiceId, ApiCallback<AuthStatusResponse> callback);

    ApiTask<?> deactivateDigitalService(String digitalServiceId, ApiCallback<AuthStatusResponse> callback);

    ApiTask<?> activateService(String serviceId, ApiCallback<AuthStatusResponse> callback);

    ApiTask<?> deactivateService(String serviceId, ApiCallback<AuthStatusResponse> callback);

    /**
     * The amount is an int, qualified by a separate amountType string.
     */
    ApiTask<?> activateSosCredit(int amount, String amountType, ApiCallback<AuthStatusResponse> callback);

    ApiTask<?> activateTemporaryActivation(ApiCallback<AuthStatusResponse> callback);

    ApiTask<?> fetchConsents(ApiCallback<ConsentsResponse> callback);

    /**
     * The answer uses TasResultResponse from the daldaVex beans package, not one of the consent
     * response types.
     */
    ApiTask<?> getConsent(String consentId, String channel, ApiCallback<TasResultResponse> callback);

    ApiTask<?> getConsentStatuses(ApiCallback<ConsentsDataResponse> callback);

    /**
     * Same parameters and response type as checkCustomerEligibility.
     */
    ApiTask<?> getCustomerEligibility(List<String> services, ApiCallback<EligibilityResponse> callback);

    ApiTask<?> fetchDeepLink(String deepLinkCode, ApiCallback<DeepLinkResponse> callback);

    ApiTask<?> getPolicyholderInfo(ApiCallback<PolicyholderInfoResponse> callback);

    ApiTask<?> getServiceDetails(String serviceId, String serviceType, ApiCallback<ServiceDetailsResponse2> callback);

    /**
     * Same signature as fetchStoredCards; manageCard likewise matches manageStoredCard.
     */
    ApiTask<?> getStoredCards(ApiCallback<StoredCardsResponse> callback);

    ApiTask<?> getStoredCustNums(ApiCallback<StoredCustNumsResponse> callback);

    /**
     * Latitude comes before longitude. Swapping the two arguments still compiles, since both are
     * double.
     */
    ApiTask<?> getStoresNearby(double latitude, double longitude, ApiCallback<StoresResponse> callback);

    ApiTask<?> getTasDocuments(ApiCallback<DocumentsResponse> callback);

    ApiTask<?> manageCard(String cardToken, List<String> actions, ApiCallback<AuthStatusResponse> callback);

    /**
     * Actions are TypedParams here, where manageCard takes plain strings.
     */
    ApiTask<?> manageCustNums(String customerNumber, List<TypedParams> actions, ApiCallback<AuthStatusResponse> callback);

    /**
     * A generic action call: the caller supplies both the target url and its ActionParam list.
     */
    ApiTask<?> processAction(String url, List<ActionParam> params, ApiCallback<AuthStatusResponse> callback);

    /**
     * Same shape as recordMessages: a list of NotificationPayload with an AuthStatusResponse
     * answer.
     */
    ApiTask<?> recordEvents(List<NotificationPayload> events, ApiCallback<AuthStatusResponse> callback);

    /**
     * The code requests deliver only an AuthStatusResponse; the matching verify calls deliver an
     * OtpScreenResponse.
     */
    ApiTask<?> requestEmailCode(String otpContext, ApiCallback<AuthStatusResponse> callback);

    ApiTask<?> requestSmsCode(String otpContext, ApiCallback<AuthStatusResponse> callback);

    /**
     * Takes the entered pin with an otpContext, the same kind of argument the request call took.
     */
    ApiTask<?> verifyEmailCode(String pin, String otpContext, ApiCallback<OtpScreenResponse> callback);

    ApiTask<?> verifySmsCode(String pin, String otpContext, ApiCallback<OtpScreenResponse> callback);

    ApiTask<?> sendPinBundle(String id, String type, ApiCallback<AuthStatusResponse> callback);

    ApiTask<?> fetchInvoiceDownload(String invoiceNumber, String accountNumber, ApiCallback<InvoiceDownloadResponse> callback);

    /**
     * Three string identifiers follow forced. Because all three are strings, the compiler does not
     * catch a mix-up in their order.
     */
    ApiTask<?> getInvoiceDetailsUsage(boolean forced, String itemId, String invoiceNumber, String invoiceSubNumber,
                                      ApiCallback<InvoiceDetailsResponse> callback);

    ApiTask<?> getSpecialOfferDetails(String offerId, ApiCallback<SpecialOffersResponse> callback);

    ApiTask<?> recordMessages(List<NotificationPayload> messageEvents, ApiCallback<AuthStatusResponse> callback);

    /**
     * The id is a boxed Long, so null can be passed where a primitive would not allow it.
     */
    ApiTask<?> getNotifications(Long lastMessageId, ApiCallback<InboxResponse> callback);

    /**
     * The current bill, balance and recharge offer; forced skips the cached answer.
     */
    ApiTask<?> getBillingInfo(boolean forced, ApiCallback<BillingResponse> callback);

    /**
     * The billing info as cached.
     */
    ApiTask<?> getBill(ApiCallback<BillingResponse> callback);

    ApiTask<?> getBundleUsage(boolean forced, ApiCallback<BundleUsageResponse> callback);

    ApiTask<?> getBundleDetails(String bundleId, ApiCallback<BundleDetailsResponse> callback);

    /**
     * The shortcuts of the home screen.
     */
    ApiTask<?> getShortcuts(boolean forced, ApiCallback<ShortcutsResponse> callback);

    /**
     * The shortcuts of the services screen.
     */
    ApiTask<?> getServicesShortcuts(ApiCallback<FocusGroupResponse> callback);

    ApiTask<?> dismissNotification(String id, String context, ApiCallback<AuthStatusResponse> callback);

    /**
     * The home screen's offers and notifications for the operator of this mobile country and network code.
     */
    ApiTask<?> getOffers(boolean forced, String mcc, String mnc, ApiCallback<OffersResponse> callback);

    ApiTask<?> getPaymentHistory(boolean forced, ApiCallback<PaymentHistoryResponse> callback);

    ApiTask<?> getServiceScreen(ApiCallback<ServiceScreenResponse> callback);

    /**
     * Delivers the CashInTimeResponse from the same models package as the CashInTimeOption rows
     * listed by the option adapter.
     */
    ApiTask<?> getDrabeVio(ApiCallback<CashInTimeResponse> callback);

    ApiTask<?> getBrareTraStatus(boolean forced, ApiCallback<ServicesStatusResponse> callback);

    /**
     * fetchBrareTra takes only a callback, while getBrareTraStatus before it takes forced.
     */
    ApiTask<?> fetchBrareTra(ApiCallback<DigitalServiceListResponse> callback);

    ApiTask<?> getGreetingMessage(ApiCallback<GreetingMessageResponse> callback);

    /**
     * Same parameters as getServiceDetails, but delivers ServiceDetailsResponse instead of
     * ServiceDetailsResponse2.
     */
    ApiTask<?> getDigitalServiceDetails(String serviceId, String serviceType, ApiCallback<ServiceDetailsResponse> callback);

    ApiTask<?> requestMenu(String id, ApiCallback<MenuResponse> callback);

    /**
     * fetchPlan and fetchDevicePlan share parameters and response type; only the method chosen
     * differs.
     */
    ApiTask<?> fetchPlan(String itemIdOnFocus, ApiCallback<SubscriberInfoResponse> callback);

    ApiTask<?> fetchDevicePlan(String itemIdOnFocus, ApiCallback<SubscriberInfoResponse> callback);

    ApiTask<?> getConditions(String type, String referrer, ApiCallback<InfoDialogResponse> callback);

    /**
     * Three strings in a row, in the order type, consentId, then status.
     */
    ApiTask<?> setConsentStatus(String type, String consentId, String status, ApiCallback<ConsentResponse> callback);

    ApiTask<?> impersonateUser(String personaMsisdn, ApiCallback<EmptyResponse2> callback);

    ApiTask<?> sendPin(String pin, ApiCallback<AuthStatusResponse> callback);

    ApiTask<?> fetchBillTabAccess(ApiCallback<BillAccessResponse> callback);

    /**
     * Both the customer number and fromBook are strings, so getting their order right is up to the
     * caller.
     */
    ApiTask<?> fetchBillDue(boolean forced, String customerNumber, String fromBook, ApiCallback<BillDueResponse> callback);

    ApiTask<?> fetchServiceConfiguration(String configGroup, ApiCallback<ConfigItemsResponse> callback);

    /**
     * Same signature as fetchServiceConfiguration.
     */
    ApiTask<?> getServiceConfiguration(String configGroup, ApiCallback<ConfigItemsResponse> callback);

    ApiTask<?> fetchStoredCards(ApiCallback<StoredCardsResponse> callback);

    ApiTask<?> manageStoredCard(String cardToken, List<String> actions, ApiCallback<AuthStatusResponse> callback);

    ApiTask<?> checkCustomerEligibility(List<String> services, ApiCallback<EligibilityResponse> callback);

    /**
     * Bill payment has a second step. executeBillPayment takes the amount and account number again
     * together with a card token; executeWalletBillPayment takes them with wallet data and status
     * fields instead.
     */
    ApiTask<?> createBillPayment(double amount, String accountNumber, ApiCallback<CreateBillPaymentResponse> callback);

    ApiTask<?> executeBillPayment(double amount, String accountNumber, String cardToken, ApiCallback<ExecuteBillPaymentResponse> callback);

    ApiTask<?> executeWalletBillPayment(double amount, String accountNumber, String walletData, String walletType, String walletStatusCode, String walletStatusDescription, ApiCallback<ExecuteWalletPaymentResponse> callback);

    /**
     * The payment page's answer for a bill payment.
     */
    ApiTask<?> handleBillPaymentResult(String statusText, String statusCode, String requestId, String orderId, String getParams, ApiCallback<HandleSubscribeResponse> callback);

    /**
     * The payment page's answer for a recharge.
     */
    ApiTask<?> handleRechargePaymentResult(String statusText, String statusCode, String requestId, String orderId, String getParams, ApiCallback<HandleSubscribeResponse> callback);

    /**
     * Recharge mirrors bill payment, with an msisdn in place of the account number. Create and
     * execute take the amount as int, while executeWalletRechargePayment takes a double.
     */
    ApiTask<?> createRechargePayment(int amount, String msisdn, ApiCallback<CreateBillPaymentResponse> callback);

    ApiTask<?> executeRechargePayment(int amount, String msisdn, String cardToken, ApiCallback<ExecuteRechargePaymentResponse> callback);

    ApiTask<?> executeWalletRechargePayment(double amount, String msisdn, String walletData, String walletType, String walletStatusCode, String walletStatusDescription, ApiCallback<ExecuteWalletPaymentResponse> callback);

    /**
     * Recharges another prepaid number from this postpaid account.
     */
    ApiTask<?> rechargeFromPostpaid(String phoneNumberB, int amount, ApiCallback<EmptyResponse3> callback);

    /**
     * Takes the voucher and an msisdn; its answer is an EmptyResponse.
     */
    ApiTask<?> redeemVoucher(String voucher, String msisdn, ApiCallback<EmptyResponse> callback);

    ApiTask<?> getTasStatus(boolean forced, String tab, ApiCallback<TasScreenResponse> callback);

    /**
     * Takes the same attribute list and email field as confirmPolicyholderInfo, so the caller must
     * hold both until that second call.
     */
    ApiTask<?> activateDaldaVex(List<PolicyholderAttribute> attributes, PolicyholderEmailField email, ApiCallback<OtpScreenResponse> callback);

    /**
     * Sent again once the code the activation asked for is confirmed.
     */
    ApiTask<?> confirmPolicyholderInfo(List<PolicyholderAttribute> attributes, PolicyholderEmailField email, ApiCallback<OtpScreenResponse> callback);

    /**
     * Same pairing with updatePolicyholderInfo: both take the attribute list and email field.
     */
    ApiTask<?> editPolicyholderInfo(List<PolicyholderAttribute> attributes, PolicyholderEmailField email, ApiCallback<OtpScreenResponse> callback);

    /**
     * Sent again once the code the change asked for is confirmed.
     */
    ApiTask<?> updatePolicyholderInfo(List<PolicyholderAttribute> attributes, PolicyholderEmailField email, ApiCallback<OtpScreenResponse> callback);

    /**
     * Takes no arguments besides the callback; its OtpScreenResponse answer comes before the code
     * step that deactivateDaldaVexAfterOtp follows.
     */
    ApiTask<?> deactivateDaldaVex(ApiCallback<OtpScreenResponse> callback);

    /**
     * Sent again once the code the deactivation asked for is confirmed.
     */
    ApiTask<?> deactivateDaldaVexAfterOtp(ApiCallback<OtpScreenResponse> callback);

    /**
     * Likewise paired with sendDoNotInsureAfterOtp; neither takes arguments besides the callback.
     */
    ApiTask<?> sendDoNotInsure(ApiCallback<OtpScreenResponse> callback);

    /**
     * Sent again once the code the refusal asked for is confirmed.
     */
    ApiTask<?> sendDoNotInsureAfterOtp(ApiCallback<OtpScreenResponse> callback);

    ApiTask<?> getCoTravelers(ApiCallback<TravelersResponse> callback);

    /**
     * The contract owner is passed apart from the travelers list; submitTravelerDetails takes the
     * same two.
     */
    ApiTask<?> confirmCoTravelers(Traveler contractOwner, List<Traveler> travelers, ApiCallback<OtpScreenResponse> callback);

    /**
     * Sent again once the code the trip confirmation asked for is confirmed.
     */
    ApiTask<?> submitTravelerDetails(Traveler contractOwner, List<Traveler> travelers, ApiCallback<OtpScreenResponse> callback);

    /**
     * action is a free string. Both the new and the old Traveler are passed, with a
     * ManageTravelerResponse answer.
     */
    ApiTask<?> manageTraveler(String action, Traveler traveler, Traveler oldTraveler, ApiCallback<ManageTravelerResponse> callback);

    ApiTask<?> getTripHistory(ApiCallback<TripHistoryResponse> callback);

    ApiTask<?> getDaldaVexLegalInfo(ApiCallback<LegalInfoResponse> callback);

    ApiTask<?> availableLanguages(ApiCallback<AvailableLanguagesResponse> callback);

    /**
     * changeLanguage and changeLanguageBeforeLogin take the same language string and deliver the
     * same answer type.
     */
    ApiTask<?> changeLanguage(String language, ApiCallback<AuthStatusResponse> callback);

    /**
     * The language change as the pre-login screen sends it.
     */
    ApiTask<?> changeLanguageBeforeLogin(String language, ApiCallback<AuthStatusResponse> callback);

    ApiTask<?> getAdditionalMenus(ApiCallback<AdditionalMenusResponse> callback);

    /**
     * An overload of getOffers without forced or network codes. It delivers offers.OffersResponse,
     * a different class from the imported OffersResponse, so the callback's type must match the
     * overload chosen.
     */
    ApiTask<?> getOffers(ApiCallback<offers.OffersResponse> callback);


    ApiTask<?> getTemporaryActivationPage(ApiCallback<TemporaryActivationPageResponse> callback);

    /**
     * Static and dynamic services sections come from separate calls with different response types.
     */
    ApiTask<?> getStaticServicesSection(ApiCallback<ServicesSectionResponse> callback);

    ApiTask<?> getDynamicServicesSections(ApiCallback<DynamicServicesDto> callback);

    /**
     * The id is an int here.
     */
    ApiTask<?> getServicesBottomDrawer(int id, ApiCallback<ServicesBottomDrawerResponse> callback);

    /**
     * From here to requestGarleRel the calls take only a callback, each with its own response
     * type.
     */
    ApiTask<?> getPlanServiceDetails(ApiCallback<PlanServiceDetailsResponse> callback);

    ApiTask<?> getPlanParamsExtras(ApiCallback<PlanParamsExtrasResponse> callback);

    ApiTask<?> getBriteVan(ApiCallback<BriteVanResponse> callback);

    ApiTask<?> getPlanBundleUsage(ApiCallback<PlanBundleUsageResponse> callback);

    ApiTask<?> getPlanBrareTra(ApiCallback<PlanBrareTraResponse> callback);

    ApiTask<?> requestGarleRel(ApiCallback<GarleRelResponse> callback);

    ApiTask<?> requestPelvoLor(boolean isBasic, String context, String id, ApiCallback<PelvoLorResponse> callback);

    /**
     * loadWebView names the page by webViewId and loadWebPage by url. The other three parameters
     * and the PageConfigResponse answer are the same.
     */
    ApiTask<?> loadWebView(String webViewId, boolean isBasicAuth, String webViewUserAgent, String webViewPackageInfo, ApiCallback<PageConfigResponse> callback);

    /**
     * The web page's configuration as the in-app browser asks for it.
     */
    ApiTask<?> loadWebPage(String url, boolean isBasicAuth, String webViewUserAgent, String webViewPackageInfo, ApiCallback<PageConfigResponse> callback);

    /**
     * The current invoices, or the invoice history.
     */
    ApiTask<?> loadInvoices(boolean isHistory, boolean forced, ApiCallback<InvoicesResponse> callback);

    /**
     * Hands a web page's data (from its JS bridge) to the backend, which answers with the page to
     * show next or the script result to hand back.
     */
    ApiTask<?> submitWebViewResponse(String params, String webViewId, boolean isBasicAuth, ApiCallback<WebViewResponse> callback);
}
