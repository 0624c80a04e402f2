/*
 * Static helpers that hand dependencies to a ChooseCustomerNumberDialog by writing directly into
 * its fields. This works only because those fields are visible from this package.
 */
package bg.telenor.mytelenor.views;

import javax.inject.Provider;
import app.ws.TelenorApi;
import app.core2.ErrorHandler;

/**
 * Injects view's members with needed dependencies.
 */
public final class ViewMembersInjector {

    private Provider<ErrorHandler> errorManagerProvider;
    private Provider<TelenorApi> backendFacadeProvider;

    public static void injectBackendFacade(ChooseCustomerNumberDialog view, TelenorApi backendFacade) {
        // The facade is stored in the dialog's customerNumberRepository field.
        view.customerNumberRepository = backendFacade;
    }

    public static void injectErrorManager(ChooseCustomerNumberDialog view, ErrorHandler mErrorManagerProvider) {
        view.requestErrorHandler = mErrorManagerProvider;
    }
}
