package app.tariff

import app.hyperlink.TitleInfo

/**
 * toRenteZoModel fills only title, duration, torteDexSection and button.
 */
data class RenteZoModel(
    val title: String?,
    val duration: String?,
    val parameters: List<ParameterItem>?,
    val brareTraSection: BrareTraSection?,
    val viewAllButtonHyperLinkCustom: TitleInfo?,
    val torteDexSection: TorteDexSection?,
    val button: RenteZoButton?,
)
