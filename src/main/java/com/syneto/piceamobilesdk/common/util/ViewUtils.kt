/*
 * View helpers: random placement of points kept apart inside a rectangle, conversions between dp
 * and pixels at the system display density, visibility shortcuts, a night-mode check, drawing a
 * drawable into a bitmap, and a crossfade between ImageView drawables. distributeImages passes its
 * growing list to findNewPlace, so each new point keeps clear of the points already placed.
 */
package com.syneto.piceamobilesdk.common.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import kotlin.math.pow
import kotlin.math.sqrt
import kotlin.random.Random

@ExcludeGenerated
fun distributeImages(width: Int, height: Int, padding: Int, numberOfImages: Int, currentList: ArrayList<Point>): List<Point> {
    // Adds one point per call and recurses for the rest, filling the caller's list in place. It
    // stops early once findNewPlace gives up, so the list may hold fewer points than were asked
    // for.
    findNewPlace(width, height, padding, currentList)?.also {
        currentList.add(it)
        if (numberOfImages == 1) {
            return currentList
        }
        distributeImages(width, height, padding, (numberOfImages - 1), currentList)
    }

    return currentList
}

@ExcludeGenerated
private fun findNewPlace(width: Int, height: Int, padding: Int, currentList: ArrayList<Point>): Point? {
    val rnd = Random(System.currentTimeMillis())

    var iterations = 0
    while (iterations < 3000) {
        iterations += 1
        // Width and height must each exceed twice the padding, or nextInt throws. Each coordinate
        // stays at least padding away from the low edge and more than padding below the high one.
        val x = rnd.nextInt(padding, width - padding)
        val y = rnd.nextInt(padding, height - padding)

        // A candidate is rejected if it lies closer than padding to any placed point. With padding
        // 10 and a point at (50,50), the candidate (56,58) is exactly 10 away and is accepted.
        val hasIntersect = currentList.firstOrNull { point ->
            sqrt((point.x - x).toDouble().pow(2) + (point.y - y).toDouble().pow(2)) < padding
        }
        if (hasIntersect == null) {
            return Point(x, y)
        }
    }

    // No free place found
    return null
}

/**
 * Get drawable for a drawable id.
 */
@ExcludeGenerated
fun Context.getBitmapFromVectorDrawable(drawableId: Int): Drawable? {
    val drawable = ContextCompat.getDrawable(this, drawableId) ?: return null
    // Throws if the drawable has no positive intrinsic size. The drawable is drawn into the bitmap
    // with its bounds set to that size, and the drawable itself is returned.
    val bitmap =
        Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888) ?: return null
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return drawable
}

val Float.dp: Int
    get() {
        // Multiplies by the system density and truncates: 16f at density 2.75 gives 44.
        return (this * Resources.getSystem().displayMetrics.density).toInt()
    }

val Float.px: Int
    get() {
        // Divides by the system density and truncates: 100f at density 2.75 gives 36.
        return (this / Resources.getSystem().displayMetrics.density).toInt()
    }

val Int.dp: Int
    get() {
        return (this * Resources.getSystem().displayMetrics.density).toInt()
    }

val Int.px: Int
    get() {
        return (this / Resources.getSystem().displayMetrics.density).toInt()
    }

@ExcludeGenerated
fun View.hide(visibility: Int = View.GONE) {
    this.visibility = visibility
}

@ExcludeGenerated
fun isDarkMode(context: Context): Boolean {
    return (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}

@ExcludeGenerated
fun ImageView.setImageDrawableWithAnimation(newDrawable: Drawable, durationMillis: Int = 300) {
    val currentDrawable = drawable
    if (currentDrawable == null) {
        setImageDrawable(newDrawable)
    } else {
        // The view then holds the TransitionDrawable itself, so a later call fades from it as the
        // first layer.
        val transitionDrawable = TransitionDrawable(arrayOf(currentDrawable, newDrawable))
        transitionDrawable.isCrossFadeEnabled = true
        setImageDrawable(transitionDrawable)
        transitionDrawable.startTransition(durationMillis)
    }
}

@ExcludeGenerated
fun View.show() {
    this.visibility = View.VISIBLE
}

/**
 * This many dp in pixels, at the screen's density.
 */
fun Int.getDp(): Float = this * Resources.getSystem().displayMetrics.density
