/*
 * Declares the entry points through which objects that already exist (activities, fragments,
 * managers, view models, a dialog, an adapter and the push messaging service) are handed over to
 * have their dependencies filled in. Each inject overload takes one object and returns nothing, so
 * any effect shows up only as state on the object passed in. Java chooses among the overloads by
 * the compile-time type of the argument, not by its runtime class. The default methods at the end
 * are named aliases that forward to a matching overload and add no behavior of their own.
 */
package app.di;

import actions.HealthCheckHolder;
import actions.LogoutAction;
import actions.PinGuardedAction;
import actions.SosCreditAction;

import app.ws.ServiceClient;

import bg.telenor.mytelenor.activities.BaseActivity;
import bg.telenor.mytelenor.activities.ConfirmPinActivity;
import bg.telenor.mytelenor.activities.EnterSecurityPinActivity;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.activities.MessageActivity;
import bg.telenor.mytelenor.activities.RegistrationPinActivity;
import bg.telenor.mytelenor.activities.SplashScreenActivity;
import bg.telenor.mytelenor.activities.TermsAndConditionsActivity;
import bg.telenor.mytelenor.activities.YettelRNSdkActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.fragments.BalanceFragment;
import bg.telenor.mytelenor.fragments.BaseBillingFragment;
import bg.telenor.mytelenor.fragments.BaseFragment;
import bg.telenor.mytelenor.fragments.BillPaymentFragment;
import bg.telenor.mytelenor.fragments.BillingTabsFragment;
import bg.telenor.mytelenor.fragments.DrabeVioFragment;
import bg.telenor.mytelenor.fragments.ConsentFragment;
import bg.telenor.mytelenor.fragments.ConsentsFragment;
import bg.telenor.mytelenor.fragments.DigitalServiceDetailsFragment;
import bg.telenor.mytelenor.fragments.BrareTraFragment;
import bg.telenor.mytelenor.fragments.InvoiceDetailsFragment;
import bg.telenor.mytelenor.fragments.InvoiceTabsFragment;
import bg.telenor.mytelenor.fragments.InvoiceUsageFragment;
import bg.telenor.mytelenor.fragments.MessageDetailsFragment;
import bg.telenor.mytelenor.fragments.PaymentHistoryFragment;
import bg.telenor.mytelenor.fragments.PaymentSettingsFragment;
import bg.telenor.mytelenor.fragments.RechargeFragment;
import bg.telenor.mytelenor.fragments.SpecialOfferFragment;
import bg.telenor.mytelenor.fragments.StoredCardsFragment;
import bg.telenor.mytelenor.fragments.SwipeRefreshFragment;
import bg.telenor.mytelenor.fragments.TermsConditionsFragment;
import bg.telenor.mytelenor.fragments.UnpaidBillsFragment;
import bg.telenor.mytelenor.fragments.DaldaVexAboutFragment;
import bg.telenor.mytelenor.fragments.DaldaVexCoTravelersLandingFragment;
import bg.telenor.mytelenor.fragments.DaldaVexDocumentsFragment;
import bg.telenor.mytelenor.fragments.DaldaVexFragment;
import bg.telenor.mytelenor.fragments.DaldaVexHistoryFragment;
import bg.telenor.mytelenor.fragments.DaldaVexLegalInfoFragment;
import bg.telenor.mytelenor.fragments.DaldaVexOTPConfirmationFragment;
import bg.telenor.mytelenor.fragments.DaldaVexPolicyFragment;
import bg.telenor.mytelenor.fragments.DaldaVexPolicyholderFragment;
import bg.telenor.mytelenor.fragments.DaldaVexTravelerDetailsFragment;
import bg.telenor.mytelenor.notification.YettelPushMessagingService;
import bg.telenor.mytelenor.views.ChooseCustomerNumberDialog;

import app.core.AppComponents;
import app.core.BaseManager;
import app.core.SharedPrefsViewModel;

import app.core2.ActivityLifecycleTracker;
import app.core2.CacheClearer;
import app.core2.CacheRefresher;
import app.core2.CustomerManager;
import app.core2.LogoutManager;
import app.core2.NotificationFilter;
import app.core2.SharedPreferencesManager;
import app.core2.DaldaVexManager;
import app.core2.TutorialDisplayer;

import app.dashboard.BundleDetailFragment;
import app.dashboard.BundlesFragment;
import app.dashboard.CardDetailFragment;
import app.dashboard.CustNumListFragment;
import app.dashboard.DashboardFragment;
import bg.telenor.mytelenor.kotlin.greetingmessage.GreetingMessageDelegate;
import app.dashboard.MessagesBaseFragment;
import app.dashboard.PaymentDetailsFragment;
import app.dashboard.PlaceholderFragment;
import app.dashboard.PlanSectionsFragment;
import app.dashboard.RecurringCardFragment;
import app.dashboard.ServiceDetailsFragment;
import app.dashboard.TariffDeviceFragment;

import app.eligibility.CustomerEligibilityFragment;

import app.notification.NotificationPagerAdapter;

import app.di3.NotificationsRepository;

import pin.PinFragment;

import app.prelogin3.PreLoginViewModel;

import app.inject.PushTokenManager;

import login.LoginSession;

import app.storelocator.BaseMapFragment;
import app.storelocator.ShopDetailFragment;
import app.storelocator.StoreLocatorFragment;

/**
 * Members-injection entry points of the application graph.
 */
public interface AppComponent {
    /**
     * A call compiles only when some overload's parameter type is the argument's declared type or
     * one of its supertypes; if two unrelated parameter types both fit, Java reports the call as
     * ambiguous.
     */
    void inject(DaldaVexLegalInfoFragment daldaVexLegalInfoFragment);

    void inject(YettelPushMessagingService yettelPushMessagingService);

    void inject(BundleDetailFragment bundleDetailFragment);

    void inject(DaldaVexHistoryFragment daldaVexHistoryFragment);

    void inject(ChooseCustomerNumberDialog customerNumberDialog);

    /**
     * ApplicationModule creates CustomerManager with its no-argument constructor, so nothing
     * reaches it at construction time; this overload is a way to fill its members afterwards.
     */
    void inject(CustomerManager customerManager);

    void inject(UnpaidBillsFragment unpaidBillsFragment);

    void inject(BalanceFragment balanceFragment);

    void inject(LoginSession loginSession);

    void inject(ConsentFragment consentFragment);

    void inject(MessageActivity messageActivity);

    /**
     * Two classes named ServicesFragment exist, one in app.dashboard and one in the same package
     * as the other fragment imports. Java cannot import both under one simple name, so each
     * overload spells out its package, and a caller reaches one or the other by the package of the
     * argument's type.
     */
    void inject(app.dashboard.ServicesFragment servicesFragment);

    /**
     * This is the overload that injectServicesFragment forwards to.
     */
    void inject(bg.telenor.mytelenor.fragments.ServicesFragment servicesFragment);

    void inject(PreLoginViewModel preLoginViewModel);

    void inject(EnterSecurityPinActivity enterSecurityPinActivity);

    void inject(BillPaymentFragment billPaymentFragment);

    void inject(DaldaVexCoTravelersLandingFragment daldaVexCoTravelersLandingFragment);

    void inject(DigitalServiceDetailsFragment digitalServiceDetailsFragment);

    /**
     * NotificationFilter is another object that ApplicationModule builds with no constructor
     * arguments.
     */
    void inject(NotificationFilter notificationFilter);

    /**
     * LogoutManager is likewise built with no arguments by ApplicationModule.provideLogoutManager
     * and can be filled through this overload.
     */
    void inject(LogoutManager logoutManager);

    void inject(BaseApplication baseApplication);

    void inject(BundlesFragment bundlesFragment);

    void inject(InvoiceUsageFragment invoiceUsageFragment);

    void inject(TermsAndConditionsActivity termsAndConditionsActivity);

    void inject(BaseBillingFragment baseBillingFragment);

    void inject(CacheRefresher cacheRefresher);

    void inject(HealthCheckHolder healthCheckHolder);

    void inject(SharedPreferencesManager sharedPreferencesManager);

    void inject(PaymentDetailsFragment paymentDetailsFragment);

    void inject(RechargeFragment rechargeFragment);

    void inject(DaldaVexAboutFragment daldaVexAboutFragment);

    void inject(SwipeRefreshFragment swipeRefreshFragment);

    void inject(MessageDetailsFragment messageDetailsFragment);

    void inject(CustomerEligibilityFragment customerEligibilityFragment);

    void inject(ActivityLifecycleTracker activityLifecycleTracker);

    /**
     * Declared for the BaseActivity type. A call made with a BaseActivity-typed reference, such as
     * this inside that class, lands here whatever the runtime class is, while a MainActivity-typed
     * reference picks inject(MainActivity).
     */
    void inject(BaseActivity activity);

    void inject(PinGuardedAction pinGuardedAction);

    /**
     * ApplicationModule.provideTutorialDisplayer also uses a no-argument constructor, the same as
     * for CustomerManager.
     */
    void inject(TutorialDisplayer tutorialDisplayer);

    void inject(InvoiceTabsFragment invoiceTabsFragment);

    void inject(DaldaVexManager daldaVexManager);

    void inject(DrabeVioFragment drabeVioFragment);

    void inject(LogoutAction logoutAction);

    void inject(DaldaVexPolicyFragment daldaVexPolicyFragment);

    void inject(PinFragment pinFragment);

    void inject(TariffDeviceFragment agreementDetailFragment);

    void inject(StoreLocatorFragment storeLocatorFragment);

    void inject(StoredCardsFragment storedCardsFragment);

    void inject(SharedPrefsViewModel sharedPrefsViewModel);

    void inject(ServiceDetailsFragment serviceDetailsFragment);

    void inject(NotificationsRepository notificationsRepository);

    void inject(MainActivity mainActivity);

    void inject(PlaceholderFragment placeHolderFragment);

    /**
     * Adapters such as this one are filled through an explicit call as well, since nothing in
     * ApplicationModule constructs them.
     */
    void inject(NotificationPagerAdapter notificationPagerAdapter);

    void inject(DaldaVexFragment daldaVexFragment);

    void inject(MessagesBaseFragment messagesFragment);

    void inject(PlanSectionsFragment planSectionsFragment);

    void inject(DaldaVexTravelerDetailsFragment daldaVexTravelerDetailsFragment);

    void inject(BaseMapFragment baseMapFragment);

    void inject(DaldaVexOTPConfirmationFragment daldaVexOTPConfirmationFragment);

    void inject(PushTokenManager pushTokenManager);

    /**
     * ServiceClient is provided elsewhere as TelenorApi, and a TelenorApi-typed reference does not
     * match this concrete parameter, so it must be held as ServiceClient.
     */
    void inject(ServiceClient serviceClient);

    void inject(AppComponents appComponents);

    void inject(BaseManager baseManager);

    void inject(RecurringCardFragment fragment);

    void inject(InvoiceDetailsFragment invoiceDetailsFragment);

    void inject(RegistrationPinActivity registerPinActivity);

    void inject(ConsentsFragment consentsFragment);

    void inject(SosCreditAction sosCreditAction);

    /**
     * Same rule as for activities: injectBaseFragment always lands here because its parameter is
     * typed BaseFragment, even when the object passed is of a class that has its own overload.
     */
    void inject(BaseFragment fragment);

    void inject(SpecialOfferFragment fragment);

    /**
     * CacheClearer also comes from ApplicationModule with no constructor arguments.
     */
    void inject(CacheClearer cacheClearer);

    void inject(CustNumListFragment custNumListFragment);

    void inject(YettelRNSdkActivity yettelRNSdkActivity);

    void inject(ShopDetailFragment shopDetailFragment);

    void inject(BrareTraFragment fragment);

    void inject(TermsConditionsFragment termsConditionsFragment);

    void inject(DaldaVexPolicyholderFragment daldaVexPolicyholderFragment);

    void inject(BillingTabsFragment fragment);

    void inject(SplashScreenActivity splashScreenActivity);

    void inject(CardDetailFragment cardDetailFragment);

    void inject(ConfirmPinActivity confirmPinActivity);

    void inject(PaymentHistoryFragment paymentHistoryFragment);

    void inject(PaymentSettingsFragment paymentSettingsFragment);

    void inject(DashboardFragment dashboardFragment);

    void inject(GreetingMessageDelegate greetingMessageDelegate);

    void inject(DaldaVexDocumentsFragment documentsFragment);

    /*
     * The same injections under the names some callers use.
     */
    default void injectBaseApplication(BaseApplication baseApplication) {
        // Each alias's parameter type fixes at compile time which overload its single call binds
        // to. Retyping a parameter here, for example to a supertype, silently moves the call to a
        // different overload.
        inject(baseApplication);
    }

    default void injectSplashScreen(SplashScreenActivity splashScreenActivity) {
        // This forwards to inject(SplashScreenActivity). Like every alias, it performs no check of
        // its own, so a null argument is passed straight through.
        inject(splashScreenActivity);
    }

    default void injectTermsAndConditions(TermsAndConditionsActivity termsAndConditionsActivity) {
        inject(termsAndConditionsActivity);
    }

    default void injectCustomerManager(CustomerManager customerManager) {
        inject(customerManager);
    }

    default void injectCacheClearer(CacheClearer cacheClearer) {
        inject(cacheClearer);
    }

    default void injectLogoutManager(LogoutManager logoutManager) {
        inject(logoutManager);
    }

    default void injectActivityLifecycleTracker(ActivityLifecycleTracker activityLifecycleTracker) {
        inject(activityLifecycleTracker);
    }

    default void injectAppComponents(AppComponents appComponents) {
        inject(appComponents);
    }

    default void injectSharedPrefsViewModel(SharedPrefsViewModel sharedPrefsViewModel) {
        inject(sharedPrefsViewModel);
    }

    default void injectBaseFragment(BaseFragment fragment) {
        // Passing a DashboardFragment here still reaches inject(BaseFragment). Reaching
        // inject(DashboardFragment) takes a direct call with a DashboardFragment-typed reference.
        inject(fragment);
    }

    default void injectMessagesBaseFragment(MessagesBaseFragment fragment) {
        // This binds to inject(MessagesBaseFragment), the overload whose parameter is named
        // messagesFragment.
        inject(fragment);
    }

    default void injectSwipeRefreshFragment(SwipeRefreshFragment fragment) {
        inject(fragment);
    }

    default void injectServiceDetailsFragment(ServiceDetailsFragment fragment) {
        // ServiceDetailsFragment is the app.dashboard class imported above, so this reaches
        // inject(ServiceDetailsFragment) and neither of the two ServicesFragment overloads.
        inject(fragment);
    }

    default void injectServicesFragment(bg.telenor.mytelenor.fragments.ServicesFragment fragment) {
        // The fully qualified parameter type is what sends this call to the second
        // ServicesFragment overload. Changing it to app.dashboard.ServicesFragment would select
        // the other one.
        inject(fragment);
    }

    default void injectConsentsFragment(ConsentsFragment fragment) {
        inject(fragment);
    }

    default void injectInvoiceUsageFragment(InvoiceUsageFragment fragment) {
        inject(fragment);
    }

    default void injectPaymentHistoryFragment(PaymentHistoryFragment fragment) {
        inject(fragment);
    }

    default void injectSpecialOfferFragment(SpecialOfferFragment fragment) {
        inject(fragment);
    }
}
