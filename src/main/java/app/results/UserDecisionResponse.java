/*
 * Parcelable SigningState subtype holding one ApprovalChoice. The choice is parceled by enum name
 * after the parent state, and the private Parcel constructor restores it with valueOf.
 */
package app.results;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalnevel.lib.utils.IdentificationTypes.ApprovalChoice;

public class UserDecisionResponse extends SigningState implements Parcelable {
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
        // Calls name() on userDecision, so setUserDecision must run before this object is
        // parceled.
        dest.writeString(userDecision.name());
    }

    public UserDecisionResponse() {
    }

    private UserDecisionResponse(Parcel in) {
        super(in);
        // Reading depends on the string written by writeToParcel: an unknown name makes valueOf
        // throw IllegalArgumentException, and a null string makes it throw NullPointerException.
        this.userDecision = ApprovalChoice.valueOf(in.readString());
    }

    public static final Creator<UserDecisionResponse> CREATOR = new Creator<UserDecisionResponse>() {
        @Override
        public UserDecisionResponse createFromParcel(Parcel in) {
            return new UserDecisionResponse(in);
        }

        @Override
        public UserDecisionResponse[] newArray(int size) {
            return new UserDecisionResponse[size];
        }
    };
}
