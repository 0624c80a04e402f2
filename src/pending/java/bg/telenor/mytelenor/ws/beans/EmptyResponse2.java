package bg.telenor.mytelenor.ws.beans;

import webservice.BaseResponse;

/**
 * Empty response.
 */

public class EmptyResponse2 extends BaseResponse {
    // No contents.
}
