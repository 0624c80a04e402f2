/*
 * Hosts a two-tab screen, About and My policy, whose content comes from one TAS status request.
 * When content should load, onCreateView reads the starting tab from the arguments, installs the
 * tab listener and calls onPrepareData. TasStatusRequest asks for the tab in mTabToSwitch, and
 * TasStatusCallback passes the result to applyTasData, which fills titles, stores each tab's
 * content and shows the chosen tab's child fragment. Tab taps rebuild the child from the stored
 * content without a new request, while pull-to-refresh repeats the request with refresh set. The
 * static sIsInitialLoading flag decides whether the server's preselected tab or the user's last
 * tab wins.
 */
package bg.telenor.mytelenor.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.BaseActivity;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.views.NoDataView;
import bg.telenor.mytelenor.ws.beans.daldaVex.TasScreenResponse;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core2.CacheClearer;
import app.core2.ErrorHandler;
import app.core2.TabStyler;
import app.model2.DaldaVexTab;
import app.ws.TelenorApi;

import tasks.ApiTask;

import app.ui.LoadingOverlay;

import about.AboutContent;

import listeners.BackPressHandler;

import policy.PolicyItem;

import app.ui.cashin.SharedCountDownTimer;

public class DaldaVexFragment extends BaseFragment implements BackPressHandler
{
    @BindView(2131363833)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(2131363814)
    TabLayout mTabLayout;

    @BindView(2131362708)
    FrameLayout mFlContent;

    @BindView(2131364104)
    NoDataView mViewNoData;

    TelenorApi daldaVexApi;

    private Unbinder mUnbinder;
    /**
     * Handle of the latest status request; TasStatusRequest writes it and onDestroy cancels it.
     */
    ApiTask<?> mTasStatusAsyncTask;

    ErrorHandler errorHandler;

    /**
     * Static, so every instance shares it: newInstance sets it, initFromArguments and applyTasData
     * read it, and the first applyTasData clears it.
     */
    private static boolean sIsInitialLoading;
    private static AtomicBoolean sIsFragmentVisible = new AtomicBoolean(false);

    private final static String TAB_TO_SHOW_ARGUMENT = "tabToShow";

    /**
     * False while a status request runs; each callback outcome sets it true, so getTitle can tell
     * a load in progress apart from a finished load without a name.
     */
    boolean tasStatusRequestFinished = false;
    private String mScreenName = "";

    private DaldaVexAboutFragment mDaldaVexAboutFragment;
    private DaldaVexPolicyFragment mDaldaVexPolicyFragment;

    private AboutContent mTabAboutContent;
    private List<PolicyItem> mPolicyItems;

    /**
     * Tab the user is on or should return to; it picks the tab name sent with each request and the
     * tab a later applyTasData shows.
     */
    DaldaVexTab mTabToSwitch;

    /**
     * Start tab chosen from the arguments on initial loading; handleBackPressed returns to it.
     */
    private DaldaVexTab mFirstOpenedTab;

    CacheClearer cacheClearer;

    /**
     * Matches the tapped tab's position to About or My policy, rebuilds that child from the stored
     * content and records it in mTabToSwitch. A position that matches neither changes nothing.
     */
    private void onTabSelected(TabLayout.Tab tab)
    {
        BaseFragment targetFragment = null;

        if (tab.getPosition() == DaldaVexTab.ABOUT_TAB.getPosition()) {
            targetFragment = createAboutFragment();
            mTabToSwitch = DaldaVexTab.ABOUT_TAB;

        } else if (tab.getPosition() == DaldaVexTab.MY_POLICY_TAB.getPosition()) {
            targetFragment = createPolicyFragment();
            mTabToSwitch = DaldaVexTab.MY_POLICY_TAB;
        }

        if (targetFragment != null) {
            showTabFragment(targetFragment);
            LoadingOverlay.hide(getContext(), mFlContent);
        }
    }

    private void requestTasStatus(boolean refresh)
    {
        new TasStatusRequest(this, refresh).execute();
    }

    /**
     * Each call makes a new About child from mTabAboutContent and gives it a reference back to
     * this fragment.
     */
    private DaldaVexAboutFragment createAboutFragment()
    {
        mDaldaVexAboutFragment = null;
        mDaldaVexAboutFragment = DaldaVexAboutFragment.newInstance(mTabAboutContent);
        mDaldaVexAboutFragment.setDaldaVexFragment(this);
        return mDaldaVexAboutFragment;
    }

    /**
     * mPolicyItems stays null when no response has carried a policy tab; pull-to-refresh is turned
     * on whenever this tab is built.
     */
    private DaldaVexPolicyFragment createPolicyFragment()
    {
        mDaldaVexAboutFragment = null;
        mDaldaVexPolicyFragment = DaldaVexPolicyFragment.newInstance(mPolicyItems);

        swipeRefreshLayout.setEnabled(true);
        return mDaldaVexPolicyFragment;
    }

    /**
     * The argument picks the start tab only on initial loading: 0 or a missing key gives About,
     * and any other value, such as 1 or -1, gives My policy.
     */
    private void initFromArguments(Bundle bundle)
    {
        if (sIsInitialLoading) {
            DaldaVexTab initialTab;
            if (bundle.getInt(TAB_TO_SHOW_ARGUMENT, 0) == 0) {
                initialTab = DaldaVexTab.ABOUT_TAB;
            } else {
                initialTab = DaldaVexTab.MY_POLICY_TAB;
            }

            mFirstOpenedTab = initialTab;
            mTabToSwitch = initialTab;
        }

        // The listener is installed once per view creation, before the first load starts.
        setupTabListener();
        onPrepareData();
    }


    private void setupTabListener()
    {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The qualified call reaches the fragment's own onTabSelected, not this listener
                // method of the same name.
                DaldaVexFragment.this.onTabSelected(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void injectDependencies()
    {
        BaseApplication.getInstance().getBaseComponent().inject(this);
    }

    /**
     * Called by the swipe listener; it is the only path that sends refresh as true.
     */
    private void reloadTasStatus()
    {
        requestTasStatus(true);
    }

    private void showTabFragment(Fragment fragment)
    {
        // No transaction is made when there is no activity or BaseActivity reports it paused; the
        // container then keeps its previous child and visibility.
        if (getActivity() != null && !((BaseActivity) getActivity()).isPaused()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // replace removes whatever child the content container holds, so only one tab fragment
            // sits there at a time.
            transaction.replace(R.id.flContent, fragment);
            transaction.commit();
            mFlContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the tab choice under the tabToShow key and sets the static flag, so the next
     * initFromArguments and applyTasData treat the load as the first one.
     */
    public static DaldaVexFragment newInstance(int tabToShowRelativeToCurrentPosition) {
        DaldaVexFragment fragment = new DaldaVexFragment();
        Bundle args = new Bundle();
        args.putInt(TAB_TO_SHOW_ARGUMENT, tabToShowRelativeToCurrentPosition);
        fragment.setArguments(args);
        sIsInitialLoading = true;
        return fragment;
    }

    /**
     * Needs the About tab and its config in every response and, when tabs are shown, at least two
     * tab titles. The policy tab is optional, and when it is absent the earlier policy items are
     * kept.
     */
    void applyTasData(TasScreenResponse.TasScreen data)
    {
        mScreenName = data.getScreenName();
        updateActivityTitle();
        mTabAboutContent = data.getTabAbout();

        if (data.getTabPolicy() != null) {
            mPolicyItems = data.getTabPolicy().getPolicyItems();
        }

        mTabLayout.setVisibility(data.getTabAbout().getConfig().isShowTabs() ? View.VISIBLE : View.GONE);

        if (mTabLayout.getVisibility() == View.VISIBLE) {
            mTabLayout.getTabAt(0).setText(data.getTabTitles().get(0).getTitle());
            mTabLayout.getTabAt(1).setText(data.getTabTitles().get(1).getTitle());

            TabStyler.applyTabTypeface(getContext(), mTabLayout);
        }

        DaldaVexTab tabToSelect;
        // On initial loading the server's preselect value wins: tasPolicyTab gives My policy, and
        // any other value or null gives About. Later loads, such as a refresh, keep the tab the
        // user was on.
        if (sIsInitialLoading) {
            tabToSelect = DaldaVexTab.ABOUT_TAB;

            if (data.getPreselectTab() != null) {
                if (data.getPreselectTab().equals("tasPolicyTab")) {
                    tabToSelect = DaldaVexTab.MY_POLICY_TAB;
                }
            }

            sIsInitialLoading = false;
        } else {
            tabToSelect = mTabToSwitch;
        }

        // Any value other than ABOUT_TAB, null included, shows the policy tab.
        if (tabToSelect == DaldaVexTab.ABOUT_TAB) {
            showTabFragment(createAboutFragment());
            selectTab(0);
        } else {
            showTabFragment(createPolicyFragment());
            selectTab(1);
        }
    }

    private void selectTab(int position)
    {
        // An empty TabLayout is skipped; tabs hidden with GONE still exist and are selected.
        if (mTabLayout.getTabCount() > 0) {
            mTabLayout.getTabAt(position).select();
        }
    }

    private void setupRefreshListener() {
        swipeRefreshLayout.setOnRefreshListener(() -> {
            reloadTasStatus();
        });
    }

    /**
     * The callback can call this after the views are unbound, when the field is null.
     */
    void stopRefreshing()
    {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * TabLayout does not report a new selection for a tab that is already selected, so that case
     * calls onTabSelected directly to rebuild the child; otherwise select() lets the listener do
     * it. A null tab does nothing.
     */
    private void reselectTab(DaldaVexTab tabToShow)
    {
        int targetTabPosition = tabToShow != null ? tabToShow.getPosition() : -1;

        if (targetTabPosition >= 0) {
            TabLayout.Tab currentSelectedTab = mTabLayout.getTabAt(targetTabPosition);

            if (targetTabPosition == mTabLayout.getSelectedTabPosition()) {
                onTabSelected(currentSelectedTab);
            } else {
                if (currentSelectedTab != null) {
                    currentSelectedTab.select();
                }
            }
        }
    }

    @Override
    public String getTitle() {
        // While a request runs, an empty name is returned as is; once any outcome arrives, an
        // empty name gives the fixed string.
        if (TextUtils.isEmpty(mScreenName) && tasStatusRequestFinished) {
            return getString(2132020841);
        }
        return mScreenName;
    }

    @Override
    public boolean isRootScreen() {
        return true;
    }

    @Override
    public void onPrepareData() {
        // Reset so the title shows no fallback during this load; refresh is false, so the callback
        // leaves the TAS cache alone.
        tasStatusRequestFinished = false;
        requestTasStatus(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectDependencies();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(2131558643, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        setupRefreshListener();


        // The tab listener and the first load are set up only here and only when arguments exist,
        // so a fragment without arguments never loads.
        if (shouldLoadContent() || (getActivity() instanceof MainActivity)) {
            TabStyler.applyTabTypeface(getContext(), mTabLayout);
            if (getArguments() != null) {
                initFromArguments(getArguments());
            }
        }

        return view;
    }

    @Override
    public void onDestroy()
    {
        // Null if no request was ever started.
        if (mTasStatusAsyncTask != null) {
            mTasStatusAsyncTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        // Resets the shared countdown timer that TasStatusCallback creates from a timer card.
        SharedCountDownTimer.reset();
    }

    @Override
    public void onPause() {
        // Stops any refresh spinner before the pause; the null check covers views that are already
        // unbound.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            this.swipeRefreshLayout.destroyDrawingCache();
            this.swipeRefreshLayout.clearAnimation();
        }
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes visible, mTabToSwitch is shown again; mTabLayout is null
        // before binding and after unbinding.
        if (isVisibleToUser && mTabLayout != null) {
            reselectTab(mTabToSwitch);
        }

        sIsFragmentVisible.set(isVisibleToUser);
    }

    @Override
    public String getScreenName() {
        return getString(2132020835);
    }

    @Override
    public boolean handleBackPressed() {
        // Back returns to the first-opened tab when the user has left it and reports the press as
        // handled. For example, opened on About and switched to My policy: the first back shows
        // About, and the second is not handled.
        if (mFirstOpenedTab != null && mTabToSwitch != mFirstOpenedTab) {
            reselectTab(mFirstOpenedTab);
            return true;
        }

        return false;
    }

}
