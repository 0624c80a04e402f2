package app.extensions

import androidx.compose.foundation.shape.RoundedCornerShape

/**
 * A part drawn as (a piece of) a rounded card: any shape but the default one.
 */
fun hasRoundedCorners(shape: RoundedCornerShape): Boolean = !shape.isAllDefault()
