package app.inject;

import javax.inject.Provider;

import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;
import app.ws.TelenorApi;

import bg.telenor.mytelenor.notification.YettelPushMessagingService;

public final class PushServiceMembersInjector {
    private Provider<ErrorHandler> errorManagerProvider;
    private Provider<CustomerManager>         customerManagerProvider;
    private Provider<TelenorApi>     backendFacadeProvider;
    private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

    /**
     * Each method writes straight into a field of the service. There is no null check, and any
     * earlier value is replaced.
     */
    public static void injectErrorManager(YettelPushMessagingService instance, ErrorHandler errorManager) {
        instance.errorManager = errorManager;
    }

    public static void injectBackendFacade(YettelPushMessagingService instance, TelenorApi backendFacade) {
        instance.backendFacade = backendFacade;
    }

    public static void injectSharedPreferencesManager(YettelPushMessagingService instance, SharedPreferencesManager sharedPreferencesManager) {
        instance.sharedPreferencesManager = sharedPreferencesManager;
    }

    /**
     * The CustomerManager is stored in the field named dataManager, not in a field named after its
     * type, so look for it under dataManager.
     */
    public static void injectCustomerManager(YettelPushMessagingService instance, CustomerManager dataManager) {
        instance.dataManager = dataManager;
    }
}
