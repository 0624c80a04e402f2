/*
 * Connects the PiceaMobile SDK flow to the app's trade-in launcher. buildIntent asks the SDK for
 * the flow intent, and launchTradeIn later turns the returned activity result into a trade-in
 * outcome.
 */
package flow

import mapper.FlowErrorMapper
import android.app.Application
import android.content.Intent
import app.tradein.TradeInLauncher
import app.tradein.TradeInWorkflowResult
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.flow.dto.FlowResult
import callbacks.TradeInCallback

class FlowLauncher : TradeInLauncher {

    override fun isEnabled(): Boolean = true

    override fun buildIntent(
        application: Application,
        validationKey: String,
        username: String,
        password: String,
        workflowId: String
    ): Intent = PiceaMobileSDK.getFlow(
        application,
        validationKey,
        username,
        password,
        workflowId
    )

    override fun launchTradeIn(activityResult: TradeInCallback?): TradeInWorkflowResult? {
        // A null callback, intent or extras makes this null, so the method then returns null.
        val result = activityResult?.getIntent()?.extras?.let { PiceaMobileSDK.getFlowResult(it) }
        // Errors are mapped to the app's error type, while success keeps the SDK's result payload.
        return when (result) {
            is FlowResult.FlowError -> TradeInWorkflowResult(FlowErrorMapper.toTradeInError(result))
            is FlowResult.Success -> TradeInWorkflowResult(success = result.result)
            null -> null
        }
    }
}
