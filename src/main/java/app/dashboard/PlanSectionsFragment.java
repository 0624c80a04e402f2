/*
 * Shows the sections of a plan, or of a device plan when isDevice is set, inside a child of
 * TariffDeviceFragment. onCreateView injects dependencies, binds the views and calls
 * onPrepareData, which fetches the data for itemIdOnFocus. On success, showPlan fills the parent's
 * tabs and title, builds an ExpandableSectionAdapter that logs clicks to analytics, and scrolls to
 * the focused section. On any failure, showFailure shows NoDataView with a message and resets the
 * parent title. The pending ApiTask is kept in asyncTask so onDestroy can cancel it.
 */
package app.dashboard;

import errors.ApiError;

import errors.ServerError;

import tasks.ApiCallback;

import tasks.ApiTask;

import tasks.Task;

import app.adapters.ExpandableSectionAdapter;

import app.analytics.AnalyticsTracker;

import app.core2.DialogNavigator;

import app.core2.ErrorHandler;

import app.subscriber.SubscriberInfoResponse;

import app.subscriber.SubscriberInfoResponse.SubscriberInfoResult;

import app.subscriber.SubscriberItem;

import app.ws.TelenorApi;

import bg.telenor.mytelenor.R;

import bg.telenor.mytelenor.activities.BaseActivity;

import bg.telenor.mytelenor.application.BaseApplication;

import bg.telenor.mytelenor.fragments.BaseFragment;

import bg.telenor.mytelenor.views.NoDataView;

import app.listeners.SectionClickListener;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import javax.inject.Inject;

public class PlanSectionsFragment extends BaseFragment {
    private RecyclerView sectionsRecyclerView;
    private boolean isDevice;
    private NestedScrollView recyclerViewScroll;
    private String itemIdOnFocus;
    private NoDataView noDataView;
    /**
     * Filled by the component injection in onCreateView, so it is null until then and stays null
     * when shouldLoadContent() returns false.
     */
    @Inject
    protected TelenorApi backendFacade;
    @Inject
    protected ErrorHandler errorManager;
    /**
     * Taken from the hosting BaseActivity in onAttach and handed to every ApiCallback this
     * fragment creates.
     */
    private DialogNavigator dialogManager;
    /**
     * Null when the fragment has no parent fragment; updateParentTitle then skips every title
     * update.
     */
    private TariffDeviceFragment parentFragment;
    /**
     * Only the most recent request is held; onDestroy cancels it.
     */
    private ApiTask<?> asyncTask;

    /**
     * setDevice and setItemIdOnFocus must be called before the view is created, because this runs
     * from onCreateView; otherwise the plan endpoint is used with a null id.
     */
    @Override
    public void onPrepareData() {
        if (isDevice) {
            requestDevicePlan();
        } else {
            requestPlan();
        }
    }

    private void requestDevicePlan() {
        new Task() {
            @Override
            public void execute() {
                // The callback receives the enclosing Task as its first argument. The returned
                // ApiTask is stored so the request can be cancelled when the fragment is
                // destroyed.
                asyncTask = backendFacade.fetchDevicePlan(itemIdOnFocus, new ApiCallback<SubscriberInfoResponse>(this, getContext(), dialogManager, errorManager) {
                    @Override
                    public void onApiError(ApiError error) {
                        // The failure view is shown first, then the base callback runs its own
                        // error handling.
                        showFailure(error);
                        super.onApiError(error);
                    }

                    @Override
                    public void onServerError(ServerError serverError) {
                        // The server error's own details are not shown; the user always sees the
                        // generic server-unavailable text.
                        showFailure(ApiError.fromMessage(getString(R.string.server_unavailable_message)));
                        super.onServerError(serverError);
                    }

                    @Override
                    public void onSuccess(SubscriberInfoResponse response) {
                        // The base success handling runs before the plan is drawn.
                        super.onSuccess(response);
                        showPlan(response);
                    }
                });
            }
        }.execute();
    }

    /**
     * Identical to requestDevicePlan apart from calling fetchPlan instead of fetchDevicePlan.
     */
    private void requestPlan() {
        new Task() {
            @Override
            public void execute() {
                asyncTask = backendFacade.fetchPlan(itemIdOnFocus, new ApiCallback<SubscriberInfoResponse>(this, getContext(), dialogManager, errorManager) {
                    @Override
                    public void onApiError(ApiError error) {
                        showFailure(error);
                        super.onApiError(error);
                    }

                    @Override
                    public void onServerError(ServerError serverError) {
                        showFailure(ApiError.fromMessage(getString(R.string.server_unavailable_message)));
                        super.onServerError(serverError);
                    }

                    @Override
                    public void onSuccess(SubscriberInfoResponse response) {
                        super.onSuccess(response);
                        showPlan(response);
                    }
                });
            }
        }.execute();
    }

    /**
     * A null response or a null result falls back to showFailure(null), which shows the generic
     * server-unavailable message.
     */
    private void showPlan(SubscriberInfoResponse response) {
        if (response == null) {
            showFailure(null);
            return;
        }
        SubscriberInfoResult result = response.getSubscriberInfoResult();
        if (result == null) {
            showFailure(null);
            return;
        }
        // Tabs and title are pushed to the parent before the list is built.
        updateTabs(parentFragment, result.getTabTitles());
        updateParentTitle(parentFragment, result.getTitle());


        // The prefix starts every analytics event name below. For example, a banner click on a
        // device plan logs "my_plan_device_screen_banner", and a dropdown on a regular plan logs
        // "my_plan_dropdown".
        String screenPrefix = isDevice ? "my_plan_device_screen" : "my_plan";
        ExpandableSectionAdapter adapter = new ExpandableSectionAdapter(result, new SectionClickListener() {
            @Override
            public void onDropdownSelected(int position, String itemId) {
                // The list scrolls to the opened section before the click is logged.
                sectionsRecyclerView.smoothScrollToPosition(position);

                String eventName = TextUtils.concat(screenPrefix, "_", "dropdown").toString();
                AnalyticsTracker.INSTANCE.logClickEventWithParam(eventName, "section", itemId);
            }

            @Override
            public void onSectionLinkClicked(String itemId) {
                // Section-link clicks and action-link clicks log under the same "_link" event name
                // and differ only in the tracker method and parameters.
                String eventName = TextUtils.concat(screenPrefix, "_", "link").toString();
                AnalyticsTracker.INSTANCE.logClickEventWithParam(eventName, "section", itemId);
            }

            @Override
            public void onLinkClicked(String itemId, String actionId) {
                String eventName = TextUtils.concat(screenPrefix, "_", "link").toString();
                AnalyticsTracker.INSTANCE.logActionClick(eventName, itemId, actionId);
            }

            @Override
            public void onBannerClicked(String itemId, String actionId) {
                String eventName = TextUtils.concat(screenPrefix, "_", "banner").toString();
                AnalyticsTracker.INSTANCE.logImageClick(eventName, itemId, actionId);
            }

            @Override
            public void onButtonClicked(String itemId) {
                String eventName = TextUtils.concat(screenPrefix, "_", "btn").toString();
                AnalyticsTracker.INSTANCE.logClickEventWithParam(eventName, "section", itemId);
            }
        }, getActivity());
        // The adapter is set before the focus scroll, so scrollToPosition has items to move to.
        sectionsRecyclerView.setAdapter(adapter);
        List<SubscriberItem> items = result.getItems();
        if (items != null) {
            // Scroll to the section whose id matches the focused item
            for (int i = 0; i < items.size(); i++) {
                SubscriberItem item = items.get(i);
                // This matches against the focus id returned in the response, not the
                // itemIdOnFocus field sent in the request. The loop does not stop at the first
                // match, so with duplicate ids every matching index is passed to scrollToPosition in order.
                if (item != null && item.getId() != null && item.getId().equals(result.getItemIdOnFocus())) {
                    sectionsRecyclerView.scrollToPosition(i);
                }
            }
        }
        // The content is revealed only after the adapter and scroll position are set.
        showPlanContent();
    }

    private void showPlanContent() {
        noDataView.setVisibility(View.GONE);
        recyclerViewScroll.setVisibility(View.VISIBLE);
    }

    private void bindViews(View v) {
        sectionsRecyclerView = v.findViewById(R.id.recycler);
        recyclerViewScroll = v.findViewById(R.id.recycler_view_scroll);
        noDataView = v.findViewById(R.id.no_data);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        sectionsRecyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the outer NestedScrollView does the scrolling instead
        // of the RecyclerView.
        sectionsRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Sets the parent's title and then asks it to refresh the activity title; nothing happens when
     * there is no parent.
     */
    private void updateParentTitle(TariffDeviceFragment parent, String title) {
        if (parent != null) {
            parent.setTitle(title);
            parent.updateActivityTitle();
        }
    }

    private void showFailure(ApiError error) {
        // A null error, a null message or an empty message all show the server-unavailable string;
        // otherwise the error's own message is shown.
        if (error == null || error.getMessage() == null || error.getMessage().isEmpty()) {
            noDataView.setNoDataMessage(getString(R.string.server_unavailable_message));
        } else {
            noDataView.setNoDataMessage(error.getMessage());
        }
        noDataView.setVisibility(View.VISIBLE);
        recyclerViewScroll.setVisibility(View.GONE);
        // The parent title goes back to the tariff screen title, so a title from an earlier
        // successful load is not left showing.
        updateParentTitle(parentFragment, getActivity().getString(R.string.tariff_screen_title));
    }

    public boolean isDevice() {
        return isDevice;
    }

    public void setDevice(boolean device) {
        isDevice = device;
    }

    public void setItemIdOnFocus(String itemIdOnFocus) {
        this.itemIdOnFocus = itemIdOnFocus;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be a BaseActivity, or this cast throws.
        dialogManager = ((BaseActivity) context).getDialogManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.subscriber_plan_sections, container, false);
        // When content should not load, the bare layout is returned without injection, view
        // binding or a request, so the fields used by showPlan and showFailure stay null.
        if (!shouldLoadContent()) {
            return v;
        }
        BaseApplication.getInstance().getBaseComponent().inject(this);
        // A parent fragment of any type other than TariffDeviceFragment makes this cast throw.
        parentFragment = (TariffDeviceFragment) getParentFragment();

        bindViews(v);
        // Runs after injection and binding because the request uses backendFacade and the
        // callbacks touch the bound views.
        onPrepareData();
        return v;
    }

    @Override
    public void onDestroy() {
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public String getScreenName() {
        if (isDevice) {
            // The same isDevice flag that picks the endpoint also picks which screen name is
            // reported.
            return getContext().getString(R.string.screen_device_section);
        }
        return getContext().getString(R.string.screen_plan_section);
    }
}
