package bg.telenor.mytelenor.ws.beans;

import auth.BaseResponse;

/**
 * Empty response.
 */

public class EmptyResponse2 extends BaseResponse {
    // No contents.
}
