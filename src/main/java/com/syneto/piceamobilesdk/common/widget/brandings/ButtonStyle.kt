package com.syneto.piceamobilesdk.common.widget.brandings

/**
 * Role of a button, which picks the branding colours applied to it.
 */
enum class ButtonStyle {
    PRIMARY,
    SECONDARY,
}
