package app.hyperlink

import androidx.compose.ui.text.LinkAnnotation

/**
 * A text shown as a link: its tag and what a click on it does.
 */
data class TitleInfo(
    val text: String,
    val tag: String,
    val onClick: (LinkAnnotation) -> Unit,
)
