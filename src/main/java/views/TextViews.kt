package views

import android.widget.TextView

/**
 * Shows a server text on a view.
 */
fun applyText(view: TextView, text: String) {
    view.text = text
}

/**
 * Receiver form of [applyText], as the adapters call it.
 */
@JvmName("applyTextTo")
fun TextView.applyText(text: String) = applyText(this, text)
