/*
 * Maps a request's status label to the drawable shown for it, falling back to the pending icon.
 */
package app.model2;

import bg.telenor.mytelenor.R;

public enum RequestStatus {
    EXECUTING("pending", R.drawable.icon_clock),
    SUCCESSFUL("successful", R.drawable.icon_green_checkbox),
    FAILED("failed", R.drawable.icon_deactivate_dialog);

    String label;
    int iconResId;

    RequestStatus(String label, int iconResId) {
        this.label = label;
        this.iconResId = iconResId;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Labels match exactly: "failed" gives icon_deactivate_dialog, while an unknown, null or
     * differently cased status gets EXECUTING's icon_clock.
     */
    public static int iconResFor(String status) {
        for (RequestStatus value : values()) {
            if (value.getLabel().equals(status)) {
                return value.getIconResId();
            }
        }
        return EXECUTING.getIconResId();
    }

    public int getIconResId() {
        return iconResId;
    }
}
