/*
 * Lays out a loaded pre-login answer as one column: a row of language names, a pager over the
 * carousel pages that takes the spare height, and the bottom section with the buttons and legal
 * text. The drawer sheet is opened on top when both the state's flag and the answer's sheet data
 * allow it. The composable keeps no state of its own beyond the pager position. Each choice it
 * offers goes back out through a callback: a language id to onChangeLanguageClicked, button and
 * sheet actions to onHandleActionItem, and a dismissed sheet to onCloseDrawerSheet.
 */
package app.onboarding.prelogin

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import app.core.ResponseWrapper
import app.myplan.compose.ComposeUtils
import app.prelogin3.PreLoginState
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.ui.size.TextStyles
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import imagecomponent.ImageComponent
import prelogin.showPreLoginBottomSheet

/**
 * The pre-login screen once its info has loaded: the language choice, the carousel pages, the
 * login buttons with the legal text, and the drawer sheet while the state says it is shown.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PreLoginEffectHost(
    state: PreLoginState,
    onChangeLanguageClicked: (String) -> Unit,
    onHandleActionItem: (DaldaVexAction) -> Unit,
    onCloseDrawerSheet: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Any wrapper other than a success, such as loading or an error, gives null data, and the
    // composable returns without drawing anything, the sheet included.
    val data = (state.preLoginInfoResponseWrapper as? ResponseWrapper.Success)?.response ?: return
    Column(
        modifier = modifier.fillMaxSize().padding(SpacingTokens.medium),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.medium),
    ) {
        // The current language is shown in the primary colour; the others switch to their locale.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.medium, Alignment.End),
        ) {
            data.languages.forEach { language ->
                val isCurrent = language.id == data.currentLocale
                Text(
                    text = language.name,
                    style = TextStyles.textRegularMedium,
                    color = if (isCurrent) ColorPalette.primaryNavyBlue else ColorPalette.neutralGrey500,
                    modifier = if (isCurrent) Modifier else Modifier.clickable { onChangeLanguageClicked(language.id) },
                )
            }
        }
        val pages = data.pages.orEmpty()
        // The page count is read through a lambda, so the pager follows the list when a new answer
        // changes it; a missing page list gives a pager with no pages.
        val pagerState = rememberPagerState { pages.size }
        // weight(1f) gives the pager the height that the language row and the bottom section leave
        // over.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f).fillMaxWidth()) { index ->
            val page = pages[index]
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                page.img?.let { image ->
                    ImageComponent(
                        imageUrl = ComposeUtils.getImageUrl(LocalContext.current, image),
                        contentDescription = page.title,
                        modifier = Modifier.weight(1f).fillMaxWidth(),
                    )
                }
                page.title?.let {
                    Text(text = it, style = TextStyles.textRegularMedium, textAlign = TextAlign.Center)
                }
            }
        }
        PreLoginBottomSection(
            primaryButton = data.primaryButton,
            secondaryButton = data.secondaryButton,
            currentLocale = data.currentLocale,
            legalText = data.legalTemplateAnnotatedString?.annotatedString,
            onButtonClicked = onHandleActionItem,
        )
    }
    val sheet = data.bottomSheetData
    // The sheet needs both the flag and the data; if the flag is set but the answer carries no
    // sheet, nothing opens.
    if (state.isBottomSheetShown && sheet != null) {
        // A sheet item without an action does nothing, because the null never reaches
        // onHandleActionItem.
        showPreLoginBottomSheet(
            data = sheet,
            onDismiss = onCloseDrawerSheet,
            onItemClicked = { action -> action?.let(onHandleActionItem) },
        )
    }
}
