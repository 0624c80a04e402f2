package app.dynamic

import app.insets.Insets2

/**
 * Pairs a section type string with its Insets2 shape.
 */
data class SectionWithShape(
        val type:String,
        val shape:Insets2
)
