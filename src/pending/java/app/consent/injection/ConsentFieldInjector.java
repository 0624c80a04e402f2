/*
 * Static helpers assign a given TelenorApi, ConsentController or ErrorHandler straight into the
 * matching field of a BoxedItem. They do no null check, so a null argument is stored as given.
 */
package app.consent.injection;

import javax.inject.Provider;

import app.ws.TelenorApi;

import app.consent.ConsentController;

import app.core2.ErrorHandler;

public final class ConsentFieldInjector {
    private Provider<TelenorApi> backendFacadeProvider;
    private Provider<ErrorHandler> errorManagerProvider;
    private Provider<ConsentController> consentsManagerProvider;

    public static void injectBackendFacade(BoxedItem boxedItem, TelenorApi backendFacade) {
        boxedItem.backendFacade = backendFacade;
    }

    public static void injectConsentsManager(BoxedItem boxedItem, ConsentController consentController) {
        boxedItem.consentsManager = consentController;
    }

    public static void injectErrorManager(BoxedItem boxedItem, ErrorHandler errorHandler) {
        boxedItem.errorManager = errorHandler;
    }
}
