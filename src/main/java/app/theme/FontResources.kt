package app.theme

import bg.telenor.mytelenor.R

/**
 * The font files of the app's family. The medium weight has no file of its own and uses the regular one.
 */
object FontResources {
    val regularRes = R.font.font_regular
    val mediumRes = R.font.font_regular
    val boldRes = R.font.font_bold
}
