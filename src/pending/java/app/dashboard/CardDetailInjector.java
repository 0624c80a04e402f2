package app.dashboard;

import Mj.c_2;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.MessageDao;
import app.core2.SharedPreferencesManager;
import app.ws.BackendFacade;

/**
 * Static setters that fill the fragment's injected fields. They work because those fields are
 * protected and share this package.
 */
public final class CardDetailInjector {
    private c_2<CustomerManager> customerManagerProvider;
    private c_2<MessageDao> messagesManagerProvider;
    private c_2<ErrorHandler> errorManagerProvider;
    private c_2<SharedPreferencesManager> sharedPreferencesManagerProvider;
    private c_2<BackendFacade> backendFacadeProvider;

    public static void injectBackendFacade(CardDetailFragment instance, BackendFacade backendFacade) {
        instance.backendFacade = backendFacade;
    }

    public static void injectErrorManager(CardDetailFragment instance, ErrorHandler errorManager) {
        instance.errorManager = errorManager;
    }
}
