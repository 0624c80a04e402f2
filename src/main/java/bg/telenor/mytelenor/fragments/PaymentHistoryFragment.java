package bg.telenor.mytelenor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.PaymentHistoryAdapter;
import tasks.ApiCallback;
import tasks.Task;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.views.NoDataView;
import bg.telenor.mytelenor.ws.beans.PaymentHistoryResponse;
import bg.telenor.mytelenor.ws.beans.paymentHistory.InvoiceHistoryEntry;
import bg.telenor.mytelenor.ws.beans.paymentHistory.RechargeHistoryEntry;
import app.core2.PaymentHistoryMerger;
import decorations.SpacingItemDecoration;
import errors.ApiError;
import errors.ServerError;
import app.model2.TabPage;
import tasks.BackgroundTask;

import java.util.List;

/**
 * Shows recharge and invoice history merged into one list. Data loads when the fragment starts
 * while the HISTORY tab is selected, and again on pull-to-refresh.
 */
public class PaymentHistoryFragment extends BaseBillingFragment {

    private RecyclerView historyRecyclerView;
    private NoDataView noDataView;
    private BackgroundTask<?> paymentHistoryAsyncTask;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Refresh layout listener.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A refresh passes true here, so loadPaymentHistory hands false to the callback's
            // showProgress argument.
            loadPaymentHistory(true);
        }
    };
    /**
     * Callback for the payment history request.
     */
    private class PaymentHistoryCallback extends ApiCallback<PaymentHistoryResponse> {
        /**
         * runOnFailedRefetch is the Task that issued the request, so the base callback can reach
         * the same request again.
         */
        PaymentHistoryCallback(Task runOnFailedRefetch, boolean showProgress) {
            super(runOnFailedRefetch, PaymentHistoryFragment.this.getContext(), navigationHandler, errorManager, showProgress);
        }

        @Override
        public void onApiError(ApiError errObj) {
            showErrorMessage(errObj);
            swipeRefreshLayout.setRefreshing(false);
            super.onApiError(errObj);
        }

        @Override
        public void onServerError(ServerError errObj) {
            // The server error's own details are not shown; the user always gets the generic
            // message.
            showErrorMessage(ApiError.of(getString(R.string.error_generic_msg)));
            swipeRefreshLayout.setRefreshing(false);
            super.onServerError(errObj);
        }

        @Override
        public void onSuccess(PaymentHistoryResponse paymentHistoryResponse) {
            super.onSuccess(paymentHistoryResponse);
            // The list is made visible before the empty check. With a null result, or both lists
            // null or empty, showErrorMessage(null) hides it again and shows the no-data message.
            showHistoryList();
            swipeRefreshLayout.setRefreshing(false);
            if (paymentHistoryResponse.getResult() == null ||
                    (!checkNotEmpty(paymentHistoryResponse.getResult().getPrepaidRechargePayments())
                            && !checkNotEmpty(paymentHistoryResponse.getResult().getInvoicePayments()))) {
                showErrorMessage(null);
                return;
            }

            bindHistoryAdapter(paymentHistoryResponse.getResult().getPrepaidRechargePayments(), paymentHistoryResponse
                    .getResult().getInvoicePayments());
        }
    }

    /**
     * Class constructor.
     */
    public PaymentHistoryFragment() {
        BaseApplication.getInstance().getBaseComponent().inject(this);
    }

    @Override
    public void onPrepareData() {
        loadPaymentHistory(false);
    }

    @Override
    public String getScreenName() {
        return getContext().getString(R.string.analytics_screen_name_payment_history);
    }

    /**
     * Calls async task for loading the history data from the api.
     *
     * @param refresh - Whether the data is loaded for a refresh.
     */
    private void loadPaymentHistory(final boolean refresh) {
        new Task() {
            @Override
            public void execute() {
                // The handle is kept so onDestroy can cancel it. Each call overwrites it, so only
                // the latest request is cancelled. The callback's showProgress is the negation of
                // refresh: an initial load gives true, a refresh gives false.
                paymentHistoryAsyncTask = backendFacade.getPaymentHistory(refresh,
                        new PaymentHistoryCallback(this, !refresh));
            }
        }.execute();
    }

    /**
     * Shows the history list.
     */
    private void showHistoryList() {
        noDataView.setVisibility(View.GONE);
        historyRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Binds user interface elements.
     *
     * @param view view
     */
    private void bindViews(View view) {
        historyRecyclerView = view.findViewById(R.id.historyRecyclerView);
        swipeRefreshLayout = view.findViewById(R.id.refreshLayout);
        noDataView = view.findViewById(R.id.no_data_view);
    }

    /**
     * Binds payment history adapter.
     *
     * @param rechargeEntries - List of recharge entries to be displayed in the view.
     * @param invoiceEntries  - List of invoice entries to be displayed in the view.
     */
    private void bindHistoryAdapter(List<RechargeHistoryEntry> rechargeEntries, List<InvoiceHistoryEntry>
            invoiceEntries) {
        // If both lists are null or empty, no new adapter is set and the previous one stays in
        // place.
        if (checkNotEmpty(rechargeEntries) || checkNotEmpty(invoiceEntries)) {
            // The merger takes invoice entries first and recharge entries second, the reverse of
            // this method's parameter order.
            historyRecyclerView
                    .setAdapter(new PaymentHistoryAdapter(historyRecyclerView,
                            PaymentHistoryMerger.mergePaymentHistory(invoiceEntries, rechargeEntries),
                            BaseFragment.isLoading));

            // isLoading is a static flag shared through BaseFragment. It is read into the adapter
            // and then cleared, so only the first adapter bound after it was set sees true.
            BaseFragment.isLoading = false;
        }
    }

    /**
     * Setup Refresh listener.
     */
    private void setupRefreshListener() {
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    /**
     * Shows message about api error.
     *
     * @param errObj ApiError
     */
    private void showErrorMessage(ApiError errObj) {
        // A null error, a null message or an empty message all fall back to the generic no-data
        // text.
        if (errObj != null && errObj.getMessage() != null && !errObj.getMessage().isEmpty()) {
            noDataView.setNoDataMessage(errObj.getMessage());
        } else {
            noDataView.setNoDataMessage(getString(R.string.error_no_data_msg));
        }

        noDataView.setVisibility(View.VISIBLE);
        historyRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Sets up recycler view.
     */
    private void setupRecyclerView() {
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        historyRecyclerView.setItemAnimator(null);
        SpacingItemDecoration decoration = new SpacingItemDecoration(getContext(), R.drawable.uniform_line_height, false);
        historyRecyclerView.addItemDecoration(decoration);
    }

    /**
     * Checks if a list is not null and not empty.
     *
     * @param list - list to be checked.
     * @return true - if list isn't null & is not empty, otherwise false.
     */
    private boolean checkNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * Inflates the fragment layout.
     *
     * @param inflater           - Used to inflate layout.
     * @param container          - The container the fragment layout will be placed in.
     * @param savedInstanceState - Saved instance bundle.
     * @return The fragment view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_payment, container, false);

        // When shouldLoadContent() is false, the views are not bound and no refresh listener is set.
        if (!shouldLoadContent()) {
            return view;
        }

        bindViews(view);

        // setup list & refresh listener.
        setupRecyclerView();
        setupRefreshListener();
        return view;
    }

    @Override
    public void onDestroy() {
        // The handle stays null until the first load has been issued.
        if (paymentHistoryAsyncTask != null) {
            paymentHistoryAsyncTask.cancel(true);
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The layout is null until onCreateView has bound the views.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();

        // A request is made on start only if all of these hold; otherwise nothing loads until the
        // user refreshes.
        final boolean currentTab = super.isTabSelected(TabPage.HISTORY);
        if (!isDetached()
                && !isRemoving()
                && isVisible()
                && super.isFragmentShown()
                && currentTab) {
            onPrepareData();
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.payment_history_title);
    }
}
