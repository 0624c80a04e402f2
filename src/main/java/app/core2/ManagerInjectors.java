/*
 * Static setters that each assign one collaborator into a LogoutManager field: the backend facade,
 * the cache clearer, the message store or the preferences manager. Each writes one field directly
 * and returns nothing.
 */
package app.core2;

import app.ws.TelenorApi;

public final class ManagerInjectors {
    private javax.inject.Provider<TelenorApi> backendFacadeProvider;
    private javax.inject.Provider<CacheClearer> cacheClearerProvider;
    private javax.inject.Provider<MessageDao> messagesManagerProvider;
    private javax.inject.Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

    public static void injectBackendFacade(LogoutManager instance, TelenorApi backendFacade) {
        instance.backendFacade = backendFacade;
    }

    public static void injectCacheClearer(LogoutManager instance, CacheClearer cacheClearer) {
        instance.cacheClearer = cacheClearer;
    }

    public static void injectMessagesManager(LogoutManager instance, MessageDao messagesManager) {
        instance.messagesManager = messagesManager;
    }

    public static void injectSharedPreferencesManager(LogoutManager instance, SharedPreferencesManager sharedPreferencesManager) {
        // The preferences manager goes into the LogoutManager field named sharedPreferences, not
        // sharedPreferencesManager.
        instance.sharedPreferences = sharedPreferencesManager;
    }
}
