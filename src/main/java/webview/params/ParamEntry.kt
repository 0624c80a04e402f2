package webview.params

/**
 * Name/value parameter entry.
 * Contains no display concerns (no title).
 * Use [toDisplayParams] to convert to [app.kyc.KycLoadParam] for display.
 */
data class ParamEntry(val name: String, val value: String)
