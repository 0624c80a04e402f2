package bg.telenor.mytelenor.application;

import inject.Provider2;

import app.core2.CustomerManager;
import app.core2.SharedPreferencesManager;

import workers.WorkManagerInitializer;

/**
 * The static setters write the protected fields directly, which works because this class shares
 * the package with BaseApplication.
 */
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

    private Provider2<WorkManagerInitializer> workManagerInitializerProvider;

    private Provider2<CustomerManager> customerManagerProvider;

    private Provider2<SharedPreferencesManager> sharedPreferencesManagerProvider;
}
