package bg.telenor.mytelenor.fragments;

import app.core2.CacheClearer;
import app.core2.CustomerManager;
import core.ErrorHandler;
import app.core2.SharedPreferencesManager;
import app.ws.TelenorApi;

/**
 * Static setters that fill the injected fields of DigitalServiceDetailsFragment. Each setter
 * overwrites its field with the given value.
 */
public final class DigitalServiceFragmentInjector {

    private Mj.c_2<TelenorApi> backendFacadeProvider;

    private Mj.c_2<CacheClearer> cacheManagerProvider;

    private Mj.c_2<CustomerManager> customerManagerProvider;

    private Mj.c_2<CustomerManager> customerManagerProvider2;

    private Mj.c_2<ErrorHandler> errorManagerProvider;

    private Mj.c_2<SharedPreferencesManager> sharedPreferencesManagerProvider;

    public static void injectTelenorApi(DigitalServiceDetailsFragment instance,
                            TelenorApi telenorApi) {
        instance.telenorApi = telenorApi;
    }

    public static void injectCacheClearer(DigitalServiceDetailsFragment instance,
                              CacheClearer cacheManager) {
        instance.cacheClearer = cacheManager;
    }

    public static void injectCustomerManager(DigitalServiceDetailsFragment instance,
                                 CustomerManager customerManager) {
        instance.customerManager = customerManager;
    }

    /**
     * The value is stored as the fragment's error handler, whatever the parameter is called.
     */
    public static void injectErrorHandler(DigitalServiceDetailsFragment instance,
                              ErrorHandler loadingDialog) {
        instance.errorHandler = loadingDialog;
    }
}
