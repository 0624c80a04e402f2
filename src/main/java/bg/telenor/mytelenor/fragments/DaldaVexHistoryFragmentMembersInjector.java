/*
 * Writes an ErrorHandler and a TelenorApi into an existing DaldaVexHistoryFragment through static
 * one-line assignments that store null as given and overwrite earlier values.
 */
package bg.telenor.mytelenor.fragments;

import app.ws.TelenorApi;

import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;

/**
 * Static setters for DaldaVexHistoryFragment. The ErrorHandler goes into responseHandler
 * and the TelenorApi into tripHistoryService.
 */
public final class DaldaVexHistoryFragmentMembersInjector {
    private javax.inject.Provider<CustomerManager> customerManagerProvider;
    private javax.inject.Provider<ErrorHandler> mErrorManagerProvider;
    private javax.inject.Provider<TelenorApi> mFacadeProvider;
    private javax.inject.Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

    /**
     * The parameter is named errorManager, but the field written is responseHandler.
     */
    public static void injectErrorManager(DaldaVexHistoryFragment instance, ErrorHandler errorManager) {
        instance.responseHandler = errorManager;
    }

    /**
     * Each call replaces the previous tripHistoryService reference.
     */
    public static void injectBackendFacade(DaldaVexHistoryFragment instance, TelenorApi backendFacade) {
        instance.tripHistoryService = backendFacade;
    }
}
