/*
 * Static member-injection helpers: each one stores a single given dependency into a field of the
 * given fragment instance. The four BaseBillingFragment setters fill the fields its subclasses
 * read, such as backendFacade for the eligibility and payment-result calls.
 */
package bg.telenor.mytelenor.fragments;

import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;
import app.ws.TelenorApi;

public final class FragmentInjector {
    private javax.inject.Provider<TelenorApi> backendFacadeProvider;
    private javax.inject.Provider<CacheClearer> cacheManagerProvider;
    private javax.inject.Provider<CustomerManager> customerManagerProvider2;
    private javax.inject.Provider<ErrorHandler> errorManagerProvider;
    private javax.inject.Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;
    private javax.inject.Provider<CustomerManager> customerManagerProvider;

    public static void injectBackendFacade(BaseBillingFragment instance, TelenorApi backendFacade) {
        instance.backendFacade = backendFacade;
    }
    public static void injectCacheManager(BaseBillingFragment instance, CacheClearer cacheManager) {
        instance.cacheManager = cacheManager;
    }
    /**
     * This field is read by isBottomNavHidden for the user profile.
     */
    public static void injectCustomerManager(BaseBillingFragment instance, CustomerManager billingCustomerManager) {
        instance.billingCustomerManager = billingCustomerManager;
    }
    /**
     * The error handler is passed to every ApiCallback the billing screens create.
     */
    public static void injectErrorManager(BaseBillingFragment instance, ErrorHandler errorManager) {
        instance.errorManager = errorManager;
    }
    /** The recharge screen's caches, which it clears after a recharge from the monthly bill. */
    public static void injectCacheClearer(RechargeFragment instance, CacheClearer cacheClearer) {
        instance.cacheClearer = cacheClearer;
    }
}
