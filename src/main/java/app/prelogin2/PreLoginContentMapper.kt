/*
 * Turns a raw pre-login info result into PreLoginContentData for one locale. toPreLoginContentData
 * maps the language list first, then picks the en or bg content block and runs its fields through
 * private extensions with nullable receivers, so a missing block or field yields null instead of
 * throwing. A legal template that passes validation goes to LegalTemplateFormatter with the
 * caller's ActionHandler, and the drawer goes through BottomSheetMapper. The object holds no
 * state, so each call is independent.
 */
package app.prelogin2

import app.text.LegalTemplateAnnotatedString
import app.bottomsheet.BottomSheetMapper
import app.legal.LegalTemplateFormatter
import app.onboarding.carousel.PreLoginCarouselPage
import app.prelogin.Button2 as PreLoginButton
import app.prelogin.CarouselPage
import app.prelogin.Content
import app.prelogin.Language as PreLoginLanguage
import app.prelogin.LegalParam as PreLoginLegalParam
import app.prelogin.LegalTemplate as PreLoginLegalTemplate
import app.prelogin.PreLoginInfoResult
import app.prelogin3.ActionHandler

object PreLoginContentMapper {
    /**
     * Returns null unless both name and actionItem are present, so a half-filled button is dropped
     * rather than shown; for example, a name with no action gives null.
     */
    private fun PreLoginButton?.toButton() =
        if (this?.name == null || this.actionItem == null) null else Button(
            name = this.name,
            actionItem = this.actionItem
        )

    private fun CarouselPage.toPage(): PreLoginCarouselPage = PreLoginCarouselPage(
        id = this.id,
        title = this.title,
        img = this.img,
        autoScrollInterval = this.autoScrollInterval
    )

    private fun List<CarouselPage>?.toPages() = this?.map { it.toPage() }

    /**
     * Uses the en label only when currentLocale equals the EN code; any other locale, including an
     * unknown one, falls back to the bg label, and a missing label becomes an empty string.
     */
    private fun PreLoginLanguage.toLanguage(currentLocale: String): Language = Language(
        id = this.lang,
        name = when (currentLocale) {
            app.model2.Language.EN.code -> this.label.en ?: ""
            else -> this.label.bg ?: ""
        }
    )


    private fun List<PreLoginLanguage>.toLanguages(currentLocale: String) =
        this.map { it.toLanguage(currentLocale) }

    private fun PreLoginLegalParam?.toLegalParam(): LegalParam? =
        if (this == null) null else LegalParam(
            id = this.id,
            name = this.name,
            actionItem = this.actionItem
        )

    /**
     * A null list stays null rather than becoming an empty list.
     */
    private fun List<PreLoginLegalParam>?.toLegalParams(): List<LegalParam>? =
        this?.mapNotNull { it.toLegalParam() }

    private fun PreLoginLegalTemplate?.toLegalTemplate(): LegalTemplate? {
        // Null or empty text yields null, so no formatting happens later; the elvis fallback below
        // is never reached, because this check already excludes null.
        return if (this == null || this.textTemplate.isNullOrEmpty()) null
        else LegalTemplate(
            textTemplate = this.textTemplate ?: "",
            params = this.params.toLegalParams()
        )
    }

    /**
     * Looks up the display name of the language whose id equals the locale; if no id matches, the
     * result is an empty string rather than null.
     */
    private fun List<Language>.findLanguageName(currentLocale: String): String {
        return this.firstOrNull { it.id == currentLocale }?.name.orEmpty()
    }

    fun toPreLoginContentData(
        preLoginInfo: PreLoginInfoResult,
        currentLocale: String,
        actionHandler: ActionHandler
    ): PreLoginContentData {
        // Language labels are localised by the same locale that selects the content block below.
        val languages = preLoginInfo.langs.toLanguages(currentLocale)
        // The English locale always takes the English content, even when it is missing
        val content: Content? = preLoginInfo.content.bg.let { default ->
            when (currentLocale) {
                app.model2.Language.EN.code -> preLoginInfo.content.en
                else -> default
            }
        }

        val legalTemplate = content?.legalTemplate.toLegalTemplate()

        val selectedLanguageName: String = languages.findLanguageName(currentLocale)

        val pages = content?.carouselPages.toPages()
        val primaryBtn = content?.primaryBtn.toButton()
        val secondaryBtn = content?.secondaryBtn.toButton()

        // The formatter runs only when a template survived toLegalTemplate; otherwise the legal
        // text stays null.
        var legalTemplateData: LegalTemplateAnnotatedString? =
            legalTemplate?.let {
                LegalTemplateFormatter.format(
                    template = it.textTemplate,
                    params = it.params,
                    actionHandler = actionHandler
                )
            }
        // The drawer is mapped only when the content has one, so BottomSheetMapper is never called
        // with null.
        val bottomSheetData = content?.preLoginDrawer?.let {
            BottomSheetMapper.map(it)
        }
        return PreLoginContentData (
            languages = languages,
            selectedLanguageName = selectedLanguageName,
            pages = pages,
            primaryButton = primaryBtn,
            secondaryButton = secondaryBtn,
            currentLocale = currentLocale,
            legalTemplateAnnotatedString = legalTemplateData,
            bottomSheetData = bottomSheetData
        )
    }
}
