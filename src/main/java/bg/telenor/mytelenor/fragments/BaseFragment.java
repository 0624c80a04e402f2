/*
 * Abstract base for the app's fragments. The constructor takes the customer and preferences
 * managers from the application component, onAttach resolves the host's dialog navigator and
 * callback interfaces, and the saved locale is applied on create and on each configuration change.
 * When the fragment becomes visible, it pushes its title, banner, search overlay and account
 * header into the host BaseActivity. Screen views are logged to analytics on resume and on
 * visibility, and a class-wide timestamp throttles repeat logs for tab container screens.
 */
package bg.telenor.mytelenor.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.BaseActivity;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.views.BundleMenuHeaderFooter;
import bg.telenor.mytelenor.ws.beans.AccountInfoResponse;
import bg.telenor.mytelenor.ws.beans.ActionParam;
import bg.telenor.mytelenor.ws.beans.TitleTypePair;
import bg.telenor.mytelenor.ws.beans.TypedParams;
import bg.telenor.mytelenor.ws.beans.menu.HeaderOrFooter;
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;

import com.google.android.material.tabs.TabLayout;

import app.dashboard.SingleItemList;
import app.dashboard.TariffDeviceFragment;

import app.analytics.AnalyticsTracker;
import app.model2.TabType;
import app.ui.models.HeaderIcon;
import app.web.FragmentCallback;
import app.headerfooter.AppBarHost;
import app.headerfooter.NavigationCallbacks;
import logging.Logger2;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import app.core2.AppUtils;
import app.core2.CustomerManager;
import app.core2.DialogNavigator;
import app.core2.SharedPreferencesManager;
import app.core2.TabStyler;

public abstract class BaseFragment extends Fragment {

    private final static String TAG = "GoogleLogger";

    /**
     * rootDisplayed and isLoading are static, so one value is shared by every fragment instance
     * rather than kept per screen.
     */
    protected static boolean rootDisplayed;
    protected static boolean isLoading;
    /**
     * Elapsed-realtime millisecond mark of the last screen log from any fragment; logCurrentScreen
     * compares against it to throttle tab container logs.
     */
    private static long lastLogTime;

    /**
     * The four listener fields are filled in onAttach and stay null until then.
     */
    protected FragmentCallback navigationListener;
    protected NavigationCallbacks pageListener;
    protected AppBarHost tabListener;
    protected DialogNavigator navigationHandler;
    @Inject
    protected CustomerManager customerManager;

    @Inject
    protected SharedPreferencesManager sharedPreferencesManager;

    /**
     * Last fragment that MainActivity reported as current; logCurrentScreen and setUserVisibleHint
     * refresh it.
     */
    private Fragment currentFragment;

    public abstract void onPrepareData();

    public abstract String getScreenName();

    /**
     * Logs only when attached, outside unit-test mode, with a non-null name that is not the
     * add-account webview screen. A subclass can return null from getScreenName to stay out of
     * analytics.
     */
    private void logScreenView() {
        String screenName = getScreenName();
        if (getActivity() != null && !((BaseApplication) getActivity().getApplication()).isInUnitTestMode() && screenName != null && !screenName.equals(getString(R.string.add_new_account_webview_screen))) {
            AnalyticsTracker.INSTANCE.logScreenView(screenName);
            Logger2.log(TAG, "Log screen Entered: " + screenName);
        }
    }

    /**
     * Logs only for a MainActivity host. When the host's current fragment is this one, it logs at
     * once. When it is one of the four tab container types, it logs unless the last log from any
     * fragment was under 500 ms ago. Any other current fragment logs nothing.
     */
    private void logCurrentScreen() {
        if (getActivity() instanceof MainActivity) {
            currentFragment = ((MainActivity) getActivity()).getCurrentFragment();
            if (currentFragment != null) {
                if (currentFragment.equals(BaseFragment.this)) {
                    logScreenView();
                    // Resetting the mark here also suppresses a tab container log that follows
                    // within 500 ms.
                    lastLogTime = SystemClock.elapsedRealtime();
                } else if (currentFragment instanceof ServicesFragment ||
                        currentFragment instanceof BillingTabsFragment ||
                        currentFragment instanceof TariffDeviceFragment ||
                        currentFragment instanceof InvoiceTabsFragment) {
                    // Tab containers are logged at most once per 500 ms
                    if (SystemClock.elapsedRealtime() - lastLogTime < 500) {
                        // For example, a last log at 10,000 ms and a check at 10,300 ms gives 300
                        // < 500, so nothing is logged; a check at 10,600 ms logs and resets the
                        // mark.
                        return;
                    } else {
                        logScreenView();
                        lastLogTime = SystemClock.elapsedRealtime();
                    }
                }
            }
        }
    }

    public static void setLoading(boolean loading) {
        isLoading = loading;
    }

    public static boolean isRootDisplayed() {
        return rootDisplayed;
    }

    public BaseFragment() {
        // Injects customerManager and sharedPreferencesManager during construction, so they are
        // set before onCreate reads the locale; the application instance must already exist.
        BaseApplication.getInstance().getBaseComponent().injectBaseFragment(this);
    }

    /**
     * Only builds a payload and sends nothing itself. sendRename("Home") returns one TypedParams
     * of type "rename", whose single ActionParam is named "newName" with the value "Home".
     */
    public List<TypedParams> sendRename(String newName) {
        ActionParam actionParam = new ActionParam();
        actionParam.setName("newName");
        actionParam.setValue(newName);

        List<ActionParam> paramsArrayList = SingleItemList.asList(actionParam);

        TypedParams typedParams = new TypedParams();
        typedParams.setType("rename");
        typedParams.setParams(paramsArrayList);

        return SingleItemList.asList(typedParams);
    }

    /**
     * Menu items to be shown in the activity header.
     *
     * @return the items to be displayed, or null for none
     */
    public List<HeaderIcon> getMenuItems() {
        return null;
    }

    public String getCustomerName() {
        // A null label passes the empty-string check and is returned as null; only an empty label
        // falls back to the account name. Returns null when there is no profile.
        AccountInfoResponse.AccountInfo accountInfo = customerManager.getUserProfile();
        if (accountInfo != null) {
            if (!Objects.equals(accountInfo.getMsisdnLabel(), "")) {
                return accountInfo.getMsisdnLabel();
            } else {
                return accountInfo.getName();
            }
        }
        return null;
    }

    public String getCustomerMsisdn() {
        // Returns null when no profile is loaded.
        if (customerManager.getUserProfile() != null) {
            return customerManager.getUserProfile().getMsisdn();
        }
        return null;
    }

    /**
     * Title shown in the activity. It can be overridden by subclasses.
     *
     * @return the title to be displayed
     */
    public String getTitle() {
        return getString(-1);
    }

    public boolean isRootScreen() {
        return false;
    }

    /**
     * Opens a link of the screen's content in the browser.
     */
    public void openUrl(String url) {
        AppUtils.openUrl(getContext(), url, navigationHandler);
    }

    /**
     * Indicates whether main content should be loaded in onCreateView.
     *
     * @return true if content is to be loaded in onCreateView and false otherwise.
     */
    protected boolean shouldLoadContent() {
        // Hosts other than MainActivity always load; a MainActivity host loads only once its root
        // is ready.
        return !(getActivity() instanceof MainActivity) || ((MainActivity) getActivity()).isRootReady();
    }

    protected boolean isActivityReady() {
        // Throws if the fragment is detached, as requireActivity does, and fails with a
        // ClassCastException if the host is not a BaseActivity.
        return ((BaseActivity) requireActivity()).isMessageActivityDisplayed();
    }

    public void showFooter(BundleMenuHeaderFooter footerLL, HeaderOrFooter footerData) {
        // This method only ever shows the footer. With null data, or data that has neither text
        // nor image, the view's visibility is left as it was.
        if (footerData != null && (footerData.getText() != null || footerData.getImg() != null)) {
            footerLL.setData(footerData);
            footerLL.setVisibility(View.VISIBLE);
        }
    }

    public void updateActivityHeader() {
        // Skipped when detached or when the host has no screen view; menu icons are pushed only
        // when getMenuItems returns a list.
        if (getActivity() != null && ((BaseActivity) getActivity()).getScreenView() != null) {
            ((BaseActivity) getActivity()).showDaldaVex(getCustomerName(), getCustomerMsisdn(), getDaldaVexCountry(), getDaldaVex(), getDaldaVexId(), isBottomNavHidden());
            final List<HeaderIcon> items = getMenuItems();
            if (items != null) {
                ((BaseActivity) getActivity()).showNotifications(items);
            }
        }
    }

    /**
     * Every tab is checked against every title, so with duplicate types the last matching title in
     * the list wins. Tabs whose position matches neither TabType keep their text. The typeface is
     * applied again after the text changes.
     */
    public void updateTabs(TariffDeviceFragment tariffFragment, List<TitleTypePair> titles) {
        // Does nothing when either argument is null.
        if (tariffFragment != null && titles != null) {
            TabLayout tabsLayout = tariffFragment.getTabLayout();
            for (int i = 0; i < tabsLayout.getTabCount(); ++i) {
                TabLayout.Tab currentTab = tabsLayout.getTabAt(i);
                for (TitleTypePair title : titles) {
                    if (currentTab.getPosition() == TabType.TARIFF_INFO.getValue() && "subscriberTariffInfo".equals(title.getType())) {
                        currentTab.setText(title.getTitle());
                    } else if (currentTab.getPosition() == TabType.DEVICE_INFO.getValue() && "subscriberDeviceInfo".equals(title.getType())) {
                        currentTab.setText(title.getTitle());
                    }
                }
            }
            TabStyler.applyTabTypeface(tariffFragment.getContext(), tabsLayout);
        }
    }

    public void updateActivityTitle() {
        // Banner visibility follows isRootScreen and the overlay follows showsSearch, so
        // subclasses change both by overriding those methods.
        if (getActivity() != null && ((BaseActivity) getActivity()).getScreenView() != null) {
            ((BaseActivity) getActivity()).showMessage(getTitle());
            ((BaseActivity) getActivity()).setBannerVisible(isRootScreen());
            ((BaseActivity) getActivity()).setOverlayVisible(showsSearch());
        }
    }

    public void onRootFragmentDisplayed() {
        Logger2.log("Acme", "BaseFragment: onRootFragmentDisplayed");
    }

    public boolean showsSearch() {
        return false;
    }

    public boolean isBottomNavHidden() {
        return false;
    }

    /**
     * Ensure our context implements the listener and remember it
     */
    @Override
    public void onAttach(Context context) {
        // Each failed cast below is rethrown as a ClassCastException that names the missing type,
        // which aborts the attach. The host must be a BaseActivity that implements
        // FragmentCallback, NavigationCallbacks and AppBarHost.
        super.onAttach(context);
        try {
            navigationHandler = ((BaseActivity) context).getDialogManager();
        } catch (ClassCastException e) {
            throw new ClassCastException(requireActivity() + " must extend "
                    + BaseActivity.class.getName());
        }
        try {
            navigationListener = (FragmentCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement "
                    + FragmentCallback.class.getName());
        }
        try {
            pageListener = (NavigationCallbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement "
                    + NavigationCallbacks.class.getName());
        }
        try {
            tabListener = (AppBarHost) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement "
                    + AppBarHost.class.getName());
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapplies the locale saved in preferences, since the new configuration may carry a
        // different one.
        Context context = requireContext();
        String lang = sharedPreferencesManager.getLocale();
        AppUtils.applyLocale(context, lang);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before the view is created, so resources loaded for this fragment use the saved
        // locale.
        AppUtils.applyLocale(requireContext(), sharedPreferencesManager.getLocale());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logging runs on every resume, subject to the rules in logCurrentScreen.
        logCurrentScreen();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the change to visible does any work; becoming hidden just records the hint.
        if (isVisibleToUser) {
            updateActivityTitle();
            updateActivityHeader();

            if ((getActivity() instanceof MainActivity)) {
                currentFragment = ((MainActivity) getActivity()).getCurrentFragment();
                // Logs without the 500 ms check, then resets the shared mark, so a tab container's
                // onResume right after is skipped.
                logScreenView();
                lastLogTime = SystemClock.elapsedRealtime();
            }
        }
    }

    public DaldaVexAction getDaldaVex() {
        // Returns the avatar's action item, or null without a profile or avatar.
        if (customerManager.getUserProfile() != null && customerManager.getUserProfile().getAvatar() != null) {
            return customerManager.getUserProfile().getAvatar().getActionItem();
        } else {
            return null;
        }
    }

    public String getDaldaVexId() {
        if (customerManager.getUserProfile() != null && customerManager.getUserProfile().getAvatar() != null) {
            // Objects.toString with a null default keeps a missing id as null instead of the text
            // "null".
            return java.util.Objects.toString(customerManager.getUserProfile().getAvatar().getId(), null);
        } else {
            return null;
        }
    }

    public String getDaldaVexCountry() {
        // Needs an attached context to build the icon address; returns null without one, or
        // without a profile or avatar.
        if (getContext() != null && customerManager.getUserProfile() != null && customerManager.getUserProfile().getAvatar() != null) {
            return AppUtils.buildContentUrl(getContext(), customerManager.getUserProfile().getAvatar().getIcon());
        } else {
            return null;
        }
    }
}
