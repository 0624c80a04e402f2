/*
 * Static helpers that write a backend facade and an error handler straight into the protected
 * fields of the given PlanSectionsFragment, which must be non-null; each call overwrites whatever
 * the field held before.
 */
package app.dashboard;

import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;
import app.ws.TelenorApi;

public final class DeviceInfoFragment_MembersInjector {
  private javax.inject.Provider<TelenorApi> backendFacadeProvider;
  private javax.inject.Provider<ErrorHandler> errorManagerProvider;
  private javax.inject.Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;;
  private javax.inject.Provider<CustomerManager> customerManagerProvider;

  public static void injectBackendFacade(PlanSectionsFragment instance, TelenorApi backendFacade) {
    instance.backendFacade = backendFacade;
  }

  public static void injectErrorManager(PlanSectionsFragment instance, ErrorHandler errorManager) {
      instance.errorManager = errorManager;
  }
}
