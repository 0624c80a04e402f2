/*
 * Screen that lists offers. When its view is created it builds the adapter, starts observing the
 * view model, then asks for a load; it loads again each time it is shown as the root fragment.
 * Each result switches between two states, the offer list or a no-data message, by toggling which
 * view is visible. A successful load also stores the screen name and header icons, and refreshes
 * the activity header only when this fragment is the current one. Tapping an offer logs an
 * analytics click with its campaign name, then navigates if the offer has an action.
 */
package offers

import app.analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.activities.MainActivity
import bg.telenor.mytelenor.fragments.BaseFragment
import bg.telenor.mytelenor.ws.beans.SimpleActionItem
import app.web.FragmentCallback
import app.core.ResponseWrapper
import app.databinding.ScrollNoDataBinding
import errors.ApiError
import app.ui.models.HeaderIcon
import app.core2.PageNavigator
import unnamed.ViewModelFactory

class OffersFragment : BaseFragment() {

    private lateinit var binding: ScrollNoDataBinding
    private lateinit var adapter: OfferAdapter
    private val viewModel: OffersViewModel by viewModels {
        ViewModelFactory.forOffersLoader(activity)
    }

    private var screenName: String = ""
    private var headerIcons: List<HeaderIcon> = emptyList()
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Casting during attach makes a host activity that does not implement FragmentCallback
        // fail at once with a descriptive message.
        try {
            navigationListener = activity as FragmentCallback
        } catch (e: ClassCastException) {
            throw ClassCastException("${this.activity} must implement CustomFragmentManager")
        }
    }

    /**
     * Returns a new list, so callers can't change the stored icons.
     */
    override fun getMenuItems() = headerIcons.toList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ScrollNoDataBinding.bind(inflater.inflate(R.layout.scroll_no_data, container, false))
        // The adapter must exist before observing starts, because showOffers submits the list to
        // it.
        setupRecyclerView()
        observeViewModel()
        onPrepareData()
        return binding.root
    }

    override fun getScreenName() = context?.getString(R.string.firebase_analytics_screen_name_offers)

    override fun onPrepareData() {
        viewModel.loadOffers()
    }

    /**
     * Reloads each time this fragment becomes the visible root, so returning to the screen
     * refreshes the offers.
     */
    override fun onRootFragmentDisplayed() {
        super.onRootFragmentDisplayed()
        onPrepareData()
    }

    override fun getTitle(): String? = null

    private fun setupRecyclerView() {
        adapter = OfferAdapter { offer ->
            AnalyticsTracker.logClickEventWithBundle(
                "offers_screen",
                Bundle().apply {
                    putString("campaign_name", offer.analyticsName)
                },
            )
            // Offers without an action item only log the click.
            offer.actionItem?.let { daldaVexAction ->
                PageNavigator.navigateWithParam(
                    activity as MainActivity?,
                    SimpleActionItem(daldaVexAction.type, daldaVexAction.action),
                    title,
                )
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
    }

    private fun observeViewModel() {
        // A BackendError with a null statusResponse leaves the current views unchanged.
        viewModel.offers.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ResponseWrapper.Success<OffersResponse> -> {
                    // A missing response or an empty offers list is treated like an error:
                    // showError(null) shows the default no-service message.
                    result.response
                        ?.takeIf { !it.data?.offers.isNullOrEmpty() }
                        ?.let { showOffers(it) }
                        ?: showError(null)
                }

                is ResponseWrapper.BackendError ->
                    result.statusResponse?.let { showError(it) }
                is ResponseWrapper.Fail ->
                    showError(ApiError.fromMessage(getString(R.string.information_no_service)))
            }
        }
    }

    private fun showOffers(response: OffersResponse) {
        binding.noDataView.isVisible = false
        binding.recyclerView.isVisible = true

        screenName = response.data?.screenName.orEmpty()
        headerIcons = response.data?.headerIcons.orEmpty()

        // The header is refreshed only when this fragment is the activity's current one, so a load
        // that finishes in the background does not change another screen's header.
        if ((activity as MainActivity?)?.currentFragment is OffersFragment) {
            updateActivityHeader()
        }

        adapter.submitList(response.data.offers)
    }

    private fun showError(error: ApiError?) {
        // A null or empty error message falls back to the no-service string.
        binding.noDataView.setNoDataMessage(error?.message.orEmpty().takeIf { it.isNotEmpty() } ?: getString(R.string.information_no_service))

        binding.noDataView.isVisible = true
        binding.recyclerView.isVisible = false
    }

    override fun isBottomNavHidden(): Boolean {
        // Bottom navigation is hidden only when a profile is loaded and it allows impersonation;
        // with no profile the navigation stays visible.
        val userProfile = customerManager.getUserProfile()
        return userProfile != null && userProfile.isAllowImpersonate
    }
}
