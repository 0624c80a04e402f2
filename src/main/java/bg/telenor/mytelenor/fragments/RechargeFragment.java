/*
 * Lets the user top up a phone number by new card, stored card, monthly bill, voucher or Google
 * Pay. onPrepareData asks ServiceConfigTask for each feature's configuration.
 * ServiceConfigCallback passes each reply to handleServiceConfiguration, which caches the card and
 * post-to-pre configs. For the wallet config it also fills PaymentConfig and starts the Google Pay
 * availability check, whose result loads stored cards and rebuilds the method list. Choosing a
 * method switches the visible form and reapplies the cached config to the four preset amount
 * buttons and the custom-amount range, while refreshRechargeState enables the pay controls only
 * for valid input. Payment then runs through a confirmation dialog, straight to a backend call, or
 * through the Google Pay sheet.
 */
package bg.telenor.mytelenor.fragments;


import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import androidx.activity.result.ActivityResultLauncher;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.contract.ApiTaskResult;
import com.google.android.gms.wallet.contract.TaskResultContracts;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PaymentItemsAdapter;
import app.analytics.AnalyticsTracker;
import app.config.PaymentConfig;
import app.core2.CacheClearer;
import app.dashboard.OrElseSupplier;
import app.dashboard.RecurringCardFragment;
import messages.MessageType;
import errors.ApiError;
import errors.ServerError;
import utils.AmountFormatter;
import app.ui.LoadingOverlay;
import app.ui.models.HeaderIcon;
import app.model2.NavigationTarget;
import app.model2.ResultCode;
import app.model2.TabPage;
import tasks.ApiCallback;
import tasks.Task;
import recharge.RechargeAdapter;
import recharge.RechargeItem;
import recharge.RechargeMethod;
import tasks.ApiTask;
import app.web.FormatUtils;
import web.GooglePayHelper;
import walletpayment.ExecuteWalletPaymentResponse;
import walletpayment.ExecuteWalletResult;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.views.ConfirmDialog;
import bg.telenor.mytelenor.views.EditTextStateView;
import bg.telenor.mytelenor.views.InputNumberEditText;
import bg.telenor.mytelenor.views.InputVoucherEditText;
import bg.telenor.mytelenor.views.NoDataView;
import bg.telenor.mytelenor.ws.beans.CardDetails;
import bg.telenor.mytelenor.ws.beans.ConfigItem;
import bg.telenor.mytelenor.ws.beans.ConfigItemsResponse;
import bg.telenor.mytelenor.ws.beans.CreateBillPaymentResponse;
import bg.telenor.mytelenor.ws.beans.EmptyResponse;
import bg.telenor.mytelenor.ws.beans.EmptyResponse3;
import bg.telenor.mytelenor.ws.beans.ExecuteRechargePaymentResponse;
import bg.telenor.mytelenor.ws.beans.FeatureEligibility;
import bg.telenor.mytelenor.ws.beans.StoredCardsResponse;
import bg.telenor.mytelenor.ws.beans.payments.PaymentCard;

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
 * Serves as the confirm listener for the voucher and monthly-bill dialogs and as the voucher
 * field's change listener; both routes end in onConfirm or refreshRechargeState.
 */
public class RechargeFragment extends BaseBillingFragment
        implements ConfirmDialog.ConfirmDialogConfirmListener, InputVoucherEditText.VoucherTextChangeListener {

    private static final int ANIMATION_TIME_MILLIS = 250;
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started; the payment sheet's outcome arrives in onGooglePayResult.
     */
    private final ActivityResultLauncher<com.google.android.gms.tasks.Task<PaymentData>> paymentDataLauncher = registerForActivityResult(
            new TaskResultContracts.GetPaymentDataResult(),
            this::onGooglePayResult
    );
    private GooglePayViewModel viewModel;
    private RelativeLayout payFromBillLayout;
    private RelativeLayout dataLayout;
    /**
     * Set as the phone field's leading text in onCreateView.
     */
    private static final String PRE_POPULATED_NUMBER_STRING = "0";
    private InputNumberEditText phoneInputEditText;
    private InputVoucherEditText voucherMovingHintInputNumber;
    private LinearLayout payVoucherLayout;
    private EditTextStateView otherRechargeAmountEditText;
    private CustomFontTextView otherRechargeAmountLabel;
    private View selectionView;
    private CustomFontTextView rechargeOptionSelected; // this variable is also used to indicate if there is currently
    // a chosen option
    private List<CustomFontTextView> rechargeOptionList;
    /**
     * True while a custom amount is typed instead of a preset being used; every amount read (card,
     * bill, Google Pay) then takes the custom field's integer value instead of the selected
     * option's tag.
     */
    private boolean areRechargeOptionsCleared = false;
    /**
     * Card config, stored by handleServiceConfiguration for the createRechargePayment service and
     * reapplied by refreshCardConfig whenever the card or Google Pay layout is shown.
     */
    private ConfigItemsResponse serviceConfigurationCardResponse;
    /**
     * Post-to-pre config, stored for the pop2prpRecharge service and reapplied by
     * refreshPostToPreConfig when the monthly bill layout is shown.
     */
    private ConfigItemsResponse serviceConfigurationPostToPreResponse;
    private NoDataView noDataView;
    private CustomFontButton rechargeButton;
    private ScrollView scrollView;
    /**
     * Handles of backend calls, kept so onDestroy can cancel each one that was started.
     */
    private ApiTask<?> rechargeRequestAsyncTask;
    /**
     * Package-private because ServiceConfigTask writes it when it starts a configuration request.
     */
    ApiTask<?> serviceConfigurationAsyncTask;
    private ApiTask<?> post2PreAsyncTask;
    private ApiTask<?> getStoredCardsAsyncTask;
    private ApiTask<?> createRechargePaymentAsyncTask;
    private ApiTask<?> executeRechargePaymentAsyncTask;
    private ApiTask<?> executeWalletRechargePaymentAsyncTask;
    /**
     * Min and max of the custom amount, from the range value split on '-': "5-100" gives
     * ["5","100"]. isAmountWithinConstraints rejects every amount unless there are exactly two
     * parts.
     */
    private String[] post2PreOtherRechargeValueConstraints;
    private RecyclerView detailsRecyclerView;
    private List<FeatureEligibility> eligibilityStatuses;
    /**
     * Cleared before the contact picker opens so the onResume that follows its return does not
     * rerun onPrepareData; bindViews sets it back to true.
     */
    private boolean shouldReloadData = true;
    private RecyclerView rvPaymentButtons;
    private RechargeAdapter rechargeMethodsAdapter;
    /**
     * Token of the stored card to check by default; set from the stored cards response and read by
     * selectDefaultRechargeMethod, where it wins over Google Pay and NEW_CARD.
     */
    private String preselectedCardToken = null;
    /**
     * Stored card for the next card payment; null sends startCardRecharge down the new-card flow
     * instead of the stored-card confirmation flow.
     */
    private CardDetails chosenStoredCard = null;
    private List<HeaderIcon> headerIcons = new LinkedList<>();
    /**
     * The checked flags of these items decide which payment method is selected. After stored cards
     * load, the order is cards, then the Google Pay item if usable, then the fixed methods from
     * buildRechargeItems.
     */
    private List<RechargeItem> rechargeItems = new ArrayList<>();
    /**
     * Static, so shared by every instance: set by bindViews and cleared after a new-card payment
     * is created. onResume reloads data only while it is true.
     */
    protected static boolean viewsBound;
    private boolean canUseGooglePay = false;
    private PayButton googlePayButton;
    private View googlePayOverlayView;

    /**
     * Captured by startCardRecharge (the amount also by the Google Pay click) and read later by
     * the confirmation text, requestCardPayment and executeGooglePayRecharge, after the
     * asynchronous steps in between.
     */
    private int chosenAmount;
    private String chosenMsisdn;

    protected CacheClearer cacheClearer;


    public RechargeFragment() {
        // Dependency injection fills the injected collaborators, including cacheClearer, at
        // construction, before any lifecycle callback runs.
        BaseApplication.getInstance().getBaseComponent().inject(this);
    }


    /**
     * The list is kept in a plain field; onPrepareData iterates it, and onResume skips reloading
     * while it is null.
     */
    public static RechargeFragment newInstance(List<FeatureEligibility> eligibilityStatuses) {
        RechargeFragment rechargeFragment = new RechargeFragment();
        rechargeFragment.eligibilityStatuses = eligibilityStatuses;
        return rechargeFragment;
    }

    /**
     * Checks if the specified amount is within the defined constraints.
     *
     * @param amount string value if amount to be validated.
     */
    private boolean isAmountWithinConstraints(String amount) {
        // Without exactly two bounds the amount counts as invalid, so the pay controls stay
        // blocked in custom mode.
        if (post2PreOtherRechargeValueConstraints == null || post2PreOtherRechargeValueConstraints.length != 2) {
            return false;
        }

        // Bounds are inclusive: with ["5","100"], "5" and "100" pass while "4" and "101" fail. A
        // non-numeric bound or amount makes parseInt throw NumberFormatException.
        int min = Integer.parseInt(post2PreOtherRechargeValueConstraints[0]);
        int max = Integer.parseInt(post2PreOtherRechargeValueConstraints[1]);
        int amountInt = Integer.parseInt(amount);

        return amountInt >= min && amountInt <= max;
    }

    private void onSelectionAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated value is an offset from the left margin set in animateSelectionView, so
        // applying it as translationX slides the bar from its start position to the new option.
        int xLeft = (int) valueAnimator.getAnimatedValue();
        selectionView.setTranslationX(xLeft);
    }

    private void onCanUseGooglePayChanged(Boolean result) {
        // A null value carries no result, so nothing happens until a real availability result is
        // posted.
        if (result == null) return;
        this.canUseGooglePay = result;
        // Stored cards load only after availability is known, because addGooglePayItemAndRefresh
        // reads canUseGooglePay when it appends the Google Pay item to the list.
        initGooglePayButton();
        loadStoredCards();
    }

    /**
     * Callback given to RechargeAdapter. It switches the layout first, then resets the checked
     * flags, then recomputes the button state against the new method. The Unit return type comes
     * from the Kotlin function type, and null is returned for it.
     */
    private kotlin.Unit onRechargeMethodSelected(RechargeMethod method, CardDetails item) {
        switch (method) {
            case CARD:
                chosenStoredCard = item;
                showCardRechargeLayout();
                break;
            case NEW_CARD:
                chosenStoredCard = null;
                showCardRechargeLayout();
                break;
            case MONTHLY_BILL:
                chosenStoredCard = null;
                showMonthlyBillLayout();
                break;
            case VOUCHER:
                chosenStoredCard = null;
                showVoucherLayout();
                break;
            case GOOGLE_PAY:
                chosenStoredCard = null;
                showGooglePayLayout();
                break;
        }

        selectRechargeMethod(method, false);
        // selectRechargeMethod checks the first card; the card the user picked is the checked one.
        if (item != null) preselectCard(item.getCardToken());
        // Recomputed after the flags change, because refreshRechargeState branches on
        // getSelectedMethod.
        refreshRechargeState();
        return null;
    }

    private void onGooglePayResult(ApiTaskResult<PaymentData> result) {
        // Status code 0 is the success code of the Play services status API; any other code,
        // including cancellation, goes to handleGooglePayError.
        int statusCode = result.getStatus().getStatusCode();
        if (statusCode == 0) {
            PaymentData data = result.getResult();
            // A success status without payment data throws here instead of sending an empty token.
            Objects.requireNonNull(data);
            handleGooglePaySuccess(data);
        } else {
            handleGooglePayError(statusCode, result.getStatus().getStatusMessage());
        }
    }

    private void onRechargeButtonClick(View it) {
        // Logs the selected method's name before confirmRecharge decides between a dialog and
        // direct payment.
        AnalyticsTracker.INSTANCE.logClickEventWithParam("top_ups_recharge_btn", "choice", getSelectedMethodName());
        confirmRecharge();
    }

    private void onChooseContactClick(View it) {
        // Cleared even when the early return below is taken, so reloads stay suppressed until
        // bindViews runs again.
        shouldReloadData = false;
        Intent pickContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // Restricting the type to phone entries limits the picker to contacts' phone numbers.
        pickContactIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        if (getActivity() == null || !(getActivity() instanceof MainActivity)) {
            return;
        }
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.startContactPicker(pickContactIntent);
    }

    private static boolean isNotEmpty(String s) {
        // Used as a stream filter in parseCardAuthMethods to drop pieces that are empty after
        // trimming.
        return !s.isEmpty();
    }

    /**
     * Priority is a preselected stored card, then Google Pay when the view model's current value
     * reports it usable, then NEW_CARD. Only the Google Pay branch switches the layout here;
     * preselectCard shows the card layout itself.
     */
    private void selectDefaultRechargeMethod() {
        boolean canUseGooglePay = Boolean.TRUE.equals(viewModel.canUseGooglePay.getValue());
        if (preselectedCardToken != null) {
            preselectCard(preselectedCardToken);
        } else if (canUseGooglePay) {
            selectRechargeMethod(RechargeMethod.GOOGLE_PAY, false);
            showGooglePayLayout();
        } else {
            selectRechargeMethod(RechargeMethod.NEW_CARD, false);
        }
    }

    private void deselectAllRechargeOptions() {
        // Only resets backgrounds; rechargeOptionSelected keeps its value.
        for (CustomFontTextView option : rechargeOptionList) {
            updateRechargeOptionBackground(false, option);
        }
    }

    private void onGooglePayButtonClick(View v) {
        // Same amount rule as the card and bill flows: the custom field in custom mode, otherwise
        // the integer tag of the selected preset.
        int selectedAmount = areRechargeOptionsCleared
                ? otherRechargeAmountEditText.getIntegerValue()
                : Integer.parseInt(rechargeOptionSelected.getTag().toString());
        // Stored now because executeGooglePayRecharge runs only after the payment sheet returns,
        // and it reads chosenAmount then.
        chosenAmount = selectedAmount;
        String amount = String.valueOf(AmountFormatter.formatForPayment(String.valueOf(selectedAmount)));
        // When the view model's task completes, the launcher opens the payment sheet with that
        // task, and the outcome comes back to onGooglePayResult.
        viewModel.loadPaymentData(amount).addOnCompleteListener(paymentDataLauncher::launch);
    }

    /**
     * Confirm action of the stored-card dialog built in showCardConfirmation; it charges the
     * amount and number saved by startCardRecharge.
     */
    private ConfirmDialog.ConfirmDialogConfirmListener confirmCardPaymentDialog = new ConfirmDialog.ConfirmDialogConfirmListener() {
        @Override
        public void onConfirm() {
            RechargeFragment.this.requestCardPayment(chosenAmount, chosenMsisdn);
        }
    };


    /**
     * Called by ServiceConfigCallback for requests made with configOnly false, which come from
     * executeWalletRecharge. An empty list, a null first item or an empty first value shows
     * nothing, so no payment starts.
     */
    void showCardConfirmation(ConfigItemsResponse.ConfigItems configItems) {

        List<ConfigItem> list = configItems.getConfigItems();
        if (list.isEmpty())
            return;

        if (list.get(0) == null)
            return;

        if (list.get(0).getValue() == null || list.get(0).getValue().isEmpty())
            return;

        // The first config value is the confirmation text template for the stored card payment
        String formattedAmount = AmountFormatter.formatAmount(chosenAmount);
        String message = list.get(0).getValue();

        // Placeholders are replaced literally: "Pay %AMOUNT% to %MSISDN% from %CARD%" receives the
        // formatted chosenAmount, the phone field's current text and the card's masked number.
        message = message.replace("%AMOUNT%", formattedAmount);
        message = message.replace("%MSISDN%", phoneInputEditText.getInputText());
        message = message.replace("%CARD%", chosenStoredCard.getCardMaskedNumber());

        navigationHandler.showActivateBundle(getContext(), "", message, getString(R.string.me_confirm), confirmCardPaymentDialog);
    }

    @Nullable
    private String asStringOrNull(@Nullable Object obj) {
        // Gives null for missing keys and for any value that is not a String;
        // applyGoogleWalletConfig treats both as missing config.
        return (obj instanceof String) ? (String) obj : null;
    }


    /**
     * Checks the card whose token equals the given token and unchecks every other card item;
     * chosenStoredCard changes only on a match. The card layout is shown once per card item, so
     * with no stored cards the layout is left as it was.
     */
    private void preselectCard(final String token){

        for (RechargeItem item: rechargeItems) {
            if (item.getRechargeMethod() == RechargeMethod.CARD) {

                item.setChecked(((CardDetails) item).getCardToken().equals(token));
                if (item.isChecked()) chosenStoredCard = (CardDetails) item;

                showCardRechargeLayout();
            }
        }

    }

    private void updateRechargeOptionBackground(Boolean shouldBeSelected, CustomFontTextView chosenRechargeOption) {
        // Does nothing while detached from a context or when no option is given, which covers the
        // case of no selection yet.
        if (getContext() == null || chosenRechargeOption == null)
            return;

        // Selected options get the filled primary drawable and unselected ones the white bordered
        // drawable.
        final int background = shouldBeSelected
                ? R.drawable.bg_telenor_primary_rounded_border
                : R.drawable.bg_white_rounded_border_telenor_primary;

        chosenRechargeOption.setBackground(ContextCompat.getDrawable(getContext(), background));
    }

    private void ensureRechargeOptionSelected() {

        // In custom-amount mode no preset is highlighted, so this returns at once.
        if (areRechargeOptionsCleared) {
            return;
        }

        if (rechargeOptionSelected == null) {
            // if no value is set, select second option by default if present, else first option
            if (rechargeOptionList.size() >= 2 && rechargeOptionList.get(1) != null) {
                rechargeOptionSelected = rechargeOptionList.get(1);
            } else {
                rechargeOptionSelected = rechargeOptionList.get(0);
            }
        } else {

            // With a selection already set, it is re-pointed to the option in rechargeOptionList
            // whose text equals its text; with no match the old reference is kept.
            for (CustomFontTextView option : rechargeOptionList) {
                if (option.getText() == null || rechargeOptionSelected.getText() == null) {
                    continue;
                }

                boolean equal = CharSequence.compare(option.getText(), rechargeOptionSelected.getText()) == 0;
                if (equal) {
                    rechargeOptionSelected = option;
                }
            }
        }

        // The resolved option is highlighted directly, without the sliding animation.
        updateRechargeOptionBackground(true, rechargeOptionSelected);
    }

    /**
     * Slides the highlight bar from the old option to the new one over ANIMATION_TIME_MILLIS, then
     * hides the bar and paints the new option's selected background.
     */
    private void animateSelectionView(float oldSelectionX, float newSelectionX, int oldOptionWidth, int newOptionWidth) {


        // Backgrounds are cleared first, so only the moving bar shows a selection during the
        // animation.
        deselectAllRechargeOptions();
        float xTranslateFrom;
        int widthChangeAmount = 0;
        // Moving left, the bar starts right-aligned with the old option. Old x 300, old width 100
        // and new width 80 give a start of 320, so the 80-wide bar ends at 400, where the old
        // option ended. Moving right, it starts at the old x.
        if (oldSelectionX > newSelectionX) {
            xTranslateFrom = (oldSelectionX + oldOptionWidth) - newOptionWidth;
        } else {
            xTranslateFrom = oldSelectionX;
        }

        // We need to create a sliding window-like effect, meaning the selection bar moves to
        // meet the boundaries of the selected option

        int translateBy = (int) xTranslateFrom;


        // Selection view should be the size of the option
        RelativeLayout.LayoutParams selectionLayoutParams = (RelativeLayout.LayoutParams) selectionView.getLayoutParams();
        // The bar takes the new option's width for the whole slide; only its position animates.
        selectionLayoutParams.width = newOptionWidth;

        // Selection view starts at the computed position and is as wide as the new option
        selectionLayoutParams.setMargins(translateBy, 0, 0, 0);

        // Animate
        selectionView.setLayoutParams(selectionLayoutParams);
        selectionView.setVisibility(View.VISIBLE);

        // translationX runs from 0 to the gap between the start margin and the new option: start
        // 320 and new x 100 give -220, which ends the bar exactly at x 100.
        int toX = (int) (newSelectionX - translateBy);
        int[] xPositions = new int[]{widthChangeAmount, toX};
        ValueAnimator selectionAnimation = ValueAnimator.ofInt(xPositions);
        selectionAnimation.setDuration(ANIMATION_TIME_MILLIS);
        selectionAnimation.addUpdateListener(this::onSelectionAnimationUpdate);

        selectionAnimation.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        selectionView.setVisibility(View.INVISIBLE);
                        if (rechargeOptionSelected != null) {
                            updateRechargeOptionBackground(true, rechargeOptionSelected);
                        }

                    }
                }
        );

        selectionAnimation.start();
    }

    private void populateDetails(List<PaymentCard> detailsList) {
        // A null or empty list keeps the previous adapter, so details from an earlier
        // configuration stay shown.
        if (detailsList == null || detailsList.isEmpty()) {
            return;
        }

        PaymentItemsAdapter detailsAdapter = new PaymentItemsAdapter(detailsList);
        detailsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        detailsRecyclerView.setAdapter(detailsAdapter);
        detailsRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Monthly bill top-up, using the same amount rule as the card path. Errors the errorManager
     * does not claim hide the loader and show a payment error. On success an empty message is
     * replaced by the default success text; this is the only path that also clears the
     * billing info and payment history caches.
     */
    private void startMonthlyBillRecharge() {
        AnalyticsTracker.INSTANCE.logRecharge("MONTHLY_BILL", getScreenName());
        final String phone = phoneInputEditText.getInputText();
        final int amount = areRechargeOptionsCleared
                ? otherRechargeAmountEditText.getIntegerValue()
                : Integer.parseInt(rechargeOptionSelected.getTag().toString());
        new Task() {
            @Override
            public void execute() {
                post2PreAsyncTask = backendFacade.rechargeFromPostpaid(
                        phone,
                        amount,
                        new ApiCallback<EmptyResponse3>(this, getContext(), navigationHandler, errorManager) {
                            @Override
                            public void onApiError(ApiError apiError) {
                                // Errors the errorManager claims get only the base ApiCallback
                                // handling, without the payment error dialog.
                                if (errorManager.shouldSuppressError(getContext(), apiError)) {
                                    super.onApiError(apiError);
                                } else {
                                    LoadingOverlay.hide(getContext(), getView());
                                    showPaymentError(apiError.getMessage());
                                }
                            }

                            @Override
                            public void onServerError(ServerError serverError) {
                                LoadingOverlay.hide(getContext(), getView());
                                showPaymentError(serverError.getMessage());
                            }

                            @Override
                            public void onSuccess(EmptyResponse3 response) {
                                super.onSuccess(response);
                                String message = response.getMessage() == null || response.getMessage().isEmpty()
                                        ? getActivity().getString(R.string.billing_pay_success) : response.getMessage();
                                String secondaryLabel = response.getDescription() == null || response.getDescription().isEmpty()
                                        ? getFallbackMessage() : response.getDescription();

                                navigationHandler.showResult(
                                        getContext(),
                                        message,
                                        getString(R.string.popup_okay),
                                        secondaryLabel,
                                        MessageType.SUCCESS,
                                        NavigationTarget.PAYMENT_HISTORY
                                );

                                LoadingOverlay.hide(getContext(), getView());
                                cacheClearer.clearBillingInfoCache();
                                cacheClearer.clearPaymentHistoryCache();
                            }

                            private String getFallbackMessage() {
                                return getString(R.string.billing_pay_details);
                            }

                        });
            }
        }.execute();
    }

    /**
     * Handles CARD, NEW_CARD and GOOGLE_PAY selections from confirmRecharge and CARD from
     * onConfirm. The amount and number are saved for the later asynchronous steps. With no stored
     * card it creates a new payment; otherwise executeWalletRecharge first fetches the
     * confirmation text.
     */
    private void startCardRecharge() {
        AnalyticsTracker.INSTANCE.logRecharge("CARD", getScreenName());
        final String msisdn = phoneInputEditText.getInputText();
        final int amount = areRechargeOptionsCleared
                ? otherRechargeAmountEditText.getIntegerValue()
                : Integer.parseInt(rechargeOptionSelected.getTag().toString());

        chosenAmount = amount;
        chosenMsisdn = msisdn;

        if (chosenStoredCard == null) {
            startRechargePayment(amount, msisdn);
        } else {
            executeWalletRecharge();
        }
    }

    private void showCardRechargeLayout() {

        detailsRecyclerView.setVisibility(View.VISIBLE);
        showDefaultRechargeLayout();
        // Card layouts reapply the cached card config, so the preset amounts and range follow the
        // card service rather than the post-to-pre one.
        refreshCardConfig();

    }

    /**
     * Redeems the unmasked voucher code for the phone number. Both inputs are cleared on success,
     * API error and server error alike, so a retry needs them typed again.
     */
    private void startVoucherRecharge() {
        AnalyticsTracker.INSTANCE.logRecharge("VOUCHER", getScreenName());
        new Task() {
            @Override
            public void execute() {

                rechargeRequestAsyncTask = backendFacade.redeemVoucher(
                        voucherMovingHintInputNumber.getUnmaskedText(),
                        phoneInputEditText.getInputText(),
                        new ApiCallback<EmptyResponse>(this, getContext(), navigationHandler, errorManager) {
                            @Override
                            public void onApiError(ApiError apiError) {
                                clearPhoneAndVoucherInputs();
                                if (errorManager.shouldSuppressError(getContext(), apiError)) {
                                    super.onApiError(apiError);
                                } else {
                                    LoadingOverlay.hide(getContext(), getView());
                                    showPaymentError(apiError.getMessage());
                                }
                            }

                            @Override
                            public void onServerError(ServerError serverError) {
                                clearPhoneAndVoucherInputs();
                                LoadingOverlay.hide(getContext(), getView());
                                showPaymentError(serverError.getMessage());
                            }

                            @Override
                            public void onSuccess(EmptyResponse response) {
                                super.onSuccess(response);
                                clearPhoneAndVoucherInputs();

                                String message = response.getMessage() == null || response.getMessage().isEmpty()
                                        ? getActivity().getString(R.string.billing_pay_success) : response.getMessage();
                                String secondaryLabel = response.getDescription() == null || response.getDescription().isEmpty()
                                        ? getFallbackMessage() : response.getDescription();
                                navigationHandler.showResult(
                                        getContext(),
                                        message,
                                        getString(R.string.popup_okay),
                                        secondaryLabel,
                                        MessageType.SUCCESS,
                                        NavigationTarget.PAYMENT_HISTORY
                                );
                                LoadingOverlay.hide(getContext(), getView());
                            }

                            private String getFallbackMessage() {
                                return getString(R.string.billing_pay_details);
                            }
                        });
            }
        }.execute();
    }

    /**
     * Rebuilds rechargeItems from scratch: stored cards first, then the Google Pay item and the
     * fixed methods through addGooglePayItemAndRefresh.
     */
    private void applyStoredCardsList(StoredCardsResponse response) {
        if (response == null || response.getResult() == null) {
            return;
        }

        List<CardDetails> cardsList = response.getResult().getStoredCardList();

        // Without a server preselection the first card is preselected, so cards [A, B] and an
        // empty token give A's token. With no cards the server value, possibly null, is kept, and
        // selectDefaultRechargeMethod then falls through to Google Pay or NEW_CARD.
        if (!cardsList.isEmpty() && (response.getResult().getPreselectCardToken() == null || response.getResult().getPreselectCardToken().isEmpty())) {
            preselectedCardToken = cardsList.get(0).getCardToken();
        } else {
            preselectedCardToken = response.getResult().getPreselectCardToken();
        }

        rechargeItems.clear();
        rechargeItems.addAll(cardsList);
        addGooglePayItemAndRefresh();
    }

    private void addGooglePayItemAndRefresh() {
        if (canUseGooglePay) {
            // The Google Pay entry is an anonymous item with no card data; it goes after the cards
            // and before the fixed methods.
            RechargeItem googlePayItem = new RechargeItem() {
                @Override
                public RechargeMethod getRechargeMethod() {
                    return RechargeMethod.GOOGLE_PAY;
                }
            };

            rechargeItems.add(googlePayItem);
        }

        refreshRechargeItems();
    }

    /**
     * Google Pay reuses the amount form and details list, but its own button replaces the recharge
     * button.
     */
    private void showGooglePayLayout() {
        googlePayButton.setVisibility(View.VISIBLE);
        rechargeButton.setVisibility(View.GONE);
        payVoucherLayout.setVisibility(View.GONE);
        payFromBillLayout.setVisibility(View.VISIBLE);
        detailsRecyclerView.setVisibility(View.VISIBLE);
        positionSelectionView();
        // The card config drives the preset amounts and range for Google Pay as well.
        refreshCardConfig();
    }

    private void clearPhoneAndVoucherInputs() {
        phoneInputEditText.setInputText("");
        voucherMovingHintInputNumber.setInputText("");
    }

    private void applyHeaderIconsList(StoredCardsResponse response) {
        if (response == null || response.getResult() == null) {
            return;
        }

        // Icons come from the same stored-cards response; after they are stored the header is
        // refreshed if the recharge tab is showing.
        this.headerIcons = OrElseSupplier.orGet(response.getResult().getHeaderIcons(), LinkedList::new);
        openRechargeIfVisible();
    }

    /**
     * New-card flow: the backend creates the payment, and processBeanResponse from the base class
     * continues it for the RECHARGE tab. An error with a message shows it in a fail dialog; one
     * without a message goes to the default handling.
     */
    private void startRechargePayment(final int amount, final String msisdn) {
        new Task() {
            @Override
            public void execute() {
                createRechargePaymentAsyncTask = backendFacade.createRechargePayment(amount, msisdn,
                        new ApiCallback<CreateBillPaymentResponse>(
                                this,
                                getContext(),
                                navigationHandler,
                                errorManager) {
                            @Override
                            public void onApiError(ApiError apiError) {
                                if (apiError == null || apiError.getMessage() == null || apiError.getMessage().isEmpty()) {
                                    super.onApiError(apiError);
                                } else {
                                    navigationHandler.showMessage(getActivity(), apiError.getMessage(), getString(R.string.popup_okay), "", MessageType.FAIL, null);
                                }
                            }

                            @Override
                            public void onSuccess(CreateBillPaymentResponse response) {
                                super.onSuccess(response);
                                // Clearing viewsBound stops onResume from reloading the screen
                                // until views are bound again.
                                viewsBound = false;
                                processBeanResponse(response, TabPage.RECHARGE);
                            }

                        });

            }
        }.execute();
    }

    /**
     * Shared by the card and monthly bill layouts: the recharge button instead of the Google Pay
     * button, the amount form instead of the voucher form, and the highlight bar sized to the
     * options.
     */
    private void showDefaultRechargeLayout() {
        googlePayButton.setVisibility(View.GONE);
        rechargeButton.setVisibility(View.VISIBLE);
        payVoucherLayout.setVisibility(View.GONE);
        payFromBillLayout.setVisibility(View.VISIBLE);
        positionSelectionView();
    }

    /**
     * Charges chosenStoredCard's token with the amount and number saved by startCardRecharge.
     */
    private void requestCardPayment(final int amount, final String msisdn) {
        new Task() {
            @Override
            public void execute() {
                executeRechargePaymentAsyncTask = backendFacade.executeRechargePayment(
                        amount,
                        msisdn,
                        chosenStoredCard.getCardToken(),
                        new ApiCallback<ExecuteRechargePaymentResponse>(
                                this,
                                getContext(),
                                navigationHandler,
                                errorManager) {
                            @Override
                            public void onApiError(ApiError apiError) {
                                if (apiError == null || apiError.getMessage() == null || apiError.getMessage().isEmpty()) {
                                    super.onApiError(apiError);
                                } else {
                                    navigationHandler.showMessage(
                                            getActivity(),
                                            apiError.getMessage(),
                                            getString(R.string.popup_okay),
                                            getString(R.string.popup_history),
                                            MessageType.FAIL, null);
                                    // Unless the error code equals PAYMENT_ERROR_SHOW_HISTORY, the
                                    // activity also refreshes its screen after the fail dialog is
                                    // shown.
                                    if (apiError.getCode() != ResultCode.PAYMENT_ERROR_SHOW_HISTORY.getValue()) {
                                        if (getActivity() instanceof MainActivity) {
                                            ((MainActivity) getActivity()).refreshScreen();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onSuccess(ExecuteRechargePaymentResponse response) {
                                super.onSuccess(response);
                                // Success moves to RecurringCardFragment with the payment result
                                // and the recurring-card warning text.
                                navigationListener.openFragment(RecurringCardFragment.newInstance(response.getExecuteRechargePayment(), "", "", RechargeFragment.this.getString(R.string.warning_recurring_card)));
                            }
                        });

            }
        }.execute();
    }

    /**
     * Each input change listener ends in refreshRechargeState, so the recharge button and the
     * Google Pay overlay follow the inputs.
     */
    private void bindListeners() {
        rechargeButton.setOnClickListener(onRechargeButtonClickListener);
        googlePayButton.setOnClickListener(this::onGooglePayButtonClick);
        phoneInputEditText.addInputTextWatcher(onPhoneTextChangeListener);
        voucherMovingHintInputNumber.setVoucherTextChangeListener(this);
        otherRechargeAmountEditText.addInputTextWatcher(onOtherRechargeValueTextChangeListener);
        phoneInputEditText.setActionClickListener(onChooseContactImageButtonClickListener);
    }

    /**
     * Reports the Google Pay outcome to the backend in both cases: success passes the token, and
     * failure passes a null token with the error code and message. The phone input goes as
     * promocode, or as null when blank.
     */
    private void executeGooglePayRecharge(final String token, final String errorCode, final String errorMessage) {
        new Task() {
            @Override
            public void execute() {
                String promocode = phoneInputEditText.getInputText();
                // isBlank treats input made only of whitespace as absent.
                promocode = (!promocode.isBlank()) ? phoneInputEditText.getInputText() : null;
                executeWalletRechargePaymentAsyncTask = backendFacade.executeWalletRechargePayment(
                        chosenAmount,
                        promocode,
                        token,
                        "GOOGLE_PAY",
                        errorCode,
                        errorMessage,
                        new ApiCallback<ExecuteWalletPaymentResponse>(
                                this,
                                getContext(),
                                navigationHandler,
                                errorManager) {

                            @Override
                            public void onApiError(ApiError apiError) {
                                // Errors without a message go to the base handling only when the
                                // error object exists; a null error gets no handling here.
                                if (apiError == null || apiError.getMessage() == null || apiError.getMessage().isEmpty()) {
                                    if (apiError != null) {
                                        super.onApiError(apiError);
                                    }
                                } else {
                                    navigationHandler.showMessage(getActivity(),
                                            apiError.getMessage(),
                                            getString(R.string.popup_okay),
                                            "", MessageType.FAIL, null);
                                }
                            }

                            @Override
                            public void onSuccess(ExecuteWalletPaymentResponse response) {
                                super.onSuccess(response);

                                ExecuteWalletResult result = response.getResult();
                                // Both the dialog text and the button label come from the server
                                // result.
                                String message = result.getPaymentStatusText();
                                String btnLabel = result.getConfirmBtnLabel();
                                navigationHandler.showResult(
                                        getContext(),
                                        message,
                                        btnLabel,
                                        "",
                                        MessageType.SUCCESS,
                                        NavigationTarget.PAYMENT_HISTORY
                                );
                                LoadingOverlay.hide(getContext(), getView());

                            }
                        });

            }

        }.execute();
    }

    /**
     * Monthly bill hides the details list and applies the post-to-pre config to the amount
     * options.
     */
    private void showMonthlyBillLayout() {
        detailsRecyclerView.setVisibility(View.GONE);
        showDefaultRechargeLayout();
        refreshPostToPreConfig();

    }

    @Nullable
    private ConfigItem findConfigByKey(List<ConfigItem> items, String type) {
        if (items == null || items.isEmpty()) {
            return null;
        }

        for (ConfigItem item : items) {
            if (item == null || item.getType() == null)
                continue;

            if (item.getType().equals(type)) {
                return item;
            }
        }

        return null;
    }

    /**
     * Sizes the bar like the first option and keeps it invisible until an option click animates
     * it.
     */
    private void applyOptionLayout(RelativeLayout.LayoutParams selectionLayoutParams) {
        CustomFontTextView firstOption = rechargeOptionList.get(0);
        selectionLayoutParams.width = firstOption.getWidth();
        selectionLayoutParams.height = firstOption.getHeight();
        selectionView.setVisibility(View.INVISIBLE);

        selectionView.setLayoutParams(selectionLayoutParams);
    }

    /**
     * Unlike findConfigByKey, types are trimmed before comparing, so " recharge_values " matches.
     * A null or empty input gives null, which makes applyServiceConfig return early; a non-empty
     * input with no matches gives an empty list.
     */
    private List<ConfigItem> filterConfigByKey(List<ConfigItem> unfilteredConfig, String type) {
        if (unfilteredConfig == null || unfilteredConfig.isEmpty()) {
            return null;
        }


        List<ConfigItem> filteredConfig = new LinkedList<>();
        for (ConfigItem unfilteredItem : unfilteredConfig) {

            if (unfilteredItem == null)
                continue;

            if (unfilteredItem.getType() == null)
                continue;

            String trimmedType = unfilteredItem.getType().trim();
            if (trimmedType.equals(type)) {
                filteredConfig.add(unfilteredItem);
            }

        }

        return filteredConfig;
    }

    /**
     * Voucher mode hides the amount form and details and shows the voucher field; the selection
     * bar is not repositioned.
     */
    private void showVoucherLayout() {

        googlePayButton.setVisibility(View.GONE);
        rechargeButton.setVisibility(View.VISIBLE);
        phoneInputEditText.setVisibility(View.VISIBLE);
        payVoucherLayout.setVisibility(View.VISIBLE);
        payFromBillLayout.setVisibility(View.GONE);
        detailsRecyclerView.setVisibility(View.GONE);

    }

    /**
     * Postpaid users get NEW_CARD, MONTHLY_BILL and VOUCHER, and other users get NEW_CARD and
     * VOUCHER, each wrapped in an anonymous RechargeItem that returns its method.
     */
    private List<RechargeItem> buildRechargeItems() {
        ArrayList<RechargeMethod> baseOptions = new ArrayList<>(Arrays.asList(
                RechargeMethod.NEW_CARD,
                RechargeMethod.MONTHLY_BILL,
                RechargeMethod.VOUCHER
        ));

        ArrayList<RechargeMethod> voucherOnlyOptions = new ArrayList<>(Arrays.asList(
                RechargeMethod.NEW_CARD,
                RechargeMethod.VOUCHER
        ));

        List<RechargeMethod> optionsToShow = new ArrayList<>();
        // requireActivity throws while detached, and the cast requires the host to be
        // MainActivity.
        MainActivity mainActivity = (MainActivity) requireActivity();
        if (mainActivity.isPostpaid()) {
            optionsToShow.addAll(baseOptions);
        } else {
            optionsToShow.addAll(voucherOnlyOptions);
        }

        List<RechargeItem> items = new ArrayList<>();
        for (RechargeMethod method : optionsToShow) {
            items.add(new RechargeItem() {
                @Override
                public RechargeMethod getRechargeMethod() {
                    return method;
                }
            });
        }
        return items;
    }

    /**
     * VOUCHER and MONTHLY_BILL get a confirmation dialog whose listener is this fragment's
     * onConfirm; each other method goes straight to startCardRecharge without a dialog.
     */
    private void confirmRecharge() {
        String message = "";
        if (getSelectedMethod() == RechargeMethod.VOUCHER) {
            message = getString(R.string.billing_recharge_pay_from_voucher_confirmation);
        } else if (getSelectedMethod() == RechargeMethod.MONTHLY_BILL) {
            message = getString(R.string.me_post_to_pre_text);
        } else {
            startCardRecharge();
            return;
        }

        // The phone text fills the format placeholder of the chosen string resource.
        message = String.format(message, phoneInputEditText.getInputText());
        navigationHandler.showActivateBundle(getContext(), getString(R.string.me_confirmation), message, getString(R.string.me_confirm), RechargeFragment.this);
    }

    @Nullable
    private ConfigItem findRangeConfig(List<ConfigItem> config) {
        return findConfigByKey(config, "range");
    }

    /**
     * A null message keeps whatever text the no-data view already shows.
     */
    void showNoDataMessage(@Nullable String message) {
        dataLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        if (message != null) {
            noDataView.setNoDataMessage(message);
        }
    }

    private List<ConfigItem> findRechargeValues(List<ConfigItem> config) {
        return filterConfigByKey(config, "recharge_values");
    }

    private void executeWalletRecharge() {
        requestServiceConfiguration("executeRechargePayment", false);
    }

    /**
     * The first checked item wins; with none checked the first item is used, and with no items at
     * all NEW_CARD is returned.
     */
    private RechargeMethod getSelectedMethod() {
        if (rechargeItems == null || rechargeItems.isEmpty()) {
            Log.w("RechargeFragment", "No recharge items found. Defaulting to NEW_CARD.");
            return RechargeMethod.NEW_CARD;
        }

        RechargeItem selectedItem = rechargeItems.stream()
                .filter(RechargeItem::isChecked)
                .findFirst()
                .orElse(rechargeItems.get(0));

        return selectedItem.getRechargeMethod();
    }


    /**
     * Splits on ';', trims the pieces and drops empty ones, so "A; B;;" gives [A, B]. Anything
     * other than a String gives an empty list.
     */
    private List<String> parseCardAuthMethods(Object raw) {
        if (raw instanceof String) {
            return Arrays.stream(((String) raw).split(";"))
                    .map(String::trim)
                    .filter(RechargeFragment::isNotEmpty)
                    .collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    /**
     * Uses the first checked item and otherwise falls back to getSelectedMethod. The returned
     * string is the analytics "choice" parameter.
     */
    private String getSelectedMethodName() {
        RechargeItem selectedItem = rechargeItems.stream()
                .filter(RechargeItem::isChecked)
                .findFirst()
                .orElse(null);
        RechargeMethod method = selectedItem != null ? selectedItem.getRechargeMethod() : getSelectedMethod();
        switch (method) {
            case CARD:
                return "CARD";
            case NEW_CARD:
                return "NEW_CARD";
            case GOOGLE_PAY:
                return "GOOGLE_PAY";
            case MONTHLY_BILL:
                return "MONTHLY_BILL";
            case VOUCHER:
                return "VOUCHER";
            default:
                return "";

        }
    }

    /**
     * Does nothing until the card config has arrived, so the options keep their current values.
     */
    private void refreshCardConfig() {
        if (serviceConfigurationCardResponse != null && serviceConfigurationCardResponse.getResult() != null) {
            List<ConfigItem> configItems = serviceConfigurationCardResponse.getResult().getConfigItems();
            applyServiceConfig(configItems);
        }
    }

    /**
     * With isRequestServiceConfig true the response goes to handleServiceConfiguration; with false
     * ServiceConfigCallback builds the stored-card confirmation from it.
     */
    private void requestServiceConfiguration(String serviceName, boolean isRequestServiceConfig) {
        new ServiceConfigTask(this, serviceName, isRequestServiceConfig)
                .execute();
    }

    private void applyServiceConfig(List<ConfigItem> items) {
        ConfigItem range = findRangeConfig(items);
        List<ConfigItem> rechargeValues = findRechargeValues(items);

        // Needs both a range item and a recharge_values list, plus bound options and a context;
        // otherwise the form is left unchanged.
        if (range == null || rechargeValues == null || rechargeOptionList == null || getContext() == null)
            return;

        String suffix = (range.getUnit() == null)
                ? ""
                : range.getUnit();

        // Constraints come first so the length filter is in place before the options and label
        // change.
        applyOtherAmountConstraints(range);
        bindRechargeOptions(rechargeValues);
        String rangeValue = range.getValue();
        String otherAmountText = getString(R.string.billing_recharge_other_amount);
        // With range "5-100" and unit "U" the label reads "<other amount text> (5-100 U)"; without
        // a unit the R.string.lv text is used.
        String labelFormat = "%s (%s " + (suffix.isEmpty()
                ? getString(R.string.lv)
                : suffix) + ")";
        if (rangeValue != null) {
            otherRechargeAmountLabel.setText(String.format(labelFormat, otherAmountText, rangeValue));
        }
        // Rechecked because a new range can turn the current custom amount valid or invalid.
        refreshRechargeState();
    }

    /**
     * Errors replace the form with the no-data view. On success the method list is rebuilt from
     * the cards and the header icons are stored.
     */
    private void loadStoredCards() {

        new Task() {
            @Override
            public void execute() {
                getStoredCardsAsyncTask = backendFacade.getStoredCards(
                        new ApiCallback<StoredCardsResponse>(
                                this,
                                getContext(),
                                navigationHandler,
                                errorManager) {

                            @Override
                            public void onApiError(ApiError apiError) {
                                super.onApiError(apiError);
                                showNoDataMessage(apiError.getMessage());
                            }

                            @Override
                            public void onServerError(ServerError serverError) {
                                super.onServerError(serverError);
                                showNoDataMessage(serverError.getMessage());
                            }

                            @Override
                            public void onSuccess(StoredCardsResponse response) {
                                super.onSuccess(response);
                                applyStoredCardsList(response);
                                applyHeaderIconsList(response);
                            }

                        }
                );
            }

        }.execute();

        // Runs right after the request is queued, not when it finishes, so the previous
        // stored-card choice is dropped before the new list arrives.
        chosenStoredCard = null;
    }

    /**
     * Missing eligibility shows the generic no-data text. For users who are not postpaid the phone
     * is prefilled from the profile with spaces removed ("12 34 56" becomes "123456"), and the
     * button gets the top-up-balance text.
     */
    private void updateLayoutForEligibility() {
        if (eligibilityStatuses == null || eligibilityStatuses.isEmpty()) {
            noDataView.setNoDataMessage(getString(R.string.no_data));
            dataLayout.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            return;
        }

        dataLayout.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);

        MainActivity mainActivity = (MainActivity) requireActivity();

        boolean isPrepayed = !mainActivity.isPostpaid();
        if (isPrepayed) {
            phoneInputEditText.setInputText(billingCustomerManager
                    .getUserProfile()
                    .getMsisdn()
                    .replace(" ", ""));
            rechargeButton.setText(R.string.billing_top_up_balance);
        }
    }

    /**
     * Called for each configOnly response. The details list is filled from each response, so the
     * last non-empty details to arrive stay shown. Card and post-to-pre configs are cached for
     * later layout switches.
     */
    void handleServiceConfiguration(String serviceName, ConfigItemsResponse responseBody) {
        populateDetails(responseBody.getResult().getDetails());

        if (serviceName.equals("createRechargePayment")) {
            serviceConfigurationCardResponse = responseBody;
        } else if (serviceName.equals("pop2prpRecharge")) {
            serviceConfigurationPostToPreResponse = responseBody;
        }

        if (serviceName.equals("executeWalletRechargePayment") && responseBody.getResult() != null) {
            try {
                // Both exception types can come from applyGoogleWalletConfig: its own
                // missing-value check, and Collectors.toMap, which throws IllegalStateException on
                // a duplicate cfgId and NullPointerException on a null value.
                applyGoogleWalletConfig(responseBody.getResult().getConfigItems());
            } catch (IllegalStateException | NullPointerException e) {
                // An incomplete wallet config leaves Google Pay hidden.
                Log.w("GooglePayConfig", "Invalid wallet config", e);
                return;
            }
            viewModel.checkGooglePayAvailability();
            // Old observers are removed first so that repeated onPrepareData calls leave a single
            // observer and each availability result is handled once.
            viewModel.canUseGooglePay.removeObservers(getViewLifecycleOwner());
            viewModel.canUseGooglePay.observe(
                    getViewLifecycleOwner(),
                    this::onCanUseGooglePayChanged
            );
        }
    }

    private void refreshPostToPreConfig() {
        if (serviceConfigurationPostToPreResponse != null && serviceConfigurationPostToPreResponse.getResult() != null) {
            List<ConfigItem> configItems = serviceConfigurationPostToPreResponse.getResult().getConfigItems();
            applyServiceConfig(configItems);
        }

    }

    /**
     * A null message falls back to the generic payment error text; the dialog offers a way to
     * payment history.
     */
    private void showPaymentError(String message) {
        if (message == null) {
            message = getString(R.string.billing_pay_error);
        }
        navigationHandler.showResult(
                getContext(),
                message,
                getString(R.string.popup_okay),
                getString(R.string.popup_see_payment),
                MessageType.FAIL,
                NavigationTarget.PAYMENT_HISTORY
        );
    }

    /**
     * Each failure is still reported to the backend with a null token. Code 16 is reported as
     * "493" and any other code as its decimal string; a null message gets a fixed fallback text.
     */
    private void handleGooglePayError(int errorCode, String errorMessage) {

        AnalyticsTracker.INSTANCE.logClickEventWithParam("pay_google_btn_payments_screen", "action", "unsuccessful");
        if (errorCode == 16) {
            // Google Pay was canceled
            executeGooglePayRecharge(null, "493", (errorMessage == null)
                                                                        ? "Google payment canceled"
                                                                        : errorMessage);
        } else {
            executeGooglePayRecharge(null, String.valueOf(errorCode), (errorMessage == null)
                                                                        ? "Unexpected non API"
                                                                        : errorMessage);
        }
        Objects.toString(errorMessage);

    }

    /**
     * Card methods and monthly bill need a phone of at least 10 characters and either a preset or
     * a custom amount within range: with range 5-100, a custom "50" enables the button and "500"
     * disables it. For these methods the Google Pay overlay is hidden.
     */
    private void refreshRechargeState() {
        if (getSelectedMethod() == RechargeMethod.MONTHLY_BILL || getSelectedMethod() == RechargeMethod.CARD ||
                getSelectedMethod() == RechargeMethod.NEW_CARD) {
            rechargeButton.setEnabled(phoneInputEditText.getInputText()
                    .length() >= 10
                    && (!areRechargeOptionsCleared
                    || (otherRechargeAmountEditText.getInputText().length() > 0 && isAmountWithinConstraints(otherRechargeAmountEditText.getInputText()))
            ));
            googlePayOverlayView.setVisibility(
                    View.GONE
            );
            return;
        }

        // Every other method gets the voucher rule: a phone of at least 10 characters and at least
        // 12 unmasked voucher characters. Under Google Pay this only affects the hidden recharge
        // button.
        rechargeButton.setEnabled(phoneInputEditText.getInputText()
                .length() >= 10
                && voucherMovingHintInputNumber.getUnmaskedText()
                .length() >= 12);

        // Google Pay uses the card rule for phone and amount, but shows an overlay over its button
        // instead of disabling it.
        if (getSelectedMethod() == RechargeMethod.GOOGLE_PAY) {
            if (phoneInputEditText.getInputText()
                    .length() < 10
                    || (areRechargeOptionsCleared && !(otherRechargeAmountEditText.getInputText().length() > 0
                        && isAmountWithinConstraints(otherRechargeAmountEditText.getInputText())))) {
                googlePayOverlayView.setVisibility(View.VISIBLE);
            } else {
                googlePayOverlayView.setVisibility(View.GONE);
            }
        }




    }

    /**
     * Reads paymentMethodData.tokenizationData.token and paymentMethodData.description from the
     * payment JSON and sends them with code 200. A JSON error logs an unsuccessful analytics event
     * and makes no backend call.
     */
    private void handleGooglePaySuccess(PaymentData data) {
        try {
            AnalyticsTracker.INSTANCE.logClickEventWithParam(
                    "pay_google_btn_payments_screen",
                    "action",
                    "successful"
            );
            final String json = data.toJson();
            JSONObject paymentJSON = new JSONObject(json);
            final JSONObject paymentMethodData = paymentJSON.getJSONObject("paymentMethodData");
            final JSONObject tokenizationData = paymentMethodData.getJSONObject("tokenizationData");
            int errorCode = 200;
            executeGooglePayRecharge(
                    tokenizationData.getString("token"),
                    String.valueOf(errorCode),
                    paymentMethodData.getString("description")
            );
        } catch (JSONException e) {
            AnalyticsTracker.INSTANCE.logClickEventWithParam(
                    "pay_google_btn_payments_screen",
                    "action",
                    "unsuccessful"
            );
            e.toString();
        }
    }

    private void showDataLayout() {
        dataLayout.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
    }

    @Override
    public void onVoucherTextChanged() {
        refreshRechargeState();
    }

    /**
     * A new adapter is built on each call and attached only when the payment buttons list is
     * bound.
     */
    private void setupPaymentMethodAdapter() {
        rechargeMethodsAdapter = new RechargeAdapter(rechargeItems, this::onRechargeMethodSelected);
        if (rvPaymentButtons != null) {
            rvPaymentButtons.setAdapter(rechargeMethodsAdapter);
        }
    }

    private void hideInputClearIcons() {
        voucherMovingHintInputNumber.setInputClearIconVisible(false);
        phoneInputEditText.setInputClearIconVisible(false);
        otherRechargeAmountEditText.setInputClearIconVisible(false);
    }

    /**
     * Sets viewsBound and shouldReloadData, which onResume needs before it reloads. The options
     * are stored in layout order, which the default selection (index 1) and positionSelectionView
     * (index 0) rely on.
     */
    private void bindViews(View rootView) {

        viewsBound = true;
        dataLayout = rootView.findViewById(R.id.recharge_layout);
        noDataView = rootView.findViewById(R.id.no_data_view);
        voucherMovingHintInputNumber = rootView.findViewById(R.id.voucher_input);
        phoneInputEditText = rootView.findViewById(R.id.phone_input);
        rechargeButton = rootView.findViewById(R.id.recharge_button);
        scrollView = rootView.findViewById(R.id.scrollView);
        payVoucherLayout = rootView.findViewById(R.id.pay_voucher_form);
        payFromBillLayout = rootView.findViewById(R.id.pay_from_bill_form);
        otherRechargeAmountEditText = rootView.findViewById(R.id.other_amount_input);
        otherRechargeAmountLabel = rootView.findViewById(R.id.other_amount_label);
        selectionView = rootView.findViewById(R.id.selection_view);
        rechargeOptionList = new ArrayList<>();
        rechargeOptionList.add((CustomFontTextView) rootView.findViewById(R.id.recharge_option1));
        rechargeOptionList.add((CustomFontTextView) rootView.findViewById(R.id.recharge_option2));
        rechargeOptionList.add((CustomFontTextView) rootView.findViewById(R.id.recharge_option3));
        rechargeOptionList.add((CustomFontTextView) rootView.findViewById(R.id.recharge_option4));
        detailsRecyclerView = rootView.findViewById(R.id.details_recycler_view);
        rvPaymentButtons = rootView.findViewById(R.id.rv_payment_buttons);
        googlePayButton = rootView.findViewById(R.id.button_pay_google);
        googlePayOverlayView = rootView.findViewById(R.id.view_button_overlay);
        shouldReloadData = true;
        hideInputClearIcons();
        // Over-scroll is turned off for the options scroller on Android 14 (API 34) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            HorizontalScrollView svRechargeOptions = rootView.findViewById(R.id.sv_recharge_options);
            svRechargeOptions.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    /**
     * The max bound's length caps the custom field, so "5-100" allows at most 3 digits. A null
     * value keeps the previous constraints.
     */
    private void applyOtherAmountConstraints(ConfigItem range) {
        if (range.getValue() != null) {
            post2PreOtherRechargeValueConstraints = range.getValue().split("-");
        }

        if (post2PreOtherRechargeValueConstraints != null && post2PreOtherRechargeValueConstraints.length > 1) {
            String maxAmountString = post2PreOtherRechargeValueConstraints[1];
            if (maxAmountString != null && !maxAmountString.isEmpty()) {
                int maxAmountLength = post2PreOtherRechargeValueConstraints[1].length();
                otherRechargeAmountEditText.addInputFilters(new InputFilter[]{new InputFilter.LengthFilter(maxAmountLength)});
            }
        }
    }

    /**
     * Appends the fixed methods after what is already in the list; applyStoredCardsList clears the
     * list before adding cards, so each load starts fresh. The default is then checked and a new
     * adapter is built.
     */
    private void refreshRechargeItems() {
        rechargeItems.addAll(buildRechargeItems());
        selectDefaultRechargeMethod();
        setupPaymentMethodAdapter();
    }

    /**
     * Fallback for selectRechargeMethod. It builds the fixed methods only when the list is null
     * and creates the adapter if none exists yet, as when onPrepareData selects VOUCHER before
     * stored cards arrive.
     */
    private void ensureRechargeItems() {
        if (rechargeItems == null) {
            rechargeItems = new ArrayList<>(buildRechargeItems());
            selectDefaultRechargeMethod();
        }
        if (rechargeMethodsAdapter == null) {
            setupPaymentMethodAdapter();
        }
    }

    /**
     * Fills the four slots from the config in order: with two values, slots 0 and 1 get titles and
     * tags while 2 and 3 become invisible but keep their space. Values beyond four are ignored.
     * Each tag holds the value string that amount reads parse as an integer.
     */
    private void bindRechargeOptions(List<ConfigItem> rechargeValues) {
        int numOfOptions = rechargeValues.size();
        for (int i = 0; i < 4; i++) {
            if (numOfOptions < 4 && i > numOfOptions - 1) {
                rechargeOptionList.get(i)
                        .setVisibility(View.INVISIBLE);
            } else {
                rechargeOptionList.get(i)
                        .setVisibility(View.VISIBLE);
                LoadingOverlay.setText(rechargeOptionList.get(i), rechargeValues.get(i).getTitle());
                rechargeOptionList.get(i)
                        .setTag(rechargeValues.get(i)
                                .getValue());
                rechargeOptionList.get(i)
                        .setOnClickListener(onRechargeOptionClickListener);
            }
        }

        ensureRechargeOptionSelected();
    }

    private void positionSelectionView() {
        RelativeLayout.LayoutParams selectionLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // selectionLayoutParams should have the dimensions of an option, width and height
        if (rechargeOptionList == null || rechargeOptionList.isEmpty()) {
            return;
        }

        // If the first option has not been measured, the bar is sized on the next global layout
        // pass, and the listener removes itself so it runs once.
        if (rechargeOptionList.get(0).getWidth() == 0 || rechargeOptionList.get(0).getHeight() == 0) {
            rechargeOptionList.get(0).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rechargeOptionList.get(0).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    applyOptionLayout(selectionLayoutParams);
                }
            });
        } else {
            applyOptionLayout(selectionLayoutParams);
        }
    }

    /**
     * Skipped unless Play services report result 0, which means success. Initialization errors are
     * logged and leave the button uninitialized; the layouts still set its visibility.
     */
    private void initGooglePayButton() {
        final int gmsResult = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext());

        if (gmsResult != 0) {
            Log.w("GooglePayButtonInit", "Google Play Services not available: " + gmsResult);
            return;
        }

        try {
            ButtonOptions options = ButtonOptions.newBuilder()
                    .setButtonType(8)
                    .setCornerRadius(4)
                    .setAllowedPaymentMethods(GooglePayHelper.INSTANCE.getMerchantId()
                            .toString())
                    .build();

            googlePayButton.initialize(options);

        } catch (Exception e) {
            Log.e("GooglePayButtonInit", "Failed to initialize Pay button", e);
        }
    }

    /**
     * Builds a cfgId-to-value map and passes payment networks, card auth methods, country,
     * currency, gateway, gateway merchant id and merchant name to PaymentConfig. If any of the
     * five string values is missing, IllegalStateException is thrown before PaymentConfig is
     * touched.
     */
    private void applyGoogleWalletConfig(List<ConfigItem> items) {
        Map<String, String> valuesMap = items.stream()
                .collect(Collectors.toMap(ConfigItem::getCfgId, ConfigItem::getValue));

        List<String> allowedCardAuthMethods = parseCardAuthMethods(valuesMap.get("allowedCardAuthMethods"));
        List<String> paymentNetworks = parseCardAuthMethods(valuesMap.get("paymentNetworks"));
        String currency = asStringOrNull(valuesMap.get("currencyCode"));
        String country = asStringOrNull(valuesMap.get("countryCode"));
        String gateway = asStringOrNull(valuesMap.get("gatewayID"));
        String gatewayMerchantId = asStringOrNull(valuesMap.get("merchantId"));
        String merchantName = asStringOrNull(valuesMap.get("androidMerchantName"));

        if (currency == null || country == null || gateway == null || gatewayMerchantId == null || merchantName == null) {
            throw new IllegalStateException("Missing required config values from backend response");
        }

        PaymentConfig.INSTANCE.configure(
                paymentNetworks,
                allowedCardAuthMethods,
                country,
                currency,
                gateway,
                gatewayMerchantId,
                merchantName
        );
    }

    @Override
    public List<HeaderIcon> getMenuItems() {
        return headerIcons;
    }

    @Override
    public String getTitle() {
        return getString(R.string.billing_top_up_title);
    }

    /**
     * Shows the form and selects VOUCHER if a voucherRecharge feature is present. It then requests
     * config with configOnly true for every other feature name, and last the wallet config, which
     * leads to the availability check and the stored-cards load.
     */
    @Override
    public void onPrepareData() {
        showDataLayout();

        for (FeatureEligibility feature : eligibilityStatuses) {
            if (feature.getName()
                    .equals("voucherRecharge")) {
                selectRechargeMethod(RechargeMethod.VOUCHER, true);
                break;
            }
        }
        for (FeatureEligibility feature : eligibilityStatuses) {
            if (!feature.getName()
                    .equals("voucherRecharge")) {
                requestServiceConfiguration(feature.getName(), true);
            }
        }
        requestServiceConfiguration("executeWalletRechargePayment", true);
    }

    /**
     * Updates the header only when the host is MainActivity, its current fragment is
     * BillingTabsFragment, and the recharge tab is selected.
     */
    public void openRechargeIfVisible() {
        if (getActivity() != null && getActivity() instanceof MainActivity && ((MainActivity) getActivity()).getCurrentFragment() instanceof BillingTabsFragment && isTabSelected(
                TabPage.RECHARGE)) {
            updateActivityHeader();
        }

    }

    /**
     * confirmRecharge opens this dialog only for VOUCHER and MONTHLY_BILL. A CARD selection
     * restarts the card flow here, and other methods do nothing.
     */
    @Override
    public void onConfirm() {
        if (getSelectedMethod() == RechargeMethod.VOUCHER) {
            startVoucherRecharge();
        } else if (getSelectedMethod() == RechargeMethod.MONTHLY_BILL) {
            startMonthlyBillRecharge();
        } else if (getSelectedMethod() == RechargeMethod.CARD) {
            startCardRecharge();
        }
    }

    public void setScreenTitle(String title) {
        this.authToken = title;
    }

    public void setPhoneFromContact(String phone) {
        String normalizeNumber = FormatUtils.normalizePhoneNumber(phone);

        // A number that cannot be normalized shows a contact-not-found dialog and leaves the field
        // unchanged.
        if (normalizeNumber == null) {
            navigationHandler.showMessageWithTitle(getContext(), getContext().getString(R.string.something_went_wrong_message), getContext().getString(R.string.biling_contact_not_found), getContext().getString(R.string.popup_okay), MessageType.FAIL, false);
        } else {
            phoneInputEditText.setInputText(normalizeNumber);
        }

    }

    /**
     * Checks only the first item with the method and unchecks all others, so exactly one item is
     * checked when the method exists and none otherwise. With none checked, getSelectedMethod
     * falls back to the first item.
     */
    @SuppressLint("NotifyDataSetChanged")
    void selectRechargeMethod(RechargeMethod methodToSelect, boolean shouldNotifyAdapter) {
        ensureRechargeItems();
        boolean methodFound = false;
        for (RechargeItem item : rechargeItems) {
            if (!methodFound && item.getRechargeMethod() == methodToSelect) {
                methodFound = true;
                item.setChecked(true);
            } else {
                item.setChecked(false);
            }
        }

        if (shouldNotifyAdapter) {
            rechargeMethodsAdapter.notifyDataSetChanged();
        }
    }

    public void reloadData() {

        // Ignored while detached from a context.
        if (getContext() == null)
            return;

        onPrepareData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge, container, false);
        // Without content the layout is returned unbound, so no view fields, listeners or view
        // model are set up. Otherwise views are bound before the eligibility layout and the
        // listeners use them.
        if (!shouldLoadContent()) {
            return view;
        }
        viewModel = new ViewModelProvider(this).get(GooglePayViewModel.class);
        bindViews(view);
        updateLayoutForEligibility();
        bindListeners();
        phoneInputEditText.setLeadingText(PRE_POPULATED_NUMBER_STRING);
        return view;
    }

    @Override
    public void onDestroy() {

        // Cancels each stored backend call handle, then clears the stored card and resets
        // retryCount, which ServiceConfigTask increments for every config request.
        if (rechargeRequestAsyncTask != null) {
            rechargeRequestAsyncTask.cancel(true);
        }
        if (serviceConfigurationAsyncTask != null) {
            serviceConfigurationAsyncTask.cancel(true);
        }
        if (post2PreAsyncTask != null) {
            post2PreAsyncTask.cancel(true);
        }
        if (getStoredCardsAsyncTask != null) {
            getStoredCardsAsyncTask.cancel(true);
        }
        if (createRechargePaymentAsyncTask != null) {
            createRechargePaymentAsyncTask.cancel(true);
        }
        if (executeRechargePaymentAsyncTask != null) {
            executeRechargePaymentAsyncTask.cancel(true);
        }
        if (executeWalletRechargePaymentAsyncTask != null) {
            executeWalletRechargePaymentAsyncTask.cancel(true);
        }

        chosenStoredCard = null;
        retryCount = 0;
        super.onDestroy();
    }

    @Override
    public void onPause() {
            super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();

        boolean isTabSelected = super.isTabSelected(TabPage.RECHARGE);

        // Reloads only when isActivityReady is false, eligibility exists, and the fragment is
        // attached, visible and on the recharge tab. Reloading must also be allowed (not right
        // after the contact picker), and views must be bound.
        if (!isActivityReady() && eligibilityStatuses != null && !isDetached() && !isRemoving() && isVisible() &&
                isTabSelected && shouldReloadData && viewsBound) {
            onPrepareData();
        }

    }

    private final View.OnClickListener onRechargeButtonClickListener = this::onRechargeButtonClick;

    private final TextWatcher onPhoneTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Each phone edit re-evaluates the button state for the current method.
            refreshRechargeState();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private final TextWatcher onOtherRechargeValueTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // count is the number of inserted characters, so 0 means a deletion. Clearing the field in
            // custom mode disables paying; typing leaves the presets and enters custom mode.
            if (count == 0) {
                // Deletions while not in custom mode change nothing.
                if (areRechargeOptionsCleared && charSequence.length() == 0) {
                    rechargeButton.setEnabled(false);
                    googlePayOverlayView.setVisibility(View.VISIBLE);
                } else if (areRechargeOptionsCleared) {
                    refreshRechargeState();
                }
                return;
            }
            // Any insertion, even into a non-empty field, clears the preset backgrounds and
            // switches amount reads to this field.
            deselectAllRechargeOptions();
            areRechargeOptionsCleared = true;
            refreshRechargeState();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private final View.OnClickListener onChooseContactImageButtonClickListener = this::onChooseContactClick;

    /**
     * Empties and unfocuses the custom field, then either just highlights the tapped option
     * (leaving custom mode) or animates the bar from the previous option. The tapped view becomes
     * the selection only after the old position has been read.
     */
    private final View.OnClickListener onRechargeOptionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoadingOverlay.hide(getContext(), scrollView);
            otherRechargeAmountEditText.setInputText("");
            otherRechargeAmountEditText.clearFocus();

            if (rechargeOptionSelected != null) {
                // Only the previous option's selected state is set here: true when the same option
                // is tapped again.
                rechargeOptionSelected.setSelected(rechargeOptionSelected == v);
            }

            if (areRechargeOptionsCleared) {
                rechargeOptionSelected = (CustomFontTextView) v;
                updateRechargeOptionBackground(true, rechargeOptionSelected);
                areRechargeOptionsCleared = false;
            } else {
                // With no previous option the start is the bar's current translationX, since getX
                // minus getLeft equals translationX.
                int oldSelectionX = rechargeOptionSelected == null
                        ? (int) selectionView.getX() - selectionView.getLeft()
                        : (int) rechargeOptionSelected.getX();
                int newSelectionX = (int) v.getX();
                View oldOption = (rechargeOptionSelected == null)
                        ? selectionView
                        : rechargeOptionSelected;
                int oldOptionWidth = oldOption.getWidth();
                int newOptionWidth = v.getWidth();
                animateSelectionView(oldSelectionX, newSelectionX, oldOptionWidth, newOptionWidth);
            }

            rechargeOptionSelected = (CustomFontTextView) v;
            refreshRechargeState();
        }
    };

    @Override
    public String getScreenName() {
        // Falls back to an empty name while detached.
        return getContext() != null
               ? getContext().getString(R.string.ga_payment_recharge_fragment)
               : "";
    }
}
