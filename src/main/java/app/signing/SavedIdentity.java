package app.signing;

import java.io.Serializable;

/***
 * Registered entry together with its upload and completion state
 */

public class SavedIdentity implements Cloneable, Serializable {

    /**
     * Name of the entry
     */
    private String name = "";

    /**
     * Flag that shows whether the entry has been uploaded
     */
    private boolean uploaded = false;
    /**
     * Flag that shows whether the entry has been completed
     */
    private boolean completed = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // <editor-fold desc="Uploaded and completed">

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public boolean isCompleted() {
        return completed;
    }

    @Override
    public SavedIdentity clone() {
        try {
            // A field copy is enough here. The fields are a String, which is immutable, and two
            // booleans, so the clone shares no mutable state.
            return (SavedIdentity) super.clone();
        } catch (CloneNotSupportedException ignored) {
            // Unreachable while the class implements Cloneable.
            return null;
        }
    }

    // </editor-fold>

    // The registration screen's names: the address, whether it is verified and whether it is the
    // primary one.

    public void setValue(String value) {
        setName(value);
    }

    public void setVerified(boolean verified) {
        setUploaded(verified);
    }

    public void setPrimary(boolean primary) {
        setCompleted(primary);
    }
}
