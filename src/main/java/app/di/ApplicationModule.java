/*
 * Builds the application's shared objects. Most providers call a no-argument constructor, while
 * the review service, NetworkInfoProvider, the API client and SharedPreferencesManager are built
 * from the Context held since construction. Every provider creates a new object on each call with
 * no caching, so any sharing of one instance is up to the caller. The factory classes in this
 * package each wrap one provider and reject a null result. provideSecurePreferences can return
 * null.
 */
package app.di;

import androidx.work.WorkerFactory;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.ws.TelenorApi;
import app.ws.ServiceClient;

import bg.telenor.mytelenor.workers.InfoPopupWorkerFactory;
import bg.telenor.mytelenor.ws.beans.daldaVex.ManagedTravelerHolder;

import app.consent.ConsentController;
import app.consent.ConsentManager;

import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.LogoutManager;
import app.core2.MessageDao;
import app.core2.NotificationFilter;
import app.core2.SharedPreferencesManager;
import app.core2.TutorialDisplayer;

import device.DeviceInfoManager;

import flow.FlowLauncher;

import inappreview.InAppReviewServiceImpl;

import app.gateway.NetworkInfoProvider;

import security.Preferences;

import review.InAppReviewService;

import workers.WorkManagerInitializer;

import app.tradein.TradeInLauncher;

public class ApplicationModule {
    private static final String LOG_TAG = "applicationModule";
    private static final String ERROR_CREATING_SHARED_PREFERENCES = "Error when creating the shared preferences";
    /**
     * This Context is passed to each context-taking constructor below and is used to open the
     * secure preferences. It is final and set once in the constructor.
     */
    private final Context application;

    public ApplicationModule(Context application) {
        this.application = application;
    }

    public CacheClearer provideCacheClearer() {
        return new CacheClearer();
    }

    public ConsentController provideConsentController() {
        // Callers asking for ConsentController receive a ConsentManager; the declared return type
        // hides the concrete class.
        return new ConsentManager();
    }

    public CustomerManager provideCustomerManager() {
        return new CustomerManager();
    }

    public TradeInLauncher provideTradeInLauncher() {
        // TradeInLauncher is satisfied by a FlowLauncher instance.
        return new FlowLauncher();
    }

    public DeviceInfoManager provideDeviceInfoManager() {
        return new DeviceInfoManager();
    }

    public ErrorHandler provideErrorHandler() {
        return new ErrorHandler();
    }

    public com.google.gson.Gson provideGson() {
        return new com.google.gson.Gson();
    }

    public InAppReviewService provideInAppReviewService() {
        return new InAppReviewServiceImpl(application);
    }

    public LogoutManager provideLogoutManager() {
        return new LogoutManager();
    }

    public MessageDao provideMessageDao() {
        return new MessageDao();
    }

    public NetworkInfoProvider provideNetworkInfoProvider() {
        return new NetworkInfoProvider(application);
    }

    public NotificationFilter provideNotificationFilter() {
        return new NotificationFilter();
    }

    public TelenorApi provideTelenorApi() {
        // ServiceClient is exposed under the TelenorApi type and receives the same context as the
        // other context-built providers.
        return new ServiceClient(application);
    }

    // Returns null when the preferences cannot be created.
    Preferences provideSecurePreferences() {
        // The method is package-private, unlike the other providers, so only code in app.di can
        // call it. prefs starts null so that any exception from getSharedPreferences or the
        // Preferences constructor is logged under LOG_TAG and null is returned.
        Preferences prefs = null;
        try {
            // MODE_PRIVATE limits the "secure_prefs" file to this app's own user id.
            SharedPreferences p = application.getSharedPreferences("secure_prefs", Context.MODE_PRIVATE);
            prefs = new Preferences(p);
        } catch (Exception e) {
            Log.e(LOG_TAG, ERROR_CREATING_SHARED_PREFERENCES, e);
        }
        return prefs;
    }

    public SharedPreferencesManager provideSharedPreferencesManager() {
        return new SharedPreferencesManager(application);
    }

    public ManagedTravelerHolder provideManagedTravelerHolder() {
        return new ManagedTravelerHolder();
    }

    public TutorialDisplayer provideTutorialDisplayer() {
        return new TutorialDisplayer();
    }

    /**
     * Returns its argument unchanged, so InfoPopupWorkerFactory is what provideWorkManagerInitializer
     * receives as its WorkerFactory.
     */
    public WorkerFactory bindWorker(InfoPopupWorkerFactory infoPopupWorker) {
        return infoPopupWorker;
    }

    public WorkManagerInitializer provideWorkManagerInitializer(WorkerFactory workerBinding) {
        return new WorkManagerInitializer(workerBinding);
    }

}
