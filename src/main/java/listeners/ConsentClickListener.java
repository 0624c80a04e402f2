package listeners;

import bg.telenor.mytelenor.ws.beans.ConsentItem;

/**
 * A consent tapped in the consents list.
 */
public interface ConsentClickListener {
    void onConsentClick(ConsentItem consent);
}
