package app.core2;

import inject.Provider2;

public final class CacheClearerInjector {
    private Provider2<CustomerManager> customerManagerProvider;

    private Provider2<MessageDao> messagesManagerProvider;

    private Provider2<SharedPreferencesManager> sharedPreferencesManagerProvider;

    /**
     * Called by the injection component to fill the protected fields. Each field is null until its
     * setter runs, so the setters must run before the first cache call that uses it.
     */
    public static void injectCustomerManager(CacheClearer cacheClearer,
            CustomerManager customerManager) {
        cacheClearer.customerManager = customerManager;
    }

    public static void injectMessagesManager(CacheClearer cacheClearer,
            MessageDao messageDao) {
        cacheClearer.messagesManager = messageDao;
    }

    public static void injectSharedPreferences(CacheClearer cacheClearer,
            SharedPreferencesManager sharedPreferencesManager) {
        cacheClearer.sharedPreferences = sharedPreferencesManager;
    }
}
