/*
 * Loads the services screen from the injected API and shows its services as a list, with a header
 * and a footer banner around it. onCreateView injects dependencies, binds the views, starts the
 * load and wires the banner click listeners. A successful response fills the list, the header, the
 * footer and the screen title. A failed or empty response shows NoDataView instead. Service clicks
 * navigate through PageNavigator; header and footer clicks are logged to analytics and then
 * navigate.
 */
package app.dashboard;

import errors.ApiError;

import errors.ServerError;

import tasks.ApiCallback;

import tasks.ApiTask;

import tasks.Task;

import app.services.ServiceItem;

import app.adapters.ServiceAdapter;

import app.analytics.AnalyticsTracker;

import app.core2.CacheClearer;

import app.core2.CustomerManager;

import app.core2.DialogNavigator;

import app.core2.ErrorHandler;

import app.core2.PageNavigator;

import app.ws.TelenorApi;

import bg.telenor.mytelenor.R;

import bg.telenor.mytelenor.activities.BaseActivity;

import bg.telenor.mytelenor.activities.MainActivity;

import bg.telenor.mytelenor.application.BaseApplication;

import bg.telenor.mytelenor.fragments.BaseFragment;

import bg.telenor.mytelenor.views.BundleMenuHeaderFooter;

import bg.telenor.mytelenor.views.NoDataView;

import bg.telenor.mytelenor.ws.beans.ServiceScreenResponse;

import bg.telenor.mytelenor.ws.beans.SimpleActionItem;

import bg.telenor.mytelenor.ws.beans.menu.HeaderOrFooter;

import app.listeners.ServiceClickListener;

import logging.Logger2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import javax.inject.Inject;

public class ServicesFragment extends BaseFragment {

    private RecyclerView servicesRecyclerView;
    private NoDataView noDataView;
    private View mainScrollView;
    private BundleMenuHeaderFooter headerView;
    private BundleMenuHeaderFooter footerView;
    /**
     * Holds the title returned by the last successful load; getTitle falls back to a resource
     * string while it is null or empty.
     */
    private String screenName;
    @Inject
    protected TelenorApi backendFacade;
    @Inject
    protected ErrorHandler errorManager;
    private DialogNavigator dialogManager;

    /**
     * Created once with the fragment and passed to every ServiceAdapter, so every list built uses
     * the same click handling.
     */
    private ServiceClickListener serviceClicklistener = serviceItem -> onServiceClicked(serviceItem);

    /**
     * The last started request, kept so onDestroy can cancel it.
     */
    private ApiTask<?> servicesAsyncTask;

    @Inject
    protected CacheClearer cacheManager;
    @Inject
    protected CustomerManager customerManager;

    @Override
    public void onPrepareData() {
        loadData();
    }

    private void loadData() {
        Logger2.log("Northwind", "SettingsServicesFragment loadData");

        new Task() {
            @Override
            public void execute() {

                // The callback receives the enclosing Task as its first argument.
                servicesAsyncTask = backendFacade.getServiceScreen(new ApiCallback<ServiceScreenResponse>(this, getContext(), dialogManager, errorManager) {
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
                    public void onSuccess(ServiceScreenResponse response) {
                        super.onSuccess(response);
                        // The main view is revealed first; the empty-result branch just below
                        // calls showFailure, which hides it again.
                        showMainView();
                        // A missing result or an empty service list counts as a failure, so no
                        // title, list, header or footer is applied.
                        if (response.getResult() == null || response.getResult().getServices().isEmpty()) {
                            showFailure(null);
                            return;
                        }
                        screenName = response.getResult().getTitle();
                        updateActivityTitle();
                        applyServices(response.getResult().getServices());
                        // The same showFooter helper fills both banners; only the target view and
                        // the data passed to it differ.
                        showFooter(headerView, response.getResult().getHeader());
                        showFooter(footerView, response.getResult().getFooter());
                    }
                });
            }
        }.execute();
    }

    private void showMainView() {
        noDataView.setVisibility(View.GONE);
        mainScrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public String getTitle() {
        // The title returned by the server is used only when it is non-empty; otherwise the fixed
        // service screen title is used.
        if (screenName == null || screenName.isEmpty()) {
            return getString(R.string.service_screen_title);
        }
        return screenName;
    }

    @Override
    public boolean isRootScreen() {
        return true;
    }

    private void bindViews(View v) {
        servicesRecyclerView = v.findViewById(R.id.services_recycler);
        noDataView = v.findViewById(R.id.no_data);
        mainScrollView = v.findViewById(R.id.main_scroll_view);
        headerView = v.findViewById(R.id.header_container);
        footerView = v.findViewById(R.id.footer_container);
    }

    private void onServiceClicked(ServiceItem serviceItem) {
        // A click is ignored unless the item, its action and the action id are all present.
        if (serviceItem != null
                && serviceItem.getAction() != null
                && serviceItem.getAction().getId() != null) {
            PageNavigator.navigate((MainActivity) getActivity(), new SimpleActionItem(serviceItem.getAction().getId(), serviceItem.getAction().getAction()));
        }
    }

    private void onHeaderClicked(HeaderOrFooter headerOrFooter) {
        // The click is logged under the screen name before navigating; the extra navigation
        // parameter is an empty string.
        AnalyticsTracker.INSTANCE.logBannerClick("Header", getScreenName());
        PageNavigator.navigateWithParam((MainActivity) getActivity(),
                new SimpleActionItem(headerOrFooter.getId(),
                        headerOrFooter.getAction()), "");
    }

    private void onFooterClicked(HeaderOrFooter headerOrFooter) {
        AnalyticsTracker.INSTANCE.logBannerClick("Footer", getScreenName());
        PageNavigator.navigateWithParam((MainActivity) getActivity(),
                new SimpleActionItem(headerOrFooter.getId(),
                        headerOrFooter.getAction()), "");
    }

    private void applyServices(List<ServiceItem> serviceItems) {
        // A null or empty list returns early, leaving any existing adapter in place.
        if (serviceItems == null || serviceItems.isEmpty()) {
            return;
        }

        ServiceAdapter adapter = new ServiceAdapter(getContext(), serviceItems, serviceClicklistener);
        servicesRecyclerView.setAdapter(adapter);
        // Nested scrolling is turned off so the enclosing main scroll view does the scrolling
        // instead of the list.
        servicesRecyclerView.setNestedScrollingEnabled(false);
    }

    private void showFailure(ApiError error) {
        if (error == null || error.getMessage() == null || error.getMessage().isEmpty()) {
            // The fallback here is the no-network message. A server error never reaches it,
            // because onServerError passes in the server-unavailable text.
            noDataView.setNoDataMessage(getString(R.string.no_network_message));
        } else {
            noDataView.setNoDataMessage(error.getMessage());
        }
        noDataView.setVisibility(View.VISIBLE);
        mainScrollView.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        dialogManager = ((BaseActivity) context).getDialogManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.content_main_scrollable, container, false);

        // When content should not load, only the inflated layout is returned; nothing is injected,
        // bound or requested, and the banner listeners are not set.
        if (!shouldLoadContent()) {
            return v;
        }

        BaseApplication.getInstance().getBaseComponent().inject(this);
        bindViews(v);
        onPrepareData();

        // The banner listeners are set after the load has been started, on views that bindViews
        // has already found.
        headerView.setClickListener(headerOrFooter -> onHeaderClicked(headerOrFooter));
        footerView.setClickListener(headerOrFooter -> onFooterClicked(headerOrFooter));

        return v;
    }

    @Override
    public void onDestroy() {
        if (servicesAsyncTask != null) {
            servicesAsyncTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public String getScreenName() {
        // A fixed screen name is used, unlike getTitle, which can use the title from the server.
        return getString(R.string.services_screen_2);
    }
}
