/*
 * Hosts two tabs, tariff info and device info, each backed by a PlanSectionsFragment that is
 * created on first use and then reused. Choosing a tab, by the user or through selectTab, swaps
 * the matching child into the holder frame. If the host activity is paused, the swap is skipped
 * and the tab is kept so onResume can show it when the fragment is marked visible. tabToSwitch
 * holds the current tab, defaults to tariff info in onCreateView and decides analytics names and
 * which child gets onRootFragmentDisplayed. When the activity has no device info, only the tariff
 * tab is used and the tab bar is hidden.
 */
package app.dashboard;

import app.ui.LoadingOverlay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.core2.CustomerManager;
import app.core2.TabStyler;
import app.model2.TabType;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.BaseActivity;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.fragments.BaseFragment;
import bg.telenor.mytelenor.ws.beans.AccountInfoResponse;

import com.google.android.material.tabs.TabLayout;

import java.util.concurrent.atomic.AtomicBoolean;

public class TariffDeviceFragment extends BaseFragment {

  private FrameLayout frameLayout;
  private TabLayout tabLayout;
  private String title;
  /**
   * Current or requested tab; callers may set it before the view exists, and onCreateView then
   * selects it.
   */
  private TabType tabToSwitch;
  /**
   * Tab whose swap was skipped while the activity was paused; cleared once a commit goes through.
   */
  private TabType fragmentFailedToLoad;
  private PlanSectionsFragment tariffInfoFragment;
  private PlanSectionsFragment deviceInfoFragment;
  /**
   * Passed to each child only when that child is created, so changing them later does not reach an
   * existing child.
   */
  private String tariffItemIdOnFocus;
  private String deviceItemIdOnFocus;
  /**
   * Static, so one visibility flag is shared by every instance of this fragment; onResume reads it
   * to decide whether to retry a skipped tab.
   */
  private static AtomicBoolean isFragmentVisible = new AtomicBoolean(false);

  protected CustomerManager tariffCustomerManager;


  /**
   * Injection runs in the constructor, so tariffCustomerManager is set before any lifecycle method
   * reads it.
   */
  public TariffDeviceFragment() {
    BaseApplication.getInstance().getBaseComponent().inject(this);
  }

  /**
   * Only selection is handled; reselecting the current tab does nothing here, so selectTab calls
   * handleTabSelected itself for that case.
   */
  private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
      handleTabSelected(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
  };

  /**
   * Maps the tab position to a child and records it in tabToSwitch; a position matching neither
   * type changes nothing. The loading overlay is hidden even when the swap was deferred.
   */
  private void handleTabSelected(TabLayout.Tab tab) {
    PlanSectionsFragment fragmentToShow = null;
    if (tab.getPosition() == TabType.TARIFF_INFO.getIndex()) {
      fragmentToShow = getTariffInfoFragment();
      tabToSwitch = TabType.TARIFF_INFO;
    } else if (tab.getPosition() == TabType.DEVICE_INFO.getIndex()) {
      fragmentToShow = getDeviceInfoFragment();
      tabToSwitch = TabType.DEVICE_INFO;
    }

    if (fragmentToShow != null) {
      showChildFragment(fragmentToShow);
      LoadingOverlay.hide(getContext(), frameLayout);
    }
  }

  private void bindViews(View view) {
    tabLayout = view.findViewById(R.id.tabLayout);
    frameLayout = view.findViewById(R.id.fragmentHolder);
  }

  private void showChildFragment(Fragment fragment) {
    // With no activity, or a paused one, no transaction is made and the tab is stored for onResume
    // instead.
    if (getActivity() != null && !((BaseActivity) getActivity()).isPaused()) {
      androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
      transaction.replace(R.id.fragmentHolder, fragment);

      transaction.commit();
      fragmentFailedToLoad = null;
    } else {
      // Remembered so that onResume can show it later
      fragmentFailedToLoad = TabType.fromFragment(fragment);
    }
  }

  private void addTabListener() {
    tabLayout.addOnTabSelectedListener(tabSelectedListener);
  }

  /**
   * select() on the tab that is already selected gives no onTabSelected callback, so that case is
   * handled directly; a negative index is ignored.
   */
  private void selectTab(TabType tabToSelect) {
    TabLayout.Tab tabToHandle;
    int tabPosition = tabToSelect.getIndex();
    if (tabPosition >= 0) {
      tabToHandle = tabLayout.getTabAt(tabPosition);
      if (tabPosition == tabLayout.getSelectedTabPosition()) {
        handleTabSelected(tabToHandle);
      } else if (tabToHandle != null){
        tabToHandle.select();
      }

    }
  }

  @Override
  public String getTitle() {
    // Empty while detached; otherwise the value from setTitle, which may be null.
    return getActivity() != null ? title : "";
  }

  @Override
  public boolean isRootScreen() {
    return true;
  }

  @Override
  public void onPrepareData() {
  }

  @Override
  public void onRootFragmentDisplayed() {
    super.onRootFragmentDisplayed();
    isFragmentVisible.set(true);
    // Passes the event on to the current tab's child; tabToSwitch must be set by then, which
    // onCreateView ensures.
    switch (tabToSwitch) {
      case TARIFF_INFO:
        getTariffInfoFragment().onRootFragmentDisplayed();
        break;
      case DEVICE_INFO:
        getDeviceInfoFragment().onRootFragmentDisplayed();
        break;
    }
  }

  @Override
  public boolean isBottomNavHidden() {
    // Hidden only when a profile exists and allows impersonation.
    AccountInfoResponse.AccountInfo userProfile = tariffCustomerManager.getUserProfile();

    return userProfile != null && userProfile.isAllowImpersonate();
  }

  /**
   * Created on first call; the focus id and device flag are applied only then.
   */
  public PlanSectionsFragment getDeviceInfoFragment() {
    if (deviceInfoFragment == null) {
      deviceInfoFragment = new PlanSectionsFragment();
      deviceInfoFragment.setItemIdOnFocus(deviceItemIdOnFocus);
      deviceInfoFragment.setDevice(true);
    }
    return deviceInfoFragment;
  }

  public String getDeviceItemIdOnFocus() {
    return deviceItemIdOnFocus;
  }

  public TabLayout getTabLayout() {
    return tabLayout;
  }

  public TabType getTabToSwitch() {
    return tabToSwitch;
  }

  public PlanSectionsFragment getTariffInfoFragment() {
    if (tariffInfoFragment == null) {
      tariffInfoFragment = new PlanSectionsFragment();
      tariffInfoFragment.setItemIdOnFocus(tariffItemIdOnFocus);
      tariffInfoFragment.setDevice(false);
    }
    return tariffInfoFragment;
  }

  public String getTariffItemIdOnFocus() {
    return tariffItemIdOnFocus;
  }

  public void hideTabLayout() {
    tabLayout.setVisibility(View.GONE);
  }

  /**
   * Unlike selectTab, this swaps the child without touching the tab bar or tabToSwitch; null is
   * ignored.
   */
  public void showTab(TabType tabToSelect) {
    if (tabToSelect == null) {
      return;
    }
    switch (tabToSelect) {
      case TARIFF_INFO:
        showChildFragment(getTariffInfoFragment());
        break;
      case DEVICE_INFO:
        showChildFragment(getDeviceInfoFragment());
        break;
    }
  }

  public void setDeviceItemIdOnFocus(String deviceItemIdOnFocus) {
    this.deviceItemIdOnFocus = deviceItemIdOnFocus;
  }

  public void setTabToSwitch(TabType tabToSwitch) {
    this.tabToSwitch = tabToSwitch;
  }

  public void setTariffItemIdOnFocus(String tariffItemIdOnFocus) {
    this.tariffItemIdOnFocus = tariffItemIdOnFocus;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_tariff_device, container, false);

    // Setup is skipped only when content should not load and the host is not a MainActivity.
    if (!shouldLoadContent() && !(getActivity() instanceof MainActivity)) {
      return view;
    }

    bindViews(view);
    addTabListener();
    TabStyler.applyTabTypeface(getContext(), tabLayout);

    // Default when no caller chose a tab, so later switches on tabToSwitch have a value.
    if (tabToSwitch == null) {
      tabToSwitch = TabType.TARIFF_INFO;
    }

    if (tabLayout != null) {
      selectTab(tabToSwitch);
    }

    // Without device info the tariff tab is forced and the bar is hidden, so the user cannot
    // switch tabs.
    if (!((MainActivity) getActivity()).isDeviceInfoAvailable()) {
      selectTab(TabType.TARIFF_INFO);
      hideTabLayout();
    }

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Retries a swap skipped while paused, but only when the shared flag says the fragment is
    // visible.
    if (fragmentFailedToLoad != null && isFragmentVisible.get()) {
      showTab(fragmentFailedToLoad);
      fragmentFailedToLoad = null;
    }
  }

  @Override
  public void setUserVisibleHint(boolean isFragmentVisible) {
    super.setUserVisibleHint(isFragmentVisible);

    // Becoming visible selects the current tab again, which swaps the child even if the tab is
    // already selected.
    if (isFragmentVisible && tabLayout != null) {
      selectTab(tabToSwitch);
    }
    // Writes the static flag shared by all instances; the parameter with the same name would hide
    // it without the qualifier.
    this.isFragmentVisible.set(isFragmentVisible);
  }


  @Override
  public String getScreenName() {
    // tabToSwitch must be non-null here; a value that is neither tab gets the general screen name.
    if (tabToSwitch.equals(TabType.TARIFF_INFO)) {
      return getContext().getString(R.string.analytics_device_tariff__tariff_info_screen);
    } else if (tabToSwitch.equals(TabType.DEVICE_INFO)) {
      return getContext().getString(R.string.analytics_device_tariff__device_info_screen);
    } else {
      return getContext().getString(R.string.analytics_device_tariff_screen);
    }
  }
}
