package ui.states

private const val INTEGER_DEFAULT_VALUE = -1

private const val NUMBER_ADDITIONAL_DRAWABLE_STATES = 1

/**
 * Each set holds a single state attribute.
 */
val STATE_DEFAULT = intArrayOf(R.attr.state_default)

val STATE_ACTIVE = intArrayOf(R.attr.state_active)

val STATE_ERROR = intArrayOf(R.attr.state_error)

val STATE_DISABLED = intArrayOf(R.attr.state_disabled)
