/*
 * Abstract home-screen fragment that fills one card with three independently loaded parts: quick
 * shortcuts, billing info and bundle usage with a TV section. loadData requests shortcuts, then
 * billing, and the billing loader then requests bundle usage with the same boolean. Each callback
 * switches views between VISIBLE and GONE and then calls updateShortcutsLayout, which recomputes
 * whether the whole card is shown. Subclasses draw the bundle list and billing data through the
 * abstract hooks, and may override shouldShowShortcuts and getSpacing.
 */
package bg.telenor.mytelenor.fragments;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import tasks.ApiCallback;
import tasks.ApiTask;
import tasks.Task;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.views.NoDataView;
import bg.telenor.mytelenor.views.bunldeusagetv.BundleUsageTvInnerSection;
import bg.telenor.mytelenor.views.homeShortcuts.HomeShortcutsSection;
import bg.telenor.mytelenor.ws.beans.BundleUsage;
import bg.telenor.mytelenor.ws.beans.BundleUsageGroup;
import bg.telenor.mytelenor.ws.beans.BundleUsageResponse;
import bg.telenor.mytelenor.ws.beans.ShortcutsResponse;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;
import billing.BillingResponse;
import bundles.ui.BundleUsageMapper;
import bundles.ui.BundleUsageTvHolder;
import decorations.SpacingItemDecoration;
import errors.ApiError;
import errors.ServerError;
import app.extensions.ViewSpacingKt;
import listeners.ActivityListener;
import listeners.PageListener;
import logging.Logger2;
import app.model2.ResultCode;
import app.core2.PageNavigator;
import home.shortcut.HomeShortcutHolder;
import home.shortcut.HomeShortcutMapperKt;
import ui.TextBinder;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ActivityListener so that setupListeners can register this fragment as the shortcut
 * section's offer-click listener.
 */
public abstract class BundleUsageTvBaseFragment extends HomeNotificationsFragment implements ActivityListener {
    /**
     * Request handle for billing info; it is cancelled in onStop rather than onDestroy.
     */
    private ApiTask<?> billingInfoTask;
    /**
     * Shortcut request handle, cancelled in onDestroy.
     */
    private ApiTask<?> shortcutsAsyncTask;
    /**
     * Shared by two states: a failure of the whole card and the TV section's own empty message.
     */
    private NoDataView bundleUsageTvNoDataView;
    private ApiTask<?> bundleUsageAsyncTask;
    private HomeShortcutsSection homeShortcutsSection;
    protected RecyclerView recyclerView;
    protected CustomFontTextView titleView;
    protected CustomFontTextView planLinkView;
    protected CustomFontTextView messageView;
    protected BundleUsageTvInnerSection innerSection;
    protected ViewGroup contentContainer;
    protected CardView cardView;
    /**
     * Protected so subclasses can attach it; it tracks the add button under the "usage_preference"
     * parameter.
     */
    protected PageListener preferenceListener = (item, text) -> trackPreferenceAdd(item, text);
    /**
     * Attached to the inner TV section in setupListeners, alongside the micro-section listener
     * below.
     */
    private final PageListener pageTvAddButtonListener =
            (ti, text) -> onLimeNotificationAction(ti, text);
    private final PageListener pageTvMicroSectionListener =
            (ti, text) -> onFeatureNotificationAction(ti, text);

    /**
     * getDimension returns a pixel float, and the cast truncates it; the result is the gap
     * SpacingItemDecoration puts between list rows.
     */
    protected int getSpacing() {
        return (int) requireContext().getResources().getDimension(R.dimen.spacing_16);
    }

    /**
     * When a subclass returns true, updateShortcutsLayout keeps the card visible even with both
     * the content and shortcuts hidden.
     */
    protected boolean shouldShowShortcuts() {
        return false;
    }

    /**
     * Only runs for non-prepaid, non-empty lists. Each bundle name that differs case-insensitively
     * from the stored preference is logged and stored, so the comparison moves along the list.
     * Example: stored "A" and names [B, A] log and store B, then A.
     */
    protected void saveNumbers(List<BundleUsage> bundleUsageList, boolean isPrepaid) {
        if (bundleUsageList != null && !bundleUsageList.isEmpty() && !isPrepaid) {
            String nameOnHomeScreen;
            for (BundleUsage bundleUsage : bundleUsageList) {
                nameOnHomeScreen = bundleUsage.getNameOnHomeScreen();
                if (!TextUtils.isEmpty(nameOnHomeScreen) &&
                        !sharedPreferencesManager.getUsagePreference().equalsIgnoreCase(nameOnHomeScreen)) {
                    AnalyticsTracker.INSTANCE.logUsagePreference(getScreenName(), nameOnHomeScreen);
                    sharedPreferencesManager.setUsagePreference(nameOnHomeScreen);
                }
            }
        }
    }

    /**
     * super runs first, then shortcuts; billing also triggers the bundle usage request.
     */
    @Override
    protected void loadData(boolean request) {
        super.loadData(request);
        loadShortcuts(request);
        loadBillingInfo(request);
    }

    /**
     * The card is visible if either section is showing or the subclass forces it. Shortcuts
     * therefore keep the card alive even when the bundle content is GONE.
     */
    protected void updateShortcutsLayout() {
        if (contentContainer.getVisibility() == View.VISIBLE || homeShortcutsSection.getVisibility() == View.VISIBLE || shouldShowShortcuts()) {
            cardView.setVisibility(View.VISIBLE);
        } else {
            cardView.setVisibility(View.GONE);
        }

        if (homeShortcutsSection.getVisibility() == View.VISIBLE) {
            // Shortcuts get the spacing_8 top padding only when the main content is hidden;
            // otherwise, or without a context, padding is reset to 0.
            int padding = contentContainer.getVisibility() != View.VISIBLE && getContext() != null ? getContext().getResources().getDimensionPixelOffset(R.dimen.spacing_8) : 0;
            ViewSpacingKt.setTopPadding(homeShortcutsSection, padding);
        }
    }

    @Override
    protected void bindViews(View content) {
        super.bindViews(content);
        recyclerView = content.findViewById(R.id.bundle_usage_list);
        titleView = content.findViewById(R.id.bundle_usage_tv_title);
        planLinkView = content.findViewById(R.id.bundle_usage_tv_link);
        // OR-ing the flag adds an underline while keeping the view's existing paint flags.
        planLinkView.setPaintFlags(planLinkView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        messageView = content.findViewById(R.id.bundle_usage_tv_message);
        innerSection = content.findViewById(R.id.bundle_usage_tv_inner_section);
        bundleUsageTvNoDataView = content.findViewById(R.id.bundle_usage_tv_no_data_view);
        contentContainer = content.findViewById(R.id.bundle_usage_main_content);
        homeShortcutsSection = content.findViewById(R.id.shortcuts_section);
        cardView = content.findViewById(R.id.bundle_usage_card_view);
        // Must follow the recyclerView lookup above, since it configures that view.
        setupRecyclerView();
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        // Uses innerSection and homeShortcutsSection found in bindViews, so it needs those views
        // bound first.
        innerSection.setActionButtonPageListener(pageTvAddButtonListener);
        innerSection.setMicroSectionPageListener(pageTvMicroSectionListener);
        homeShortcutsSection.setOfferClickedListener(this);
    }

    @Override
    public void onDestroy() {
        // Shortcut and bundle usage requests live until destroy, while billing is cancelled
        // earlier, in onStop.
        if (shortcutsAsyncTask != null) {
            shortcutsAsyncTask.cancel(true);
        }
        if (bundleUsageAsyncTask != null) {
            bundleUsageAsyncTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        if (billingInfoTask != null) {
            billingInfoTask.cancel(true);
        }
        super.onStop();
    }

    /**
     * A pull to refresh reloads the whole home screen past the cache (see HomeNotificationsFragment.loadData).
     */
    @Override
    public void onRefreshRequested() {
        loadData(true);
    }

    /**
     * A load of this screen has ended: the pull-to-refresh spinner stops.
     */
    @Override
    public void onLoadComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The flag is passed both to the repository and, negated, as the callback's extra argument.
     * The outcome ends in one of three states: the no-data view, handleBundleData, or no change
     * when the fragment is detached.
     */
    protected void loadBundleUsage(boolean isCachable) {
        new Task() {
            @Override
            public void run() {
                bundleUsageAsyncTask = dataRepository.getBundleUsage(isCachable, new ApiCallback<BundleUsageResponse>(this,
                        getContext(), navigationHandler, errorHandler, !isCachable) {
                    @Override
                    public void onError(ApiError error) {
                        // Any API error hides the plan title and link and shows the no-data view
                        // with the error's message.
                        hideTitleAndLink();
                        showNoDataState(error);

                        // do not show error if no active bundles
                        if (error.getCode() != ResultCode.NO_ACTIVE_BUNDLES.getValue()) {
                            super.onError(error);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onServerError(ServerError error) {
                        // Views are only touched while attached, because getString needs a
                        // context. The base handler and the spinner stop run regardless.
                        if (getActivity() != null) {
                            hideTitleAndLink();
                            showNoDataState(ApiError.of(getString(R.string.something_went_wrong_prompt)));
                        }

                        super.onServerError(error);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(BundleUsageResponse bundleUsageResponse) {
                        super.onSuccess(bundleUsageResponse);
                        // On success the spinner is not stopped here; billing success or
                        // onLoadComplete does that.
                        if (bundleUsageResponse != null && (getActivity() != null || isAdded())) {
                            BundleUsageResponse.BundleUsageResult bundleUsageResult = bundleUsageResponse.getResult();
                            // A response without a result falls back to the no-data view, using
                            // the response's status message.
                            if (bundleUsageResult == null) {
                                hideTitleAndLink();
                                showNoDataState(bundleUsageResponse.getStatusResponse());
                            } else {
                                handleBundleData(bundleUsageResponse, bundleUsageResult);
                            }
                        }
                    }
                });
            }
        }.run();
    }

    /**
     * Called from handleBundleData only when bundle groups are non-empty, with the response's
     * from-cache flag as the second argument.
     */
    protected abstract void showBundleSection(BundleUsageResponse.BundleUsageResult bundleUsageResponse, boolean isPlaceholderVisible);

    /**
     * Flattens non-null groups into the bundles marked visible on the home screen. Every bundle,
     * visible or not, is tagged with its group's type and color. Example: a group of three bundles
     * with one visible yields a one-item list and three tagged bundles. bundleGroups itself must
     * be non-null.
     */
    protected List<BundleUsage> toBundleList(List<BundleUsageGroup> bundleGroups) {
        List<BundleUsage> bundleUsages = new ArrayList<>();

        for (BundleUsageGroup group : bundleGroups) {
            if (group != null) {
                for (BundleUsage bundleUsage : group.getBundleUsageList()) {
                    if (bundleUsage.isVisibleOnHomeScreen()) {
                        bundleUsages.add(bundleUsage);
                    }
                    bundleUsage.setType(group.getType());
                    bundleUsage.setColor(group.getColor());
                }
            }
        }

        return bundleUsages;
    }

    /**
     * Called on both billing error paths, after the spinner stops.
     */
    protected abstract void hideLoading();

    /**
     * Receives only non-null billing info, after the spinner has stopped.
     */
    protected abstract void showBillingInfo(BillingResponse.BillingInfo billingInfo);

    private void trackPreferenceAdd(SimpleActionItem item, String buttonText) {
        trackNotificationEvent(item, "bundle_check_dashboard_add_btn", "usage_preference", buttonText);
    }

    private void onLimeNotificationAction(SimpleActionItem item, String buttonText) {
        trackNotificationEvent(item, "bundle_check_dashboard_add_btn", "buttonstate_buttontext", buttonText);
    }

    /**
     * The micro-section tap is tracked with the tapped feature title as the "name" parameter.
     */
    private void onFeatureNotificationAction(SimpleActionItem item, String featureTile) {
        trackNotificationEvent(item, "bundle_check_dashboard_tab", "name", featureTile);
    }

    /**
     * Vertical list with default item animations and a spacing decoration from getSpacing.
     */
    private void setupRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        int spacing = getSpacing();
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacing, false));
    }

    /**
     * A click listener is attached only when the action has a non-empty type. Otherwise no
     * listener is set here.
     */
    private void setupLinkClick(BundleUsageResponse.TariffButton tariffButton) {
        DaldaVexAction daldaVex = tariffButton.getActionItem();
        if (daldaVex != null && daldaVex.getType() != null && !daldaVex.getType().isEmpty()) {
            planLinkView.setOnClickListener(v -> openPlanDetails(tariffButton, daldaVex, v));
        }
    }

    private void openPlanDetails(BundleUsageResponse.TariffButton tariffButton, DaldaVexAction daldaVex, View v) {
        // The analytics name falls back from the analytics field to the label, then to "".
        String name = tariffButton.getAnalytics() != null ? tariffButton.getAnalytics() : tariffButton.getLabel() != null ? tariffButton.getLabel() : "";
        AnalyticsTracker.INSTANCE.logClickEventWithParam("bundle_check_dashboard_plan", "name", name);
        // The cast requires the host activity to be MainActivity.
        PageNavigator.navigate((MainActivity) getActivity(), new SimpleActionItem(daldaVex.getType(), daldaVex.getAction()));
    }

    private void showNoDataState(ApiError error) {
        // Prefers a non-empty error message, then the generic retry prompt, and uses "" when there
        // is no context to resolve it.
        String message = (error != null && error.getMessage() != null && !error.getMessage().isEmpty())
                ? error.getMessage()
                : getContext() != null
                ? getString(R.string.something_went_wrong_try_again_prompt)
                : "";
        bundleUsageTvNoDataView.setNoDataMessage(message);
        bundleUsageTvNoDataView.showNoDataImage();
        bundleUsageTvNoDataView.setVisibility(View.VISIBLE);
        // Hides every data part so the no-data view is alone in the visible content container.
        messageView.setVisibility(View.GONE);
        innerSection.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);
        updateShortcutsLayout();
    }

    /**
     * The TV holder may be null even when tvSection is not; a section that only carries an empty
     * icon or text is a separate "TV no-data" case. Example: no holder, with an empty text
     * present, binds the plan info and shows the TV no-data message.
     */
    private void handleBundleData(BundleUsageResponse bundleUsageResponse, BundleUsageResponse.BundleUsageResult bundleUsageResult) {
        BundleUsageResponse.TvSection tvSection = bundleUsageResult.getTv();
        BundleUsageTvHolder tvHolder = BundleUsageMapper.toBundleUsageHolder(tvSection);
        boolean isListEmpty = isListEmpty(bundleUsageResult.getBundleGroups());
        boolean shouldShowTv = tvHolder != null;
        boolean isTvEmpty = isUsageEmpty(tvSection);

        // Nothing to show anywhere. The server's placeholder flag picks the no-data view;
        // otherwise the content is hidden and only shortcuts may remain.
        if (!shouldShowTv && isTvEmpty && isListEmpty) {
            if (bundleUsageResult.getShowEmptyPlaceholder() != null && bundleUsageResult.getShowEmptyPlaceholder()) {
                hideTitleAndLink();
                showNoDataState(bundleUsageResponse.getStatusResponse());
            } else {
                contentContainer.setVisibility(View.GONE);
                updateShortcutsLayout();
            }
            return;
        }

        // Title and link stay hidden only when the TV part has neither a holder nor empty-state
        // content.
        if (!shouldShowTv && isTvEmpty) {
            hideTitleAndLink();
        } else {
            bindPlanInfo(bundleUsageResult);
        }

        if (!isListEmpty) {
            showBundleSection(bundleUsageResult, bundleUsageResponse.isFromCache());
        }
        recyclerView.setVisibility(isListEmpty ? View.GONE : View.VISIBLE);

        boolean shouldShowMessage = false;
        // The sub-label is shown only together with some TV content, the same condition that binds
        // the plan info.
        if (!(!shouldShowTv && isTvEmpty)) {
            shouldShowMessage = !TextUtils.isEmpty(bundleUsageResult.getTariffInfoSubLabel());
        }
        if (shouldShowMessage) {
            messageView.setText(bundleUsageResult.getTariffInfoSubLabel());
        }
        messageView.setVisibility(shouldShowMessage ? View.VISIBLE : View.GONE);

        if (shouldShowTv) {
            innerSection.setData(tvHolder);
        }
        innerSection.setVisibility(shouldShowTv ? View.VISIBLE : View.GONE);

        boolean shouldShowTvNoData = false;
        // Both flags mean a non-null section with an empty icon or text but no mappable holder, so
        // tvSection is non-null below.
        if (!shouldShowTv && !isTvEmpty) {
            shouldShowTvNoData = true;
        }
        if (shouldShowTvNoData) {
            bundleUsageTvNoDataView.setNoDataImageOrMakeItGone(tvSection.getEmptyIcon());
            bundleUsageTvNoDataView.setNoDataMessageOrMakeItGone(tvSection.getEmptyText());
        }
        bundleUsageTvNoDataView.setVisibility(shouldShowTvNoData ? View.VISIBLE : View.GONE);

        contentContainer.setVisibility(View.VISIBLE);
        updateShortcutsLayout();
    }

    private <T> boolean isListEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }

    private boolean isNullOrEmpty(String string) {
        return string == null || string.isEmpty();
    }

    /**
     * A null section, or one with neither an empty icon nor empty text, counts as empty.
     */
    private boolean isUsageEmpty(BundleUsageResponse.TvSection tvSection) {
        return tvSection == null || areMessagesEmpty(tvSection);
    }

    private boolean areMessagesEmpty(BundleUsageResponse.TvSection tvSection) {
        return isNullOrEmpty(tvSection.getEmptyIcon()) && isNullOrEmpty(tvSection.getEmptyText());
    }

    private void hideTitleAndLink() {
        titleView.setVisibility(View.GONE);
        planLinkView.setVisibility(View.GONE);
    }

    private void loadShortcuts(boolean isCachable) {
        new Task() {
            @Override
            public void run() {
                // The shortcut request is issued with the caller's flag.
                shortcutsAsyncTask = dataRepository.getShortcuts(isCachable, new ApiCallback<ShortcutsResponse>(this, getContext(),
                        navigationHandler, errorHandler) {
                    @Override
                    public void onSuccess(ShortcutsResponse response) {
                        super.onSuccess(response);

                        // A null result, null list or empty list hides the shortcut section. The
                        // card is re-evaluated in either case.
                        if (response.getResult() == null || response.getResult().getShortcuts() == null || response.getResult().getShortcuts().isEmpty()) {
                            homeShortcutsSection.setVisibility(View.GONE);
                            updateShortcutsLayout();
                            return;
                        }

                        // The section becomes visible only after the data is set.
                        List<HomeShortcutHolder> homeOfferHolderList = HomeShortcutMapperKt.toShortcutHolders(response.getResult().getShortcuts());
                        homeShortcutsSection.setData(homeOfferHolderList);
                        homeShortcutsSection.setVisibility(View.VISIBLE);
                        updateShortcutsLayout();
                    }
                });
            }
        }.run();
    }

    private void loadBillingInfo(boolean forceRefresh) {
        Logger2.log("Yettel", "ViewBillBaseFragment: loadData");
        new Task() {
            @Override
            public void run() {
                // Billing errors stop the spinner and the subclass loading state before the base
                // class handles the error.
                billingInfoTask = dataRepository.getBillingInfo(forceRefresh, new ApiCallback<BillingResponse>(this,
                        getContext(), navigationHandler, errorHandler, !forceRefresh) {
                    @Override
                    public void onError(ApiError error) {
                        swipeRefreshLayout.setRefreshing(false);
                        hideLoading();
                        super.onError(error);
                    }

                    @Override
                    public void onServerError(ServerError error) {
                        swipeRefreshLayout.setRefreshing(false);
                        hideLoading();
                        super.onServerError(error);
                    }

                    @Override
                    public void onSuccess(BillingResponse billingResponse) {
                        super.onSuccess(billingResponse);
                        // Exits only when the fragment has both no activity and no attachment.
                        if (getActivity() == null && !isAdded()) return;
                        if (billingResponse == null) return;
                        BillingResponse.BillingInfo billingInfo = billingResponse.getBillingInfo();
                        if (billingInfo == null) return;

                        // The spinner stops only when billing info actually arrived; null
                        // responses or info leave it running.
                        swipeRefreshLayout.setRefreshing(false);
                        showBillingInfo(billingInfo);
                    }
                });
            }
        }.run();

        // Bundle usage is requested after the billing call, with the same flag; neither callback
        // waits on the other.
        loadBundleUsage(forceRefresh);
    }

    /**
     * The title and link are each hidden when their text is missing.
     */
    private void bindPlanInfo(BundleUsageResponse.BundleUsageResult bundleUsageResult) {
        String tariffInfoLabel = bundleUsageResult.getTariffInfoLabel();
        BundleUsageResponse.TariffButton tariffButton = bundleUsageResult.getTariffButton();

        if (tariffInfoLabel != null && !tariffInfoLabel.isEmpty()) {
            titleView.setText(tariffInfoLabel);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (tariffButton == null || tariffButton.getLabel() == null || tariffButton.getLabel().isEmpty()) {
            planLinkView.setVisibility(View.GONE);
        } else {
            TextBinder.bindText(planLinkView, tariffButton.getLabel());
            // Inactive buttons keep their label but are disabled and get no click listener.
            planLinkView.setEnabled(tariffButton.isActive());
            if (tariffButton.isActive()) {
                setupLinkClick(tariffButton);
            }
            planLinkView.setVisibility(View.VISIBLE);
        }
    }
}
