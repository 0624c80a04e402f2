/*
 * Shows the current bill, the outstanding balance with a pay or recharge button, and the bundle
 * usage sections, with swipe-to-refresh. loadData starts the billing request inline and the bundle
 * request through CurrentBillBundleLoader. CurrentBillBundleCallback writes the groups back and
 * calls setupBundleSections. setupRefresh sets the pay button to invoice payment by card, but
 * updateBillUi replaces that listener with a recharge action whenever billing info carries
 * recharge info. onStop cancels both requests.
 */
package bg.telenor.mytelenor.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BundleGroupAdapter;
import app.analytics.AnalyticsTracker;
import tasks.BackgroundTask;
import billing.BillingResponse;
import app.model2.NavigationTarget;
import errors.ApiError;
import errors.ServerError;
import app.core2.PageNavigator;
import tasks.ApiCallback;
import tasks.Task;
import utils.AmountFormatter;
import app.ui.LoadingOverlay;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.ws.beans.BundleUsageGroup;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;

import java.util.List;

public class UnpaidBillsFragment extends SwipeRefreshFragment {

    /**
     * Handle of the billing request, cancelled in onStop.
     */
    private BackgroundTask<?> billAsyncTask;
    private TextView billTextView;
    private TextView billDescriptionTextView;

    private View currentBillLayout;
    private TextView outstandingBalanceTextView;
    private Button payButton;

    private RecyclerView bundleSectionsRecylerView;
    private List<BundleUsageGroup> bundleGroupList;

    /**
     * Replaced by a new adapter on every setupBundleSections call.
     */
    private BundleGroupAdapter bundlesAdapter;

    private BackgroundTask<?> bundleUsageAsyncTask;

    public UnpaidBillsFragment() {
        super();
        BaseApplication.getInstance().getBaseComponent().inject(this);
    }

    List<BundleUsageGroup> getBundleGroupList() {
        return bundleGroupList;
    }

    void setBundleGroupList(List<BundleUsageGroup> bundleGroupList) {
        this.bundleGroupList = bundleGroupList;
    }

    void setBundleUsageAsyncTask(BackgroundTask<?> bundleUsageAsyncTask) {
        this.bundleUsageAsyncTask = bundleUsageAsyncTask;
    }

    @Override
    public void onPrepareData() {
        // The first load uses refresh = false, so both requests ask for progress.
        loadData(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unpaid_bills;
    }

    @Override
    protected void bindViews(View view) {
        // The inherited views must be bound here, because the base class and the bundle callback
        // use swipeRefreshLayout, noDataView and contentView.
        this.contentView = view.findViewById(R.id.content_view);
        this.noDataView = view.findViewById(R.id.no_data_view);

        this.billTextView = view.findViewById(R.id.amount_text_view);
        this.billDescriptionTextView = view.findViewById(R.id.bill_text_view);
        this.currentBillLayout = view.findViewById(R.id.current_bill_layout);
        this.outstandingBalanceTextView = view.findViewById(R.id.outstanding_balance_text_view);
        this.bundleSectionsRecylerView = view.findViewById(R.id.services_list);

        this.scrollView = view.findViewById(R.id.scroll_view);
        this.swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);

        this.payButton = view.findViewById(R.id.pay_btn);

        this.headerContainer = view.findViewById(R.id.header_container);
        this.headerText = view.findViewById(R.id.header_text);
    }

    @Override
    protected void loadData(boolean refresh) {
        // Both requests run independently, and their results fill separate parts of the screen.
        loadBill(refresh);
        loadBundleUsage(refresh);
    }

    private void loadBill(boolean refresh) {
        Task billTask = new Task() {
            @Override
            public void run() {
                billAsyncTask = backendFacade.getBillingInfo(refresh, new ApiCallback<BillingResponse>(this, getContext(), navigationHandler, errorManager, !refresh) {
                    @Override
                    public void onSuccess(BillingResponse result) {
                        super.onSuccess(result);

                        // Content becomes visible on every success, before the billing info is
                        // checked for null.
                        contentView.setVisibility(View.VISIBLE);

                        BillingResponse.BillingInfo billingInfo = result.getBillingInfo();
                        if (billingInfo == null) {
                            return;
                        }
                        // Amount and description are set before updateBillUi, so they appear even
                        // when there is no outstanding balance.
                        billTextView.setText(AmountFormatter.format(billingInfo.getAmount()));
                        billDescriptionTextView.setText(billingInfo.getDescription());
                        updateBillUi(billingInfo);
                    }

                    @Override
                    public void onError(ApiError apiError) {
                        // contentView is hidden before the base error handler runs.
                        contentView.setVisibility(View.GONE);
                        super.onError(apiError);
                    }

                    @Override
                    public void onFailure(ServerError e) {
                        contentView.setVisibility(View.GONE);
                        super.onFailure(e);
                    }
                });
            }
        };

        billTask.run();
    }

    @Override
    public void onStop() {
        // Each handle is null-checked because the fragment may stop before a load has begun.
        if (billAsyncTask != null) {
            billAsyncTask.cancel(true);
        }
        if (bundleUsageAsyncTask != null) {
            bundleUsageAsyncTask.cancel(true);
        }
        super.onStop();
    }

    private void updateBillUi(BillingResponse.BillingInfo billingInfo) {
        // With a null or empty outstanding balance, the method returns early. The pay button and
        // currentBillLayout then keep whatever visibility they had before.
        if (billingInfo.getOutstandingBalance() == null || billingInfo.getOutstandingBalance().isEmpty()) {
            outstandingBalanceTextView.setVisibility(View.GONE);
            return;
        }

        outstandingBalanceTextView.setVisibility(View.VISIBLE);

        // When recharge info is present, the button takes its text and enabled state from it, and
        // this listener replaces payButtonClickListener. Without it, the button is hidden.
        if (billingInfo.getRechargeInfo() != null) {
            payButton.setVisibility(View.VISIBLE);
            payButton.setText(billingInfo.getRechargeInfo().getText());
            payButton.setEnabled(billingInfo.getRechargeInfo().isEnabled());
            payButton.setOnClickListener(v -> onRechargeClick(billingInfo, v));
        } else {
            payButton.setVisibility(View.GONE);
        }

        LoadingOverlay.setText(outstandingBalanceTextView, billingInfo.getOutstandingBalance());

        // The bill layout is shown only when an outstanding balance exists.
        currentBillLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Logs the click, builds a SimpleActionItem from the recharge action's type and action, and
     * navigates with an empty parameter. The host activity must be a MainActivity.
     */
    private void onRechargeClick(BillingResponse.BillingInfo billingInfo, View v) {
        AnalyticsTracker.INSTANCE.logClickEvent("unpaid_bills_recharge_btn");
        // getRechargeInfo() is non-null here, because this click handler is only attached when a
        // recharge exists.
        SimpleActionItem action = (new SimpleActionItem(billingInfo.getRechargeInfo().getAction().getType(),
                billingInfo.getRechargeInfo().getAction().getAction()));
        PageNavigator.navigateWithParam((MainActivity) getActivity(), action, "");
    }

    private void loadBundleUsage(boolean refresh) {
        // The loader carries this fragment and the refresh flag to CurrentBillBundleCallback.
        Task task = new CurrentBillBundleLoader(this, refresh);

        task.run();
    }

    /**
     * Default pay action, which opens invoice payment by card. It is installed in setupRefresh and
     * can later be replaced in updateBillUi.
     */
    private View.OnClickListener payButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PageNavigator.navigateTo((MainActivity) getActivity(), NavigationTarget.INVOICE_PAYMENT_WITH_CARD);
        }
    };

    @Override
    protected void setupRefresh() {
        // The base refresh setup runs first, then the default pay listener is attached.
        super.setupRefresh();

        payButton.setOnClickListener(payButtonClickListener);
    }

    protected void setupBundleSections() {
        // Every call creates a new layout manager, animator and adapter, which replaces the list
        // wholesale.
        bundleSectionsRecylerView.setLayoutManager(new LinearLayoutManager(getContext()));

        bundleSectionsRecylerView.setItemAnimator(new DefaultItemAnimator());

        bundlesAdapter = new BundleGroupAdapter(getContext(), bundleGroupList, this);
        bundleSectionsRecylerView.setAdapter(bundlesAdapter);
    }

    @Override
    public String getScreenName() {
        // Reports the same analytics screen name string as BalanceFragment.
        return getContext().getString(R.string.analytics_screen_view_balance);
    }
}
