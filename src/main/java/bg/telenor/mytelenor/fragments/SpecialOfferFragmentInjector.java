/*
 * Static helpers that assign SpecialOfferFragment's injected backendFacade and errorManager on a
 * given instance. Sharing the fragment's package lets them write its protected fields directly.
 */
package bg.telenor.mytelenor.fragments;

import app.ws.TelenorApi;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;

/**
 * Injects the dependencies of {@link SpecialOfferFragment}.
 */
public final class SpecialOfferFragmentInjector {
    private javax.inject.Provider<TelenorApi> backendFacadeProvider;
    private javax.inject.Provider<CustomerManager> customerManagerProvider;
    private javax.inject.Provider<ErrorHandler> errorManagerProvider;
    private javax.inject.Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

    /**
     * The value is assigned exactly as passed, with no null check, so the caller decides what the
     * fragment receives.
     */
    public static void injectBackendFacade(SpecialOfferFragment fragmentToInject, TelenorApi backendFacade) {
        fragmentToInject.backendFacade = backendFacade;
    }

    public static void injectErrorManager(SpecialOfferFragment fragmentToInject, ErrorHandler errorManager) {
        fragmentToInject.errorManager = errorManager;
    }
}
