/*
 * Static helpers that assign ServicesFragment's injected backendFacade and errorManager on a given
 * instance. They write the protected fields directly from the same package.
 */
package bg.telenor.mytelenor.fragments;

import app.ws.TelenorApi;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;

/**
 * Injects the dependencies of {@link ServicesFragment}.
 */
public final class ServicesFragmentInjector {
    private javax.inject.Provider<TelenorApi> backendFacadeProvider;
    private javax.inject.Provider<CustomerManager> customerManagerProvider;
    private javax.inject.Provider<ErrorHandler> errorManagerProvider;
    private javax.inject.Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

    /**
     * Overwrites the field with whatever is passed, null included; nothing checks the value.
     */
    public static void injectBackendFacade(ServicesFragment fragmentToInject, TelenorApi backendFacade) {
        fragmentToInject.backendFacade = backendFacade;
    }

    public static void injectErrorManager(ServicesFragment fragmentToInject, ErrorHandler errorManager) {
        fragmentToInject.errorManager = errorManager;
    }
}
