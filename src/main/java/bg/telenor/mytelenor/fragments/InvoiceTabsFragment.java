package bg.telenor.mytelenor.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.ws.beans.AccountInfoResponse;
import bg.telenor.mytelenor.ws.beans.daldaVex.TabTitle;

import com.google.android.material.tabs.TabLayout;

import app.core2.CustomerManager;
import app.core2.TabStyler;
import app.ui.models.HeaderIcon;
import app.model2.InvoiceTab;
import app.ui.LoadingOverlay;
import app.dashboard.OrElseSupplier;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Invoice Tabs Fragment class enables user to switch between Current & Invoice History pages.
 */
public class InvoiceTabsFragment extends BaseFragment implements InvoiceDetailsFragment.ResponseListener {

    /**
     * Mark if the fragment is already visible.
     */
    private static final AtomicBoolean isFragmentVisible = new AtomicBoolean(false);

    /**
     * Invoice details fragment used to display Current tab content.
     */
    private InvoiceDetailsFragment currentInvoiceFragment;

    /**
     * Invoice details fragment used to display Invoice History tab content.
     */
    private InvoiceDetailsFragment historyInvoiceFragment;

    /**
     * Tab layout.
     */
    private TabLayout tabLayout;

    /**
     * Container
     */
    private FrameLayout frameLayout;

    /**
     * Tab to switch.
     */
    private InvoiceTab tabToSwitch;

    /**
     * Screen name
     */
    private String screenName;

    /**
     * Set by InvoiceTabsFragmentInjector and read only by isBottomNavHidden().
     */
    protected CustomerManager invoiceTabsCustomerManager;

    /**
     * Class constructor.
     */
    public InvoiceTabsFragment() {
        // Injection runs in the constructor, so invoiceTabsCustomerManager is set before any
        // lifecycle callback.
        BaseApplication.getInstance().getBaseComponent()
                .inject(this);
    }

    /**
     * Collection of supported headerIcons.
     */
    private List<HeaderIcon> headerIcons = new LinkedList<>();

    /**
     * Tab select listener.
     */
    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // A user selection always passes refresh true, which builds a new child fragment for
            // the tab.
            switchTab(tab, true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Switch tab depending on tab instance.
     *
     * @param tab     - Current tab.
     * @param refresh - TRUE, refresh the current fragment content. Otherwise false.
     */
    private void switchTab(TabLayout.Tab tab, boolean refresh) {

        InvoiceDetailsFragment fragment = null;

        // A position matching neither tab index leaves fragment null. In that case nothing is
        // shown, and tabToSwitch and rootDisplayed keep their old values.
        if (tab.getPosition() == InvoiceTab.CURRENT_INVOICE.getIndex()) {
            fragment = getOrCreateCurrentInvoiceFragment(refresh);
            tabToSwitch = InvoiceTab.CURRENT_INVOICE;
            rootDisplayed = true;
        } else if (tab.getPosition() == InvoiceTab.HISTORY_INVOICE.getIndex()) {
            fragment = getOrCreateHistoryInvoiceFragment(refresh);
            tabToSwitch = InvoiceTab.HISTORY_INVOICE;
            rootDisplayed = false;
        }

        if (fragment != null) {
            showFragment(fragment);
            LoadingOverlay.hide(getContext(), frameLayout);
        }
    }

    /**
     * Creates new instance of the class.
     *
     * @return instance.
     */
    public static InvoiceTabsFragment newInstance() {
        return new InvoiceTabsFragment();
    }

    /**
     * Bind the layout views.
     *
     * @param view - Used to find the views.
     */
    private void bindViews(final View view) {
        tabLayout = view.findViewById(R.id.invoice_tabs);
        frameLayout = view.findViewById(R.id.invoice_container);
    }

    /**
     * Select a pending tab if any.
     */
    private void selectPendingTab() {
        // The flag is static and is true only between onResume and onPause of an instance.
        if (InvoiceTabsFragment.isFragmentShowing() && tabLayout != null) {
            selectTab(tabToSwitch);
        }
    }

    /**
     * Obtains the state of the fragment, showing or not showing.
     *
     * @return the state of the fragment, showing or not showing.
     */
    public static boolean isFragmentShowing() {
        return isFragmentVisible.get();
    }

    /**
     * Display fragment provided as parameter.
     *
     * @param fragment - The fragment to be displayed.
     */
    private void showFragment(Fragment fragment) {

        // commit() throws IllegalStateException once the activity has saved its state, so the
        // replace is only done while the activity is at least RESUMED. Otherwise it is dropped,
        // not deferred.
        if (getActivity() != null && getActivity().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager()
                    .beginTransaction();
            fragmentTransaction.replace(R.id.invoice_container, fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Sets a listener for the current and history tabs on which the user can change a fragment.
     */
    private void setupTabListener() {
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }


    /**
     * Selects the tab provided as parameter.
     *
     * @param tab - The item to be selected.
     */
    private void selectTab(InvoiceTab tab) {

        int selectedTabIndex = tab.getIndex();

        // A negative index selects nothing.
        if (selectedTabIndex >= 0) {
            TabLayout.Tab tabItem = tabLayout.getTabAt(selectedTabIndex);

            // TabLayout reports a reselect, not onTabSelected, for the tab that is already
            // selected. So switchTab is called directly here, with refresh false, to reuse the
            // existing child fragment.
            if (selectedTabIndex == tabLayout.getSelectedTabPosition()) {
                switchTab(tabItem, false);
            } else {
                // getTabAt returns null for an index outside the existing tabs.
                if (tabItem != null) {
                    tabItem.select();
                }
            }
        }
    }

    /**
     * Get the header icons.
     *
     * @return the list of header icons.
     */
    @Override
    public List<HeaderIcon> getMenuItems() {
        return headerIcons;
    }

    /**
     * Update tabs and {@link MainActivity} header title
     *
     * @param titles      localized tab titles
     * @param screenName  screen name
     * @param headerIcons header icons
     */
    @Override
    public void onDaldaVexLoaded(final List<TabTitle> titles, String screenName,
                  final List<HeaderIcon> headerIcons) {
        // Titles are applied only when exactly two arrive, one per tab. The typeface is reapplied
        // after the text changes.
        if (titles != null && titles.size() == 2 && tabLayout != null) {
            // This throws if the layout holds fewer than two tabs.
            Objects.requireNonNull(tabLayout.getTabAt(0)).setText(titles.get(0).getTitle());
            Objects.requireNonNull(tabLayout.getTabAt(1)).setText(titles.get(1).getTitle());

            TabStyler.applyTabTypeface(getContext(), tabLayout);
        }

        this.screenName = screenName;
        // A null headerIcons argument is replaced with an empty list, so getMenuItems() never
        // returns null.
        this.headerIcons = OrElseSupplier.orGet(headerIcons, LinkedList::new);
        // The header is updated only while this fragment is the current one. requireActivity()
        // throws if the fragment is not attached, and the cast requires a MainActivity host.
        if (((MainActivity) requireActivity()).getCurrentFragment() instanceof InvoiceTabsFragment) {
            updateActivityTitle();
            updateActivityHeader();
        }
    }

    @Override
    public String getTitle() {
        if (getActivity() == null) {
            return "";
        }

        // An empty or null screen name falls back to the menu title.
        return TextUtils.isEmpty(screenName) ? getString(R.string.menu_invoice) : screenName;
    }

    public boolean usesCustomTitle() {
        return true;
    }

    @Override
    public boolean isBottomNavHidden() {
        final AccountInfoResponse.AccountInfo userProfile = this.invoiceTabsCustomerManager.getUserProfile();
        return (userProfile != null && userProfile.isAllowImpersonate());
    }

    @Override
    public void onPrepareData() {
        // Intentionally does nothing.
    }

    @Override
    public String getScreenName() {
        // Requires tabToSwitch to be non-null, which onCreateView ensures.
        if (tabToSwitch.equals(InvoiceTab.CURRENT_INVOICE)) {
            return getContext().getString(R.string.analytics_screen_name_invoice);
        } else if (tabToSwitch.equals(InvoiceTab.HISTORY_INVOICE)) {
            return getContext().getString(R.string.analytics_screen_name_invoice_history);
        }

        return getContext().getString(R.string.analytics_screen_name_cost_management);
    }

    /**
     * On Pause
     */
    @Override
    public void onPause() {
        super.onPause();
        isFragmentVisible.set(false);
    }

    /**
     * On resume
     */
    @Override
    public void onResume() {
        super.onResume();
        isFragmentVisible.set(true);
        // Applies a tab requested through setTabToSwitch while the fragment was not resumed.
        selectPendingTab();
    }

    /**
     * On create view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice_tabs, container, false);
        // Views are set up if either shouldLoadContent() passes or the host is MainActivity. The bare
        // view is returned only when both fail.
        if (!shouldLoadContent() && !(getActivity() instanceof MainActivity)) {
            return view;
        }

        bindViews(view);
        setupTabListener();
        TabStyler.applyTabTypeface(getContext(), tabLayout);
        // Defaults to the current invoice tab unless setTabToSwitch ran earlier.
        if (tabToSwitch == null) {
            tabToSwitch = InvoiceTab.CURRENT_INVOICE;
        }

        return view;
    }

    /**
     * Get current invoice fragment.
     */
    public InvoiceDetailsFragment getCurrentInvoiceFragment() {
        return currentInvoiceFragment;
    }

    public InvoiceDetailsFragment getOrCreateCurrentInvoiceFragment(boolean refresh) {
        // With refresh true the instance is always replaced, so an earlier reference from the
        // plain getter no longer matches the shown fragment.
        if (currentInvoiceFragment == null || refresh) {
            currentInvoiceFragment = InvoiceDetailsFragment.newInstance(false, getString(R.string
                    .analytics_screen_name_invoice), this);
        }

        return currentInvoiceFragment;
    }

    /**
     * Get history invoice fragment.
     */
    public InvoiceDetailsFragment getHistoryInvoiceFragment() {
        return historyInvoiceFragment;
    }

    public InvoiceDetailsFragment getOrCreateHistoryInvoiceFragment(boolean refresh) {
        if (historyInvoiceFragment == null || refresh) {
            historyInvoiceFragment = InvoiceDetailsFragment.newInstance(true, getString(R.string
                    .analytics_screen_name_invoice_history), this);
        }

        return historyInvoiceFragment;
    }

    /**
     * Sets the tab to switch.
     *
     * @param tab - The tab to switch.
     */
    public void setTabToSwitch(InvoiceTab tab) {
        // This does not switch tabs by itself. The tab is applied on the next onResume through
        // selectPendingTab.
        tabToSwitch = tab;
    }
}
