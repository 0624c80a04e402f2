/*
 * Base for requests that a caller can mark as forced through setForced; the subclasses shown
 * replace the null method and path defaults.
 */
package bg.telenor.mytelenor.ws.beans;

import auth.ForceableRequest;
import app.webservice.HttpMethod;

public abstract class ForcibleRequest extends ForceableRequest {

    /**
     * Transient, so Gson skips it: the flag lives only on the client object and starts false.
     */
    private transient boolean isForced = false;

    @Override
    public HttpMethod getHttpMethod() {
        return null;
    }

    @Override
    public String getPath() {
        return null;
    }

    @Override
    public boolean isForced() {
        return isForced;
    }

    public void setForced(boolean forced) {
        this.isForced = forced;
    }
}
