package bg.telenor.mytelenor.fragments;

import api.BackendFacade;

import app.core2.CustomerManager;
import core.ErrorHandler;
import app.core2.MessageDao;
import app.core2.SharedPreferencesManager;

/**
 * Each static method writes one dependency into a TermsConditionsFragment. The ErrorHandler lands
 * in navigationHelper and the BackendFacade in serviceApi.
 */
public final class BaseFragmentMembersInjector {
    private Mj.c_2<BackendFacade> backendFacadeProvider;
    private Mj.c_2<CustomerManager> customerManagerProvider;
    private Mj.c_2<ErrorHandler> errorManagerProvider;
    private Mj.c_2<MessageDao> messagesManagerProvider;
    private Mj.c_2<SharedPreferencesManager> sharedPreferencesManagerProvider;

    public static void injectErrorManager(TermsConditionsFragment instance, ErrorHandler errorHandler) {
        instance.navigationHelper = errorHandler;
    }

    public static void injectBackendFacade(TermsConditionsFragment instance, BackendFacade backendFacade) {
        instance.serviceApi = backendFacade;
    }
}
