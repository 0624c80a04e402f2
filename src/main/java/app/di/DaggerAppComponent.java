/*
 * Builds and holds the app's object graph. A Builder takes an ApplicationModule, and build()
 * creates an AppComponentImpl whose constructor wraps each factory in a DoubleCheck provider, so
 * each dependency is created on its first get() and then reused for the life of that component.
 * The inject overloads pull those cached objects and hand them to static injector helpers or to
 * setters on the target. Overloads for subclasses such as SplashScreenActivity or
 * CardDetailFragment first call the overload for their base type through a cast, so base members
 * are set before subclass-specific ones. Nothing is created until some inject method runs, and
 * each build() call yields its own cached objects.
 */
package app.di;

import android.content.Context;

import app.consent.ConsentController;
import app.core2.ActivityLifecycleTracker;
import app.core2.ActivityLifecycleTrackerInjector;
import app.core2.CacheClearer;
import app.core2.CacheClearerInjector;
import app.core2.CacheRefresher;
import app.core2.CustomerManager;
import app.core2.CustomerManagerInjector;
import app.core2.ErrorHandler;
import app.core2.LogoutManager;
import app.core2.ManagerInjectors;
import app.core2.MessageDao;
import app.core2.NotificationFilter;
import app.core2.NotificationFilterInjectors;
import app.core2.ServiceMembersInjector;
import app.core2.SharedPreferencesInjectors;
import app.core2.SharedPreferencesManager;
import app.core2.TutorialDisplayer;
import app.core2.TutorialDisplayerInjectors;
import app.gateway.CacheManager;
import app.gateway.NetworkInfoProvider;
import app.inject.PushTokenManager;
import app.prelogin3.PreLoginViewModel;
import app.ws.NetworkComponentInjector;
import app.ws.ServiceClient;
import app.ws.TelenorApi;

import actions.DeviceHealthCheckInjector;
import actions.HealthCheckHolder;
import actions.LogoutAction;
import actions.LogoutInjector;
import actions.PinGuardedAction;
import actions.PinGuardedActionInjector;
import actions.SosCreditAction;
import actions.SosCreditActionInjector;

import app.core.AppComponents;
import app.core.BaseManager;
import app.core.BaseManagerInjector;
import app.core.SharedPrefsViewModel;
import app.core2.DaldaVexManager;
import app.core2.DaldaVexMembersInjector;
import app.dashboard.BundleDetailFragment;
import app.dashboard.BundlesFragment;
import app.dashboard.BundlesFragment_MembersInjector;
import app.dashboard.CardDetailFragment;
import app.dashboard.CardDetailInjector;
import app.dashboard.CustNumListFragment;
import app.dashboard.CustNumListFragmentInjector;
import app.dashboard.DashboardFragment;
import bg.telenor.mytelenor.kotlin.greetingmessage.GreetingMessageDelegate;
import app.dashboard.DashboardFragmentInjector;
import app.dashboard.DeviceInfoFragment_MembersInjector;
import app.dashboard.MessagesBaseFragment;
import app.dashboard.MessagesBaseFragmentMembersInjector;
import app.dashboard.PaymentDetailsFragment;
import app.dashboard.PlaceholderFragment;
import app.dashboard.PlanSectionsFragment;
import app.dashboard.RecurringCardFragment;
import app.dashboard.RecurringCardFragmentInjector;
import app.dashboard.ServiceBaseMembersInjector;
import app.dashboard.ServiceDetailsFragment;
import app.dashboard.ServiceDetailsFragmentMembersInjector;
import app.dashboard.TariffDeviceFragment;
import app.dashboard.TariffDeviceFragment_MembersInjector;
import app.di3.NotificationsRepository;
import app.di3.ServiceInjector;
import app.eligibility.CustomerEligibilityFragment;
import app.inject.BackendMembersInjector;
import app.inject.PushServiceMembersInjector;
import app.notification.NotificationPagerAdapter;
import app.storelocator.BaseMapFragment;
import app.storelocator.ShopDetailFragment;
import app.storelocator.StoreLocatorFragment;
import app.tradein.TradeInLauncher;

import bg.telenor.mytelenor.activities.BaseActivity;
import bg.telenor.mytelenor.activities.BaseActivityMembersInjector;
import bg.telenor.mytelenor.activities.ConfirmPinActivity;
import bg.telenor.mytelenor.activities.ConfirmPinActivityMembersInjector;
import bg.telenor.mytelenor.activities.EnterSecurityPinActivity;
import bg.telenor.mytelenor.activities.EnterSecurityPinActivityMembersInjector;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.activities.MainActivityMembersInjector;
import bg.telenor.mytelenor.activities.MessageActivity;
import bg.telenor.mytelenor.activities.MessageActivityMembersInjector;
import bg.telenor.mytelenor.activities.RegistrationPinActivity;
import bg.telenor.mytelenor.activities.RegistrationPinActivityMembersInjector;
import bg.telenor.mytelenor.activities.SplashScreenActivity;
import bg.telenor.mytelenor.activities.SplashScreenActivity_MembersInjector;
import bg.telenor.mytelenor.activities.TermsAndConditionsActivity;
import bg.telenor.mytelenor.activities.TermsAndConditionsActivity_MembersInjector;
import bg.telenor.mytelenor.activities.YettelRNSdkActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.application.BaseApplicationMembersInjector;
import bg.telenor.mytelenor.fragments.BalanceFragment;
import bg.telenor.mytelenor.fragments.BaseBillingFragment;
import bg.telenor.mytelenor.fragments.BaseFragment;
import bg.telenor.mytelenor.fragments.BaseFragmentInjector;
import bg.telenor.mytelenor.fragments.BaseFragmentMembersInjector;
import bg.telenor.mytelenor.fragments.BillPaymentFragment;
import bg.telenor.mytelenor.fragments.BillingTabsFragment;
import bg.telenor.mytelenor.fragments.BrareTraFragment;
import bg.telenor.mytelenor.fragments.ConsentFragment;
import bg.telenor.mytelenor.fragments.ConsentFragmentMembersInjector;
import bg.telenor.mytelenor.fragments.ConsentsFragment;
import bg.telenor.mytelenor.fragments.ConsentsFragmentInjector;
import bg.telenor.mytelenor.fragments.DaldaVexAboutFragment;
import bg.telenor.mytelenor.fragments.DaldaVexAboutFragmentMembersInjector;
import bg.telenor.mytelenor.fragments.DaldaVexCoTravelersLandingFragment;
import bg.telenor.mytelenor.fragments.DaldaVexCoTravelersLandingFragmentMembersInjector;
import bg.telenor.mytelenor.fragments.DaldaVexDocumentsFragment;
import bg.telenor.mytelenor.fragments.DaldaVexDocumentsFragmentMembersInjector;
import bg.telenor.mytelenor.fragments.DaldaVexFragment;
import bg.telenor.mytelenor.fragments.DaldaVexFragmentMembersInjector;
import bg.telenor.mytelenor.fragments.DaldaVexHistoryFragment;
import bg.telenor.mytelenor.fragments.DaldaVexHistoryFragmentMembersInjector;
import bg.telenor.mytelenor.fragments.DaldaVexLegalInfoFragment;
import bg.telenor.mytelenor.fragments.DaldaVexLegalInfoFragmentInjector;
import bg.telenor.mytelenor.fragments.DaldaVexOTPConfirmationFragment;
import bg.telenor.mytelenor.fragments.DaldaVexOTPConfirmationFragmentInjector;
import bg.telenor.mytelenor.fragments.DaldaVexPolicyFragment;
import bg.telenor.mytelenor.fragments.DaldaVexPolicyholderFragment;
import bg.telenor.mytelenor.fragments.DaldaVexPolicyholderFragmentInjector;
import bg.telenor.mytelenor.fragments.DaldaVexTravelerDetailsFragment;
import bg.telenor.mytelenor.fragments.DaldaVexTravelerDetailsFragmentInjector;
import bg.telenor.mytelenor.fragments.DigitalServiceDetailsFragment;
import bg.telenor.mytelenor.fragments.DigitalServiceFragmentInjector;
import bg.telenor.mytelenor.fragments.DrabeVioFragment;
import bg.telenor.mytelenor.fragments.DrabeVioFragmentInjector;
import bg.telenor.mytelenor.fragments.FragmentInjector;
import bg.telenor.mytelenor.fragments.FragmentMembersInjector;
import bg.telenor.mytelenor.fragments.HomeNotificationsFragment;
import bg.telenor.mytelenor.fragments.InvoiceDetailsFragment;
import bg.telenor.mytelenor.fragments.InvoiceFragmentInjector;
import bg.telenor.mytelenor.fragments.InvoiceTabsFragment;
import bg.telenor.mytelenor.fragments.InvoiceTabsFragmentInjector;
import bg.telenor.mytelenor.fragments.InvoiceUsageFragment;
import bg.telenor.mytelenor.fragments.InvoiceUsageFragmentInjector;
import bg.telenor.mytelenor.fragments.MessageDetailsFragment;
import bg.telenor.mytelenor.fragments.MessageDetailsFragmentMembersInjector;
import bg.telenor.mytelenor.fragments.PaymentHistoryFragment;
import bg.telenor.mytelenor.fragments.PaymentSettingsFragment;
import bg.telenor.mytelenor.fragments.RechargeFragment;
import bg.telenor.mytelenor.fragments.SpecialOfferFragment;
import bg.telenor.mytelenor.fragments.SpecialOfferFragmentInjector;
import bg.telenor.mytelenor.fragments.StoredCardsFragment;
import bg.telenor.mytelenor.fragments.StoredCardsFragmentInjector;
import bg.telenor.mytelenor.fragments.SwipeRefreshFragment;
import bg.telenor.mytelenor.fragments.SwipeRefreshFragmentInjector;
import bg.telenor.mytelenor.fragments.TermsConditionsFragment;
import bg.telenor.mytelenor.fragments.UnpaidBillsFragment;
import bg.telenor.mytelenor.fragments.UnpaidBillsFragmentMembersInjector;
import bg.telenor.mytelenor.fragments.WebViewFragment;
import bg.telenor.mytelenor.notification.YettelPushMessagingService;
import bg.telenor.mytelenor.views.ChooseCustomerNumberDialog;
import bg.telenor.mytelenor.views.ViewMembersInjector;
import bg.telenor.mytelenor.workers.InfoPopupWorkerFactory;
import bg.telenor.mytelenor.ws.beans.daldaVex.ManagedTravelerHolder;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import device.DeviceInfoManager;

import review.InAppReviewService;

import javax.inject.Provider;

import login.LoginSession;

import pin.PinFragment;

import security.Preferences;

import workers.WorkManagerInitializer;

/**
 * The application's dependency graph, written by hand in the form a Dagger component takes: one
 * instance of each manager for the whole app, made by ApplicationModule the first time something
 * asks for it, and handed to the objects passed to inject.
 */
public final class DaggerAppComponent {

    /**
     * Private so the class is never instantiated; the only way in is the static builder().
     */
    private DaggerAppComponent() {
    }

    /**
     * Each call returns a fresh Builder. Every graph built from one keeps its own providers, so
     * two components built this way cache their objects separately.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the one required input, the ApplicationModule, before build() is called.
     */
    public static final class Builder {
        /**
         * Stays null until applicationModule(...) is called; build() refuses to run in that state.
         */
        private ApplicationModule applicationModule;

        private Builder() {
        }

        /**
         * Preconditions.checkNotNull throws NullPointerException for a null module, so the field
         * only ever holds a real module. A second call replaces the first. Returning this allows
         * chained calls.
         */
        public Builder applicationModule(ApplicationModule applicationModule) {
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        /**
         * checkBuilderRequirement throws IllegalStateException when no module was set. Every call
         * makes a new AppComponentImpl, so calling build() twice on one builder gives two graphs
         * that share the module but create and cache their objects separately.
         */
        public AppComponent build() {
            Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
            return new AppComponentImpl(applicationModule);
        }
    }

    /**
     * Holds one memoized provider per dependency and implements AppComponent's inject overloads by
     * reading from them. Instances are created lazily on first demand, not in the constructor.
     */
    private static final class AppComponentImpl implements AppComponent {
        /**
         * Read only by inject(SharedPreferencesManager), which passes the Preferences instance
         * into the SharedPreferencesManager handed to it.
         */
        private final Provider<Preferences> preferencesProvider;
        private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;
        /**
         * Supplies the TelenorApi singleton. The injectors below receive it under several slot
         * names: BackendFacade, TelenorApi, ApiService, ServiceRepository and
         * BackendCommunicationFacade.
         */
        private final Provider<TelenorApi> backendFacadeProvider;
        /**
         * The ErrorHandler singleton. Slots named ErrorManager and ErrorHandler both receive this
         * same object.
         */
        private final Provider<ErrorHandler> errorHandlerProvider;
        private final Provider<ConsentController> consentControllerProvider;
        private final Provider<CustomerManager> customerManagerProvider;
        private final Provider<MessageDao> messageDaoProvider;
        /**
         * The CacheClearer singleton. Most slots named CacheManager receive this object rather
         * than the CacheManager below, as do the CacheClearer slots.
         */
        private final Provider<CacheClearer> cacheClearerProvider;
        /**
         * The CacheManager singleton goes only to BaseManager, DaldaVexManager and CacheRefresher.
         * Every other cache slot in this component gets CacheClearer.
         */
        private final Provider<CacheManager> cacheManagerProvider;
        private final Provider<LogoutManager> logoutManagerProvider;
        /**
         * Serves the NetworkInfoManager slots of BaseActivity, the HomeNotificationsFragment
         * helper and StoreLocatorFragment.
         */
        private final Provider<NetworkInfoProvider> networkInfoProvider;
        private final Provider<Gson> gsonProvider;
        /**
         * Read only for BaseActivity's ActiveJourneyManager slot.
         */
        private final Provider<CacheRefresher> cacheRefresherProvider;
        /**
         * Used only by inject(LoginSession).
         */
        private final Provider<DeviceInfoManager> deviceInfoManagerProvider;
        /**
         * Used only by inject(BaseApplication). The first get() also forces the TelenorApi and
         * ErrorHandler singletons into existence; see the lambda in the constructor.
         */
        private final Provider<WorkManagerInitializer> workManagerInitializerProvider;
        private final Provider<NotificationFilter> notificationFilterProvider;
        private final Provider<TutorialDisplayer> tutorialDisplayerProvider;
        /**
         * The TradeInLauncher singleton. MainActivity and HealthCheckHolder receive it in their
         * DeviceHealthCheckManager slots.
         */
        private final Provider<TradeInLauncher> tradeInLauncherProvider;
        /**
         * Shared by DaldaVexCoTravelersLandingFragment and DaldaVexTravelerDetailsFragment through
         * their TasDataHolder slots. Both receive the one cached instance.
         */
        private final Provider<ManagedTravelerHolder> managedTravelerHolderProvider;
        private final Provider<InAppReviewService> inAppReviewServiceProvider;

        /**
         * Only sets up providers; no module method runs here. DoubleCheck.provider wraps each
         * factory so that the first get() calls it and stores the result, and later calls return
         * that stored object. Locking ensures concurrent first calls still yield one instance. The
         * builder has already rejected a null module, so each method reference can bind to it.
         */
        AppComponentImpl(final ApplicationModule module) {
            preferencesProvider = DoubleCheck.provider(module::provideSecurePreferences);
            sharedPreferencesManagerProvider = DoubleCheck.provider(module::provideSharedPreferencesManager);
            backendFacadeProvider = DoubleCheck.provider(module::provideTelenorApi);
            errorHandlerProvider = DoubleCheck.provider(module::provideErrorHandler);
            consentControllerProvider = DoubleCheck.provider(module::provideConsentController);
            customerManagerProvider = DoubleCheck.provider(module::provideCustomerManager);
            messageDaoProvider = DoubleCheck.provider(module::provideMessageDao);
            cacheClearerProvider = DoubleCheck.provider(module::provideCacheClearer);
            // Unlike its neighbours, CacheManager is built with its no-argument constructor rather
            // than by the module, and CacheRefresher below is built the same way. Both are still
            // cached once per component.
            cacheManagerProvider = DoubleCheck.provider(CacheManager::new);
            logoutManagerProvider = DoubleCheck.provider(module::provideLogoutManager);
            networkInfoProvider = DoubleCheck.provider(module::provideNetworkInfoProvider);
            gsonProvider = DoubleCheck.provider(module::provideGson);
            cacheRefresherProvider = DoubleCheck.provider(CacheRefresher::new);
            deviceInfoManagerProvider = DoubleCheck.provider(module::provideDeviceInfoManager);
            // The lambda reads backendFacadeProvider and errorHandlerProvider only when get()
            // first runs, after the constructor has assigned both. That first call takes those two
            // singletons, wraps them in a new InfoPopupWorkerFactory, passes it through
            // module.bindWorker and gives the result to provideWorkManagerInitializer. DoubleCheck
            // caches the initializer, so the factory is made once per component.
            workManagerInitializerProvider = DoubleCheck.provider(() -> module.provideWorkManagerInitializer(
                    module.bindWorker(new InfoPopupWorkerFactory(backendFacadeProvider.get(), errorHandlerProvider.get()))));
            notificationFilterProvider = DoubleCheck.provider(module::provideNotificationFilter);
            tutorialDisplayerProvider = DoubleCheck.provider(module::provideTutorialDisplayer);
            tradeInLauncherProvider = DoubleCheck.provider(module::provideTradeInLauncher);
            managedTravelerHolderProvider = DoubleCheck.provider(module::provideManagedTravelerHolder);
            inAppReviewServiceProvider = DoubleCheck.provider(module::provideInAppReviewService);
        }

        /**
         * The only caller of workManagerInitializerProvider.get(), so this is where the worker
         * factory chain from the constructor first runs. The application also receives the shared
         * preferences and customer managers.
         */
        @Override
        public void inject(BaseApplication baseApplication) {
            BaseApplicationMembersInjector.injectSharedPreferencesManager(baseApplication, sharedPreferencesManagerProvider.get());
            BaseApplicationMembersInjector.injectCustomerManager(baseApplication, customerManagerProvider.get());
            BaseApplicationMembersInjector.injectWorkManagerInitializer(baseApplication, workManagerInitializerProvider.get());
        }

        /**
         * Sets the members every activity shares; the subclass overloads below call this first.
         * The CacheManager slot receives CacheClearer and the ActiveJourneyManager slot receives
         * CacheRefresher, so changing either provider changes what all these activities hold.
         */
        @Override
        public void inject(BaseActivity activity) {
            BaseActivityMembersInjector.injectBackendFacade(activity, backendFacadeProvider.get());
            BaseActivityMembersInjector.injectErrorManager(activity, errorHandlerProvider.get());
            BaseActivityMembersInjector.injectCustomerManager(activity, customerManagerProvider.get());
            BaseActivityMembersInjector.injectCacheManager(activity, cacheClearerProvider.get());
            BaseActivityMembersInjector.injectNetworkInfoManager(activity, networkInfoProvider.get());
            BaseActivityMembersInjector.injectLogoutManager(activity, logoutManagerProvider.get());
            BaseActivityMembersInjector.injectConsentsManager(activity, consentControllerProvider.get());
            BaseActivityMembersInjector.injectActiveJourneyManager(activity, cacheRefresherProvider.get());
            BaseActivityMembersInjector.injectSharedPreferencesManager(activity, sharedPreferencesManagerProvider.get());
        }

        @Override
        public void inject(SplashScreenActivity activity) {
            // The cast selects the BaseActivity overload at compile time; without it the call
            // would resolve to this same method and recurse without end. Base members go in first,
            // then the splash-specific ones. The repeated managers are the same cached instances
            // the base step already used.
            inject((BaseActivity) activity);
            SplashScreenActivity_MembersInjector.injectCustomerManager(activity, customerManagerProvider.get());
            SplashScreenActivity_MembersInjector.injectErrorManager(activity, errorHandlerProvider.get());
            SplashScreenActivity_MembersInjector.injectSharedPreferencesManager(activity, sharedPreferencesManagerProvider.get());
            SplashScreenActivity_MembersInjector.injectCacheClearer(activity, cacheClearerProvider.get());
        }

        /**
         * After the base members, MainActivity adds Gson, MessageDao, the TradeInLauncher in its
         * DeviceHealthCheckManager slot, and TutorialDisplayer. No other target in this component
         * receives TutorialDisplayer.
         */
        @Override
        public void inject(MainActivity activity) {
            inject((BaseActivity) activity);
            MainActivityMembersInjector.injectGson(activity, gsonProvider.get());
            MainActivityMembersInjector.injectMessageDao(activity, messageDaoProvider.get());
            MainActivityMembersInjector.injectDeviceHealthCheckManager(activity, tradeInLauncherProvider.get());
            MainActivityMembersInjector.injectTutorialDisplayer(activity, tutorialDisplayerProvider.get());
        }

        /**
         * MessageActivity is the only target of InAppReviewService. Its CacheClearer, ErrorHandler
         * and LogoutManager repeat objects the base step already set.
         */
        @Override
        public void inject(MessageActivity activity) {
            inject((BaseActivity) activity);
            MessageActivityMembersInjector.injectInAppReviewService(activity, inAppReviewServiceProvider.get());
            MessageActivityMembersInjector.injectCacheClearer(activity, cacheClearerProvider.get());
            MessageActivityMembersInjector.injectErrorManager(activity, errorHandlerProvider.get());
            MessageActivityMembersInjector.injectLogoutManager(activity, logoutManagerProvider.get());
        }

        /**
         * Adds no new kind of object. All three managers are the cached ones the BaseActivity step
         * just passed in, sent again through this activity's own injector.
         */
        @Override
        public void inject(EnterSecurityPinActivity activity) {
            inject((BaseActivity) activity);
            EnterSecurityPinActivityMembersInjector.injectCustomerManager(activity, customerManagerProvider.get());
            EnterSecurityPinActivityMembersInjector.injectErrorManager(activity, errorHandlerProvider.get());
            EnterSecurityPinActivityMembersInjector.injectLogoutManager(activity, logoutManagerProvider.get());
        }

        /**
         * Its one extra, CustomerManager, was already set by the base step. The repeat passes the
         * same cached instance again through the ConfirmPinActivity injector.
         */
        @Override
        public void inject(ConfirmPinActivity activity) {
            inject((BaseActivity) activity);
            ConfirmPinActivityMembersInjector.injectCustomerManager(activity, customerManagerProvider.get());
        }

        /**
         * The registration PIN screen receives TelenorApi, ErrorHandler and CustomerManager a
         * second time through its own injector, after the base step.
         */
        @Override
        public void inject(RegistrationPinActivity activity) {
            inject((BaseActivity) activity);
            RegistrationPinActivityMembersInjector.injectBackendFacade(activity, backendFacadeProvider.get());
            RegistrationPinActivityMembersInjector.injectErrorManager(activity, errorHandlerProvider.get());
            RegistrationPinActivityMembersInjector.injectCustomerManager(activity, customerManagerProvider.get());
        }

        @Override
        public void inject(TermsAndConditionsActivity activity) {
            inject((BaseActivity) activity);
            TermsAndConditionsActivity_MembersInjector.injectCustomerManager(activity, customerManagerProvider.get());
            TermsAndConditionsActivity_MembersInjector.injectErrorManager(activity, errorHandlerProvider.get());
        }

        /**
         * Unlike the other activity overloads, this one does not run the BaseActivity injection.
         * Only the error handler and TelenorApi are set, through the activity's own setters.
         */
        @Override
        public void inject(YettelRNSdkActivity activity) {
            activity.setErrorManager(errorHandlerProvider.get());
            activity.setBackendFacade(backendFacadeProvider.get());
        }

        /**
         * The push service has no base step. It receives the error handler, TelenorApi, shared
         * preferences manager and customer manager through PushServiceMembersInjector.
         */
        @Override
        public void inject(YettelPushMessagingService service) {
            PushServiceMembersInjector.injectErrorManager(service, errorHandlerProvider.get());
            PushServiceMembersInjector.injectBackendFacade(service, backendFacadeProvider.get());
            PushServiceMembersInjector.injectSharedPreferencesManager(service, sharedPreferencesManagerProvider.get());
            PushServiceMembersInjector.injectCustomerManager(service, customerManagerProvider.get());
        }

        /**
         * Sets the two members shared by the fragment overloads below. They call this first,
         * either directly or through the MessagesBaseFragment, SwipeRefreshFragment or
         * BaseBillingFragment overloads or the private helpers. The SharedPreferences slot
         * receives the SharedPreferencesManager, not the Preferences object.
         */
        @Override
        public void inject(BaseFragment fragment) {
            BaseFragmentInjector.injectCustomerManager(fragment, customerManagerProvider.get());
            BaseFragmentInjector.injectSharedPreferences(fragment, sharedPreferencesManagerProvider.get());
        }

        /**
         * Adds MessageDao on top of the base members. CardDetailFragment, CustNumListFragment,
         * MessageDetailsFragment, StoredCardsFragment and TermsConditionsFragment reach the base
         * step through this overload.
         */
        @Override
        public void inject(MessagesBaseFragment fragment) {
            inject((BaseFragment) fragment);
            MessagesBaseFragmentMembersInjector.setMessagesManager(fragment, messageDaoProvider.get());
        }

        /**
         * Shared by UnpaidBillsFragment and BalanceFragment, which add nothing of their own.
         * Adding a member here reaches both.
         */
        @Override
        public void inject(SwipeRefreshFragment fragment) {
            inject((BaseFragment) fragment);
            SwipeRefreshFragmentInjector.injectBackendFacade(fragment, backendFacadeProvider.get());
            SwipeRefreshFragmentInjector.injectCacheManager(fragment, cacheClearerProvider.get());
            SwipeRefreshFragmentInjector.injectErrorManager(fragment, errorHandlerProvider.get());
        }

        /**
         * Shared by BillPaymentFragment, BillingTabsFragment, PaymentHistoryFragment and
         * RechargeFragment. CustomerManager is set again here after the base step set it, with the
         * same cached object.
         */
        @Override
        public void inject(BaseBillingFragment fragment) {
            inject((BaseFragment) fragment);
            FragmentInjector.injectBackendFacade(fragment, backendFacadeProvider.get());
            FragmentInjector.injectCacheManager(fragment, cacheClearerProvider.get());
            FragmentInjector.injectCustomerManager(fragment, customerManagerProvider.get());
            FragmentInjector.injectErrorManager(fragment, errorHandlerProvider.get());
        }

        /**
         * Members of HomeNotificationsFragment, the base of the bundle-usage screens.
         */
        private void injectHomeNotificationsFragment(HomeNotificationsFragment fragment) {
            // Called only from inject(BrareTraFragment). After the base members, it sets eight
            // members through the UnpaidBillsFragmentMembersInjector setters. These include
            // NotificationFilter, which no other target in this component receives.
            inject((BaseFragment) fragment);
            UnpaidBillsFragmentMembersInjector.setBackendFacade(fragment, backendFacadeProvider.get());
            UnpaidBillsFragmentMembersInjector.setErrorManager(fragment, errorHandlerProvider.get());
            UnpaidBillsFragmentMembersInjector.setCustomerManager(fragment, customerManagerProvider.get());
            UnpaidBillsFragmentMembersInjector.setNotificationsManager(fragment, notificationFilterProvider.get());
            UnpaidBillsFragmentMembersInjector.setNetworkInfoManager(fragment, networkInfoProvider.get());
            UnpaidBillsFragmentMembersInjector.setCacheManager(fragment, cacheClearerProvider.get());
            UnpaidBillsFragmentMembersInjector.setGson(fragment, gsonProvider.get());
            UnpaidBillsFragmentMembersInjector.setMessagesManager(fragment, messageDaoProvider.get());
        }

        /**
         * Called only from inject(PaymentDetailsFragment). After the base members, it adds
         * TelenorApi and ErrorHandler through FragmentMembersInjector.
         */
        private void injectWebViewFragment(WebViewFragment fragment) {
            inject((BaseFragment) fragment);
            FragmentMembersInjector.injectTelenorApi(fragment, backendFacadeProvider.get());
            FragmentMembersInjector.injectErrorHandler(fragment, errorHandlerProvider.get());
        }

        @Override
        public void inject(BrareTraFragment fragment) {
            // Everything comes from the helper above, so a member added there reaches this
            // fragment too.
            injectHomeNotificationsFragment(fragment);
        }

        @Override
        public void inject(UnpaidBillsFragment fragment) {
            // Goes through SwipeRefreshFragment, not through the
            // UnpaidBillsFragmentMembersInjector setters used by the HomeNotificationsFragment
            // helper.
            inject((SwipeRefreshFragment) fragment);
        }

        @Override
        public void inject(BalanceFragment fragment) {
            // Same path as UnpaidBillsFragment: base members plus TelenorApi, CacheClearer and
            // ErrorHandler from the SwipeRefreshFragment overload.
            inject((SwipeRefreshFragment) fragment);
        }

        @Override
        public void inject(BillPaymentFragment fragment) {
            // Nothing beyond the BaseBillingFragment members. This overload and the next two
            // differ only in the parameter type that selects them.
            inject((BaseBillingFragment) fragment);
        }

        @Override
        public void inject(BillingTabsFragment fragment) {
            inject((BaseBillingFragment) fragment);
        }

        @Override
        public void inject(PaymentHistoryFragment fragment) {
            inject((BaseBillingFragment) fragment);
        }

        @Override
        public void inject(RechargeFragment fragment) {
            inject((BaseBillingFragment) fragment);
            // After the billing members, the same CacheClearer is passed once more through
            // injectCacheClearer, on top of the CacheManager slot the billing step already filled
            // with it.
            FragmentInjector.injectCacheClearer(fragment, cacheClearerProvider.get());
        }

        @Override
        public void inject(PaymentDetailsFragment fragment) {
            // Routed through the WebViewFragment helper, so it gets TelenorApi and ErrorHandler
            // besides the base members.
            injectWebViewFragment(fragment);
        }

        /**
         * This overload and the next four set only the two BaseFragment members.
         */
        @Override
        public void inject(PlaceholderFragment fragment) {
            inject((BaseFragment) fragment);
        }

        @Override
        public void inject(PaymentSettingsFragment fragment) {
            inject((BaseFragment) fragment);
        }

        @Override
        public void inject(DaldaVexPolicyFragment fragment) {
            inject((BaseFragment) fragment);
        }

        @Override
        public void inject(BaseMapFragment fragment) {
            inject((BaseFragment) fragment);
        }

        @Override
        public void inject(ShopDetailFragment fragment) {
            inject((BaseFragment) fragment);
        }

        /**
         * Uses setters on the fragment itself rather than an injector helper. It runs the base
         * step first, then adds TelenorApi, ErrorHandler and the network info provider.
         */
        @Override
        public void inject(StoreLocatorFragment fragment) {
            inject((BaseFragment) fragment);
            fragment.setBackendFacade(backendFacadeProvider.get());
            fragment.setErrorManager(errorHandlerProvider.get());
            fragment.setNetworkInfoManager(networkInfoProvider.get());
        }

        /**
         * The fragment's setCacheManager receives the CacheClearer, as most cache slots here do.
         */
        @Override
        public void inject(CustomerEligibilityFragment fragment) {
            inject((BaseFragment) fragment);
            fragment.setBackendFacade(backendFacadeProvider.get());
            fragment.setErrorManager(errorHandlerProvider.get());
            fragment.setCacheManager(cacheClearerProvider.get());
        }

        /**
         * Base members plus CustomerManager through the fragment's own setter. The same cached
         * instance is passed twice, since the base step also sets it.
         */
        @Override
        public void inject(PinFragment fragment) {
            inject((BaseFragment) fragment);
            fragment.setCustomerManager(customerManagerProvider.get());
        }

        @Override
        public void inject(BundleDetailFragment fragment) {
            // BundleDetailFragment and ServiceDetailsFragment below receive the same four
            // singletons, each through a different injector class.
            inject((BaseFragment) fragment);
            ServiceBaseMembersInjector.setBackendFacade(fragment, backendFacadeProvider.get());
            ServiceBaseMembersInjector.setCacheManager(fragment, cacheClearerProvider.get());
            ServiceBaseMembersInjector.setCustomerManager(fragment, customerManagerProvider.get());
            ServiceBaseMembersInjector.setErrorManager(fragment, errorHandlerProvider.get());
        }

        @Override
        public void inject(ServiceDetailsFragment fragment) {
            inject((BaseFragment) fragment);
            ServiceDetailsFragmentMembersInjector.setBackendFacade(fragment, backendFacadeProvider.get());
            ServiceDetailsFragmentMembersInjector.setCacheManager(fragment, cacheClearerProvider.get());
            ServiceDetailsFragmentMembersInjector.setCustomerManager(fragment, customerManagerProvider.get());
            ServiceDetailsFragmentMembersInjector.setErrorManager(fragment, errorHandlerProvider.get());
        }

        @Override
        public void inject(BundlesFragment fragment) {
            // Base members plus TelenorApi and ErrorHandler through
            // BundlesFragment_MembersInjector.
            inject((BaseFragment) fragment);
            BundlesFragment_MembersInjector.injectBackendFacade(fragment, backendFacadeProvider.get());
            BundlesFragment_MembersInjector.injectErrorManager(fragment, errorHandlerProvider.get());
        }

        @Override
        public void inject(PlanSectionsFragment fragment) {
            // PlanSectionsFragment is filled through DeviceInfoFragment_MembersInjector, with the
            // same two objects BundlesFragment gets.
            inject((BaseFragment) fragment);
            DeviceInfoFragment_MembersInjector.injectBackendFacade(fragment, backendFacadeProvider.get());
            DeviceInfoFragment_MembersInjector.injectErrorManager(fragment, errorHandlerProvider.get());
        }

        @Override
        public void inject(CardDetailFragment fragment) {
            // Goes through the MessagesBaseFragment overload, so it also receives MessageDao
            // before its TelenorApi and ErrorHandler.
            inject((MessagesBaseFragment) fragment);
            CardDetailInjector.injectBackendFacade(fragment, backendFacadeProvider.get());
            CardDetailInjector.injectErrorManager(fragment, errorHandlerProvider.get());
        }

        @Override
        public void inject(CustNumListFragment fragment) {
            // Also goes through MessagesBaseFragment. The CacheManager slot gets the CacheClearer.
            inject((MessagesBaseFragment) fragment);
            CustNumListFragmentInjector.injectBackendFacade(fragment, backendFacadeProvider.get());
            CustNumListFragmentInjector.injectErrorManager(fragment, errorHandlerProvider.get());
            CustNumListFragmentInjector.injectCacheManager(fragment, cacheClearerProvider.get());
        }

        @Override
        public void inject(DashboardFragment fragment) {
            // The ServiceRepository slot receives the TelenorApi singleton.
            inject((BaseFragment) fragment);
            DashboardFragmentInjector.injectServiceRepository(fragment, backendFacadeProvider.get());
            DashboardFragmentInjector.injectErrorHandler(fragment, errorHandlerProvider.get());
        }

        /**
         * Not a fragment and has no base step. Only its three setters run, with TelenorApi, the
         * shared preferences manager and the error handler.
         */
        @Override
        public void inject(GreetingMessageDelegate delegate) {
            delegate.setBackendFacade(backendFacadeProvider.get());
            delegate.setSharedPreferencesManager(sharedPreferencesManagerProvider.get());
            delegate.setErrorManager(errorHandlerProvider.get());
        }

        @Override
        public void inject(RecurringCardFragment fragment) {
            inject((BaseFragment) fragment);
            RecurringCardFragmentInjector.injectBackendFacade(fragment, backendFacadeProvider.get());
            RecurringCardFragmentInjector.injectErrorManager(fragment, errorHandlerProvider.get());
            RecurringCardFragmentInjector.injectCacheManager(fragment, cacheClearerProvider.get());
        }

        /**
         * Two classes named ServicesFragment exist, in app.dashboard and in
         * bg.telenor.mytelenor.fragments. Java can import only one of them by simple name, so both
         * overloads use fully qualified names. This dashboard one gets four members; the other
         * gets two.
         */
        @Override
        public void inject(app.dashboard.ServicesFragment fragment) {
            inject((BaseFragment) fragment);
            app.dashboard.ServicesFragmentInjector.injectBackendFacade(fragment, backendFacadeProvider.get());
            app.dashboard.ServicesFragmentInjector.injectErrorManager(fragment, errorHandlerProvider.get());
            app.dashboard.ServicesFragmentInjector.injectCacheManager(fragment, cacheClearerProvider.get());
            app.dashboard.ServicesFragmentInjector.injectCustomerManager(fragment, customerManagerProvider.get());
        }

        @Override
        public void inject(bg.telenor.mytelenor.fragments.ServicesFragment fragment) {
            // The second ServicesFragment, also written fully qualified, receives only TelenorApi
            // and ErrorHandler after the base step.
            inject((BaseFragment) fragment);
            bg.telenor.mytelenor.fragments.ServicesFragmentInjector.injectBackendFacade(fragment, backendFacadeProvider.get());
            bg.telenor.mytelenor.fragments.ServicesFragmentInjector.injectErrorManager(fragment, errorHandlerProvider.get());
        }

        @Override
        public void inject(TariffDeviceFragment fragment) {
            // Only CustomerManager is added, and the base step has already set the same object.
            inject((BaseFragment) fragment);
            TariffDeviceFragment_MembersInjector.injectCustomerManager(fragment, customerManagerProvider.get());
        }

        @Override
        public void inject(ConsentFragment fragment) {
            // The only fragment that receives the ConsentController, alongside TelenorApi,
            // CacheClearer and ErrorHandler.
            inject((BaseFragment) fragment);
            ConsentFragmentMembersInjector.injectBackendFacade(fragment, backendFacadeProvider.get());
            ConsentFragmentMembersInjector.injectCacheManager(fragment, cacheClearerProvider.get());
            ConsentFragmentMembersInjector.injectConsentsManager(fragment, consentControllerProvider.get());
            ConsentFragmentMembersInjector.injectErrorManager(fragment, errorHandlerProvider.get());
        }

        @Override
        public void inject(ConsentsFragment fragment) {
            // Receives TelenorApi and ErrorHandler only, not the ConsentController that
            // ConsentFragment above gets.
            inject((BaseFragment) fragment);
            ConsentsFragmentInjector.injectBackendFacade(fragment, backendFacadeProvider.get());
            ConsentsFragmentInjector.injectErrorManager(fragment, errorHandlerProvider.get());
        }

        @Override
        public void inject(DaldaVexAboutFragment fragment) {
            // The DaldaVex fragments below each run the base step first and then take a subset of
            // CacheClearer, ErrorHandler, TelenorApi and the ManagedTravelerHolder.
            inject((BaseFragment) fragment);
            DaldaVexAboutFragmentMembersInjector.injectCacheClearer(fragment, cacheClearerProvider.get());
            DaldaVexAboutFragmentMembersInjector.injectErrorManager(fragment, errorHandlerProvider.get());
            DaldaVexAboutFragmentMembersInjector.injectBackendFacade(fragment, backendFacadeProvider.get());
        }

        @Override
        public void inject(DaldaVexCoTravelersLandingFragment fragment) {
            inject((BaseFragment) fragment);
            DaldaVexCoTravelersLandingFragmentMembersInjector.injectCacheClearer(fragment, cacheClearerProvider.get());
            DaldaVexCoTravelersLandingFragmentMembersInjector.injectErrorManager(fragment, errorHandlerProvider.get());
            DaldaVexCoTravelersLandingFragmentMembersInjector.injectBackendFacade(fragment, backendFacadeProvider.get());
            // The holder here is the same cached object DaldaVexTravelerDetailsFragment receives,
            // so both screens work on one ManagedTravelerHolder per component.
            DaldaVexCoTravelersLandingFragmentMembersInjector.injectTasDataHolder(fragment, managedTravelerHolderProvider.get());
        }

        @Override
        public void inject(DaldaVexDocumentsFragment fragment) {
            inject((BaseFragment) fragment);
            // Like the history and legal-info fragments below, this one needs no cache object,
            // only ErrorHandler and TelenorApi.
            DaldaVexDocumentsFragmentMembersInjector.injectErrorManager(fragment, errorHandlerProvider.get());
            DaldaVexDocumentsFragmentMembersInjector.injectBackendFacade(fragment, backendFacadeProvider.get());
        }

        @Override
        public void inject(DaldaVexFragment fragment) {
            inject((BaseFragment) fragment);
            DaldaVexFragmentMembersInjector.injectCacheClearer(fragment, cacheClearerProvider.get());
            DaldaVexFragmentMembersInjector.injectErrorManager(fragment, errorHandlerProvider.get());
            DaldaVexFragmentMembersInjector.injectBackendFacade(fragment, backendFacadeProvider.get());
        }

        @Override
        public void inject(DaldaVexHistoryFragment fragment) {
            inject((BaseFragment) fragment);
            DaldaVexHistoryFragmentMembersInjector.injectErrorManager(fragment, errorHandlerProvider.get());
            DaldaVexHistoryFragmentMembersInjector.injectBackendFacade(fragment, backendFacadeProvider.get());
        }

        @Override
        public void inject(DaldaVexLegalInfoFragment fragment) {
            inject((BaseFragment) fragment);
            DaldaVexLegalInfoFragmentInjector.injectErrorManager(fragment, errorHandlerProvider.get());
            DaldaVexLegalInfoFragmentInjector.injectBackendFacade(fragment, backendFacadeProvider.get());
        }

        @Override
        public void inject(DaldaVexOTPConfirmationFragment fragment) {
            inject((BaseFragment) fragment);
            DaldaVexOTPConfirmationFragmentInjector.injectCacheClearer(fragment, cacheClearerProvider.get());
            DaldaVexOTPConfirmationFragmentInjector.injectErrorManager(fragment, errorHandlerProvider.get());
            DaldaVexOTPConfirmationFragmentInjector.injectBackendFacade(fragment, backendFacadeProvider.get());
        }

        @Override
        public void inject(DaldaVexPolicyholderFragment fragment) {
            inject((BaseFragment) fragment);
            DaldaVexPolicyholderFragmentInjector.injectCacheClearer(fragment, cacheClearerProvider.get());
            DaldaVexPolicyholderFragmentInjector.injectErrorManager(fragment, errorHandlerProvider.get());
            DaldaVexPolicyholderFragmentInjector.injectBackendFacade(fragment, backendFacadeProvider.get());
        }

        @Override
        public void inject(DaldaVexTravelerDetailsFragment fragment) {
            inject((BaseFragment) fragment);
            // The CacheManager slot gets CacheClearer, while the sibling DaldaVex fragments use a
            // CacheClearer slot for the same object.
            DaldaVexTravelerDetailsFragmentInjector.injectCacheManager(fragment, cacheClearerProvider.get());
            DaldaVexTravelerDetailsFragmentInjector.injectErrorManager(fragment, errorHandlerProvider.get());
            DaldaVexTravelerDetailsFragmentInjector.injectBackendFacade(fragment, backendFacadeProvider.get());
            // The second of the two targets of managedTravelerHolderProvider, sharing the holder
            // with the co-travelers landing fragment.
            DaldaVexTravelerDetailsFragmentInjector.injectTasDataHolder(fragment, managedTravelerHolderProvider.get());
        }

        @Override
        public void inject(DigitalServiceDetailsFragment fragment) {
            inject((BaseFragment) fragment);
            // The TelenorApi slot here and the BackendFacade slots elsewhere receive the same
            // object.
            DigitalServiceFragmentInjector.injectTelenorApi(fragment, backendFacadeProvider.get());
            DigitalServiceFragmentInjector.injectCacheClearer(fragment, cacheClearerProvider.get());
            DigitalServiceFragmentInjector.injectCustomerManager(fragment, customerManagerProvider.get());
            DigitalServiceFragmentInjector.injectErrorHandler(fragment, errorHandlerProvider.get());
        }

        @Override
        public void inject(DrabeVioFragment fragment) {
            inject((BaseFragment) fragment);
            DrabeVioFragmentInjector.injectBackendFacade(fragment, backendFacadeProvider.get());
            DrabeVioFragmentInjector.injectCacheClearer(fragment, cacheClearerProvider.get());
            DrabeVioFragmentInjector.injectErrorManager(fragment, errorHandlerProvider.get());
        }

        @Override
        public void inject(InvoiceDetailsFragment fragment) {
            // Receives five members after the base step. The shared preferences manager and
            // CustomerManager it gets are the same ones the base step already set.
            inject((BaseFragment) fragment);
            InvoiceFragmentInjector.injectBackendFacade(fragment, backendFacadeProvider.get());
            InvoiceFragmentInjector.injectErrorManager(fragment, errorHandlerProvider.get());
            InvoiceFragmentInjector.injectCustomerManager(fragment, customerManagerProvider.get());
            InvoiceFragmentInjector.injectSharedPreferencesManager(fragment, sharedPreferencesManagerProvider.get());
            InvoiceFragmentInjector.injectCacheClearer(fragment, cacheClearerProvider.get());
        }

        @Override
        public void inject(InvoiceTabsFragment fragment) {
            inject((BaseFragment) fragment);
            InvoiceTabsFragmentInjector.injectCustomerManager(fragment, customerManagerProvider.get());
        }

        @Override
        public void inject(InvoiceUsageFragment fragment) {
            inject((BaseFragment) fragment);
            InvoiceUsageFragmentInjector.injectBackendFacade(fragment, backendFacadeProvider.get());
            InvoiceUsageFragmentInjector.injectErrorManager(fragment, errorHandlerProvider.get());
        }

        @Override
        public void inject(MessageDetailsFragment fragment) {
            // Goes through MessagesBaseFragment, so MessageDao is set before Gson, TelenorApi,
            // ErrorHandler and the CacheClearer in the CacheManager slot.
            inject((MessagesBaseFragment) fragment);
            MessageDetailsFragmentMembersInjector.injectGson(fragment, gsonProvider.get());
            MessageDetailsFragmentMembersInjector.injectBackendFacade(fragment, backendFacadeProvider.get());
            MessageDetailsFragmentMembersInjector.injectErrorManager(fragment, errorHandlerProvider.get());
            MessageDetailsFragmentMembersInjector.injectCacheManager(fragment, cacheClearerProvider.get());
        }

        @Override
        public void inject(SpecialOfferFragment fragment) {
            inject((BaseFragment) fragment);
            SpecialOfferFragmentInjector.injectBackendFacade(fragment, backendFacadeProvider.get());
            SpecialOfferFragmentInjector.injectErrorManager(fragment, errorHandlerProvider.get());
        }

        @Override
        public void inject(StoredCardsFragment fragment) {
            // StoredCardsFragment also goes through the MessagesBaseFragment overload and
            // therefore receives MessageDao besides its own two members.
            inject((MessagesBaseFragment) fragment);
            StoredCardsFragmentInjector.injectErrorManager(fragment, errorHandlerProvider.get());
            StoredCardsFragmentInjector.injectBackendFacade(fragment, backendFacadeProvider.get());
        }

        @Override
        public void inject(TermsConditionsFragment fragment) {
            // Uses BaseFragmentMembersInjector, a different class from the BaseFragmentInjector
            // that inject(BaseFragment) calls. Its path runs through MessagesBaseFragment.
            inject((MessagesBaseFragment) fragment);
            BaseFragmentMembersInjector.injectErrorManager(fragment, errorHandlerProvider.get());
            BaseFragmentMembersInjector.injectBackendFacade(fragment, backendFacadeProvider.get());
        }

        @Override
        public void inject(ChooseCustomerNumberDialog dialog) {
            // The dialog has no base step; only TelenorApi and ErrorHandler are set, through
            // ViewMembersInjector.
            ViewMembersInjector.injectBackendFacade(dialog, backendFacadeProvider.get());
            ViewMembersInjector.injectErrorManager(dialog, errorHandlerProvider.get());
        }

        @Override
        public void inject(NotificationPagerAdapter adapter) {
            // The adapter receives only the shared preferences manager, through its own setter.
            adapter.setSharedPreferencesManager(sharedPreferencesManagerProvider.get());
        }

        @Override
        public void inject(NotificationsRepository repository) {
            // The repository receives Gson and MessageDao through ServiceInjector; no base step
            // applies.
            ServiceInjector.injectGson(repository, gsonProvider.get());
            ServiceInjector.injectMessagesManager(repository, messageDaoProvider.get());
        }

        @Override
        public void inject(AppComponents appComponents) {
            // The setCacheManager call receives CacheClearer, unlike BaseManager below, whose
            // cache slot gets the CacheManager singleton.
            appComponents.setBackendFacade(backendFacadeProvider.get());
            appComponents.setErrorManager(errorHandlerProvider.get());
            appComponents.setCacheManager(cacheClearerProvider.get());
            appComponents.setSharedPreferencesManager(sharedPreferencesManagerProvider.get());
        }

        @Override
        public void inject(BaseManager baseManager) {
            // The LocaleManager slot is filled with the SharedPreferencesManager. Its cache slot
            // is one of the three that receive CacheManager rather than CacheClearer.
            BaseManagerInjector.injectApiService(baseManager, backendFacadeProvider.get());
            BaseManagerInjector.injectErrorHandler(baseManager, errorHandlerProvider.get());
            BaseManagerInjector.injectLocaleManager(baseManager, sharedPreferencesManagerProvider.get());
            BaseManagerInjector.injectCacheManager(baseManager, cacheManagerProvider.get());
        }

        @Override
        public void inject(SharedPrefsViewModel sharedPrefsViewModel) {
            sharedPrefsViewModel.setSharedPreferencesManager(sharedPreferencesManagerProvider.get());
        }

        @Override
        public void inject(DaldaVexManager daldaVexManager) {
            // DaldaVexManager receives the CacheManager singleton and Gson, through
            // DaldaVexMembersInjector.
            DaldaVexMembersInjector.injectCacheManager(daldaVexManager, cacheManagerProvider.get());
            DaldaVexMembersInjector.injectGson(daldaVexManager, gsonProvider.get());
        }

        @Override
        public void inject(HealthCheckHolder healthCheckHolder) {
            // The second target of the TradeInLauncher, after MainActivity, again under a
            // DeviceHealthCheckManager slot name.
            DeviceHealthCheckInjector.injectDeviceHealthCheckManager(healthCheckHolder, tradeInLauncherProvider.get());
        }

        @Override
        public void inject(LogoutAction logoutAction) {
            // LogoutAction and the activities hold the same LogoutManager, so both work through
            // one cached object.
            LogoutInjector.setErrorManager(logoutAction, errorHandlerProvider.get());
            LogoutInjector.setLogoutManager(logoutAction, logoutManagerProvider.get());
        }

        @Override
        public void inject(PinGuardedAction pinGuardedAction) {
            // The SharedPreferences slot receives the SharedPreferencesManager, as in
            // inject(BaseFragment).
            PinGuardedActionInjector.injectSharedPreferences(pinGuardedAction, sharedPreferencesManagerProvider.get());
        }

        @Override
        public void inject(SosCreditAction sosCreditAction) {
            // Only the CacheClearer is passed in.
            SosCreditActionInjector.injectCacheClearer(sosCreditAction, cacheClearerProvider.get());
        }

        @Override
        public void inject(SharedPreferencesManager sharedPreferencesManager) {
            // The only use of the Preferences singleton. This fills the SharedPreferencesManager
            // passed in and does not create one, so the caller decides which instance gets the
            // Preferences.
            SharedPreferencesInjectors.injectSharedPreferences(sharedPreferencesManager, preferencesProvider.get());
        }

        @Override
        public void inject(ServiceClient serviceClient) {
            // The client receives the shared preferences manager and Gson; the first get() of
            // either creates it if no earlier call has.
            NetworkComponentInjector.injectSharedPreferencesManager(serviceClient, sharedPreferencesManagerProvider.get());
            NetworkComponentInjector.injectGson(serviceClient, gsonProvider.get());
        }

        @Override
        public void inject(CustomerManager customerManager) {
            // These get() calls create the TelenorApi, ConsentController and
            // SharedPreferencesManager singletons if nothing has asked for them yet.
            CustomerManagerInjector.injectBackendFacade(customerManager, backendFacadeProvider.get());
            CustomerManagerInjector.injectConsentsManager(customerManager, consentControllerProvider.get());
            CustomerManagerInjector.injectSharedPreferences(customerManager, sharedPreferencesManagerProvider.get());
        }

        @Override
        public void inject(CacheClearer cacheClearer) {
            // The CustomerManager, MessageDao and shared preferences manager passed here are the
            // same cached objects every other target gets from this component.
            CacheClearerInjector.injectCustomerManager(cacheClearer, customerManagerProvider.get());
            CacheClearerInjector.injectMessagesManager(cacheClearer, messageDaoProvider.get());
            CacheClearerInjector.injectSharedPreferences(cacheClearer, sharedPreferencesManagerProvider.get());
        }

        @Override
        public void inject(LogoutManager logoutManager) {
            // The CacheClearer given to the LogoutManager is the same object held by activities
            // and fragments, so calls through either reach one instance.
            ManagerInjectors.injectBackendFacade(logoutManager, backendFacadeProvider.get());
            ManagerInjectors.injectCacheClearer(logoutManager, cacheClearerProvider.get());
            ManagerInjectors.injectMessagesManager(logoutManager, messageDaoProvider.get());
            ManagerInjectors.injectSharedPreferencesManager(logoutManager, sharedPreferencesManagerProvider.get());
        }

        @Override
        public void inject(ActivityLifecycleTracker activityLifecycleTracker) {
            // The tracker receives only the shared preferences manager.
            ActivityLifecycleTrackerInjector.injectSharedPreferences(activityLifecycleTracker, sharedPreferencesManagerProvider.get());
        }

        @Override
        public void inject(TutorialDisplayer tutorialDisplayer) {
            // Fills the TutorialDisplayer passed in, which may differ from the one
            // tutorialDisplayerProvider caches for MainActivity.
            TutorialDisplayerInjectors.injectBackendCommunicationFacade(tutorialDisplayer, backendFacadeProvider.get());
            TutorialDisplayerInjectors.injectErrorManager(tutorialDisplayer, errorHandlerProvider.get());
            TutorialDisplayerInjectors.injectSharedPreferencesManager(tutorialDisplayer, sharedPreferencesManagerProvider.get());
        }

        @Override
        public void inject(NotificationFilter notificationFilter) {
            // Fills the NotificationFilter passed in with the shared preferences manager and Gson.
            NotificationFilterInjectors.injectSharedPreferencesManager(notificationFilter, sharedPreferencesManagerProvider.get());
            NotificationFilterInjectors.injectGson(notificationFilter, gsonProvider.get());
        }

        @Override
        public void inject(CacheRefresher cacheRefresher) {
            // Gets the CacheManager singleton, one of only three targets that do, plus Gson.
            ServiceMembersInjector.injectCacheManager(cacheRefresher, cacheManagerProvider.get());
            ServiceMembersInjector.injectGson(cacheRefresher, gsonProvider.get());
        }

        @Override
        public void inject(LoginSession loginSession) {
            // The only target of the DeviceInfoManager; the first call here creates that
            // singleton.
            loginSession.setCustomerManager(customerManagerProvider.get());
            loginSession.setDeviceInfoManager(deviceInfoManagerProvider.get());
        }

        @Override
        public void inject(PreLoginViewModel preLoginViewModel) {
            // The CacheManager setter receives CacheClearer, like most UI cache slots.
            preLoginViewModel.setCacheManager(cacheClearerProvider.get());
            preLoginViewModel.setSharedPreferencesManager(sharedPreferencesManagerProvider.get());
        }

        @Override
        public void inject(PushTokenManager pushTokenManager) {
            // The push token manager receives the shared preferences manager, TelenorApi and the
            // error handler through BackendMembersInjector.
            BackendMembersInjector.injectSharedPreferencesManager(pushTokenManager, sharedPreferencesManagerProvider.get());
            BackendMembersInjector.injectBackendFacade(pushTokenManager, backendFacadeProvider.get());
            BackendMembersInjector.injectErrorManager(pushTokenManager, errorHandlerProvider.get());
        }
    }
}
