package callbacks;

/**
 * Told by the terms screen when the customer has accepted the terms or asked to log out.
 */
public interface ActivityCallbacks {

    void onTermsAccepted();

    void onLogoutRequested();
}
