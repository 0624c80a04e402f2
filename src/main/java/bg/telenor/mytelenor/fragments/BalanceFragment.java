/*
 * Shows the customer's current bill amount and their bundle usage groups, with swipe-to-refresh.
 * loadData starts two independent requests: the billing request is built inline here, while the
 * bundle request goes through BundleUsageLoader and BundleUsageCallback. Those helpers write their
 * results back through the package-private setters and refreshBundles. The handles of both
 * requests are kept in fields so that onDestroy can cancel them. Each request passes !refresh as
 * its progress flag, so a pull-to-refresh load and the first load differ only in that flag.
 */
package bg.telenor.mytelenor.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BundleGroupAdapter;
import tasks.BackgroundTask;
import billing.BillingResponse;
import errors.ApiError;
import errors.ServerError;
import tasks.ApiCallback;
import tasks.Task;
import utils.AmountFormatter;
import app.ui.LoadingOverlay;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.ws.beans.BundleUsageGroup;

import java.util.List;

public class BalanceFragment extends SwipeRefreshFragment {

    /**
     * Handle of the billing request that is in flight. It stays null until the first loadBalance
     * call, which is why onDestroy null-checks it.
     */
    private BackgroundTask<?> balanceAsyncTask;
    private TextView billTextView;
    private TextView billDescriptionTextView;
    private RecyclerView bundlesRecyclerView;

    /**
     * Written by BundleUsageCallback on every successful response and possibly null. A null list
     * makes the callback skip refreshBundles, so the previous adapter stays in place.
     */
    private List<BundleUsageGroup> bundleGroupList;
    private BackgroundTask<?> bundleUsageAsyncTask;

    public BalanceFragment() {
        super();
        // Dependencies are injected in the constructor, before any lifecycle callback can call
        // loadData, which reads backendFacade, navigationHandler and errorManager.
        BaseApplication.getInstance().getBaseComponent().inject(this);
    }

    List<BundleUsageGroup> getBundleGroupList() {
        return bundleGroupList;
    }

    void setBundleGroupList(List<BundleUsageGroup> bundleGroupList) {
        this.bundleGroupList = bundleGroupList;
    }

    /**
     * Called by BundleUsageLoader with the handle returned by getBundleUsage, so that onDestroy
     * can cancel the bundle request as well.
     */
    void setBundleUsageAsyncTask(BackgroundTask<?> bundleUsageAsyncTask) {
        this.bundleUsageAsyncTask = bundleUsageAsyncTask;
    }

    /**
     * Hook for BundleUsageCallback. It rebuilds the whole list from bundleGroupList rather than
     * updating the existing adapter.
     */
    void refreshBundles() {
        setupBundlesList();
    }

    @Override
    public void onPrepareData() {
        // The initial load is a non-refresh load, so both requests are sent with their progress
        // flag set to true.
        loadData(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_balance;
    }

    @Override
    protected void bindViews(View view) {
        // contentView, noDataView, scrollView, swipeRefreshLayout and the header views are
        // inherited fields. The callbacks and the base class use them, so they must be bound here
        // before any load finishes.
        this.contentView = view.findViewById(R.id.content_view);
        this.noDataView = view.findViewById(R.id.no_data_view);

        this.billTextView = view.findViewById(R.id.amount_text_view);
        this.billDescriptionTextView = view.findViewById(R.id.bill_text_view);
        this.bundlesRecyclerView = view.findViewById(R.id.bundles_recycler_view);

        this.scrollView = view.findViewById(R.id.scroll_view);
        this.swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);

        this.headerContainer = view.findViewById(R.id.header_container);
        this.headerText = view.findViewById(R.id.header_text);
    }

    @Override
    protected void loadData(boolean refresh) {
        // Neither request waits for the other, so the bill and the bundle list update in whatever
        // order their responses arrive.
        loadBalance(refresh);
        loadBundleUsage(refresh);
    }

    private void loadBalance(boolean refresh) {
        Task balanceTask = new Task() {
            @Override
            public void run() {
                // Inside run, this is the anonymous Task, which is handed to ApiCallback as its
                // first argument. The returned handle replaces any earlier one without cancelling
                // it.
                balanceAsyncTask = backendFacade.getBillingInfo(refresh, new ApiCallback<BillingResponse>(this, getContext(), navigationHandler, errorManager, !refresh) {
                    @Override
                    public void onSuccess(BillingResponse result) {
                        super.onSuccess(result);

                        // Content is made visible on any success, even when result or its billing
                        // info is null. In that case the previous amount and description texts
                        // stay on screen.
                        contentView.setVisibility(View.VISIBLE);
                        if (result == null) {
                            return;
                        }
                        BillingResponse.BillingInfo billingInfo = result.getBillingInfo();
                        if (billingInfo == null) {
                            return;
                        }
                        updateBalanceUi(billingInfo);
                    }

                    @Override
                    public void onError(ApiError apiError) {
                        super.onError(apiError);
                        // On an API error or a server failure the content is hidden; the no-data
                        // view is left as it was.
                        contentView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(ServerError e) {
                        super.onFailure(e);
                        contentView.setVisibility(View.GONE);
                    }
                });
            }
        };

        // run is called directly on the current thread; it only issues the request, and the
        // callbacks follow later.
        balanceTask.run();
    }

    private void loadBundleUsage(boolean refresh) {
        // The loader carries this fragment and the refresh flag to BundleUsageCallback.
        Task task = new BundleUsageLoader(this, refresh);
        task.run();
    }

    @Override
    public void onDestroy() {
        // Each handle is null-checked because the fragment can be destroyed before a load has
        // started. cancel(true) also requests interruption of a running task.
        if (balanceAsyncTask != null) {
            balanceAsyncTask.cancel(true);
        }

        if (bundleUsageAsyncTask != null) {
            bundleUsageAsyncTask.cancel(true);
        }

        super.onDestroy();
    }

    private void updateBalanceUi(BillingResponse.BillingInfo billingInfo) {
        // The amount is formatted by AmountFormatter, while the description goes through the
        // LoadingOverlay helper instead of a plain setText.
        billTextView.setText(AmountFormatter.format(billingInfo.getAmount()));
        LoadingOverlay.setText(billDescriptionTextView, billingInfo.getDescription());
    }

    private void setupBundlesList() {
        // A new layout manager, item animator and adapter are created on every call, so each
        // successful load replaces the list wholesale.
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        bundlesRecyclerView.setLayoutManager(lm);

        bundlesRecyclerView.setItemAnimator(new DefaultItemAnimator());

        BundleGroupAdapter adapter = new BundleGroupAdapter(getContext(), bundleGroupList, this);
        bundlesRecyclerView.setAdapter(adapter);
    }

    @Override
    public String getScreenName() {
        // getContext is dereferenced directly, so this must only be called while the fragment is
        // attached.
        return getContext().getString(R.string.analytics_screen_view_balance);
    }
}
