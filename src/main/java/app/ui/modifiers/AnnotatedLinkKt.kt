/*
 * Wraps an entire string in a single clickable link annotation, so Compose text renders it in the
 * given colour and reports taps through the callback.
 */
package app.ui.modifiers

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString

fun String.toAnnotatedStringAsLinkClickable(
    tag: String,
    color: Color,
    onClick: (LinkAnnotation) -> Unit
): AnnotatedString {
    return buildAnnotatedString {
        pushLink(
            LinkAnnotation.Clickable(
                tag = tag,
                styles = TextLinkStyles(
                    style = SpanStyle(color = color)
                ),
                linkInteractionListener = {
                    onClick(it)
                }
            )
        )
        // Appending between pushLink and pop makes the link and its colour cover every character.
        append(this@toAnnotatedStringAsLinkClickable)
        pop()
    }
}
