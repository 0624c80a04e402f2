package app.dashboard;

import app.core2.CustomerManager;
import app.core2.SharedPreferencesManager;

/**
 * Sets tariffCustomerManager, which isBottomNavHidden reads to decide whether the bottom navigation
 * is hidden.
 */
public final class TariffDeviceFragment_MembersInjector {
  private javax.inject.Provider<CustomerManager> customerManagerProvider;

  private javax.inject.Provider<CustomerManager> customerManagerProvider2;;
  private javax.inject.Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;;

  public static void injectCustomerManager(TariffDeviceFragment instance, CustomerManager customerManager) {
    instance.tariffCustomerManager = customerManager;
  }
}
