package listeners;

import bg.telenor.mytelenor.ws.beans.CustomerInfo;

/**
 * A customer number row tapped in the customer numbers list.
 */
public interface ClientNumberClickListener {
    void onClientNumberClicked(CustomerInfo customerInfo);
}
