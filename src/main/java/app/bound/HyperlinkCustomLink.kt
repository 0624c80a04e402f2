/*
 * Renders a string as underlined, clickable hyperlink text in Compose. The TextStyle overload
 * turns the text into an AnnotatedString through toAnnotatedStringAsLinkClickable, using the tag,
 * color and click handler, and then draws it with Text. The HyperlinkSize overload builds a
 * TextStyle from the size, optionally overriding its font weight, and then calls the first
 * overload.
 */
package app.bound

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import app.theme2.ColorPalette
import app.ui.modifiers.toAnnotatedStringAsLinkClickable

@Composable
fun HyperlinkCustomLink(
    text: String,
    tag: String,
    textStyle: TextStyle,
    modifier: Modifier = Modifier,
    color: Color = ColorPalette.hyperlinkBlue,
    textAlign: TextAlign = TextAlign.Center,
    onClick: (LinkAnnotation) -> Unit,
) {
    // The tag, color and onClick are handed to the extension that builds the link, so Text only
    // ever receives the finished AnnotatedString.
    val annotatedText: AnnotatedString =
        text.toAnnotatedStringAsLinkClickable(tag, color, onClick)

    // Color is passed to Text as well, and the underline covers the whole string.
    Text(
        text = annotatedText,
        modifier = modifier,
        color = color,
        textDecoration = TextDecoration.Underline,
        textAlign = textAlign,
        style = textStyle
    )
}

@Composable
fun HyperlinkCustomLink(
    text: String,
    tag: String,
    hyperlinkSize: HyperlinkSize,
    modifier: Modifier = Modifier,
    color: Color = ColorPalette.hyperlinkBlue,
    textAlign: TextAlign = TextAlign.Center,
    fontWeight: FontWeight? = null,
    onClick: (LinkAnnotation) -> Unit
) {
    // Falls back to the size's own font weight when none is given
    val resolvedFontWeight = fontWeight ?: hyperlinkSize.textStyle.fontWeight

    // copy keeps every other field of the size's style, so only the weight can differ; with
    // fontWeight null the size's style stays unchanged.
    val textStyle = hyperlinkSize.textStyle.copy(
        fontWeight = resolvedFontWeight
    )

    // Delegating keeps both overloads on one rendering path.
    HyperlinkCustomLink(
        text = text,
        tag = tag,
        textStyle = textStyle,
        modifier = modifier,
        color = color,
        textAlign = textAlign,
        onClick = onClick
    )
}
