/*
 * Application entry point that sets up the process. onCreate publishes the instance and app
 * context as statics, sets the API base URL and prefix, initializes Fresco and builds the
 * dependency graph that injects the managers. It then wipes local data when the secure prefs hold
 * no encrypted key. The class also keeps process-wide flags for activity visibility, destruction
 * and roaming checks. On request it supplies the WorkManager configuration and a Coil image loader
 * with SVG support. The static getters return null until onCreate has run.
 */
package bg.telenor.mytelenor.application;

import app.storelocator.ContextInitializer;

import app.di.AppComponent;
import app.di.ApplicationModule;
import app.di.DaggerAppComponent;

import esim.hostbridge.HostAppListenerManagerImpl;

import auth.BaseApiRequest;

import androidx.work.WorkManager;

import app.analytics.AnalyticsTracker;

import workers.WorkManagerInitializer;

import coil3.ComponentRegistry;
import coil3.ImageLoader;
import coil3.SingletonImageLoader;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.work.Configuration;

import bg.telenor.mytelenor.managers.message.DbMessage;

import com.activeandroid.query.Delete;
import com.evrerex.telenor_app_gw.cache.CacheResponse;

import coil3.svg.SvgDecoder;

import app.core2.ActivityLifecycleTracker;
import app.core2.CustomerManager;
import app.core2.InfoPopupManager;
import app.core2.SharedPreferencesManager;
import app.core2.TabStyler;

import com.facebook.drawee.backends.pipeline.Fresco;

import app.signing.PrefsManager;

import services.ServiceLocator;
import apicore.ServiceNameProvider;
import logging.Logger2;
import app.ui.LoadingOverlay;
import util.StringUtils2;

import app.config.AppConstants;
import app.config.ServerConfig;

import app.config2.AppModuleConfig;

import sales.SalesSdk;

import seldedex.MainApplication;

public class BaseApplication extends MainApplication implements Configuration.Provider, SingletonImageLoader.Factory {

    /**
     * Application context set in onCreate; getAppContext returns null before that.
     */
    private static Context context;
    protected WorkManagerInitializer workManagerInitializer;
    protected SharedPreferencesManager sharedPreferencesManager;
    protected CustomerManager customerManager;
    private static BaseApplication baseApplication;
    private static String appVersion;
    private static boolean isActivityDestroyed;
    private static boolean isActivityVisible;
    /**
     * Starts true, so roaming is checked until setShouldCheckRoaming(false) is called.
     */
    private static boolean shouldCheckRoaming = true;

    private AppComponent baseComponent;
    private HostAppListenerManagerImpl hostAppListenerManager;
    private boolean isInUnitTestMode = false;

    public static void clearActivityDestroyed() {
        isActivityDestroyed = false;
    }

    public static void setActivityDestroyed() {
        isActivityDestroyed = true;
    }

    public static void setActivityHidden() {
        isActivityVisible = false;
    }

    public static void setActivityVisible() {
        isActivityVisible = true;
    }

    /**
     * A full local reset covering both the given and the default preferences, stored message and
     * cached response rows, scheduled work, popups, the current customer and analytics state. It
     * dereferences customerManager, so it may only run after the injection step in onCreate.
     */
    private void clearAppData(SharedPreferences sharedPreferences) {
        sharedPreferences.edit().clear().apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().clear().apply();
        new Delete().from(DbMessage.class).execute();
        new Delete().from(CacheResponse.class).execute();
        WorkManager.getInstance(context).cancelAllWork();
        InfoPopupManager.clearPopups();
        customerManager.clearCustomer();
        AnalyticsTracker.INSTANCE.onReset();
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static BaseApplication getInstance() {
        return baseApplication;
    }

    public static Context getAppContext() {
        return context;
    }

    private void initHostAppListener() {
        hostAppListenerManager = new HostAppListenerManagerImpl(sharedPreferencesManager);
        // Needs sharedPreferencesManager, so this must run after injection.
        SalesSdk.INSTANCE.init(hostAppListenerManager, BaseApiRequest.formatUserAgent("Android"), "1.0.0");
    }

    public static synchronized void setContext(Context context) {
        BaseApplication.context = context;
    }

    public static void setShouldCheckRoaming(boolean shouldCheckRoaming) {
        BaseApplication.shouldCheckRoaming = shouldCheckRoaming;
    }

    public static boolean getShouldCheckRoaming() {
        return shouldCheckRoaming;
    }

    @Override
    public ImageLoader newImageLoader(Context context) {
        // Registers SVG decoding with Coil. The loader is built on this application rather than on
        // the context passed in.
        ComponentRegistry components = new ComponentRegistry.Builder().add(new SvgDecoder.Factory()).build();
        return new ImageLoader.Builder(this).components(components).build();
    }

    @Override
    protected void attachBaseContext(Context base) {
        try {
            super.attachBaseContext(base);
        } catch (RuntimeException e) {
            // failures while attaching the base context are ignored
        }
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // workManagerInitializer is set only by injection in onCreate, so this configuration
        // cannot be supplied before that step.
        return workManagerInitializer.getConfiguration();
    }

    public AppComponent getBaseComponent() {
        return baseComponent;
    }

    public HostAppListenerManagerImpl getHostAppListenerManager() {
        return hostAppListenerManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The statics are set first, so anything started below can already use getInstance and
        // getAppContext.
        baseApplication = this;
        BaseApplication.setContext(getApplicationContext());
        ServiceLocator.init(this, "16", "ExampleCarrierApp");
        Logger2.setDebugMode(false);
        // In test mode the rest of startup is skipped, leaving the component, the injected
        // managers and the app version null.
        if (isInUnitTestMode()) {
            return;
        }
        ServiceNameProvider.setBaseUrl(ServerConfig.getBaseUrl());
        ServiceNameProvider.setApiPrefix("/v1");
        Fresco.initialize(this);
        AppModuleConfig.setMapResponseDateFormat(AppConstants.DATE_TIME_PATTERN);
        // Building the graph and calling inject fills customerManager, sharedPreferencesManager
        // and workManagerInitializer. Every later step that uses them depends on this order.
        baseComponent = DaggerAppComponent.builder().applicationModule(new ApplicationModule(this)).build();
        getBaseComponent().inject(this);
        TabStyler.registerTabStyleProvider();
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        appVersion = LoadingOverlay.getVersionName(getApplicationContext());
        SharedPreferences prefs = baseApplication.getSharedPreferences("secure_prefs", MODE_PRIVATE);
        // An absent or empty encrypted_key triggers the wipe. The cleared prefs are then handed to
        // StringUtils2.
        if (TextUtils.isEmpty(prefs.getString("encrypted_key", ""))) {
            clearAppData(prefs);
        }
        StringUtils2.init(baseApplication, prefs);
        new ContextInitializer().initialize(this);

        // Runs after injection because the host listener is built from sharedPreferencesManager.
        initHostAppListener();
        PrefsManager.init(this);
    }

    /**
     * Public and non-final, so a subclass can return true to stop onCreate after the service
     * locator and logger setup.
     */
    public boolean isInUnitTestMode() {
        return isInUnitTestMode;
    }
}
