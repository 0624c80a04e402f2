/*
 * Static helpers that assign ConsentsFragment's two injected fields on a given instance. They can
 * write those protected fields directly because both classes share a package.
 */
package bg.telenor.mytelenor.fragments;

import app.ws.TelenorApi;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;

/**
 * Injects the dependencies of {@link ConsentsFragment}.
 */
public final class ConsentsFragmentInjector {
    private javax.inject.Provider<TelenorApi> backendFacadeProvider;
    private javax.inject.Provider<CustomerManager> customerManagerProvider;
    private javax.inject.Provider<ErrorHandler> errorManagerProvider;
    private javax.inject.Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

    /**
     * Overwrites the field with whatever is passed, null included, since the argument is not
     * checked.
     */
    public static void injectBackendFacade(ConsentsFragment fragmentToInject, TelenorApi backendFacade) {
        fragmentToInject.backendFacade = backendFacade;
    }

    public static void injectErrorManager(ConsentsFragment fragmentToInject, ErrorHandler errorManager) {
        fragmentToInject.errorManager = errorManager;
    }
}
