/*
 * Adds no fields and carries only what AuthStatusResponse declares.
 */
package bg.telenor.mytelenor.ws.beans;

import auth.AuthStatusResponse;

public class EmptyResponse3 extends AuthStatusResponse {
}
