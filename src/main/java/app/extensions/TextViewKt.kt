/*
 * Fills TextViews with styled or optional text. The two prepend functions parse HTML into a
 * spannable, let applyBoldSize bold a leading part at a given pixel size, and set the result; the
 * icon variant also swaps the first character for a centered icon. The other setters take plain or
 * HTML text and show or hide the view according to their input.
 */
@file:JvmName("TextViewKt")

package app.extensions

import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.text2.CenteredImageSpan
import app.ui.LoadingOverlay

/**
 * Two &nbsp; characters come first and the icon covers index 0, so the value starts at 2.
 */
private const val PREPEND_ICON_AND_TEXT_TO_CURRENT_TEXT_PREPENDED_TEXT_START_INDEX = 2
/**
 * The bolded part sits at the very start of the parsed string.
 */
private const val PREPEND_TWO_TEXTS_TO_CURRENT_TEXT_PREPENDED_TEXT_START_INDEX = 0

/**
 * The range uses the raw text's length, so it matches only when HTML parsing leaves that text
 * unchanged; empty text adds no span.
 */
private fun applyBoldSize(stringBuilder: SpannableStringBuilder, text: String, startIndex: Int, textSize: Int) {
    if (text.isNotEmpty()) {

        stringBuilder.apply {
            setSpan(AbsoluteSizeSpan(textSize), startIndex, text.length + startIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(StyleSpan(Typeface.BOLD), startIndex, text.length + startIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

    }
}

fun TextView.prependIconAndText(text: String?, iconResId: Int, value: String?, iconWidth: Int, iconHeight: Int, textSize: Int) {
    val safeValue = value ?: ""
    val safeText = text ?: ""
    // Each &nbsp; becomes one character, which keeps the value at index 2.
    val spannable: SpannableStringBuilder = Html.fromHtml("&nbsp;&nbsp;" + safeValue + " " + safeText) as SpannableStringBuilder
    // With value "5 GB" and text "left", indices 2 to 6 become bold.
    applyBoldSize(spannable, safeValue, PREPEND_ICON_AND_TEXT_TO_CURRENT_TEXT_PREPENDED_TEXT_START_INDEX, textSize)
    // A missing icon drawable returns before setText, leaving the view's current text as it was.
    val icon = ContextCompat.getDrawable(context, iconResId) ?: return
    // Gives this drawable its own state, so setBounds does not resize other users of the same
    // resource.
    icon.mutate()
    icon.setBounds(0, 0, iconWidth, iconHeight)
    // The icon replaces the first &nbsp;; the second separates it from the value.
    spannable.setSpan(CenteredImageSpan(icon), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    setText(spannable, TextView.BufferType.SPANNABLE)
}

fun TextView.prependTwoTexts(currentText: String?, prependedText: String?, appendedText: String?, textSize: Int) {
    val safeFirst = prependedText ?: ""
    val safeLast = appendedText ?: ""
    val finalText = "$safeFirst $safeLast"
    val spannable: SpannableStringBuilder = Html.fromHtml(finalText + " " + (currentText ?: "")) as SpannableStringBuilder
    // Both parts and the space between them are bolded, so "Save" and "10%" give "Save 10%",
    // indices 0 to 8.
    applyBoldSize(spannable, finalText, PREPEND_TWO_TEXTS_TO_CURRENT_TEXT_PREPENDED_TEXT_START_INDEX, textSize)
    setText(spannable, TextView.BufferType.SPANNABLE)
}

fun TextView.setHtmlOrHide(html: String?) {
    // The text is set even when empty; the view then hides for null or empty html.
    LoadingOverlay.setHtmlText(this, html ?: "")
    visibility = if (!html.isNullOrEmpty()) View.VISIBLE else View.GONE
}

fun TextView.setOptionalText(expose: Boolean?, text: String?, noValueRes: Int) {
    val exposeNN = expose.orFalse()
    // When not exposed this is null, so the view is cleared and hidden.
    val safeText = if (exposeNN) (text ?: "") else null
    // An exposed but empty text falls back to the "no value" string.
    val displayText = safeText?.let { if (it.isEmpty()) context.getString(noValueRes) else it }
    setText(displayText ?: "")
    visibility = if (exposeNN) View.VISIBLE else View.GONE
}

fun TextView.setTextOrHide(value: String?) {
    text = value ?: ""
    visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
}
