package bg.telenor.mytelenor.fragments;

import backend.BackendFacade;
import app.core2.CustomerManager;
import core.ErrorHandler;
import core.SharedPreferencesManager;

/**
 * Injects the dependencies of {@link ConsentsFragment}.
 */
public final class ConsentsFragmentInjector {
    private Mj.c_2<BackendFacade> backendFacadeProvider;
    private Mj.c_2<CustomerManager> customerManagerProvider;
    private Mj.c_2<ErrorHandler> errorManagerProvider;
    private Mj.c_2<SharedPreferencesManager> sharedPreferencesManagerProvider;

    /**
     * Writes the protected field directly, which works only while this class shares the fragment's
     * package. Must run before loadData.
     */
    public static void injectBackendFacade(ConsentsFragment fragmentToInject, BackendFacade backendFacade) {
        fragmentToInject.backendFacade = backendFacade;
    }

    public static void injectErrorManager(ConsentsFragment fragmentToInject, ErrorHandler errorManager) {
        fragmentToInject.errorManager = errorManager;
    }
}
