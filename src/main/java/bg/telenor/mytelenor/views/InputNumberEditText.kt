/*
 * A numeric field that can keep a fixed leading string at the start of its text. setLeadingText
 * adds a text watcher that restores the prefix and a focus listener that prefills it, on top of
 * the base view's own listeners.
 */
package bg.telenor.mytelenor.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet

open class InputNumberEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EditTextStateView(context, attrs, defStyleAttr) {

    /**
     * Keeps the provided string as a prefix of the editText and prefills it on focus when empty.
     */
    fun setLeadingText(prePopulationString: String) {
        this.editText.setLeadingString(prePopulationString)
        this.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Text shorter than the prefix is reset to the prefix alone; longer text that does
                // not start with it gets the prefix inserted in afterTextChanged. Example: with
                // prefix "+359", pasting "0881" gives "+3590881".
                if ((this@InputNumberEditText.getInputText()?.length ?: 0) < prePopulationString.length) {
                    this@InputNumberEditText.setInputText(prePopulationString)
                }
            }

            override fun afterTextChanged(s: Editable) {
                if (!s.toString().startsWith(prePopulationString)) {
                    s.insert(0, prePopulationString)
                }
            }

        })

        // Prefills only when the field gains focus while empty; each call to setLeadingText adds
        // one more watcher and one more focus listener.
        this.addFocusChangeListener { _, hasFocus: Boolean ->
            if (hasFocus && this@InputNumberEditText.getInputText().isNullOrEmpty()) {
                this@InputNumberEditText.setInputText(prePopulationString)
            }
        }
    }
}
