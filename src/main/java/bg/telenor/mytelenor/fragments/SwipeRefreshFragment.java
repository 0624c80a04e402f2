/*
 * Abstract base for screens with pull-to-refresh over a nested scroll view. When content may load,
 * onCreateView inflates the subclass layout, has the subclass bind its views, loads data without
 * forcing a reload and wires up the refresh gesture, which reloads with force. It also pins a
 * preferred bundle: it sends a request and, on success, clears the bundle usage caches and
 * refreshes the MainActivity screen. The pin request is cancelled on pause and on destroy, and the
 * spinner is stopped on pause.
 */
package bg.telenor.mytelenor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.views.NoDataView;
import bg.telenor.mytelenor.ws.beans.BundleUsage;
import bg.telenor.mytelenor.ws.beans.BundleUsageResponse;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import javax.inject.Inject;

import app.analytics.AnalyticsTracker;
import app.core2.CacheClearer;
import app.core2.ErrorHandler;
import app.ws.TelenorApi;
import listeners.ActivityListener;
import listeners.PinBundleListener;
import tasks.ApiTask;
import tasks.ApiCallback;
import tasks.Task;
import auth.AuthStatusResponse;
import logging.Logger2;

public abstract class SwipeRefreshFragment extends BaseFragment implements PinBundleListener {

    protected View contentView;
    protected CustomFontTextView headerText;
    protected LinearLayout headerContainer;
    protected NoDataView noDataView;

    /**
     * Injected by the application component in the constructor, together with backendFacade and
     * errorManager.
     */
    @Inject
    protected CacheClearer cacheManager;

    @Inject
    protected TelenorApi backendFacade;

    @Inject
    protected ErrorHandler errorManager;

    protected ActivityListener activityListener;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected NestedScrollView scrollView;

    /**
     * Holds only the most recent pin request; a new request overwrites the reference to an earlier
     * one.
     */
    private ApiTask<?> pinBundleAsyncTask;

    public SwipeRefreshFragment() {
        // Runs after BaseFragment's constructor, so the base fields are injected first and these
        // three afterwards.
        BaseApplication.getInstance().getBaseComponent().inject(this);
    }

    protected abstract void loadData(boolean forceReload);

    /**
     * Must assign swipeRefreshLayout and scrollView, because setupRefresh dereferences both right
     * after.
     */
    protected abstract void bindViews(View view);

    protected abstract int getLayoutId();

    @Override
    public String getTitle() {
        return getString(R.string.menu_pin_bundle);
    }

    @Override
    public boolean isRootScreen() {
        return true;
    }

    protected void hideNoData() {
        noDataView.setVisibility(View.GONE);
    }

    @Override
    public void onPreferredBundleSelected(BundleUsage bundle) {
        AnalyticsTracker.INSTANCE.logClickEventWithParam("detailed_usage_pin_bundle", "pin_bundle", bundle.getNameOnDetailsScreen());
        requestPinBundle(bundle.getBusId(), bundle.getType());
    }

    protected void requestPinBundle(String busId, String type) {
        // The anonymous Task runs at once on the calling thread and is passed to ApiCallback as
        // its first argument.
        new Task() {
            @Override
            public void run() {
                pinBundleAsyncTask = backendFacade.sendPinBundle(busId, type, new ApiCallback<AuthStatusResponse>(this, getContext(), navigationHandler, errorManager) {
                    @Override
                    public void onSuccess(AuthStatusResponse response) {
                        super.onSuccess(response);
                        // Skipped when detached. Both usage caches are cleared so the next load
                        // fetches fresh data. The current screen is then refreshed. The host must be
                        // MainActivity.
                        if (getActivity() != null) {
                            cacheManager.clearBundleUsageCache();
                            cacheManager.clearPlanBundleUsageCache();
                            MainActivity mainActivity = (MainActivity) requireActivity();
                            mainActivity.refreshScreen();
                        }
                    }
                });
            }
        }.run();
    }

    protected void setupRefresh() {
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        setupScrollListener();
    }

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Forces a reload, unlike the first load in onCreateView.
            loadData(true);
        }
    };

    private void setupScrollListener() {
        // Set on the scroll view itself, so the listener goes away with the view.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Refresh is enabled only at the very top: at scrollY 0 a pull refreshes, while at
                // scrollY 120 the gesture is left to the scroll view.
                if (scrollView.getScrollY() == 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    protected void showHeader(BundleUsageResponse.BundleUsageResult result) {
        // Null or empty text hides the header container.
        if (result.getDetailPinInfoText() != null && !result.getDetailPinInfoText().isEmpty()) {
            headerContainer.setVisibility(View.VISIBLE);
            headerText.setText(result.getDetailPinInfoText());
        } else {
            headerContainer.setVisibility(View.GONE);
        }
    }

    protected void showNoData(String message) {
        noDataView.setVisibility(View.VISIBLE);
        // A null message keeps whatever message the view showed before.
        if (message != null) {
            noDataView.setNoDataMessage(message);
        }
        // Stops the spinner in case this call follows a pull-to-refresh.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A failed cast is only logged, so activityListener stays null on first attach and
            // callers must allow for that.
            activityListener = (ActivityListener) getActivity();
        } catch (ClassCastException e) {
            Logger2.log("Acme", "Main Activity must implement " + ActivityListener.class.getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);

        // When content must wait, the view is returned unbound, so subclass fields,
        // swipeRefreshLayout included, stay null; onPause checks for that.
        if (!shouldLoadContent()) {
            return view;
        }

        bindViews(view);
        loadData(false);
        setupRefresh();

        return view;
    }

    @Override
    public void onDestroy() {
        if (pinBundleAsyncTask != null) {
            pinBundleAsyncTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Resets the refresh layout so that no spinner keeps showing while the screen is paused.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
        }

        if (pinBundleAsyncTask != null) {
            pinBundleAsyncTask.cancel(true);
        }
        super.onPause();
    }
}
