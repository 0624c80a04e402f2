package app.dashboard;

import app.ws.TelenorApi;

import javax.inject.Provider;

import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;

/**
 * Static setters that write dependencies directly into a BundleDetailFragment's fields. Each call
 * overwrites whatever value the field held before.
 */
public final class ServiceBaseMembersInjector
{
  private Provider<TelenorApi> backendFacadeProvider;
  private Provider<CacheClearer> cacheManagerProvider;
  private Provider<CustomerManager> customerManagerProvider;
  private Provider<CustomerManager> customerManagerProvider2;
  private Provider<ErrorHandler> errorManagerProvider;
  private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;
  
  public static void setBackendFacade(BundleDetailFragment paramBundleDetailFragment, TelenorApi paramBackendFacade)
  {
    paramBundleDetailFragment.bundleService = paramBackendFacade;
  }
  
  public static void setCacheManager(BundleDetailFragment paramBundleDetailFragment, CacheClearer paramCacheClearer)
  {
    paramBundleDetailFragment.bundleListController = paramCacheClearer;
  }
  
  public static void setCustomerManager(BundleDetailFragment paramBundleDetailFragment, CustomerManager paramCustomerManager)
  {
    paramBundleDetailFragment.actionListener = paramCustomerManager;
  }
  
  public static void setErrorManager(BundleDetailFragment paramBundleDetailFragment, ErrorHandler paramErrorHandler)
  {
    paramBundleDetailFragment.errorHandler = paramErrorHandler;
  }
}
