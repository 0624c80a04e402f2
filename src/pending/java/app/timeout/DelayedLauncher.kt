/*
 * Stops a token with launcher.stop after a delay, 90 minutes by default, unless cancel withdraws
 * the pending runnable first. Each runnable is kept per token in a map that is guarded by lock.
 */
package app.timeout

import app.token.LaunchToken
import app.token.TokenLauncher
import java.util.concurrent.TimeUnit
import work.TaskScheduler

class DelayedLauncher @JvmOverloads constructor(
    private val runnableScheduler: TaskScheduler,
    private val launcher: TokenLauncher,
    private val timeoutMs: Long = TimeUnit.MINUTES.toMillis(90),
) {

    private val tracked = mutableMapOf<LaunchToken, Runnable>()
    private val lock = Any()

    /**
     * An unknown token removes nothing, so nothing is cancelled.
     */
    fun cancel(token: LaunchToken) {
        synchronized(lock) {
            tracked.remove(token)
        }?.let {
            runnableScheduler.cancel(it)
        }
    }

    fun schedule(token: LaunchToken) {
        // Stops the token once the timeout elapses, unless cancel() removed it first
        val runnable = Runnable { launcher.stop(token, 3) }
        synchronized(lock) {
            // Scheduling a token again replaces its entry, so cancel then withdraws only the
            // newest runnable.
            tracked[token] = runnable
        }

        runnableScheduler.scheduleWithDelay(timeoutMs, runnable)
    }
}
