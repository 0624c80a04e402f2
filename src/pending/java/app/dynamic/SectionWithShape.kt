package app.dynamic

import app.graphics.Insets2

/**
 * Pairs a section type string with its Insets2 shape.
 */
data class SectionWithShape(
        val type:String,
        val shape:Insets2
)
