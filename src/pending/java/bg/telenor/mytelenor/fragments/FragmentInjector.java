package bg.telenor.mytelenor.fragments;

import app.core2.CacheClearer;
import app.core2.CustomerManager;
import core2.ErrorHandler;
import app.core2.SharedPreferencesManager;
import ws.BackendFacade;

/**
 * Static setters that put injected dependencies into the protected fields of BaseBillingFragment.
 * Each one assigns the given value as is, null included, so it must run before those fields are
 * used.
 */
public final class FragmentInjector {
    private Mj.c_2<BackendFacade> backendFacadeProvider;
    private Mj.c_2<CacheClearer> cacheManagerProvider;
    private Mj.c_2<CustomerManager> customerManagerProvider2;
    private Mj.c_2<ErrorHandler> errorManagerProvider;
    private Mj.c_2<SharedPreferencesManager> sharedPreferencesManagerProvider;
    private Mj.c_2<CustomerManager> customerManagerProvider;

    public static void injectBackendFacade(BaseBillingFragment instance, BackendFacade backendFacade) {
        instance.backendFacade = backendFacade;
    }
    public static void injectCacheManager(BaseBillingFragment instance, CacheClearer cacheManager) {
        instance.cacheManager = cacheManager;
    }
    public static void injectCustomerManager(BaseBillingFragment instance, CustomerManager customerManager2) {
        instance.customerManager2 = customerManager2;
    }
    public static void injectErrorManager(BaseBillingFragment instance, ErrorHandler errorManager) {
        instance.errorManager = errorManager;
    }
}
