package measurement.requests;

import android.adservices.measurement.DeletionRequest;

import java.time.Instant;

/** Methods of setting the start of a {@link DeletionRequest.Builder}. */
public final class DeletionStartBuilders {
    /**
     * Returns whatever setStart returns, so callers can keep chaining setters on the result.
     */
    public static DeletionRequest.Builder withStart(DeletionRequest.Builder builder, Instant start) {
        return builder.setStart(start);
    }
}
