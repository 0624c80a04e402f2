/*
 * Static setters that write the backend API, cache clearer, customer manager and error handler
 * directly into a BundleDetailFragment's fields. Each setter targets one field, and the field
 * names differ from the dependency names. The provider fields are only declared; nothing shown
 * reads them.
 */
package app.dashboard;

import app.ws.TelenorApi;

import javax.inject.Provider;

import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;

public final class ServiceBaseMembersInjector
{
  private Provider<TelenorApi> backendFacadeProvider;
  private Provider<CacheClearer> cacheManagerProvider;
  private Provider<CustomerManager> customerManagerProvider;
  private Provider<CustomerManager> customerManagerProvider2;
  private Provider<ErrorHandler> errorManagerProvider;
  private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;
  
  public static void setBackendFacade(BundleDetailFragment instance, TelenorApi backendFacade)
  {
    // The backend API instance is stored in the fragment's bundleService field.
    instance.bundleService = backendFacade;
  }
  
  public static void setCacheManager(BundleDetailFragment instance, CacheClearer cacheManager)
  {
    instance.cacheManager = cacheManager;
  }
  
  public static void setCustomerManager(BundleDetailFragment instance, CustomerManager customerManager)
  {
    // The customer manager goes into bundleCustomerManager, not a field named after the
    // dependency.
    instance.bundleCustomerManager = customerManager;
  }
  
  public static void setErrorManager(BundleDetailFragment instance, ErrorHandler errorManager)
  {
    instance.errorHandler = errorManager;
  }
}
