package theme

import app.theme2.SpacingTokens

/**
 * Dimensions of the service-menu shortcut and video items, taken from the spacing tokens.
 */
object Dimens {
    val bottomPadding = SpacingTokens.medium
    val horizontalPadding = SpacingTokens.medium
    val iconSize = SpacingTokens.mediumBiggest
    val iconSpacing = SpacingTokens.small
    val itemSpacing = SpacingTokens.small
    val separatorHeight = SpacingTokens.extraTiny
    val textHorizontalPadding = SpacingTokens.extraSmall
}
