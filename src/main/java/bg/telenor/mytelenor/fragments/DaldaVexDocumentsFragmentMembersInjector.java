/*
 * Writes two dependencies into an existing DaldaVexDocumentsFragment by plain static assignment.
 * There is no null check, and a repeated call simply overwrites the earlier value. Unlike some
 * sibling injectors, it has no CacheClearer setter.
 */
package bg.telenor.mytelenor.fragments;

import app.ws.TelenorApi;

import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;

/**
 * Static setters for DaldaVexDocumentsFragment. The ErrorHandler goes into errorHandler and
 * the TelenorApi into daldaVexApi.
 */
public final class DaldaVexDocumentsFragmentMembersInjector {
    private javax.inject.Provider<CustomerManager> customerManagerProvider;
    private javax.inject.Provider<ErrorHandler> mErrorManagerProvider;
    private javax.inject.Provider<TelenorApi> mFacadeProvider;
    private javax.inject.Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

    public static void injectErrorManager(DaldaVexDocumentsFragment instance, ErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    /**
     * Stores the facade under daldaVexApi, the same field name that
     * DaldaVexFragmentMembersInjector writes.
     */
    public static void injectBackendFacade(DaldaVexDocumentsFragment instance, TelenorApi backendFacade) {
        instance.daldaVexApi = backendFacade;
    }
}
