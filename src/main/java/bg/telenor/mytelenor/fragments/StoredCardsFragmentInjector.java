/*
 * Holds static helpers that put an ErrorHandler and a TelenorApi into a StoredCardsFragment by
 * writing its protected fields directly.
 */
package bg.telenor.mytelenor.fragments;

import app.ws.TelenorApi;
import javax.inject.Provider;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.MessageDao;
import app.core2.SharedPreferencesManager;

public final class StoredCardsFragmentInjector {
	private Provider<ErrorHandler> errorManagerProvider;
	private Provider<TelenorApi> backendFacadeProvider;
	private Provider<CustomerManager> customerManagerProvider;
	private Provider<MessageDao> messagesManagerProvider;
	private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;


	/**
	 * This works only because it is in the same package as the protected field errorManager.
	 */
	public static void injectErrorManager(StoredCardsFragment instance, ErrorHandler errorManager) {
		instance.errorManager = errorManager;
	}

	public static void injectBackendFacade(StoredCardsFragment instance, TelenorApi backendFacade) {
		instance.backendFacade = backendFacade;
	}
}
