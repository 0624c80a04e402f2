/*
 * Converts a user profile response into SwitcherData for the persona switcher. toSwitcherData is
 * the only public entry point. It copies the top-level labels, maps each persona through
 * toPersonaRow in list order, and builds the rename-screen texts with toEditScreenData. The object
 * keeps no state, so calls need no particular order.
 */
package app.persona

import android.content.Context
import app.core2.AppUtils
import bg.telenor.mytelenor.ws.beans.UserProfile.UserProfileResponse

object PersonaSwitcherMapper {

    /**
     * A null title, rename label, placeholder or limit text becomes an empty string. The limit
     * label is read from the response's symbol-limit error field.
     */
    private fun toEditScreenData(userProfileResponse: UserProfileResponse): SwitcherData.EditScreenData {
        return SwitcherData.EditScreenData(
            editPersonaPopupTitle = userProfileResponse.editPersonaPopupTitle.orEmpty(),
            editPersonaRenameLabel = userProfileResponse.editPersonaRenameLabel.orEmpty(),
            editPersonaRenamePlaceholderLabel = userProfileResponse.editPersonaRenamePlaceholderLabel.orEmpty(),
            editPersonaSaveBtnLabel = userProfileResponse.editPersonaSaveBtnLabel,
            editPersonaSymbolLimitLabel = userProfileResponse.editPersonaSymbolLimitError.orEmpty()
        )
    }

    /**
     * The icon is resolved through AppUtils.getImageUrl with the context, and a missing icon is
     * passed as an empty string. The other fields are copied unchanged.
     */
    private fun toPersonaRow(persona: UserProfileResponse.Persona, context: Context): SwitcherData.PersonaRow {
        return SwitcherData.PersonaRow(
            msisdn = persona.msisdn,
            icon = AppUtils.getImageUrl(context, persona.icon.orEmpty()),
            msisdnLabel = persona.msisdnLabel,
            serviceTypeLabel = persona.serviceTypeLabel,
            subLabel = persona.sublabel,
            selected = persona.isSelected,
            impersonateActionItem = persona.impersonateActionItem,
            showMsisdnFlag = persona.isShowMsisdnFlag,
            editable = persona.isEditable
        )
    }

    /**
     * The Context is needed only for resolving persona icons.
     */
    fun toSwitcherData(context: Context, userProfileResponse: UserProfileResponse): SwitcherData {

        return SwitcherData(
            canEditPersonas = userProfileResponse.canEditPersonas,
            impersonatePopupTitle = userProfileResponse.impersonatePopupTitle,
            editPersonasButtonLabel = userProfileResponse.editPersonasBtnLabel,
            personas = userProfileResponse.personas.map { toPersonaRow(it, context) },
            cancelEditPersonasBtnLabel = userProfileResponse.cancelEditPersonasBtnLabel,
            editScreenData = toEditScreenData(userProfileResponse),
            infoActionItem = userProfileResponse.infoActionItem
        )
    }
}
