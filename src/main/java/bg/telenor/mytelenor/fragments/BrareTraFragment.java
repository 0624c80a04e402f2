/*
 * Dashboard screen built on BundleUsageTvBaseFragment, which adds a billing info section and a
 * list of service status items. loadData runs the base loading first and then requests the service
 * status. It is guarded by digServicesStatusCallFinished, so that at most one status request is
 * outstanding at a time. The flag is cleared just before the request starts and set again on
 * success, error, failure, or completion after cancellation. The visibility of the billing section
 * also decides whether shortcuts are shown, through shouldShowShortcuts and updateShortcutsLayout.
 * onStop cancels the status request.
 */
package bg.telenor.mytelenor.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.BundleListAdapter;
import app.analytics.AnalyticsTracker;
import billing.BillingResponse;
import app.databinding.HomeScreenBinding;
import ui.decoration.StartSpacingItemDecoration;
import braretra.ServiceItem;
import braretra.ServicesStatusResponse;
import errors.ApiError;
import errors.ServerError;
import app.core2.PageNavigator;
import services2.ServiceClickListener;
import services2.ServicesAdapter;
import tasks.ApiCallback;
import tasks.ApiTask;
import tasks.Task;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.views.billingInfo.BillingInfoSection;
import bg.telenor.mytelenor.ws.beans.BundleUsage;
import bg.telenor.mytelenor.ws.beans.BundleUsageResponse;

import java.util.List;

public class BrareTraFragment extends BundleUsageTvBaseFragment {

    private RecyclerView digServicesRv;
    private ViewGroup digServicesViewGroup;
    private TextView digServicesTitle;
    /**
     * Handle of the status request. onStop cancels it, and onComplete reads it to detect that
     * cancellation.
     */
    private ApiTask<?> brareTraStatusAsyncTask;
    /**
     * The method reference is created once, so every ServicesAdapter built on success shares the
     * same listener.
     */
    private final ServiceClickListener serviceClickListener = this::onServiceClick;
    /**
     * true means no status request is in flight. It starts as true so that the first loadData
     * sends one.
     */
    private boolean digServicesStatusCallFinished = true;
    private BillingInfoSection billingInfoSection;

    public BrareTraFragment() {
        super();
        BaseApplication.getInstance().getBaseComponent().inject(this);
    }

    @Override
    protected void bindViews(View layout) {
        // The base views are bound first. setupDigServicesList must come after digServicesRv is
        // found, because it adds a decoration to it.
        super.bindViews(layout);
        digServicesRv = layout.findViewById(R.id.dig_services_rv);
        digServicesViewGroup = layout.findViewById(R.id.dig_services_view_group);
        digServicesTitle = layout.findViewById(R.id.dig_services_title);
        billingInfoSection = layout.findViewById(R.id.billing_info_section);
        setupDigServicesList();
    }

    @Override
    protected int getSpacing() {
        // getDimension returns float pixels, and the cast truncates them, for example 12.7 becomes
        // 12.
        return (int) getContext().getResources().getDimension(R.dimen.shortcut_horizontal_spacing);
    }

    @Override
    protected void showBillingInfo(BillingResponse.BillingInfo billingInfo) {
        // isVisible is a nullable Boolean. null and FALSE both hide the section, and only TRUE
        // shows it and fills it with the data.
        if (billingInfo.isVisible() == null || !billingInfo.isVisible()) {
            showBillingInfo(false);
        } else {
            showBillingInfo(true);
            billingInfoSection.setData(billingInfo);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated through view binding without attaching it to container; only the
        // root view is kept.
        return HomeScreenBinding.inflate(inflater, container, false).getRoot();
    }

    @Override
    protected void loadData(boolean refresh) {
        // The base load always runs, even when the status request below is skipped because one is
        // still pending.
        super.loadData(refresh);

        // only one status request is allowed to run at a time
        if (!digServicesStatusCallFinished) {
            return;
        }
        Task brareTraStatusTask = new Task() {
            @Override
            public void run() {
                // The status request uses the dataRepository and errorHandler fields, and its
                // callback is built without a progress flag argument.
                brareTraStatusAsyncTask = dataRepository.getBrareTraStatus(refresh, new ApiCallback<ServicesStatusResponse>(this, getContext(), navigationHandler, errorHandler) {
                    @Override
                    public void onError(ApiError apiError) {
                        super.onError(apiError);
                        digServicesStatusCallFinished = true;
                    }

                    @Override
                    public void onFailure(ServerError e) {
                        super.onFailure(e);
                        digServicesStatusCallFinished = true;
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // A normal completion resets the flag in onSuccess, onError or onFailure.
                        // This branch covers only a cancelled request, so that a later loadData is
                        // not blocked forever.
                        if (brareTraStatusAsyncTask.isCancelled()) {
                            digServicesStatusCallFinished = true;
                        }
                    }

                    @Override
                    public void onSuccess(ServicesStatusResponse result) {
                        super.onSuccess(result);
                        digServicesStatusCallFinished = true;
                        // A null response, a missing status object, or a null or empty service
                        // list all hide the whole services section.
                        if (result == null) {
                            digServicesViewGroup.setVisibility(View.GONE);
                            return;
                        }
                        if (result.getServicesStatus() == null
                                || result.getServicesStatus().getServices() == null
                                || result.getServicesStatus().getServices().isEmpty()) {
                            digServicesViewGroup.setVisibility(View.GONE);
                            return;
                        }

                        String title = result.getServicesStatus().getTitle();
                        // When the server sends no title or an empty one, the local
                        // dig_services_title string is used.
                        if (title == null || title.isEmpty()) {
                            title = getString(R.string.dig_services_title);
                        }
                        digServicesTitle.setText(title);

                        List<ServiceItem> digServicesList = result.getServicesStatus().getServices();
                        // Each successful response gets a new adapter instead of updating the
                        // existing one.
                        digServicesRv.setAdapter(new ServicesAdapter(digServicesList, serviceClickListener));
                        digServicesViewGroup.setVisibility(View.VISIBLE);
                    }
                });
            }
        };

        // The flag is cleared before run, so a loadData that arrives while this request is waiting
        // returns early.
        digServicesStatusCallFinished = false;
        brareTraStatusTask.run();
    }

    private void openService(ServiceItem serviceItem) {
        // The cast requires the host activity to be a MainActivity; any other host throws
        // ClassCastException.
        PageNavigator.navigate((MainActivity) getActivity(), serviceItem);
    }

    private void setupDigServicesList() {
        Context ctx = getContext();
        // When the fragment has no context, the spacing decoration is simply not added.
        if (ctx != null) {
            int horizontalSpacing = ctx.getResources().getDimensionPixelOffset(R.dimen.dig_service_horizontal_spacing);
            digServicesRv.addItemDecoration(new StartSpacingItemDecoration(horizontalSpacing));
        }
    }

    private void onServiceClick(ServiceItem service) {
        // null name and status become empty strings. For example, name "tv" with status null is
        // logged as "tv_" under the event ds_dashboard, parameter name_status.
        String name = service.getName() != null ? service.getName() : "";
        String status = service.getStatus() != null ? service.getStatus() : "";
        name = name + "_" + status;
        AnalyticsTracker.INSTANCE.logClickEventWithParam("ds_dashboard", "name_status", name);

        openService(service);
    }

    @Override
    public void onStop() {
        // Cancelling here lets onComplete, if it still runs, see isCancelled and release the
        // in-flight flag.
        if (brareTraStatusAsyncTask != null) {
            brareTraStatusAsyncTask.cancel(true);
        }
        super.onStop();
    }

    private void showBillingInfo(boolean show) {
        // The core-ktx setVisible extension maps true to VISIBLE and false to GONE.
        // updateShortcutsLayout then re-reads shouldShowShortcuts.
        androidx.core.view.ViewKt.setVisible(billingInfoSection, show);
        updateShortcutsLayout();
    }

    @Override
    protected boolean shouldShowShortcuts() {
        // Shortcuts appear exactly when the billing section is visible.
        return billingInfoSection.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void showBundleSection(BundleUsageResponse.BundleUsageResult usage, boolean saveData) {
        // The groups are flattened into a single bundle list by toBundleList, and a new
        // BundleListAdapter replaces the old one. The refresh spinner is stopped before the
        // numbers are saved.
        List<BundleUsage> bundleUsageList = toBundleList(usage.getBundleGroups());
        recyclerView.setAdapter(new BundleListAdapter(getContext(), bundleUsageList, true, preferenceListener));
        swipeRefreshLayout.setRefreshing(false);
        saveNumbers(bundleUsageList, saveData);
    }

    @Override
    protected void hideLoading() {
        // Hiding the billing section also refreshes the shortcuts layout through
        // showBillingInfo(false).
        showBillingInfo(false);
    }

    @Override
    public String getScreenName() {
        // Requires an attached fragment, because getContext is dereferenced.
        return getContext().getString(R.string.analytics_screen_view_ds);
    }
}
