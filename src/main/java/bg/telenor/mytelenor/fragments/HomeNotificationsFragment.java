/*
 * Drives the home dashboard: loadData requests offers (skipped during login or onboarding),
 * reloads the profile on forced refreshes and refreshes the greeting, and OffersCallback feeds the
 * response back through the package-level static accessors into the show methods. Offers and
 * system notifications run as auto-advancing ViewPager carousels driven by self-reposting Handler
 * runnables, while marketing and feature notifications fill RecyclerViews. Dismissals go to the
 * server through DismissNotificationTask and, on success, the entry is removed from the in-memory
 * list, the adapter and the cached offers JSON, so a cache-served reload does not bring it back.
 * Views must be bound in onCreateView before any show method runs.
 */
package bg.telenor.mytelenor.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.adapters.OffersPagerAdapter;
import app.analytics.AnalyticsTracker;
import app.ws.TelenorApi;
import auth.AuthStatusResponse;
import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.DialogNavigator;
import app.core2.ErrorHandler;
import app.core2.MessageDao;
import app.core2.NotificationFilter;
import app.core2.PageNavigator;
import app.core2.DaldaVexManager;
import app.databinding.SwipeListBinding;
import ui.decoration.GridSpacingItemDecoration;
import notification.ui.NotificationAdapter;
import app.web.FormatUtils;
import app.dashboard.OrElseSupplier;
import apicore.ServiceNameProvider;
import app.greeting.GreetingLayoutDelegate;
import bg.telenor.mytelenor.kotlin.greetingmessage.GreetingMessageDelegate;
import app.ui.models.HeaderIcon;
import app.notification2.LimeNotificationHolder;
import listeners.CarouselListener;
import app.web.FragmentCallback;
import listeners.NotificationClickListener;
import listeners.PageListener;
import listeners.UserProfileListener;
import logging.Logger2;
import marketing.MarketingNotificationAdapter;
import app.notification.NotificationStyle;
import app.notification.SystemNotificationPagerAdapter;
import app.gateway.NetworkInfoProvider;
import app.swiperefresh.SwipeRefreshToggle;
import tasks.ApiCallback;
import tasks.ApiTask;
import tasks.Task;
import util.StringUtils2;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.kotlin.facebookeventtracking.FacebookEventTracker;
import bg.telenor.mytelenor.views.CarouselViewPager;
import bg.telenor.mytelenor.views.LimeNotificationView;
import bg.telenor.mytelenor.views.PagerIndicatorLayout;
import bg.telenor.mytelenor.ws.beans.AccountInfoResponse;
import bg.telenor.mytelenor.ws.beans.ContentActionItem;
import bg.telenor.mytelenor.ws.beans.NotificationPayload;
import bg.telenor.mytelenor.ws.beans.OffersRequest;
import bg.telenor.mytelenor.ws.beans.OffersResponse;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.evrerex.telenor_app_gw.cache.CacheResponse;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * Base home screen with the offers carousel, the system notifications carousel, the marketing and
 * feature lists and the lime notification. The host activity must implement FragmentCallback, and
 * several paths cast it to MainActivity.
 */
public abstract class HomeNotificationsFragment extends BaseFragment implements CarouselListener, NotificationClickListener {

    /**
     * Supplies the network state for the cache-validity check and the operator codes sent with the
     * offers request.
     */
    protected NetworkInfoProvider networkInfoProvider;


    protected MessageDao messageDao;

    /**
     * Holds the cached offers response, read by isCacheValid and rewritten after each confirmed
     * dismissal.
     */
    protected CacheClearer cacheStore;

    /**
     * Parses and re-serialises the cached offers JSON.
     */
    protected Gson gson;

    protected SwipeRefreshLayout swipeRefreshLayout;

    protected NestedScrollView nestedScrollView;

    protected PagerIndicatorLayout offersPagerIndicator;

    private ViewGroup appBarLayout;


    protected PagerIndicatorLayout systemNotificationsPagerIndicator;

    /**
     * Handle of the latest dismiss request, set by DismissNotificationTask and cancelled in
     * onDestroy.
     */
    private ApiTask<?> dismissShortcutAsyncTask;

    private NotificationAdapter featureNotificationsAdapter;

    private RecyclerView featureNotificationsRecyclerView;

    /**
     * Set by setUserVisibleHint and onRootFragmentDisplayed; gates loading in onStart and the
     * journey display in showDaldaVex.
     */
    private boolean isFragmentVisible;
    private LimeNotificationView limeNotification;
    private Unbinder mUnbinder;
    /**
     * Marketing notifications as currently displayed, after filtering and server ordering;
     * removals edit this list and resubmit a copy to the adapter.
     */
    private List<OffersResponse.Notification> marketingNotifications;
    private MarketingNotificationAdapter marketingNotificationsAdapter;
    private CustomFontTextView marketingNotificationsCarouselLabel;
    private RecyclerView marketingNotificationsRecyclerView;
    private ViewGroup marketingNotificationsViewGroup;
    /**
     * Handle of the last offers request, replaced on each load and cancelled in onDestroy.
     */
    private ApiTask<?> offersAsyncTask;
    private int offersCurrentItem;
    private DialogNavigator offersDialogManager;
    private Handler offersHandler;
    /**
     * Auto-scroll delay in milliseconds taken from the response; null or zero makes the loop stop
     * on its next tick.
     */
    private Integer offersLooperInterval;
    private Runnable offersRunnable;
    private ViewGroup offersViewGroup;
    private CarouselViewPager offersViewPager;
    /**
     * Handle of the latest event upload, cancelled in onDestroy.
     */
    private ApiTask<?> recordEventsAsyncTask;
    protected TelenorApi dataRepository;
    private SwipeRefreshToggle swipeRefreshDelegate;
    /**
     * System notifications in display order; positions line up with
     * systemNotificationsViewPagerAdapter, so one removal index serves both.
     */
    private List<OffersResponse.Notification> systemNotifications;
    private Handler systemNotificationsCarouselHandler;

    private CustomFontTextView systemNotificationsCarouselLabel;

    private int systemNotificationsCurrentItem;
    /**
     * Same delay value as the offers carousel, only set when more than one system notification is
     * shown.
     */
    private Integer systemNotificationsLooperInterval;
    private Runnable systemNotificationsRunnable;
    private ViewGroup systemNotificationsViewGroup;

    private CarouselViewPager systemNotificationsViewPager;

    /**
     * Rebuilt on every showSystemNotifications call.
     */
    private SystemNotificationPagerAdapter systemNotificationsViewPagerAdapter;

    protected ErrorHandler errorHandler;

    protected CustomerManager homeCustomerManager;

    protected NotificationFilter notificationFilter;

    private GreetingLayoutDelegate viewBillBaseTopPaddingDelegate;

    private GreetingMessageDelegate greetingMessageDelegate;

    /**
     * Notification events waiting for upload; cleared only after a successful upload, so a failed
     * batch is sent again with the next one.
     */
    private final List<NotificationPayload> messageEventList = new ArrayList<>();

    /**
     * The grid decoration is only added when a context is available; span count and both spacings
     * come from resources.
     */
    private void initFeatureNotifications() {
        featureNotificationsAdapter = new NotificationAdapter();
        featureNotificationsRecyclerView.setAdapter(featureNotificationsAdapter);
        if (getContext() != null) {
            int spanCount = getContext().getResources().getInteger(R.integer.max_lines_gallery);
            int spacing = getContext().getResources().getDimensionPixelOffset(R.dimen._4ssp);
            int halfSpacing = getContext().getResources().getDimensionPixelOffset(R.dimen.marketing_grid_spacing_item_decorator);
            featureNotificationsRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, halfSpacing));
        }
    }

    /**
     * Without a context no marketing adapter is created.
     */
    private void initMarketingNotifications() {
        if (getContext() == null) {
            return;
        }
        marketingNotificationsAdapter = new MarketingNotificationAdapter(getContext(), this);
        marketingNotificationsRecyclerView.setAdapter(marketingNotificationsAdapter);
    }

    /**
     * Clears any pending tick, then prepares a fresh Handler on the calling thread's looper and
     * the tick runnable; the caller posts the first tick.
     */
    private void startOffersCarousel() {
        stopOffersCarousel();
        offersHandler = new Handler();
        offersRunnable = this::advanceOffersCarousel;
    }

    /**
     * Mirrors startOffersCarousel for the system notifications pager; callers post the first tick
     * themselves.
     */
    private void startSystemNotificationsCarousel() {
        stopSystemNotificationsCarousel();
        systemNotificationsCarouselHandler = new Handler();
        systemNotificationsRunnable = this::advanceSystemNotificationsCarousel;
    }

    private boolean isCurrentFragment() {
        // Requires a MainActivity host; the cast fails for any other activity.
        return ((MainActivity) requireActivity()).getCurrentFragment() instanceof HomeNotificationsFragment;
    }

    private void showUpdateNotification(ContentActionItem updateNotification) {
        AnalyticsTracker.INSTANCE.logClickEventWithParam("notification", "name", "update");
        // The navigation parameter reads, for id 42, "Update Notification: 42".
        PageNavigator.navigateWithParam(((MainActivity)getActivity()), updateNotification, String.format("%s: %s", "Update Notification", updateNotification.getId()));
    }

    private void updateSwipeRefreshOnScroll() {
        // The swipe-refresh toggle is told the current vertical scroll offset each time this runs.
        swipeRefreshDelegate.setScrollY(nestedScrollView.getScrollY());
    }

    /**
     * One carousel tick: the pager's current item is read first, so a manual swipe is respected,
     * then the pager moves one page forward with animation and the runnable reposts itself; with
     * an interval of 5000 the pager advances every five seconds until stopped.
     */
    private void advanceOffersCarousel() {
        if (offersViewPager != null) {
            offersCurrentItem = offersViewPager.getCurrentItem();
            offersViewPager.setCurrentItem(offersCurrentItem + 1, true);
        }

        // check if looper interval is still defined
        if (offersLooperInterval != null && offersLooperInterval > 0) {
            offersHandler.postDelayed(offersRunnable, offersLooperInterval);
        } else {
            stopOffersCarousel();
        }
    }

    /**
     * Same self-reposting loop for the system notifications pager, driven by
     * systemNotificationsLooperInterval.
     */
    private void advanceSystemNotificationsCarousel() {
        if (systemNotificationsViewPager != null) {
            systemNotificationsCurrentItem = systemNotificationsViewPager.getCurrentItem();
            systemNotificationsViewPager.setCurrentItem(systemNotificationsCurrentItem + 1, true);
        }

        // check if looper interval is still defined
        if (systemNotificationsLooperInterval != null && systemNotificationsLooperInterval > 0) {
            systemNotificationsCarouselHandler.postDelayed(systemNotificationsRunnable, systemNotificationsLooperInterval);
        } else {
            stopSystemNotificationsCarousel();
        }
    }

    /**
     * Pull-to-refresh entry point: reloads with cache refresh allowed, which also reloads the
     * profile.
     */
    public void onRefreshRequested() {
        loadData(true);
    }

    private void onLimeNotificationAction(SimpleActionItem simpleAction, String value) {
        // Logged under the lime notification event name before navigating through
        // trackNotificationEvent.
        trackNotificationEvent(simpleAction, "lime_notification", "name", value);
    }

    private void onFeatureNotificationAction(SimpleActionItem simpleAction, String value) {
        trackNotificationEvent(simpleAction, "feature_notification", "name", value);
    }

    private void loadOffers(boolean allowRefreshCache) {
        // No offers are requested while the host MainActivity runs the login or onboarding flow;
        // any other host counts as running neither.
        boolean isLoginFlowActive = getActivity() instanceof MainActivity && ((MainActivity) getActivity()).isLoginFlowActive();
        boolean isOnBoardingActive = getActivity() instanceof MainActivity && ((MainActivity) getActivity()).isOnboardingActive();

        if (isLoginFlowActive || isOnBoardingActive) {
            return;
        }

        // Cache validity is read before the request so OffersCallback can decide whether the popup
        // may be shown.
        boolean cacheValid = isCacheValid();
        OffersLoader task = new OffersLoader(this, allowRefreshCache, cacheValid);
        task.execute();
    }

    private void loadCampaignData(boolean allowRefreshCache) {
        // The profile reload runs only on forced refreshes such as pull-to-refresh.
        if (!allowRefreshCache) {
            return;
        }
        homeCustomerManager.loadUserProfile(true, requireContext(), navigationHandler, errorHandler, new UserProfileListener() {
            @Override
            public void onUserProfileLoaded(AccountInfoResponse.AccountInfo data) {
                // The profile may arrive after the fragment is detached, so nothing is touched
                // then; the header is refreshed only while the home fragment is the current one.
                if (!isAdded()) {
                    return;
                }
                if (getActivity() != null && getActivity() instanceof MainActivity
                        && ((MainActivity) getActivity()).getCurrentFragment() instanceof HomeNotificationsFragment) {
                    updateActivityHeader();
                }
            }

            @Override
            public void onUserProfileFailed(boolean sessionInvalid) {
            }
        });
    }

    private void openNotificationAction(OffersResponse.Notification notification, String params) {
        // Without params the action item is opened plainly; otherwise the text is passed as the
        // navigation parameter.
        if (params == null || params.isEmpty()) {
            PageNavigator.navigate((MainActivity) getActivity(), new SimpleActionItem(notification.getActionItem().getId(), notification.getActionItem().getAction()));
        } else {
            PageNavigator.navigateWithParam((MainActivity) getActivity(), new SimpleActionItem(notification.getActionItem().getId(), notification.getActionItem().getAction()), params);
        }
    }

    /**
     * Reorders notifications by the server's override order, the same list used for offers: the
     * result follows the id order, entries whose id is absent are dropped, and a repeated id
     * repeats the entry. Example: order [b, a] with notifications [a, b, c] yields [b, a]. A null
     * or empty order list returns the input unchanged.
     */
    private List<OffersResponse.Notification> filterNotificationsByOrder(OffersResponse responseData, List<OffersResponse.Notification> notifications) {
        List<String> orderedNotificationsIds = responseData.getOffersResult().getOverrideOffersOrder();
        if (orderedNotificationsIds != null && !orderedNotificationsIds.isEmpty()) {
            List<OffersResponse.Notification> orderedNotifications = new ArrayList<>();
            for (String id : orderedNotificationsIds) {
                for (OffersResponse.Notification notification : notifications) {
                    if (id.equals(notification.getId())) {
                        orderedNotifications.add(notification);
                    }
                }
            }
            notifications = orderedNotifications;
        }
        return notifications;
    }

    private void showDaldaVex(OffersResponse result) {
        boolean isLoginFlowActive = getActivity() instanceof MainActivity && ((MainActivity) getActivity()).isLoginFlowActive();
        boolean isOnBoardingActive = getActivity() instanceof MainActivity && ((MainActivity) getActivity()).isOnboardingActive();
        // Journeys are only processed while this fragment is visible and current in MainActivity
        // and no login or onboarding flow is running.
        if (isLoginFlowActive || isOnBoardingActive || !isFragmentVisible || !isCurrentFragment()) {
            return;
        }
        List<DaldaVexAction> daldaVexActions = result.getOffersResult().getActiveJourneys();
        if (daldaVexActions != null && !daldaVexActions.isEmpty()) {
            // The manager receives the full active journey list and then starts the next one.
            DaldaVexManager assistanceManager = DaldaVexManager.getInstance((MainActivity) getActivity());
            assistanceManager.setActiveJourneys(daldaVexActions);
            assistanceManager.processNextJourney();
        }
    }

    private <T> void setupPagerIndicator(PagerIndicatorLayout pagerIndicatorLayout, List<T> pagerAdapter, ViewPager viewPager) {
        // The indicator shows only for two or more pages; a null or single-item list hides it.
        if (pagerAdapter != null && pagerAdapter.size() > 1) {
            pagerIndicatorLayout.setVisibility(View.VISIBLE);
            pagerIndicatorLayout.setViewPager(viewPager);
        } else {
            pagerIndicatorLayout.setVisibility(View.GONE);
        }
    }

    private void showFeatureNotifications(List<OffersResponse.Notification> notifications) {
        // Nothing is shown unless the host is MainActivity; a null or empty list hides the feature
        // grid.
        if (getActivity() == null || !(getActivity() instanceof MainActivity)) {
            return;
        }
        if (notifications != null && !notifications.isEmpty()) {
            featureNotificationsRecyclerView.setVisibility(View.VISIBLE);
            featureNotificationsAdapter.submitList(new LinkedList<>(notifications));
        } else {
            featureNotificationsRecyclerView.setVisibility(View.GONE);
        }
    }

    private void showLimeNotification(LimeNotificationHolder holder) {
        // A null holder hides the lime banner.
        if (holder != null) {
            limeNotification.setData(holder);
            limeNotification.setVisibility(View.VISIBLE);
        } else {
            limeNotification.setVisibility(View.GONE);
        }
        // The padding delegate was built around the lime view, so it is refreshed after every
        // visibility change of it.
        viewBillBaseTopPaddingDelegate.refresh();
    }

    private void showMarketingNotifications(OffersResponse result, List<OffersResponse.Notification> notifications) {
        if (getActivity() == null || !(getActivity() instanceof MainActivity)) {
            return;
        }
        // Non-empty lists are reordered by server order and copied into marketingNotifications,
        // which later removals edit; the label is only touched when a title is sent, so a missing
        // title leaves its earlier state.
        if (notifications != null && !notifications.isEmpty()) {
            notifications = filterNotificationsByOrder(result, notifications);
            marketingNotifications = new ArrayList<>(notifications);
            marketingNotificationsRecyclerView.setVisibility(View.VISIBLE);
            if (result.getOffersResult().getTitleMarketingNotifications() != null) {
                marketingNotificationsCarouselLabel.setVisibility(View.VISIBLE);
                marketingNotificationsCarouselLabel.setText(result.getOffersResult().getTitleMarketingNotifications());
            }

            marketingNotificationsAdapter.submitList(new LinkedList<>(notifications));

            marketingNotificationsViewGroup.setVisibility(View.VISIBLE);
        } else {
            marketingNotificationsRecyclerView.setVisibility(View.GONE);
            marketingNotificationsCarouselLabel.setVisibility(View.GONE);
            marketingNotificationsViewGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Results land in the field that OffersCallback reads back through the static getters before
     * display; isSystem picks the system or marketing field.
     */
    private void storeNotifications(List<OffersResponse.Notification> notifications, boolean isSystem) {
        notifications = notificationFilter.filterNewNotifications(notifications);

        if (isSystem) {
            systemNotifications = notificationFilter.filterNewNotifications(notifications);;
        } else {
            marketingNotifications = notificationFilter.filterNewNotifications(notifications);;
        }
    }

    private void showOffers(OffersResponse responseData) {
        List<ContentActionItem> listContentElementItems = responseData.getOffersResult().getOffers();
        // A null or empty offers list hides the whole offers group and leaves the pager and any
        // running carousel as they were.
        if (listContentElementItems == null || listContentElementItems.isEmpty()) {
            offersViewGroup.setVisibility(View.GONE);
            return;
        }

        // apply order from server
        List<String> orderedOffersIds = responseData.getOffersResult().getOverrideOffersOrder();
        // Same ordering rule as filterNotificationsByOrder: offers not named in the order list are
        // dropped.
        if (orderedOffersIds != null && !orderedOffersIds.isEmpty()) {
            List<ContentActionItem> orderedOffers = new ArrayList<>();
            for (String id : orderedOffersIds) {
                for (ContentActionItem offer : listContentElementItems) {
                    if (id.equals(offer.getId())) {
                        orderedOffers.add(offer);
                    }
                }
            }
            listContentElementItems = orderedOffers;
        }

        offersViewGroup.setVisibility(View.VISIBLE);

        // Set blue icon
        Drawable blueDot = getContext() != null ? ContextCompat.getDrawable(getContext(), R.drawable.blue_rectangle_dot) : null;

        OffersPagerAdapter pagerAdapter = new OffersPagerAdapter(((MainActivity)getActivity()), listContentElementItems, blueDot, this);
        offersViewPager.setAdapter(pagerAdapter);

        offersViewPager.setOffscreenPageLimit(1);
        // Starts at half of size times 1000, for 4 offers item 2000, which leaves room to swipe
        // backwards as well as forwards whenever the adapter count exceeds it.
        offersViewPager.setCurrentItem(listContentElementItems.size() * 1000 / 2, false);

        // start the carousel
        offersLooperInterval = responseData.getOffersResult().getOffersAutoScrollInterval();
        // The first tick is posted here because startOffersCarousel only prepares the Handler and
        // runnable.
        if (offersLooperInterval != null && offersLooperInterval > 0) {
            startOffersCarousel();
            offersHandler.postDelayed(offersRunnable, offersLooperInterval);
        }

        // set page indicator view
        setupPagerIndicator(offersPagerIndicator, listContentElementItems, offersViewPager);
    }

    private void showSystemNotifications(OffersResponse responseData, List<OffersResponse.Notification> notifications) {
        if (getActivity() == null || !(getActivity() instanceof MainActivity)) {
            return;
        }

        if (notifications != null && !notifications.isEmpty()) {
            notifications = filterNotificationsByOrder(responseData, notifications);
            // The ordered copy kept here matches the adapter's order, so removeSystemNotification
            // can use one index for both.
            systemNotifications = new ArrayList<>(notifications);
            systemNotificationsViewPager.setVisibility(View.VISIBLE);
            if (responseData.getOffersResult().getTitleSystemNotifications() != null) {
                systemNotificationsCarouselLabel.setVisibility(View.VISIBLE);
                systemNotificationsCarouselLabel.setText(responseData.getOffersResult().getTitleSystemNotifications());
            }

            // Set elements data to the view pager
            systemNotificationsViewPagerAdapter = new SystemNotificationPagerAdapter((MainActivity) getActivity(), this);
            systemNotificationsViewPagerAdapter.addNotifications(notifications);
            systemNotificationsViewPager.setAdapter(systemNotificationsViewPagerAdapter);

            systemNotificationsViewPager.setOffscreenPageLimit(1);
            // Same middle start as the offers pager, for 3 notifications item 1500.
            systemNotificationsViewPager.setCurrentItem(notifications.size() * 1000 / 2, false);

            // start the carousel
            if (notifications.size() > 1) {
                systemNotificationsLooperInterval = responseData.getOffersResult().getOffersAutoScrollInterval();
                if (systemNotificationsLooperInterval != null && systemNotificationsLooperInterval > 0) {
                    startSystemNotificationsCarousel();
                    systemNotificationsCarouselHandler.postDelayed(systemNotificationsRunnable, systemNotificationsLooperInterval);
                }
            }

            // set page indicator view
            setupPagerIndicator(systemNotificationsPagerIndicator, notifications, systemNotificationsViewPager);

            // show view group
            systemNotificationsViewGroup.setVisibility(View.VISIBLE);

        } else {
            // An empty or null list hides the pager, label, indicator and group.
            systemNotificationsViewPager.setVisibility(View.GONE);
            systemNotificationsCarouselLabel.setVisibility(View.GONE);
            systemNotificationsPagerIndicator.setVisibility(View.GONE);
            systemNotificationsViewGroup.setVisibility(View.GONE);
        }
    }

    private void removeMarketingNotification(OffersResponse.Notification notification) {
        // Looked up with equals; a notification not in the list is ignored. Removing the last
        // entry hides the label and group, the adapter gets a fresh copy of the list, and the
        // cached offers are rewritten without it.
        int position = marketingNotifications.indexOf(notification);
        if (position == -1) {
            return;
        }
        marketingNotifications.remove(position);

        if (marketingNotifications.isEmpty()) {
            marketingNotificationsCarouselLabel.setVisibility(View.GONE);
            marketingNotificationsViewGroup.setVisibility(View.GONE);
        }

        marketingNotificationsAdapter.submitList(new LinkedList<>(marketingNotifications));
        removeOfferFromCache(notification);
    }

    /**
     * Rewrites the cached offers JSON without the first marketing notification whose id matches,
     * so a later cache-served load does not show it again; no cache entry or a null body leaves
     * the cache untouched.
     */
    private void removeOfferFromCache(OffersResponse.Notification notification) {
        ServiceNameProvider service = new OffersRequest();
        CacheResponse cacheResponse = cacheStore.getByOperation(service.getCacheKey());
        if (cacheResponse == null) {
            return;
        }
        String msg = cacheResponse.getResponse();
        if (msg != null) {
            msg = StringUtils2.normalize(msg);
            OffersResponse offersResponse = gson.fromJson(msg, OffersResponse.class);
            List<OffersResponse.Notification> caheMarketingNotifications = offersResponse.getOffersResult().getMarketingNotifications();
            for (int i = 0; i < caheMarketingNotifications.size(); i++) {
                OffersResponse.Notification cacheNotification = caheMarketingNotifications.get(i);
                if (cacheNotification.getId().equals(notification.getId())) {
                    caheMarketingNotifications.remove(i);
                    break;
                }
            }

            offersResponse.getOffersResult().setMarketingNotifications(caheMarketingNotifications);
            msg = gson.toJson(offersResponse);
            cacheStore.saveResponse("offers", msg);
        }
    }


    /**
     * Local removal only, with no server call; used by notification clicks.
     */
    private void dismissNotification(OffersResponse.Notification dismissedNotification, NotificationStyle style) {
        if (style == NotificationStyle.SYSTEM_NOTIFICATION_STYLE) {
            removeSystemNotification(dismissedNotification);
        } else {
            removeMarketingNotification(dismissedNotification);
        }
    }

    private void removeSystemNotification(OffersResponse.Notification notification) {
        // The index is shared with the pager adapter, which was filled from the same ordered list.
        int position = systemNotifications.indexOf(notification);
        if (position == -1) {
            return;
        }
        systemNotifications.remove(position);

        if (systemNotifications.isEmpty()) {
            systemNotificationsCarouselLabel.setVisibility(View.GONE);
            systemNotificationsViewGroup.setVisibility(View.GONE);
            // With nothing left the auto-scroll is stopped so it does not keep ticking on a hidden
            // pager.
            stopSystemNotificationsCarousel();
        }

        systemNotificationsViewPagerAdapter.removeNotification(position);
        // The indicator is re-evaluated, so going from two notifications to one hides it.
        setupPagerIndicator(systemNotificationsPagerIndicator, systemNotifications, systemNotificationsViewPager);
        removeNotificationFromCache(notification);
    }

    /**
     * Same cache rewrite as removeOfferFromCache, applied to the cached system notifications.
     */
    private void removeNotificationFromCache(OffersResponse.Notification notification) {
        ServiceNameProvider service = new OffersRequest();
        CacheResponse cacheResponse = cacheStore.getByOperation(service.getCacheKey());
        if (cacheResponse == null) {
            return;
        }
        String msg = cacheResponse.getResponse();
        if (msg != null) {
            msg = StringUtils2.normalize(msg);
            OffersResponse offersResponse = gson.fromJson(msg, OffersResponse.class);
            List<OffersResponse.Notification> caheSystemNotifications = offersResponse.getOffersResult().getSystemNotifications();
            for (int i = 0; i < caheSystemNotifications.size(); i++) {
                OffersResponse.Notification cacheNotification = caheSystemNotifications.get(i);
                if (cacheNotification.getId().equals(notification.getId())) {
                    caheSystemNotifications.remove(i);
                    break;
                }
            }

            offersResponse.getOffersResult().setSystemNotifications(caheSystemNotifications);
            msg = gson.toJson(offersResponse);
            cacheStore.saveResponse("offers", msg);
        }
    }

    /**
     * Removes any pending tick; the handler and runnable are kept so the loop can be started
     * again.
     */
    private void stopOffersCarousel() {
        if (offersHandler != null && offersRunnable != null) {
            offersHandler.removeCallbacks(offersRunnable);
        }
    }

    private void stopSystemNotificationsCarousel() {
        if (systemNotificationsCarouselHandler != null && systemNotificationsRunnable != null) {
            systemNotificationsCarouselHandler.removeCallbacks(systemNotificationsRunnable);
        }
    }

    // Accessors for the loader and callback classes of this package
    static List<OffersResponse.Notification> getMarketingNotifications(HomeNotificationsFragment fragment) {
        return fragment.marketingNotifications;
    }

    static DialogNavigator getOffersDialogManager(HomeNotificationsFragment fragment) {
        return fragment.offersDialogManager;
    }

    static List<OffersResponse.Notification> getSystemNotifications(HomeNotificationsFragment fragment) {
        return fragment.systemNotifications;
    }

    /**
     * Called by DismissNotificationTask so the request stays cancellable in onDestroy.
     */
    static void setDismissShortcutAsyncTask(HomeNotificationsFragment fragment, ApiTask<?> dismissShortcutAsyncTask) {
        fragment.dismissShortcutAsyncTask = dismissShortcutAsyncTask;
    }

    /**
     * Called by OffersLoader so the offers request stays cancellable in onDestroy.
     */
    static void setOffersAsyncTask(HomeNotificationsFragment fragment, ApiTask<?> offersAsyncTask) {
        fragment.offersAsyncTask = offersAsyncTask;
    }

    /**
     * Routes the update prompt from OffersCallback to the dialog, which ignores it unless the
     * fragment is resumed.
     */
    static void handleUpdateNotification(HomeNotificationsFragment fragment, ContentActionItem updateNotification) {
        fragment.showNotificationDialog(updateNotification);
    }

    static void handleDaldaVex(HomeNotificationsFragment fragment, OffersResponse result) {
        fragment.showDaldaVex(result);
    }

    static void setFeatureNotifications(HomeNotificationsFragment fragment, List<OffersResponse.Notification> notifications) {
        fragment.showFeatureNotifications(notifications);
    }

    static void setLimeNotification(HomeNotificationsFragment fragment, LimeNotificationHolder holder) {
        fragment.showLimeNotification(holder);
    }

    static void setMarketingNotifications(HomeNotificationsFragment fragment, OffersResponse result, List<OffersResponse.Notification> notifications) {
        fragment.showMarketingNotifications(result, notifications);
    }

    static void setNotificationsList(HomeNotificationsFragment fragment, List<OffersResponse.Notification> notifications, boolean isSystem) {
        fragment.storeNotifications(notifications, isSystem);
    }

    static void setOffers(HomeNotificationsFragment fragment, OffersResponse responseData) {
        fragment.showOffers(responseData);
    }

    static void setSystemNotifications(HomeNotificationsFragment fragment, OffersResponse responseData, List<OffersResponse.Notification> notifications) {
        fragment.showSystemNotifications(responseData, notifications);
    }

    /**
     * Invoked by DismissNotificationCallback once the server confirms a dismissal.
     */
    static void removeMarketingNotificationStatic(HomeNotificationsFragment fragment, OffersResponse.Notification notification) {
        fragment.removeMarketingNotification(notification);
    }

    static void removeSystemNotificationStatic(HomeNotificationsFragment fragment, OffersResponse.Notification notification) {
        fragment.removeSystemNotification(notification);
    }

    private void recordMessageNotified() {
        // Builds a msgNotified event stamped with the current local time; it waits in
        // messageEventList until recordEvents uploads it.
        String timestamp = FormatUtils.formatDateTime(Calendar.getInstance().getTime());
        NotificationPayload event = new NotificationPayload();
        event.setAction("msgNotified");
        event.setReferenceTimestamp(timestamp);
        event.setType("message");
        messageEventList.add(event);
    }

    private void initViewBillPadding(View rootView) {
        if (getContext() != null && rootView != null) {
            ViewGroup swipeListId = rootView.findViewById(2131362179);
            // The padding and greeting delegates are wired to each other and the greeting delegate
            // follows this fragment's lifecycle; both need limeNotification, appBarLayout and
            // swipeRefreshDelegate, so this runs after bindViews and after the toggle is created.
            viewBillBaseTopPaddingDelegate = new GreetingLayoutDelegate(getContext(),
                    limeNotification, swipeListId, appBarLayout);
            greetingMessageDelegate = new GreetingMessageDelegate(getContext(), navigationHandler, appBarLayout, swipeListId,
                    viewBillBaseTopPaddingDelegate, swipeRefreshDelegate);
            viewBillBaseTopPaddingDelegate.setGreetingMessageDelegate(greetingMessageDelegate);
            getLifecycle().addObserver(greetingMessageDelegate);
        }
    }

    /**
     * Decides whether the cached offers are still usable: the fetch time is stored in milliseconds
     * and divided to seconds before the validity seconds are added, using the cache validity with
     * a network and the data validity without one. Example: fetched at 2,000,000 ms with validity
     * 300 gives 2,300 s, valid while the current time in seconds is at most 2,300. A missing
     * entry, null body or null parse result counts as invalid.
     */
    private boolean isCacheValid() {
        ServiceNameProvider service = new OffersRequest();
        CacheResponse cacheResponse = cacheStore.getByOperation(service.getCacheKey());
        if (cacheResponse == null) {
            return false;
        }
        String msg = cacheResponse.getResponse();
        if (msg != null) {
            msg = StringUtils2.normalize(msg);
            OffersResponse response = gson.fromJson(msg, OffersResponse.class);
            if (response != null) {
                long timestamp;
                if (networkInfoProvider.hasActiveNetwork()) {
                    timestamp = response.getCacheValidityTime() + (cacheResponse.getTimeFetched() / 1000);
                } else {
                    timestamp = response.getDataValidityTime() + (cacheResponse.getTimeFetched() / 1000);
                }

                if (timestamp >= System.currentTimeMillis() / 1000) {
                    return true;
                }
            }

        }
        return false;
    }

    private void recordEvents() {
        Logger2.log("Mobico", "MessageDetailsFragment recordEvents");
        new Task() {
            @Override
            public void execute() {
                // The upload runs as an anonymous Task; on success the pending event list is
                // emptied, on failure it is kept for the next upload.
                recordEventsAsyncTask = dataRepository.recordMessages(messageEventList, new ApiCallback<AuthStatusResponse>(this, getContext(), navigationHandler, errorHandler) {
                    @Override
                    public void onSuccess(AuthStatusResponse data) {
                        super.onSuccess(data);
                        messageEventList.clear();
                    }
                });
            }
        }.execute();
    }

    private void showNotificationDialog(ContentActionItem notification) {
        // Shown only while resumed with a navigation handler and content present; missing title,
        // text or button label become empty strings, and confirming opens the update
        // notification's page.
        if (notification == null || notification.getContent() == null
                || navigationHandler == null || !getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return;
        }

        String title = notification.getContent().getTitle() != null ? notification.getContent().getTitle() : "";
        String description = notification.getContent().getText() != null ? notification.getContent().getText() : "";
        String eventAction = notification.getAction() != null && notification.getAction().getBtnLabel() != null ?  notification.getAction().getBtnLabel() : "";

        navigationHandler.showConfirmDialog(getContext(), title, description, getString(R.string.general_more_info), null,  eventAction,
                () -> showUpdateNotification(notification), null, true);
    }

    private void dismissNotificationAsync(OffersResponse.Notification notification, boolean isSystem) {
        // The notification stays on screen until the server confirms; removal happens in
        // DismissNotificationCallback.
        new DismissNotificationTask(this, notification, isSystem).execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createView and bindViews are overridable layout hooks; when shouldLoadContent is false
        // the bare view is returned with nothing bound or wired.
        View rootView = createView(inflater, container);

        if (!shouldLoadContent()) {
            return rootView;
        }

        mUnbinder = ButterKnife.bind(this, rootView);
        offersDialogManager = new DialogNavigator();

        // Order matters: bindViews finds the views and creates the adapters that the toggle, the
        // padding delegates and setupListeners then use.
        bindViews(rootView);

        swipeRefreshDelegate = new SwipeRefreshToggle(swipeRefreshLayout);
        initViewBillPadding(rootView);
        setupListeners();

        updateActivityTitle();
        updateActivityHeader();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Outstanding requests are cancelled and both carousel loops cleared before the fragment
        // goes.
        if (offersAsyncTask != null) {
            offersAsyncTask.cancel(true);
        }
        if (recordEventsAsyncTask != null) {
            recordEventsAsyncTask.cancel(true);
        }
        if (dismissShortcutAsyncTask != null) {
            dismissShortcutAsyncTask.cancel(true);
        }
        stopOffersCarousel();
        stopSystemNotificationsCarousel();

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (offersDialogManager != null) {
            offersDialogManager.release();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returning to a visible, current home fragment reloads without forcing a cache refresh.
        if (isFragmentVisible && isCurrentFragment()) {
            loadData(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the offers loop is paused here; a carousel touch or the next showOffers starts it
        // again.
        stopOffersCarousel();
    }


    @Override
    public void onNotificationClick(OffersResponse.Notification notification, final String source, NotificationStyle notificationStyle) {
        // Marketing clicks log under campaign_name and system ones under name, with an empty name
        // when the analytics name is missing.
        String name = notification.getAnalyticsName() != null ? notification.getAnalyticsName() : "";
        String eventRegion = notificationStyle == NotificationStyle.MARKETING_NOTIFICATION_STYLE ? "marketing_notif_dashboard" : "system_notif_dashboard";
        String param = notificationStyle == NotificationStyle.MARKETING_NOTIFICATION_STYLE ? "campaign_name" : "name";
        AnalyticsTracker.INSTANCE.logClickEventWithParam(eventRegion, param, name);
        FacebookEventTracker.INSTANCE.logMessage(name);

        // inboxMessages dismisses locally and opens without a parameter; notification opens with
        // "In App Notification: id" and leaves the entry listed; any other source dismisses
        // locally and opens with "Update Notification: id".
        switch (source) {
            case "inboxMessages":
                dismissNotification(notification, notificationStyle);
                openNotificationAction(notification, null);
                break;
            case "notification":
                openNotificationAction(notification, String.format("%s: %s", "In App Notification", notification.getId()));
                break;
            default:
                dismissNotification(notification, notificationStyle);
                openNotificationAction(notification, String.format("%s: %s", "Update Notification", notification.getId()));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag feeds onStart and showDaldaVex.
        isFragmentVisible = isVisibleToUser;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getScreenName() {
        return getString(R.string.screen_main);
    }

    @Override
    public List<HeaderIcon> getMenuItems() {
        // Returns the profile's header icons, or an empty list when it has none; null when no
        // profile is loaded.
        if (homeCustomerManager.getUserProfile() != null) {
            return OrElseSupplier.orGet(homeCustomerManager.getUserProfile().getHeaderIcons(), LinkedList::new);
        }
        return null;
    }

    @Override
    public void onCarouselTouch(ContentActionItem item, MotionEvent event) {
        // Pressing a carousel page pauses auto-scroll; lifting or cancelling resumes it with a
        // fresh full delay when an interval is set.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            stopOffersCarousel();
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (offersLooperInterval != null && offersLooperInterval > 0) {
                startOffersCarousel();
                offersHandler.postDelayed(offersRunnable, offersLooperInterval);
            }
        }
    }

    @Override
    public void onOfferClick(ContentActionItem item, String objectType) {
        // blueBox items open without a parameter and every other type opens with its title as
        // parameter; each path logs under its own event.
        if ("blueBox".equals(objectType)) {
            AnalyticsTracker.INSTANCE.logClickEventWithParam("blue_boxes", "blue_box", item.getContent().getTitle());
            PageNavigator.navigate(((MainActivity)getActivity()), item);
        } else {
            AnalyticsTracker.INSTANCE.logClickEventWithParam("special_offers", "campaign_name", item.getContent().getTitle());
            PageNavigator.navigateWithParam(((MainActivity)getActivity()), item, item.getContent().getTitle());
        }
    }

    @Override
    public void onPrepareData() {
        loadData(false);
    }

    /**
     * Listener fields keep one instance each, reused whenever setupListeners runs.
     */
    private final SwipeRefreshLayout.OnRefreshListener onRefreshListener = () -> onRefreshRequested();

    private final PageListener pageLimeNotificationListener = (simpleActionItem, value) -> onLimeNotificationAction(simpleActionItem, value);

    @Override
    public void onNotificationDismiss(OffersResponse.Notification dismissedNotification, final String source, NotificationStyle notificationStyle) {
        // Except for update prompts, a dismissal also records and uploads a msgNotified event.
        if (!"update".equals(source)) {
            recordMessageNotified();
            recordEvents();
        }
        // Marketing dismissals report the image value as campaign_name, system ones the analytics
        // name.
        String name = notificationStyle == NotificationStyle.MARKETING_NOTIFICATION_STYLE ? dismissedNotification.getImage() : dismissedNotification.getAnalyticsName();
        String eventRegion = notificationStyle == NotificationStyle.MARKETING_NOTIFICATION_STYLE ? "marketing_notif_dashboard_dismiss" : "system_notif_dashboard_dismiss";
        AnalyticsTracker.INSTANCE.logClickEventWithParam(eventRegion, "campaign_name", name);

        // The screen and cache change only after the server call succeeds.
        dismissNotificationAsync(dismissedNotification, notificationStyle == NotificationStyle.SYSTEM_NOTIFICATION_STYLE);
    }

    private final PageListener pageFeatureNotificationListener = (simpleActionItem, value) -> onFeatureNotificationAction(simpleActionItem, value);

    /**
     * Layout hook; an override must still provide every id that bindViews looks up.
     */
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return SwipeListBinding.inflate(inflater, container, false).getRoot();
    }

    protected void bindViews(View rootView) {
        swipeRefreshLayout = rootView.findViewById(R.id.swiperefreshlayoutId);
        nestedScrollView = rootView.findViewById(R.id.nestedScrollView);
        offersViewGroup = rootView.findViewById(R.id.offersGroup);
        offersViewPager = rootView.findViewById(R.id.offersViewPager);
        systemNotificationsViewPager = rootView.findViewById(R.id.system_notifications_carousel);
        systemNotificationsViewGroup = rootView.findViewById(R.id.system_notifications_group);
        marketingNotificationsRecyclerView = rootView.findViewById(R.id.carousel_recycler);
        featureNotificationsRecyclerView = rootView.findViewById(R.id.feature_recycler);
        offersPagerIndicator = rootView.findViewById(R.id.offersPagerIndicator);
        systemNotificationsPagerIndicator = rootView.findViewById(R.id.systemNotificationsPagerIndicator);
        systemNotificationsCarouselLabel = rootView.findViewById(R.id.system_notifications_carousel_label);
        marketingNotificationsCarouselLabel = rootView.findViewById(R.id.carousel_label);
        marketingNotificationsViewGroup = rootView.findViewById(R.id.carousel_carousel_group);
        appBarLayout = rootView.findViewById(R.id.app_bar_l);
        limeNotification = rootView.findViewById(R.id.limeNotification);
        // The adapters are created only after the recycler views are found, and before
        // setupListeners uses the feature adapter.
        initMarketingNotifications();
        initFeatureNotifications();
    }

    @Override
    public boolean isBottomNavHidden() {
        AccountInfoResponse.AccountInfo accountInfo = homeCustomerManager.getUserProfile();
        // True only when a profile is loaded and allows impersonation.
        return accountInfo != null && accountInfo.isAllowImpersonate();
    }

    @Override
    public void onRootFragmentDisplayed() {
        super.onRootFragmentDisplayed();
        // Becoming the displayed root marks the fragment visible and loads without forcing a
        // refresh.
        isFragmentVisible = true;
        loadData(false);
    }

    protected void loadData(boolean allowRefreshCache) {
        // Shared load path: offers unless login or onboarding runs, the profile only when
        // allowRefreshCache is true, the greeting when its delegate exists, then the title.
        loadOffers(allowRefreshCache);
        loadCampaignData(allowRefreshCache);
        if (greetingMessageDelegate != null) {
            greetingMessageDelegate.loadGreetingMessage();
        }
        updateActivityTitle();
    }

    protected void setupListeners() {
        // Requires bindViews to have run: the refresh layout, lime view, scroll view and feature
        // adapter must exist.
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        limeNotification.setActionPageListener(pageLimeNotificationListener);
        addScrollListener();
        featureNotificationsAdapter.setNotificationClickListener(pageFeatureNotificationListener);
    }

    /**
     * Fails fast with a clear message when the host activity does not implement FragmentCallback.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            FragmentCallback host = (FragmentCallback) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement " + FragmentCallback.class.getName());
        }
    }

    private void addScrollListener() {
        // Every scroll change forwards the new offset to the swipe-refresh toggle.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> updateSwipeRefreshOnScroll());
        // The list's first position (its top) is reported as its scrolls are: the pull is allowed before any scroll.
        updateSwipeRefreshOnScroll();
    }

    protected void trackNotificationEvent(final SimpleActionItem simpleAction, String eventName, String param, String value) {
        AnalyticsTracker.INSTANCE.logClickEventWithParam(eventName, param, value);
        // Analytics is logged for any host, but navigation only happens under MainActivity.
        if(getActivity() != null && getActivity() instanceof MainActivity)
        PageNavigator.navigate(((MainActivity)getActivity()), simpleAction);
    }
}
