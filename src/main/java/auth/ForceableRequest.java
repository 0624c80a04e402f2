/*
 * Abstract request with no method or path of its own; isForced is transient and is never set here,
 * so it stays false.
 */
package auth;

import app.webservice.HttpMethod;

public abstract class ForceableRequest extends BaseApiRequest {
    private transient boolean isForced = false;

    @Override
    public HttpMethod getHttpMethod() {
        return null;
    }

    @Override
    public String getPath() {
        return null;
    }

    public boolean isForced() {
        return this.isForced;
    }
}
