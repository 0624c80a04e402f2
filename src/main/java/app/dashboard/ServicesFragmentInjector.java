/*
 * Injects dependencies into ServicesFragment: each static method assigns one @Inject field of the
 * given fragment. This works because the fragment's fields are protected and this class shares its
 * package. Four fields are covered: backendFacade, errorManager, cacheManager and customerManager.
 * The provider fields are never read by any method here.
 */
package app.dashboard;

import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;

import app.ws.TelenorApi;

import javax.inject.Provider;

public final class ServicesFragmentInjector
{
    private Provider<TelenorApi> backendFacadeProvider;
    private Provider<ErrorHandler> errorManagerProvider;
    private Provider<CacheClearer> cacheManagerProvider;
    private Provider<CustomerManager> customerManagerProvider;
    private Provider<CustomerManager> customerManagerProvider2;
    private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;
    /**
     * Overwrites whatever backendFacade the fragment already held; it does not check for null.
     */
    public static void injectBackendFacade(ServicesFragment fragmentTarget, TelenorApi backendFacade)
    {
        fragmentTarget.backendFacade = backendFacade;
    }
    public static void injectErrorManager(ServicesFragment fragmentTarget, ErrorHandler errorManager)
    {
        fragmentTarget.errorManager = errorManager;
    }
    public static void injectCacheManager(ServicesFragment fragmentTarget, CacheClearer cacheManager)
    {
        fragmentTarget.cacheManager = cacheManager;
    }
    public static void injectCustomerManager(ServicesFragment fragmentTarget, CustomerManager customerManager)
    {
        fragmentTarget.customerManager = customerManager;
    }
}
