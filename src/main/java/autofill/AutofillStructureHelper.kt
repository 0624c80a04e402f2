/*
 * Forwards every call one-to-one to the matching method on an Android ViewStructure or
 * AutofillValue and keeps no state, so autofill code can fill a virtual node tree through one
 * object. A caller usually reserves child slots with addChildCount and creates each child with
 * newChild. It then gives each child an autofill id, type, hints, value and view flags. Values
 * made with forText can be checked with the is* helpers.
 */
package autofill

import android.view.ViewStructure
import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue

object AutofillStructureHelper {

    fun setVisibility(structure: ViewStructure, visibility: Int) = structure.setVisibility(visibility)
    /**
     * Callers should test isText first, because the platform getter throws for a value that is not
     * text.
     */
    fun getTextValue(value: AutofillValue): CharSequence = value.textValue
    /**
     * Returns the platform result, which is the index of the first newly added slot and so the
     * first index to pass to newChild.
     */
    fun addChildCount(structure: ViewStructure, num: Int) = structure.addChildCount(num)
    fun forText(text: String): AutofillValue = AutofillValue.forText(text)
    fun isDate(value: AutofillValue) = value.isDate
    fun isList(value: AutofillValue) = value.isList
    fun isText(value: AutofillValue) = value.isText
    fun isToggle(value: AutofillValue) = value.isToggle
    /**
     * The index must fall within the child count already reserved on this structure.
     */
    fun newChild(structure: ViewStructure, index: Int): ViewStructure = structure.newChild(index)
    fun setAutofillHints(structure: ViewStructure, hints: Array<String>) =
        structure.setAutofillHints(hints)

    /**
     * Identifies the node as the virtual child virtualId of the view whose autofill id is parent.
     */
    fun setAutofillId(structure: ViewStructure, parent: AutofillId, virtualId: Int) =
        structure.setAutofillId(parent, virtualId)

    fun setAutofillType(structure: ViewStructure, type: Int) = structure.setAutofillType(type)
    fun setAutofillValue(structure: ViewStructure, value: AutofillValue) =
        structure.setAutofillValue(value)

    fun setCheckable(structure: ViewStructure, state: Boolean) = structure.setCheckable(state)
    fun setChecked(structure: ViewStructure, state: Boolean) = structure.setChecked(state)
    fun setClassName(structure: ViewStructure, className: String) = structure.setClassName(className)
    fun setClickable(structure: ViewStructure, state: Boolean) = structure.setClickable(state)
    fun setContentDescription(structure: ViewStructure, text: CharSequence) =
        structure.setContentDescription(text)

    fun setDataIsSensitive(structure: ViewStructure, sensitive: Boolean) =
        structure.setDataIsSensitive(sensitive)

    fun setDimens(
        structure: ViewStructure,
        left: Int,
        top: Int,
        scrollX: Int,
        scrollY: Int,
        width: Int,
        height: Int
    ) = structure.setDimens(left, top, scrollX, scrollY, width, height)

    fun setEnabled(structure: ViewStructure, state: Boolean) = structure.setEnabled(state)
    fun setFocusable(structure: ViewStructure, state: Boolean) = structure.setFocusable(state)
    fun setFocused(structure: ViewStructure, state: Boolean) = structure.setFocused(state)
    /**
     * The package, type and entry names may be null when the id does not come from a resource.
     */
    fun setId(
        structure: ViewStructure,
        id: Int,
        idPackage: String?,
        idType: String?,
        idEntry: String?
    ) = structure.setId(id, idPackage, idType, idEntry)

    fun setInputType(structure: ViewStructure, type: Int) = structure.setInputType(type)
    fun setLongClickable(structure: ViewStructure, state: Boolean) =
        structure.setLongClickable(state)

    fun setSelected(structure: ViewStructure, state: Boolean) = structure.setSelected(state)
    fun setText(structure: ViewStructure, text: CharSequence) = structure.setText(text)
}
