/*
 * Shows the outcome of a card payment and offers to turn that card into a recurring payment
 * method. The HandleSubscribeResult passed in the arguments drives every text, the visibility of
 * the recurring section, the status icon and the list of links; populateContent applies it once
 * the views are bound. The confirm button either sends a subscribe request with the card's token
 * or goes straight to the billing history tab, and a sent request also ends there whatever its
 * outcome. When the activity is created, the cached payment-history, bill-due and invoice data is
 * cleared and the host is asked to refresh.
 */
package app.dashboard;

import errors.ApiError;
import errors.ServerError;

import app.adapters.PaymentListAdapter;

import app.ui.LoadingOverlay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.BaseActivity;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.fragments.BaseFragment;
import bg.telenor.mytelenor.fragments.BillingTabsFragment;
import bg.telenor.mytelenor.views.SwitchResizable;
import bg.telenor.mytelenor.ws.beans.HandleSubscribeResponse.HandleSubscribeResult;
import bg.telenor.mytelenor.ws.beans.payments.PaymentCard;

import app.model2.TabPage;
import app.ws.TelenorApi;
import app.core2.AppUtils;
import app.core2.CacheClearer;
import app.core2.DialogNavigator;
import app.core2.ErrorHandler;

import auth.AuthStatusResponse;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontButton;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import app.mainui.Refreshable;
import tasks.ApiCallback;
import tasks.Task;
import tasks.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

public class RecurringCardFragment extends BaseFragment {

    /**
     * The class-name prefix keeps these keys apart from keys with the same suffix used elsewhere.
     */
    public static final String HANDLE_SUBSCRIBE_RESPONSE_ARGUMENT = RecurringCardFragment.class.getName() + "/" + "HANDLE_SUBSCRIBE_RESPONSE_ARGUMENT";
    public static final String CLIENT_NUMBER_ARGUMENT = RecurringCardFragment.class.getName() + "/" + "CLIENT_NUMBER_ARGUMENT";
    public static final String CLIENT_NAME_ARGUMENT = RecurringCardFragment.class.getName() + "/" + "CLIENT_NAME_ARGUMENT";

    /**
     * Set only by newInstance and not put in the arguments, so an instance the system recreates
     * from saved state returns null from getScreenName.
     */
    private String googleAnalyticsTrackerName;

    private RelativeLayout recurringCardHolder;
    private CustomFontTextView recurringCardTextView;
    private CustomFontTextView titleRecurringExpandable;
    private CustomFontTextView contentRecurringExpandable;
    private SwitchResizable recurringCardSwitch;
    private CustomFontButton confirmButton;
    private CustomFontTextView paymentStatusTextView;
    private SimpleDraweeView successImage;
    private RecyclerView detailsRecyclerView;
    private View bottomSaveSeparator;
    private View bottomRecurringSeparator;

    /**
     * Read from the arguments in onCreate. The populate and confirm steps dereference it, so the
     * fragment must be created through newInstance or otherwise given that argument.
     */
    private HandleSubscribeResult handleSubscribe;
    private DialogNavigator dialogManager;

    private BackgroundTask<?> manageCardAsyncTask;

    protected TelenorApi backendFacade;

    protected ErrorHandler errorManager;

    protected CacheClearer cacheManager;
    /**
     * The host activity, cast in onAttach; refresh is called on it after the caches are cleared.
     */
    private Refreshable invoicesRefreshCallback;

    private View.OnClickListener moreInfoRecurringCardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The visibility of the expandable text is the open or closed state, and the arrow
            // icon is switched to match it.
            if (contentRecurringExpandable.getVisibility() == View.GONE) {
                titleRecurringExpandable.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0);
                contentRecurringExpandable.setVisibility(View.VISIBLE);
                // Asks the separator's parent to focus the separator below the opened text, which
                // a scrolling parent can use to bring it into view.
                bottomRecurringSeparator.getParent().requestChildFocus(bottomRecurringSeparator, bottomRecurringSeparator);
            } else {
                titleRecurringExpandable.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
                contentRecurringExpandable.setVisibility(View.GONE);
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener recurringSwitchCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Both branches click the title, so every change of the switch, on or off, toggles the
            // details open or closed.
            if (isChecked) {
                titleRecurringExpandable.performClick();
            } else {
                titleRecurringExpandable.performClick();
            }
        }
    };

    private View.OnClickListener confirmButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            List<String> types = new ArrayList<>();
            // Only a checked switch adds the subscribe type; an unchecked switch leaves the list
            // empty.
            if (recurringCardSwitch.isChecked()) {
                types.add("subscribe");
            }

            String identifier = resolveSubscribeIdentifier();
            // A request is sent only when there is both a token and a type. For example, with the
            // switch on but neither token set, the identifier is "" and the user goes straight to
            // history without a request.
            if (!identifier.isEmpty() && !types.isEmpty()) {
                sendSubscribeRequest(identifier, types);
            } else {
                navigateToHistory();
            }
        }
    };

    // Prefers the token for saving, falls back to the card token.
    private String resolveSubscribeIdentifier() {
        // TextUtils.isEmpty treats null and "" alike, so a null token is skipped just like an
        // empty one, and "" is returned when neither token is usable.
        if (!TextUtils.isEmpty(handleSubscribe.getCardTokenForSave())) {
            return handleSubscribe.getCardTokenForSave();
        }

        if (!TextUtils.isEmpty(handleSubscribe.getCardToken())) {
            return handleSubscribe.getCardToken();
        }

        return "";
    }

    private void refreshAfterSubscription() {
        // All three caches are cleared first, and the host is then refreshed.
        cacheManager.clearPaymentHistoryCache();
        cacheManager.clearBillDueCache();
        cacheManager.clearInvoicesCache();

        invoicesRefreshCallback.refresh();
    }

    private void bindViews(View viewInflated) {
        recurringCardHolder = viewInflated.findViewById(R.id.fragment_recurring_card_container);
        recurringCardTextView = viewInflated.findViewById(R.id.fragment_recurring_card_text);
        titleRecurringExpandable = viewInflated.findViewById(R.id.fragment_recurring_card_title_expandable);
        contentRecurringExpandable = viewInflated.findViewById(R.id.fragment_recurring_card_content_expandable);
        recurringCardSwitch = viewInflated.findViewById(R.id.fragment_recurring_card_switch);
        confirmButton = viewInflated.findViewById(R.id.fragment_recurring_card_confirm_button);
        bottomSaveSeparator = viewInflated.findViewById(R.id.fragment_recurring_card_save_separator);
        bottomRecurringSeparator = viewInflated.findViewById(R.id.fragment_recurring_card_separator);
        paymentStatusTextView = viewInflated.findViewById(R.id.fragment_recurring_card_payment_success_status);
        successImage = viewInflated.findViewById(R.id.fragment_recurring_card_payment_success_image);
        detailsRecyclerView = viewInflated.findViewById(R.id.fragment_recurring_card_details_recycler);
        // populateContent runs here because it writes to every view found above.
        populateContent();
    }

    private void sendSubscribeRequest(final String identifier, final List<String> types) {
        new Task() {
            @Override
            public void run() {
                // Task.run is called directly, so the request starts at once; the handle is kept
                // so onDestroy can cancel it.
                manageCardAsyncTask = backendFacade.manageCard(identifier, types, new ApiCallback<AuthStatusResponse>(this, getContext(), dialogManager, errorManager) {
                    @Override
                    public void onSuccess(AuthStatusResponse response) {
                        // Success and both kinds of failure all end on the history tab, after the
                        // base handler has run.
                        super.onSuccess(response);
                        navigateToHistory();
                    }

                    @Override
                    public void onApiError(ApiError error) {
                        super.onApiError(error);
                        navigateToHistory();
                    }

                    @Override
                    public void onServerError(ServerError error) {
                        super.onServerError(error);
                        navigateToHistory();
                    }
                }
                );
            }
        }.run();
    }

    public static RecurringCardFragment newInstance(HandleSubscribeResult handleSubscribe, String clientNumber, String clientName, String googleAnalyticsTrackerName) {
        RecurringCardFragment f = new RecurringCardFragment();
        f.googleAnalyticsTrackerName = googleAnalyticsTrackerName;

        // handleSubscribe is stored in the arguments as a Serializable, while the tracker name is
        // set only as a field.
        Bundle bundle = new Bundle();
        bundle.putSerializable(RecurringCardFragment.HANDLE_SUBSCRIBE_RESPONSE_ARGUMENT, handleSubscribe);
        bundle.putString(RecurringCardFragment.CLIENT_NUMBER_ARGUMENT, clientNumber);
        bundle.putString(RecurringCardFragment.CLIENT_NAME_ARGUMENT, clientName);
        f.setArguments(bundle);
        return f;
    }

    private void populateContent() {
        // An empty text hides its view rather than leaving it blank, while an empty button label
        // keeps the layout's own text.
        if (!TextUtils.isEmpty(handleSubscribe.getSubscribeTitle())) {
            recurringCardTextView.setText(handleSubscribe.getSubscribeTitle());
        } else {
            recurringCardTextView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(handleSubscribe.getSubscribeDetailsTitle())) {
            titleRecurringExpandable.setText(handleSubscribe.getSubscribeDetailsTitle());
        } else {
            titleRecurringExpandable.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(handleSubscribe.getSubscribeDetailsText())) {
            contentRecurringExpandable.setText(handleSubscribe.getSubscribeDetailsText());
        } else {
            contentRecurringExpandable.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(handleSubscribe.getConfirmBtnLabel())) {
            confirmButton.setText(handleSubscribe.getConfirmBtnLabel());
        }

        LoadingOverlay.setText(paymentStatusTextView, handleSubscribe.getPaymentStatusText());
        // When the card cannot be subscribed, the recurring block and both separators are hidden,
        // so the switch cannot be seen.
        if (!handleSubscribe.getCanSubscribeForBillPayment()) {
            recurringCardHolder.setVisibility(View.GONE);
            bottomRecurringSeparator.setVisibility(View.GONE);
            bottomSaveSeparator.setVisibility(View.GONE);
        }
        loadSuccessImage();

        bindListeners();
        setupDetailsList(handleSubscribe.getLinks());
    }

    private void setupDetailsList(List<PaymentCard> links) {
        // Null or empty links leave the RecyclerView without an adapter.
        if (links != null && !links.isEmpty()) {
            PaymentListAdapter adapter = new PaymentListAdapter(links);

            detailsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            detailsRecyclerView.setAdapter(adapter);
            // With nested scrolling off, the list moves with the outer layout instead of scrolling
            // on its own.
            detailsRecyclerView.setNestedScrollingEnabled(false);
        }
    }

    private void bindListeners() {
        titleRecurringExpandable.setOnClickListener(moreInfoRecurringCardClickListener);
        confirmButton.setOnClickListener(confirmButtonClickListener);

        recurringCardSwitch.setOnCheckedChangeListener(recurringSwitchCheckListener);
    }

    private void loadSuccessImage() {
        AppUtils.loadImage(getActivity(), handleSubscribe.getPaymentStatusIcon(), successImage);
    }

    private void navigateToHistory() {
        BillingTabsFragment fragment = BillingTabsFragment.newInstance();
        isLoading = true;
        // The new billing screen is told to open on the history tab; it then replaces this
        // fragment, which requires the host to be a MainActivity.
        fragment.setTabToSwitch(TabPage.HISTORY);
        ((MainActivity) requireActivity()).replaceFragment(fragment);
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.v2_recurring_payment_card_title);
    }

    @Override
    public boolean isRootScreen() {
        return true;
    }

    @Override
    public void onPrepareData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs each time the activity is created for this fragment, so the caches are cleared and
        // the host refreshed even if the user never confirms.
        refreshAfterSubscription();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity to supply the dialog manager and must also be a
        // Refreshable; if the second cast fails, it is rethrown with a message naming the host
        // class.
        this.dialogManager = ((BaseActivity) context).getDialogManager();
        try {
            invoicesRefreshCallback = (Refreshable) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement " + Refreshable.class.getName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection happens here, before the arguments are read and before any view is built.
        BaseApplication.getInstance().getBaseComponent().inject(this);

        if (getArguments() != null) {
            handleSubscribe = (HandleSubscribeResult) getArguments().getSerializable(RecurringCardFragment.HANDLE_SUBSCRIBE_RESPONSE_ARGUMENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View viewInflated = inflater.inflate(R.layout.fragment_recurring_card, container, false);

        bindViews(viewInflated);

        return viewInflated;
    }

    @Override
    public void onDestroy() {
        // The pending subscribe request is cancelled before pageListener is released and the base
        // teardown runs.
        if (manageCardAsyncTask != null) {
            manageCardAsyncTask.cancel(true);
        }

        this.pageListener.release();
        super.onDestroy();
    }

    @Override
    public String getScreenName() {
        return googleAnalyticsTrackerName;
    }

}
