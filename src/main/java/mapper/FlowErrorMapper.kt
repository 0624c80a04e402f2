package mapper

import com.syneto.piceamobilesdk.flow.dto.FlowResult
import errors.TradeInError

/**
 * Turns the diagnostics SDK's flow error into the app's trade-in error.
 */
object FlowErrorMapper {
    fun toTradeInError(error: FlowResult.FlowError): TradeInError = TradeInError(error.code, error.label)
}
