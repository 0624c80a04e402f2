package bg.telenor.mytelenor.ws.beans;

import java.util.List;

/**
 * Write-only holder: setters exist, but there are no getters.
 */
public class TypedParams {

    @Ah.c_2("params")
    private List<ActionParam> params;

    @Ah.c_2("type")
    private String type;

    public void setParams(List<ActionParam> params) {
        this.params = params;
    }

    public void setType(String type) {
        this.type = type;
    }
}
