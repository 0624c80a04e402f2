/*
 * Shows a history screen filled by one API request. onCreate injects dependencies, then
 * onCreateView inflates and binds the layout and, if the base class allows loading, starts the
 * request through onPrepareData. On success the callback stores the screen name, refreshes the
 * activity title, and fills two text views and a vertical list from the returned TripHistory. The
 * pending request is kept so onDestroy can cancel it, while the view bindings are released
 * earlier, in onDestroyView.
 */
package bg.telenor.mytelenor.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ws.TelenorApi;
import bg.telenor.mytelenor.adapters.daldaVex.DaldaVexHistoryAdapter;
import bg.telenor.mytelenor.application.BaseApplication;
import app.core2.ErrorHandler;
import tasks.ApiCallback;
import tasks.ApiTask;
import tasks.Task;
import triphistory.TripHistory;
import triphistory.TripHistoryResponse;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

public class DaldaVexHistoryFragment extends BaseFragment {

    //Services
    private ApiTask mTripHistoryAsyncTask;
    /**
     * Used by onPrepareData; onCreate runs the injection before onCreateView, which is where the
     * request can start.
     */
    TelenorApi tripHistoryService;

    //Error handler
    ErrorHandler responseHandler;

    /**
     * Bound fields are assigned by ButterKnife.bind in onCreateView and nulled by the unbinder, so
     * they are usable only between onCreateView and onDestroyView.
     */
    @BindView(2131364041)
    TextView mTvTitle;
    @BindView(2131364040)
    TextView mTvText;
    @BindView(2131363563)
    RecyclerView mRecyclerView;

    //Butterknife
    private Unbinder mUnbinder;

    //Screen properties
    private String mScreenName;

    /**
     * Asks the application's base component to inject into this fragment; called from onCreate.
     */
    private void injectHistoryDependencies() {
        BaseApplication.getInstance()
                .getBaseComponent()
                .inject(this);
    }

    /**
     * The argument bundle stays empty; this fragment reads no arguments.
     */
    public static DaldaVexHistoryFragment newInstance() {
        Bundle args = new Bundle();
        DaldaVexHistoryFragment fragment = new DaldaVexHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * mScreenName is set before updateActivityTitle so getTitle returns the server-provided name
     * instead of the fallback string. A new layout manager and adapter are created on each call,
     * so a repeated load replaces the whole list.
     */
    private void populateHistoryViews(final TripHistory lastTripHistory) {

        mScreenName = lastTripHistory.getScreenName();
        updateActivityTitle();

        mTvTitle.setText(lastTripHistory.getTitle());
        mTvText.setText(lastTripHistory.getText());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DaldaVexHistoryAdapter adapter = new DaldaVexHistoryAdapter(getContext(), lastTripHistory.getItems());
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public String getTitle() {
        // Before a response arrives mScreenName is null, so the title falls back to the string
        // resource; an empty name from the server falls back the same way.
        if(TextUtils.isEmpty(mScreenName)) {
            return getString(2132020841);
        }
        return mScreenName;
    }

    @Override
    public boolean isRootScreen() {
        return true;
    }

    @Override
    public void onPrepareData() {
        (new Task() {
            @Override
            public void run() {
                // The task is kept so onDestroy can cancel it; the callback gets the enclosing
                // Task plus this fragment's context, navigation handler and error handler.
                mTripHistoryAsyncTask = tripHistoryService.getTripHistory(new ApiCallback<TripHistoryResponse>(this, getContext(), navigationHandler, responseHandler) {
                    @Override
                    public void onSuccess(TripHistoryResponse tripHistoryResponse) {
                        super.onSuccess(tripHistoryResponse);
                        // The response can arrive after onDestroyView has unbound the views;
                        // without this check populateHistoryViews would write to null fields.
                        if (getView() == null) {
                            return;
                        }
                        populateHistoryViews(tripHistoryResponse.getResult());
                    }
                });
            }
        }).run();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        injectHistoryDependencies();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = layoutInflater.inflate(2131558646, parent, false);
        // Binding must come before onPrepareData so the fields exist by the time the callback
        // fills them.
        mUnbinder = ButterKnife.bind(this, v);

        // When the base class says content should not load, the inflated view is returned unfilled
        // and no request is made.
        if (!shouldLoadContent()) {
            return v;
        }
        onPrepareData();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //Cancel pending async tasks
        if(mTripHistoryAsyncTask != null) {
            mTripHistoryAsyncTask.cancel(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Nulls the bound views; a late onSuccess then finds getView() null and returns early.
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public String getScreenName() {
        return getString(2132020825);
    }
}
