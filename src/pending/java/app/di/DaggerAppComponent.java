package app.di;

import sdk.SdkActivityMembersInjector;
import sdk.SdkBridge;
import sdk.SdkBridgeMembersInjector;

import workers.WorkManagerInitializer;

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
import bg.telenor.mytelenor.activities.SplashScreenActivityMembersInjector;
import bg.telenor.mytelenor.activities.TermsAndConditionsActivity;
import bg.telenor.mytelenor.activities.TermsAndConditionsActivityMembersInjector;
import bg.telenor.mytelenor.activities.YettelRNSdkActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.application.BaseApplicationMembersInjector;
import bg.telenor.mytelenor.fragments.AddonsFragment;
import bg.telenor.mytelenor.fragments.BankPaymentFragment;
import bg.telenor.mytelenor.fragments.BaseFragment;
import bg.telenor.mytelenor.fragments.BaseFragmentMembersInjector;
import bg.telenor.mytelenor.fragments.BillDetailsFragment;
import bg.telenor.mytelenor.fragments.BillDetailsFragmentMembersInjector;
import bg.telenor.mytelenor.fragments.CardPaymentFragment;
import bg.telenor.mytelenor.fragments.DrabeVioFragment;
import bg.telenor.mytelenor.fragments.DrabeVioFragmentMembersInjector;
import bg.telenor.mytelenor.fragments.ChargeFragment;
import bg.telenor.mytelenor.fragments.ConsentFragment;
import bg.telenor.mytelenor.fragments.ConsentFragmentMembersInjector;
import bg.telenor.mytelenor.fragments.ConsentsFragment;
import bg.telenor.mytelenor.fragments.ConsentsFragmentInjector;
import bg.telenor.mytelenor.fragments.BrareTraFragment;
import bg.telenor.mytelenor.fragments.BrareTraFragmentMembersInjector;
import bg.telenor.mytelenor.fragments.FragmentInjector;
import bg.telenor.mytelenor.fragments.HomeFragment;
import bg.telenor.mytelenor.fragments.HomeFragmentMembersInjector;
import bg.telenor.mytelenor.fragments.InvoicesFragment;
import bg.telenor.mytelenor.fragments.InvoicesFragmentMembersInjector;
import bg.telenor.mytelenor.fragments.OffersFragment;
import bg.telenor.mytelenor.fragments.PackagesFragment;
import bg.telenor.mytelenor.fragments.PaymentOptionsFragment;
import bg.telenor.mytelenor.fragments.ProductListFragmentMembersInjector;
import bg.telenor.mytelenor.fragments.ProfileFragment;
import bg.telenor.mytelenor.fragments.ProfileFragmentMembersInjector;
import bg.telenor.mytelenor.fragments.RechargeFragment;
import bg.telenor.mytelenor.fragments.RechargeFragmentMembersInjector;
import bg.telenor.mytelenor.fragments.ServicesFragment;
import bg.telenor.mytelenor.fragments.ServicesFragmentInjector;
import bg.telenor.mytelenor.fragments.SettingsFragment;
import bg.telenor.mytelenor.fragments.SettingsFragmentMembersInjector;
import bg.telenor.mytelenor.fragments.SpecialOfferFragment;
import bg.telenor.mytelenor.fragments.SpecialOfferFragmentMembersInjector;
import bg.telenor.mytelenor.fragments.StoredCardsFragment;
import bg.telenor.mytelenor.fragments.StoredCardsFragmentMembersInjector;
import bg.telenor.mytelenor.fragments.TermsConditionsFragment;
import bg.telenor.mytelenor.fragments.TermsConditionsFragmentMembersInjector;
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
import bg.telenor.mytelenor.fragments.WebViewFragment;
import bg.telenor.mytelenor.fragments.WebViewFragmentMembersInjector;
import bg.telenor.mytelenor.notification.YettelPushMessagingService;
import bg.telenor.mytelenor.views.BannerView;
import bg.telenor.mytelenor.views.BannerViewMembersInjector;
import bg.telenor.mytelenor.workers.AppWorkerFactory;
import bg.telenor.mytelenor.ws.beans.daldaVex.TravelersData;

import com.google.gson.Gson;

import bg.telenor.mytelenor.fragments.BalanceFragment;
import dashboard.BalanceFragmentMembersInjector;
import app.dashboard.CardDetailFragment;
import dashboard.CardDetailFragmentMembersInjector;
import app.dashboard.DashboardFragment;
import dashboard.DashboardFragmentMembersInjector;
import dashboard.DashboardSectionFragment;
import dashboard.DeviceInfoFragment;
import dashboard.DeviceInfoFragmentMembersInjector;
import dashboard.InboxAwareFragment;
import dashboard.InboxAwareFragmentMembersInjector;
import app.dashboard.MessagesBaseFragment;
import app.dashboard.MessagesBaseFragmentMembersInjector;
import app.dashboard.PlanSectionsFragment;
import dashboard.PlanSectionsFragmentMembersInjector;
import app.dashboard.RecurringCardFragment;
import dashboard.RecurringCardFragmentMembersInjector;
import app.dashboard.ServiceDetailsFragment;
import app.dashboard.ServiceDetailsFragmentMembersInjector;
import dashboard.ServicesOverviewFragment;
import app.dashboard.TariffDeviceFragment;
import dashboard.TariffDeviceFragmentMembersInjector;
import dashboard.UsageFragment;
import dashboard.UsageFragmentMembersInjector;

import core.AnalyticsManager;
import tasks.ApiCallback;
import core.ApiCallbackMembersInjector;
import app.core2.CustomerManager;
import core.CustomerManagerMembersInjector;
import core.ErrorManager;
import core.ErrorManagerMembersInjector;
import app.core2.LogoutManager;
import core.LogoutManagerMembersInjector;
import app.core2.MessageDao;
import app.core2.NotificationFilter;
import app.core2.NotificationFilterInjectors;
import core.PreferencesObserver;
import core.PreferencesObserverMembersInjector;
import core.ResponseHandler;
import core.ResponseHandlerFactory;
import core.ResponseHandlerMembersInjector;
import app.core2.SharedPreferencesManager;
import core.SharedPreferencesManagerMembersInjector;
import app.core2.TutorialDisplayer;
import app.core2.TutorialDisplayerInjectors;

import actions.FeatureAction;
import actions.FeatureActionMembersInjector;
import actions.LogoutAction;
import actions.LogoutActionMembersInjector;
import actions.PreferencesAction;
import actions.PreferencesActionMembersInjector;
import actions.SosCreditAction;
import actions.SosCreditActionInjector;

import app.ws.TelenorApi;
import backend.BackendSession;
import backend.BackendSessionMembersInjector;
import cache.CacheManager;
import content.ContentRepository;
import dialogs.BaseDialogFragment;
import dialogs.BaseDialogFragmentMembersInjector;
import dialogs.SimpleDialogFragment;
import dialogs.SimpleDialogFragmentMembersInjector;
import events.EventDispatcher;
import features.FeatureManager;
import gallery.ContentDialog;
import gallery.ContentDialogMembersInjector;
import inbox.MessageDetailsDialog;
import inbox.MessageDetailsDialogMembersInjector;
import language.LanguageDialog;
import language.LanguageDialogMembersInjector;
import loyalty.LoyaltyFragment;
import loyalty.LoyaltyOffersFragment;
import loyalty.LoyaltyOffersFragmentMembersInjector;
import loyalty.LoyaltyRewardsFragment;
import messages.MessageRepository;
import onboarding.OnboardingFragment;
import onboarding.OnboardingFragmentMembersInjector;
import push.PushHandler;
import push.PushHandlerMembersInjector;
import push.PushMessagingServiceMembersInjector;
import roaming.RoamingFragment;
import roaming.RoamingFragmentMembersInjector;
import shop.ShopView;
import shop.ShopViewMembersInjector;
import storage.SecureStorage;
import support.SupportView;
import support.SupportViewMembersInjector;
import widget.AppWidget;
import widget.AppWidgetMembersInjector;
import worker.WorkerConfiguration;
import worker.WorkerFactoryFactory;

/**
 * Entry point for the application's object graph. Every value an injected object receives comes
 * from a provider field set up in ComponentImpl.initialize. Building one component and keeping it
 * is what lets all screens, services and managers draw from the same providers.
 */
public final class DaggerAppComponent {
    /**
     * Each call returns a fresh builder. Builders hold no state beyond the module they are given.
     */
    public static ComponentBuilder newBuilder() {
        return new ComponentBuilder();
    }

    /**
     * Collects the single module the component needs. The constructor is private, so newBuilder is
     * the only way to obtain one.
     */
    public static final class ComponentBuilder {
        private ApplicationModule baseModule;

        /**
         * Returns the builder itself so the call can be chained ahead of build. Calling it a
         * second time replaces the module stored by the first call.
         */
        public ComponentBuilder setBaseModule(ApplicationModule baseModule) {
            this.baseModule = dagger.internal.Preconditions.checkNotNull(baseModule);
            return this;
        }

        /**
         * baseModule is still null here unless setBaseModule ran first. The check below receives
         * the field together with the class it is expected to be, before any provider is wired to
         * it.
         */
        public AppComponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(baseModule, ApplicationModule.class);
            // Every call builds a separate ComponentImpl, and initialize sets up its providers
            // afresh. Two components built this way share only the module object handed in, not
            // any provider field.
            return new ComponentImpl(baseModule);
        }

        private ComponentBuilder() {
        }
    }

    /**
     * Holds one provider field per dependency type and copies values from them into objects handed
     * to the public inject methods. Apart from the response handler, no injected object is created
     * here; callers pass in instances they already hold.
     */
    private static final class ComponentImpl implements AppComponent {
        /**
         * These fields are assigned only in initialize and stay null until it runs. Every inject
         * method reads them through get(), so the values are fetched when an inject method is
         * called, not when the component is built.
         */
        javax.inject.Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;
        javax.inject.Provider<TelenorApi> backendFacadeProvider;
        javax.inject.Provider<AnalyticsManager> analyticsManagerProvider;
        javax.inject.Provider<CustomerManager> customerManagerProvider;
        javax.inject.Provider<ErrorManager> errorManagerProvider;
        javax.inject.Provider<EventDispatcher> eventDispatcherProvider;
        javax.inject.Provider<LogoutManager> logoutManagerProvider;
        javax.inject.Provider<CacheManager> cacheManagerProvider;
        javax.inject.Provider<Gson> gsonProvider;
        javax.inject.Provider<TutorialDisplayer> tutorialDisplayerProvider;
        javax.inject.Provider<MessageDao> messageDaoProvider;
        javax.inject.Provider<FeatureManager> featureManagerProvider;
        javax.inject.Provider<MessageRepository> messageRepositoryProvider;
        javax.inject.Provider<NotificationFilter> notificationFilterProvider;
        javax.inject.Provider<AppWorkerFactory> appWorkerFactoryProvider;
        javax.inject.Provider<WorkManagerInitializer> workerRepositoryProvider;
        javax.inject.Provider<WorkerConfiguration> workerConfigurationProvider;
        javax.inject.Provider<SecureStorage> secureStorageProvider;
        javax.inject.Provider<TravelersData> travelersDataProvider;
        javax.inject.Provider<ContentRepository> contentRepositoryProvider;
        private final ComponentImpl baseComponentImpl = this;

        /**
         * initialize has to run before anything else touches this object, because no inject method
         * works until every provider field is assigned.
         */
        ComponentImpl(ApplicationModule baseModule) {
            initialize(baseModule);
        }

        /**
         * Fields are filled base-first: the BaseFragment layer (customer manager, preferences),
         * then the ConsentFragment layer. This is the ConsentFragment path; ConsentsFragment, a
         * differently named type, has its own method further down.
         */
        private ConsentFragment injectConsentFragmentMembers(ConsentFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            ConsentFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            ConsentFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            ConsentFragmentMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            ConsentFragmentMembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
            return instance;
        }

        /**
         * Fills a NotificationFilter instance that the caller supplies. BrareTraFragment
         * and ServicesOverviewFragment get theirs from notificationFilterProvider instead, so this
         * method does not touch those.
         */
        private NotificationFilter injectNotificationFilterMembers(NotificationFilter instance) {
            NotificationFilterInjectors.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            NotificationFilterInjectors.injectGson(instance, gsonProvider.get());
            return instance;
        }

        /**
         * The four BaseDialogFragment members (backend, analytics, error manager, preferences) are
         * set first, then the message-specific DAO and Gson. Any dialog routed through the base
         * dialog layer gets the same four.
         */
        private MessageDetailsDialog injectMessageDetailsDialogMembers(MessageDetailsDialog instance) {
            BaseDialogFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            BaseDialogFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            BaseDialogFragmentMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            BaseDialogFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            MessageDetailsDialogMembersInjector.injectMessageDao(instance, messageDaoProvider.get());
            MessageDetailsDialogMembersInjector.injectGson(instance, gsonProvider.get());
            return instance;
        }

        /**
         * SdkBridge receives only backend, analytics and error manager. It has no preferences or
         * customer manager, so code in it cannot rely on those being set.
         */
        private SdkBridge injectSdkBridgeMembers(SdkBridge instance) {
            SdkBridgeMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            SdkBridgeMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            SdkBridgeMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            return instance;
        }

        /**
         * Three layers in order: the base fragment pair, the inbox-aware message DAO, then the
         * screen's own backend and analytics. StoredCards, TermsConditions, Balance and
         * BillDetails follow the same three-layer pattern.
         */
        private ServiceDetailsFragment injectServiceDetailsFragmentMembers(ServiceDetailsFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            InboxAwareFragmentMembersInjector.injectMessageDao(instance, messageDaoProvider.get());
            ServiceDetailsFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            ServiceDetailsFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            return instance;
        }

        private StoredCardsFragment injectStoredCardsFragmentMembers(StoredCardsFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            InboxAwareFragmentMembersInjector.injectMessageDao(instance, messageDaoProvider.get());
            StoredCardsFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            StoredCardsFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            return instance;
        }

        /**
         * CardPayment, BankPayment, Charge, Recharge and PaymentOptions all go through
         * FragmentInjector after the base layer. A member added to FragmentInjector therefore has
         * to be supplied in all five methods. FragmentInjector also sets the customer manager a
         * second time, from the same provider field as the base layer.
         */
        private CardPaymentFragment injectCardPaymentFragmentMembers(CardPaymentFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            FragmentInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            FragmentInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            FragmentInjector.injectCustomerManager(instance, customerManagerProvider.get());
            FragmentInjector.injectErrorManager(instance, errorManagerProvider.get());
            return instance;
        }

        /**
         * Same member set and order as the card payment screen. The two must be kept in step if
         * FragmentInjector gains or loses a member.
         */
        private BankPaymentFragment injectBankPaymentFragmentMembers(BankPaymentFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            FragmentInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            FragmentInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            FragmentInjector.injectCustomerManager(instance, customerManagerProvider.get());
            FragmentInjector.injectErrorManager(instance, errorManagerProvider.get());
            return instance;
        }

        /**
         * Needs only preferences. No backend or analytics is set, so this action cannot reach the
         * network through injected fields.
         */
        private PreferencesAction injectPreferencesActionMembers(PreferencesAction instance) {
            PreferencesActionMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            return instance;
        }

        /**
         * Base dialog layer first, then the customer manager and the content repository.
         * ContentDialog is the only shown consumer of contentRepositoryProvider.
         */
        private ContentDialog injectContentDialogMembers(ContentDialog instance) {
            BaseDialogFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            BaseDialogFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            BaseDialogFragmentMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            BaseDialogFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            ContentDialogMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            ContentDialogMembersInjector.injectContentRepository(instance, contentRepositoryProvider.get());
            return instance;
        }

        /**
         * Wires every provider field from its module factory. Factories that take only baseModule
         * do not read any other provider field, so their lines can be reordered among themselves.
         * The worker chain is the exception.
         */
        private void initialize(ApplicationModule baseModule) {
            sharedPreferencesManagerProvider = dagger.internal.DoubleCheck.provider(ApplicationModule_ProvideSharedPreferencesManagerFactory.create(baseModule));
            backendFacadeProvider = dagger.internal.DoubleCheck.provider(ApplicationModule_ProvideBackendFacadeFactory.create(baseModule));
            analyticsManagerProvider = dagger.internal.DoubleCheck.provider(ApplicationModule_ProvideAnalyticsManagerFactory.create(baseModule));
            customerManagerProvider = dagger.internal.DoubleCheck.provider(ApplicationModule_ProvideCustomerManagerFactory.create(baseModule));
            errorManagerProvider = dagger.internal.DoubleCheck.provider(ApplicationModule_ProvideErrorManagerFactory.create(baseModule));
            eventDispatcherProvider = dagger.internal.DoubleCheck.provider(ApplicationModule_ProvideEventDispatcherFactory.create(baseModule));
            logoutManagerProvider = dagger.internal.DoubleCheck.provider(ApplicationModule_ProvideLogoutManagerFactory.create(baseModule));
            cacheManagerProvider = dagger.internal.DoubleCheck.provider(ApplicationModule_ProvideCacheManagerFactory.create(baseModule));
            gsonProvider = dagger.internal.DoubleCheck.provider(ApplicationModule_ProvideGsonFactory.create(baseModule));
            tutorialDisplayerProvider = dagger.internal.DoubleCheck.provider(ApplicationModule_ProvideTutorialDisplayerFactory.create(baseModule));
            messageDaoProvider = dagger.internal.DoubleCheck.provider(ApplicationModule_ProvideMessageDaoFactory.create(baseModule));
            featureManagerProvider = dagger.internal.DoubleCheck.provider(ApplicationModule_ProvideFeatureManagerFactory.create(baseModule));
            messageRepositoryProvider = dagger.internal.DoubleCheck.provider(ApplicationModule_ProvideMessageRepositoryFactory.create(baseModule));
            notificationFilterProvider = dagger.internal.DoubleCheck.provider(ApplicationModule_ProvideNotificationFilterFactory.create(baseModule));
            // Order matters here. WorkerFactoryFactory.create receives the current values of
            // backendFacadeProvider and analyticsManagerProvider, so both fields must already be
            // assigned above; moving this line earlier would pass null. The nested assignments run
            // innermost first: appWorkerFactoryProvider, then workerRepositoryProvider built on
            // it, then workerConfigurationProvider built on the repository provider.
            workerConfigurationProvider = dagger.internal.DoubleCheck.provider(ApplicationModule_ProvideWorkerConfigurationFactory.create(baseModule, workerRepositoryProvider = dagger.internal.DoubleCheck.provider(ApplicationModule_ProvideWorkerRepositoryFactory.create(baseModule, appWorkerFactoryProvider = dagger.internal.DoubleCheck.provider(WorkerFactoryFactory.create(backendFacadeProvider, analyticsManagerProvider))))));
            secureStorageProvider = dagger.internal.DoubleCheck.provider(ApplicationModule_ProvideSecureStorageFactory.create(baseModule));
            travelersDataProvider = dagger.internal.DoubleCheck.provider(ApplicationModule_ProvideTravelersDataFactory.create(baseModule));
            contentRepositoryProvider = dagger.internal.DoubleCheck.provider(ApplicationModule_ProvideContentRepositoryFactory.create(baseModule));
        }

        /**
         * LanguageDialog does not use the base dialog layer. It gets only the error manager and
         * preferences, not backend or analytics.
         */
        private LanguageDialog injectLanguageDialogMembers(LanguageDialog instance) {
            LanguageDialogMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            LanguageDialogMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            return instance;
        }

        /**
         * The customer manager is set twice, once by the base layer and once by the onboarding
         * layer. Both values come from the same provider field.
         */
        private OnboardingFragment injectOnboardingFragmentMembers(OnboardingFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            OnboardingFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            return instance;
        }

        /**
         * Not to be confused with ConsentFragment. This type gets backend and analytics but,
         * unlike ConsentFragment, no error manager or cache manager.
         */
        private ConsentsFragment injectConsentsFragmentMembers(ConsentsFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            ConsentsFragmentInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            ConsentsFragmentInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            return instance;
        }

        /**
         * Shared by two paths: responseHandler(), which fills instances it obtains from the
         * factory, and the public injectResponseHandler, which fills instances from outside.
         * Changing this member set changes both.
         */
        private ResponseHandler injectResponseHandlerMembers(ResponseHandler instance) {
            ResponseHandlerMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            ResponseHandlerMembersInjector.injectGson(instance, gsonProvider.get());
            return instance;
        }

        /**
         * Reads preferences, backend and analytics. It does not receive the customer manager,
         * unlike the messaging service, which also has one.
         */
        private PushHandler injectPushHandlerMembers(PushHandler instance) {
            PushHandlerMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            PushHandlerMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            PushHandlerMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            return instance;
        }

        /**
         * Same two members as ResponseHandler (error manager and Gson), set through a separate
         * injector. Adding a member to one does not add it to the other.
         */
        private ApiCallback injectApiCallbackMembers(ApiCallback instance) {
            ApiCallbackMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            ApiCallbackMembersInjector.injectGson(instance, gsonProvider.get());
            return instance;
        }

        /**
         * The error manager is set twice: by FragmentInjector and again by the recharge layer.
         * Both calls read errorManagerProvider, so the order between them does not change which
         * source is used.
         */
        private RechargeFragment injectRechargeFragmentMembers(RechargeFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            FragmentInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            FragmentInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            FragmentInjector.injectCustomerManager(instance, customerManagerProvider.get());
            FragmentInjector.injectErrorManager(instance, errorManagerProvider.get());
            RechargeFragmentMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            return instance;
        }

        /**
         * Reads only preferences and Gson. It never calls backendFacadeProvider, so injecting a
         * session does not depend on the backend provider.
         */
        private BackendSession injectBackendSessionMembers(BackendSession instance) {
            BackendSessionMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            BackendSessionMembersInjector.injectGson(instance, gsonProvider.get());
            return instance;
        }

        /**
         * Activities follow a fixed order. First come the nine BaseActivity members, including a
         * response handler from responseHandler(), then the activity's own members. Here backend,
         * analytics and customer manager are set in both layers, each time from the same provider
         * field as the first.
         */
        private RegistrationPinActivity injectRegistrationPinActivityMembers(RegistrationPinActivity instance) {
            BaseActivityMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            BaseActivityMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            BaseActivityMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            BaseActivityMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseActivityMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            BaseActivityMembersInjector.injectEventDispatcher(instance, eventDispatcherProvider.get());
            BaseActivityMembersInjector.injectLogoutManager(instance, logoutManagerProvider.get());
            BaseActivityMembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
            BaseActivityMembersInjector.injectResponseHandler(instance, responseHandler());
            RegistrationPinActivityMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            RegistrationPinActivityMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            RegistrationPinActivityMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            return instance;
        }

        /**
         * The nine-member BaseActivity set on its own. Every activity method that starts with this
         * block must stay in step with it when a base member is added or removed.
         */
        private BaseActivity injectBaseActivityMembers(BaseActivity instance) {
            BaseActivityMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            BaseActivityMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            BaseActivityMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            BaseActivityMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseActivityMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            BaseActivityMembersInjector.injectEventDispatcher(instance, eventDispatcherProvider.get());
            BaseActivityMembersInjector.injectLogoutManager(instance, logoutManagerProvider.get());
            BaseActivityMembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
            BaseActivityMembersInjector.injectResponseHandler(instance, responseHandler());
            return instance;
        }

        /**
         * The customer manager is set by both the base layer and the messages layer. Subclasses of
         * MessagesBaseFragment routed through this method get only these members.
         */
        private MessagesBaseFragment injectMessagesBaseFragmentMembers(MessagesBaseFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            MessagesBaseFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            MessagesBaseFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            MessagesBaseFragmentMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            MessagesBaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            return instance;
        }

        /**
         * The worker configuration is resolved first. Its provider was built on the worker
         * repository and worker factory providers, which themselves were given the backend and
         * analytics providers. Resolving it can therefore reach those.
         */
        private BaseApplication injectBaseApplicationMembers(BaseApplication instance) {
            BaseApplicationMembersInjector.injectWorkerConfiguration(instance, workerConfigurationProvider.get());
            BaseApplicationMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseApplicationMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            return instance;
        }

        /**
         * Base pair, then backend and analytics through ServicesFragmentInjector. There is no
         * error manager on this screen.
         */
        private ServicesFragment injectServicesFragmentMembers(ServicesFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            ServicesFragmentInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            ServicesFragmentInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            return instance;
        }

        /**
         * Only the two base members. Use this for a subclass only if that subclass declares no
         * injected fields of its own; otherwise call the subclass's own method.
         */
        private BaseFragment injectBaseFragmentMembers(BaseFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            return instance;
        }

        /**
         * Base pair plus the message DAO. These are the members every inbox-aware screen starts
         * from.
         */
        private InboxAwareFragment injectInboxAwareFragmentMembers(InboxAwareFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            InboxAwareFragmentMembersInjector.injectMessageDao(instance, messageDaoProvider.get());
            return instance;
        }

        /**
         * Needs only preferences.
         */
        private PreferencesObserver injectPreferencesObserverMembers(PreferencesObserver instance) {
            PreferencesObserverMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            return instance;
        }

        /**
         * Four screen-level members after the base pair. The customer manager appears in both
         * layers from the same provider.
         */
        private PlanSectionsFragment injectPlanSectionsFragmentMembers(PlanSectionsFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            PlanSectionsFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            PlanSectionsFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            PlanSectionsFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            PlanSectionsFragmentMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            return instance;
        }

        /**
         * Only the base pair is set. No backend, analytics or error manager is available through
         * injection on this screen.
         */
        private LoyaltyFragment injectLoyaltyFragmentMembers(LoyaltyFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            return instance;
        }

        /**
         * Reads only secureStorageProvider. Almost every other injection reads
         * sharedPreferencesManagerProvider, but this method does not depend on any of them.
         */
        private SharedPreferencesManager injectSharedPreferencesManagerMembers(SharedPreferencesManager instance) {
            SharedPreferencesManagerMembersInjector.injectSecureStorage(instance, secureStorageProvider.get());
            return instance;
        }

        /**
         * The widget receives preferences only.
         */
        private AppWidget injectAppWidgetMembers(AppWidget instance) {
            AppWidgetMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            return instance;
        }

        /**
         * Only the error manager is injected into this action.
         */
        private SosCreditAction injectSosCreditActionMembers(SosCreditAction instance) {
            SosCreditActionInjector.injectErrorManager(instance, errorManagerProvider.get());
            return instance;
        }

        /**
         * The four-member base dialog set on its own. MessageDetailsDialog and ContentDialog start
         * from the same four and must stay in step with it.
         */
        private BaseDialogFragment injectBaseDialogFragmentMembers(BaseDialogFragment instance) {
            BaseDialogFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            BaseDialogFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            BaseDialogFragmentMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            BaseDialogFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            return instance;
        }

        /**
         * Base pair, then backend and analytics.
         */
        private SpecialOfferFragment injectSpecialOfferFragmentMembers(SpecialOfferFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            SpecialOfferFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            SpecialOfferFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            return instance;
        }

        /**
         * Does not use the base dialog layer; the dialog gets preferences only.
         */
        private SimpleDialogFragment injectSimpleDialogFragmentMembers(SimpleDialogFragment instance) {
            SimpleDialogFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            return instance;
        }

        /**
         * After the base activity block, the splash layer sets customer manager, analytics, error
         * manager and preferences again. All four come from the same provider fields the base
         * block used.
         */
        private SplashScreenActivity injectSplashScreenActivityMembers(SplashScreenActivity instance) {
            BaseActivityMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            BaseActivityMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            BaseActivityMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            BaseActivityMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseActivityMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            BaseActivityMembersInjector.injectEventDispatcher(instance, eventDispatcherProvider.get());
            BaseActivityMembersInjector.injectLogoutManager(instance, logoutManagerProvider.get());
            BaseActivityMembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
            BaseActivityMembersInjector.injectResponseHandler(instance, responseHandler());
            SplashScreenActivityMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            SplashScreenActivityMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            SplashScreenActivityMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            SplashScreenActivityMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            return instance;
        }

        /**
         * Same FragmentInjector member set as the payment screens.
         */
        private ChargeFragment injectChargeFragmentMembers(ChargeFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            FragmentInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            FragmentInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            FragmentInjector.injectCustomerManager(instance, customerManagerProvider.get());
            FragmentInjector.injectErrorManager(instance, errorManagerProvider.get());
            return instance;
        }

        /**
         * Only the base pair, like LoyaltyFragment.
         */
        private LoyaltyRewardsFragment injectLoyaltyRewardsFragmentMembers(LoyaltyRewardsFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            return instance;
        }

        /**
         * Base pair, then backend, analytics, error manager and a second customer manager from the
         * same provider.
         */
        private DashboardFragment injectDashboardFragmentMembers(DashboardFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            DashboardFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            DashboardFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            DashboardFragmentMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            DashboardFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            return instance;
        }

        /**
         * Base pair plus backend and analytics. No error manager is injected.
         */
        private DeviceInfoFragment injectDeviceInfoFragmentMembers(DeviceInfoFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            DeviceInfoFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            DeviceInfoFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            return instance;
        }

        /**
         * Base pair plus backend and analytics.
         */
        private UsageFragment injectUsageFragmentMembers(UsageFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            UsageFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            UsageFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            return instance;
        }

        /**
         * The tariff layer adds only the customer manager, already set by the base layer from the
         * same provider.
         */
        private TariffDeviceFragment injectTariffDeviceFragmentMembers(TariffDeviceFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            TariffDeviceFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            return instance;
        }

        /**
         * Fills an ErrorManager instance handed in. It reads customerManagerProvider,
         * sharedPreferencesManagerProvider and messageDaoProvider, and never errorManagerProvider
         * itself.
         */
        private ErrorManager injectErrorManagerMembers(ErrorManager instance) {
            ErrorManagerMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            ErrorManagerMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            ErrorManagerMembersInjector.injectMessageDao(instance, messageDaoProvider.get());
            return instance;
        }

        /**
         * Base pair, then backend, analytics and error manager.
         */
        private RecurringCardFragment injectRecurringCardFragmentMembers(RecurringCardFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            RecurringCardFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            RecurringCardFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            RecurringCardFragmentMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            return instance;
        }

        /**
         * Base pair, then backend, analytics and error manager.
         */
        private DrabeVioFragment injectDrabeVioFragmentMembers(DrabeVioFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            DrabeVioFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            DrabeVioFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            DrabeVioFragmentMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            return instance;
        }

        /**
         * Base pair, then backend, analytics and error manager.
         */
        private RoamingFragment injectRoamingFragmentMembers(RoamingFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            RoamingFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            RoamingFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            RoamingFragmentMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            return instance;
        }

        /**
         * Views get no base layer. The banner receives only backend and analytics.
         */
        private BannerView injectBannerViewMembers(BannerView instance) {
            BannerViewMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            BannerViewMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            return instance;
        }

        /**
         * The base activity block, then analytics and customer manager again from the same
         * providers.
         */
        private TermsAndConditionsActivity injectTermsAndConditionsActivityMembers(TermsAndConditionsActivity instance) {
            BaseActivityMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            BaseActivityMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            BaseActivityMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            BaseActivityMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseActivityMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            BaseActivityMembersInjector.injectEventDispatcher(instance, eventDispatcherProvider.get());
            BaseActivityMembersInjector.injectLogoutManager(instance, logoutManagerProvider.get());
            BaseActivityMembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
            BaseActivityMembersInjector.injectResponseHandler(instance, responseHandler());
            TermsAndConditionsActivityMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            TermsAndConditionsActivityMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            return instance;
        }

        /**
         * The base activity block plus a second customer manager from the same provider.
         */
        private ConfirmPinActivity injectConfirmPinActivityMembers(ConfirmPinActivity instance) {
            BaseActivityMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            BaseActivityMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            BaseActivityMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            BaseActivityMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseActivityMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            BaseActivityMembersInjector.injectEventDispatcher(instance, eventDispatcherProvider.get());
            BaseActivityMembersInjector.injectLogoutManager(instance, logoutManagerProvider.get());
            BaseActivityMembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
            BaseActivityMembersInjector.injectResponseHandler(instance, responseHandler());
            ConfirmPinActivityMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            return instance;
        }

        /**
         * Uses the inbox-aware layer, so the message DAO is set between the base pair and the
         * screen's own members.
         */
        private TermsConditionsFragment injectTermsConditionsFragmentMembers(TermsConditionsFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            InboxAwareFragmentMembersInjector.injectMessageDao(instance, messageDaoProvider.get());
            TermsConditionsFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            TermsConditionsFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            return instance;
        }

        /**
         * The shop view gets backend, analytics and the cache manager. No preferences or customer
         * manager are set.
         */
        private ShopView injectShopViewMembers(ShopView instance) {
            ShopViewMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            ShopViewMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            ShopViewMembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
            return instance;
        }

        /**
         * Base pair, then backend, analytics and error manager.
         */
        private DaldaVexAboutFragment injectDaldaVexAboutFragmentMembers(DaldaVexAboutFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            DaldaVexAboutFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            DaldaVexAboutFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            DaldaVexAboutFragmentMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            return instance;
        }

        /**
         * Besides backend and analytics, this screen receives the event dispatcher. It is the only
         * fragment shown outside the digital-services pair that does.
         */
        private LoyaltyOffersFragment injectLoyaltyOffersFragmentMembers(LoyaltyOffersFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            LoyaltyOffersFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            LoyaltyOffersFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            LoyaltyOffersFragmentMembersInjector.injectEventDispatcher(instance, eventDispatcherProvider.get());
            return instance;
        }

        /**
         * TravelersData comes from travelersDataProvider, the same field the traveler details
         * screen reads. Both screens draw on one provider for that value.
         */
        private DaldaVexCoTravelersLandingFragment injectDaldaVexCoTravelersLandingFragmentMembers(DaldaVexCoTravelersLandingFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            DaldaVexCoTravelersLandingFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            DaldaVexCoTravelersLandingFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            DaldaVexCoTravelersLandingFragmentMembersInjector.injectTravelersData(instance, travelersDataProvider.get());
            DaldaVexCoTravelersLandingFragmentMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            return instance;
        }

        /**
         * Fills a CustomerManager instance handed in. Its members are backend, preferences and
         * cache only, so this method never reads customerManagerProvider.
         */
        private CustomerManager injectCustomerManagerMembers(CustomerManager instance) {
            CustomerManagerMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            CustomerManagerMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            CustomerManagerMembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
            return instance;
        }

        /**
         * Base pair plus backend and analytics. No error manager is injected.
         */
        private DaldaVexDocumentsFragment injectDaldaVexDocumentsFragmentMembers(DaldaVexDocumentsFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            DaldaVexDocumentsFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            DaldaVexDocumentsFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            return instance;
        }

        /**
         * Inbox-aware layout: base pair, message DAO, then backend, analytics and error manager.
         */
        private BalanceFragment injectBalanceFragmentMembers(BalanceFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            InboxAwareFragmentMembersInjector.injectMessageDao(instance, messageDaoProvider.get());
            BalanceFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            BalanceFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            BalanceFragmentMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            return instance;
        }

        /**
         * Base pair, then backend, analytics and error manager.
         */
        private DaldaVexFragment injectDaldaVexFragmentMembers(DaldaVexFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            DaldaVexFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            DaldaVexFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            DaldaVexFragmentMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            return instance;
        }

        /**
         * Offers, Addons and Packages all use ProductListFragmentMembersInjector with the same
         * three members. A change to that injector has to be reflected in all three methods.
         */
        private OffersFragment injectOffersFragmentMembers(OffersFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            ProductListFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            ProductListFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            ProductListFragmentMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            return instance;
        }

        /**
         * Base pair plus backend and analytics.
         */
        private DaldaVexHistoryFragment injectDaldaVexHistoryFragmentMembers(DaldaVexHistoryFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            DaldaVexHistoryFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            DaldaVexHistoryFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            return instance;
        }

        /**
         * Same ProductList member set as the offers screen.
         */
        private AddonsFragment injectAddonsFragmentMembers(AddonsFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            ProductListFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            ProductListFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            ProductListFragmentMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            return instance;
        }

        /**
         * Base pair plus backend and analytics.
         */
        private DaldaVexLegalInfoFragment injectDaldaVexLegalInfoFragmentMembers(DaldaVexLegalInfoFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            DaldaVexLegalInfoFragmentInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            DaldaVexLegalInfoFragmentInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            return instance;
        }

        /**
         * Same ProductList member set as the offers screen.
         */
        private PackagesFragment injectPackagesFragmentMembers(PackagesFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            ProductListFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            ProductListFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            ProductListFragmentMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            return instance;
        }

        /**
         * Base pair, then backend, analytics and error manager.
         */
        private DaldaVexOTPConfirmationFragment injectDaldaVexOTPConfirmationFragmentMembers(DaldaVexOTPConfirmationFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            DaldaVexOTPConfirmationFragmentInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            DaldaVexOTPConfirmationFragmentInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            DaldaVexOTPConfirmationFragmentInjector.injectErrorManager(instance, errorManagerProvider.get());
            return instance;
        }

        /**
         * The action gets only the feature manager. MainActivity is the only other shown consumer
         * of featureManagerProvider.
         */
        private FeatureAction injectFeatureActionMembers(FeatureAction instance) {
            FeatureActionMembersInjector.injectFeatureManager(instance, featureManagerProvider.get());
            return instance;
        }

        /**
         * Only the base pair is set for this screen.
         */
        private DaldaVexPolicyFragment injectDaldaVexPolicyFragmentMembers(DaldaVexPolicyFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            return instance;
        }

        /**
         * Base pair, then backend, analytics, error manager and a second customer manager from the
         * same provider.
         */
        private InvoicesFragment injectInvoicesFragmentMembers(InvoicesFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            InvoicesFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            InvoicesFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            InvoicesFragmentMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            InvoicesFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            return instance;
        }

        /**
         * Base pair, then backend, analytics and error manager.
         */
        private DaldaVexPolicyholderFragment injectDaldaVexPolicyholderFragmentMembers(DaldaVexPolicyholderFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            DaldaVexPolicyholderFragmentInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            DaldaVexPolicyholderFragmentInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            DaldaVexPolicyholderFragmentInjector.injectErrorManager(instance, errorManagerProvider.get());
            return instance;
        }

        /**
         * Base pair plus backend and analytics.
         */
        private CardDetailFragment injectCardDetailFragmentMembers(CardDetailFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            CardDetailFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            CardDetailFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            return instance;
        }

        /**
         * Shares travelersDataProvider with the co-travelers landing screen.
         */
        private DaldaVexTravelerDetailsFragment injectDaldaVexTravelerDetailsFragmentMembers(DaldaVexTravelerDetailsFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            DaldaVexTravelerDetailsFragmentInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            DaldaVexTravelerDetailsFragmentInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            DaldaVexTravelerDetailsFragmentInjector.injectTravelersData(instance, travelersDataProvider.get());
            DaldaVexTravelerDetailsFragmentInjector.injectErrorManager(instance, errorManagerProvider.get());
            return instance;
        }

        /**
         * Only the base pair is set.
         */
        private DashboardSectionFragment injectDashboardSectionFragmentMembers(DashboardSectionFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            return instance;
        }

        /**
         * Fills a TutorialDisplayer handed in with backend, preferences and analytics.
         * MainActivity receives its displayer from tutorialDisplayerProvider instead.
         */
        private TutorialDisplayer injectTutorialDisplayerMembers(TutorialDisplayer instance) {
            TutorialDisplayerInjectors.injectBackendFacade(instance, backendFacadeProvider.get());
            TutorialDisplayerInjectors.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            TutorialDisplayerInjectors.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            return instance;
        }

        /**
         * After the base activity block, the logout manager, analytics and customer manager are
         * set again from the same provider fields.
         */
        private EnterSecurityPinActivity injectEnterSecurityPinActivityMembers(EnterSecurityPinActivity instance) {
            BaseActivityMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            BaseActivityMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            BaseActivityMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            BaseActivityMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseActivityMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            BaseActivityMembersInjector.injectEventDispatcher(instance, eventDispatcherProvider.get());
            BaseActivityMembersInjector.injectLogoutManager(instance, logoutManagerProvider.get());
            BaseActivityMembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
            BaseActivityMembersInjector.injectResponseHandler(instance, responseHandler());
            EnterSecurityPinActivityMembersInjector.injectLogoutManager(instance, logoutManagerProvider.get());
            EnterSecurityPinActivityMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            EnterSecurityPinActivityMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            return instance;
        }

        /**
         * The widest fragment set: eight screen-level members after the base pair, including the
         * notification filter, event dispatcher and Gson. ServicesOverviewFragment uses the same
         * injector and must receive the same eight.
         */
        private BrareTraFragment injectBrareTraFragmentMembers(BrareTraFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            BrareTraFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            BrareTraFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            BrareTraFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BrareTraFragmentMembersInjector.injectNotificationFilter(instance, notificationFilterProvider.get());
            BrareTraFragmentMembersInjector.injectEventDispatcher(instance, eventDispatcherProvider.get());
            BrareTraFragmentMembersInjector.injectMessageDao(instance, messageDaoProvider.get());
            BrareTraFragmentMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            BrareTraFragmentMembersInjector.injectGson(instance, gsonProvider.get());
            return instance;
        }

        /**
         * Same FragmentInjector member set as the other payment screens.
         */
        private PaymentOptionsFragment injectPaymentOptionsFragmentMembers(PaymentOptionsFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            FragmentInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            FragmentInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            FragmentInjector.injectCustomerManager(instance, customerManagerProvider.get());
            FragmentInjector.injectErrorManager(instance, errorManagerProvider.get());
            return instance;
        }

        /**
         * Routed through BrareTraFragmentMembersInjector, so it receives exactly the
         * members BrareTraFragment does. A member added to that injector has to be supplied
         * in both methods.
         */
        private ServicesOverviewFragment injectServicesOverviewFragmentMembers(ServicesOverviewFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            BrareTraFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            BrareTraFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            BrareTraFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BrareTraFragmentMembersInjector.injectNotificationFilter(instance, notificationFilterProvider.get());
            BrareTraFragmentMembersInjector.injectEventDispatcher(instance, eventDispatcherProvider.get());
            BrareTraFragmentMembersInjector.injectMessageDao(instance, messageDaoProvider.get());
            BrareTraFragmentMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            BrareTraFragmentMembersInjector.injectGson(instance, gsonProvider.get());
            return instance;
        }

        /**
         * Base pair plus backend and analytics.
         */
        private SettingsFragment injectSettingsFragmentMembers(SettingsFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            SettingsFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            SettingsFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            return instance;
        }

        /**
         * Base pair plus backend and analytics.
         */
        private WebViewFragment injectWebViewFragmentMembers(WebViewFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            WebViewFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            WebViewFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            return instance;
        }

        /**
         * The profile layer adds only the customer manager, already set by the base pair from the
         * same provider.
         */
        private ProfileFragment injectProfileFragmentMembers(ProfileFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            ProfileFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            return instance;
        }

        /**
         * The messaging service has no base layer. It gets preferences, customer manager,
         * analytics and backend directly.
         */
        private YettelPushMessagingService injectYettelPushMessagingServiceMembers(YettelPushMessagingService instance) {
            PushMessagingServiceMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            PushMessagingServiceMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            PushMessagingServiceMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            PushMessagingServiceMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            return instance;
        }

        /**
         * Preferences and the customer manager are each set twice, by the base layer and by the
         * home layer. All values come from the same provider fields.
         */
        private HomeFragment injectHomeFragmentMembers(HomeFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            HomeFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            HomeFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            HomeFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            HomeFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            HomeFragmentMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            return instance;
        }

        /**
         * This activity takes only analytics and backend through SdkActivityMembersInjector. None
         * of the base activity members, including the response handler, are set here.
         */
        private YettelRNSdkActivity injectYettelRNSdkActivityMembers(YettelRNSdkActivity instance) {
            SdkActivityMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            SdkActivityMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            return instance;
        }

        /**
         * Fills a LogoutManager handed in with preferences, error manager, backend and message
         * DAO. It never reads logoutManagerProvider itself.
         */
        private LogoutManager injectLogoutManagerMembers(LogoutManager instance) {
            LogoutManagerMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            LogoutManagerMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            LogoutManagerMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            LogoutManagerMembersInjector.injectMessageDao(instance, messageDaoProvider.get());
            return instance;
        }

        /**
         * Takes its logout manager from logoutManagerProvider, the same field the activities read.
         */
        private LogoutAction injectLogoutActionMembers(LogoutAction instance) {
            LogoutActionMembersInjector.injectLogoutManager(instance, logoutManagerProvider.get());
            LogoutActionMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            return instance;
        }

        /**
         * The base activity block, then nine MainActivity members. Four of them (customer manager,
         * analytics, backend, logout manager) repeat base values from the same providers. This is
         * the only consumer of tutorialDisplayerProvider.
         */
        private MainActivity injectMainActivityMembers(MainActivity instance) {
            BaseActivityMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            BaseActivityMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            BaseActivityMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            BaseActivityMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseActivityMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            BaseActivityMembersInjector.injectEventDispatcher(instance, eventDispatcherProvider.get());
            BaseActivityMembersInjector.injectLogoutManager(instance, logoutManagerProvider.get());
            BaseActivityMembersInjector.injectCacheManager(instance, cacheManagerProvider.get());
            BaseActivityMembersInjector.injectResponseHandler(instance, responseHandler());
            MainActivityMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            MainActivityMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            MainActivityMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            MainActivityMembersInjector.injectLogoutManager(instance, logoutManagerProvider.get());
            MainActivityMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            MainActivityMembersInjector.injectTutorialDisplayer(instance, tutorialDisplayerProvider.get());
            MainActivityMembersInjector.injectMessageDao(instance, messageDaoProvider.get());
            MainActivityMembersInjector.injectGson(instance, gsonProvider.get());
            MainActivityMembersInjector.injectFeatureManager(instance, featureManagerProvider.get());
            return instance;
        }

        /**
         * The support view receives only the customer manager.
         */
        private SupportView injectSupportViewMembers(SupportView instance) {
            SupportViewMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            return instance;
        }

        /**
         * Takes members only from its own injector: logout manager, analytics, error manager and
         * the message repository. None of the base activity block the other activities receive is
         * applied here. It is the only consumer of messageRepositoryProvider.
         */
        private MessageActivity injectMessageActivityMembers(MessageActivity instance) {
            MessageActivityMembersInjector.injectLogoutManager(instance, logoutManagerProvider.get());
            MessageActivityMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            MessageActivityMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            MessageActivityMembersInjector.injectMessageRepository(instance, messageRepositoryProvider.get());
            return instance;
        }

        /**
         * Inbox-aware layout: base pair and message DAO, then Gson, backend, analytics and error
         * manager.
         */
        private BillDetailsFragment injectBillDetailsFragmentMembers(BillDetailsFragment instance) {
            BaseFragmentMembersInjector.injectCustomerManager(instance, customerManagerProvider.get());
            BaseFragmentMembersInjector.injectSharedPreferences(instance, sharedPreferencesManagerProvider.get());
            InboxAwareFragmentMembersInjector.injectMessageDao(instance, messageDaoProvider.get());
            BillDetailsFragmentMembersInjector.injectGson(instance, gsonProvider.get());
            BillDetailsFragmentMembersInjector.injectBackendFacade(instance, backendFacadeProvider.get());
            BillDetailsFragmentMembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
            BillDetailsFragmentMembersInjector.injectErrorManager(instance, errorManagerProvider.get());
            return instance;
        }

        /**
         * Each public inject method fills only the members listed for its declared parameter type.
         * Java picks the method from the static type at the call site. Passing a subclass through
         * a parent's method, for example a HomeFragment through injectBaseFragment, leaves the
         * subclass's own fields unset.
         */
        @Override
        public void injectDaldaVexLegalInfoFragment(DaldaVexLegalInfoFragment fragment) {
            injectDaldaVexLegalInfoFragmentMembers(fragment);
        }

        @Override
        public void injectYettelPushMessagingService(YettelPushMessagingService yettelPushMessagingService) {
            injectYettelPushMessagingServiceMembers(yettelPushMessagingService);
        }

        @Override
        public void injectDashboardFragment(DashboardFragment fragment) {
            injectDashboardFragmentMembers(fragment);
        }

        @Override
        public void injectDaldaVexHistoryFragment(DaldaVexHistoryFragment fragment) {
            injectDaldaVexHistoryFragmentMembers(fragment);
        }

        @Override
        public void injectBannerView(BannerView view) {
            injectBannerViewMembers(view);
        }

        /**
         * CustomerManager is also supplied through customerManagerProvider. This entry fills an
         * instance the caller holds rather than one taken from that provider.
         */
        @Override
        public void injectCustomerManager(CustomerManager customerManager) {
            injectCustomerManagerMembers(customerManager);
        }

        @Override
        public void injectAddonsFragment(AddonsFragment fragment) {
            injectAddonsFragmentMembers(fragment);
        }

        @Override
        public void injectShopView(ShopView view) {
            injectShopViewMembers(view);
        }

        @Override
        public void injectServicesOverviewFragment(ServicesOverviewFragment fragment) {
            injectServicesOverviewFragmentMembers(fragment);
        }

        @Override
        public void injectPackagesFragment(PackagesFragment fragment) {
            injectPackagesFragmentMembers(fragment);
        }

        @Override
        public void injectContentDialog(ContentDialog dialog) {
            injectContentDialogMembers(dialog);
        }

        /**
         * Named inject rather than injectConsentFragment. It is an overload of
         * inject(WebViewFragment), so the argument's static type decides which one runs.
         */
        @Override
        public void inject(ConsentFragment fragment) {
            injectConsentFragmentMembers(fragment);
        }

        @Override
        public void injectMessageActivity(MessageActivity activity) {
            injectMessageActivityMembers(activity);
        }

        @Override
        public void injectPlanSectionsFragment(PlanSectionsFragment fragment) {
            injectPlanSectionsFragmentMembers(fragment);
        }

        @Override
        public void injectLanguageDialog(LanguageDialog dialog) {
            injectLanguageDialogMembers(dialog);
        }

        @Override
        public void injectEnterSecurityPinActivity(EnterSecurityPinActivity activity) {
            injectEnterSecurityPinActivityMembers(activity);
        }

        @Override
        public void injectChargeFragment(ChargeFragment fragment) {
            injectChargeFragmentMembers(fragment);
        }

        @Override
        public void injectDaldaVexCoTravelersLandingFragment(DaldaVexCoTravelersLandingFragment fragment) {
            injectDaldaVexCoTravelersLandingFragmentMembers(fragment);
        }

        @Override
        public void injectInvoicesFragment(InvoicesFragment fragment) {
            injectInvoicesFragmentMembers(fragment);
        }

        /**
         * The response handler has no provider field. Every call asks
         * ResponseHandlerFactory.newInstance again and fills the result, so each activity
         * injection makes its own factory call. The result is not stored anywhere in this class.
         */
        ResponseHandler responseHandler() {
            return injectResponseHandlerMembers(ResponseHandlerFactory.newInstance());
        }

        @Override
        public void injectNotificationFilter(NotificationFilter notificationFilter) {
            injectNotificationFilterMembers(notificationFilter);
        }

        @Override
        public void injectLogoutManager(LogoutManager logoutManager) {
            injectLogoutManagerMembers(logoutManager);
        }

        @Override
        public void injectBaseApplication(BaseApplication app) {
            injectBaseApplicationMembers(app);
        }

        @Override
        public void injectUsageFragment(UsageFragment fragment) {
            injectUsageFragmentMembers(fragment);
        }

        @Override
        public void injectSettingsFragment(SettingsFragment fragment) {
            injectSettingsFragmentMembers(fragment);
        }

        @Override
        public void injectTermsAndConditionsActivity(TermsAndConditionsActivity activity) {
            injectTermsAndConditionsActivityMembers(activity);
        }

        @Override
        public void injectBankPaymentFragment(BankPaymentFragment fragment) {
            injectBankPaymentFragmentMembers(fragment);
        }

        /**
         * Fills a handler from outside with the same members responseHandler() gives its own
         * instances.
         */
        @Override
        public void injectResponseHandler(ResponseHandler responseHandler) {
            injectResponseHandlerMembers(responseHandler);
        }

        @Override
        public void injectFeatureAction(FeatureAction action) {
            injectFeatureActionMembers(action);
        }

        /**
         * Fills a SharedPreferencesManager handed in. The instances other classes receive come
         * from sharedPreferencesManagerProvider, not through this method.
         */
        @Override
        public void injectSharedPreferencesManager(SharedPreferencesManager sharedPreferencesManager) {
            injectSharedPreferencesManagerMembers(sharedPreferencesManager);
        }

        /**
         * Overload of inject(ConsentFragment); selection depends on the static argument type.
         */
        @Override
        public void inject(WebViewFragment fragment) {
            injectWebViewFragmentMembers(fragment);
        }

        @Override
        public void injectRechargeFragment(RechargeFragment fragment) {
            injectRechargeFragmentMembers(fragment);
        }

        @Override
        public void injectDaldaVexAboutFragment(DaldaVexAboutFragment fragment) {
            injectDaldaVexAboutFragmentMembers(fragment);
        }

        @Override
        public void injectOffersFragment(OffersFragment fragment) {
            injectOffersFragmentMembers(fragment);
        }

        @Override
        public void injectBillDetailsFragment(BillDetailsFragment fragment) {
            injectBillDetailsFragmentMembers(fragment);
        }

        @Override
        public void injectRoamingFragment(RoamingFragment fragment) {
            injectRoamingFragmentMembers(fragment);
        }

        @Override
        public void injectPreferencesObserver(PreferencesObserver observer) {
            injectPreferencesObserverMembers(observer);
        }

        @Override
        public void injectBaseActivity(BaseActivity activity) {
            injectBaseActivityMembers(activity);
        }

        @Override
        public void injectPreferencesAction(PreferencesAction action) {
            injectPreferencesActionMembers(action);
        }

        @Override
        public void injectTutorialDisplayer(TutorialDisplayer tutorialDisplayer) {
            injectTutorialDisplayerMembers(tutorialDisplayer);
        }

        @Override
        public void injectProfileFragment(ProfileFragment fragment) {
            injectProfileFragmentMembers(fragment);
        }

        @Override
        public void injectApiCallback(ApiCallback callback) {
            injectApiCallbackMembers(callback);
        }

        @Override
        public void injectDrabeVioFragment(DrabeVioFragment fragment) {
            injectDrabeVioFragmentMembers(fragment);
        }

        @Override
        public void injectLogoutAction(LogoutAction action) {
            injectLogoutActionMembers(action);
        }

        @Override
        public void injectDaldaVexPolicyFragment(DaldaVexPolicyFragment fragment) {
            injectDaldaVexPolicyFragmentMembers(fragment);
        }

        @Override
        public void injectOnboardingFragment(OnboardingFragment fragment) {
            injectOnboardingFragmentMembers(fragment);
        }

        @Override
        public void injectTariffDeviceFragment(TariffDeviceFragment fragment) {
            injectTariffDeviceFragmentMembers(fragment);
        }

        @Override
        public void injectLoyaltyOffersFragment(LoyaltyOffersFragment fragment) {
            injectLoyaltyOffersFragmentMembers(fragment);
        }

        @Override
        public void injectStoredCardsFragment(StoredCardsFragment fragment) {
            injectStoredCardsFragmentMembers(fragment);
        }

        @Override
        public void injectSimpleDialogFragment(SimpleDialogFragment dialog) {
            injectSimpleDialogFragmentMembers(dialog);
        }

        @Override
        public void injectMessagesBaseFragment(MessagesBaseFragment fragment) {
            injectMessagesBaseFragmentMembers(fragment);
        }

        @Override
        public void injectMessageDetailsDialog(MessageDetailsDialog dialog) {
            injectMessageDetailsDialogMembers(dialog);
        }

        @Override
        public void injectMainActivity(MainActivity activity) {
            injectMainActivityMembers(activity);
        }

        @Override
        public void injectDashboardSectionFragment(DashboardSectionFragment fragment) {
            injectDashboardSectionFragmentMembers(fragment);
        }

        @Override
        public void injectAppWidget(AppWidget widget) {
            injectAppWidgetMembers(widget);
        }

        @Override
        public void injectDaldaVexFragment(DaldaVexFragment fragment) {
            injectDaldaVexFragmentMembers(fragment);
        }

        @Override
        public void injectInboxAwareFragment(InboxAwareFragment fragment) {
            injectInboxAwareFragmentMembers(fragment);
        }

        @Override
        public void injectDeviceInfoFragment(DeviceInfoFragment fragment) {
            injectDeviceInfoFragmentMembers(fragment);
        }

        @Override
        public void injectDaldaVexTravelerDetailsFragment(DaldaVexTravelerDetailsFragment fragment) {
            injectDaldaVexTravelerDetailsFragmentMembers(fragment);
        }

        @Override
        public void injectLoyaltyFragment(LoyaltyFragment fragment) {
            injectLoyaltyFragmentMembers(fragment);
        }

        @Override
        public void injectDaldaVexOTPConfirmationFragment(DaldaVexOTPConfirmationFragment fragment) {
            injectDaldaVexOTPConfirmationFragmentMembers(fragment);
        }

        @Override
        public void injectPushHandler(PushHandler pushHandler) {
            injectPushHandlerMembers(pushHandler);
        }

        @Override
        public void injectBackendSession(BackendSession backendSession) {
            injectBackendSessionMembers(backendSession);
        }

        @Override
        public void injectServicesFragment(ServicesFragment fragment) {
            injectServicesFragmentMembers(fragment);
        }

        @Override
        public void injectBaseDialogFragment(BaseDialogFragment dialog) {
            injectBaseDialogFragmentMembers(dialog);
        }

        @Override
        public void injectRecurringCardFragment(RecurringCardFragment fragment) {
            injectRecurringCardFragmentMembers(fragment);
        }

        @Override
        public void injectHomeFragment(HomeFragment fragment) {
            injectHomeFragmentMembers(fragment);
        }

        @Override
        public void injectRegistrationPinActivity(RegistrationPinActivity activity) {
            injectRegistrationPinActivityMembers(activity);
        }

        @Override
        public void injectConsentsFragment(ConsentsFragment fragment) {
            injectConsentsFragmentMembers(fragment);
        }

        @Override
        public void injectSosCreditAction(SosCreditAction action) {
            injectSosCreditActionMembers(action);
        }

        @Override
        public void injectSdkBridge(SdkBridge sdkBridge) {
            injectSdkBridgeMembers(sdkBridge);
        }

        @Override
        public void injectBaseFragment(BaseFragment fragment) {
            injectBaseFragmentMembers(fragment);
        }

        @Override
        public void injectSupportView(SupportView view) {
            injectSupportViewMembers(view);
        }

        @Override
        public void injectSpecialOfferFragment(SpecialOfferFragment fragment) {
            injectSpecialOfferFragmentMembers(fragment);
        }

        @Override
        public void injectErrorManager(ErrorManager errorManager) {
            injectErrorManagerMembers(errorManager);
        }

        @Override
        public void injectBalanceFragment(BalanceFragment fragment) {
            injectBalanceFragmentMembers(fragment);
        }

        @Override
        public void injectYettelRNSdkActivity(YettelRNSdkActivity activity) {
            injectYettelRNSdkActivityMembers(activity);
        }

        @Override
        public void injectLoyaltyRewardsFragment(LoyaltyRewardsFragment fragment) {
            injectLoyaltyRewardsFragmentMembers(fragment);
        }

        @Override
        public void injectBrareTraFragment(BrareTraFragment fragment) {
            injectBrareTraFragmentMembers(fragment);
        }

        @Override
        public void injectTermsConditionsFragment(TermsConditionsFragment fragment) {
            injectTermsConditionsFragmentMembers(fragment);
        }

        @Override
        public void injectDaldaVexPolicyholderFragment(DaldaVexPolicyholderFragment fragment) {
            injectDaldaVexPolicyholderFragmentMembers(fragment);
        }

        @Override
        public void injectCardPaymentFragment(CardPaymentFragment fragment) {
            injectCardPaymentFragmentMembers(fragment);
        }

        @Override
        public void injectSplashScreenActivity(SplashScreenActivity activity) {
            injectSplashScreenActivityMembers(activity);
        }

        @Override
        public void injectServiceDetailsFragment(ServiceDetailsFragment fragment) {
            injectServiceDetailsFragmentMembers(fragment);
        }

        @Override
        public void injectConfirmPinActivity(ConfirmPinActivity activity) {
            injectConfirmPinActivityMembers(activity);
        }

        @Override
        public void injectPaymentOptionsFragment(PaymentOptionsFragment fragment) {
            injectPaymentOptionsFragmentMembers(fragment);
        }

        @Override
        public void injectCardDetailFragment(CardDetailFragment fragment) {
            injectCardDetailFragmentMembers(fragment);
        }

        @Override
        public void injectDaldaVexDocumentsFragment(DaldaVexDocumentsFragment fragment) {
            injectDaldaVexDocumentsFragmentMembers(fragment);
        }
    }
}
