/*
 * Assigns injected dependencies to a ConsentFragment, with one static setter for each of its four
 * protected fields.
 */
package bg.telenor.mytelenor.fragments;

import app.ws.TelenorApi;
import app.consent.ConsentController;
import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;

public final class ConsentFragmentMembersInjector {

    private javax.inject.Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;
    private javax.inject.Provider<CustomerManager> customerManagerProvider;
    private javax.inject.Provider<TelenorApi> backendFacadeProvider;
    private javax.inject.Provider<ConsentController> consentsManagerProvider;
    private javax.inject.Provider<CacheClearer> cacheManagerProvider;
    private javax.inject.Provider<ErrorHandler> errorManagerProvider;

    /**
     * Each setter overwrites the field without any check. These must run before the fragment's
     * views are created, because initViews may call backendFacade immediately.
     */
    public static void injectBackendFacade(ConsentFragment instance, TelenorApi backendFacade) {
        instance.backendFacade = backendFacade;
    }

    public static void injectCacheManager(ConsentFragment instance, CacheClearer cacheManager) {
        instance.cacheManager = cacheManager;
    }

    public static void injectConsentsManager(ConsentFragment instance, ConsentController consentsManager) {
        instance.consentsManager = consentsManager;
    }

    /**
     * errorManager is handed to every ApiCallback the fragment creates, so it needs to be set
     * before the first load or submit.
     */
    public static void injectErrorManager(ConsentFragment instance, ErrorHandler errorManager) {
        instance.errorManager = errorManager;
    }
}
