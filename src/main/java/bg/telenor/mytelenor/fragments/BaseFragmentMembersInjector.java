/*
 * Sets dependencies on an already created TermsConditionsFragment by direct field assignment. The
 * caller passes both the target and the value, and nothing is checked, so a null argument is
 * stored as null. The method names follow the dependency types, not the fragment's field names.
 */
package bg.telenor.mytelenor.fragments;

import app.ws.TelenorApi;

import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.MessageDao;
import app.core2.SharedPreferencesManager;

/**
 * Each static method writes one dependency into a TermsConditionsFragment. The ErrorHandler lands
 * in errorHandler and the TelenorApi in serviceApi.
 */
public final class BaseFragmentMembersInjector {
    private javax.inject.Provider<TelenorApi> backendFacadeProvider;
    private javax.inject.Provider<CustomerManager> customerManagerProvider;
    private javax.inject.Provider<ErrorHandler> errorManagerProvider;
    private javax.inject.Provider<MessageDao> messagesManagerProvider;
    private javax.inject.Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

    public static void injectErrorManager(TermsConditionsFragment instance, ErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    /**
     * A second call replaces the earlier serviceApi reference.
     */
    public static void injectBackendFacade(TermsConditionsFragment instance, TelenorApi backendFacade) {
        instance.serviceApi = backendFacade;
    }
}
