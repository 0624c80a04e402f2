package bg.telenor.mytelenor.fragments;

import api.BackendFacade;

import app.core2.CustomerManager;
import core.ErrorHandler;
import app.core2.SharedPreferencesManager;

/**
 * Static setters for DaldaVexDocumentsFragment. The ErrorHandler goes into uiExecutor and
 * the BackendFacade into daldaVexApi.
 */
public final class DaldaVexDocumentsFragmentMembersInjector {
    private Mj.c_2<CustomerManager> customerManagerProvider;
    private Mj.c_2<ErrorHandler> mErrorManagerProvider;
    private Mj.c_2<BackendFacade> mFacadeProvider;
    private Mj.c_2<SharedPreferencesManager> sharedPreferencesManagerProvider;

    public static void injectErrorManager(DaldaVexDocumentsFragment instance, ErrorHandler errorHandler) {
        instance.uiExecutor = errorHandler;
    }

    public static void injectBackendFacade(DaldaVexDocumentsFragment instance, BackendFacade backendFacade) {
        instance.daldaVexApi = backendFacade;
    }
}
