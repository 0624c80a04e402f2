package measurement.requests;

import android.adservices.measurement.DeletionRequest;

/** Methods for constructing {@link DeletionRequest.Builder} objects. */
public final class DeletionRequestBuilders {
    /**
     * Returns a new builder on every call; callers set its fields before building.
     */
    public static DeletionRequest.Builder create() {
        return new DeletionRequest.Builder();
    }
}
