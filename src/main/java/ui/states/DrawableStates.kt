package ui.states

import bg.telenor.mytelenor.R

private const val INTEGER_DEFAULT_VALUE = -1

private const val NUMBER_ADDITIONAL_DRAWABLE_STATES = 1

/**
 * The drawable states of the input fields; each set holds a single state attribute.
 */
object DrawableStates {
    @JvmField
    val stateDefault = intArrayOf(R.attr.state_default)

    @JvmField
    val stateActive = intArrayOf(R.attr.state_active)

    @JvmField
    val stateError = intArrayOf(R.attr.state_error)

    @JvmField
    val stateDisabled = intArrayOf(R.attr.state_disabled)
}
