package listeners;

import bg.telenor.mytelenor.ws.beans.CustomerResponse2;

/**
 * Told how loading the customer ended.
 */
public interface CustomerListener {

    void onCustomerLoaded(CustomerResponse2.CustomerResult customer);

    /**
     * @param sessionInvalid true when the server no longer accepts the session (a login error),
     *                       so the stored data has to go and the user has to log in again
     */
    void onCustomerFailed(boolean sessionInvalid);
}
