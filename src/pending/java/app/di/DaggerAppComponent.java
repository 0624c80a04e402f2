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

import bg.telenor.mytelenor.activities.BaseActivity;
import bg.telenor.mytelenor.activities.BaseActivityMembersInjector;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.activities.SplashScreenActivity;
import bg.telenor.mytelenor.activities.SplashScreenActivity_MembersInjector;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.application.BaseApplicationMembersInjector;
import bg.telenor.mytelenor.workers.InfoPopupWorkerFactory;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import device.DeviceInfoManager;

import javax.inject.Provider;

import login.LoginSession;

import security.Preferences;

import workers.WorkManagerInitializer;

/**
 * The application's dependency graph, written by hand in the form a Dagger component takes: one
 * instance of each manager for the whole app, made by ApplicationModule the first time something
 * asks for it, and handed to the objects passed to inject.
 */
public final class DaggerAppComponent {

    private DaggerAppComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ApplicationModule applicationModule;

        private Builder() {
        }

        public Builder applicationModule(ApplicationModule applicationModule) {
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        public AppComponent build() {
            Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
            return new AppComponentImpl(applicationModule);
        }
    }

    private static final class AppComponentImpl implements AppComponent {
        private final Provider<Preferences> preferencesProvider;
        private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;
        private final Provider<TelenorApi> backendFacadeProvider;
        private final Provider<ErrorHandler> errorHandlerProvider;
        private final Provider<ConsentController> consentControllerProvider;
        private final Provider<CustomerManager> customerManagerProvider;
        private final Provider<MessageDao> messageDaoProvider;
        private final Provider<CacheClearer> cacheClearerProvider;
        private final Provider<CacheManager> cacheManagerProvider;
        private final Provider<LogoutManager> logoutManagerProvider;
        private final Provider<NetworkInfoProvider> networkInfoProvider;
        private final Provider<Gson> gsonProvider;
        private final Provider<CacheRefresher> cacheRefresherProvider;
        private final Provider<DeviceInfoManager> deviceInfoManagerProvider;
        private final Provider<WorkManagerInitializer> workManagerInitializerProvider;

        AppComponentImpl(final ApplicationModule module) {
            preferencesProvider = DoubleCheck.provider(module::provideSecurePreferences);
            sharedPreferencesManagerProvider = DoubleCheck.provider(module::provideResourceProvider);
            backendFacadeProvider = DoubleCheck.provider(module::provideLocationManager);
            errorHandlerProvider = DoubleCheck.provider(module::provideNetworkState);
            consentControllerProvider = DoubleCheck.provider(module::provideCacheManager);
            customerManagerProvider = DoubleCheck.provider(module::provideRequestFactory);
            messageDaoProvider = DoubleCheck.provider(module::provideWebServiceClient);
            cacheClearerProvider = DoubleCheck.provider(module::provideSessionStore);
            cacheManagerProvider = DoubleCheck.provider(CacheManager::new);
            logoutManagerProvider = DoubleCheck.provider(module::provideApiService);
            networkInfoProvider = DoubleCheck.provider(module::provideNotificationHelper);
            gsonProvider = DoubleCheck.provider(module::provideGson);
            cacheRefresherProvider = DoubleCheck.provider(CacheRefresher::new);
            deviceInfoManagerProvider = DoubleCheck.provider(module::provideAnalytics);
            workManagerInitializerProvider = DoubleCheck.provider(() -> module.provideWorkerRepository(
                    module.bindWorker(new InfoPopupWorkerFactory(backendFacadeProvider.get(), errorHandlerProvider.get()))));
        }

        @Override
        public void inject(BaseApplication baseApplication) {
            BaseApplicationMembersInjector.injectSharedPreferencesManager(baseApplication, sharedPreferencesManagerProvider.get());
            BaseApplicationMembersInjector.injectCustomerManager(baseApplication, customerManagerProvider.get());
            BaseApplicationMembersInjector.injectWorkManagerInitializer(baseApplication, workManagerInitializerProvider.get());
        }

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
            inject((BaseActivity) activity);
            SplashScreenActivity_MembersInjector.injectCustomerManager(activity, customerManagerProvider.get());
            SplashScreenActivity_MembersInjector.injectErrorManager(activity, errorHandlerProvider.get());
            SplashScreenActivity_MembersInjector.injectSharedPreferencesManager(activity, sharedPreferencesManagerProvider.get());
            SplashScreenActivity_MembersInjector.injectCacheManager(activity, cacheClearerProvider.get());
        }

        @Override
        public void inject(MainActivity activity) {
            inject((BaseActivity) activity);
        }

        @Override
        public void inject(SharedPreferencesManager sharedPreferencesManager) {
            SharedPreferencesInjectors.injectSharedPreferences(sharedPreferencesManager, preferencesProvider.get());
        }

        @Override
        public void inject(ServiceClient serviceClient) {
            NetworkComponentInjector.injectSharedPreferencesManager(serviceClient, sharedPreferencesManagerProvider.get());
            NetworkComponentInjector.injectGson(serviceClient, gsonProvider.get());
        }

        @Override
        public void inject(CustomerManager customerManager) {
            CustomerManagerInjector.injectBackendFacade(customerManager, backendFacadeProvider.get());
            CustomerManagerInjector.injectConsentsManager(customerManager, consentControllerProvider.get());
            CustomerManagerInjector.injectSharedPreferences(customerManager, sharedPreferencesManagerProvider.get());
        }

        @Override
        public void inject(CacheClearer cacheClearer) {
            CacheClearerInjector.injectCustomerManager(cacheClearer, customerManagerProvider.get());
            CacheClearerInjector.injectMessagesManager(cacheClearer, messageDaoProvider.get());
            CacheClearerInjector.injectSharedPreferences(cacheClearer, sharedPreferencesManagerProvider.get());
        }

        @Override
        public void inject(LogoutManager logoutManager) {
            ManagerInjectors.injectBackendFacade(logoutManager, backendFacadeProvider.get());
            ManagerInjectors.injectCacheManager(logoutManager, cacheClearerProvider.get());
            ManagerInjectors.injectMessagesManager(logoutManager, messageDaoProvider.get());
            ManagerInjectors.injectSharedPreferencesManager(logoutManager, sharedPreferencesManagerProvider.get());
        }

        @Override
        public void inject(ActivityLifecycleTracker activityLifecycleTracker) {
            ActivityLifecycleTrackerInjector.injectSharedPreferences(activityLifecycleTracker, sharedPreferencesManagerProvider.get());
        }

        @Override
        public void inject(TutorialDisplayer tutorialDisplayer) {
            TutorialDisplayerInjectors.injectBackendCommunicationFacade(tutorialDisplayer, backendFacadeProvider.get());
            TutorialDisplayerInjectors.injectErrorManager(tutorialDisplayer, errorHandlerProvider.get());
            TutorialDisplayerInjectors.injectSharedPreferencesManager(tutorialDisplayer, sharedPreferencesManagerProvider.get());
        }

        @Override
        public void inject(NotificationFilter notificationFilter) {
            NotificationFilterInjectors.injectSharedPreferencesManager(notificationFilter, sharedPreferencesManagerProvider.get());
            NotificationFilterInjectors.injectGson(notificationFilter, gsonProvider.get());
        }

        @Override
        public void inject(CacheRefresher cacheRefresher) {
            ServiceMembersInjector.injectCacheManager(cacheRefresher, cacheManagerProvider.get());
            ServiceMembersInjector.injectGson(cacheRefresher, gsonProvider.get());
        }

        @Override
        public void inject(LoginSession loginSession) {
            loginSession.setCustomerManager(customerManagerProvider.get());
            loginSession.setDeviceInfoManager(deviceInfoManagerProvider.get());
        }

        @Override
        public void inject(PreLoginViewModel preLoginViewModel) {
            preLoginViewModel.setCacheManager(cacheClearerProvider.get());
            preLoginViewModel.setSharedPreferencesManager(sharedPreferencesManagerProvider.get());
        }

        @Override
        public void inject(PushTokenManager pushTokenManager) {
            pushTokenManager.setSharedPreferencesManager(sharedPreferencesManagerProvider.get());
            pushTokenManager.setBackendFacade(backendFacadeProvider.get());
            pushTokenManager.setErrorManager(errorHandlerProvider.get());
        }
    }
}
