/*
 * Holds an SdkStatus and passes it between Android components as a Parcelable, writing the enum by
 * its name and restoring it with valueOf. It is also the base of SigningSession, whose parcel
 * layout starts with this status string.
 */
package app.results;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Class used to pass signature state data
 */
public class SigningState implements Parcelable {
    private com.jalnevel.lib.utils.IdentificationTypes.SdkStatus status;

    public SigningState() {}

    public void setStatus(com.jalnevel.lib.utils.IdentificationTypes.SdkStatus status) {
        this.status = status;
    }

    public com.jalnevel.lib.utils.IdentificationTypes.SdkStatus getStatus() {
        return status;
    }

    /*
    Region
        Parcelable implementation
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // status must be set before writing, because a null status makes name() throw
        // NullPointerException.
        dest.writeString(status.name());
    }

    /**
     * This constructor is used in the Parcelable Creator.
     */
    public SigningState(@NonNull Parcel in) {
        // Public so subclasses can read the status through super(in). valueOf needs an exact
        // constant name, so a string with no matching SdkStatus throws IllegalArgumentException.
        status = com.jalnevel.lib.utils.IdentificationTypes.SdkStatus.valueOf(in.readString());
    }

    public static final Creator<SigningState> CREATOR = new Creator<SigningState>() {
        @NonNull
        @Override
        public SigningState createFromParcel(@NonNull Parcel source) {
            return new SigningState(source);
        }

        @NonNull
        @Override
        public SigningState[] newArray(int size) {
            return new SigningState[size];
        }
    };

    /* End Region */

}
