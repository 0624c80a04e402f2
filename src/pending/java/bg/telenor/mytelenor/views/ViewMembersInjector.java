package bg.telenor.mytelenor.views;

import inject.Provider;
import backend.BackendFacade;
import managers.ErrorHandler;

/**
 * Injects view's members with needed dependencies.
 */
public final class ViewMembersInjector {

    private Provider<ErrorHandler> errorManagerProvider;
    private Provider<BackendFacade> backendFacadeProvider;

    /**
     * Writes straight into the dialog's fields, so it must run before the dialog uses them.
     */
    public static void injectBackendFacade(ChooseCustomerNumberDialog view, BackendFacade backendFacade) {
        view.customerNumberRepository = backendFacade;
    }

    public static void injectErrorManager(ChooseCustomerNumberDialog view, ErrorHandler mErrorManagerProvider) {
        view.requestErrorHandler = mErrorManagerProvider;
    }
}
