/*
 * Builds the bottom of the pre-login screen: a Column that stacks an optional sign-in button, an
 * optional secondary button and optional legal text. The sign-in button is a MyOpenIdLoginButton
 * view hosted through AndroidView. One private helper configures that view from both the factory
 * and the update callback, so every pass writes the same auth parameters, fonts, colours, padding
 * and heights again.
 */
package app.onboarding.prelogin

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.button.SecondaryButton
import app.button.SecondaryButtonDefaults
import app.extensions.setBottomPadding
import app.extensions.setTopPadding
import app.prelogin2.Button
import app.theme2.ColorPalette
import app.theme2.SpacingTokens
import app.ui.size.SizeTokens
import app.ui.size.TextStyles
import app.view.dimens.dpToPx
import bg.telenor.myopenid.ui.MyOpenIdLoginButton
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.application.BaseApplication
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import button.ButtonSizesPresets
import text.fonts.DefaultTypefaceProvider

@Composable
fun PreLoginBottomSection(
    primaryButton: Button?,
    secondaryButton: Button?,
    currentLocale: String,
    legalText: AnnotatedString?,
    onButtonClicked: (DaldaVexAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Only the children that are present are laid out, with medium spacing between them, so a
    // missing button leaves no gap.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.medium),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This button receives only the name and the locale; onButtonClicked is not passed to it,
        // so its click is handled by the login view itself.
        primaryButton?.let {
            MoidPrimaryButton(
                text = it.name,
                currentLocale = currentLocale,
                modifier = Modifier.fillMaxWidth()
            )
        }

        secondaryButton?.let {
            SecondaryButton(
                text = it.name,
                sizes = ButtonSizesPresets.buttonSizesMedium,
                modifier = Modifier.fillMaxWidth(),
                colors = SecondaryButtonDefaults.secondaryButtonColorsLightVariant,
                onClick = { onButtonClicked(it.actionItem) }
            )
        }

        legalText?.let {
            Text(
                text = it,
                style = TextStyles.textRegularMedium,
                color = ColorPalette.neutralGrey700,
                textAlign = TextAlign.Justify
            )
        }
    }
}

/**
 * Configures an existing button in place and does not create it. Because it runs on every update,
 * each call writes the whole configuration again rather than only the changed values.
 */
private fun setupMyOpenIdLoginButton(
    context: Context,
    text: String,
    currentLocale: String,
    bgColorRes: Int,
    textColorRes: Int,
    myOpenIdButton: MyOpenIdLoginButton
) {
    myOpenIdButton.apply {
        val map = HashMap<String, String>()
        map["prompt"] = "login"
        // The locale is written twice with a space between, so "bg" gives "bg bg".
        map["ui_locales"] = "$currentLocale $currentLocale"

        this.setAcceptedTerms(true)
        // The regular typeface from the provider is passed with the bold style flag.
        this.setTypeface(
            DefaultTypefaceProvider(BaseApplication.getInstance()).getTypeface(Typeface.NORMAL),
            Typeface.BOLD
        )

        this.setAuthParameters(map)
        this.setLoginScopeTokens("phone email openid")
        this.setText(text)
        this.setRequestCode(43399)
        this.setBackground(ContextCompat.getDrawable(context, bgColorRes))
        this.setTextColor(ContextCompat.getColor(context, textColorRes))
        this.isAllCaps = false
        this.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            SizeTokens.MediumSmall.value
        )
        TextViewCompat.setLineHeight(
            this,
            TypedValue.COMPLEX_UNIT_SP,
            SizeTokens.MediumBigger.value
        )
        // With no outline provider and clipping to the outline turned off, the view is not shaped
        // or clipped by an outline.
        this.setOutlineProvider(null)

        this.clipToOutline = false

        // The dp sizes are converted to pixels and truncated by toInt, so 40.7 px becomes 40.
        val verPadPx = context.dpToPx(
            ButtonSizesPresets.buttonSizesMedium.verticalPadding.value
        ).toInt()
        val minHeightPx = context.dpToPx(
            ButtonSizesPresets.buttonSizesMedium.minHeight.value
        ).toInt()

        this.setTopPadding(verPadPx)
        this.setBottomPadding(verPadPx)
        // Both the TextView minimum height and the View minimum height get the same pixel value.
        this.setMinHeight(minHeightPx)
        this.setMinimumHeight(minHeightPx)
    }
}

/**
 * Wraps MyOpenIdLoginButton for Compose. isMoidEnabled only chooses the look: the primary drawable
 * with white text, or the secondary drawable with secondary login text colour. The auth setup is
 * the same in both cases.
 */
@Composable
fun MoidPrimaryButton(
    text: String,
    currentLocale: String,
    modifier: Modifier = Modifier,
    isMoidEnabled: Boolean = true
) {
    AndroidView(
        factory = { context ->
            MyOpenIdLoginButton(context, null).apply {
                // The view fills the available width, and its height follows its content and the
                // minimum height set later.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                if (isMoidEnabled) {
                    setupMyOpenIdLoginButton(
                        context,
                        text,
                        currentLocale,
                        R.drawable.button_primary,
                        R.color.white,
                        this
                    )
                } else {
                    setupMyOpenIdLoginButton(
                        context,
                        text,
                        currentLocale,
                        R.drawable.button_secondary,
                        R.color.login_text_secondary,
                        this
                    )
                }
            }
        },
        modifier = modifier,
        update = { view ->
            if (isMoidEnabled) {
                // Runs the setup again with the view's own context, so a new text, locale or
                // isMoidEnabled value reaches the view that already exists.
                setupMyOpenIdLoginButton(
                    view.context,
                    text,
                    currentLocale,
                    R.drawable.button_primary,
                    R.color.white,
                    view
                )
            } else {
                setupMyOpenIdLoginButton(
                    view.context,
                    text,
                    currentLocale,
                    R.drawable.button_secondary,
                    R.color.login_text_secondary,
                    view
                )
            }
        }
    )
}
