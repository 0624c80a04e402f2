/*
 * Classifies a service by key string into voice, data, message or unknown, each carrying an icon
 * and a label resource id.
 */
package app.model2;

import bg.telenor.mytelenor.R;

public enum ServiceCategory {
    VOICE("voice", R.color.service_voice, 2131099728),
    DATA("data", R.color.service_voice, 2131099730),
    MESSAGE("message", R.color.service_voice, 2131099729),
    UNKNOWN("unknown", R.color.service_voice, 2131101118);
    /**
     * The key is the string that fromKey compares.
     */
    final String key;
    final int iconResId;
    final int labelResId;

    ServiceCategory(String key, int iconResId, int labelResId) {
        this.key = key;
        this.iconResId = iconResId;
        this.labelResId = labelResId;
    }

    /**
     * Uses an exact, case-sensitive match; any other key, null included, yields UNKNOWN, so this
     * method never returns null.
     */
    public static ServiceCategory fromKey(String key) {
        for (ServiceCategory category : values()) {
            if (category.getKey().equals(key)) {
                return category;
            }
        }

        return UNKNOWN;
    }

    public int getLabelResId() {
        return labelResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getKey() {
        return key;
    }
}
