package bg.telenor.mytelenor.ws.beans;

import auth.AuthStatusResponse;

/**
 * An API response without a result of its own.
 */
public class EmptyResponse extends AuthStatusResponse {}
