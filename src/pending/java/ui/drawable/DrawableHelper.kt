/*
 * Drawable helpers: a lazily created main-looper Handler and a drawable's intrinsic size as a
 * Long.
 */
package ui.drawable

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import m1.k_2
import m1.l_2

/**
 * NONE mode takes no lock, so concurrent first access could create more than one Handler.
 */
internal val MAIN_HANDLER: Handler by lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }

internal val Drawable.intrinsicSize: Long
    get() = if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
        l_2.a(intrinsicWidth.toFloat(), intrinsicHeight.toFloat())
    } else {
        k_2.a.a()
    }
