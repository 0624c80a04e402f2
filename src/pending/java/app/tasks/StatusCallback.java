/*
 * Status listener that passes each received Status, together with the value given at construction
 * and the stored completion source, to StatusResults.setResultOrError.
 */
package app.tasks;

import app.completion.CompletionSource;
import app.status.StatusListener;
import app.status.StatusResults;

import com.google.android.gms.common.api.Status;

final class StatusCallback extends StatusListener.Stub {
    final Object callbackValue;
    final CompletionSource taskSource;

    StatusCallback(AccessMarker accessMarker, Object callbackValue, CompletionSource taskSource) {
        this.callbackValue = callbackValue;
        this.taskSource = taskSource;
    }

    @Override
    public final void onStatus(Status status) {
        StatusResults.setResultOrError(status, callbackValue, taskSource);
    }
}
