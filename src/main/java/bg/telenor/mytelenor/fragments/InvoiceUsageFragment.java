/*
 * Shows the usage lines of one invoice in a pull-to-refresh list, or a message view when nothing
 * usable comes back. onCreateView injects the API and error handler, binds the views and calls
 * onPrepareData, which runs loadUsage without clearing the cache, while a swipe runs loadUsage
 * with the cache cleared. The API callback always stops the spinner, then either fills the list
 * through displayUsage or shows text through showErrorMessage. The handle of the running request
 * is shared with onStop, which cancels it. getScreenName chooses an analytics name from the
 * history flag and the item id.
 */
package bg.telenor.mytelenor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.InvoiceDetailAdapter;
import tasks.ApiCallback;
import tasks.Task;
import app.ws.TelenorApi;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.views.NoDataView;
import bg.telenor.mytelenor.ws.beans.InvoiceDetail;
import bg.telenor.mytelenor.ws.beans.InvoiceDetailsResponse;
import app.core2.ErrorHandler;
import decorations.SpacingItemDecoration;
import errors.ApiError;
import errors.ServerError;
import logging.Logger2;
import tasks.BackgroundTask;

import java.util.List;

public class InvoiceUsageFragment extends BaseFragment {

    /**
     * Refresh layout
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Recycler view used for displaying the usage information.
     */
    private RecyclerView usageRecyclerView;

    /**
     * Empty data view.
     */
    private NoDataView emptyView;

    /**
     * Reference to the running API task.
     */
    private BackgroundTask<?> invoiceDetailsUsageAsyncTask;

    /**
     * Usage type.
     */
    private long invoiceItemId;
    /**
     * Invoice number
     */
    private String invoiceNumber;
    /**
     * Invoice sub number
     */
    private String invoiceSubNumber;

    /**
     * True if the usage is from invoice history.
     */
    private boolean isInvoiceHistory;

    /**
     * Usage title;
     */
    private String headerTitle;

    /**
     * Set by InvoiceUsageFragmentInjector while onCreateView runs, so it stays null when
     * shouldLoadContent() returns false.
     */
    protected TelenorApi backendFacade;

    /**
     * Passed to every ApiCallback built in loadUsage. It stays null until injection runs in
     * onCreateView.
     */
    protected ErrorHandler errorManager;

    public boolean usesCustomTitle() {
        return true;
    }

    @Override
    public String getTitle() {
        // A null title and an empty title both give the empty string.
        return headerTitle != null && !headerTitle.isEmpty() ? headerTitle :
                "";
    }

    /**
     * Loads invoice results.
     *
     * @param clearCache Clear cache flag.
     */
    private void loadUsage(final boolean clearCache) {
        // The anonymous Task's execute() is called right away, so the request is sent during this
        // call.
        new Task() {
            @Override
            public void execute() {
                // The handle is overwritten on each load, so onStop can only cancel the latest
                // request. invoiceItemId is sent as text, for example 3 becomes "3". The last
                // callback argument is !clearCache, so the first load passes true and a swipe
                // refresh passes false.
                invoiceDetailsUsageAsyncTask = backendFacade.getInvoiceDetailsUsage(clearCache, String.valueOf
                        (invoiceItemId), invoiceNumber, invoiceSubNumber, new ApiCallback<InvoiceDetailsResponse>
                        (getContext(), navigationHandler, errorManager, !clearCache) {

                    @Override
                    public void onSuccess(InvoiceDetailsResponse response) {

                        // The base success handling runs before the spinner stops and the views
                        // change.
                        super.onSuccess(response);

                        swipeRefreshLayout.setRefreshing(false);

                        // The list is shown only when the response, its result and the detail list
                        // are all non-null and the list has at least one item. A null response, a
                        // missing result or an empty list all lead to showErrorMessage(null),
                        // which shows the no-usage text.
                        if (response != null && response.getInvoiceDetailsResult() != null && response
                                .getInvoiceDetailsResult().getInvoiceDetails() != null && !response
                                .getInvoiceDetailsResult().getInvoiceDetails().isEmpty()) {
                            showUsageContent();
                            displayUsage(response.getInvoiceDetailsResult().getInvoiceDetails());
                        } else {
                            showErrorMessage(null);
                        }
                    }

                    @Override
                    public void onApiError(ApiError errObj) {
                        // The spinner is stopped and the message shown before the base error
                        // handling runs.
                        swipeRefreshLayout.setRefreshing(false);
                        showErrorMessage(errObj);

                        super.onApiError(errObj);
                    }

                    @Override
                    public void onServerError(ServerError errObj) {
                        swipeRefreshLayout.setRefreshing(false);
                        // The server's own error text is not shown. A generic message is wrapped
                        // in an ApiError so that showErrorMessage displays it.
                        showErrorMessage(ApiError.of(getString(R.string.error_generic_msg)));

                        super.onServerError(errObj);
                    }
                });
            }
        }.execute();
    }

    /**
     * Show usage content.
     */
    private void showUsageContent() {
        // The list and the empty view are toggled together, so exactly one of them is visible
        // after each response.
        usageRecyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Bind the layout views.
     *
     * @param view - Used to find the views.
     */
    private void bindViews(final View view) {
        swipeRefreshLayout = view.findViewById(R.id.refresh_layout_usage);
        usageRecyclerView = view.findViewById(R.id.invoice_details);
        emptyView = view.findViewById(R.id.no_data_view);
    }

    /**
     * Sets up the recycler view that display usage information.
     */
    private void setupRecyclerView() {
        usageRecyclerView.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
        );
    }


    /**
     * Refreshes usage information.
     */
    private void refreshUsage() {
        // Passing true makes the request clear its cache, and the callback gets false as its last
        // argument.
        loadUsage(true);
    }

    /**
     * Displays usage information.
     *
     * @param invoiceDetails invoiceDetails
     */
    private void displayUsage(List<InvoiceDetail> invoiceDetails) {
        // Views are unbound when shouldLoadContent() was false during view creation.
        if (usageRecyclerView == null) {
            return;
        }

        // A new adapter replaces the old one on every load. The spacing decoration is added only
        // while none exists, so repeated refreshes do not stack the spacing.
        InvoiceDetailAdapter adapter = new InvoiceDetailAdapter(invoiceDetails, navigationHandler);
        SpacingItemDecoration decoration = new SpacingItemDecoration(getContext(), R.drawable.uniform_line_height);
        if (usageRecyclerView.getItemDecorationCount() == 0) {
            usageRecyclerView.addItemDecoration(decoration);
        }
        usageRecyclerView.setAdapter(adapter);
    }

    /**
     * Setup refresh Listener.
     */
    private void setupRefreshListener() {
        swipeRefreshLayout.setOnRefreshListener(() -> refreshUsage());
    }

    /**
     * Displays the message of the api error, or a default message when there is none.
     *
     * @param apiError ApiError
     */
    private void showErrorMessage(ApiError apiError) {
        // Falls back to the no-usage string when the error or its message is null or empty. For
        // example, an ApiError whose message is "" shows the default text.
        if (apiError != null && apiError.getMessage() != null && !apiError.getMessage().isEmpty()) {
            emptyView.setNoDataMessage(apiError.getMessage());
        } else {
            emptyView.setNoDataMessage(getString(R.string.error_no_usage_found_msg));
        }

        usageRecyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * onCreateView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice_usage, container, false);

        // Returns the bare layout with no injection, view binding or load. In that case onPause
        // finds swipeRefreshLayout null and skips it.
        if (!shouldLoadContent()) {
            return view;
        }

        // Injection must happen before onPrepareData() below, because that call uses backendFacade and
        // errorManager.
        BaseApplication.getInstance().getBaseComponent().inject(this);

        Logger2.log("CarrierApp", "Usage fragment");

        bindViews(view);

        setupRecyclerView();

        setupRefreshListener();

        // The load starts only after the views are bound, because every callback path touches
        // swipeRefreshLayout and emptyView.
        onPrepareData();

        return view;
    }

    @Override
    public void onStop() {
        // The handle is null when no load ever ran, for example when shouldLoadContent() was
        // false. cancel(true) asks the task to stop even while it is running.
        if (invoiceDetailsUsageAsyncTask != null) {
            invoiceDetailsUsageAsyncTask.cancel(true);
        }

        super.onStop();
    }

    @Override
    public void onPrepareData() {
        // Uses the cache, unlike the swipe refresh, which clears it.
        loadUsage(false);
    }

    /**
     * On pause fragment.
     */
    @Override
    public void onPause() {

        // The layout is null when the views were never bound.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
        }

        super.onPause();
    }

    @Override
    public String getScreenName() {
        if (isInvoiceHistory) {
            // Only item ids 3 and 1 get their own name. Any other id, for example 2, falls through
            // to the generic usage-detail name whatever the history flag is.
            if (invoiceItemId == 3L) {
                return getContext().getString(R.string.analytics_screen_name_usage_detail_history_mobile);
            } else if (invoiceItemId == 1L) {
                return getContext().getString(R.string.analytics_screen_name_usage_detail_history_fixed);
            }
        } else {
            if (invoiceItemId == 3L) {
                return getContext().getString(R.string.analytics_screen_name_usage_detail_mobile);
            } else if (invoiceItemId == 1L) {
                return getContext().getString(R.string.analytics_screen_name_usage_detail_fixed);
            }
        }
        return getContext().getString(R.string.analytics_screen_name_usage_detail);
    }
}
