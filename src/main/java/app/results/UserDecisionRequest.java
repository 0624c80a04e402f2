/*
 * Parcelable SigningState subtype carrying one ApprovalChoice. writeToParcel appends the choice's
 * enum name after the parent state, and the private Parcel constructor reads it back with valueOf.
 */
package app.results;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnevel.lib.utils.IdentificationTypes.ApprovalChoice;

public class UserDecisionRequest extends SigningState implements Parcelable {
    private ApprovalChoice userDecision;

    public void setUserDecision(ApprovalChoice userDecision) {
        this.userDecision = userDecision;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // userDecision must be set before parceling, since name() is called on it. The constant's
        // name travels, not its ordinal.
        dest.writeString(userDecision.name());
    }

    public UserDecisionRequest() {
    }

    private UserDecisionRequest(Parcel in) {
        super(in);
        // valueOf throws IllegalArgumentException when the string matches no ApprovalChoice
        // constant, and NullPointerException when it is null.
        this.userDecision = ApprovalChoice.valueOf(in.readString());
    }

    public static final Creator<UserDecisionRequest> CREATOR = new Creator<UserDecisionRequest>() {
        @Override
        public UserDecisionRequest createFromParcel(Parcel in) {
            return new UserDecisionRequest(in);
        }

        @Override
        public UserDecisionRequest[] newArray(int size) {
            return new UserDecisionRequest[size];
        }
    };
}
