/*
 * A camera test's screen region with its bounds, pass flag, icon and view, checked against passed
 * items.
 */
package com.syneto.piceamobilesdk.diagnostics.camera

import android.graphics.Rect
import android.widget.ImageView

import androidx.annotation.Keep

@Keep
interface TestableArea<T : Any> {
    val area: Rect
    var isPassed: Boolean
    val iconActive: Int
    val imageView: ImageView

    fun check(passed: List<T>?): Boolean
}
