package bg.telenor.mytelenor.ws.beans;

import auth.AuthStatusResponse;

/**
 * Empty response.
 */

public class EmptyResponse2 extends AuthStatusResponse {
    // No contents.
}
