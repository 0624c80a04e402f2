package bg.telenor.mytelenor.fragments;

import backend.BackendFacade;
import app.core2.CustomerManager;
import core.ErrorHandler;
import core.SharedPreferencesManager;

/**
 * Injects the dependencies of {@link SpecialOfferFragment}.
 */
public final class SpecialOfferFragmentInjector {
    private Mj.c_2<BackendFacade> backendFacadeProvider;
    private Mj.c_2<CustomerManager> customerManagerProvider;
    private Mj.c_2<ErrorHandler> errorManagerProvider;
    private Mj.c_2<SharedPreferencesManager> sharedPreferencesManagerProvider;

    /**
     * Writes the protected field directly, which needs the same package. Must run before loadData
     * in onCreateView.
     */
    public static void injectBackendFacade(SpecialOfferFragment fragmentToInject, BackendFacade backendFacade) {
        fragmentToInject.backendFacade = backendFacade;
    }

    public static void injectErrorManager(SpecialOfferFragment fragmentToInject, ErrorHandler errorManager) {
        fragmentToInject.errorManager = errorManager;
    }
}
