/*
 * Keeps a fixed prefix at the start of editable text by putting it back after any edit that leaves
 * the text not starting with it.
 */
package bg.telenor.mytelenor.views.inputcode

import android.text.Editable
import android.text.TextWatcher

class LeadingTextWatcher(private val leadingText: String) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
      // do nothing
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // do nothing
    }

    override fun afterTextChanged(s: Editable) {
        if (!s.toString().startsWith(leadingText)) {
            // The insert runs this callback again, which then finds the prefix in place and stops.
            s.insert(0, leadingText)
        }
    }
}
