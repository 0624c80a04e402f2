package measurement.requests;

import android.adservices.measurement.DeletionRequest;

import java.time.Instant;

/** Methods of setting the end of a {@link DeletionRequest.Builder}. */
public final class DeletionEndBuilders {
    /**
     * Returns whatever setEnd returns, so callers can keep chaining setters on the result.
     */
    public static DeletionRequest.Builder withEnd(DeletionRequest.Builder builder, Instant end) {
        return builder.setEnd(end);
    }
}
