package bg.telenor.mytelenor.fragments;

import backend.BackendFacade;
import app.core2.CustomerManager;
import core.ErrorHandler;
import core.SharedPreferencesManager;

/**
 * Injects the dependencies of {@link ServicesFragment}.
 */
public final class ServicesFragmentInjector {
    private Mj.c_2<BackendFacade> backendFacadeProvider;
    private Mj.c_2<CustomerManager> customerManagerProvider;
    private Mj.c_2<ErrorHandler> errorManagerProvider;
    private Mj.c_2<SharedPreferencesManager> sharedPreferencesManagerProvider;

    /**
     * Writes the protected field directly, which needs this class in the fragment's package. The
     * constructor's injection depends on it.
     */
    public static void injectBackendFacade(ServicesFragment fragmentToInject, BackendFacade backendFacade) {
        fragmentToInject.backendFacade = backendFacade;
    }

    public static void injectErrorManager(ServicesFragment fragmentToInject, ErrorHandler errorManager) {
        fragmentToInject.errorManager = errorManager;
    }
}
