/*
 * Static setters that write the backend API, cache clearer, customer manager and error handler
 * directly into a ServiceDetailsFragment's protected fields. Each setter assigns one field and
 * keeps no state of its own. The provider fields are only declared, and nothing shown reads them.
 */
package app.dashboard;

import app.ws.TelenorApi;

import javax.inject.Provider;

import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;

public final class ServiceDetailsFragmentMembersInjector
{
  private Provider<TelenorApi> backendFacadeProvider;
  private Provider<CacheClearer> cacheManagerProvider;
  private Provider<CustomerManager> customerManagerProvider;
  private Provider<CustomerManager> customerManagerProvider2;
  private Provider<ErrorHandler> errorManagerProvider;
  private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;
  
  public static void setBackendFacade(ServiceDetailsFragment instance, TelenorApi backendFacade)
  {
    instance.backendFacade = backendFacade;
  }
  
  public static void setCacheManager(ServiceDetailsFragment instance, CacheClearer cacheManager)
  {
    instance.cacheManager = cacheManager;
  }
  
  public static void setCustomerManager(ServiceDetailsFragment instance, CustomerManager customerManager)
  {
    // The customer manager lands in the fragment's customerManager field; the fragment code shown
    // does not read it.
    instance.customerManager = customerManager;
  }
  
  public static void setErrorManager(ServiceDetailsFragment instance, ErrorHandler errorManager)
  {
    instance.errorManager = errorManager;
  }
}
