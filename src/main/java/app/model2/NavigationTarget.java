/*
 * Maps navigation type strings to a screen action and a tab. Each constant pairs a type string
 * with a MenuAction subclass and a TabFragment value. fromType finds the constant whose string
 * equals a given type, newRedirecter builds a fresh instance of that constant's action class by
 * reflection, and getTabFragment reports the constant's tab. A caller resolves a type first and
 * then asks the resulting constant for its action and tab. It must check for null at each step,
 * because an unknown type, a failed instantiation and four constants' tabs all yield null.
 */
package app.model2;

import android.annotation.SuppressLint;
import android.util.Log;

import actions.BackPressAction;
import actions.BillsAction;
import actions.CloseWebViewAction;
import actions.ConsentJourneyAction;
import actions.ConsentScreenAction;
import actions.DeviceInfoAction;
import actions.ExternalWebPageAction;
import actions.HealthCheckHolder;
import actions.InternalWebPageAction;
import actions.InvoiceDownloadAction;
import actions.InvoiceHistoryAction;
import actions.InvoiceListAction;
import actions.LogoutAction;
import actions.MenuAction;
import actions.NavigateByTypeAction;
import actions.OpenBalanceAction;
import actions.OpenGarleRelAction;
import actions.OpenBillOrServicesAction;
import actions.OpenCashInAction;
import actions.OpenCoTravelersAction;
import actions.OpenConditionalScreenAction;
import actions.OpenDefaultFragmentAction;
import actions.OpenDefaultScreenAction;
import actions.OpenDetailsAction;
import actions.OpenDocumentAction;
import actions.OpenFragmentForIdAction;
import actions.OpenHistoryAction;
import actions.OpenHomeAction;
import actions.OpenOffersAction;
import actions.OpenPlainScreenAction;
import actions.OpenPlanByTypeAction;
import actions.OpenPolicyholderAction;
import actions.OpenPrivacySettingsAction;
import actions.OpenRechargeCardAction;
import actions.OpenRechargeMonthlyBillAction;
import actions.OpenServicesAction;
import actions.OpenStubAction;
import actions.OpenTermsSettingsAction;
import actions.OpenDaldaVexAction;
import actions.OpenDaldaVexHomeAction;
import actions.OpenFragmentHandler;
import actions.OpenMoreTabHandler;
import actions.OpenTravelDocumentsAction;
import actions.OpenTravelHistoryAction;
import actions.OpenVoucherRechargeAction;
import actions.PinGuardedAction;
import actions.PostpaidOnlyAction;
import actions.SdkStartHandler;
import actions.ServicesAction;
import actions.ShowIgnoreSeenDialogAction;
import actions.ShowPlaceholderAction;
import actions.ShowPostpaidAlertAction;
import actions.SosCreditAction;
import actions.ResetAndOpenHandler;
import journey.redirect.PushJourneyRedirecter;
import journey.redirect.ReplaceJourneyRedirecter;
import app.deeplink.actions.ActivationCodeHandler;
import app.deeplink.actions.MainActivityRefreshHandler;
import app.mainui.RefreshHandler;

public enum NavigationTarget {
    /**
     * Each constant reads as (type string, action class, tab): the type "sosCredit" resolves to
     * SOS_CREDIT, whose newRedirecter yields a new OpenCashInAction and whose tab is
     * VIEW_BILL_POSTPAID. Type strings must stay unique, because fromType returns the first
     * declared match and a later duplicate could never be reached.
     */
    SOS_CREDIT("sosCredit", OpenCashInAction.class, TabFragment.VIEW_BILL_POSTPAID),
    SOS_CREDIT_ACTIVATE("sosCreditActivate", SosCreditAction.class, TabFragment.VIEW_BILL_POSTPAID),
    RETENTION("retention", OpenFragmentForIdAction.class, TabFragment.VIEW_BILL_POSTPAID),
    TEMPORARY_ACTIVATION("temporaryActivation", OpenConditionalScreenAction.class, TabFragment.VIEW_BILL_POSTPAID),
    HOME("home", NavigateByTypeAction.class, TabFragment.VIEW_BILL_POSTPAID),
    BUNDLE_USAGE_DETAILS("bundleUsageDetails", OpenPlanByTypeAction.class, TabFragment.VIEW_BILL_POSTPAID),
    /**
     * INVOICES and CURRENT_INVOICE share InvoiceListAction and the BILL_INTERIM tab, so the two
     * type strings build the same kind of action but still resolve to distinct constants.
     */
    INVOICES("invoices", InvoiceListAction.class, TabFragment.BILL_INTERIM),
    BILL_INTERIM("interimBillShortcuts", OpenGarleRelAction.class, TabFragment.BILL_INTERIM),
    RECHARGE_POST_2_PRE("rechargePost2Pre", OpenRechargeMonthlyBillAction.class, TabFragment.PAYMENTS),
    VOUCHER_RECHARGE("voucherRecharge", OpenVoucherRechargeAction.class, TabFragment.PAYMENTS),
    RECHARGE_WITH_CARD("rechargeWithCard", OpenRechargeCardAction.class, TabFragment.PAYMENTS),
    INVOICE_PAYMENT_WITH_CARD("invoicePaymentWithCard", BillsAction.class, TabFragment.PAYMENTS),
    PAYMENT_HISTORY("paymentHistory", OpenHistoryAction.class, TabFragment.PAYMENTS),
    BUNDLE("bundle", OpenDetailsAction.class, TabFragment.SERVICES),
    /**
     * WEB_VIEW and WEB_VIEW_BASIC differ only in action class, InternalWebPageAction versus
     * ExternalWebPageAction, and both use NO_SELECTED.
     */
    WEB_VIEW("webview", InternalWebPageAction.class, TabFragment.NO_SELECTED),
    WEB_VIEW_BASIC("webviewBasic", ExternalWebPageAction.class, TabFragment.NO_SELECTED),
    BUNDLE_MENU("bundleMenu", OpenBalanceAction.class, TabFragment.SERVICES),
    SPECIAL_OFFER_DETAILS("specialOfferDetails", OpenFragmentForIdAction.class, TabFragment.VIEW_BILL_POSTPAID),
    CONTACTS("contacts", OpenPlainScreenAction.class, TabFragment.NO_SELECTED),
    ABOUT("about", OpenDefaultScreenAction.class, TabFragment.NO_SELECTED),
    TERMS_AND_CONDITIONS("termsAndConditions", OpenTermsSettingsAction.class, TabFragment.NO_SELECTED),
    PRIVACY_POLICY("privacyPolicy", OpenPrivacySettingsAction.class, TabFragment.NO_SELECTED),
    PRIVACY_SETTINGS("privacySettings", ShowPlaceholderAction.class, TabFragment.NO_SELECTED),
    PAYMENT_SETTINGS("paymentSettings", OpenDefaultFragmentAction.class, TabFragment.NO_SELECTED),
    /**
     * LINK passes null rather than NO_SELECTED as its tab, so getTabFragment returns null here;
     * the same holds for POP_BACK_STACK, UPDATE and LOG_OUT, and callers reading the tab must
     * treat null separately from NO_SELECTED.
     */
    LINK("link", OpenDocumentAction.class, null),
    POP_BACK_STACK("popBackStack", BackPressAction.class, null),
    SERVICES_TAB("services", ShowPostpaidAlertAction.class, TabFragment.SERVICES),
    SERVICES_SHORTCUTS("servicesShortcuts", OpenFragmentHandler.class, TabFragment.SERVICES),
    SERVICES_SCREEN("servicesScreen", OpenServicesAction.class, TabFragment.SERVICES),
    SERVICE_DETAILS("serviceDetails", OpenBillOrServicesAction.class, TabFragment.SERVICES),
    DIGITAL_SERVICES("brareTra", PostpaidOnlyAction.class, TabFragment.SERVICES),
    DIGITAL_SERVICE_DETAILS("digitalServiceDetails", ServicesAction.class, TabFragment.SERVICES),
    ON_BOARDING("onBoarding", ShowIgnoreSeenDialogAction.class, TabFragment.NO_SELECTED),
    CONSENT_JOURNEY("consentJourney", ConsentJourneyAction.class, TabFragment.NO_SELECTED),
    CUSTOM_JOURNEY("pelvoLor", PushJourneyRedirecter.class, TabFragment.NO_SELECTED),
    CUSTOM_JOURNEY_BASIC("pelvoLorBasic", ReplaceJourneyRedirecter.class, TabFragment.NO_SELECTED),
    CURRENT_INVOICE("currentInvoice", InvoiceListAction.class, TabFragment.BILL_INTERIM),
    HISTORY_INVOICES("historyInvoices", InvoiceHistoryAction.class, TabFragment.BILL_INTERIM),
    /**
     * INBOX and INBOX_MESSAGES both build an OpenHomeAction, so only the type string distinguishes
     * them.
     */
    INBOX("inbox", OpenHomeAction.class, TabFragment.NO_SELECTED),
    INBOX_MESSAGES("inboxMessages", OpenHomeAction.class, TabFragment.NO_SELECTED),
    CONSENTS_DASHBOARD("consents", ShowPlaceholderAction.class, TabFragment.NO_SELECTED),
    UPDATE("update", OpenDocumentAction.class, null),
    TARIFF_INFO("tariffInfo", ResetAndOpenHandler.class, TabFragment.MORE),
    DEVICE_INFO("deviceInfo", DeviceInfoAction.class, TabFragment.MORE),
    TRAVEL_ASSISTANCE_HOME("tasStatus", OpenDaldaVexAction.class, TabFragment.SERVICES),
    TRAVEL_ASSISTANCE_HOME_CLEAR_BACKSTACK("tasStatusSuccessActivation", OpenDaldaVexHomeAction.class, TabFragment.SERVICES),
    TRAVEL_ASSISTANCE_HISTORY("tasTripHistory", OpenTravelHistoryAction.class, TabFragment.SERVICES),
    TRAVEL_ASSISTANCE_TRAVELERS_LIST("tasTravelersList", OpenCoTravelersAction.class, TabFragment.SERVICES),
    TRAVEL_ASSISTANCE_DOCUMENTS("tasDocuments", OpenTravelDocumentsAction.class, TabFragment.SERVICES),
    TRAVEL_ASSISTANCE_POLICYHOLDER_INFO("tasPolicyholderInfo", OpenPolicyholderAction.class, TabFragment.SERVICES),
    CONSENT_STATUS("consentStatus", ConsentScreenAction.class, TabFragment.SERVICES),
    DOWNLOAD_INVOICE_DOCUMENT("downloadInvoiceDocument", InvoiceDownloadAction.class, TabFragment.NO_SELECTED),
    LANGUAGE("availableLanguages", OpenStubAction.class, TabFragment.MORE),
    PIN("pin", PinGuardedAction.class, TabFragment.MORE),
    LOG_OUT("logout", LogoutAction.class, null),
    OFFERS_LIST("offersList", OpenOffersAction.class, TabFragment.OFFERS),
    DEVICE_HEALTH_CHECK("deviceHealthcheck", HealthCheckHolder.class, TabFragment.NO_SELECTED),
    /**
     * These handler classes come from other packages; like every entry, each needs a no-argument
     * constructor that reflection can reach, or newRedirecter returns null.
     */
    E_SIM_SUPPORT("eSimSupport", MainActivityRefreshHandler.class, TabFragment.NO_SELECTED),
    E_SIM_ADD("eSimAdd", ActivationCodeHandler.class, TabFragment.NO_SELECTED),
    ADDITIONAL_MENUS("additionalMenus", OpenMoreTabHandler.class, TabFragment.MORE),
    CLOSE_WEB_VIEW("closeWebView", CloseWebViewAction.class, TabFragment.NO_SELECTED),
    SalesSDK("salesSdk", SdkStartHandler.class, TabFragment.NO_SELECTED),
    KYC_FLOW("kycSdk", RefreshHandler.class, TabFragment.NO_SELECTED);

    /**
     * The exact, case-sensitive string that fromType compares against.
     */
    private final String type;
    /**
     * The action class instantiated anew on every newRedirecter call; no instance is kept or
     * shared.
     */
    private final Class<? extends MenuAction> redirecter;
    /**
     * The tab associated with the target; it is null for four constants.
     */
    private final TabFragment tabFragment;

    NavigationTarget(String type, Class<? extends MenuAction> redirecter, TabFragment tabFragment) {
        this.type = type;
        this.redirecter = redirecter;
        this.tabFragment = tabFragment;
    }

    /**
     * Scans values() linearly in declaration order using equals, so matching is case-sensitive:
     * "Home" finds nothing while "home" returns HOME. A null type matches nothing, since
     * equals(null) is false, and returns null rather than throwing.
     */
    public static NavigationTarget fromType(String type) {
        for (NavigationTarget target : NavigationTarget.values()) {
            if (target.getType().equals(type)) {
                return target;
            }
        }

        // Unknown and null types end here, so callers must null-check before calling newRedirecter
        // or getTabFragment.
        return null;
    }

    /**
     * Creates the action through Class.newInstance, which runs the no-argument constructor. An
     * exception thrown by that constructor itself propagates to the caller instead of being caught
     * here. The suppression silences the lint check that flags direct android.util.Log calls.
     */
    @SuppressLint("LogNotTimber")
    public MenuAction newRedirecter() {
        try {
            return redirecter.newInstance();
        } catch (InstantiationException e) {
            // Raised when the class cannot be instantiated, for example when it is abstract or
            // lacks a no-argument constructor; the error is logged and the method falls through to
            // null.
            Log.e("Contoso", "could not get instance", e);
        } catch (IllegalAccessException e) {
            // Raised when the constructor is not accessible, such as a private one; the error is
            // logged, then null is returned.
            Log.e("Contoso", "IllegalAccessException", e);
        }
        // Reached only after one of the two caught failures.
        return null;
    }

    /**
     * Returns null for LINK, POP_BACK_STACK, UPDATE and LOG_OUT.
     */
    public TabFragment getTabFragment() {
        return tabFragment;
    }

    public String getType() {
        return type;
    }
}
