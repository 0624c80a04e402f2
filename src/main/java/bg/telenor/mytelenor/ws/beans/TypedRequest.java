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

    // The names the detail rows read the card by: the title is the label, the text the value.
    public String getLabel() {
        return getTitle();
    }

    public String getValue() {
        return getText();
    }

    public NavigationAction getLink() {
        return getAction();
    }
}
