/*
 * Each avatar size maps to one spacing-token diameter.
 */
package app.avatar

import androidx.compose.ui.unit.Dp
import app.theme2.SpacingTokens

/**
 * Avatar diameters.
 */
enum class AvatarSize(val size: Dp) {
    L(SpacingTokens.huge)
}
