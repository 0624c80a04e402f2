package app.model2;

/**
 * The kind of a detail row, named by its "type" string: a link that opens its URL, a dropdown that
 * expands to show its text, or a static label and value. Each kind has its own row view type.
 */
public enum DetailType {
    LINK("link", 1),
    DROPDOWN("dropdown", 2),
    STATIC("static", 3);

    private final String value;
    private final int viewType;

    DetailType(String value, int viewType) {
        this.value = value;
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Unknown or null values return null.
     */
    public static DetailType fromValue(String value) {
        for (DetailType type : values()) {
            if (type.value.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }
}
