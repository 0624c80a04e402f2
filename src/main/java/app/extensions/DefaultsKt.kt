package app.extensions

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import app.theme2.SpacingTokens

// True when all four sides use the "none" spacing.
fun RoundedCornerShape.isAllDefault(): Boolean {
    // Each side is compared with == against this newly created inset.
    val defaultSpace = CornerSize(SpacingTokens.none)

    return this.topStart == defaultSpace
        && this.topEnd == defaultSpace
        && this.bottomEnd == defaultSpace
        && this.bottomStart == defaultSpace
}
