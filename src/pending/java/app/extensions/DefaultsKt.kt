package app.extensions

import app.insets.InsetFactory
import app.insets.Insets2
import app.theme2.SpacingTokens

// True when both top sides use the "none" spacing and neither bottom side does.
fun Insets2.isAllDefault(): Boolean {
    // Each side is compared with == against this newly created inset.
    val defaultSpace = InsetFactory.create(SpacingTokens.none)

    return this.topStart == defaultSpace
        && this.topEnd == defaultSpace
        && this.bottomEnd != defaultSpace
        && this.bottomStart != defaultSpace
}
