/*
 * Hosts the billing pages (bills, recharge, history) as child fragments under a TabLayout,
 * swapping the page in the container whenever a tab is selected. The first time the screen is
 * visible, it asks the backend which payment services the customer may use, builds the recharge
 * and bills pages from the answer and then selects tabToSwitch; later visits only reselect that
 * page. A page whose commit cannot run while the screen is paused or its state is saved is
 * remembered and shown on the next onResume. Payment outcomes arrive through handlePaymentResult,
 * go to the bill or recharge endpoint by tabToSwitch, and open a confirmation screen on success.
 */
package bg.telenor.mytelenor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import tasks.ApiCallback;
import tasks.Task;
import app.core2.TabStyler;
import app.dashboard.RecurringCardFragment;
import errors.ApiError;
import errors.ServerError;
import messages.MessageType;
import app.model2.ResponseKey;
import app.model2.ResultCode;
import app.model2.TabPage;
import tasks.BackgroundTask;
import app.ui.LoadingOverlay;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.BaseActivity;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.ws.beans.CreateBillPaymentResponse;
import bg.telenor.mytelenor.ws.beans.EligibilityResponse;
import bg.telenor.mytelenor.ws.beans.FeatureEligibility;
import bg.telenor.mytelenor.ws.beans.HandleSubscribeResponse;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import recharge.RechargeMethod;

public class BillingTabsFragment extends BaseBillingFragment {

    /**
     * Sent as the status text when a payment was cancelled, replacing any status from the
     * response.
     */
    private static final String STATUS_TEXT_CANCELED = "canceled";
    /**
     * Set true in onResume and onRootFragmentDisplayed and false in onPause; shared by every
     * instance and read by isFragmentShown in the base class.
     */
    private static final AtomicBoolean isFragmentVisible = new AtomicBoolean(false);

    private TabLayout tabLayout;
    /**
     * Page to select; null until set from outside or defaulted in onCreateView, and updated by
     * every tab selection.
     */
    private TabPage tabToSwitch = null;
    /**
     * Page whose commit was deferred in showChildFragment; cleared once a commit succeeds.
     */
    private TabPage fragmentFailedToLoad;
    /**
     * True until the first visible load has requested eligibility; reset with each new view, so a
     * recreated view loads eligibility again.
     */
    private boolean isFragmentFirstTimeVisible =true;
    /**
     * Built by the eligibility load when the customer may pay bills; otherwise getBillsFragment
     * makes a plain one on first use.
     */
    private BillPaymentFragment billsFragment;
    private PaymentHistoryFragment historyFragment;
    private RechargeFragment rechargeFragment;
    /** The input (the payment link's number) that the bills or the recharge page is opened with. */
    private String billsInput;
    private String rechargeInput;
    /**
     * The running requests are kept so that onDestroy can cancel them.
     */
    private BackgroundTask<?> customerEligibilityAsyncTask;
    private BackgroundTask<?> handleSubscribeResponseAsyncTask;
    private BackgroundTask<?> handleSubscribePrpResponseAsyncTask;
    private FrameLayout frameLayout;
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    private String clientNumber;
    private RechargeMethod rechargePredefinedOption;
    /**
     * Static, so it outlives this instance and is read by isTabSelected in any billing fragment.
     */
    private static int selectedTabIndex = 0;

    public BillingTabsFragment() {
        BaseApplication.getInstance().getBaseComponent().inject(this);
    }

    public static BillingTabsFragment newInstance() {
        return new BillingTabsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_billing_tabs, container, false);
        // Both conditions must hold to return early; the view returned then has no bound tabs.
        if (!shouldLoadContent() && !(getActivity() instanceof MainActivity)) {
            return view;
        }
        if (navigationHandler == null) {
            navigationHandler = ((MainActivity) getActivity()).getDialogNavigator();
        }

        isFragmentFirstTimeVisible =true;

        bindViews(view);
        TabStyler.applyTabTypeface(getContext(), tabLayout);

        // Payments enabled. Use first (bills) tab.
        // Payments disabled. Use second (recharge) tab.
        if(tabToSwitch==null){
            if ((getActivity() instanceof MainActivity) && ((MainActivity) getActivity()).isPaymentsEnabled()) {
                tabToSwitch=TabPage.BILLS;
            }else {
                tabToSwitch=TabPage.RECHARGE;
            }
        }

        // Should be invoked after checking payments settings
        if (!(((MainActivity) getActivity()).isPaymentsEnabled())) {
            // Looked up with true, the payments-enabled index of BILLS, since the tab is still in
            // the layout when it is removed; later lookups use the live flag.
            tabLayout.removeTabAt(TabPage.BILLS.getIndex(true));
        }
        return view;
    }

    private void bindViews(View view) {
        tabLayout = view.findViewById(R.id.tabLayout);
        frameLayout = view.findViewById(R.id.detailsFragmentContainer);
    }

    @Override
    public void onResume() {
        super.onResume();
        BillingTabsFragment.isFragmentVisible.set(true);
        // A deferred page is retried only after the first load; before that, the eligibility load
        // selects the page anyway.
        if(fragmentFailedToLoad != null && !isFragmentFirstTimeVisible && BillingTabsFragment.isFragmentVisible.get()){
            showTab(fragmentFailedToLoad);
            fragmentFailedToLoad = null;
        }else{
            // tab to switch should be selected before listening to changes.
            loadTabIfVisible();
            addTabListener();
        }
    }

    /**
     * Commits only while the activity is running and this screen is not stopped behind another
     * (its state saved, e.g. when an answer arrives after a payment's outcome screen opened).
     * Otherwise the page is remembered and onResume retries it. A successful commit clears any
     * pending retry.
     */
    private void showChildFragment(Fragment fragment) {
        if(getActivity() != null && !((BaseActivity)getActivity()).isPaused() && !getChildFragmentManager().isStateSaved()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.detailsFragmentContainer, fragment);
            transaction.commit();
            fragmentFailedToLoad = null;
        }else{
            // remembered so it can be shown again on resume
            fragmentFailedToLoad = TabPage.fromFragment(fragment);
        }
    }

    private void showTab(TabPage tab) {
        // A null page does nothing, and pages outside the three cases fall to the empty default
        // branch.
        if (tab == null) {
            return;
        }
        switch (tab) {
            case BILLS:
                showChildFragment(getBillsFragment());
                break;
            case RECHARGE:
                showChildFragment(getRechargeFragment());
                break;
            case HISTORY:
                showChildFragment(getHistoryFragment());
                break;
            default:
                break;
        }
    }

    private void addTabListener() {
        // The old listener is removed first because onResume runs on each return; stacked
        // listeners would load the page several times for one selection.
        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTabFragment(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselection is ignored here; switchToTab loads an already selected tab itself.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    private void loadTabIfVisible() {
        // Nothing loads while the static visibility flag is false, as between onPause and the next
        // onResume.
        if (BillingTabsFragment.isFragmentShown2()) {
            // for the first time fragment is visible
            if(isFragmentFirstTimeVisible) {
                loadCustomerEligibility();
                isFragmentFirstTimeVisible =false;
            }else if(tabLayout != null){
                // afterwards only the current tab is loaded again
                switchToTab(tabToSwitch);
            }
        }
    }

    private void loadCustomerEligibility() {
        new Task() {
            @Override
            public void execute() {
                List<String> servicesToCheck = new ArrayList<>();
                // A detached fragment sends no request, so no page is selected either.
                if (getActivity() == null) return;

                // With payments enabled, four services are checked; otherwise only the two
                // recharge ones.
                if (((MainActivity) getActivity()).isPaymentsEnabled()) {
                    servicesToCheck.add("pop2prpRecharge");
                    servicesToCheck.add("createBillPayment");
                }

                servicesToCheck.add("voucherRecharge");
                servicesToCheck.add("createRechargePayment");

                customerEligibilityAsyncTask = backendFacade.getCustomerEligibility(servicesToCheck, new ApiCallback<EligibilityResponse>(this, getContext(), navigationHandler, errorManager) {
                    @Override
                    public void onSuccess(EligibilityResponse response) {
                        super.onSuccess(response);
                        if (response != null && response.getResult() != null && response.getResult().getEligibleStatus() != null
                                && !response.getResult().getEligibleStatus().isEmpty()) {

                            List<FeatureEligibility> rechargeFeaturesToPass = new ArrayList<>();

                            // Example: with createBillPayment and pop2prpRecharge eligible and
                            // voucherRecharge not, the recharge page receives only
                            // pop2prpRecharge, and the bills page is built below.
                            for (FeatureEligibility eligibilityResponse : response.getResult().getEligibleStatus()) {
                                //Bill payment is not passed to the Recharge tab
                                if (eligibilityResponse.getName().equals("createBillPayment")) continue;
                                if (eligibilityResponse.getEligible()) {
                                    rechargeFeaturesToPass.add(eligibilityResponse);
                                }
                            }

                            // Each successful load replaces any earlier recharge page with a new
                            // one.
                            rechargeFragment=RechargeFragment.newInstance(rechargeFeaturesToPass);

                            // Show pay bill tab if feature is eligible. Do not create Fragment for non-eligible
                            if (containsService(response.getResult().getEligibleStatus(), "createBillPayment")) {
                                billsFragment = BillPaymentFragment.newInstance(true);
                            }

                            switchToTab(tabToSwitch);
                        } else {
                            // A missing or empty result still selects the page; any page not built
                            // before is then made plain on demand.
                            switchToTab(tabToSwitch);
                        }
                    }

                    @Override
                    public void onError(ApiError apiError) {
                        // The page is selected before the shared error handling, so a failed check
                        // does not leave the screen empty.
                        switchToTab(tabToSwitch);
                        super.onError(apiError);

                    }

                    @Override
                    public void onServerError(ServerError serverError) {
                        switchToTab(tabToSwitch);
                        super.onServerError(serverError);
                    }
                });
            }
        }.execute();
    }

    private boolean containsService(List<FeatureEligibility> featureEligibilityList, String serviceName) {
        for (FeatureEligibility eligibility : featureEligibilityList) {
            // A null name or service never matches, and an empty list gives false.
            if (eligibility.getName() != null && serviceName != null && eligibility.getName().equals(serviceName) && eligibility.getEligible()) {
                return true;
            }
        }
        return false;
    }


    private void selectTabFragment(TabLayout.Tab tab) {
        BaseBillingFragment fragment = null;
        // Each page's position depends on the payments flag; the first match wins and also becomes
        // tabToSwitch.
        if (tab.getPosition() == TabPage.BILLS.getIndex(((MainActivity) getActivity()).isPaymentsEnabled())) {
            fragment = getBillsFragment();
            tabToSwitch=TabPage.BILLS;
        } else if (tab.getPosition() == TabPage.RECHARGE.getIndex(((MainActivity) getActivity()).isPaymentsEnabled())) {
            fragment = getRechargeFragment();
            tabToSwitch=TabPage.RECHARGE;
        } else if (tab.getPosition() == TabPage.HISTORY.getIndex(((MainActivity) getActivity()).isPaymentsEnabled())) {
            fragment = getHistoryFragment();
            tabToSwitch=TabPage.HISTORY;
        }
        // A position that matches no page shows nothing and keeps tabToSwitch, but its index is
        // still stored below.
        if (fragment != null) {
            showChildFragment(fragment);
            // The loading overlay is hidden even when the commit was deferred.
            LoadingOverlay.hide(getContext(), frameLayout);
        }
        selectedTabIndex = tab.getPosition();
    }

    private PaymentHistoryFragment getHistoryFragment() {
        if (historyFragment == null) {
            historyFragment = new PaymentHistoryFragment();
        }
        return historyFragment;
    }

    protected void requestBillPayment(final String statusText, final String statusCode, final String requestId, final String orderId, final String getParams) {
        new Task() {
            @Override
            public void execute() {
                handleSubscribeResponseAsyncTask = backendFacade.handleBillPaymentResult(statusText, statusCode, requestId, orderId, getParams, new ApiCallback<HandleSubscribeResponse>(this, getContext(), navigationHandler, errorManager) {

                    @Override
                    public void onSuccess(HandleSubscribeResponse response) {
                        super.onSuccess(response);
                        // The answer may arrive after the fragment has left its activity; nothing
                        // is opened then.
                        if (!isAdded() || getActivity() == null) return;
                        // Flags the current page's fragment class before the confirmation screen
                        // opens.
                        markTabForRefresh();
                        navigationListener.openFragment(RecurringCardFragment.newInstance(response.getHandleSubscribe(), "", "", getString(R.string.screen_title_bill_payment_confirmation)));
                    }

                    @Override
                    public void onError(ApiError error) {
                        // A null error is dropped without the shared handling, unlike in
                        // requestRecharge, which passes it on.
                        if (error == null) {
                            return;
                        }
                        if (error.getMessage() != null && !error.getMessage().isEmpty() && navigationHandler != null) {
                            navigationHandler.handleStatusUpdate(getActivity(), error.getMessage(), getString(R.string.title_confirm), getString(R.string.title_ok), MessageType.FAIL);
                            // Every code but PAYMENT_ERROR_SHOW_HISTORY refreshes through
                            // tabListener; in either case the return skips the shared handling.
                            if(error.getCode() != ResultCode.PAYMENT_ERROR_SHOW_HISTORY.getValue()){
                                tabListener.refresh();
                            }
                            return;
                        }
                        // Errors with no message, or arriving with no navigationHandler, get the
                        // shared ApiCallback handling.
                        super.onError(error);
                    }
                });
            }
        }.execute();
    }

    private void requestRecharge(final String statusText, final String statusCode, final String requestId, final String orderId, final String getParams) {
        new Task() {
            @Override
            public void execute() {
                handleSubscribePrpResponseAsyncTask = backendFacade.handleRechargePaymentResult(statusText, statusCode, requestId, orderId, getParams, new ApiCallback<HandleSubscribeResponse>(this, getContext(), navigationHandler, errorManager) {
                    @Override
                    public void onSuccess(HandleSubscribeResponse response) {
                        super.onSuccess(response);
                        if (!isAdded() || getActivity() == null) return;
                        markTabForRefresh();
                        navigationListener.openFragment(RecurringCardFragment.newInstance(response.getHandleSubscribe(), "", "", getString(R.string.screen_title_payment_details)));
                    }

                    @Override
                    public void onError(ApiError error) {
                        // Here a null error falls to the else branch and reaches super.onError.
                        if (error != null && error.getMessage() != null && !error.getMessage().isEmpty() && navigationHandler != null) {
                            navigationHandler.handleStatusUpdate(getActivity(), error.getMessage(), getString(R.string.title_confirm), getString(R.string.title_ok), MessageType.FAIL);
                            if(error.getCode() != ResultCode.PAYMENT_ERROR_SHOW_HISTORY.getValue()){
                                tabListener.refresh();
                            }
                        } else {
                            super.onError(error);
                        }
                    }
                });
            }
        }.execute();
    }

    @Override
    public void onDestroy() {
        // Each stored request is cancelled with true passed before destruction; requests never
        // started are skipped by the null checks.
        if (customerEligibilityAsyncTask != null)
            customerEligibilityAsyncTask.cancel(true);
        if (handleSubscribeResponseAsyncTask != null)
            handleSubscribeResponseAsyncTask.cancel(true);
        if (handleSubscribePrpResponseAsyncTask != null)
            handleSubscribePrpResponseAsyncTask.cancel(true);
        super.onDestroy();
    }

    public static boolean isFragmentShown2() {
        return BillingTabsFragment.isFragmentVisible.get();
    }

    public static int getSelectedTabIndex() {
        return selectedTabIndex;
    }

    private void markTabForRefresh() {
        // Only BILLS and RECHARGE set a static flag on their fragment class; HISTORY or null sets
        // none.
        if (tabToSwitch == TabPage.BILLS) {
            BillPaymentFragment.viewReady = true;
        } else if (tabToSwitch == TabPage.RECHARGE) {
            RechargeFragment.viewsBound = true;
        }
    }

    /**
     * Only BILLS and RECHARGE take the input. tabToSwitch must be set; the page's fragment gets the
     * input when it is made or shown (as the predefined recharge method).
     */
    public void applyTabInput(String input) {
        // HISTORY stores no input.
        switch (tabToSwitch) {
            case BILLS:
                billsInput = input;
                break;

            case RECHARGE:
                rechargeInput = input;
                break;
        }
    }

    public void setClientNumber(String clientNumber) {
        this.clientNumber = clientNumber;
    }

    public void setRechargePredefinedOption(RechargeMethod method) {
        rechargePredefinedOption = method;
    }

    @Override
    public boolean isRootScreen() {
        // The screen counts as a root screen only when the activity's tabs lack PAYMENTS.
        return isPaymentsDisabled();
    }

    public void setTabToSwitch(TabPage tabToSwitch) {
        this.tabToSwitch = tabToSwitch;
    }

    public void reloadTab() {
        switchToTab(tabToSwitch);
    }

    public void switchToTab(TabPage tab) {
        int indextToSwitch = tab.getIndex(((MainActivity) getActivity()).isPaymentsEnabled());
        // A negative index means the page has no tab under the current setting, and the request is
        // ignored.
        if (indextToSwitch >= 0) {
            // This local Tab shadows the field; the field changes only in selectTabFragment.
            TabLayout.Tab tabToSwitch = tabLayout.getTabAt(indextToSwitch);
            // an already selected tab is loaded directly, as selecting it again fires no event
            if(indextToSwitch == tabLayout.getSelectedTabPosition()){
                selectTabFragment(tabToSwitch);
            }else if (tabToSwitch != null) {
                // select() loads the page through the listener set by addTabListener.
                tabToSwitch.select();
            }
        }
    }

    public BillPaymentFragment getBillsFragment() {
        if (billsFragment == null) {
            billsFragment = new BillPaymentFragment();
        }
        // The client number is handed over once and then cleared, so later calls pass null;
        // billsInput is applied on every call.
        billsFragment.updateClientNumber(clientNumber);
        clientNumber = null;
        if (billsInput != null) {
            billsFragment.setScreenTitle(billsInput);
        }
        return billsFragment;
    }

    public RechargeFragment getRechargeFragment() {
        if (rechargeFragment == null) {
            rechargeFragment = new RechargeFragment();
        }

        // Unlike the client number, the predefined option and the input are applied again on every
        // call.
        if (rechargePredefinedOption != null) {
            rechargeFragment.selectRechargeMethod(rechargePredefinedOption, true);
        }
        if (rechargeInput != null) {
            rechargeFragment.setScreenTitle(rechargeInput);
        }

        return rechargeFragment;
    }

    @Override
    public void onPrepareData() {
        // Reloads eligibility, which rebuilds the recharge page and may prebuild the bills page.
        loadCustomerEligibility();
    }

    @Override
    public void onRootFragmentDisplayed() {
        super.onRootFragmentDisplayed();
        BillingTabsFragment.isFragmentVisible.set(true);
        // For HISTORY, the history page's onStart is called directly; for RECHARGE, the page is
        // asked to open its recharge; BILLS gets nothing here.
        if(tabToSwitch!= null && tabToSwitch == TabPage.HISTORY){
            getHistoryFragment().onStart();
        }else if (tabToSwitch != null && tabToSwitch == TabPage.RECHARGE) {
            getRechargeFragment().openRechargeIfVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BillingTabsFragment.isFragmentVisible.set(false);
    }

    protected void handlePaymentResult(CreateBillPaymentResponse.BillPaymentResult result, Map<String, String> responseParams, boolean isFailure, boolean isCancel) {
        String statusText = null;
        String statusCode = null;
        String getParams = null;

        if (responseParams != null) {
            int paramsSize = responseParams.size();

            if (paramsSize > 0) {
                for(Map.Entry<String, String> entry : responseParams.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Keys match case-insensitively; with duplicates, the later entry in iteration
                    // order wins, and other keys are ignored.
                    if (key.equalsIgnoreCase(ResponseKey.STATUS_TEXT.getValue())) statusText = value;
                    else if (key.equalsIgnoreCase(ResponseKey.STATUS_CODE.getValue())) statusCode = value;
                    else if (key.equalsIgnoreCase(ResponseKey.GET_PARAMS.getValue())) getParams = value;
                }
            }
        }

        String requestId = result.getRequestId();
        String orderId = result.getOrderId();

        // Example: with no status in the params and isFailure true, the security's error message
        // is used and isCancel changes nothing; with a status in the params, isCancel replaces it
        // with "canceled".
        if (statusText == null && isFailure) {
            statusText = result.getSecurity().getErrorMessage();
        } else if (isCancel) {
            statusText = STATUS_TEXT_CANCELED;
        }

        // Only BILLS goes to the bill endpoint; RECHARGE, HISTORY and null are all reported as a
        // recharge.
        if (this.tabToSwitch == TabPage.BILLS) {
            requestBillPayment(statusText, statusCode, requestId, orderId, getParams);
        } else {
            requestRecharge(statusText, statusCode, requestId, orderId, getParams);
        }
    }

    @Override
    public String getScreenName() {
        if(tabToSwitch.equals(TabPage.BILLS)){
            return getContext().getString(R.string.event_get_screen_bills_tab);
        } else if(tabToSwitch.equals(TabPage.RECHARGE)){
            return getContext().getString(R.string.event_get_screen_recharge_tab);
        } else if(tabToSwitch.equals(TabPage.HISTORY)){
            return getContext().getString(R.string.event_get_screen_history);
        }
        // Used when tabToSwitch matches none of the three pages.
        return getContext().getString(R.string.event_root_screen);
    }
}
