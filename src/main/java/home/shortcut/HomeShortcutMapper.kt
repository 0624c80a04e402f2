/*
 * Maps shortcut items to holders one-to-one, keeping the list order.
 */
package home.shortcut

import home.ShortcutItem

fun ShortcutItem.toShortcutHolder(): HomeShortcutHolder {
    // A null title becomes an empty string because the holder's title is non-null.
    return HomeShortcutHolder(title = data.title.orEmpty(),
            titleColor = data.titleColor,
            image = data.image,
            actionItem = actionItem)
}

fun List<ShortcutItem>.toShortcutHolders(): List<HomeShortcutHolder> {
    return map { it.toShortcutHolder() }
}
