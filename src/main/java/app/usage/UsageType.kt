/*
 * Maps a type string to an icon, an unlimited-text string resource and two colors; no entry
 * overrides the colors, so every type uses palette navy blue and dark red.
 */
package app.usage

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import app.theme2.ColorPalette
import bg.telenor.mytelenor.R

enum class UsageType(val type: String, @DrawableRes val icon: Int, @StringRes val unlimitedText: Int, val fullColor: Color = ColorPalette.primaryNavyBlue, val exhaustColor: Color = ColorPalette.alertDarkRed) {
    VOICE("voice", R.drawable.voice, R.string.usage_type_minutes),
    DATA("data", R.drawable.data, R.string.usage_type_data),
    MESSAGE("message", R.drawable.message, R.string.usage_type_messages);

    companion object {
        /**
         * Scans entries in declaration order and returns the first whose type equals the argument
         * exactly, case included; any unmatched string falls back to defaultValue, e.g. "sms"
         * yields VOICE.
         */
        fun findByType(type: String, defaultValue: UsageType = VOICE) =
            values()
                .firstOrNull { it.type == type } ?: defaultValue
    }
}
