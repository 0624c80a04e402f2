package bg.telenor.mytelenor.fragments;

import backend.BackendFacade;
import app.consent.ConsentController;
import app.core2.CacheClearer;
import app.core2.CustomerManager;
import core.ErrorHandler;
import app.core2.SharedPreferencesManager;

/**
 * Static setters write ConsentFragment's protected fields directly, which is why those fields are
 * not private. They must run before onCreate returns, because requests and callbacks read them.
 */
public final class ConsentFragmentMembersInjector {

    private Mj.c_2<SharedPreferencesManager> sharedPreferencesManagerProvider;
    private Mj.c_2<CustomerManager> customerManagerProvider;
    private Mj.c_2<BackendFacade> backendFacadeProvider;
    private Mj.c_2<ConsentController> consentsManagerProvider;
    private Mj.c_2<CacheClearer> cacheManagerProvider;
    private Mj.c_2<ErrorHandler> errorManagerProvider;

    public static void injectBackendFacade(ConsentFragment instance, BackendFacade backendFacade) {
        instance.backendFacade = backendFacade;
    }

    public static void injectCacheManager(ConsentFragment instance, CacheClearer cacheManager) {
        instance.cacheManager = cacheManager;
    }

    public static void injectConsentsManager(ConsentFragment instance, ConsentController consentsManager) {
        instance.consentsManager = consentsManager;
    }

    public static void injectErrorManager(ConsentFragment instance, ErrorHandler errorManager) {
        instance.errorManager = errorManager;
    }
}
