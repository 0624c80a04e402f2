/*
 * Runs the bill payment screen. fetchBillTab first asks whether the bill tab may be shown, and
 * loadBillData then starts three requests side by side: the bill due for a client number, the
 * createBillPayment config (the min-max amount range and the detail rows) and the
 * executeWalletBillPayment config. The wallet config feeds configureGooglePay and the Google Pay
 * availability check, and each availability value reloads the stored cards. The stored cards
 * rebuild rechargeItems as cards, then Google Pay, then new card, and apply a default selection.
 * Paying takes one of three paths: createBillPayment for a new card, a confirm dialog then
 * executeBillPayment for a stored card, or the Google Pay sheet with its token sent by
 * executeWalletBillPayment. These paths share chosenClientNumber, chosenStoredCard and the amount
 * limits.
 */
package bg.telenor.mytelenor.fragments;


import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.contract.ApiTaskResult;
import com.google.android.gms.wallet.contract.TaskResultContracts;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PaymentItemsAdapter;
import app.analytics.AnalyticsTracker;
import app.config.PaymentConfig;
import app.core2.DialogNavigator;
import app.core2.PageNavigator;
import app.dashboard.OrElseSupplier;
import app.dashboard.RecurringCardFragment;
import app.dashboard.SingleItemListHelper;
import app.model2.NavigationTarget;
import app.model2.ResultCode;
import app.model2.TabPage;
import app.ui.models.HeaderIcon;
import tasks.BackgroundTask;
import errors.ApiError;
import errors.ServerError;
import utils.AmountFormatter;
import app.ui.LoadingOverlay;
import web.GooglePayHelper;
import listeners.ChooseClientListener;
import messages.MessageType;
import recharge.RechargeAdapter;
import recharge.RechargeItem;
import recharge.RechargeMethod;
import tasks.ApiCallback;
import tasks.Task;
import walletpayment.ExecuteWalletPaymentResponse;
import walletpayment.ExecuteWalletResult;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.BaseActivity;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.kotlin.facebookeventtracking.FacebookEventTracker;
import bg.telenor.mytelenor.views.ConfirmDialog;
import bg.telenor.mytelenor.views.InputDecimalEditText;
import bg.telenor.mytelenor.views.InputNumberEditText;
import bg.telenor.mytelenor.views.NoDataView;
import bg.telenor.mytelenor.ws.beans.ActionButton;
import bg.telenor.mytelenor.ws.beans.BillAccessResponse;
import bg.telenor.mytelenor.ws.beans.BillDueResponse;
import bg.telenor.mytelenor.ws.beans.CardDetails;
import bg.telenor.mytelenor.ws.beans.ConfigItem;
import bg.telenor.mytelenor.ws.beans.ConfigItemsResponse;
import bg.telenor.mytelenor.ws.beans.CreateBillPaymentResponse;
import bg.telenor.mytelenor.ws.beans.CustomerInfo;
import bg.telenor.mytelenor.ws.beans.ExecuteBillPaymentResponse;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;
import bg.telenor.mytelenor.ws.beans.StoredCardsResponse;
import bg.telenor.mytelenor.ws.beans.payments.PaymentCard;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.wallet.button.ButtonOptions;
import com.google.android.gms.wallet.button.PayButton;
import com.evrerex.ui.uilibrary.views.CustomFontButton;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the client chooser callback (onClientChosen) and as both confirm dialog listeners
 * (onConfirm, onClose) for the stored card confirmation.
 */
public class BillPaymentFragment extends BaseBillingFragment implements ChooseClientListener, ConfirmDialog
        .ConfirmDialogConfirmListener, ConfirmDialog.ConfirmDialogCloseListener {
    /**
     * Static, so every instance shares it. bindViews sets it to true and a successful
     * createBillPayment sets it to false; onResume reloads data only while it is true.
     */
    protected static boolean viewReady;
    private CustomFontButton payButton;
    private CustomFontButton myYettelButton;
    private InputDecimalEditText amountInputEditText;
    private InputNumberEditText clientNumberEditText;
    private RecyclerView storedCardsRecyclerView;
    private TextView receivedPaymentsLabelTextView;
    // Clients data
    private ScrollView dataView;
    private NoDataView noDataView;
    private TextView titularTextView;
    private TextView titularInfoTextView;
    private TextView dueAmountTextView;
    private TextView receivedPaymentsTextView;
    private RecyclerView topDetailsRecyclerView;
    private RecyclerView bottomDetailsRecyclerView;
    private RechargeAdapter rechargeMethodsAdapter;
    /**
     * A null value means the new card or Google Pay option is active, and then the pay button
     * takes the createBillPayment path. It is set by the recharge selection and cleared in
     * loadStoredCards and onDestroy.
     */
    private CardDetails chosenStoredCard = null;
    // AsyncTasks
    private BackgroundTask<?> getBillDueAccountNumberAsyncTask;
    private BackgroundTask<?> onlineBillPaymentAsyncTask;
    private BackgroundTask<?> serviceConfigurationAsyncTask;
    private BackgroundTask<?> getStoredCardsAsyncTask;
    private BackgroundTask<?> createBillPaymentAsyncTask;
    private BackgroundTask<?> executeBillPaymentAsyncTask;
    private BackgroundTask<?> executeWalletBillPaymentAsyncTask;
    /**
     * Set to true when the bill due or stored cards load fails and to false when either succeeds.
     * onConfigurationChanged rebuilds the layout and reloads only while it is true.
     */
    private boolean shouldRefreshLayout;
    /**
     * Becomes true on the first onResume. Before that, updateClientNumber only stores the number,
     * and the normal load picks it up.
     */
    private boolean isFragmentCreated;
    private boolean isOnlinePaymentAllowed;
    /**
     * A retry budget for the bill due request. Each success adds one and each retried failure uses
     * one. For example, after two successful loads a failing request is retried at most twice
     * before the no data view is shown.
     */
    private int refreshBillCallsLeft;
    /**
     * Set while the stored card confirmation dialog is open, so that onResume does not reload the
     * screen under it.
     */
    private boolean isConfirmShowing;
    /**
     * A client number pushed in from outside through updateClientNumber. loadBillData and the
     * failure retries use it, and it is cleared after every bill due response and whenever the
     * user picks or types another number.
     */
    private String passedClientNumber;
    /**
     * Taken from the bill due response rather than from the input field, and sent with every
     * payment request.
     */
    private String chosenClientNumber;
    private String chosenClientName;
    /**
     * Upper limit parsed from the createBillPayment config. It starts at 0, so isAmountValid stays
     * false until the config arrives.
     */
    private double maxAmount;
    /**
     * Lower limit parsed from the same "min-max" config value as maxAmount.
     */
    private double minAmount;
    //Bill Tab
    private BackgroundTask<?> billTabAccess;
    //Bill Tab Button result for MyYettel
    private ActionButton billTabAccessButtonResult;
    private DialogNavigator dialogManager;
    /**
     * The due amount from the last successful bill due response, used only as the logged purchase
     * value.
     */
    private double finalBillDueAmount;
    /**
     * Replaced by the icons from the stored cards response; getMenuItems returns it for the
     * activity header.
     */
    private List<HeaderIcon> headerIcons = new LinkedList<>();
    /**
     * The list backing the recharge adapter, in the order stored cards, optional Google Pay entry,
     * new card entry. handleStoredCardsResponse clears and refills it.
     */
    private List<RechargeItem> rechargeItems =
            new ArrayList<>();
    // Google Pay related variables
    private GooglePayViewModel viewModel;
    private PayButton googlePayButton;            // view binding
    private View googlePayOverlayView;
    /**
     * The card token to select by default. It comes from the backend, or from the first stored
     * card when the backend sends none.
     */
    private String preselectedCardToken =
            null;         // preselected cardToken from API
    /**
     * The last non-null availability reported by the view model; refreshRechargeItems adds the
     * Google Pay entry only when it is true.
     */
    private boolean canUseGooglePay =
            false;                         // whether Google Pay is available
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created. Each result, success or not, goes to onGooglePayResult.
     */
    private final ActivityResultLauncher<com.google.android.gms.tasks.Task<PaymentData>>
            paymentDataLauncher = registerForActivityResult(new TaskResultContracts.GetPaymentDataResult(),
            this::onGooglePayResult);

    /**
     * Executes the bill payment with the chosen stored card.
     */
    private void executeCardBillPayment() {
        // Without a stored card token there is nothing to charge, so the confirmed payment is
        // silently skipped.
        if (chosenStoredCard == null || chosenStoredCard.getCardToken() == null) {
            return;
        }

        new Task() {
            @Override
            public void execute() {
                // The amount is read from the input when the request is sent, so it matches what
                // the confirm dialog showed only if the field was not edited in between.
                executeBillPaymentAsyncTask =
                        backendFacade.executeBillPayment(amountInputEditText.getDoubleValue(),
                        chosenClientNumber, chosenStoredCard.getCardToken(),
                                new ApiCallback<ExecuteBillPaymentResponse>(this, getContext(),
                                        dialogManager, errorManager) {
                                    @Override
                                    public void onFailure(ApiError error) {
                                        // A null error is ignored, and neither a dialog nor the
                                        // default handling runs.
                                        if (error == null) {
                                            return;
                                        }
                                        // A backend message is shown as a failure dialog. The tab
                                        // is refreshed except for PAYMENT_ERROR_SHOW_HISTORY,
                                        // where the current state stays on screen.
                                        if (error.getErrorMessage() != null && !error.getErrorMessage().isEmpty()) {
                                            dialogManager.handleStatusUpdate(getActivity(),
                                                    error.getErrorMessage(), getString(R.string.titular_message_ok), getString(R.string.payment_info_action),
                                                    MessageType.FAIL);
                                            if (error.getCode() != ResultCode.PAYMENT_ERROR_SHOW_HISTORY.getCode()) {
                                                tabListener.refresh();
                                            }
                                        } else {
                                            // Errors without a message fall back to the shared
                                            // ApiCallback handling.
                                            super.onFailure(error);
                                        }
                                    }

                                    @Override
                                    public void onSuccess(ExecuteBillPaymentResponse response) {
                                        super.onSuccess(response);
                                        // A successful stored card payment continues in
                                        // RecurringCardFragment, which gets the payment result and
                                        // the client number and name.
                                        navigationListener.openFragment(RecurringCardFragment.newInstance(response.getExecuteBillPayment(),
                                                chosenClientNumber, chosenClientName, getString(R.string.ui_bill_payments)));
                                        FacebookEventTracker.INSTANCE.logPurchase("bill_amount", String.valueOf(finalBillDueAmount),
                                                "bills_pay_btn");
                                    }
                                });
            }
        }.execute();
    }

    /**
     * Sends the Google Pay single-use token to backend for processing.
     */
    private void executeGooglePayBillPayment(final String storedCardToken,
                                             final String returnCode, final String returnMessage) {
        new Task() {
            @Override
            public void execute() {
                // A blank client number is sent as null. The token is the Google Pay token on
                // success and null when the sheet failed or was cancelled.
                executeWalletBillPaymentAsyncTask =
                        backendFacade.executeWalletBillPayment(amountInputEditText.getDoubleValue(),
                                chosenClientNumber.isBlank() ? null : chosenClientNumber, storedCardToken,
                        "GOOGLE_PAY", returnCode, returnMessage,
                                new ApiCallback<ExecuteWalletPaymentResponse>(this, getContext(), dialogManager, errorManager) {
                                    @Override
                                    public void onFailure(ApiError error) {
                                        // A failure with a backend message shows it directly; a
                                        // failure without one goes to the default handling, and a
                                        // null error is dropped.
                                        if (error != null && error.getErrorMessage() != null && !error.getErrorMessage().isEmpty()) {
                                            dialogManager.handleStatusUpdate(getActivity(),
                                                    error.getErrorMessage(), getString(R.string.titular_message_ok), "", MessageType.FAIL);
                                        } else if (error != null) {
                                            super.onFailure(error);
                                        }
                                    }
                                    @Override
                                    public void onSuccess(ExecuteWalletPaymentResponse response) {
                                        super.onSuccess(response);
                                        ExecuteWalletResult result =
                                                response.getResult();
                                        // The success dialog takes its text and button label from
                                        // the response and leads to the payment history.
                                        dialogManager.showMessage(getContext(), result.getPaymentStatusText(),
                                                result.getConfirmBtnLabel(), "", MessageType.SUCCESS,
                                                NavigationTarget.PAYMENT_HISTORY);
                                        // The billing, bill due and payment history caches are
                                        // cleared so that those screens fetch the new state after
                                        // this payment.
                                        cacheManager.clearBillingInfoCache();
                                        cacheManager.clearBillDueCache();
                                        cacheManager.clearPaymentHistoryCache();
                                    }
                                });
            }
        }.execute();
    }

    private final View.OnClickListener payButtonClickListener =
            new View.OnClickListener() {
                /**
                 * Validates the entered amount and starts the payment.
                 */
                @Override
                public void onClick(View v) {
                    // The message shows maxAmount joined to a string, so a limit of 500 appears as
                    // "500.0".
                    if (!isAmountValid()) {
                        dialogManager.handleStatusUpdate(getContext(),
                                String.format(getString(R.string.payment_amount_info), maxAmount + ""),
                                getString(R.string.titular_message_ok), getString(R.string.information), MessageType.FAIL);
                    } else {
                        // The click is logged as "personal" when the logged-in customer's number
                        // equals the chosen client number; with no customer number only a plain
                        // click event is logged.
                        String numberUsed = billingCustomerManager.getCustomer().getCustomerNumber();
                        if (!TextUtils.isEmpty(numberUsed))
                            AnalyticsTracker.INSTANCE.logClickEventWithParam("bills_pay_btn", "choice", numberUsed.equals(chosenClientNumber) ? "personal" : "non_personal");
                        else
                            AnalyticsTracker.INSTANCE.logScreenClickEvent("bills_pay_btn", getScreenName());
                        // Disabled to block a second submit. It is enabled again by the
                        // createBillPayment callbacks, by a failed config request, or when the
                        // confirm dialog closes.
                        payButton.setEnabled(false);
                        // With no stored card this starts a new card payment; with one it first
                        // fetches the confirmation text.
                        if (chosenStoredCard == null)
                            startCreateBillPayment();
                        else executeBillPayment();
                    }
                }
            };

    private final View.OnClickListener myYettelButtonClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigates only when the access button carries an action item with an id.
                    if (billTabAccessButtonResult.getActionItem() != null
                            && billTabAccessButtonResult.getActionItem().getId() != null) {
                        PageNavigator.navigate(((MainActivity) getActivity()),
                                new SimpleActionItem(billTabAccessButtonResult.getActionItem().getId(),
                                        billTabAccessButtonResult.getActionItem().getAction()));
                    }
                }
            };
    private final View.OnClickListener onChooseClientImageButtonClickListener =
            new View.OnClickListener() {
                /**
                 * Opens the dialog for choosing a client number.
                 */
                @Override
                public void onClick(View v) {
                    // The chosen number comes back through onClientChosen.
                    dialogManager.
                            showChooseClientNumberDialog(getFragmentManager(),
                            null, BillPaymentFragment.this, 0);
                }
            };

    /**
     * Safely reset details lists
     *
     * @param details - details items to be applied.
     */
    private void populateDetailsLists(List<PaymentCard> details) {
        // A null or empty list keeps the detail lists as they were.
        if (details == null || details.isEmpty()) {
            return;
        }
        List<PaymentCard> topDetailsItems = new ArrayList<>(),
                bottomDetailsItems = new ArrayList<>();
        // split items by group
        for (int i = 0, detailsSize = details.size(); i < detailsSize; i++) {
            PaymentCard item = details.get(i);
            // Only the "top" and "bottom" groups are shown; items in any other group are dropped.
            switch (item.getGroup()) {
                case "top":
                    topDetailsItems.add(item);
                    break;
                case "bottom":
                    bottomDetailsItems.add(item);
                    break;
            }
        }
        populateDetailsList(topDetailsItems, topDetailsRecyclerView);
        populateDetailsList(bottomDetailsItems, bottomDetailsRecyclerView);
    }

    /**
     * Processes the response and refreshes the recharge adapter.
     * The preselected card is the one sent by the backend or,
     * if none was sent, the first stored card.
     *
     * @param response The StoredCardsResponse instance.
     */
    private void handleStoredCardsResponse(StoredCardsResponse response) {
        // A null response or result leaves the recharge list as it is.
        if (response == null || response.getResult() == null) {
            return;
        }
        Context context = getContext();
        // Without a context the fragment is detached and the list is not rebuilt.
        if (context == null) {
            return;
        }
        List<CardDetails> cards = response.getResult().getStoredCardList();
        // Falls back to the first card when the backend preselects nothing. For example, cards [A,
        // B] with an empty token preselect A. With no cards the backend value, possibly null, is
        // kept.
        if (!cards.isEmpty() && (response.getResult().getPreselectCardToken() == null
                || response.getResult().getPreselectCardToken().isEmpty())) {
            preselectedCardToken = cards.get(0).getCardToken();
        } else {
            preselectedCardToken = response.getResult().getPreselectCardToken();
        }
        // Update the unified list with stored cards only.
        rechargeItems.clear();
        rechargeItems.addAll(cards);
        refreshRechargeItems();
    }

    /**
     * Shows the pay button.
     */
    private void showPayButton() {
        // The card button and the Google Pay button are shown one at a time.
        payButton.setVisibility(View.VISIBLE);
        googlePayButton.setVisibility(View.GONE);
    }

    /**
     * Refreshes the already initialized bill data.
     */
    private void loadBillData() {
        // Bill data is requested only when online payment was allowed at creation; otherwise the
        // no data view keeps its current message.
        if (isOnlinePaymentAllowed) {
            showBillData();
            // passedClientNumber may be null here, and a null onlyForCustNum is sent as no filter.
            fetchBillDueAccount(passedClientNumber, null);
            // Both config requests pass callback true, so their results go to
            // handleBillPaymentResponse and not to the confirm dialog.
            executeRequest("createBillPayment", true);
            executeRequest("executeWalletBillPayment", true);
        } else {
            showNoData(null);
        }
    }

    /**
     * Shows the Google Pay button.
     */
    private void showGooglePayButton() {
        googlePayButton.setVisibility(View.VISIBLE);
        payButton.setVisibility(View.GONE);
    }

    /**
     * Applies the header icons from the stored cards response.
     *
     * @param response - StoredCardsResponse instance fetched from backend.
     */
    private void applyHeaderIcons(StoredCardsResponse response) {
        if (response == null || response.getResult() == null) {
            return;
        }
        // A missing icon list becomes an empty one.
        headerIcons = OrElseSupplier.orGet(response.getResult().getHeaderIcons(), LinkedList::new);
        // The header is redrawn only when this screen's billing tabs fragment is current and the
        // bills tab is selected.
        if (getActivity() != null && getActivity() instanceof MainActivity
                && ((MainActivity) getActivity()).getCurrentFragment() instanceof BillingTabsFragment
                && isTabSelected(TabPage.BILLS)) {
            updateActivityHeader();
        }
    }

    /**
     * Sets up and binds all the listeners.
     */
    private void setupListeners() {
        // Must run after bindViews, because every listener is attached to the views that bindViews
        // found.
        payButton.setOnClickListener(payButtonClickListener);
        // Set the Google Pay button listener.
        googlePayButton.setOnClickListener(this::onGooglePayClicked);
        myYettelButton.setOnClickListener(myYettelButtonClickListener);
        amountInputEditText.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit re-checks the range. The overlay covers the Google Pay button while
                // the amount is invalid, so the sheet cannot be opened with a bad amount.
                payButton.setEnabled(isAmountValid());
                if (isAmountValid()) {
                    googlePayOverlayView.setVisibility(View.GONE);
                } else {
                    googlePayOverlayView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Enter or Done in the client number field reloads the bill for the typed number.
        clientNumberEditText.setOnEditorActionListener(this::onEditorAction);
        clientNumberEditText.setActionClickListener(onChooseClientImageButtonClickListener);
        clientNumberEditText.addFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // A lost focus (b false) triggers the reload. passedClientNumber is cleared so
                // that later retries do not go back to an older pushed number.
                if (!b) {
                    // User left editText
                    passedClientNumber = null;
                    fetchBillDueAccount(clientNumberEditText.getInputText(), false);
                }
            }
        });
    }

    private void populateDetailsList(List<PaymentCard> details, RecyclerView recyclerView) {
        if (details == null) {
            return;
        }
        // A new adapter is built each time, and nested scrolling is turned off so that the lists
        // scroll with the surrounding ScrollView.
        PaymentItemsAdapter adapter = new PaymentItemsAdapter(details);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void setTextIfNotNull(TextView textView, String text) {
        if (text != null) {
            textView.setText(text);
        }
    }

    /**
     * Shows a relevant error message, hides the data view and disables user interaction.
     */
    private void showNoData(String message) {
        // Hides the data and the pay button. A null message keeps whatever message the no data
        // view already shows.
        dataView.setVisibility(View.GONE);
        payButton.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        if (message != null) {
            noDataView.setNoDataMessage(message);
        }
    }


    /**
     * Requests the confirmation configuration for paying with a stored card.
     */
    private void executeBillPayment() {
        // Passes callback false, so the fetched config is used as the confirmation text template.
        executeRequest("executeBillPayment", false);
    }

    /**
     * Splits on ";", trims and drops the blank parts, so "VISA; MASTERCARD;" becomes [VISA,
     * MASTERCARD]. Anything that is not a String gives an empty list.
     */
    private List<String> parseSemicolonList(Object raw) {
        if (!(raw instanceof String)) return Collections.emptyList();
        return Arrays.stream(((String) raw).split(";"))
                .map(String::trim)
                .filter(s -> isNotEmpty(s))
                .collect(Collectors.toList());
    }

    /**
     * Safely resets the client information
     *
     * @param billDueInfo Response holding information about the client.
     */
    private void applyClientInfo(BillDueResponse.BillDueInfo billDueInfo) {
        // A null info leaves the screen unchanged.
        if (billDueInfo == null) {
            return;
        }
        // The number and name from the response replace whatever the user typed, and later
        // payments use them.
        chosenClientNumber = billDueInfo.getCustNumber();
        chosenClientName = billDueInfo.getCustName();
        setTextIfNotNull(titularTextView, billDueInfo.getCustName());
        // The info message is shown with a leading "*"; without one the old text stays.
        setTextIfNotNull(titularInfoTextView, billDueInfo.getInfoMessage() == null ? null
                : String.format("*%s", billDueInfo.getInfoMessage()));
        clientNumberEditText.setTitleText(billDueInfo.getCustNumberInputTitle());
        clientNumberEditText.setInputHint(billDueInfo.getCustNumberInputTitle());
        clientNumberEditText.setInputText(billDueInfo.getCustNumber());
        if (!TextUtils.isEmpty(billDueInfo.getBillDueAmountLabel())) {
            LoadingOverlay.setText(dueAmountTextView, billDueInfo.getBillDueAmountLabel());
        }
        // The backend decides whether another client number may be entered or chosen. bindViews
        // starts the field disabled.
        boolean isClientTypeSwitchAllowed = billDueInfo.isAllowOtherCustNumCheck();
        clientNumberEditText.setEnabled(isClientTypeSwitchAllowed);
        clientNumberEditText.setActionEnabled(isClientTypeSwitchAllowed);
        // Both views become INVISIBLE rather than GONE, so the layout keeps their space.
        if (TextUtils.isEmpty(billDueInfo.getUnprocessedPaymentsLabel())) {
            receivedPaymentsTextView.setVisibility(View.INVISIBLE);
            receivedPaymentsLabelTextView.setVisibility(View.INVISIBLE);
        } else {
            receivedPaymentsTextView.setVisibility(View.VISIBLE);
            receivedPaymentsLabelTextView.setVisibility(View.VISIBLE);
            LoadingOverlay.setText(receivedPaymentsTextView, billDueInfo.getUnprocessedPaymentsLabel());
        }

        // Falls back to a local string when the backend sends no amount title.
        String amountInputTitle = billDueInfo.getFinalBillDueAmountInputTitle();
        if (TextUtils.isEmpty(amountInputTitle) && getContext() != null) {
            amountInputTitle = getContext().getString(R.string.titular_pay_amount);
        }
        if (!TextUtils.isEmpty(amountInputTitle)) {
            amountInputEditText.setTitleText(amountInputTitle);
            amountInputEditText.setInputHint(amountInputTitle);
        }
        // set formatted amount
        amountInputEditText.setInputText(AmountFormatter.format(billDueInfo.getFinalBillDueAmount()));

        // Set directly as well, so the button state matches the new amount and limits.
        payButton.setEnabled(isAmountValid());
    }

    /**
     * True only for a positive amount inside [minAmount, maxAmount]. With min 1 and max 500, an
     * amount of 0 gives false, 250 gives true and 600 gives false.
     */
    private synchronized boolean isAmountValid() {
        double value = amountInputEditText.getDoubleValue();
        return value > 0 && value >= minAmount && value <= maxAmount;
    }

    /**
     * Checks whether the bill tab is accessible and loads the bill data if so.
     */
    private void fetchBillTab() {
        // The first step of every load: onPrepareData calls this, and a positive or missing answer
        // continues into loadBillData.
        new Task() {
            @Override
            public void execute() {
                billTabAccess = backendFacade.fetchBillTabAccess(new ApiCallback<BillAccessResponse>(this,
                        getContext(), null, errorManager) {
                    // On any request error the screen shows the no data view with the error text
                    // and no navigation button.
                    @Override
                    public void onFailure(ApiError error) {
                        super.onFailure(error);
                        showNoData(error.getMessage());
                        myYettelButton.setVisibility(View.GONE);
                    }

                    @Override
                    public void onServerError(ServerError error) {
                        super.onServerError(error);
                        showNoData(error.getMessage());
                        myYettelButton.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(BillAccessResponse response) {
                        super.onSuccess(response);
                        if (response != null) {
                            BillAccessResponse.BillAccessResult billAccessResult = response.getResult();
                            // Access is refused only when a result is present and disallows it; a
                            // result without the flag set goes on to load the bill.
                            if (billAccessResult != null && !billAccessResult.isAllowAccess()) {
                                showNoData(billAccessResult.getText());
                                // The my Yettel button appears only when the denial comes with a
                                // button and takes that button's label.
                                if (billAccessResult.getButton() != null) {
                                    billTabAccessButtonResult = billAccessResult.getButton();
                                    myYettelButton.setText(billTabAccessButtonResult.getBtnLabel());
                                    myYettelButton.setVisibility(View.VISIBLE);
                                } else {
                                    myYettelButton.setVisibility(View.GONE);
                                }
                            } else {
                                loadBillData();
                            }
                        } else {
                            // A null response is treated as allowed and the data loads.
                            myYettelButton.setVisibility(View.GONE);
                            loadBillData();
                        }
                    }
                });
            }
        }.execute();
    }

    /**
     * Applies the amount limits and details for createBillPayment,
     * or configures Google Pay for executeWalletBillPayment.
     *
     * @param requestType Type of triggered request.
     * @param response    Response instance holding actual response.
     */
    private void handleBillPaymentResponse(String requestType,
                                           ConfigItemsResponse.ConfigItems response) {
        // A late response after the view is gone or the fragment detached is ignored.
        if (getView() == null || !isAdded()) {
            return;
        }
        final boolean isCreateRequest = requestType.equals("createBillPayment");
        final boolean isExecuteWalletRequest = requestType.equals("executeWalletBillPayment");
        if (isCreateRequest) {
            List<ConfigItem> configItems = response.getConfigItems();
            // Expects the first item's value in the form "min-max". For example, "1-500" gives min
            // 1 and max 500; an empty value or one with no "-" leaves the limits unchanged.
            if (configItems.isEmpty() || configItems.get(0) == null
                    || configItems.get(0).getValue() == null || configItems.get(0).getValue().isEmpty()) {
                return;
            }
            String[] values = configItems.get(0).getValue().split("-");
            if (values.length < 2) {
                return;
            }
            minAmount = AmountFormatter.parse(values[0]);
            maxAmount = AmountFormatter.parse(values[1]);
            payButton.setEnabled(isAmountValid());

            // The detail rows are applied only with a usable amount range.
            populateDetailsLists(response.getDetails());
        }
        if (isExecuteWalletRequest) {
            // A broken wallet config ends in the catch. The cause may be a missing required value,
            // or Collectors.toMap failing on a duplicate id or a null value.
            try {
                configureGooglePay(response.getConfigItems());
            } catch (IllegalStateException | NullPointerException e) {
                // An incomplete wallet config leaves Google Pay hidden; the stored cards still load.
                Log.w("GooglePayConfig", "Invalid wallet config", e);
                canUseGooglePay = false;
                loadStoredCards();
                return;
            }
            // Availability arrives through LiveData. The observer calls onGooglePayAvailability,
            // which also starts loading the stored cards.
            viewModel.checkGooglePayAvailability();
            // Observe the availability of Google Pay.
            viewModel.canUseGooglePay.observe(getViewLifecycleOwner(), this::onGooglePayAvailability);
        }
    }

    /**
     * Adds the Google Pay option if it is available and rebuilds the recharge methods list.
     */
    private void refreshRechargeItems() {
        // The Google Pay entry goes after the stored cards, and initRechargeItems then appends the
        // new card entry last.
        if (canUseGooglePay) {
            rechargeItems.add(new RechargeItem() {
                @Override
                public RechargeMethod getRechargeMethod() {
                    return RechargeMethod.GOOGLE_PAY;
                }
            });
        }
        initRechargeItems();
    }

    private void refreshRechargeSelection() {
        // Reads the view model's current value and not the canUseGooglePay field.
        final boolean googlePayAvailable = Boolean.TRUE.equals(viewModel.canUseGooglePay.getValue());
        // Apply default selection
        if (preselectedCardToken != null) {
            // The default selection follows this order: preselected card, then Google Pay, then
            // new card. A token that matches no card leaves every card unchecked.
            selectStoredCard(preselectedCardToken);
        } else if (googlePayAvailable) {
            selectRechargeMethod(RechargeMethod.GOOGLE_PAY);
            showGooglePayButton();
        } else {
            selectRechargeMethod(RechargeMethod.NEW_CARD);
        }
    }

    /**
     * Starts an async task that makes an api call to createBillPayment
     * and processes the received response.
     */
    private void startCreateBillPayment() {
        // The new card path. The response goes to processBeanResponse for the bills tab, which the
        // base class handles.
        new Task() {
            @Override
            public void execute() {
                createBillPaymentAsyncTask = backendFacade.createBillPayment(
                        amountInputEditText.getDoubleValue(), chosenClientNumber,
                        new ApiCallback<CreateBillPaymentResponse>(this,
                                getContext(), dialogManager, errorManager) {
                            @Override
                            public void onFailure(ApiError error) {
                                if (error == null) {
                                    return;
                                }
                                if (error.getErrorMessage() != null && !error.getErrorMessage().isEmpty()) {
                                    dialogManager.handleStatusUpdate(getActivity(),
                                            error.getErrorMessage(), getString(R.string.titular_message_ok), "", MessageType.FAIL);

                                } else {
                                    super.onFailure(error);
                                }
                                // The pay button is enabled again after the failure dialog or the
                                // default error handling.
                                payButton.setEnabled(true);
                            }

                            @Override
                            public void onSuccess(CreateBillPaymentResponse response) {
                                super.onSuccess(response);
                                // Cleared so that onResume does not reload while
                                // processBeanResponse is handling the result.
                                viewReady = false;
                                processBeanResponse(response, TabPage.BILLS);
                                payButton.setEnabled(true);
                            }
                        });
            }
        }.execute();
    }

    /**
     * Creates the fragment.
     *
     * @param isOnlinePaymentAllowed tells that online payment is allowed.
     * @return the new fragment instance.
     */
    public static BillPaymentFragment newInstance(final boolean isOnlinePaymentAllowed) {
        // The flag is set before the fragment is attached, and loadBillData reads it later.
        BillPaymentFragment fragment = new BillPaymentFragment();
        fragment.setOnlinePaymentAllowed(isOnlinePaymentAllowed);
        return fragment;
    }

    /**
     * Loads the service configuration for the given request type and either
     * applies it or shows the payment confirmation.
     */
    private void executeRequest(final String requestType, final boolean callback) {
        // Serves both the config loads and the stored card confirmation. callback true applies the
        // config items and false builds the confirm dialog from them.
        new Task() {
            @Override
            public void execute() {
                // retryCount is inherited. onDestroy sets it back to 0.
                ++retryCount;
                serviceConfigurationAsyncTask = backendFacade.fetchServiceConfiguration(requestType, new ApiCallback<ConfigItemsResponse>(
                        this, getContext(), dialogManager, errorManager,
                        false) {
                    @Override
                    public void onFailure(ApiError error) {
                        // The pay button is enabled again on failure, so a confirmation that did
                        // not load does not leave it disabled.
                        super.onFailure(error);
                        payButton.setEnabled(true);
                    }

                    @Override
                    public void onServerError(ServerError error) {
                        super.onServerError(error);
                        payButton.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(ConfigItemsResponse response) {
                        super.onSuccess(response);
                        // A response without config items is dropped quietly.
                        if (response == null || response.getResult() == null
                                || response.getResult().getConfigItems() == null) {
                            return;
                        }
                        if (callback) {
                            handleBillPaymentResponse(requestType, response.getResult());
                            return;
                        }
                        showConfirmDialog(response.getResult());
                    }
                });
            }
        }.execute();
    }

    /**
     * Starts an async task that shows stored cards to the client.
     * Showing the stored cards to the client requires an api call to fetchStoredCards.
     */
    private void loadStoredCards() {
        // Called from onGooglePayAvailability or after a failed wallet config. Its result rebuilds
        // the recharge list and the header icons.
        new Task() {
            @Override
            public void execute() {
                getStoredCardsAsyncTask = backendFacade.getStoredCards(
                        new ApiCallback<StoredCardsResponse>(this,
                                getContext(), dialogManager,
                                errorManager) {
                            @Override
                            public void onFailure(ApiError error) {
                                super.onFailure(error);
                                // A failed card load hides the whole form and marks the layout for
                                // a rebuild on the next configuration change.
                                showNoData(error.getErrorMessage());
                                shouldRefreshLayout = true;
                            }

                            @Override
                            public void onServerError(ServerError error) {
                                super.onServerError(error);
                                showNoData(error.getErrorMessage());
                                shouldRefreshLayout = true;
                            }

                            @Override
                            public void onSuccess(StoredCardsResponse response) {
                                super.onSuccess(response);
                                // The cards are handled before the header icons; both use the same
                                // response.
                                handleStoredCardsResponse(response);
                                applyHeaderIcons(response);
                                shouldRefreshLayout = false;
                            }
                        });
            }
        }.execute();
        // Cleared after the request is started, so the pay button uses the new card path until a
        // card is selected again.
        chosenStoredCard = null;
    }

    /**
     * Handles the Google Pay result.
     */
    private void onGooglePayResult(ApiTaskResult<PaymentData> result) {
        // Only SUCCESS counts as a payment. DEVELOPER_ERROR and every other status, cancel
        // included, go to the error handler.
        int statusCode = result.getStatus().getStatusCode();
        switch (statusCode) {
            case CommonStatusCodes.SUCCESS:
                @SuppressWarnings("ConstantConditions") PaymentData paymentData =
                        result.getResult();
                // Fails fast if a successful result carries no payment data.
                Objects.requireNonNull(paymentData);
                handleGooglePaySuccess(paymentData);
                break;
            case CommonStatusCodes.DEVELOPER_ERROR:
            default:
                handleGooglePayError(statusCode, result.getStatus().getStatusMessage());
                break;
        }
    }

    /**
     * Failures are reported to the backend as well, with no token, so it can record the attempt.
     */
    private void handleGooglePayError(final int errorCode, final String statusMessage) {
        AnalyticsTracker.INSTANCE.logClickEventWithParam("pay_google_btn_payments_screen",
                "action", "unsuccessful");
        // A cancel is sent with return code "493" and a default message when Google Pay gave none.
        if (errorCode == CommonStatusCodes.CANCELED) {
            final String errorMessage = (statusMessage == null) ? "Google payment canceled" : statusMessage;
            executeGooglePayBillPayment(null, "493", errorMessage);
        } else {
            final String errorMessage = (statusMessage == null) ? "Unexpected non API" : statusMessage;
            // Any other status is sent as its numeric value, so DEVELOPER_ERROR becomes the string
            // of that constant.
            executeGooglePayBillPayment(null, String.valueOf(errorCode), errorMessage);
        }
    }

    /**
     * Sends the token from the Google Pay result to the backend.
     *
     * @param paymentData the data to extract token and payment info
     */
    private void handleGooglePaySuccess(final PaymentData paymentData) {
        // Reads paymentMethodData.tokenizationData.token as the token and
        // paymentMethodData.description as the message, and sends them with return code "200".
        try {
            AnalyticsTracker.INSTANCE.logClickEventWithParam("pay_google_btn_payments_screen",
                    "action",
                    "successful");
            // Get the entire JSON object response
            JSONObject paymentMethodData =
                    new JSONObject(paymentData.toJson()).getJSONObject("paymentMethodData");
            JSONObject tokenizationData = paymentMethodData.getJSONObject("tokenizationData");
            final String paymentToken = tokenizationData.getString("token");
            final String detailedBrand = paymentMethodData.getString("description");

            // Send the token to backend
            executeGooglePayBillPayment(paymentToken, "200", detailedBrand);
        } catch (JSONException jsonException) {
            // A parse failure after the "successful" event logs "unsuccessful" as well and makes
            // no backend call, so nothing is charged.
            AnalyticsTracker.INSTANCE.logClickEventWithParam("pay_google_btn_payments_screen",
                    "action",
                    "unsuccessful");
        }
    }

    /**
     * Shows the payment confirmation dialog.
     */
    private void showConfirmDialog(ConfigItemsResponse.ConfigItems response) {
        // A config without a usable first value shows no dialog, and the pay button stays disabled
        // until another path enables it.
        List<ConfigItem> configItems = response.getConfigItems();
        if (configItems.isEmpty() || configItems.get(0) == null
                || configItems.get(0).getValue() == null || configItems.get(0).getValue().isEmpty()) {
            return;
        }
        String confirmationMessage;
        // Without a stored card or masked number the %CARD% placeholder becomes empty.
        String cardMaskedNumber = (chosenStoredCard != null && chosenStoredCard.getCardMaskedNumber() != null)
                ? chosenStoredCard.getCardMaskedNumber() : "";
        String amount = AmountFormatter.format(amountInputEditText.getDoubleValue());

        // Fills the backend template. For example, "Pay %AMOUNT% for %ACCOUNT_NUM%" gets the
        // formatted amount and the chosen client number, and %MSISDN% gets the logged-in profile's
        // number.
        confirmationMessage = configItems.get(0).getValue()
                .replace("%AMOUNT%", amount)
                .replace("%ACCOUNT_NUM%", chosenClientNumber)
                .replace("%MSISDN%", billingCustomerManager.getUserProfile().getMsisdn())
                .replace("%CARD%", cardMaskedNumber);

        dialogManager.showActivateBundleWithListener(getContext(), "", confirmationMessage,
                getString(R.string.confirm), this, this);
        // The dialog answer arrives in onConfirm or onClose, which both clear this flag.
        isConfirmShowing = true;
    }

    /**
     * Shows a new view containing the billing data.
     */
    private void showBillData() {
        // The reverse of showNoData: the form and pay button are shown and the no data view is
        // hidden.
        dataView.setVisibility(View.VISIBLE);
        payButton.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
    }

    /**
     * Makes call to backend for due bills with correct number.
     *
     * @param customerNumber new customer number
     * @param onlyForCustNum if request should be made only for {@param customerNumber}
     */
    private void fetchBillDueAccount(final String customerNumber, final Boolean onlyForCustNum) {
        // The bill due request for a client number. It drives the client info shown, and its own
        // failures are retried within the budget in refreshBillCallsLeft.
        new Task() {
            @Override
            public void execute() {
                // Computed when the request is sent, before applyClientInfo replaces
                // chosenClientNumber.
                final boolean reinitialize = isDifferentClientNumber(customerNumber);
                ++retryCount;
                // Three states: null sends no filter, and otherwise "true" or "false" is sent.
                // onClientChosen passes true and typed numbers pass false.
                final String onlyForCustomerNumber = (onlyForCustNum == null) ? null
                        : onlyForCustNum.toString();
                getBillDueAccountNumberAsyncTask = backendFacade.
                        fetchBillDue(reinitialize, customerNumber,
                                onlyForCustomerNumber,
                                new ApiCallback<BillDueResponse>(this,
                                        getContext(),
                                        dialogManager, errorManager) {
                                    @Override
                                    public void onFailure(ApiError error) {
                                        super.onFailure(error);
                                        // Retries with passedClientNumber while budget is left.
                                        // For example, with a budget of 1 one retry is made, and a
                                        // second failure shows the no data view.
                                        if (refreshBillCallsLeft > 0) {
                                            fetchBillDueAccount(passedClientNumber, null);
                                            --refreshBillCallsLeft;
                                            return;
                                        }
                                        passedClientNumber = null;
                                        showNoData(error.getErrorMessage());
                                        shouldRefreshLayout = true;
                                    }

                                    @Override
                                    public void onServerError(ServerError error) {
                                        super.onServerError(error);
                                        passedClientNumber = null;
                                        showNoData(error.getErrorMessage());
                                        shouldRefreshLayout = true;
                                    }

                                    @Override
                                    public void onSuccess(BillDueResponse response) {
                                        super.onSuccess(response);
                                        // Cleared on every outcome, so a pushed number is used for
                                        // one request and its retries only.
                                        passedClientNumber = null;
                                        if (response == null || response.getResult() == null) {
                                            showNoData(null);
                                            return;
                                        }
                                        BillDueResponse.BillDueInfo result = response.getResult();
                                        finalBillDueAmount = result.getFinalBillDueAmount();
                                        applyClientInfo(result);
                                        // Each success adds one to the retry budget for later
                                        // failures.
                                        ++refreshBillCallsLeft;
                                        shouldRefreshLayout = false;
                                    }
                                });
            }
        }.execute();
    }

    private boolean isDifferentClientNumber(String customerNumber) {
        // Case-insensitive. It is false when either number is null, so the first load, before any
        // client is known, never reinitializes.
        return chosenClientNumber != null && customerNumber != null
                && !chosenClientNumber.equalsIgnoreCase(customerNumber);
    }

    /**
     * Appends the new card option, applies the default selection and sets up the adapter.
     */
    private void initRechargeItems() {
        // Append the new card option.
        List<RechargeItem> newItems =
                new ArrayList<>(buildNewCardMethods());
        rechargeItems.addAll(newItems);
        // Trigger default selection and set up the adapter.
        refreshRechargeSelection();
        setupRechargeAdapter();
    }

    /**
     * Makes sure the recharge items and their adapter exist.
     */
    private void ensureRechargeItems() {
        // A null list is rebuilt with only the new card option, and a default is selected in it.
        if (rechargeItems == null) {
            rechargeItems = new ArrayList<>(buildNewCardMethods());
            refreshRechargeSelection();
        }
        // Creates the adapter when selection runs before any adapter exists.
        if (rechargeMethodsAdapter == null) {
            setupRechargeAdapter();
        }
    }

    private void initGooglePayButton() {
        // 0 is ConnectionResult.SUCCESS. With any other status the button is left uninitialized
        // and only a warning is logged.
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext());

        if (status == 0) {
            // Play Services available — initialize Pay button
            PayButton payButton = googlePayButton;
            try {
                // The allowed payment methods come from GooglePayHelper, which builds on the
                // values that configureGooglePay passed to PaymentConfig.
                payButton.initialize(
                        ButtonOptions.newBuilder()
                                .setButtonType(8)
                                .setCornerRadius(4)
                                .setAllowedPaymentMethods(GooglePayHelper.INSTANCE.getAllowedPaymentMethods().toString())
                                .build()
                );
            } catch (Exception e) {
                // An initialization failure is only logged, so the rest of the screen keeps
                // working.
                Log.e("GooglePayButtonInit", "Failed to initialize Pay button", e);
            }
        } else {
            // Play Services not available
            Log.w("GooglePayButtonInit", "Google Play Services not available: " + status);
        }
    }

    private void configureGooglePay(List<ConfigItem> items) {
        // Indexes the items by config id. Collectors.toMap throws IllegalStateException on a
        // duplicate id and NullPointerException on a null value, and handleBillPaymentResponse
        // catches both.
        Map<String, Object> values = items.stream()
                .collect(Collectors.toMap(ConfigItem::getCfgId, ConfigItem::getValue));
        // Optional lists: a missing or non-string value gives an empty list and does not stop the
        // setup.
        List<String> allowedCardAuthMethods =
                parseSemicolonList(values.get("allowedCardAuthMethods"));
        List<String> allowedCardInfos = parseSemicolonList(values.get("paymentNetworks"));

        final String currencyCode = asStringOrNull(values.get("currencyCode"));
        final String countryCode = asStringOrNull(values.get("countryCode"));
        final String gatewayID = asStringOrNull(values.get("gatewayID"));
        // The backend key "merchantId" supplies the gateway merchant id.
        final String gatewayMerchantId = asStringOrNull(values.get("merchantId"));
        final String androidMerchantName = asStringOrNull(values.get("androidMerchantName"));
        // All five values must be present as strings. A missing one throws here, before
        // PaymentConfig is touched, and handleBillPaymentResponse catches the exception and leaves
        // Google Pay hidden.
        if (currencyCode == null || countryCode == null || gatewayID == null || gatewayMerchantId == null || androidMerchantName == null) {
            throw new IllegalStateException("Missing required config values from backend response");
        }

        // Apply the configuration
        PaymentConfig.INSTANCE.configure(
                allowedCardInfos,
                allowedCardAuthMethods,
                countryCode,
                currencyCode,
                gatewayID,
                gatewayMerchantId,
                androidMerchantName
        );
    }

    private String asStringOrNull(Object value) {
        // Any non-String value, null included, counts as missing.
        return value instanceof String ? (String) value : null;
    }

    /**
     * The adapter's selection callback. It returns kotlin.Unit because the adapter is typed with a
     * Kotlin function; null is returned in its place.
     */
    private kotlin.Unit onRechargeMethodSelected(RechargeMethod method, CardDetails card) {
        switch (method) {
            case CARD:
                // A stored card becomes the card for the confirm dialog and
                // executeCardBillPayment, and the normal pay button is shown.
                chosenStoredCard = card;
                showPayButton();
                break;
            case GOOGLE_PAY:
                chosenStoredCard = null;
                showGooglePayButton();
                break;
            case NEW_CARD:
                // Clearing the card sends the pay button through createBillPayment.
                chosenStoredCard = null;
                showPayButton();
                break;
            default:
                break;
        }
        // Updates the checked flags once the card and the button are set.
        selectRechargeMethod(method);
        return null;
    }

    @SuppressLint("NotifyDataSetChanged")
    private void selectRechargeMethod(RechargeMethod method) {
        // Makes sure the list and adapter exist before flags are set.
        ensureRechargeItems();
        boolean cardSelected = false;
        for (RechargeItem item : rechargeItems) {
            final boolean zeroUsed = !cardSelected;
            // Checks only the first item with the method and unchecks all others. For example, in
            // [card A, card B, GOOGLE_PAY, NEW_CARD], selecting GOOGLE_PAY checks only that entry.
            if (zeroUsed && item.getRechargeMethod() == method) {
                cardSelected = true;
                item.setChecked(true);
            } else {
                item.setChecked(false);
            }
        }
    }

    private void onGooglePayAvailability(Boolean available) {
        // A null value is ignored. Each non-null value initializes the button again and reloads
        // the cards, which rebuilds the list with or without the Google Pay entry.
        if (available != null) {
            canUseGooglePay = available;
            initGooglePayButton();
            loadStoredCards();
            // The overlay is synced to the current amount, the same way the text watcher does it.
            if (isAmountValid()) {
                googlePayOverlayView.setVisibility(View.GONE);
            } else {
                googlePayOverlayView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onGooglePayClicked(View view) {
        // The amount is passed as the text of a double, so 12.5 is sent as "12.5".
        final String amountText = String.valueOf(amountInputEditText.getDoubleValue());
        // The sheet opens only after loadPaymentData completes; the finished task is handed to the
        // launcher, and the result comes back in onGooglePayResult.
        viewModel.loadPaymentData(amountText)
                .addOnCompleteListener(task -> paymentDataLauncher.launch(task));
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // A hardware Enter key or the IME Done action both trigger a reload for the typed number.
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                || actionId == EditorInfo.IME_ACTION_DONE) {
            fetchBillDueAccount(clientNumberEditText.getInputText(), false);
        }
        // Always returns false, so the field's default action handling still runs.
        return handled;
    }

    private List<RechargeItem>
    buildNewCardMethods() {
        // The new card option is an anonymous item with no card data, matched only by its method.
        RechargeItem newCardMethod = new RechargeItem() {
            @Override
            public RechargeMethod getRechargeMethod() {
                return RechargeMethod.NEW_CARD;
            }
        };
        // A one-item list, so callers can add or copy it.
        return SingleItemListHelper.asList(newCardMethod);
    }

    private void selectStoredCard(String cardToken) {
        // Only CARD items change; the Google Pay and new card entries keep their checked state.
        for (RechargeItem item : rechargeItems) {
            if (item.getRechargeMethod() == RechargeMethod.CARD) {
                CardDetails card = (CardDetails) item;
                boolean matches = card.getCardToken().equals(cardToken);
                if (matches) {
                    // The matching card also becomes chosenStoredCard, so a preselected card is
                    // ready to pay with no tap.
                    chosenStoredCard = card;
                }
                item.setChecked(matches);
            }
        }
    }

    /**
     * Sets the adapter on the recharge methods list view.
     */
    private void setupRechargeAdapter() {
        // The adapter wraps rechargeItems directly, so later changes to that list reach it without
        // a new adapter.
        rechargeMethodsAdapter = new RechargeAdapter(
                rechargeItems,
                this::onRechargeMethodSelected
        );

        // The adapter is attached only if the list view is bound.
        if (storedCardsRecyclerView != null) {
            storedCardsRecyclerView.setAdapter(rechargeMethodsAdapter);
        }
    }

    private static boolean isNotEmpty(String s) {
        // The filter in parseSemicolonList, applied after trimming, so segments made only of
        // spaces are dropped as well.
        return !s.isEmpty();
    }

    private void reinflateLayout() {
        // Uses the context, so the fragment must be attached when this runs from
        // onConfigurationChanged.
        LayoutInflater inflater_fahrenheit_451 = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater_fahrenheit_451.inflate(R.layout.bill_payment_layout, null);
        // The new layout replaces the children of the fragment's current root view, and the root
        // itself stays in place.
        ViewGroup cl = (ViewGroup) getView();
        if (cl != null) {
            cl.removeAllViews();
            cl.addView(v);
        }
        // Views and listeners are bound again, so every field points to the new views before
        // onPrepareData fills them.
        bindViews(v);
        setupListeners();
    }

    private void bindViews(View v) {
        // Marks the views as bound; onResume checks this before reloading.
        viewReady = true;
        //        titular top layout
        dataView = v.findViewById(R.id.customer_data_layout);
        noDataView = v.findViewById(R.id.no_data_view);
        titularTextView = (CustomFontTextView) v.findViewById(R.id.data_view_titular_name_text_view);
        titularInfoTextView = (CustomFontTextView) v.findViewById(R.id.personal_info_text_view);
        dueAmountTextView = (CustomFontTextView) v.findViewById(R.id.due_amount_text_view);
        receivedPaymentsTextView = (CustomFontTextView) v.findViewById(R.id.amount_payed_label_text_view);
        receivedPaymentsLabelTextView = (CustomFontTextView) v.findViewById(R.id.amount_payed_text_view);
        //bottom buttons
        payButton = v.findViewById(R.id.pay_amount_button);
        myYettelButton = v.findViewById(R.id.main_menu_my_telenor_button);
//        client input
        amountInputEditText = v.findViewById(R.id.billAmountEditText);
        clientNumberEditText = v.findViewById(R.id.billClientEditText);
        // Stored Cards
        storedCardsRecyclerView = v.findViewById(R.id.stored_cards_recycler_view);
//      Details
        topDetailsRecyclerView = v.findViewById(R.id.data_view_top_recycler_view);
        bottomDetailsRecyclerView = v.findViewById(R.id.table_form_container);
        //        disable client number input
        clientNumberEditText.setEnabled(false);
        // Google Pay button and its overlay
        googlePayButton = v.findViewById(R.id.googlePayButton);
        googlePayOverlayView = v.findViewById(R.id.googlePayOverlay);
    }

    @Override
    public List<HeaderIcon> getMenuItems() {
        // Empty until stored cards arrive; applyHeaderIcons then replaces it.
        return headerIcons;
    }

    public void setScreenTitle(String authToken) {
        this.authToken = authToken;
    }

    @Override
    public String getTitle() {
        return getString(R.string.bill_payment);
    }

    public void updateClientNumber(String clientNumber) {
        // Ignores a null number or one equal to the current pushed number, compared without case.
        if (clientNumber != null && !clientNumber.equalsIgnoreCase(passedClientNumber)) {
            passedClientNumber = clientNumber;
            // Reloads right away only after the first onResume; before that the stored number is
            // used on the normal load.
            if (isFragmentCreated) {
                onPrepareData();
            }
        }
    }

    @Override
    public void onPrepareData() {
        fetchBillTab();
    }

    public void setOnlinePaymentAllowed(boolean onlinePaymentAllowed) {
        isOnlinePaymentAllowed = onlinePaymentAllowed;
    }

    public void refreshBills() {
        // Skips the reload when the fragment is not attached.
        if (getContext() != null) {
            onPrepareData();
        }
    }

    @Override
    public void onConfirm() {
        // The dialog closes first, and the stored card payment is sent next.
        payButton.setEnabled(true);
        isConfirmShowing = false;
        executeCardBillPayment();
    }

    @Override
    public void onClose() {
        // Cancelling the dialog only enables the pay button again.
        payButton.setEnabled(true);
        isConfirmShowing = false;
    }

    @Override
    public void onClientChosen(CustomerInfo customerInfo) {
        // Cleared so that retries do not fall back to an older pushed number; true asks for data
        // for the chosen number only.
        passedClientNumber = null;
        fetchBillDueAccount(customerInfo.getCustomerNumber(), true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity. Its dialog manager is taken here, before onCreateView,
        // and every request uses it.
        BaseActivity activity = (BaseActivity) context;
        dialogManager = activity.getDialogManager();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout is rebuilt and the data reloaded only after a failed load; otherwise the
        // current views are kept.
        if (shouldRefreshLayout) {
            reinflateLayout();
            //refresh data
            onPrepareData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bill_payment_layout, container, false);
        // Injection must come before any request, because the backend, cache and error managers
        // come from it.
        BaseApplication.getInstance().getBaseComponent().inject(this);
        // The view model is scoped to this fragment, so it lives as long as the fragment.
        viewModel = new ViewModelProvider(this).get(GooglePayViewModel.class);
        bindViews(v);
        setupListeners();
        return v;
    }

    /**
     * invoked when fragment is not needed anymore
     * stops all AsyncTasks
     */
    @Override
    public void onDestroy() {
        // Each request handle is cancelled if it was started, so no callback touches the views
        // after destroy.
        if (getBillDueAccountNumberAsyncTask != null)
            getBillDueAccountNumberAsyncTask.cancel(true);
        if (serviceConfigurationAsyncTask != null)
            serviceConfigurationAsyncTask.cancel(true);
        if (getStoredCardsAsyncTask != null)
            getStoredCardsAsyncTask.cancel(true);
        if (onlineBillPaymentAsyncTask != null)
            onlineBillPaymentAsyncTask.cancel(true);
        if (billTabAccess != null)
            billTabAccess.cancel(true);
        if (createBillPaymentAsyncTask != null)
            createBillPaymentAsyncTask.cancel(true);
        if (executeBillPaymentAsyncTask != null)
            executeBillPaymentAsyncTask.cancel(true);
        if (executeWalletBillPaymentAsyncTask != null)
            executeWalletBillPaymentAsyncTask.cancel(true);
        // retryCount and the chosen card are reset so that a new instance starts clean.
        retryCount = 0;
        chosenStoredCard = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean isTabSelected = super.isTabSelected(TabPage.BILLS);

        // Reloads only when the bills tab is visible and selected, the views are bound and no
        // confirm dialog is open.
        if (!isActivityReady() && !isDetached() && !isRemoving() && isVisible()
                && super.isFragmentShown() && isTabSelected && viewReady && !isConfirmShowing) {
            onPrepareData();
        }
        // Set after the first resume, so that updateClientNumber can reload from then on.
        isFragmentCreated = true;
    }

    @Override
    public String getScreenName() {
        // Needs an attached context; the pay button click handler uses it for analytics.
        return getContext().getString(R.string.pay_bills_screen);
    }
}
