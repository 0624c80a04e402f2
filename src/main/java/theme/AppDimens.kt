package theme

import app.theme2.SpacingTokens

/**
 * Dimensions of the chips and bottom sheets, taken from the spacing tokens.
 */
object AppDimens {
    val borderWidth = SpacingTokens.extraTiny
    val chipHorizontalPadding = SpacingTokens.mediumSmaller
    val dragHandleHeight = SpacingTokens.extraSmall
    val dragHandleWidth = SpacingTokens.large
    val iconSize = SpacingTokens.mediumBiggest
    val spacingMedium = SpacingTokens.medium
    val spacingSmall = SpacingTokens.small
}
