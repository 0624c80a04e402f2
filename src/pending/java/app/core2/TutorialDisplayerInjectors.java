package app.core2;

import ws.BackendFacade;

/**
 * All three fields must be set before showIfNeeded runs, because it reads the preferences manager,
 * the backend facade and the error handler.
 */
public final class TutorialDisplayerInjectors {
    private Mj.c_2<BackendFacade> backendCommunicationFacadeProvider;
    private Mj.c_2<ErrorHandler> errorManagerProvider;
    private Mj.c_2<SharedPreferencesManager> sharedPreferencesManagerProvider;

    public static void injectBackendCommunicationFacade(TutorialDisplayer instance, BackendFacade backendCommunicationFacade) {
        instance.backendCommunicationFacade = backendCommunicationFacade;
    }

    public static void injectErrorManager(TutorialDisplayer instance, ErrorHandler errorManager) {
        instance.errorManager = errorManager;
    }

    public static void injectSharedPreferencesManager(TutorialDisplayer instance, SharedPreferencesManager sharedPreferencesManager) {
        instance.sharedPreferencesManager = sharedPreferencesManager;
    }
}
