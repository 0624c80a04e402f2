/*
 * Static helpers write four dependencies, an error handler, a customer manager, an API facade and
 * a preferences manager, straight into a YettelPushMessagingService's fields, one per call. They
 * need no instance of this class and read no state of their own, so they may run in any order.
 * Each call simply replaces the field's current value, so calling one twice keeps only the later
 * argument.
 */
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

    public static void injectErrorManager(YettelPushMessagingService instance, ErrorHandler errorManager) {
        instance.errorManager = errorManager;
    }

    public static void injectBackendFacade(YettelPushMessagingService instance, TelenorApi backendFacade) {
        instance.backendFacade = backendFacade;
    }

    public static void injectSharedPreferencesManager(YettelPushMessagingService instance, SharedPreferencesManager sharedPreferencesManager) {
        instance.sharedPreferencesManager = sharedPreferencesManager;
    }

    public static void injectCustomerManager(YettelPushMessagingService instance, CustomerManager customerManager) {
        instance.customerManager = customerManager;
    }
}
