package bg.telenor.mytelenor.ws.beans;

import auth.BaseResponse;

/**
 * An API response without a result of its own.
 */
public class EmptyResponse extends BaseResponse {}
