/*
 * Fetches the stored customer numbers and shows them either as a list or as an empty-state view.
 * The lifecycle order matters. onAttach takes the dialog manager from the host activity, onCreate
 * injects the API and error handler and binds the target fragment as listener, and onCreateView
 * binds the views and starts the request, so all of these exist before any callback runs. A
 * successful, non-empty response builds the RecyclerView adapter, and a row click goes to the
 * target fragment. onDestroy cancels the pending request, and onResume resizes the window each
 * time the dialog comes back.
 */
package bg.telenor.mytelenor.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.BaseActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.ws.beans.CustomerInfo;
import bg.telenor.mytelenor.ws.beans.StoredCustNumsResponse;

import app.adapters.ClientNumberAdapter;
import app.ws.TelenorApi;
import app.core2.DialogNavigator;
import app.core2.ErrorHandler;

import listeners.ChooseClientListener;
import listeners.ClientNumberClickListener;

import tasks.ApiCallback;
import tasks.Task;
import errors.ApiError;
import errors.ServerError;

import decorations.SpacingItemDecoration;

import java.util.List;

import javax.inject.Inject;

import tasks.BackgroundTask;

/**
 * Lists stored customer numbers from TelenorApi. Choosing one is reported to the target fragment
 * through ChooseClientListener, and the dialog closes.
 */
public class ChooseCustomerNumberDialog extends DialogFragment {

    public interface CustomerNumberSelectionListener{ }

    /**
     * Filled by injection in onCreate and null until then, so loading must not start before
     * onCreate.
     */
    @Inject
    protected TelenorApi customerNumberRepository;
    @Inject
    protected ErrorHandler requestErrorHandler;
    /**
     * Set from the target fragment in bindTargetListener. A row click calls it directly, so the
     * dialog needs a target fragment that implements ChooseClientListener before a row is tapped.
     */
    protected ChooseClientListener clientNumberListener;

    private RecyclerView chooseCustomerRecyclerView;
    private NoDataView noDataView;
    /**
     * Replaced by the response list on each successful load; the adapter is built over this same
     * list.
     */
    private List<CustomerInfo> clientNumberInfoList;
    /**
     * Taken from the host BaseActivity in onAttach and passed to the request callback.
     */
    private DialogNavigator dialogManager;
    private CustomerNumberSelectionListener onDialogCloseListener;

    /**
     * Handle returned by getStoredCustNums, kept so onDestroy can cancel it. It stays null when no
     * load was started.
     */
    private BackgroundTask<?> getStoredCustNumsAsyncTask;


    /**
     * Reports the choice to the target fragment before dismissing, so the listener sees it while
     * the dialog still exists.
     */
    private ClientNumberClickListener clientNumberInfoClickListener = new ClientNumberClickListener() {
        @Override
        public void onClientNumberClicked(CustomerInfo customerInfo) {
            ChooseCustomerNumberDialog.this.clientNumberListener.onClientChosen(customerInfo);
            getDialog().dismiss();
        }
    };

    /**
     * Shown for an empty list and after server or API errors alike.
     */
    private void showNoDataView(){
        chooseCustomerRecyclerView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
    }

    /**
     * The target fragment must implement ChooseClientListener, and the rethrown exception names
     * the offending fragment. A null target casts without error and leaves the listener null.
     */
    private void bindTargetListener(){
        try {
            clientNumberListener = (ChooseClientListener) getTargetFragment();
        }
        catch (ClassCastException e) {
            throw new ClassCastException(getTargetFragment() + " must implement " + ChooseClientListener.class.getName());
        }
    }

    /**
     * The views are looked up before loadStoredCustomerNumbers runs, because its callbacks toggle
     * the RecyclerView and NoDataView.
     */
    private void bindViews(View rootView) {
        ImageView grayExitCircleImage = rootView.findViewById(R.id.ibClose);
        noDataView = rootView.findViewById(R.id.no_data_layout);
        chooseCustomerRecyclerView = rootView.findViewById(R.id.rv_customer_numbers);
        loadStoredCustomerNumbers();
        grayExitCircleImage.setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View close) {
        dismiss();
    }

    public static ChooseCustomerNumberDialog newInstance(CustomerNumberSelectionListener listener) {
        return new ChooseCustomerNumberDialog();
    }

    /**
     * Runs on every non-empty load. Each call creates a fresh adapter over clientNumberInfoList
     * and adds one more item decoration to the RecyclerView.
     */
    private void setupRecyclerView(){
        LinearLayoutManager recyclerlayoutManager = new LinearLayoutManager(getContext());
        chooseCustomerRecyclerView.setLayoutManager(recyclerlayoutManager);

        ClientNumberAdapter adapter = new ClientNumberAdapter(getContext(), clientNumberInfoList, clientNumberInfoClickListener);
        chooseCustomerRecyclerView.setAdapter(adapter);
        chooseCustomerRecyclerView.addItemDecoration(new SpacingItemDecoration(getContext(), 2131231371, true));
    }

    private void showDataView(){
        chooseCustomerRecyclerView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        setupRecyclerView();
    }

    /**
     * Task.run() is called directly, so getStoredCustNums is invoked on the calling thread at
     * once. The callback receives the Task, the context, the dialog manager and the error handler.
     */
    public void loadStoredCustomerNumbers() {
        new Task() {
            @Override
            public void run() {
                getStoredCustNumsAsyncTask = customerNumberRepository.getStoredCustNums(new ApiCallback<StoredCustNumsResponse>(this, getContext(), dialogManager, requestErrorHandler) {
                    @Override
                    public void onSuccess(StoredCustNumsResponse data) {
                        // getResult() and its list are read without null checks, so the response
                        // must carry both. An empty list leads to the no-data view.
                        super.onSuccess(data);
                        clientNumberInfoList = data.getResult().getStoredCustNumsList();
                        if (clientNumberInfoList.isEmpty())
                            showNoDataView();
                        else
                            showDataView();
                    }

                    @Override
                    public void onServerError(ServerError error) {
                        // The error goes to the base callback first, then the list is swapped for
                        // the empty view.
                        super.onServerError(error);
                        showNoDataView();
                    }

                    @Override
                    public void onApiError(ApiError error) {
                        // An API error also falls back to the no-data view, as server errors do.
                        showNoDataView();
                    }
                });
            }
        }.run();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException here.
        dialogManager = ((BaseActivity) context).getDialogManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before onCreateView, whose bindViews starts the request that uses the
        // injected repository and error handler.
        BaseApplication.getInstance().getBaseComponent().inject(this);
        bindTargetListener();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before the dialog's content is set, so the title bar
        // is removed here rather than later.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131558488, container, false);

        // Binding also starts loading the stored numbers.
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Stays null when onCreateView never ran, so there is nothing to cancel.
        if (getStoredCustNumsAsyncTask != null){
            getStoredCustNumsAsyncTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Width fills the parent and the height comes from a fixed dimension resource, so the
        // dialog keeps one size whatever the list length.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(2131165508));
            window.setGravity(Gravity.CENTER);
        }
    }

}
