package views

import android.widget.TextView

/**
 * Shows a server text on a view.
 */
fun applyText(view: TextView, text: String) {
    view.text = text
}
