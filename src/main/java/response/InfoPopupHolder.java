package response;

import apimodel.AuthType;

/**
 * An answer that may announce an information popup.
 */
public interface InfoPopupHolder {

    AuthType getInfoPopupResponse();
}
