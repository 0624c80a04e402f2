/*
 * Holds one share target's label, icon and package, each optional.
 */
package share

import android.graphics.drawable.Drawable

data class ShareAppItem(
    val name: String? = null,
    val drawable: Drawable? = null,
    val packageName: String? = null
)
