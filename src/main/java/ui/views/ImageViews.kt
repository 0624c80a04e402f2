@file:JvmName("ImageViewsKt")

package ui.views

import android.view.View
import android.widget.TextView
import app.core2.AppUtils
import bg.telenor.mytelenor.R
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Binding adapters the app's data bindings call for images and icons.
 */

/**
 * Loads the image at the content path, when there is one; an empty path leaves the view as it is.
 */
fun loadImageIfPresent(view: SimpleDraweeView, image: String?) {
    if (!image.isNullOrEmpty()) {
        view.setImageURI(AppUtils.buildContentUrl(view.context, image))
    }
}

fun setVisibleIfNotEmpty(view: View, text: String?) {
    view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/**
 * Marks the selected entry with a leading icon.
 */
fun setLeadingIcon(view: TextView, selected: Boolean) {
    view.setCompoundDrawablesRelativeWithIntrinsicBounds(if (selected) R.drawable.ic_selected_mark else 0, 0, 0, 0)
}
