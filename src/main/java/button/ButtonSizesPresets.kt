/*
 * Defines three ready-made ButtonSizes built from shared spacing and font tokens. All three use
 * the same gap, corner radius, border widths and focused-border radius. They differ in minimum
 * height, padding, text style and icon size.
 */
package button

import app.theme2.HeadingStyles
import app.theme2.SpacingTokens
import app.ui.size.FontStyles

object ButtonSizesPresets {
/**
 * Only the large preset uses FontStyles.button and its own horizontal and vertical padding tokens.
 */
val buttonSizesLarge = ButtonSizes(
    minHeight = SpacingTokens.enormous,
    verticalPadding = SpacingTokens.mediumSmaller,
    horizontalPadding = SpacingTokens.mediumBiggest,
    paddingBetweenElements = SpacingTokens.small,
    radius = SpacingTokens.mediumBiggest,
    textStyle = FontStyles.button,
    iconSize = SpacingTokens.mediumBiggest,
    focusedBorderStrokeWidth = SpacingTokens.tiny,
    focusedBorderStrokeRadius = SpacingTokens.mediumBiggestPlus,
    borderStrokeWidth = SpacingTokens.tiny,
)

/**
 * Medium and small have the same padding and differ only in minimum height, heading style and icon
 * size.
 */
val buttonSizesMedium = ButtonSizes(
    minHeight = SpacingTokens.huge,
    verticalPadding = SpacingTokens.small,
    horizontalPadding = SpacingTokens.medium,
    paddingBetweenElements = SpacingTokens.small,
    radius = SpacingTokens.mediumBiggest,
    textStyle = HeadingStyles.headings6M,
    iconSize = SpacingTokens.mediumBigger,
    focusedBorderStrokeWidth = SpacingTokens.tiny,
    focusedBorderStrokeRadius = SpacingTokens.mediumBiggestPlus,
    borderStrokeWidth = SpacingTokens.tiny,
)

val buttonSizesSmall = ButtonSizes(
    minHeight = SpacingTokens.large,
    verticalPadding = SpacingTokens.small,
    horizontalPadding = SpacingTokens.medium,
    paddingBetweenElements = SpacingTokens.small,
    radius = SpacingTokens.mediumBiggest,
    textStyle = HeadingStyles.headings7M,
    iconSize = SpacingTokens.medium,
    focusedBorderStrokeWidth = SpacingTokens.tiny,
    focusedBorderStrokeRadius = SpacingTokens.mediumBiggestPlus,
    borderStrokeWidth = SpacingTokens.tiny,
)
}
