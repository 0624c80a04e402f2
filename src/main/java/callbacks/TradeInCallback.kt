package callbacks

import android.content.Intent

/**
 * Hands the trade-in flow's activity result back to the launcher that reads it.
 */
fun interface TradeInCallback {
    fun getIntent(): Intent?
}
