package bg.telenor.mytelenor.ws.beans;

import api.BaseResponse;

/**
 * An API response without a result of its own.
 */
public class EmptyResponse extends BaseResponse {}
