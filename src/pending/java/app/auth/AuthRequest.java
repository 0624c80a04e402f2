/*
 * A final BaseRequest built only from one key and value pair.
 */
package app.auth;

import app.request.BaseRequest;

public final class AuthRequest extends BaseRequest {
    public AuthRequest(String key, String value) {
        super(key, value);
    }
}
