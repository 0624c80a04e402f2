/*
 * Sets DashboardFragment's repository and error handler by direct field assignment, which works
 * because both fields are protected and this class shares their package.
 */
package app.dashboard;

import javax.inject.Provider;

import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;
import app.ws.TelenorApi;

public final class DashboardFragmentInjector {
    private Provider<CustomerManager> customerManagerProvider;
    private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;
    private Provider<TelenorApi> backendFacadeProvider;
    private Provider<ErrorHandler> errorManagerProvider;

    public static void injectServiceRepository(DashboardFragment dashboardFragment, TelenorApi serviceRepository) {
        dashboardFragment.serviceRepository = serviceRepository;
    }

    public static void injectErrorHandler(DashboardFragment dashboardFragment, ErrorHandler errorHandler) {
        dashboardFragment.errorHandler = errorHandler;
    }
}
