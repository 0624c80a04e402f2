package bg.telenor.mytelenor.ws.beans;

/**
 * Every value, including value and unit, is kept as a string, and no numeric parsing is done here.
 */
public class ConfigItem {
    @Ah.c_2("cfgId")
    private String cfgId;
    @Ah.c_2("title")
    private String title;
    @Ah.c_2("type")
    private String type;
    @Ah.c_2("unit")
    private String unit;
    @Ah.c_2("value")
    private String value;
    /**
     * Transient and without an accessor here, so it starts false and nothing in this class changes
     * it.
     */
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
