/*
 * Loads the customer's invoice data through the injected API and shows one account at a time: the
 * selected invoice's amounts, status, tags, links, numbers and info, plus an optional history
 * chart. A load ends either in the no-data view or in the account list. With more than one
 * account, a looping card pager picks the account, and each page selection resets the invoice
 * choice and calls populateInvoiceSection. That method computes the column width, picks an invoice
 * and binds every view from the shared fields selectedInvoice, selectedInvoiceStatusBox and
 * selectedClientNumber. Tapping a chart column slides a highlight bar and rebinds when the slide
 * ends, while renaming a client number runs a second request whose success updates names, rebuilds
 * the pager in place and clears the invoices cache.
 */
package bg.telenor.mytelenor.fragments;

import app.adapters.CardPagerAdapter;
import app.adapters.InvoiceAdapter;
import app.adapters.InvoiceTagAdapter;
import app.analytics.AnalyticsTracker;
import animations.ExpandAnimator;
import auth.AuthStatusResponse;
import app.core2.AppUtils;
import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.core2.PageNavigator;
import app.core2.SharedPreferencesManager;
import app.invoices.AccountInfo;
import app.invoices.AccountSummary;
import app.invoices.ActionButton;
import app.invoices.InfoItem;
import app.invoices.Invoice;
import app.invoices.InvoiceLink;
import app.invoices.InvoiceStatusBox;
import app.invoices.InvoicesResponse;
import app.invoices.Msisdn;
import app.invoices.StatusText;
import logging.Logger2;
import app.model2.TabPage;
import tasks.BackgroundTask;
import app.ui.models.HeaderIcon;
import app.ui.LoadingOverlay;
import app.ws.TelenorApi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.views.CustomViewPager;
import bg.telenor.mytelenor.views.NoDataView;
import bg.telenor.mytelenor.views.RenameCustomerNumberDialog;
import bg.telenor.mytelenor.ws.beans.TypedParams;
import bg.telenor.mytelenor.ws.beans.NameValuePair2;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;
import bg.telenor.mytelenor.ws.beans.daldaVex.TabTitle;
import bg.telenor.mytelenor.ws.beans.daldaVex.DaldaVexAction;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Shows the invoices of the customer's accounts, optionally with an invoice history chart.
 */
public class InvoiceDetailsFragment extends BaseFragment implements CardPagerAdapter.OnItemClickListener, RenameCustomerNumberDialog.ConfirmClickListener, InvoiceTagAdapter.InvoiceTagListener {

    /**
     * Supplies the primary customer number that trackEvent compares with the selected client
     * number.
     */
    @Inject
    protected CustomerManager invoiceCustomerManager;
    /**
     * Issues both requests made here: the invoices load and the client-number rename.
     */
    @Inject
    protected TelenorApi invoiceRepository;
    @Inject
    protected ErrorHandler errorHandler;
    @Inject
    protected SharedPreferencesManager preferences;
    /**
     * Its invoices cache is cleared after a successful rename, since the renamed client number is
     * part of the loaded account data.
     */
    @Inject
    protected CacheClearer cacheClearer;
    /**
     * Pull-to-refresh triggers reloadInvoices, and every callback of the load stops its spinner.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * dataLayout and noDataView are toggled together by showDataLayout and showNoDataMessage, so
     * only one of them is visible at a time.
     */
    private NestedScrollView dataLayout;
    private NoDataView noDataView;

    private CustomFontTextView dueAmountTextView;
    private CustomFontTextView dueAmountSecondaryTextView;
    private CustomFontTextView vatTextView;
    private CustomFontTextView paidUnpaidText;
    private Button payButton;
    private CustomFontTextView msisdnNumberTextView;
    private View msisdnNumberSeparatorView;
    private LinearLayout msisdnNumbersContainer;

    /**
     * Used only when the response holds more than one account; its page-change listener treats the
     * positions as three copies of the account list.
     */
    private CustomViewPager businessAccountsViewPager;

    private CustomFontTextView chooseAccountNumberTextView;
    private CustomFontTextView clientNumberTextView;
    private CustomFontTextView clientNumberLabelTextView;

    /**
     * Stays hidden until bindSelectedInvoice has bound an invoice.
     */
    private ConstraintLayout invoiceDetailsContainer;
    private CardView invoiceDetailsCardView;
    private ImageView expandDetailsImageView;
    private LinearLayout invoiceActionItemsContainer;
    private LinearLayout additionalActionItemsContainer;
    private SimpleDraweeView infoImageView;
    private CustomFontTextView infoTextView;
    private ImageView editClientNumberBtn;
    private RecyclerView horizontalLineRecyclerView;
    private RecyclerView invoiceTagsRecyclerView;
    private RecyclerView invoiceTagsExpandedRecyclerView;
    private LineChart lineChart;
    private LinearLayout lineChartParentLayout;
    private RelativeLayout chartHolder;

    /**
     * Highlight bar that slides between chart columns while a column switch animates; gone
     * otherwise.
     */
    private LinearLayout animationLayout;

    /**
     * Invoices of the shown account, replaced on each page selection or single-account load; every
     * invoice index in this class refers to this list.
     */
    private List<Invoice> invoices;
    private BackgroundTask<?> invoicesAsyncTask;
    private BackgroundTask<?> manageCustNumsAsyncTask;
    /**
     * All accounts from the last successful load; pager positions map into it modulo its size.
     */
    private List<AccountSummary> accountItems;
    /**
     * Client number of the shown account, read by payment, rename, analytics and the client-number
     * bindings, so it must be set before populateInvoiceSection runs.
     */
    private AccountInfo selectedClientNumber;

    private Date selectedInvoiceDate;
    private Invoice selectedInvoice;
    /**
     * -1 means no invoice chosen yet, in which case selectInvoice picks the latest by date; saved
     * in and restored from instance state.
     */
    private int selectedInvoiceIndex = -1;

    /**
     * Status box of selectedInvoice; most binders read amounts, tags and the expanded flag from it
     * rather than from the invoice.
     */
    private InvoiceStatusBox selectedInvoiceStatusBox;

    /**
     * Adapter of the chart's column row, recreated by bindSummaryChart on each history populate;
     * while a switch animates its selected index is -1 so no column is highlighted.
     */
    private InvoiceAdapter summaryChartAdapter;
    /**
     * Screen width in pixels divided by the invoice count; the width of one chart column and the
     * step of the highlight animation.
     */
    private float sectionWidth;

    /**
     * True gives history mode with the chart, false collapses chartHolder; it also serves as the
     * useCache flag of the first load and of pull-to-refresh.
     */
    private boolean isInvoiceHistory;

    private ResponseListener responseListener;
    private String invoiceAnalyticsTrackerName;
    /**
     * Name typed in the rename dialog, held until the rename request is sent.
     */
    private String pendingClientNumberName;

    /**
     * Shows the pay button only when the invoice has an action button, enabled by its active flag.
     * An empty label keeps whatever text the button already had. Without an action button the
     * button is hidden and disabled, so it cannot be tapped.
     */
    private void bindSelectedInvoicePayButton() {
        ActionButton actionButton = selectedInvoice.getActionButton();

        if (actionButton != null) {
            payButton.setEnabled(actionButton.isActive());
            payButton.setVisibility(View.VISIBLE);

            String buttonLabel = actionButton.getLabel();

            if (!TextUtils.isEmpty(buttonLabel)) {
                payButton.setText(buttonLabel);
            }
        } else {
            payButton.setVisibility(View.GONE);
            payButton.setEnabled(false);
        }
    }

    private final View.OnClickListener payButtonClickListener = this::onPayClicked;
    private final View.OnClickListener editClientNumberClickListener = this::onEditClientNumberClicked;
    /**
     * Set on the whole details card, not just the arrow, so tapping anywhere on the card toggles
     * expansion.
     */
    private final View.OnClickListener expandDetailsClickListener = this::onExpandDetailsClicked;

    /**
     * Handles a tap on a chart column. The tapped invoice becomes selected at once and the adapter
     * highlight is cleared. The bar then slides from the old column to the new one, and the views
     * and highlight are rebound only when the slide ends.
     */
    private final listeners.InvoiceClickListener invoiceClickListener = new listeners.InvoiceClickListener() {

        @Override
        public void onInvoiceClicked(Invoice invoice) {
            summaryChartAdapter.notifyDataSetChanged();
            selectedInvoice = invoice;
            selectedInvoiceDate = parseInvoiceDate(selectedInvoice);
            selectedInvoiceStatusBox = selectedInvoice.getInvoiceStatusBox();
            // Captured before selectedInvoiceIndex is overwritten, as the start column of the
            // slide; indexOf returns the first equal element of the list.
            int previousSelection = selectedInvoiceIndex;
            int selection = invoices.indexOf(selectedInvoice);
            // With -1 the adapter highlights no column while the bar moves; animateSectionSwitch
            // sets the destination highlight when it finishes.
            summaryChartAdapter.setSelectedInvoiceIndex(-1);
            summaryChartAdapter.notifyDataSetChanged();
            selectedInvoiceIndex = invoices.indexOf(selectedInvoice);
            animateSectionSwitch(previousSelection, selection);
        }
    };

    /**
     * Uses the error's message when it is non-empty and otherwise the default no-data string; a
     * null error, passed when the response itself is null, also gives the default.
     */
    private void showNoDataMessage(errors.ApiError error) {
        String noDataMsg;

        if (error != null && error.getMessage() != null && !error.getMessage().isEmpty()) {
            noDataMsg = error.getMessage();
        } else {
            noDataMsg = getString(R.string.invoices_no_data_message);
        }

        dataLayout.setVisibility(View.GONE);
        noDataView.setNoDataMessage(noDataMsg);
        noDataView.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the billing tabs on the bills page for the selected client number; does nothing once
     * the fragment has no activity.
     */
    private void openPayment() {
        MainActivity mainActivity = (MainActivity) getActivity();

        if (mainActivity == null) {
            return;
        }

        BillingTabsFragment billingTabsFragment = BillingTabsFragment.newInstance();
        billingTabsFragment.setTabToSwitch(TabPage.BILLS);
        billingTabsFragment.setClientNumber(selectedClientNumber.getNumber());
        mainActivity.openFragment(billingTabsFragment);
    }

    /**
     * Sets the mode, the analytics screen name and the response listener directly on the new
     * instance's fields.
     */
    public static InvoiceDetailsFragment newInstance(boolean isInvoiceHistory, String invoiceAnalyticsTrackerName, ResponseListener responseListener) {
        InvoiceDetailsFragment invoiceDetailsFragment = new InvoiceDetailsFragment();

        invoiceDetailsFragment.isInvoiceHistory = isInvoiceHistory;
        invoiceDetailsFragment.invoiceAnalyticsTrackerName = invoiceAnalyticsTrackerName;
        invoiceDetailsFragment.setResponseListener(responseListener);

        return invoiceDetailsFragment;
    }

    /**
     * Example: a screen 1080 pixels wide with 6 invoices gives 180 pixels per column. Without
     * invoices or an activity the previous width stays, which also keeps the division away from
     * zero.
     */
    private void computeSectionWidth() {
        if (invoices == null || invoices.isEmpty() || getActivity() == null) {
            return;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        sectionWidth = (float) displayMetrics.widthPixels / invoices.size();
    }

    /**
     * Slides animationLayout by animating its left margin from startingIndex to destinationIndex
     * columns over 500 ms; with 180 pixel columns, moving from column 1 to column 4 animates the
     * margin from 180 to 720. The bar is placed at its start before it is shown. The invoice
     * views, tags and adapter highlight are refreshed only at the end of the slide.
     */
    private void animateSectionSwitch(int startingIndex, int destinationIndex) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.width = (int) sectionWidth;
        params.setMargins((int) (sectionWidth * startingIndex), 0, 0, 0);
        animationLayout.setLayoutParams(params);
        animationLayout.setVisibility(View.VISIBLE);

        ValueAnimator valueAnimator = ValueAnimator.ofInt((int) (sectionWidth * startingIndex), (int) (sectionWidth * destinationIndex));
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(this::onAnimationUpdate);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationLayout.setVisibility(View.GONE);
                bindSelectedInvoice();
                bindInvoiceTags();
                summaryChartAdapter.setSelectedInvoiceIndex(destinationIndex);
                summaryChartAdapter.notifyDataSetChanged();
            }
        });
        valueAnimator.start();
    }

    /**
     * Does nothing until an invoice is selected. Every binder reads selectedInvoice,
     * selectedInvoiceStatusBox or selectedClientNumber, so selectInvoice or a chart tap must set
     * them first. The container is revealed last, after all its parts are bound.
     */
    private void bindSelectedInvoice() {
        if (selectedInvoice == null) {
            return;
        }

        bindExpandDetailsVisibility();
        bindEditClientNumberVisibility();
        bindActionItems(true);
        bindMsisdnNumbers();
        bindInfoSection();
        bindActionItems(false);
        bindPaidStatus();
        bindSelectedInvoicePayButton();
        bindInvoiceAmounts();
        bindClientNumberLabel();
        bindClientNumber();

        invoiceDetailsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Applies the status box's expanded flag to the details card. When animate is set this goes
     * through ExpandAnimator; otherwise the card wraps its content at once and the expanded tag
     * list is shown or hidden. The arrow icon points up while expanded.
     */
    private void updateDetailsExpansion(boolean animate) {
        // Unboxed in the branches below, so the status box must carry a value here.
        Boolean expanded = selectedInvoiceStatusBox.getExpanded();

        if (animate) {
            if (expanded) {
                ExpandAnimator.expand(invoiceDetailsCardView, invoiceTagsExpandedRecyclerView);
            } else {
                ExpandAnimator.collapse(invoiceDetailsCardView, invoiceTagsExpandedRecyclerView);
            }
        } else {
            invoiceDetailsCardView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            invoiceTagsExpandedRecyclerView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }

        expandDetailsImageView.setImageDrawable(expanded ? ContextCompat.getDrawable(requireContext(), R.drawable.tag_up_icon) : ContextCompat.getDrawable(requireContext(), R.drawable.tag_details_icon));
    }

    /**
     * Logs the tap, tagged personal or non_personal by trackEvent, before the payment screen
     * opens.
     */
    private void onPayClicked(View view) {
        String eventName = "invoices_pay_btn";
        trackEvent(eventName);
        openPayment();
    }

    /**
     * The dialog reports back through onConfirm with the AccountInfo it was given and the new
     * name.
     */
    private void onEditClientNumberClicked(View view) {
        navigationHandler.showRenameCustomerNumberDialog(getContext(), selectedClientNumber, this);
    }

    /**
     * Performs the same toggle as tapping a tag in either tag list.
     */
    private void onExpandDetailsClicked(View view) {
        onTagSelected();
    }

    /**
     * Finds the account label of the pager child at the given index; the page listener uses it to
     * restyle the cards that lose and gain focus.
     */
    private CustomFontTextView getAccountTextView(int position) {
        return (CustomFontTextView) businessAccountsViewPager.getChildAt(position).findViewById(R.id.accountTextView);
    }

    /**
     * Builds the listener for the account pager. The caller passes the account count as realCount
     * and the total number of positions as count, which the modulo and wrap-around logic below
     * relies on.
     */
    private ViewPager.OnPageChangeListener createPageChangeListener(CardPagerAdapter cardPagerAdapter, int realCount, int count) {
        return new ViewPager.OnPageChangeListener() {

            // to keep track of the currently focused card
            // which is needed for styling whenever the focused
            // card changes. currently focused card should
            // get focused styling while other cards will be styled
            // with unfocused styling
            int currentPosition = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the position to an account with position % realCount, so with 4 accounts
                // position 6 selects account 2. The invoice index is reset so that selectInvoice
                // picks the newest invoice of that account. Any exception is printed and the rest
                // of the update is skipped.
                try {
                    cardPagerAdapter.styleItemView(getAccountTextView(currentPosition), false, null);
                    cardPagerAdapter.styleItemView(getAccountTextView(position), true, null);

                    currentPosition = position;
                    int relativePosition = currentPosition % realCount;
                    AccountSummary currentAccount = accountItems.get(relativePosition);

                    selectedClientNumber = currentAccount.getClientNumber();

                    invoices = currentAccount.getInvoices();
                    selectedInvoiceIndex = -1;
                    populateInvoiceSection();
                } catch (Exception exc) {
                    exc.printStackTrace();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {

                    // When the pager settles near either end, it jumps without animation back into
                    // the middle copy of the accounts. With n = 4 (positions 0..11), a rest at 1
                    // jumps to 4 + 1 = 5, which is the same account, since 1 % 4 == 5 % 4. A rest
                    // at 9 or above jumps to 4 + position % 4, e.g. 10 to 6. Because the page changes, this
                    // setCurrentItem fires onPageSelected again and the invoice section is
                    // rebuilt.
                    if (currentPosition >= count - 3) {
                        businessAccountsViewPager.setCurrentItem(realCount + currentPosition % realCount, false);
                    } else if (currentPosition <= 2) {
                        businessAccountsViewPager.setCurrentItem(realCount + currentPosition, false);
                    }
                }

            }
        };
    }

    /**
     * Computes starting position for the business accounts viewpager.
     *
     * @param realCount          Number of business accounts.
     * @param shouldRefreshState Whether the currently shown page should be kept, e.g. after a rename or a configuration change.
     * @return Returns currently selected business account from state when state refreshing; If not, first selected business account is returned.
     */
    private int resolveStartPage(int realCount, boolean shouldRefreshState) {
        // With more than two accounts, the first selected index is shifted into the middle copy;
        // with 4 accounts and account 1 selected, the pager starts at 5. With one or two accounts
        // the raw index is used.
        if (shouldRefreshState) {
            return businessAccountsViewPager.getCurrentItem();
        } else {
            int selectedIndex = findFirstSelectedAccountIndex(realCount);

            if (realCount > 2) {
                selectedIndex += realCount;
            }

            return selectedIndex;
        }
    }

    /**
     * Parses the date as year-month-day with an English locale. On failure the error is logged and
     * the current time is returned, so such an invoice is newer than any invoice dated in the past
     * when selectInvoice compares dates.
     */
    private Date parseInvoiceDate(Invoice invoice) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date invoiceDate = new Date();
        try {
            invoiceDate = dateFormat.parse(invoice.getInvoiceDate());
        } catch (ParseException exc) {
            Logger2.log("Northwind", exc.getMessage());
        }

        return invoiceDate;
    }

    /**
     * When the status box has no tags, the compact list is not touched; the expanded list is bound
     * either way.
     */
    private void bindInvoiceTags() {
        List<NameValuePair2> invoiceTags = selectedInvoiceStatusBox.getInvoiceTags();

        if (invoiceTags != null) {
            invoiceTagsRecyclerView.setAdapter(new InvoiceTagAdapter(invoiceTags, this, false));
            invoiceTagsRecyclerView.setVisibility(View.VISIBLE);
        }

        bindExpandedInvoiceTags();
    }

    /**
     * Applies the stored expanded state without animation, so a newly selected invoice appears in
     * its own state instead of animating from the previous one.
     */
    private void bindExpandedInvoiceTags() {
        List<NameValuePair2> invoiceTagsExpanded = selectedInvoiceStatusBox.getInvoiceTagsExpanded();

        if (invoiceTagsExpanded != null) {
            invoiceTagsExpandedRecyclerView.setAdapter(new InvoiceTagAdapter(invoiceTagsExpanded, this, true));
            updateDetailsExpansion(false);
        }
    }

    /**
     * Gives a quarter of the screen width to each side, e.g. 270 pixels on a 1080 pixel screen.
     * The focused card gets the middle half, and neighbours show at the edges because
     * clipToPadding is turned off.
     */
    private int computePagePadding() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics.widthPixels / 4;
    }

    /**
     * Reuses selectedInvoiceIndex when it is set, as after a configuration change. Otherwise it
     * starts from the first invoice and moves only to strictly later dates, so among invoices
     * sharing the newest date the earliest in the list wins. The winner's index is then stored.
     * This second case expects a non-empty list.
     */
    private void selectInvoice() {
        if (invoices == null) {
            return;
        }

        if (selectedInvoiceIndex != -1) {
            selectedInvoice = invoices.get(selectedInvoiceIndex);
            selectedInvoiceDate = parseInvoiceDate(selectedInvoice);
            selectedInvoiceStatusBox = selectedInvoice.getInvoiceStatusBox();
        } else {
            selectedInvoice = invoices.get(0);
            selectedInvoiceDate = parseInvoiceDate(selectedInvoice);

            for (Invoice invoice : invoices) {
                Date invoiceDate = parseInvoiceDate(invoice);
                if (invoiceDate.after(selectedInvoiceDate)) {
                    selectedInvoiceDate = invoiceDate;
                    selectedInvoice = invoice;
                }
            }

            selectedInvoiceIndex = invoices.indexOf(selectedInvoice);
            selectedInvoiceStatusBox = selectedInvoice.getInvoiceStatusBox();
        }
    }

    /**
     * Iterates through all available business accounts and checks whether it is selected.
     *
     * @param accountsCount Number of showing business accounts.
     */
    private int findFirstSelectedAccountIndex(int accountsCount) {
        // Returns the index of the first account flagged selected, or 0 when none is.
        int index = 0;
        for (int i = 0; i < accountsCount; i++) {
            if (accountItems.get(i).getSelected()) {
                index = i;
                break;
            }
        }

        return index;
    }

    private void showDataLayout() {
        dataLayout.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
    }

    /**
     * INVISIBLE alone would keep the view's space; setting the height to zero collapses it too.
     */
    private void hideView(View v) {
        v.setVisibility(View.INVISIBLE);

        v.getLayoutParams().height = 0;
    }

    private void bindViews(View v) {

        swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);

        dataLayout = v.findViewById(R.id.dataLayout);
        noDataView = v.findViewById(R.id.noDataView);

        dueAmountTextView = v.findViewById(R.id.dueAmountTextView);
        dueAmountSecondaryTextView = v.findViewById(R.id.dueAmountSecondaryTextView);
        vatTextView = v.findViewById(R.id.vatTextView);

        paidUnpaidText = v.findViewById(R.id.paidUnpaidText);

        clientNumberLabelTextView = v.findViewById(R.id.clientNumberLabelTextView);
        clientNumberTextView = v.findViewById(R.id.clientNumberTextView);
        payButton = v.findViewById(R.id.payButton);

        businessAccountsViewPager = v.findViewById(R.id.businessAccountsViewPager);

        chooseAccountNumberTextView = v.findViewById(R.id.chooseAccountNumberTextView);

        invoiceDetailsContainer = v.findViewById(R.id.invoiceDetailsContainer);
        invoiceDetailsCardView = v.findViewById(R.id.invoiceDetailsCardView);
        expandDetailsImageView = v.findViewById(R.id.expandDetailsImageView);
        invoiceActionItemsContainer = v.findViewById(R.id.invoiceActionsContainer);
        additionalActionItemsContainer = v.findViewById(R.id.additionalActionsContainer);

        msisdnNumberTextView = v.findViewById(R.id.msisdnNumbersTextView);
        msisdnNumberSeparatorView = v.findViewById(R.id.msisdnNumbersSeparatorView);
        msisdnNumbersContainer = v.findViewById(R.id.msisdnNumbersContainer);

        infoImageView = v.findViewById(R.id.infoImageView);
        infoTextView = v.findViewById(R.id.infoTextView);

        editClientNumberBtn = v.findViewById(R.id.editClientNumberBtn);

        horizontalLineRecyclerView = v.findViewById(R.id.horizontalLineRecyclerView);
        // The chart's columns are laid out side by side, while the two tag lists below stack
        // vertically.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        horizontalLineRecyclerView.setLayoutManager(manager);

        invoiceTagsRecyclerView = v.findViewById(R.id.invoiceTagsRecyclerView);
        invoiceTagsExpandedRecyclerView = v.findViewById(R.id.invoiceTagsExpandedRecyclerView);
        invoiceTagsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        invoiceTagsExpandedRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        lineChart = v.findViewById(R.id.lineChart);
        lineChartParentLayout = v.findViewById(R.id.lineChartParentLayout);
        chartHolder = v.findViewById(R.id.chartHolder);

        animationLayout = v.findViewById(R.id.animationLayout);

        View footerView = v.findViewById(R.id.paddingView);
        footerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.primary_background));

        // The highlight bar stays hidden until a column switch starts.
        animationLayout.setVisibility(View.GONE);
    }

    private void scrollToPage(int position, ViewPager.OnPageChangeListener listener) {
        selectAccountPage(position, listener);
    }

    /**
     * Moves the bar to the animated left margin on each frame, using fresh layout params that keep
     * the width of one column.
     */
    private void onAnimationUpdate(ValueAnimator valueAnimator) {
        int animatedValue = (int) valueAnimator.getAnimatedValue();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.width = (int) sectionWidth;
        params.setMargins(animatedValue, 0, 0, 0);
        animationLayout.setLayoutParams(params);
    }

    /**
     * Only download actions are tracked. Every action then navigates through PageNavigator by its
     * type and action.
     */
    private void onActionItemClicked(DaldaVexAction actionItem, View view) {
        if (actionItem.getType().equals("downloadInvoiceDocument")) {
            String eventName = "download_invoice";
            trackEvent(eventName);
        }

        PageNavigator.navigate((MainActivity) getActivity(), new SimpleActionItem(actionItem.getType(), actionItem.getAction()));
    }

    /**
     * Pull-to-refresh sets byUser to true, while isInvoiceHistory serves as the cache flag.
     */
    private void reloadInvoices() {
        fetchInvoices(isInvoiceHistory, true);
    }

    /**
     * Loads invoices for all accounts and routes the outcome. API and server errors stop the
     * spinner and show the no-data view, and the server case uses the service-unavailable text.
     * The returned task is kept so that onDestroy can cancel it.
     */
    private void fetchInvoices(boolean useCache, boolean byUser) {
        // Fetch invoice for all account numbers
        new tasks.Task() {

            @Override
            public void execute() {
                invoicesAsyncTask = invoiceRepository.loadInvoices(useCache, byUser, new tasks.ApiCallback<InvoicesResponse>(this, getContext(), navigationHandler, errorHandler, !byUser) {
                    @Override
                    public void onApiError(errors.ApiError error) {
                        swipeRefreshLayout.setRefreshing(false);
                        showNoDataMessage(error);
                        super.onApiError(error);
                    }

                    @Override
                    public void onServerError(errors.ServerError serverError) {
                        swipeRefreshLayout.setRefreshing(false);
                        showNoDataMessage(errors.ApiError.of(getString(R.string.msg_service_unavailable)));
                        super.onServerError(serverError);
                    }

                    @Override
                    public void onSuccess(InvoicesResponse response) {
                        super.onSuccess(response);
                        swipeRefreshLayout.setRefreshing(false);
                        // Each accessor is checked in turn; a null at any level or an empty
                        // account list falls through to the no-data branches.
                        if (response != null && response.getInvoicesResponse() != null && response.getInvoicesResponse().getAccounts() != null && !response.getInvoicesResponse().getAccounts().isEmpty()) {
                            String pageTitle = response.getInvoicesResponse().getScreenName();
                            List<HeaderIcon> headerIconList = response.getInvoicesResponse().getHeaderIcons();
                            List<TabTitle> tabTitles = response.getInvoicesResponse().getTabTitles();

                            // Lets the host fill its tab titles, page title and header icons from
                            // the same response.
                            if (responseListener != null) {
                                responseListener.onDaldaVexLoaded(tabTitles, pageTitle, headerIconList);
                            }
                            // A fresh load always starts without a chosen invoice, so the newest
                            // one of the first shown account is selected.
                            selectedInvoiceIndex = -1;
                            showDataLayout();

                            accountItems = response.getInvoicesResponse().getAccounts();

                            int accountsCount = accountItems.size();

                            // Several accounts go through the pager, whose page selection
                            // populates the invoices. A single account hides the pager and is
                            // populated here directly.
                            if (accountsCount > 1) {

                                showChosenAccountNumber(response.getInvoicesResponse().getAccountsListTitle());
                                refreshAccountPager(false);
                            } else {
                                chooseAccountNumberTextView.setVisibility(View.GONE);
                                businessAccountsViewPager.setVisibility(View.GONE);

                                invoices = accountItems.get(0).getInvoices();
                                selectedClientNumber = accountItems.get(0).getClientNumber();

                                populateInvoiceSection();
                            }
                        } else if (response != null) {
                            showNoDataMessage(response.getStatusResponse());
                        } else {
                            showNoDataMessage(null);
                        }
                    }
                });
            }
        }.execute();
    }

    /**
     * Tags the event as personal when the customer's own number equals the selected client number,
     * and non_personal otherwise. Without a customer number, a plain screen click is logged with
     * this fragment's screen name.
     */
    private void trackEvent(String eventName) {
        String primaryNumber = invoiceCustomerManager.getCustomer().getCustomerNumber();

        if (!TextUtils.isEmpty(primaryNumber)) {
            String eventType = primaryNumber.equals(selectedClientNumber.getNumber()) ? "personal" : "non_personal";
            AnalyticsTracker.INSTANCE.logClickEventWithParam(eventName, "choice", eventType);
        } else {
            AnalyticsTracker.INSTANCE.logScreenClickEvent(eventName, getScreenName());
        }

    }

    @Override
    public String getTitle() {
        if (getActivity() != null) {
            return getActivity().getString(R.string.title_invoice_details);
        } else {
            return "";
        }
    }

    @Override
    public void onPrepareData() {

    }

    /**
     * A load that is not user-started and bypasses the cache; the next method does the same but
     * allows the cache.
     */
    public void fetchInvoicesNoCache() {
        fetchInvoices(false, false);
    }

    public void fetchInvoicesWithCache() {
        fetchInvoices(true, false);
    }

    @Override
    public void onConfirm(AccountInfo accountInfo, String changedName) {
        // The new name is kept aside and applied to accountInfo only when the request succeeds.
        pendingClientNumberName = changedName;
        // The rename parameters are built from the new name before the request is sent.
        List<TypedParams> nameValuePairs = sendRename(changedName);
        updateClientNumberAccounts(accountInfo, nameValuePairs);
    }

    /**
     * Sends the rename for the account's number. On success the name is written to the dialog's
     * AccountInfo, to selectedClientNumber and to the first account whose number matches ignoring
     * case. The client-number text is then rebound, and the pager, if used, is rebuilt on its
     * current page. Errors leave every name unchanged.
     */
    private void updateClientNumberAccounts(AccountInfo accountInfo, List<TypedParams> nameValuePairs) {
        // Copied into a local so that a later confirm cannot change the name this request applies.
        String changedName = pendingClientNumberName;

        new tasks.Task() {

            @Override
            public void execute() {
                manageCustNumsAsyncTask = invoiceRepository.manageCustNums(accountInfo.getNumber(), nameValuePairs, new tasks.ApiCallback<AuthStatusResponse>(this, InvoiceDetailsFragment.this.getContext(), navigationHandler, errorHandler) {
                    @Override
                    public void onSuccess(AuthStatusResponse responseBean) {
                        super.onSuccess(responseBean);
                        accountInfo.setName(changedName);
                        String accoutnInfoNumber = accountInfo.getNumber();

                        selectedClientNumber.setName(changedName);

                        bindClientNumber();

                        // A null adapter means the single-account layout, where there is no pager
                        // to rebuild.
                        if (businessAccountsViewPager.getAdapter() != null) {
                            int size = accountItems.size();

                            for (int i = 0; i < size; i++) {
                                if (accountItems.get(i).getClientNumber().getNumber().equalsIgnoreCase(accoutnInfoNumber)) {
                                    accountItems.get(i).getClientNumber().setName(changedName);
                                    break;
                                }
                            }

                            refreshAccountPager(true);
                        }

                        cacheClearer.clearInvoicesCache();
                    }
                });
            }
        }.execute();
    }

    /**
     * Toggles the expanded state of the invoice details, unless an expand animation is running.
     */
    @Override
    public void onTagSelected() {
        if (!ExpandAnimator.isAnimating) {
            // The flag lives on the status box, so each invoice keeps its own expanded state when
            // the user switches columns.
            selectedInvoiceStatusBox.setExpanded(!selectedInvoiceStatusBox.getExpanded());
            updateDetailsExpansion(true);
        }
    }

    /**
     * Sets ViewPager's current item.
     */
    @Override
    public void onItemClick(int position) {
        // The scroll is smooth, and onPageSelected then reloads the invoice section for the tapped
        // card.
        businessAccountsViewPager.setCurrentItem(position);
    }

    /**
     * Sets up a line chart that cannot be touched and hides its axes, legend and description. Each
     * side is inset by half a column minus the circle radius, e.g. 180 / 2 - 12 = 78 pixels. The
     * chart is filled through drawInvoiceChart and then redrawn. Both dimensions fall back to 0
     * without a context.
     */
    private void setupInvoiceChart() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int circleRadius = 0;
        if (getContext() != null) {
            circleRadius = getContext().getResources().getDimensionPixelSize(R.dimen.line_chart_circle_size);
        }

        int bottomOffset = 0;
        if (getContext() != null) {
            bottomOffset = getContext().getResources().getDimensionPixelSize(R.dimen.line_chart_bottom_offset);
        }

        int chartPadding = (int) sectionWidth / 2 - circleRadius;
        layoutParams.setMargins(chartPadding, 0, chartPadding, 0);
        lineChartParentLayout.setLayoutParams(layoutParams);

        lineChart.setDrawGridBackground(false);
        lineChart.setNoDataTextColor(ContextCompat.getColor(getContext(), R.color.white));
        Description description = new Description();
        description.setText("");

        lineChart.setDescription(description);

        lineChart.setTouchEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setMinOffset(circleRadius);
        lineChart.setExtraBottomOffset(bottomOffset);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(false);

        YAxis leftAxis = lineChart.getAxisLeft();
        // Starts the value range at zero even though the axis itself is not drawn.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        drawInvoiceChart();

        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);

        lineChart.invalidate();
    }

    /**
     * One point per invoice, with the index as x and the primary due amount as y. With at most one
     * account and an existing data set, the values are swapped in place; otherwise a newly styled
     * data set replaces the chart data. Paid invoices get the paid circle colour, while unpaid
     * ones and those without a paid flag get the unpaid colour.
     */
    private void drawInvoiceChart() {
        if (invoices == null) {
            return;
        }

        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < invoices.size(); i++) {
            float val = (float) invoices.get(i).getInvoiceStatusBox().getDueAmountPrimaryDouble();
            values.add(new Entry(i, val));
        }

        if ((accountItems == null || accountItems.size() == 1) && lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            ((LineDataSet) lineChart.getData().getDataSetByIndex(0)).setValues(values);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            LineDataSet dataSet = new LineDataSet(values, "DataSet 1");
            dataSet.setColor(ContextCompat.getColor(getContext(), R.color.paid));

            List<Integer> circleColors = new ArrayList<>(invoices.size());

            for (int i = 0; i < invoices.size(); i++) {
                if (invoices.get(i).getPaid() != null && invoices.get(i).getPaid()) {
                    circleColors.add(ContextCompat.getColor(getContext(), R.color.paid));
                } else if (invoices.get(i).getPaid() != null && !invoices.get(i).getPaid()) {
                    circleColors.add(ContextCompat.getColor(getContext(), R.color.unpaid));
                } else {
                    circleColors.add(ContextCompat.getColor(getContext(), R.color.unpaid));
                }
            }

            dataSet.setCircleColors(circleColors);
            dataSet.setLineWidth(getResources().getDimension(R.dimen.line_chart_stroke_width));
            dataSet.setCircleRadius(getResources().getDimension(R.dimen.line_chart_circle_radius));
            dataSet.setDrawCircleHole(true);
            dataSet.setValueTextSize(getResources().getDimension(R.dimen.line_chart_text_size));
            dataSet.setDrawValues(false);
            dataSet.setDrawFilled(false);
            dataSet.disableDashedHighlightLine();
            dataSet.setHighLightColor(Color.TRANSPARENT);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);
            LineData data = new LineData(dataSets);
            lineChart.setData(data);
        }
    }

    private void bindListeners() {
        payButton.setOnClickListener(payButtonClickListener);
        invoiceDetailsCardView.setOnClickListener(expandDetailsClickListener);
        editClientNumberBtn.setOnClickListener(editClientNumberClickListener);
        swipeRefreshLayout.setOnRefreshListener(this::reloadInvoices);
    }

    /**
     * Colour and text come from the status item, and empty values keep the badge's previous
     * background or text; without a status item the badge is hidden.
     */
    private void bindPaidStatus() {
        StatusText statusText = selectedInvoice.getInvoiceStatusBox().getInvoiceStatusTextItem();
        if (statusText != null) {
            paidUnpaidText.setVisibility(View.VISIBLE);
            String color = statusText.getColor();
            if (!TextUtils.isEmpty(color)) {
                AppUtils.setBackgroundColor(paidUnpaidText, AppUtils.parseRgbColor(color));
            }

            String label = statusText.getText();
            if (!TextUtils.isEmpty(label)) {
                paidUnpaidText.setText(label);
            }
        } else {
            paidUnpaidText.setVisibility(View.GONE);
        }
    }

    /**
     * A missing editable flag counts as not editable.
     */
    private void bindEditClientNumberVisibility() {
        Boolean accountInfoEditable = selectedClientNumber.getEditable();
        if (accountInfoEditable != null) {
            editClientNumberBtn.setVisibility(accountInfoEditable ? View.VISIBLE : View.GONE);
        } else {
            editClientNumberBtn.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the arrow's space, so the card layout stays the same for
     * expandable and non-expandable invoices.
     */
    private void bindExpandDetailsVisibility() {
        Boolean invoiceStatusBoxExpandable = selectedInvoiceStatusBox.getExpandable();
        if (invoiceStatusBoxExpandable != null) {
            expandDetailsImageView.setVisibility(invoiceStatusBoxExpandable ? View.VISIBLE : View.INVISIBLE);
        } else {
            expandDetailsImageView.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Uses one drawable as both placeholder and failure image and resolves the icon path through
     * AppUtils.buildContentUrl; skipped when detached.
     */
    private void loadImageUri(SimpleDraweeView simpleDraweeView, String imageUri){
        if (getContext() != null) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_mobile_03);
            simpleDraweeView.getHierarchy().setPlaceholderImage(drawable);
            simpleDraweeView.getHierarchy().setFailureImage(drawable);
            simpleDraweeView.setImageURI(AppUtils.buildContentUrl(getContext(), imageUri));
        }
    }

    /**
     * An empty icon or label leaves the matching view as it was, and a missing info item leaves
     * both.
     */
    private void bindInfoSection() {
        InfoItem infoItem = selectedInvoice.getInfoItem();
        if (infoItem != null) {
            String imageUri = infoItem.getIcon();
            if (!TextUtils.isEmpty(imageUri)) {

                loadImageUri(infoImageView, imageUri);
            }

            String infoText = infoItem.getLabel();
            if (!TextUtils.isEmpty(infoText)) {
                infoTextView.setText(infoText);
            }
        }
    }

    /**
     * When shouldLoadContent returns false, the bare layout is returned with no injection, views
     * or listeners. Otherwise the saved invoice index is restored and views and listeners are
     * bound. The first load runs only while the tabs fragment reports it is showing.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_invoices, container, false);
        boolean left = shouldLoadContent();

        if (!left) {
            return v;
        }
        // Injection must come before fetchInvoices, which uses invoiceRepository and errorHandler.
        BaseApplication.getInstance().getBaseComponent().inject(this);

        if (savedInstanceState != null) {
            selectedInvoiceIndex = savedInstanceState.getInt("selectedIndex", -1);
        }
        bindViews(v);
        bindListeners();
        if (InvoiceTabsFragment.isFragmentShowing()) {
            fetchInvoices(isInvoiceHistory, false);

        }
        return v;
    }

    /**
     * Order matters: the column width feeds the chart inset and the adapter columns, and
     * selectInvoice sets the fields the binders read. In plain mode the chart holder is collapsed
     * instead.
     */
    private void populateInvoiceSection() {
        computeSectionWidth();
        selectInvoice();
        bindSelectedInvoice();
        bindInvoiceTags();

        if (isInvoiceHistory) {
            setupInvoiceChart();
            bindSummaryChart();
        } else {
            hideView(chartHolder);
        }

    }

    /**
     * Cancels both requests so their callbacks are not left pending after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        if (invoicesAsyncTask != null) {
            invoicesAsyncTask.cancel(true);
        }

        if (manageCustNumsAsyncTask != null) {
            manageCustNumsAsyncTask.cancel(true);
        }

        super.onDestroy();
    }

    /**
     * Stops the refresh spinner and its animation so they do not keep running while paused.
     */
    @Override
    public void onPause() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
        }

        super.onPause();
    }

    /**
     * The key matches the one read back in onCreateView.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selectedIndex", selectedInvoiceIndex);
    }


    /**
     * Rebuilds the account pager from accountItems. The start page is resolved before the new
     * adapter is set, because keeping state reads the pager's current item. Old listeners are
     * cleared so only the new one reacts.
     */
    private void refreshAccountPager(boolean shouldRefreshState) {

        int count = accountItems.size();

        int startPage = resolveStartPage(count, shouldRefreshState);

        CardPagerAdapter cardPagerAdapter = new CardPagerAdapter(getActivity(), this, accountItems);

        businessAccountsViewPager.clearOnPageChangeListeners();
        businessAccountsViewPager.setAdapter(cardPagerAdapter);

        // Three positions per account; this becomes the listener's count, while the account count
        // becomes its realCount.
        int realCount = count * 3;
        ViewPager.OnPageChangeListener pageChangeListener = createPageChangeListener(cardPagerAdapter, count, realCount);
        businessAccountsViewPager.addOnPageChangeListener(pageChangeListener);

        // With three or more accounts, neighbouring cards show through the side padding and
        // swiping is enabled. With one or two, a single full-width card is shown and swiping is
        // off, so cards change through onItemClick.
        if (count > 2) {
            int padding = computePagePadding();

            businessAccountsViewPager.setOffscreenPageLimit(realCount);
            businessAccountsViewPager.setClipToPadding(false);
            businessAccountsViewPager.setPadding(padding, 0, padding, 0);
            businessAccountsViewPager.setAllowSwipingBetweenPages(true);
        } else {
            businessAccountsViewPager.setOffscreenPageLimit(1);
            businessAccountsViewPager.setClipToPadding(true);
            businessAccountsViewPager.setPadding(0, 0, 0, 0);
            businessAccountsViewPager.setAllowSwipingBetweenPages(false);
        }

        // Posted to the pager's message queue so the page is chosen after the adapter change has
        // been handled.
        businessAccountsViewPager.post(() -> {
            scrollToPage(startPage, pageChangeListener);
        });
    }

    /**
     * onPrepareData has an empty body here, so becoming visible only forwards the hint.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            onPrepareData();
        }
    }

    /**
     * Apply config changes (landscape / portrait)
     *
     * @param newConfig The new device configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Nothing is rebuilt before an invoice has been shown. Otherwise the column width is
        // recomputed for the new screen width, either through the pager, which keeps its page and
        // reruns onPageSelected, or directly for a single account.
        super.onConfigurationChanged(newConfig);

        if (selectedInvoice == null) {
            return;
        }

        if (accountItems != null && accountItems.size() > 1) {
            refreshAccountPager(true);

        } else {
            populateInvoiceSection();
        }
    }

    @Override
    public String getScreenName() {
        return invoiceAnalyticsTrackerName;
    }

    /**
     * Shows the accounts title only for several accounts with a non-empty title; otherwise its
     * visibility is left as it was.
     */
    private void showChosenAccountNumber(String title) {
        if (accountItems.size() > 1) {
            if (!TextUtils.isEmpty(title)) {
                chooseAccountNumberTextView.setText(title);
                chooseAccountNumberTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The primary amount uses the smaller double size when a secondary amount shares the box, and
     * the single size when it stands alone. The size is applied in pixels because
     * getDimensionPixelSize has already converted it. VAT text is shown only when present.
     */
    private void bindInvoiceAmounts() {
        if (selectedInvoiceStatusBox.getDueAmountPrimary() != null) {
            LoadingOverlay.setText(dueAmountTextView, selectedInvoiceStatusBox.getDueAmountPrimary());
        }

        String secondaryDueAmount = selectedInvoiceStatusBox.getDueAmountSecondary();
        int dueAmountTextSize;

        if (secondaryDueAmount != null && !secondaryDueAmount.isEmpty()) {
            LoadingOverlay.setText(dueAmountSecondaryTextView, secondaryDueAmount);
            dueAmountSecondaryTextView.setVisibility(View.VISIBLE);
            dueAmountTextSize = R.dimen.primary_due_amount_text_size_double;
        } else {
            dueAmountSecondaryTextView.setVisibility(View.GONE);
            dueAmountTextSize = R.dimen.primary_due_amount_text_size_single;
        }

        if (getContext() != null) {
            dueAmountTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(dueAmountTextSize));
        }

        if (selectedInvoiceStatusBox.getVatText() != null) {
            vatTextView.setText(selectedInvoiceStatusBox.getVatText());
            vatTextView.setVisibility(View.VISIBLE);
        } else {
            vatTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a new adapter each time, with one column per invoice at sectionWidth and
     * selectedInvoiceIndex highlighted from the start.
     */
    private void bindSummaryChart() {
        summaryChartAdapter = new InvoiceAdapter(getContext(), (int) sectionWidth, invoices, invoiceClickListener, selectedInvoiceIndex);
        horizontalLineRecyclerView.setAdapter(summaryChartAdapter);

        horizontalLineRecyclerView.requestFocus();
    }

    /**
     * Shows "number - name", e.g. 123 and Office give "123 - Office", or just the number when
     * there is no name. An empty number leaves the text unchanged.
     */
    private void bindClientNumber() {
        String name = selectedClientNumber.getName();
        String number = selectedClientNumber.getNumber();

        if (!TextUtils.isEmpty(name)) {
            if (!TextUtils.isEmpty(number)) {
                clientNumberTextView.setText(String.format("%s - %s", number, name));
            }
        } else {
            if (!TextUtils.isEmpty(number)) {
                clientNumberTextView.setText(number);
            }
        }
    }

    /**
     * An empty label keeps the text already shown.
     */
    private void bindClientNumberLabel() {
        String clientNumberLabel = selectedClientNumber.getLabel();
        if (!TextUtils.isEmpty(clientNumberLabel)) {
            clientNumberLabelTextView.setText(clientNumberLabel);
        }
    }

    /**
     * setCurrentItem to 0 would report no change if the pager already sat at 0, so that case calls
     * onPageSelected directly. The pager is made visible in both cases.
     */
    private void selectAccountPage(int position, ViewPager.OnPageChangeListener pageChangeListener) {
        if (position == 0) {
            pageChangeListener.onPageSelected(position);
        } else {
            businessAccountsViewPager.setCurrentItem(position, false);
        }

        businessAccountsViewPager.setVisibility(View.VISIBLE);
    }

    /**
     * Binds either the top or the bottom link row. A non-empty list replaces the row's views but
     * adds only links whose action has a type; each such link navigates through
     * onActionItemClicked and reveals the row. An empty or missing list hides the row.
     */
    private void bindActionItems(boolean topLinks) {
        List<InvoiceLink> linksList;

        if (topLinks) {
            linksList = selectedInvoice.getTopLinks();
        } else {
            linksList = selectedInvoice.getBottomLinks();
        }

        if (linksList != null && !linksList.isEmpty()) {
            if (topLinks) {
                invoiceActionItemsContainer.removeAllViews();
            } else {
                additionalActionItemsContainer.removeAllViews();
            }

            int linksCount = linksList.size();

            for (int i = 0; i < linksCount; i++) {
                // Inflated without a parent; the container applies its own layout params on
                // addView.
                View v = getLayoutInflater().inflate(R.layout.action_item, null);
                SimpleDraweeView imageView = v.findViewById(R.id.actionItemIcon);
                TextView textView = v.findViewById(R.id.actionItemTextView);

                String actionItemIconUri = linksList.get(i).getIcon();

                if (linksList.get(i).getIcon() != null && !actionItemIconUri.isEmpty()) {

                    loadImageUri(imageView, actionItemIconUri);
                }

                if (linksList.get(i).getLabel() != null) {
                    textView.setText(linksList.get(i).getLabel());
                }

                DaldaVexAction actionItem = linksList.get(i).getActionItem();

                if (actionItem != null && actionItem.getType() != null) {
                    v.getRootView().setOnClickListener(view -> {
                        onActionItemClicked(actionItem, view);
                    });

                    if (topLinks) {
                        invoiceActionItemsContainer.addView(v);
                        if (invoiceActionItemsContainer.getVisibility() == View.GONE) {
                            invoiceActionItemsContainer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        additionalActionItemsContainer.addView(v);
                        if (additionalActionItemsContainer.getVisibility() == View.GONE) {
                            additionalActionItemsContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else {
            if (topLinks) {
                invoiceActionItemsContainer.setVisibility(View.GONE);
            } else {
                additionalActionItemsContainer.setVisibility(View.GONE);
            }
        }
    }

    private void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    /**
     * Receives tab titles, page title and header icons from each successful load that contains
     * accounts.
     */
    public interface ResponseListener {
        void onDaldaVexLoaded(List<TabTitle> tabTle, String pageTitle, List<HeaderIcon> headerIcon);
    }

    /**
     * The title and its separator are shown or hidden together. A non-empty number list replaces
     * the rows, each with an optional icon and label.
     */
    private void bindMsisdnNumbers() {
        String title = selectedInvoice.getMsisdnsListTitle();

        if (TextUtils.isEmpty(title)) {
            msisdnNumberTextView.setVisibility(View.GONE);
            msisdnNumberSeparatorView.setVisibility(View.GONE);
        } else {
            msisdnNumberTextView.setText(title);
            msisdnNumberTextView.setVisibility(View.VISIBLE);
            msisdnNumberSeparatorView.setVisibility(View.VISIBLE);
        }

        List<Msisdn> msisdnsList = selectedInvoice.getMsisdns();

        if (msisdnsList != null && !msisdnsList.isEmpty()) {
            msisdnNumbersContainer.removeAllViews();
            int msisdnsNumbersCount = msisdnsList.size();

            for (int i = 0; i < msisdnsNumbersCount; i++) {
                View v = getLayoutInflater().inflate(R.layout.msisdn_item, null);
                SimpleDraweeView imageView = v.findViewById(R.id.msisdnIcon);
                TextView textView = v.findViewById(R.id.msisdnTextView);

                Msisdn msisdnItem = msisdnsList.get(i);

                String msisdnItemIconUri = msisdnItem.getIcon();

                if (!TextUtils.isEmpty(msisdnItemIconUri)) {
                    loadImageUri(imageView, msisdnItemIconUri);
                }

                String msisdnItemLabel = msisdnItem.getLabel();

                if (!TextUtils.isEmpty(msisdnItemLabel)) {
                    textView.setText(msisdnItemLabel);
                }

                msisdnNumbersContainer.addView(v);
            }
        }
    }

}
