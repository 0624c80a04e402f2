/*
 * Shows a menu of bundle items fetched from the backend for one menu id. It can add header and
 * footer banners, a popup link on the root menu and, when the response carries a roaming search,
 * zone and country pickers that filter the list. onCreateView injects dependencies, binds views
 * and calls onPrepareData, whose success callback stores the search, title template and full item
 * list in fields before applyMenuData shows either all items or the search-filtered ones. Zone and
 * country taps reach filterMenuItems through the two adapters, and every filter pass rebuilds the
 * list from the stored items. Tapping a details item opens a detail screen, while a submenu item
 * opens a new instance of this fragment for that item's id.
 */
package app.dashboard;

import tasks.ApiCallback;
import tasks.ApiTask;
import tasks.Task;

import app.adapters.BundleMenuAdapter;
import app.analytics.AnalyticsTracker;
import app.core2.AppUtils;
import app.core2.DialogNavigator;
import app.core2.ErrorHandler;
import app.core2.PageNavigator;
import app.model2.MenuItemType;
import app.model2.NavigationTarget;
import app.ws.TelenorApi;
import errors.ApiError;
import errors.ServerError;
import listeners.BundleMenuItemClickListener;
import logging.Logger2;
import menu.MenuData;
import menu.MenuItem;
import picker.CountryAdapter;
import picker.ZoneAdapter;
import roaming.RoamingSearch;
import roaming.RoamingSearchCountry;
import roaming.RoamingSearchZone;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.BaseActivity;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.fragments.BaseFragment;
import bg.telenor.mytelenor.views.BundleMenuHeaderFooter;
import bg.telenor.mytelenor.views.NoDataView;
import bg.telenor.mytelenor.views.searchview.RoamingSearchView;
import bg.telenor.mytelenor.ws.beans.MenuResponse;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;
import bg.telenor.mytelenor.ws.beans.menu.HeaderOrFooter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

public class BundlesFragment extends BaseFragment {

  /**
   * Menu id that marks the top-level menu; newInstance compares the given id against it to set
   * isRootFragment.
   */
  private static final String ROOT_MENU_ID = "0";

  /**
   * Handle to the latest menu request, kept so onDestroy can cancel it.
   */
  private ApiTask<?> menuAsyncTask;
  private RecyclerView menuRecyclerView;
  private CustomFontTextView menuTitle;
  private NoDataView noDataView;
  private View mainScrollView;
  private CustomFontTextView popupLabel;
  private SimpleDraweeView popupIcon;
  private RelativeLayout popupLayout;

  /**
   * Id sent to requestMenu; it stays the root id when the fragment is built without newInstance.
   */
  private String currentMenuId = ROOT_MENU_ID;
  /**
   * Title from newInstance or, for non-root menus, from the response; getTitle falls back to a
   * string resource when this is null or empty.
   */
  private String menuName = "";
  /**
   * Root mode shows the popup label or menu title and reports a fixed analytics screen name;
   * onRootFragmentDisplayed sets it back to true.
   */
  private boolean isRootFragment = true;
  private DialogNavigator dialogManager;
  /**
   * The adapters are built with the fragment and hold method references, so a tap in the zone or
   * country list calls onZoneClicked or onCountryClicked.
   */
  private final ZoneAdapter zoneAdapter = new ZoneAdapter(this::onZoneClicked);
  private final CountryAdapter countryAdapter = new CountryAdapter(this::onCountryClicked);

  /**
   * Both are set through BundlesFragment_MembersInjector during the inject call in onCreateView;
   * onPrepareData returns early while the facade is null.
   */
  protected TelenorApi backendFacade;
  protected ErrorHandler errorManager;

  private BundleMenuHeaderFooter headerView;
  private BundleMenuHeaderFooter footerView;
  private RoamingSearchView searchView;

  /**
   * Filled from the last successful response: search is non-null only when the menu offers roaming
   * search, and menuItems is the unfiltered list that every filter pass reads.
   */
  private RoamingSearch search = null;
  private String itemsTitleTemplate = null;
  private List<MenuItem> menuItems = null;

  /**
   * Called last in onSuccess, after the result-level header and footer went to showFooter; here
   * the menu's own header and footer go to the same two views. When a search is present,
   * applySearchFilters chooses which items appear instead of the full list.
   */
  private void applyMenuData(MenuData data) {
    showFooter(headerView, data.getHeader());
    showFooter(footerView, data.getFooter());
    if (search != null) {
      searchView.setVisibility(View.VISIBLE);
      applySearchFilters();
    } else {
      showMenuItems(data.getItems());
    }
  }

  /**
   * Needs search and menuItems to be set, which onSuccess does before it calls applyMenuData.
   */
  private void applySearchFilters() {
    searchView.setZoneAdapter(zoneAdapter);
    searchView.setCountryAdapter(countryAdapter);

    zoneAdapter.submitList(search.getZones());

    // With no preselected zone the full list is shown; with one, only items whose types include
    // that zone id remain, and the matching zone is selected, scrolled to and named in the title.
    if (search.getPreselectZoneId() == null)
      showMenuItems(menuItems);
    else {
      filterMenuItems(SingleItemList.asList(search.getPreselectZoneId()));

      // The loop keeps going after a match, so each matching zone repeats the title, selection and
      // scroll; indexOf gives the position of the first equal element.
      for (RoamingSearchZone zone : zoneAdapter.getCurrentList())
      {
        if (zone.getId() == search.getPreselectZoneId())
        {
          setMenuTitle(zone.getName());
          int index = zoneAdapter.getCurrentList().indexOf(zone);
          zoneAdapter.setCurrentSelection(index);
          searchView.scrollToZone(index);
        }
      }
    }

    // Title, placeholder and country list are bound after filtering, whether or not a zone was
    // preselected.
    searchView.bindData(
            search.getTitle(),
            search.getPlaceholder(),
            search.getCountries()
    );
  }

  /**
   * A country can cover several zones, so an item stays when any of its types is one of the
   * country's zone ids. The zone selection is cleared so only the country is shown as chosen.
   */
  private void applyCountrySelection(RoamingSearchCountry country) {
    filterMenuItems(country.getZoneIds());
    zoneAdapter.clearSelection();

    searchView.selectCountry(country);
    setMenuTitle(country.getName());
  }

  /**
   * Filters to a single zone id and clears the search text; applyCountrySelection does the reverse
   * and clears the zone selection instead.
   */
  private void applyZoneSelection(RoamingSearchZone zone) {
    filterMenuItems(SingletonListFactory.listOf(zone.getId()));
    searchView.clearSearch();

    setMenuTitle(zone.getName());
  }

  /**
   * Replaces every %ZONE_COUNTRY_NAME% in the template: "Offers in %ZONE_COUNTRY_NAME%" with
   * "Greece" gives "Offers in Greece". With no template the title view is still shown, with empty
   * text.
   */
  private void setMenuTitle(String zoneCountryName) {
    menuTitle.setVisibility(View.VISIBLE);

    String title = "";
    if (itemsTitleTemplate != null) {
      title = itemsTitleTemplate.replace("%ZONE_COUNTRY_NAME%", zoneCountryName);
    }
    menuTitle.setText(title);
  }

  /**
   * Uses the error's message only when it is non-null and non-empty, else the common error string;
   * the main content is then hidden behind the no-data view, which showMainContent reverses.
   */
  private void showNoDataMessage(ApiError apiError) {
    if (apiError != null && apiError.getMessage() != null && !apiError.getMessage().isEmpty()) {
      noDataView.setNoDataMessage(apiError.getMessage());
    } else {
      noDataView.setNoDataMessage(getString(R.string.err_desc_common));
    }

    mainScrollView.setVisibility(View.GONE);

    noDataView.setVisibility(View.VISIBLE);
  }

  /**
   * menuId is the menu id to load and menuName the screen title. A null id or any id other than "0"
   * gives a non-root fragment.
   */
  public static BundlesFragment newInstance(String menuId, String menuName) {
    BundlesFragment fragment = new BundlesFragment();
    fragment.currentMenuId = menuId;
    fragment.isRootFragment = menuId != null && menuId.equals(ROOT_MENU_ID);
    fragment.menuName = menuName;
    return fragment;
  }

  /**
   * Keeps the order of menuItems and drops items with no types. Example: zoneIds [2, 5] keeps an
   * item with types [1, 5] and drops one with types [3]; the break makes sure a matching item is
   * added once.
   */
  private void filterMenuItems(List<Integer> zoneIds) {
    List<MenuItem> filteredList = new ArrayList<>();
    for (MenuItem item : menuItems)
    {
      if (item.getTypes() == null)
        continue;

      for (int typeValue : item.getTypes())
      {
        if (zoneIds.contains(typeValue))
        {
          filteredList.add(item);
          break;
        }
      }
    }

    showMenuItems(filteredList);
  }

  /**
   * Reverses showNoDataMessage; onSuccess calls it before anything is bound for a response that
   * has items.
   */
  private void showMainContent()
  {
    mainScrollView.setVisibility(View.VISIBLE);
    noDataView.setVisibility(View.GONE);
  }

  /**
   * Runs only after shouldLoadContent passes in onCreateView, in the same step as injection, so
   * the view fields stay null whenever the facade does.
   */
  private void bindViews(View rootView) {
    headerView = rootView.findViewById(R.id.ultra_header_view);
    footerView = rootView.findViewById(R.id.footer_view);
    noDataView = rootView.findViewById(R.id.no_data_view);
    menuTitle = rootView.findViewById(R.id.menu_title);
    popupLabel = rootView.findViewById(R.id.popupLabel);
    popupIcon = rootView.findViewById(R.id.popupIcon);
    popupLayout = rootView.findViewById(R.id.popupLayout);
    mainScrollView = rootView.findViewById(R.id.main_scroll_view);
    menuRecyclerView = rootView.findViewById(R.id.menu_recycler_view);
    searchView = rootView.findViewById(R.id.search_view);

    // Each banner has its own handler so analytics can record whether the header or the footer was
    // tapped.
    headerView.setClickListener(this::onHeaderClick);
    footerView.setClickListener(this::onFooterClick);
  }

  /**
   * Logs the tap, then builds a SimpleActionItem from the banner's type and action and navigates
   * with an empty parameter; onFooterClick does the same under the "Footer" label.
   */
  private void onHeaderClick(HeaderOrFooter headerOrFooter) {
    AnalyticsTracker.INSTANCE.logBannerClick("Header", getScreenName());

    MainActivity mainActivity = (MainActivity) getActivity();
    PageNavigator.navigateWithParam(mainActivity, new SimpleActionItem(headerOrFooter.getType(), headerOrFooter.getAction()), "");
  }

  private void onFooterClick(HeaderOrFooter headerOrFooter) {
    AnalyticsTracker.INSTANCE.logBannerClick("Footer", getScreenName());

    MainActivity mainActivity = (MainActivity) getActivity();
    PageNavigator.navigateWithParam(mainActivity, new SimpleActionItem(headerOrFooter.getType(), headerOrFooter.getAction()), "");
  }

  /**
   * Returns kotlin.Unit to match the function type the adapters take; the value carries no data.
   */
  private kotlin.Unit onZoneClicked(RoamingSearchZone zone) {
    applyZoneSelection(zone);
    return kotlin.Unit.INSTANCE;
  }

  private kotlin.Unit onCountryClicked(RoamingSearchCountry country) {
    applyCountrySelection(country);
    return kotlin.Unit.INSTANCE;
  }

  /**
   * Types that MenuItemType does not know, and types other than DETAILS and SUBMENU, are ignored.
   * Both cases pass the action's title when the item has an action, else null.
   */
  private final BundleMenuItemClickListener bundleMenuClickListener = item -> {
    MenuItemType type = MenuItemType.fromTypeName(item.getType());
    if (type == null)
      return;

    switch (type)
    {
      case DETAILS:
        BundleDetailFragment fragment = BundleDetailFragment.newInstance(item.getId(), item.getAction() != null ? item.getAction().getTitle() : null, "Bundles List");
        MainActivity mainActivity = ((MainActivity) requireActivity());
        mainActivity.openFragment(fragment);
        break;

      case SUBMENU:
        String title = item.getAction() != null ? item.getAction().getTitle() : null;
        MainActivity activity = ((MainActivity) requireActivity());
        // A submenu opens another BundlesFragment for the item's id; unless that id is "0" it
        // becomes a non-root screen that may take its title from the response.
        activity.openFragment(newInstance(item.getId(), title));
        break;
    }
  };

  /**
   * A new adapter is built on each call, so every filter change replaces the whole list.
   */
  private void showMenuItems(List<MenuItem> items)
  {
    BundleMenuAdapter adapter = new BundleMenuAdapter(getContext(), items, bundleMenuClickListener);
    menuRecyclerView.setAdapter(adapter);
  }


  @Override
  public String getTitle() {
    if (menuName != null && !menuName.isEmpty()) {
      return menuName;
    } else {
      return getString(R.string.bundles_local_home_fragment_title);
    }
  }

  @Override
  public boolean isRootScreen() {
    return true;
  }

  @Override
  public void onPrepareData() {
    // Injection and view binding happen together in onCreateView, so a null facade also means the
    // views are unbound and no request should start.
    if (backendFacade == null) {
      return;
    }

    Logger2.log("Yettel", "BundlesFragment loadData");
    new Task() {
      @Override
      public void execute() {
        // The new handle replaces any earlier one, so onDestroy cancels only the most recent
        // request. The callback gets the Task, the dialog manager from onAttach and the injected
        // error handler.
        menuAsyncTask = backendFacade.requestMenu(currentMenuId, new ApiCallback<MenuResponse>(this, getContext(), dialogManager, errorManager) {
          @Override
          public void onBackendError(ApiError apiError) {
            // The no-data view is shown before the base class handles the error.
            showNoDataMessage(apiError);
            Logger2.log("Yettel", "BundlesFragment callMenu onBackendError");
            super.onBackendError(apiError);
          }

          @Override
          public void onFail(ServerError serverError) {
            Logger2.log("Yettel", "BundlesFragment callMenu onFail");
            // Transport failures show the global error string instead of server text, wrapped as
            // an ApiError so showNoDataMessage can read it.
            showNoDataMessage(ApiError.fromMessage(getString(R.string.err_desc_global)));
            super.onFail(serverError);
          }

          @Override
          public void onSuccess(MenuResponse data) {
            // The base handler runs first, then the response is checked level by level; any
            // missing level or an empty item list goes to the else branch.
            super.onSuccess(data);
            Logger2.log("Yettel", "BundlesFragment callMenu onSuccess");

            if (data != null && data.getMenuResult() != null && data.getMenuResult().getMenu() != null && data.getMenuResult().getMenu().getItems() != null && !data.getMenuResult().getMenu().getItems().isEmpty()) {
              showMainContent();

              MenuData menuData = data.getMenuResult().getMenu();
              // These three fields must be set before applyMenuData, which reads search and,
              // through the filters, menuItems and itemsTitleTemplate.
              search = data.getMenuResult().getMenu().getSearch();
              itemsTitleTemplate = menuData.getItemsTitleTemplate();
              menuItems = menuData.getItems();

              // Only non-root menus take their title from the response, and only a non-empty name
              // replaces the one given to newInstance.
              if (menuData.getMenuName() != null && !menuData.getMenuName().isEmpty() && !isRootFragment) {
                menuName = menuData.getMenuName();
                updateActivityTitle();
              }

              // On the root menu the title shows unless a popup label exists; then the popup
              // replaces it, and tapping the popup navigates to the bundle menu with the menu's
              // action.
              if (isRootFragment) {
                menuTitle.setVisibility(View.VISIBLE);
                if (menuData.getPopupLabel() != null) {
                  popupLayout.setVisibility(View.VISIBLE);
                  menuTitle.setVisibility(View.GONE);

                  popupLabel.setText(menuData.getPopupLabel());
                  AppUtils.loadImage(BundlesFragment.this.getContext(), menuData.getPopupIconUrl(), popupIcon);

                  popupLayout.setOnClickListener(view -> {
                    SimpleActionItem actionItem = new SimpleActionItem(NavigationTarget.BUNDLE_MENU.getType(), menuData.getAction());
                    PageNavigator.navigate((MainActivity) getActivity(), actionItem);
                  });
                }
              }

              // Result-level header and footer; applyMenuData then passes the menu-level ones to
              // the same views.
              showFooter(headerView, data.getMenuResult().getHeader());
              showFooter(footerView, data.getMenuResult().getFooter());

              applyMenuData(menuData);
            } else {
              // When the response exists but has no items, its own error is shown;
              // showNoDataMessage falls back to the common string when that error has no message.
              if (data != null) {
                showNoDataMessage(data.getError());
              } else {
                showNoDataMessage(null);
              }
            }
          }
        });
      }
    }.execute();
  }

  @Override
  public void onRootFragmentDisplayed() {
    super.onRootFragmentDisplayed();
    // Being shown as the root fragment turns this instance into a root screen and reloads its
    // menu.
    this.isRootFragment = true;
    this.onPrepareData();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host must be a BaseActivity for this cast; the dialog manager taken here goes into every
    // request callback.
    BaseActivity activity = (BaseActivity) context;
    dialogManager = activity.getDialogManager();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.fragment_bundles, container, false);

    // When content should not load, the bare layout is returned with no injection, no binding and
    // no request.
    if (!shouldLoadContent()) {
      return rootView;
    }

    BaseApplication.getInstance().getBaseComponent().inject(this);

    bindViews(rootView);

    this.onPrepareData();

    return rootView;
  }

  @Override
  public void onDestroy() {
    // Cancels the latest request, if one was started, before the fragment is torn down.
    if (menuAsyncTask != null) {
      menuAsyncTask.cancel(true);
    }

    super.onDestroy();
  }

  @Override
  public void setUserVisibleHint(boolean isFragmentVisible) {
    super.setUserVisibleHint(isFragmentVisible);
  }

  @Override
  public String getScreenName() {
    // Root menus report a fixed analytics screen name; others report their title, which may come
    // from the response.
    return isRootFragment ? getString(R.string.analytics_profile__local_home_screen) : getTitle();
  }
}
