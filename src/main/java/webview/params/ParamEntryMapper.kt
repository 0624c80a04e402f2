package webview.params

import sales.host.KycLoadParam

/**
 * Mapping from [ParamEntry] to the display-layer [KycLoadParam].
 * The third field of [KycLoadParam] is left empty.
 */
private fun toDisplayParam(entry: ParamEntry): KycLoadParam =
    KycLoadParam(entry.name, entry.value, "")

/** Maps a list of [ParamEntry] to a list of display-layer [KycLoadParam]. */
fun List<ParamEntry>.toDisplayParams(): List<KycLoadParam> =
    map(::toDisplayParam)
