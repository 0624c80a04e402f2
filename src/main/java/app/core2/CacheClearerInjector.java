/*
 * Three static methods each write one collaborator into a CacheClearer's protected field through
 * package access. Nothing checks for null, so a null argument is stored as is and only shows up
 * when clearCache or clearAllCaches later uses that field.
 */
package app.core2;

import javax.inject.Provider;

public final class CacheClearerInjector {
    private Provider<CustomerManager> customerManagerProvider;

    private Provider<MessageDao> messagesManagerProvider;

    private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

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
