package listeners;

/**
 * Told when the local log-out is done, whatever the server answered.
 */
public interface LogoutCallback {

    void onComplete();
}
