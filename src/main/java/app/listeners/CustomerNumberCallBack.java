package app.listeners;

import bg.telenor.mytelenor.ws.beans.CustomerInfo;

/**
 * Told when a stored customer number row was renamed (the new name) or its delete button tapped.
 */
public interface CustomerNumberCallBack {

    void onCustomerNumberEdit(CustomerInfo customer, String value);

    void onCustomerNumberDelete(CustomerInfo customer);
}
