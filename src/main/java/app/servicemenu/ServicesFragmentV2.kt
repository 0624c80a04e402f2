/*
 * Hosts the services menu as a Compose fragment backed by a ServicesViewModel built lazily from
 * the host activity. Rendering collects view model state, copies header icons from a successful
 * static section into the fragment, and hands state plus callbacks to ServicesScreen. Visibility
 * hints and root-display events forward visibility to the view model, and each root display also
 * requests fresh data.
 */
package app.servicemenu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.core.ResponseWrapper
import app.core2.PageNavigator
import servicemenu.data.ServicesRepositoryImpl
import app.ui.models.HeaderIcon
import basecompose.BaseComposableFragment
import basecompose.BaseViewModel
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.activities.MainActivity
import bg.telenor.mytelenor.ws.beans.SimpleActionItem
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import services.ServicesAction

class ServicesFragmentV2() : BaseComposableFragment() {

    /**
     * Built on first access because createViewModel calls requireActivity, which throws if the
     * fragment is not attached.
     */
    private val viewModel by lazy {
        createViewModel(this)
    }

    /**
     * The setter refreshes the activity title and header only when this fragment is the activity's
     * current one, so an instance in the background does not overwrite another screen's header.
     */
    private var headerIcons = listOf<HeaderIcon>()
        set(value) {
            field = value
            if ((activity as MainActivity?)?.getCurrentFragment() is ServicesFragmentV2) {
                updateActivityTitle()
                updateActivityHeader()
            }
        }

    override fun getViewModel(): BaseViewModel = viewModel

    @Composable
    override fun renderContent() {
        // Each recomposition that sees a successful static section with header icons reassigns
        // headerIcons, which runs the setter's header refresh again.
        val stateValue by viewModel.state.collectAsStateWithLifecycle()

        (stateValue.staticServicesSectionDataWrapper as? ResponseWrapper.Success)?.response?.headerIcons?.let { headerIcons = it }

        ServicesScreen(
            state = stateValue,
            onActionItem = ::navigateToNextScreen,
            onSubmitAction = { viewModel.submitAction(it) },
        )
    }

    override fun onPrepareData() {
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        when {
            activity == null -> {
                return
            }

            else -> {
                viewModel.setVisibleToUser(isVisibleToUser)

            }
        }
    }

    override fun onRootFragmentDisplayed() {
        super.onRootFragmentDisplayed()

        // Same guard as above; with an activity, each display marks the screen visible to the user
        // and fetches fresh data.
        if (activity == null) {
            return
        }

        viewModel.setVisibleToUser(true)
        viewModel.submitAction(ServicesAction.FetchScreenData)
    }

    override fun isBottomNavHidden(): Boolean {
        // Hidden only when a profile exists and its impersonation flag is true; a missing profile
        // or null flag keeps the bar shown.
        return customerManager.getUserProfile()?.isAllowImpersonate == true
    }

    override fun getTitle(): String {
        return ""
    }

    override fun getMenuItems(): List<HeaderIcon> {
        return headerIcons.toList()
    }

    override fun getScreenName(): String {
        return getString(R.string.menu_3)
    }

    private fun navigateToNextScreen(action: DaldaVexAction?) {
        // A null action still navigates, with null type and action in the SimpleActionItem and the
        // fragment title passed along.
        PageNavigator.navigateWithParam(
            (activity as MainActivity?),
            SimpleActionItem(
                action?.type,
                action?.action
            ),
            title
        )
    }

    companion object {
        private fun createViewModel(fragment: ServicesFragmentV2): ServicesViewModel {
            val activity = fragment.requireActivity()
            return ServicesViewModel(ServicesRepositoryImpl(activity))
        }
    }

}
