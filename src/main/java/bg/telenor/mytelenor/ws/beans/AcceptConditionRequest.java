/*
 * Describes a POST to acceptCondition under /v2 whose body carries an accepted flag and a
 * condition type, both set once in the constructor; these overrides supply the method, path and
 * version prefix.
 */
package bg.telenor.mytelenor.ws.beans;

import app.webservice.HttpMethod;
import com.google.gson.annotations.SerializedName;

public class AcceptConditionRequest extends ServiceRequest {

    @SerializedName("accepted")
    private boolean accepted;

    @SerializedName("type")
    private String type;

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    public String getPath() {
        return "acceptCondition";
    }

    @Override
    public String getBasePath() {
        return "/v2";
    }

    public AcceptConditionRequest(boolean accepted, String type) {
        this.accepted = accepted;
        this.type = type;
    }
}
