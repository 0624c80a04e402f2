/*
 * Converts dip values to pixels by multiplying them by the screen's display density.
 */
package com.syneto.piceamobilesdk.common.widget.scratchcard.util

import android.content.Context

object ScratchCardUtils {
    fun dipToPx(context: Context, value: Float): Float {
        return context.resources.displayMetrics.density * value
    }
}
