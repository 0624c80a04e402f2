package garlerel

import bg.telenor.mytelenor.R
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.garlerel.GarleRelResponse
import app.garlerel.toUiIcons
import app.ui.models.HeaderIcon
import app.core.ResponseWrapper
import basecompose.BaseComposableFragment
import basecompose.BaseViewModel
import tordaren.GarleRelScreen
import bg.telenor.mytelenor.activities.MainActivity
import bg.telenor.mytelenor.ws.beans.SimpleActionItem
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import app.nodata.NoDataViewContent
import app.core2.PageNavigator

/**
 * Composable screen for the interim bill shortcuts.
 */
class GarleRelFragment : BaseComposableFragment() {

    /**
     * Built on first access; createViewModel calls requireActivity, so that access must happen
     * while the fragment is attached.
     */
    private val garleRelViewModel: GarleRelViewModel by lazy {
        createViewModel()
    }

    private var headerIcons: List<HeaderIcon> = emptyList()

    private fun createViewModel(): GarleRelViewModel {
        val repository = GarleRelRepository(requireActivity())
        return GarleRelViewModel(repository)
    }



    /**
     * Reloads the data every time this fragment is shown as the root.
     */
    override fun onRootFragmentDisplayed() {
        super.onRootFragmentDisplayed()
        onPrepareData()
    }

    /**
     * Returns the screen name, or null when no context is attached.
     */
    override fun getScreenName(): String? {
        return context?.getString(R.string.screen_bill_interim)
    }

    /**
     * Renders the content of the screen using Jetpack Compose.
     * Handles state management and connects the UI to the ViewModel.
     */
    @Composable
    override fun renderContent() {
        val state by garleRelViewModel.state.collectAsStateWithLifecycle()
        val errorMessage = stringResource(R.string.please_try_again_later)

        when (val response = state.response) {
            is ResponseWrapper.Success -> {
                val responseData = response.response as? GarleRelResponse
                // Assigned during composition and reset on every Success recomposition; a missing
                // result or icon list yields no header icons. It must be set before
                // updateActivityHeader, which reads it through getMenuItems.
                headerIcons = responseData?.result?.headerIcons?.toUiIcons() ?: emptyList()

                // Refresh the activity header if this screen is the one currently shown
                (activity as MainActivity?)?.let {
                    // Only refreshes the header when this fragment is the current one, so another
                    // screen's header is left untouched.
                    if (it.getCurrentFragment() is GarleRelFragment) {
                        updateActivityHeader()
                    }
                }

                // This Composable actually draws the Shortcut list
                GarleRelScreen(
                    cardList = responseData?.result?.interimBillShortcuts,
                    systemNotification = responseData?.result?.systemNotification,
                    onCardClicked = { openService(it) },
                    onSystemNotificationClicked = { openService(it) }
                )
            }

            is ResponseWrapper.BackendError -> {
                // With no status response nothing is drawn; a null or empty message falls back to
                // the generic retry text.
                response.statusResponse?.let { statusResponse ->
                    val reason = statusResponse.message.takeIf { !it.isNullOrEmpty() } ?: errorMessage
                    NoDataViewContent(reason)
                }
            }

            is ResponseWrapper.Fail -> {
                // Same fallback as above: no failure object draws nothing, and an empty message
                // shows the generic text.
                response.webRequestFailure?.let { webRequestFailure ->
                    val reason = webRequestFailure.message.takeIf { it.isNullOrEmpty().not() } ?: errorMessage
                    NoDataViewContent(reason)
                }
            }
            // Any other state renders nothing
            else -> Unit
        }
    }

    /**
     * Defines the header menu items.
     */
    override fun getMenuItems(): List<HeaderIcon> {
        // Hands out a new list, so callers cannot alter the stored icons.
        return headerIcons.toMutableList()
    }

    /**
     * Specifies the title for the fragment's header.
     * For this screen, it returns null.
     */
    override fun getTitle(): String? {
        return null
    }


    override fun getViewModel(): BaseViewModel = garleRelViewModel
    /**
     * Fetches the data required by the screen.
     */
    override fun onPrepareData() {
        garleRelViewModel.loadData()
    }

    /**
     * Determines whether the bottom navigation bar should be hidden for this fragment.
     */
    override fun isBottomNavHidden(): Boolean {
        val accountInfo = customerManager.getUserProfile()
        // Null account info keeps the bottom navigation visible.
        return accountInfo != null && accountInfo.isAllowImpersonate
    }

    /**
     * Handles the logic for opening a specific service or screen.
     * It prepares the navigation parameters and navigates to the desired destination.
     *
     * @param item The DaldaVexAction containing the target action and type.
     */
    private fun openService(item: DaldaVexAction) {
        val simpleActionItem = SimpleActionItem(
            item.type,
            item.action
        )
        // Passes the null title from getTitle and may pass a null activity.
        PageNavigator.navigateWithParam(
            activity as MainActivity?,
            simpleActionItem,
            getTitle()
        )
    }
}
