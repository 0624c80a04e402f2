package listeners;

import bg.telenor.mytelenor.ws.beans.CustomerInfo;

/**
 * The screen that opened the customer number chooser learns which number was chosen.
 */
public interface ChooseClientListener {
    void onClientChosen(CustomerInfo customerInfo);
}
