/*
 * The UI-ready result of the mapper, already resolved for currentLocale; the nullable fields stay
 * null when the chosen content lacks them or the whole content block is absent.
 */
package app.prelogin2

import app.text.LegalTemplateAnnotatedString
import app.bottomsheet.BottomSheetData
import app.onboarding.carousel.PreLoginCarouselPage

data class PreLoginContentData(
    val languages: List<Language>,
    val selectedLanguageName: String,
    val pages: List<PreLoginCarouselPage>?,
    val primaryButton: Button?,
    val secondaryButton: Button?,
    val currentLocale: String,
    val legalTemplateAnnotatedString: LegalTemplateAnnotatedString?,
    val bottomSheetData: BottomSheetData?
)
