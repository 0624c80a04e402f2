package app.di;

import app.ws.ServiceClient;
import bg.telenor.mytelenor.activities.BaseActivity;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.activities.SplashScreenActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import app.core2.ActivityLifecycleTracker;
import app.core2.CacheClearer;
import app.core2.CacheRefresher;
import app.core2.CustomerManager;
import app.core2.LogoutManager;
import app.core2.NotificationFilter;
import app.core2.SharedPreferencesManager;
import app.core2.TutorialDisplayer;
import app.prelogin3.PreLoginViewModel;
import app.inject.PushTokenManager;
import login.LoginSession;

/**
 * Members-injection entry points of the application graph.
 */
public interface AppComponent {

    /**
     * ApplicationModule builds CustomerManager, LogoutManager, NotificationFilter,
     * TutorialDisplayer and CacheClearer with no constructor arguments, and these overloads are
     * how such instances get their members.
     */
    void inject(CustomerManager customerManager);

    void inject(LoginSession loginSession);

    void inject(PreLoginViewModel preLoginViewModel);

    void inject(NotificationFilter notificationFilter);

    void inject(LogoutManager logoutManager);

    /**
     * Pass the application instance typed as BaseApplication, because a reference held as a plain
     * Context matches no overload and does not compile.
     */
    void inject(BaseApplication baseApplication);

    void inject(CacheRefresher cacheRefresher);

    /**
     * ApplicationModule also constructs SharedPreferencesManager from the module context, and
     * calling this is a separate step from that construction.
     */
    void inject(SharedPreferencesManager sharedPreferencesManager);

    void inject(ActivityLifecycleTracker activityLifecycleTracker);

    /**
     * An activity stored in a BaseActivity variable lands here even when a more specific overload,
     * such as the MainActivity one, exists, so pass the concrete type.
     */
    void inject(BaseActivity activity);

    void inject(TutorialDisplayer tutorialDisplayer);

    void inject(MainActivity mainActivity);

    void inject(PushTokenManager pushTokenManager);

    /**
     * ServiceClient is provided elsewhere as ServiceApi, and a ServiceApi-typed reference does not
     * match this concrete parameter, so it must be held as ServiceClient.
     */
    void inject(ServiceClient serviceClient);

    void inject(CacheClearer cacheClearer);

    void inject(SplashScreenActivity splashScreenActivity);

    /*
     * The same injections under the names some callers use.
     */
    default void injectBaseApplication(BaseApplication baseApplication) {
        inject(baseApplication);
    }

    default void injectSplashScreen(SplashScreenActivity splashScreenActivity) {
        inject(splashScreenActivity);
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
}
