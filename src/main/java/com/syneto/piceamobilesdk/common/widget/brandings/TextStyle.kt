package com.syneto.piceamobilesdk.common.widget.brandings

/**
 * Role of a text view, which picks the branding colour applied to it.
 */
enum class TextStyle {
    HEADER,
    BODY,
    BUTTON_PRIMARY,
    BUTTON_SECONDARY,
}
