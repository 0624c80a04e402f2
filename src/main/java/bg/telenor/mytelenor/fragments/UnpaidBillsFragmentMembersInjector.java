/*
 * Holds providers for each dependency type, and static setters that write one dependency each into
 * a field of a HomeNotificationsFragment. The setter names do not match the field names: for
 * example, setBackendFacade writes dataRepository and setCacheManager writes cacheStore. A caller
 * that injects through these setters must use the setter names, while fragment code reads the
 * field names.
 */
package bg.telenor.mytelenor.fragments;

import app.ws.TelenorApi;
import app.gateway.NetworkInfoProvider;
import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.MessageDao;
import app.core2.NotificationFilter;
import app.core2.SharedPreferencesManager;
import javax.inject.Provider;

import com.google.gson.Gson;

public final class UnpaidBillsFragmentMembersInjector {
    /**
     * customerManagerProvider and customerManagerProvider2 both have the type
     * Provider<CustomerManager>.
     */
    private Provider<TelenorApi> backendFacadeProvider;

    private Provider<ErrorHandler> errorManagerProvider;

    private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

    private Provider<CustomerManager> customerManagerProvider;

    private Provider<NotificationFilter> notificationsManagerProvider;

    private Provider<NetworkInfoProvider> networkInfoManagerProvider;

    private Provider<CacheClearer> cacheManagerProvider;

    private Provider<Gson> gsonProvider;

    private Provider<MessageDao> messagesManagerProvider;

    private Provider<CustomerManager> customerManagerProvider2;

    public static void setBackendFacade(
            HomeNotificationsFragment instance, TelenorApi backendFacade) {
        // The value passed as backendFacade is stored in the dataRepository field.
        instance.dataRepository = backendFacade;
    }

    public static void setErrorManager(
            HomeNotificationsFragment instance, ErrorHandler errorManager) {
        // The error manager is stored in the errorHandler field.
        instance.errorHandler = errorManager;
    }

    public static void setCustomerManager(
            HomeNotificationsFragment instance, CustomerManager customerManager) {
        // The CustomerManager is stored in homeCustomerManager.
        instance.homeCustomerManager = customerManager;
    }

    public static void setNotificationsManager(
            HomeNotificationsFragment instance,
            NotificationFilter notificationsManager) {
        instance.notificationFilter = notificationsManager;
    }

    public static void setNetworkInfoManager(
            HomeNotificationsFragment instance,
            NetworkInfoProvider networkInfoManager) {
        // The network info manager is stored in networkInfoProvider.
        instance.networkInfoProvider = networkInfoManager;
    }

    public static void setCacheManager(
            HomeNotificationsFragment instance, CacheClearer cacheManager) {
        instance.cacheStore = cacheManager;
    }

    public static void setGson(
            HomeNotificationsFragment instance, Gson gson) {
        instance.gson = gson;
    }

    public static void setMessagesManager(
            HomeNotificationsFragment instance, MessageDao messagesManager) {
        instance.messageDao = messagesManager;
    }
}
