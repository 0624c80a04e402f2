package listeners;

import bg.telenor.mytelenor.ws.beans.AccountInfoResponse;

/**
 * Told how loading the user profile ended.
 */
public interface UserProfileListener {

    void onUserProfileLoaded(AccountInfoResponse.AccountInfo profile);

    /**
     * @param sessionInvalid true when the server no longer accepts the session (a login error)
     */
    void onUserProfileFailed(boolean sessionInvalid);
}
