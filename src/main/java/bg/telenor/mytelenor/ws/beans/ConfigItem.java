/*
 * Holds one configuration entry decoded by Gson from the keys cfgId, title, type, unit and value,
 * exposed through read-only getters.
 */
package bg.telenor.mytelenor.ws.beans;

public class ConfigItem {
    @com.google.gson.annotations.SerializedName("cfgId")
    private String cfgId;
    @com.google.gson.annotations.SerializedName("title")
    private String title;
    @com.google.gson.annotations.SerializedName("type")
    private String type;
    @com.google.gson.annotations.SerializedName("unit")
    private String unit;
    /**
     * Kept as the raw string from the reply; nothing here converts it using type or unit.
     */
    @com.google.gson.annotations.SerializedName("value")
    private String value;
    private transient boolean isSelected;

    public String getCfgId() {
        return cfgId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }
}
