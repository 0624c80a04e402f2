package app.extensions

import androidx.compose.foundation.shape.RoundedCornerShape
import app.theme2.SpacingTokens

/**
 * A dynamic services part's shape is the default one when every corner has the default radius
 * (SpacingTokens.smaller): the shape the services screen gives a part that does not join its
 * neighbours into one rounded card.
 */
val RoundedCornerShape.isAllDefault: Boolean
    get() = this == RoundedCornerShape(SpacingTokens.smaller)

/**
 * A part drawn as (a piece of) a rounded card: any shape but the default one.
 */
fun hasRoundedCorners(shape: RoundedCornerShape): Boolean = !shape.isAllDefault
