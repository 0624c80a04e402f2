/*
 * Pre-login drawer with an optional title and optional list of items.
 */
package app.prelogin

data class PreLoginDrawer(
    val title: String?,
    val items: List<DrawerItem>?
)
