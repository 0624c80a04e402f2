package app.legal

import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import app.prelogin2.LegalParam
import app.prelogin3.ActionHandler
import app.text.LegalTemplateAnnotatedString
import app.theme2.ColorPalette

object LegalTemplateFormatter {

    /**
     * A param is written in the template as its id in braces, e.g. "{terms}". It is replaced by
     * the param's name (its id when the name is missing) as a link tagged with the handler's
     * title, whose click goes to the handler for the param's action. A placeholder without a
     * matching param is kept as written.
     */
    private val placeholder = Regex("\\{([^{}]+)\\}")

    fun format(
        template: String,
        params: List<LegalParam>?,
        actionHandler: ActionHandler
    ): LegalTemplateAnnotatedString = LegalTemplateAnnotatedString(
        buildAnnotatedString {
            var start = 0
            placeholder.findAll(template).forEach { match ->
                append(template.substring(start, match.range.first))
                val param = params?.firstOrNull { it.id == match.groupValues[1] }
                if (param == null) {
                    append(match.value)
                } else {
                    val onClick = actionHandler.handleAction(param.actionItem)
                    pushLink(
                        LinkAnnotation.Clickable(
                            tag = actionHandler.getTitle(param),
                            styles = TextLinkStyles(
                                style = SpanStyle(
                                    color = ColorPalette.hyperlinkBlue,
                                    textDecoration = TextDecoration.Underline
                                )
                            ),
                            linkInteractionListener = { onClick(it) }
                        )
                    )
                    append(param.name ?: param.id)
                    pop()
                }
                start = match.range.last + 1
            }
            append(template.substring(start))
        }
    )
}
