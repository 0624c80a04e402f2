/*
 * Gson-mapped title of a subscriber item: icon, name, displayed value with its style, and a badge
 * flag, with no setters after parsing.
 */
package app.subscriber;

import com.google.gson.annotations.SerializedName;

public class ItemTitle {
    @SerializedName("icon")
    private String icon;
    @SerializedName("name")
    private String name;
    @SerializedName("showBadge")
    private Boolean showBadge;
    @SerializedName("value")
    private String value;
    @SerializedName("valueStyle")
    private String valueStyle;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    /**
     * Boxed, so this returns null when the JSON omits showBadge, and unboxing it straight into a
     * boolean would throw.
     */
    public Boolean getShowBadge() {
        return showBadge;
    }

    public String getValue() {
        return value;
    }

    public String getValueStyle() {
        return valueStyle;
    }

}
