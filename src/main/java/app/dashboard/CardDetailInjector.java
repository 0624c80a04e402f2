/*
 * Two static helpers each write one dependency straight into a CardDetailFragment's @Inject field.
 * Being in the same package, they can set backendFacade and errorManager from outside the
 * fragment.
 */
package app.dashboard;

import javax.inject.Provider;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.MessageDao;
import app.core2.SharedPreferencesManager;
import app.ws.TelenorApi;

public final class CardDetailInjector {
    private Provider<CustomerManager> customerManagerProvider;
    private Provider<MessageDao> messagesManagerProvider;
    private Provider<ErrorHandler> errorManagerProvider;
    private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;
    private Provider<TelenorApi> backendFacadeProvider;

    /**
     * Overwrites whatever value the field already held.
     */
    public static void injectBackendFacade(CardDetailFragment instance, TelenorApi backendFacade) {
        instance.backendFacade = backendFacade;
    }

    /**
     * Same pattern as injectBackendFacade, for the handler the fragment passes to each card
     * request callback.
     */
    public static void injectErrorManager(CardDetailFragment instance, ErrorHandler errorManager) {
        instance.errorManager = errorManager;
    }
}
