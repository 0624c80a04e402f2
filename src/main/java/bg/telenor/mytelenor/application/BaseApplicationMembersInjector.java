/*
 * Static setters that write the injected managers straight into a BaseApplication's fields. This
 * works because the fields are protected and this class shares their package. Each call overwrites
 * the field without a null check.
 */
package bg.telenor.mytelenor.application;

import javax.inject.Provider;

import app.core2.CustomerManager;
import app.core2.SharedPreferencesManager;

import workers.WorkManagerInitializer;

public final class BaseApplicationMembersInjector {
    public static void injectCustomerManager(BaseApplication instance, CustomerManager customerManager) {
        instance.customerManager = customerManager;
    }

    public static void injectSharedPreferencesManager(BaseApplication instance, SharedPreferencesManager sharedPreferencesManager) {
        instance.sharedPreferencesManager = sharedPreferencesManager;
    }

    public static void injectWorkManagerInitializer(BaseApplication instance, WorkManagerInitializer workManagerInitializer) {
        instance.workManagerInitializer = workManagerInitializer;
    }

    private Provider<WorkManagerInitializer> workManagerInitializerProvider;

    private Provider<CustomerManager> customerManagerProvider;

    private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;
}
