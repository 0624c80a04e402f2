/*
 * Shows the customer numbers stored for the account as a list and lets the user act on or delete
 * each one. loadStoredCustNums fetches the list and then either binds it to the RecyclerView or
 * shows the NoDataView in its place. Row actions from the adapter reach custNumListener and go
 * through manageCustNum; a deletion first passes a confirm dialog, which calls back onConfirm.
 * After any successful change the list is fetched again and the bill-due and invoice caches are
 * cleared. Both pending requests are kept in fields so onDestroy can cancel them.
 */
package app.dashboard;

import errors.ApiError;
import errors.ServerError;

import app.adapters.CustomerNumberAdapter;

import tasks.ApiCallback;
import tasks.Task;
import tasks.BackgroundTask;

import callbacks.CustNumListener;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import auth.AuthStatusResponse;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.BaseActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.views.NoDataView;
import bg.telenor.mytelenor.views.ConfirmDialog.ConfirmDialogConfirmListener;
import bg.telenor.mytelenor.ws.beans.CustomerInfo;
import bg.telenor.mytelenor.ws.beans.StoredCustNumsResponse;
import bg.telenor.mytelenor.ws.beans.TypedParams;

import app.core2.CacheClearer;
import app.core2.DialogNavigator;
import app.core2.ErrorHandler;
import app.ws.TelenorApi;

import java.util.ArrayList;
import java.util.List;

public class CustNumListFragment extends MessagesBaseFragment implements  ConfirmDialogConfirmListener {

    private RecyclerView cardsRecyclerView;
    private NoDataView noDataView;
    private ScrollView parentScrollVeiw;

    /**
     * Taken from the host BaseActivity in onAttach, so it is null until the fragment is attached.
     */
    private DialogNavigator dialogManager;
    /**
     * Kept only so onDestroy can cancel the request; each new request of the same kind overwrites
     * the previous one.
     */
    private BackgroundTask<?> getStoredCustNumsAsyncTask;
    private BackgroundTask<?> manageCustNumsAsyncTask;
    /**
     * The only link between onCustNumDelete, which opens the dialog, and onConfirm, which reads
     * this field once the user agrees.
     */
    private CustomerInfo custNumForDelete;

    protected TelenorApi backendFacade;

    protected ErrorHandler errorManager;

    protected CacheClearer cacheManager;

    /**
     * Asks the application's component to inject this fragment while it is being built, before any
     * lifecycle callback can issue a request.
     */
    public CustNumListFragment() {
        BaseApplication.getInstance().getBaseComponent().inject(this);
    }

    private CustNumListener custNumListener = new CustNumListener() {
        @Override
        public void onCustNumAction(CustomerInfo customer, String value) {
            // The string from the row is turned into request entries, and the shared manageCustNum
            // path then sends them, just as it does for a delete.
            List<TypedParams> params = buildTypedParams(value);

            manageCustNum(customer, params);
        }

        @Override
        public void onCustNumDelete(CustomerInfo customer) {
            // Stored before the dialog opens because the dialog reports back only through
            // onConfirm, which takes no arguments.
            custNumForDelete = customer;
            // The format string receives the customer number first and the customer name second.
            String message = String.format(getString(R.string.v2_deactivation_bundle_message), customer.getCustomerNumber(), customer.getCustomerName());
            dialogManager.showActivateBundle(getContext(), "", message, getString(R.string.v2_deactivation_bundle_confirmation_button), CustNumListFragment.this);
        }
    };

    /**
     * A rename of a customer number is sent as one "rename" entry carrying the new name.
     */
    private List<TypedParams> buildTypedParams(String newName) {
        return sendRename(newName);
    }

    private void loadStoredCustNums(final boolean showProgress) {
        new Task() {
            @Override
            public void run() {
                // Task.run is called directly at the end of this block, so the request is issued
                // at once on the calling thread; the returned task is kept for cancellation.
                getStoredCustNumsAsyncTask = backendFacade.getStoredCustNums(new ApiCallback<StoredCustNumsResponse>(this, getContext(), dialogManager, errorManager, showProgress) {
                    @Override
                    public void onSuccess(StoredCustNumsResponse response) {
                        super.onSuccess(response);

                        // An empty list still counts as success: passing null makes the empty view
                        // show the default message.
                        if (response.getData().getCustNums().isEmpty()) {
                            showErrorState(null);
                        } else {
                            showCards();
                        }
                        // The adapter is bound even for an empty list, so the hidden RecyclerView
                        // always holds the latest result.
                        showCustNumList(response.getData().getCustNums());
                    }

                    @Override
                    public void onApiError(ApiError error) {
                        // These handlers do not call the super versions; each failure is shown
                        // inline in the empty view instead.
                        showErrorState(error);
                    }

                    @Override
                    public void onServerError(ServerError error) {
                        // Any server error is replaced by the fixed session-unavailable text,
                        // whatever the server sent.
                        showErrorState(ApiError.fromMessage(getString(R.string.sessionUnavailable)));
                    }
                });
            }
        }.run();

    }

    private void showCards() {
        noDataView.setVisibility(View.GONE);
        cardsRecyclerView.setVisibility(View.VISIBLE);
    }

    private void bindViews(View viewInflated) {
        cardsRecyclerView = viewInflated.findViewById(R.id.fragment_cust_num_list_recycler);
        noDataView = viewInflated.findViewById(R.id.fragment_cust_num_list_asked_not_available);
        parentScrollVeiw = viewInflated.findViewById(R.id.fragment_cust_num_list_scroll_view);
    }

    private void bindScrollListener() {
        parentScrollVeiw.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // On a ViewGroup, clearFocus is passed to the focused child, so touching the
                // scroll area drops focus from any focused view inside it. Returning false leaves
                // the event unconsumed, so scrolling still works.
                view.clearFocus();
                return false;
            }
        });
    }

    private void manageCustNum(final CustomerInfo customer, final List<TypedParams> params) {
        new Task() {
            @Override
            public void run() {
                manageCustNumsAsyncTask = backendFacade.manageCustNums(customer.getCustomerNumber(), params, new ApiCallback<AuthStatusResponse>(this, getContext(), dialogManager, errorManager) {
                    @Override
                    public void onSuccess(AuthStatusResponse response) {
                        super.onSuccess(response);

                        // The list is reloaded without a progress indicator, and the cached
                        // bill-due and invoice data is then cleared.
                        loadStoredCustNums(false);
                        cacheManager.clearBillDueCache();
                        cacheManager.clearInvoicesCache();
                    }

                    @Override
                    public void onApiError(ApiError error) {
                        super.onApiError(error);

                        // Runs after the base error handling and redraws every row from the list
                        // the adapter still holds.
                        notifyAdapterDataChanged();
                    }

                    @Override
                    public void onServerError(ServerError error) {
                        super.onServerError(error);

                        notifyAdapterDataChanged();
                    }
                });
            }
        }.run();
    }

    private void notifyAdapterDataChanged() {
        // The cast assumes the adapter was set by showCustNumList; before the first successful
        // load there is no adapter, and nothing happens.
        CustomerNumberAdapter recyclerViewAdapter = (CustomerNumberAdapter) cardsRecyclerView.getAdapter();
        if (recyclerViewAdapter != null) {
            recyclerViewAdapter.notifyDataSetChanged();
        }
    }

    private void showCustNumList(List<CustomerInfo> cardsList) {
        // Every load builds a new adapter and layout manager instead of updating the existing
        // adapter.
        CustomerNumberAdapter adapter = new CustomerNumberAdapter(getContext(), cardsList, this.custNumListener);

        cardsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        cardsRecyclerView.setAdapter(adapter);
    }

    private void showErrorState(ApiError error) {
        // Only a non-null, non-empty message is shown as it is. A null error, or an error whose
        // message is null or "", falls back to the default no-messages string.
        String errorMessage = error != null && error.getMessage() != null && !error.getMessage().isEmpty() ? error.getMessage() : getString(R.string.fragment_messages_no_recent_message_message);
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setNoDataMessage(errorMessage);

        cardsRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.my_cust_nums);
    }

    @Override
    public boolean isRootScreen() {
        return true;
    }

    @Override
    public void onPrepareData() {
        loadStoredCustNums(true);
    }

    @Override
    public void onConfirm() {
        if (custNumForDelete != null) {
            // A delete request is a single entry of type "delete" with nothing else set, sent for
            // the customer saved by onCustNumDelete.
            List<TypedParams> params = new ArrayList<>();
            TypedParams param = new TypedParams();
            param.setType("delete");
            params.add(param);

            manageCustNum(custNumForDelete, params);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; any other host fails here with a ClassCastException.
        this.dialogManager = ((BaseActivity) context).getDialogManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewInflated = inflater.inflate(R.layout.fragment_cust_num_list, container, false);

        onPrepareData();

        bindViews(viewInflated);

        bindScrollListener();

        return viewInflated;
    }

    @Override
    public void onDestroy() {
        // Both pending requests are cancelled before the base teardown runs.
        if (getStoredCustNumsAsyncTask != null) {
            getStoredCustNumsAsyncTask.cancel(true);
        }

        if (manageCustNumsAsyncTask != null) {
            manageCustNumsAsyncTask.cancel(true);
        }

        super.onDestroy();
    }

    @Override
    public String getScreenName() {
        return getContext().getString(R.string.ga_my_cust_screen);
    }

}
