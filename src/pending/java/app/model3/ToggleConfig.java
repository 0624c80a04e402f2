package app.model3;

import java.io.Serializable;

/**
 * Read-only holder with no setters, so values only come in through the annotated fields.
 */
public class ToggleConfig implements Serializable {

    @Ah.c_2("active")
    private boolean active;

    @Ah.c_2("iconActive")
    private String iconActive;

    @Ah.c_2("iconInactive")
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
