/*
 * Declares a trade-in launcher contract: an enabled check, a launch that may return a result, and
 * intent building.
 */
package app.tradein

import android.app.Application
import android.content.Intent
import callbacks.TradeInCallback

interface TradeInLauncher {
    fun isEnabled(): Boolean
    fun launchTradeIn(callback: TradeInCallback?): TradeInWorkflowResult?
    fun buildIntent(context: Application, tenant: String, env: String, tokens: String, setting: String): Intent?
}
