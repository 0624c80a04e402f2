/*
 * Builds one journey page as a vertically scrolling column: optional title, media resource,
 * subtitle, HTML body text and action items, always in that order. Each part appears only when its
 * data is present. Title and subtitle are also skipped when empty, but resource and text are shown
 * even when empty. Item taps go straight to onHandleActionItem, and title and subtitle share the
 * TitleSubtitle style.
 */
package pelvolor.pageinnercontent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import app.journey2.JourneyPageContent
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.ui.size.FontStyles
import app.ui.size.TextStyles
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import ui.views.ActionItemsList

@Composable
fun PelvoLorPageInnerContent(
    data: JourneyPageContent,
    isCompact: Boolean,
    onHandleActionItem: (DaldaVexAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The padding comes before verticalScroll, so the insets stay fixed around the area that
    // scrolls. Items are spaced medium apart.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = SpacingTokens.mediumBiggest, bottom = SpacingTokens.extraSmall)
            .padding(horizontal = SpacingTokens.medium)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.medium),
        horizontalAlignment = Alignment.Start
    ) {
        // takeIf turns an empty title into null, so let draws nothing for "".
        data.title?.takeIf { it.isNotEmpty() }?.let {
            TitleSubtitle(it)
        }
        // No emptiness check here: any non-null resource is drawn, and resourceType is passed on
        // unchecked.
        data.resource?.let {
            ResourceContent(
                resource = it,
                resourceType = data.resourceType,
                isCompact = isCompact
            )
        }
        data.subtitle?.takeIf { it.isNotEmpty() }?.let {
            TitleSubtitle(it)
        }
        // Body text is parsed as HTML, so tags become styling. It uses TextStyles.body, unlike the
        // title and subtitle.
        data.text?.let {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = AnnotatedString.fromHtml(it),
                style = TextStyles.body,
                color = ColorPalette.primaryNavyBlue,
                textAlign = TextAlign.Start,
            )
        }
        // An empty options list draws no list at all.
        if (data.options.isNotEmpty()) {
            ActionItemsList(
                actionItems = data.options,
                onItemClick = onHandleActionItem
            )
        }
    }
}

/**
 * Title and subtitle are both HTML-parsed and drawn in FontStyles.regular.
 */
@Composable
private fun TitleSubtitle(title: String) {
    Text(
        modifier = Modifier.fillMaxWidth(),
        text = AnnotatedString.fromHtml(title),
        textAlign = TextAlign.Start,
        style = FontStyles.regular,
        color = ColorPalette.primaryNavyBlue,
    )
}
