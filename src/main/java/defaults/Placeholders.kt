package defaults

import bg.telenor.mytelenor.R

/**
 * Drawables shown while a remote image loads or when it fails.
 */
object Placeholders {
    val defaultImage = R.drawable.placeholder_image
}
