/*
 * Holds the display data for a persona switcher: popup and button labels, one row per persona, and
 * the texts of the rename screen. PersonaSwitcherMapper builds it from a user profile response.
 */
package app.persona

import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction

data class SwitcherData(
    val canEditPersonas: Boolean,
    val impersonatePopupTitle: String,
    val editPersonasButtonLabel: String,
    val personas: List<PersonaRow>,
    val cancelEditPersonasBtnLabel: String,
    val editScreenData: EditScreenData,
    val infoActionItem: DaldaVexAction?,
) {

    /**
     * One entry in the switcher list. selected marks the current persona, and serviceTypeLabel and
     * subLabel may be absent.
     */
    data class PersonaRow(
        val msisdn: String,
        val icon: String,
        val msisdnLabel: String,
        val serviceTypeLabel: String?,
        val subLabel: String?,
        val selected: Boolean,
        val impersonateActionItem: DaldaVexAction?,
        val showMsisdnFlag: Boolean,
        val editable: Boolean,
    )

    data class EditScreenData(
        val editPersonaPopupTitle: String,
        val editPersonaRenameLabel: String,
        val editPersonaRenamePlaceholderLabel: String,
        val editPersonaSaveBtnLabel: String,
        val editPersonaSymbolLimitLabel: String,
    )
}
