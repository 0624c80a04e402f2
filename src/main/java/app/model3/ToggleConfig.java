/*
 * Describes a two-state control: whether it is active and which icon string belongs to each state.
 * Active defaults to false when the JSON omits it.
 */
package app.model3;

import java.io.Serializable;

public class ToggleConfig implements Serializable {

    @com.google.gson.annotations.SerializedName("active")
    private boolean active;

    @com.google.gson.annotations.SerializedName("iconActive")
    private String iconActive;

    @com.google.gson.annotations.SerializedName("iconInactive")
    private String iconInactive;

    public boolean isActive() {
        return active;
    }


    public String getIconActive() {
        return iconActive;
    }


    public String getIconInactive() {
        return iconInactive;
    }

}
