/*
 * Static setters that place a backend facade, an error handler and a preferences manager into a
 * TutorialDisplayer. The facade and error handler serve tutorial fetches and their callbacks, and
 * the manager holds the set of seen tutorial keys.
 */
package app.core2;

import app.ws.TelenorApi;

public final class TutorialDisplayerInjectors {
    private javax.inject.Provider<TelenorApi> backendCommunicationFacadeProvider;
    private javax.inject.Provider<ErrorHandler> errorManagerProvider;
    private javax.inject.Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

    public static void injectBackendCommunicationFacade(TutorialDisplayer instance, TelenorApi backendCommunicationFacade) {
        instance.backendCommunicationFacade = backendCommunicationFacade;
    }

    public static void injectErrorManager(TutorialDisplayer instance, ErrorHandler errorManager) {
        instance.errorManager = errorManager;
    }

    public static void injectSharedPreferencesManager(TutorialDisplayer instance, SharedPreferencesManager sharedPreferencesManager) {
        instance.sharedPreferencesManager = sharedPreferencesManager;
    }
}
