/*
 * Holds a text, empty by default, and a flag, false by default, and can be cloned and serialized.
 * setValue and setVerified only forward to setText and setEnabled.
 */
package app.signing;

import java.io.Serializable;

public class ConfigValue implements Cloneable, Serializable {
    private String text = "";
    private boolean enabled = false;

    public String getText() { return text; };

    public void setText(String text) { this.text = text; }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() { return enabled; }

    @Override
    public ConfigValue clone() {
        try {
            // Object.clone copies both fields, and a String cannot change, so the copy shares no
            // mutable state. The catch cannot run because the class implements Cloneable.
            return (ConfigValue) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    // The registration screen's names for the text and the flag.

    public void setValue(String value) {
        setText(value);
    }

    public void setVerified(boolean verified) {
        setEnabled(verified);
    }
}
