package bg.telenor.mytelenor.fragments;

import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.SharedPreferencesManager;
import app.ws.TelenorApi;
import javax.inject.Provider;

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

  private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private Provider<CustomerManager> customerManagerProvider;

  private Provider<ErrorHandler> mErrorManagerProvider;

  private Provider<TelenorApi> mFacadeProvider;
}
