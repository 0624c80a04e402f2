package bg.telenor.mytelenor.fragments;

import app.ws.TelenorApi;
import inject.Provider2;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.MessageDao;
import app.core2.SharedPreferencesManager;

public final class StoredCardsFragmentInjector {
	private Provider2<ErrorHandler> errorManagerProvider;
	private Provider2<TelenorApi> backendFacadeProvider;
	private Provider2<CustomerManager> customerManagerProvider;
	private Provider2<MessageDao> messagesManagerProvider;
	private Provider2<SharedPreferencesManager> sharedPreferencesManagerProvider;


	public static void injectErrorManager(StoredCardsFragment instance, ErrorHandler errorManager) {
		instance.errorManager = errorManager;
	}

	public static void injectBackendFacade(StoredCardsFragment instance, TelenorApi backendFacade) {
		instance.backendFacade = backendFacade;
	}
}
