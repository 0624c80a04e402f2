/*
 * Parcelable SigningState subtype with no fields of its own. Its parcel holds exactly what
 * SigningState writes, and CREATOR rebuilds it through the Parcel constructor.
 */
package app.results;

import android.os.Parcel;
import android.os.Parcelable;

public class EmptyModel extends SigningState implements Parcelable {

    public EmptyModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Public here, while the Parcel constructors of the other result types are private. It only
     * hands the parcel to SigningState.
     */
    public EmptyModel(Parcel in) {
        super(in);
    }

    public static final Creator<EmptyModel> CREATOR = new Creator<EmptyModel>() {
        @Override
        public EmptyModel createFromParcel(Parcel in) {
            return new EmptyModel(in);
        }

        @Override
        public EmptyModel[] newArray(int size) {
            return new EmptyModel[size];
        }
    };
}
