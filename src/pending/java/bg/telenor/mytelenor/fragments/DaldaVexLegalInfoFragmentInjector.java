package bg.telenor.mytelenor.fragments;

import app.core2.CustomerManager;
import core.ErrorHandler;
import app.core2.SharedPreferencesManager;
import backend.BackendFacade;
import di.Provider2;

/**
 * Static setters that write dependencies straight into DaldaVexLegalInfoFragment fields.
 * They must run before the fragment reads those fields.
 */
public final class DaldaVexLegalInfoFragmentInjector {

  /**
   * The ErrorHandler is stored in legalResponseHandler.
   */
  public static void injectErrorManager(DaldaVexLegalInfoFragment instance, ErrorHandler errorHandler) {
    instance.legalResponseHandler = errorHandler;
  }

  public static void injectBackendFacade(DaldaVexLegalInfoFragment instance,
      BackendFacade backendFacade) {
    instance.legalInfoService = backendFacade;
  }

  private Provider2<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private Provider2<CustomerManager> customerManagerProvider;

  private Provider2<ErrorHandler> mErrorManagerProvider;

  private Provider2<BackendFacade> mFacadeProvider;
}
