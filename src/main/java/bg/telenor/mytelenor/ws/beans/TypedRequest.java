package bg.telenor.mytelenor.ws.beans;

import com.google.gson.annotations.SerializedName;

/**
 * An ActionCard plus the JSON "type" string, read through getType.
 */
public class TypedRequest extends ActionCard {

    @SerializedName("type")
    private String type;

    public String getType() {
        return type;
    }
}
