/*
 * Pairs a holder object with a completion source. The holder is fixed at construction and cannot
 * be replaced, since setHolder always throws, and notifyEmpty completes the source with a null
 * result.
 */
package app.tasks;

import app.completion.CompletionSource;

final class ResultWrapper implements ResultHolder {
    final com.google.android.gms.common.api.internal.d_2 holder;
    final CompletionSource taskSource;

    ResultWrapper(AccessMarker accessMarker, com.google.android.gms.common.api.internal.d_2 d_2Var, CompletionSource taskSource) {
        this.holder = d_2Var;
        this.taskSource = taskSource;
    }

    @Override
    public final void setHolder(com.google.android.gms.common.api.internal.d_2 d_2Var) {
        throw new IllegalStateException();
    }

    @Override
    public final com.google.android.gms.common.api.internal.d_2 getHolder() {
        return this.holder;
    }

    @Override
    public final void notifyEmpty() {
        this.taskSource.setResult(null);
    }
}
