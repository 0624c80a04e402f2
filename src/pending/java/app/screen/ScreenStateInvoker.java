/*
 * Captures a fixed set of arguments at construction. invoke passes them, together with its own two
 * arguments, to LinearProgressBarDeterminateKt.invokeLinearProgressBarDeterminate and returns that
 * call's result.
 */
package app.screen;

import T0.k_2;
import fk.a_2;
import fk.p_2;
import app.coroutine.l_2;

public final class ScreenStateInvoker implements p_2 {
    public final a_2 source;
    public final l_2 store;
    public final boolean enabled;
    public final long startMillis;
    public final long endMillis;
    public final long timeoutMillis;
    public final int limit;
    public final boolean active;
    public final int mode;
    public final int count;
    public final int retries;

    public ScreenStateInvoker(a_2 source, l_2 store, boolean enabled, long startMillis, long endMillis, long timeoutMillis, int limit, boolean active, int mode, int count, int retries) {
        this.source = source;
        this.store = store;
        this.enabled = enabled;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.timeoutMillis = timeoutMillis;
        this.limit = limit;
        this.active = active;
        this.mode = mode;
        this.count = count;
        this.retries = retries;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The first argument must be a k_2 and the second an Integer, or the casts throw
        // ClassCastException. A null second argument passes its cast.
        return LinearProgressBarDeterminateKt.invokeLinearProgressBarDeterminate(source, store, enabled, startMillis, endMillis, timeoutMillis, limit, active, mode, count, retries, (k_2) composer, (Integer) changed);
    }
}
