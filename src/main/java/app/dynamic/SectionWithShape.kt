/*
 * Pairs a type string with the rounded corner shape for it.
 */
package app.dynamic

import androidx.compose.foundation.shape.RoundedCornerShape

data class SectionWithShape(
        val type:String,
        val shape:RoundedCornerShape
)
