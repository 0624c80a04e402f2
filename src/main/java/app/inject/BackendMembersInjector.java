/*
 * Static helpers write one dependency each, an error handler, an API facade or a preferences
 * manager, straight into a PushTokenManager's fields; they need no instance of this class, can run
 * in any order, and each replaces whatever the field held.
 */
package app.inject;

import javax.inject.Provider;

import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;
import app.ws.TelenorApi;

public final class BackendMembersInjector {
    private Provider<ErrorHandler> errorManagerProvider;
    private Provider<TelenorApi>     backendFacadeProvider;
    private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

    public static void injectErrorManager(PushTokenManager instance, ErrorHandler errorManager) {
        instance.errorManager = errorManager;
    }

    public static void injectBackendFacade(PushTokenManager instance, TelenorApi backendFacade) {
        instance.backendFacade = backendFacade;
    }

    public static void injectSharedPreferencesManager(PushTokenManager instance, SharedPreferencesManager sharedPreferencesManager) {
        instance.sharedPreferencesManager = sharedPreferencesManager;
    }

}
