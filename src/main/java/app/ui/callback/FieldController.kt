package app.ui.callback

/**
 * The host's app bar and bottom blur, shown and hidden on behalf of the screen whose controller id
 * is passed; headerFooterControllerId is the id of the screen that changed them last.
 */
interface FieldController {

    fun hideAppBar(controllerId: String)

    fun hideBottomBlur(controllerId: String)

    val isAppBarVisible: Boolean

    fun showBottomBlur(controllerId: String)
    val headerFooterControllerId: String

    val isBottomBlurVisible: Boolean

    fun showAppBar(controllerId: String)
}
