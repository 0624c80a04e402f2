/*
 * Shows the additional menu as a list with an optional header and turns its clicks into
 * navigation. onCreateView gets MoreMenuViewModel from a factory tied to the menu repository,
 * subscribes to its three LiveData streams and attaches MenuAdapter. The request itself starts
 * only when the screen is prepared or shown as root. Each response goes through handleMenuState,
 * which either fills the header, title icons and list or swaps in the no-data view. Item and
 * header clicks go to the view model, which echoes them back to open a page or toggle a dropdown
 * row.
 */
package moremenu

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsTracker
import app.core.ResponseWrapper
import app.core2.AppUtils
import app.core2.PageNavigator
import app.databinding.ListNoDataBinding
import errors.ApiError
import unnamed.ViewModelFactory
import app.menu.MenuAdapter
import app.ui.common.EventObserver
import app.ui.models.AdditionalMenu
import app.ui.models.FocusGroupItem
import app.ui.models.HeaderIcon
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.activities.MainActivity
import app.web.FragmentCallback
import bg.telenor.mytelenor.fragments.BaseFragment
import bg.telenor.mytelenor.ws.beans.AdditionalMenusResponse
import bg.telenor.mytelenor.ws.beans.SimpleActionItem
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction
import com.squareup.picasso.Picasso

class MoreMenuFragment : BaseFragment(), MenuAdapter.ItemClickListener {

    private lateinit var binding: ListNoDataBinding
    private lateinit var adapter: MenuAdapter
    private lateinit var viewModel: MoreMenuViewModel
    private var screenName: String = ""
    private var headerIcons: List<HeaderIcon> = emptyList()
    private var dropDownPosition: Int? = null

    companion object {
        private const val SELECT_MORE_MENU = "more_menu"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host activity must implement FragmentCallback; any other activity makes
            // attaching fail with a ClassCastException naming it.
            navigationListener = activity as FragmentCallback
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement CustomFragmentManager")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstance: Bundle?
    ): View {
        binding = ListNoDataBinding.bind(inflater.inflate(
            R.layout.list_no_data,
            container,
            false
        ))
        // Get the ViewModel.
        val factory = ViewModelFactory.forMenuRepository(activity)
        // Scoped to this fragment, so the view model and its click and dropdown LiveData outlive
        // view recreation.
        viewModel = ViewModelProvider(this, factory).get(MoreMenuViewModel::class.java)
        binding.lifecycleOwner = this
        binding.setPresenter(viewModel)

        // Observers fire only once the view lifecycle is started, which is after setupRecyclerView
        // has assigned adapter, so handleMenuState and toggleDropdown can use it.
        bindViewModel()
        setupRecyclerView()

        return binding.root
    }

    override fun onRootFragmentDisplayed() {
        onPrepareData()
    }

    override fun onPrepareData() {
        // Until onCreateView has created the view model, the call is skipped instead of throwing
        // on the uninitialized lateinit.
        if (::viewModel.isInitialized) viewModel.callMenuItemsRequest()
    }

    /**
     * Bottom navigation is hidden when impersonation is allowed
     */
    override fun isBottomNavHidden(): Boolean {
        // A missing profile counts as not allowed, so the bar stays shown.
        return customerManager.userProfile?.isAllowImpersonate ?: false
    }

    fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = MenuAdapter(this)
        binding.recyclerView.adapter = adapter
    }

    override fun getScreenName(): String? {
        return context?.getString(R.string.menu_title)
    }

    override fun getMenuItems(): List<HeaderIcon> {
        return headerIcons.toList()
    }

    override fun getTitle(): String? {
        return null
    }

    override fun onItemSelected(menuItem: AdditionalMenu, position: Int) {
        dropDownPosition = position
        viewModel.selectDropdownItem(menuItem)
    }

    override fun onActionClick(
        page: SimpleActionItem?,
        text: String?,
        section: String?,
        isStandalone: Boolean
    ) {
        val bundle = Bundle()
        // When isStandalone is true the click is logged under "stand_alone" instead of the given section.
        bundle.putString("section", if (isStandalone) "stand_alone" else section)
        bundle.putString("name", text)
        AnalyticsTracker.logClickEventWithBundle(SELECT_MORE_MENU, bundle)
        // With no page, only the click is logged and nothing opens.
        page?.let { viewModel.selectPage(it) }
    }

    private fun bindHeader(focusGroup: FocusGroupItem) {
        val header = binding.headerSection
        var isVisible = false

        // Image, title and subtitle are each applied only when non-null and non-empty, and any one
        // of them makes the section visible; e.g. img "", title "A" and subtitle null show just
        // the title.
        focusGroup.img.takeIf { it?.isNotEmpty() == true }?.let {
            isVisible = true
            Picasso
                .get()
                .load(AppUtils.buildContentUrl(context, it))
                .placeholder(R.drawable.splash_logo_scale)
                .error(R.drawable.splash_logo_scale)
                .into(header.imageView)
        }

        focusGroup.title.takeIf { it?.isNotEmpty() == true }?.let {
            isVisible = true
            header.titleText.text = it
        }

        focusGroup.subtitle.takeIf { it?.isNotEmpty() == true }?.let {
            isVisible = true
            header.subtitleText.text = it
        }

        header.root.visibility = if (isVisible) View.VISIBLE else View.GONE

        // Without an action item no listener is attached, so the header is not clickable.
        focusGroup.actionItem?.let {
            header.root.setOnClickListener { view -> onHeaderClick(focusGroup, it, view) }
        }
    }

    private fun onHeaderClick(focusGroup: FocusGroupItem, action: DaldaVexAction, view: View) {
        val bundle = Bundle()
        bundle.putString("section", "stand_alone")
        bundle.putString("name", focusGroup.title)
        AnalyticsTracker.logClickEventWithBundle(SELECT_MORE_MENU, bundle)

        // The header action becomes a SimpleActionItem routed through the view model, so it
        // reaches openPage the same way list clicks do.
        val item = SimpleActionItem(action.type, action.action)
        viewModel.selectPage(item)
    }

    private fun bindViewModel() {
        viewModel.menuItemsData.observe(viewLifecycleOwner, Observer(::handleMenuState))
        viewModel.onItemClicked.observe(viewLifecycleOwner, EventObserver { openPage(it) })
        viewModel.expandCollapseDropdown.observe(viewLifecycleOwner, Observer(::toggleDropdown))
    }

    private fun handleMenuState(state: ResponseWrapper<AdditionalMenusResponse>) {
        // Only a BackendError that carries a status response changes the screen, while a Fail
        // always shows the generic menu error text.
        when (state) {
            is ResponseWrapper.Success -> {
                val response = state.response
                // A success with no payload is shown as the generic error message.
                if (response == null || response.additionalMenusResult == null) {
                    showStatus(null)
                    return
                } else if (response.isFromCache && adapter.itemCount != 0) {
                    return
                }

                val result = response.additionalMenusResult

                result.focusGroup?.let { bindHeader(it) }

                screenName = result.screenName
                headerIcons = result.headerIcons.orEmpty()

                // Title and header icons go to the activity only while this fragment is its
                // current one, so a late response does not retitle another screen.
                if ((activity as MainActivity?)?.currentFragment is MoreMenuFragment) {
                    updateActivityTitle()
                    updateActivityHeader()
                }

                // A failed request before this one left the list hidden behind the no-data view.
                binding.noDataView.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                adapter.submitList(result.additionalMenus)
            }
            is ResponseWrapper.BackendError -> state.statusResponse?.let(::showStatus)
            is ResponseWrapper.Fail -> showStatus(ApiError.fromStatusText(getString(R.string.errorGetMenuTitle)))
        }
    }

    private fun openPage(page: SimpleActionItem) {
        // getTitle always returns null, so no title from this screen is passed along.
        PageNavigator.navigateWithParam(activity as MainActivity?, page, getTitle())
    }

    private fun toggleDropdown(menuItem: AdditionalMenu){
        menuItem.isExpanded = !menuItem.isExpanded
        // A position recorded by onItemSelected refreshes just that row; without one the whole
        // list is rebound.
        if(dropDownPosition != null){
            adapter.notifyItemChanged(dropDownPosition!!)
        }else{
            adapter.notifyDataSetChanged()
        }
    }

    private fun showStatus(error: ApiError?) {
        val message = error?.text
        // An empty or missing error text falls back to the generic menu error, so the no-data view
        // never shows a blank message.
        if (message?.isNotEmpty() == true) {
            binding.noDataView.setNoDataMessage(message)
        } else {
            binding.noDataView.setNoDataMessage(getString(R.string.errorGetMenuTitle))
        }
        binding.noDataView.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
    }
}
