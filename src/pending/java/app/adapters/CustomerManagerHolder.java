/*
 * Static helper that stores the given CustomerManager in the customerManager field of a
 * CustomerManagerClient.
 */
package app.adapters;

import app.core2.CustomerManager;

public final class CustomerManagerHolder {
    private javax.inject.Provider<CustomerManager> customerManagerProvider;

    public static void setCustomerManager(CustomerManagerClient instance, CustomerManager customerManager) {
        instance.customerManager = customerManager;
    }
}
