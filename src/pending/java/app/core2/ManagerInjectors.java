package app.core2;

import ws.BackendFacade;

/**
 * Static setters that write dependencies straight into LogoutManager fields. Each call overwrites
 * the field without checks, so a null argument is stored as given.
 */
public final class ManagerInjectors {
    private Mj.c_2<BackendFacade> backendFacadeProvider;
    private Mj.c_2<CacheClearer> cacheManagerProvider;
    private Mj.c_2<MessageDao> messagesManagerProvider;
    private Mj.c_2<SharedPreferencesManager> sharedPreferencesManagerProvider;

    public static void injectBackendFacade(LogoutManager instance, BackendFacade backendFacade) {
        instance.backendFacade = backendFacade;
    }

    public static void injectCacheManager(LogoutManager instance, CacheClearer cacheManager) {
        instance.cacheManager = cacheManager;
    }

    public static void injectMessagesManager(LogoutManager instance, MessageDao messagesManager) {
        instance.messagesManager = messagesManager;
    }

    public static void injectSharedPreferencesManager(LogoutManager instance, SharedPreferencesManager sharedPreferencesManager) {
        instance.sharedPreferencesManager = sharedPreferencesManager;
    }
}
