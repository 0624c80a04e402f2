/*
 * Carries the result of a signing session between Android components as a Parcelable. It adds
 * identification, supervision, edit, readiness and rejection flags and an optional reject reason
 * to the status kept by SigningState. Setters fill the object, writeToParcel flattens it after the
 * parent's status, and the private Parcel constructor used by CREATOR reads the same fields back
 * in the same order. Both sides must change together, or later values are read from the wrong
 * bytes.
 */
package app.results;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Class used to transfer signing session data
 */
public class SigningSession extends SigningState implements Parcelable {

    private boolean identified;

    private boolean supervised;

    private boolean editPersonalData;

    private boolean readyToSign;

    private boolean rejected;

    /**
     * Null means no reason was set.
     */
    @Nullable
    private com.jalnevel.lib.utils.IdentificationTypes.RejectReason rejectReason;

    public SigningSession() {}

    public void setIdentified(boolean identified) {
        this.identified = identified;
    }

    public void setEditPersonalData(boolean editPersonalData) {
        this.editPersonalData = editPersonalData;
    }

    public void setReadyToSign(boolean readyToSign) {
        this.readyToSign = readyToSign;
    }

    public void setRejected(boolean rejected) {
        this.rejected = rejected;
    }

    public void setRejectReason(@Nullable com.jalnevel.lib.utils.IdentificationTypes.RejectReason rejectReason) {
        this.rejectReason = rejectReason;
    }

    public void setSupervised(boolean supervised) {
        this.supervised = supervised;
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
        // The parent writes the status first, so SigningSession(Parcel) must let the parent
        // constructor read it before any flag.
        super.writeToParcel(dest, flags);
        // Each boolean takes one byte, 1 for true and 0 for false. The order is identified,
        // supervised, readyToSign, rejected, editPersonalData, which differs from the field
        // declaration order and is the order the reading constructor follows.
        dest.writeByte((byte) (identified ? 1 : 0));
        dest.writeByte((byte) (supervised ? 1 : 0));
        dest.writeByte((byte) (readyToSign ? 1 : 0));
        dest.writeByte((byte) (rejected ? 1 : 0));
        dest.writeByte((byte) (editPersonalData ? 1 : 0));
        if (rejectReason != null) {
            // The cast keeps only the low 8 bits. For example, a getValue() result of 300 would be
            // written as 44.
            dest.writeByte((byte) rejectReason.getValue());
        } else {
            // A null reason is written as 0. What 0 becomes on reading is decided by RejectReason.fromValue.
            dest.writeByte((byte) 0);
        }
    }

    /**
     * This constructor is used in the Parcelable Creator.
     */
    private SigningSession(@NonNull Parcel in) {
        super(in);
        identified = in.readByte() != 0;
        supervised = in.readByte() != 0;
        readyToSign = in.readByte() != 0;
        rejected = in.readByte() != 0;
        editPersonalData = in.readByte() != 0;
        // readByte returns a signed byte, so a written value above 127 comes back negative before
        // fromValue sees it; for example, 200 arrives as -56.
        rejectReason = com.jalnevel.lib.utils.IdentificationTypes.RejectReason.fromValue(in.readByte());
    }

    /**
     * Lets a Parcel or Intent extras rebuild a SigningSession. Using SigningState.CREATOR instead
     * would restore only the status and leave the flag bytes unread.
     */
    public static final Creator<SigningSession> CREATOR = new Creator<SigningSession>() {
        @NonNull
        @Override
        public SigningSession createFromParcel(@NonNull Parcel source) {
            return new SigningSession(source);
        }

        @NonNull
        @Override
        public SigningSession[] newArray(int size) {
            return new SigningSession[size];
        }
    };

    /* End Region */

}
