/*
 * Bundles one language's pre-login screen: two buttons, carousel pages, legal text and drawer.
 */
package app.prelogin

data class Content(
    val primaryBtn: Button2?,
    val secondaryBtn: Button2?,
    val carouselPages: List<CarouselPage>?,
    val legalTemplate: LegalTemplate?,
    val preLoginDrawer: PreLoginDrawer?
)
