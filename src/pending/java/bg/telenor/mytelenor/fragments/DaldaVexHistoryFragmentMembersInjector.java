package bg.telenor.mytelenor.fragments;

import api.BackendFacade;

import app.core2.CustomerManager;
import core.ErrorHandler;
import app.core2.SharedPreferencesManager;

/**
 * Static setters for DaldaVexHistoryFragment. The ErrorHandler goes into responseHandler
 * and the BackendFacade into tripHistoryService.
 */
public final class DaldaVexHistoryFragmentMembersInjector {
    private Mj.c_2<CustomerManager> customerManagerProvider;
    private Mj.c_2<ErrorHandler> mErrorManagerProvider;
    private Mj.c_2<BackendFacade> mFacadeProvider;
    private Mj.c_2<SharedPreferencesManager> sharedPreferencesManagerProvider;

    public static void injectErrorManager(DaldaVexHistoryFragment instance, ErrorHandler errorManager) {
        instance.responseHandler = errorManager;
    }

    public static void injectBackendFacade(DaldaVexHistoryFragment instance, BackendFacade backendFacade) {
        instance.tripHistoryService = backendFacade;
    }
}
