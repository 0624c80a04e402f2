package callbacks;

import app.listeners.CustomerNumberCallBack;
import bg.telenor.mytelenor.ws.beans.CustomerInfo;

/**
 * The customer number list screen's form of {@link CustomerNumberCallBack}: a rename arrives as an
 * action with the new value, a delete as a delete.
 */
public interface CustNumListener extends CustomerNumberCallBack {

    void onCustNumAction(CustomerInfo customer, String value);

    void onCustNumDelete(CustomerInfo customer);

    @Override
    default void onCustomerNumberEdit(CustomerInfo customer, String value) {
        onCustNumAction(customer, value);
    }

    @Override
    default void onCustomerNumberDelete(CustomerInfo customer) {
        onCustNumDelete(customer);
    }
}
