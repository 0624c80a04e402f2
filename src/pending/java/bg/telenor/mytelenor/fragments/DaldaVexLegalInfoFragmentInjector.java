package bg.telenor.mytelenor.fragments;

import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;
import app.ws.TelenorApi;
import inject.Provider2;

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
      TelenorApi backendFacade) {
    instance.legalInfoService = backendFacade;
  }

  private Provider2<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private Provider2<CustomerManager> customerManagerProvider;

  private Provider2<ErrorHandler> mErrorManagerProvider;

  private Provider2<TelenorApi> mFacadeProvider;
}
