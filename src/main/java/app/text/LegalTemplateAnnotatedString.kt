package app.text

import androidx.compose.ui.text.AnnotatedString

/**
 * The pre-login legal text, with each of its params shown as a clickable link.
 */
data class LegalTemplateAnnotatedString(
    val annotatedString: AnnotatedString
)
