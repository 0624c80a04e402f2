/*
 * Built on the client through setters from a type string and a list of ActionParam values, which
 * Gson writes under "type" and "params"; the class has no getters.
 */
package bg.telenor.mytelenor.ws.beans;

import java.util.List;

public class TypedParams {

    @com.google.gson.annotations.SerializedName("params")
    private List<ActionParam> params;

    @com.google.gson.annotations.SerializedName("type")
    private String type;

    public void setParams(List<ActionParam> params) {
        this.params = params;
    }

    public void setType(String type) {
        this.type = type;
    }
}
