/*
 * Provides static setters that assign a given CustomerManager or SharedPreferencesManager directly
 * to a BaseFragment's protected fields, replacing any value already there.
 */
package bg.telenor.mytelenor.fragments;

import app.core2.CustomerManager;
import app.core2.SharedPreferencesManager;
import javax.inject.Provider;

public final class BaseFragmentInjector {

    /**
     * Same-package access to the protected field lets this class write it directly.
     */
    public static void injectCustomerManager(BaseFragment instance, CustomerManager customerManager) {
        instance.customerManager = customerManager;
    }

    public static void injectSharedPreferences(BaseFragment instance, SharedPreferencesManager sharedPreferencesManager) {
        instance.sharedPreferencesManager = sharedPreferencesManager;
    }

    private Provider<CustomerManager> customerManagerProvider;

    private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;
}
