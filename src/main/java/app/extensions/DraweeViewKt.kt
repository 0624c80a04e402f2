/*
 * Loads an image URL into a Fresco view with a placeholder that also shows on failure, or hides
 * the view when the URL is null or empty or the context yields no activity.
 */
@file:JvmName("DraweeViewKt")

package app.extensions

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.core2.AppUtils
import com.facebook.drawee.view.SimpleDraweeView

fun SimpleDraweeView.loadImageOrHide(context: Context, imageUrl: String?, placeholderDrawableResId: Int) {
    val activity = AppUtils.getActivity(context)
    val url = imageUrl ?: ""

    if (activity != null && url.isNotEmpty()) {
        applyPlaceholder(placeholderDrawableResId)
        AppUtils.loadImageWithListener(activity, url, this)
    } else {
        visibility = View.GONE
    }
}

fun SimpleDraweeView.applyPlaceholder(placeholderDrawableResId: Int) {
    val ctx = context ?: return
    val placeholder = ContextCompat.getDrawable(ctx, placeholderDrawableResId) ?: return
    // Sizes the view to the placeholder's width-to-height ratio, so a 200 by 100 drawable gives
    // 2.0.
    aspectRatio = placeholder.intrinsicWidth.toFloat() / placeholder.intrinsicHeight
    hierarchy.setPlaceholderImage(placeholder)
    hierarchy.setFailureImage(placeholder)
}
