/*
 * Shows one bundle's details and lets the user activate or deactivate it. Each onStart fetches the
 * details through bundleService, and the success callback stores them and binds them into the
 * views: image or amounts, description, validity, buttons, banners and one of five price layouts
 * chosen by price type. The activate and deactivate buttons open a confirmation dialog whose
 * confirm callback comes back to onConfirm, which uses isActivatedDialogPresent to pick the
 * request. On success either request clears the cached billing, menu and bundle data, shows a
 * success dialog and goes back. onAttach must supply dialogManager before onCreateView binds the
 * views, because the service adapter is built with it.
 */
package app.dashboard;

import errors.ApiError;
import errors.ServerError;

import app.adapters.AmountAdapter;
import app.adapters.ServiceAdapter2;

import app.ui.LoadingOverlay;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.core2.AppUtils;
import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.DialogNavigator;
import app.core2.ErrorHandler;
import app.core2.PageNavigator;
import app.extensions.TextViewKt;
import app.model2.NavigationTarget;
import app.model2.ResultCode;
import app.ui.common.ScrollLayoutHelper;
import app.web.FragmentCallback;
import app.ws.TelenorApi;

import auth.AuthStatusResponse;

import barcode.bounds.ResponseMessageResolver;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.BaseActivity;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.fragments.BaseFragment;
import bg.telenor.mytelenor.kotlin.facebookeventtracking.FacebookEventTracker;
import bg.telenor.mytelenor.views.BundleMenuHeaderFooter;
import bg.telenor.mytelenor.views.ConfirmDialog;
import bg.telenor.mytelenor.ws.beans.BundleDetailsResponse;
import bg.telenor.mytelenor.ws.beans.ServiceDetail;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;
import bg.telenor.mytelenor.ws.beans.menu.HeaderOrFooter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evrerex.ui.uilibrary.views.CustomFontButton;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import tasks.ApiCallback;
import tasks.Task;
import messages.MessageType;
import logging.Logger2;
import tasks.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the confirm listener so that both button dialogs report back to onConfirm on this
 * same instance.
 */
public class BundleDetailFragment extends BaseFragment implements ConfirmDialog.ConfirmDialogConfirmListener {
    /**
     * Width in dp taken off the price row before it is halved into the maximum width of each
     * discount price column in observePriceLayout.
     */
    private static final int PRICE_LAYOUT_NON_CONTENT_WIDTH_DP = 19;
    /**
     * Request, error, cache and customer helpers are never assigned in this class; the
     * constructor's inject call is expected to fill them, which is why they are not private.
     */
    protected TelenorApi bundleService;
    protected ErrorHandler errorHandler;
    protected CacheClearer cacheManager;
    protected CustomerManager bundleCustomerManager;

    /**
     * Set only through newInstance; used for the details, activate and deactivate requests and for
     * clearing this bundle's cached details.
     */
    private String bundleId;
    /**
     * Starts as the name passed to newInstance and is replaced by the loaded name; it is used for
     * the title, the screen name and the confirmation texts.
     */
    private String bundleName;
    private String channel;
    /**
     * Price quoted in the activation message; bindBundleDetails or resolvePrice sets it from the
     * price type, and null or empty selects the no-price message.
     */
    private String bundlePrice;
    /**
     * Once filled, later activate taps keep it, because they only write when it is empty; a
     * non-empty server confirmation message always replaces it.
     */
    private String confirmationMessage;
    /**
     * True after the activate dialog opens and false after the deactivate dialog opens; onConfirm
     * reads it to choose the request to send.
     */
    private boolean isActivatedDialogPresent;
    private TextView descriptionTextView;
    private TextView validityTextView, validityValueTextView;
    private TextView pricePrimaryTextView;
    private CustomFontTextView promoTextView;
    private ViewGroup promoPriceContainer;
    private CustomFontTextView promoPricePrimaryTextView;
    ViewGroup discountContainer;
    CustomFontTextView strikePrimaryPrice;
    CustomFontTextView strikeSecondaryPrice;
    CustomFontTextView discountPrimaryPrice;
    CustomFontTextView discountSecondaryPrice;
    View discountDivider;
    private View recyclerSeparator, dotSeparatorView, topLayout;
    private RecyclerView detailsRecyclerView;
    private RecyclerView amountRecyclerView;
    private CustomFontButton activateButton;
    private CustomFontButton deactivateButton;
    private ConstraintLayout buttonsConstraintLayout;
    private View viewGradient;
    private NestedScrollView mainScrollView;
    private ViewGroup mainScrollViewChild;
    private ViewGroup priceLayout;
    private BundleDetailsResponse.BundleDetails bundleDetails;
    private SimpleDraweeView bundleImageSimpleDraweeView;
    private View activeBundleValidityLayout;
    private CustomFontTextView activeBundleValidityTextView;
    private BundleMenuHeaderFooter bannerHeader, bannerFooter;
    private DialogNavigator dialogManager;
    /**
     * Handles are kept so that onDestroy can cancel any request still running.
     */
    private BackgroundTask<?> bundleDetailsAsyncTask;
    private BackgroundTask<?> activateBundleAsyncTask;
    private BackgroundTask<?> deactivateBundleAsyncTask;

    public BundleDetailFragment() {
        BaseApplication.getInstance().getBaseComponent().inject(this);
    }

    /**
     * Used for active bundles: it shows the "unavailable with reason" label and, when the text is
     * not empty, the reason in the validity row.
     */
    private void showErrorMessage(final String errorMessage) {
        showUnavailableMessageWithText(errorMessage, R.string.bundle_unavailable_with_reason);
    }

    private void showUnavailableMessage() {
        showUnavailableMessageWithText(null, R.string.bundle_unavailable);
    }

    /**
     * Price type 2: only the plain primary price is shown, and its text is read as HTML.
     */
    private void showPriceOnly(final String price) {
        pricePrimaryTextView.setVisibility(View.VISIBLE);
        promoPriceContainer.setVisibility(View.GONE);
        discountContainer.setVisibility(View.GONE);
        promoTextView.setVisibility(View.GONE);

        LoadingOverlay.setHtmlText(pricePrimaryTextView, price);
    }

    /**
     * Price type 3 reuses the discount container but hides its divider and second column, so only
     * the two upper prices appear.
     */
    private void showStrikePrices(final String primaryPrice, final String secondaryPrice) {
        pricePrimaryTextView.setVisibility(View.GONE);
        promoPriceContainer.setVisibility(View.GONE);
        discountContainer.setVisibility(View.VISIBLE);
        promoTextView.setVisibility(View.GONE);
        discountDivider.setVisibility(View.GONE);
        discountPrimaryPrice.setVisibility(View.GONE);
        discountSecondaryPrice.setVisibility(View.GONE);

        LoadingOverlay.setHtmlText(strikePrimaryPrice, primaryPrice);
        LoadingOverlay.setHtmlText(strikeSecondaryPrice, secondaryPrice);

        // Remove strike-through text flag
        strikePrimaryPrice.setPaintFlags(strikePrimaryPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));

        // Without a context (fragment detached) the text sizes keep their earlier values; both
        // prices use the dim_22 size here.
        if (getContext() != null) {
            int smallSize = getContext().getResources().getDimensionPixelSize(R.dimen.dim_22);
            strikePrimaryPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallSize);
            strikeSecondaryPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallSize);
        }
    }

    /**
     * Price type 4: the caller passes (secondary, primary), so the main price field shows the
     * secondary price and the promo container shows the primary price.
     */
    private void showPromoPrice(final String primaryPrice, final String secondaryPrice) {
        pricePrimaryTextView.setVisibility(View.VISIBLE);
        promoPriceContainer.setVisibility(View.VISIBLE);
        discountContainer.setVisibility(View.GONE);
        promoTextView.setVisibility(View.GONE);

        LoadingOverlay.setHtmlText(promoPricePrimaryTextView, secondaryPrice);
        LoadingOverlay.setHtmlText(pricePrimaryTextView, primaryPrice);
    }

    /**
     * Price type 5 shows all four discount texts and strikes through both primary prices; the
     * strike row's sizes are reset to dim_26 and dim_20 because showStrikePrices may have shrunk
     * them.
     */
    private void showDiscountPrices(final String primaryPrice, final String secondaryPrice, final String primaryDiscount, final String secondaryDiscount) {
        pricePrimaryTextView.setVisibility(View.GONE);
        promoPriceContainer.setVisibility(View.GONE);
        discountContainer.setVisibility(View.VISIBLE);
        promoTextView.setVisibility(View.GONE);
        discountDivider.setVisibility(View.VISIBLE);
        discountPrimaryPrice.setVisibility(View.VISIBLE);
        discountSecondaryPrice.setVisibility(View.VISIBLE);

        LoadingOverlay.setHtmlText(strikeSecondaryPrice, secondaryPrice);
        LoadingOverlay.setHtmlText(strikePrimaryPrice, primaryPrice);
        LoadingOverlay.setHtmlText(discountSecondaryPrice, secondaryDiscount);
        LoadingOverlay.setHtmlText(discountPrimaryPrice, primaryDiscount);

        strikePrimaryPrice.setPaintFlags(strikePrimaryPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        discountPrimaryPrice.setPaintFlags(discountPrimaryPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        if (getContext() != null) {
            int largeSize = getContext().getResources().getDimensionPixelSize(R.dimen.dim_26);
            strikePrimaryPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeSize);
            int smallSize = getContext().getResources().getDimensionPixelSize(R.dimen.dim_20);
            strikeSecondaryPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallSize);
        }
    }

    /**
     * The validity row is only ever made visible here, never hidden, so with a null or empty
     * message it keeps whatever visibility it had.
     */
    private void showUnavailableMessageWithText(final String errorMessage, int errorMessageResource) {
        pricePrimaryTextView.setVisibility(View.GONE);
        promoPriceContainer.setVisibility(View.GONE);
        discountContainer.setVisibility(View.GONE);
        promoTextView.setVisibility(View.VISIBLE);

        promoTextView.setText(errorMessageResource);

        if (errorMessage != null && !errorMessage.isEmpty()) {
            activeBundleValidityTextView.setText(errorMessage);
            activeBundleValidityTextView.setVisibility(View.VISIBLE);
            activeBundleValidityLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null list keeps the empty placeholder adapter from bindViews; an empty list still replaces
     * the adapter, but the separator stays hidden.
     */
    private void setDetailsList(List<ServiceDetail> servicesList) {
        if (servicesList == null) {
            return;
        }
        if (!servicesList.isEmpty()) {
            recyclerSeparator.setVisibility(View.VISIBLE);
        }

        ServiceAdapter2 serviceAdapter = new ServiceAdapter2(servicesList, dialogManager);
        detailsRecyclerView.setAdapter(serviceAdapter);
    }

    private void setBundleId(final String value) {
        this.bundleId = value;
    }

    private void setBundleName(final String value) {
        this.bundleName = value;
    }

    /**
     * With overrideExisting false the value is written only when the current message is null or
     * empty, so a message from the server or from an earlier tap takes precedence.
     */
    private void setConfirmationMessage(final String value, boolean overrideExisting) {
        if (overrideExisting) {
            this.confirmationMessage = value;
        } else {
            if (this.confirmationMessage == null || this.confirmationMessage.isEmpty()) {
                this.confirmationMessage = value;
            }
        }
    }

    /**
     * Sets only the maximum width under match-constraint sizing; the cast throws
     * ClassCastException unless the view sits directly in a ConstraintLayout, and setting the
     * params again asks for a new layout.
     */
    private void setViewBias(View view, int viewWidth) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        layoutParams.matchConstraintMaxWidth = viewWidth;
        view.setLayoutParams(layoutParams);
    }

    /**
     * The listener removes itself on its first call, so it measures once per registration, after
     * topLayout has been laid out with its bound content.
     */
    private void observeTopLayout() {
        topLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                topLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The dot separator gets at least the inner height of the top layout, for example
                // height 300 with top padding 16 and bottom padding 24 gives 260 px.
                dotSeparatorView.setMinimumHeight(topLayout.getHeight() - topLayout.getPaddingBottom() - topLayout.getPaddingTop());
            }
        });
    }

    private void bindButtonListeners() {
        activateButton.setOnClickListener(onActivateButtonClickListener);
        deactivateButton.setOnClickListener(onDeactivateButtonClickListener);
    }

    /**
     * Registered in bindViews, so it runs on the first layout pass after the view is created, and
     * because it removes itself first there is no retry when the width is not ready.
     */
    private void observePriceLayout() {
        priceLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                priceLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (getContext() != null) {
                    final int priceLayoutWidth = priceLayout.getMeasuredWidth();

                    if (priceLayoutWidth <= 0) {
                        return;
                    }

                    // Half of what is left after the fixed dp margin, for example 400 px measured
                    // at density 2.0 gives (400 - 38) / 2 = 181 px for each discount column.
                    int basePriceWidth = (int) ((priceLayoutWidth - TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            BundleDetailFragment.PRICE_LAYOUT_NON_CONTENT_WIDTH_DP,
                            getContext().getResources().getDisplayMetrics())) / 2.0F);

                    // A price row narrower than the margin gives zero or less, and then the
                    // constraints are left as they were.
                    if (basePriceWidth <= 0) {
                        return;
                    }

                    setViewBias(discountPrimaryPrice, basePriceWidth);
                    setViewBias(discountSecondaryPrice, basePriceWidth);
                }
            }
        });
    }

    /**
     * Reports the purchase amount and currency of the details stored by the last successful load;
     * both success callbacks call it.
     */
    private void trackBundleAmount() {
        FacebookEventTracker
                .INSTANCE
                .logPurchase(
                        "bundle_amount",
                        bundleDetails.getPurchaseAmount(),
                        bundleDetails.getCurrency());
    }

    /**
     * Binds one loaded response; the name is stored before updateActivityTitle so the new title
     * uses it.
     */
    private void bindBundleDetails(final BundleDetailsResponse.BundleDetails details) {
        this.bundleName = details.getName();
        updateActivityTitle();
        topLayout.setVisibility(View.VISIBLE);

        // A non-empty image URL wins over the amounts list; when there is neither, the visibility
        // of both views is left as it was.
        if (details.getImageUrl() != null && !details.getImageUrl().isEmpty()) {
            amountRecyclerView.setVisibility(View.GONE);
            bundleImageSimpleDraweeView.setVisibility(View.VISIBLE);
            AppUtils.loadImage(getContext(), details.getImageUrl(), bundleImageSimpleDraweeView);
        } else if (details.getAmounts() != null && details.getAmounts().size() > 0) {
            amountRecyclerView.setVisibility(View.VISIBLE);
            bundleImageSimpleDraweeView.setVisibility(View.GONE);
            amountRecyclerView.setAdapter(new AmountAdapter(details.getAmounts()));
        }

        if (details.getDescription() != null && !details.getDescription().isEmpty()) {
            descriptionTextView.setVisibility(View.VISIBLE);
            LoadingOverlay.setHtmlText(descriptionTextView, details.getDescription());
        } else {
            descriptionTextView.setVisibility(View.GONE);
        }

        final String validityValue = details.getValidity();

        // With a value, only the label is made visible and the value view keeps its current
        // visibility; without one, both are hidden.
        if (validityValue != null && !validityValue.isEmpty()) {
            validityValueTextView.setText(validityValue);
            validityTextView.setVisibility(View.VISIBLE);
        } else {
            validityTextView.setVisibility(View.GONE);
            validityValueTextView.setVisibility(View.GONE);
        }

        final String mainPrimaryPrice = details.getPrimaryPrice();
        final String mainSecondaryPrice = details.getSecondaryPrice();
        final String discountPrimaryPrice = details.getDiscountPrimaryPrice();
        final String discountSecondaryPrice = details.getDiscountSecondaryPrice();

        // For an active bundle the server's visibility flags decide both buttons; otherwise
        // activate is forced visible and deactivate is hidden.
        if (details.isActive()) {
            TextViewKt.setOptionalText(activateButton, details.getActivateButtonVisible(),
                    details.getActivateButtonText(),
                    R.string.activate);
            TextViewKt.setOptionalText(deactivateButton,
                    details.getDeactivateButtonVisible(),
                    details.getDeactivateButtonText(),
                    R.string.suspend);
        } else {
            TextViewKt.setOptionalText(activateButton, true,
                    details.getActivateButtonText(),
                    R.string.activate);
            deactivateButton.setVisibility(View.GONE);
        }

        // Read after setOptionalText so it reflects the visibility just applied; the scroll helper
        // uses it with the footer to arrange the scroll area and the button bar.
        boolean areButtonsVisible = activateButton.getVisibility() == View.VISIBLE || deactivateButton.getVisibility() == View.VISIBLE;

        HeaderOrFooter footerData = null;

        if (details.getFooter() != null) {
            footerData = details.getFooter().toHeaderOrFooter();
        }

        ScrollLayoutHelper.INSTANCE.adjustScrollLayout(
                requireContext(),
                areButtonsVisible,
                footerData,
                buttonsConstraintLayout,
                viewGradient,
                mainScrollView,
                mainScrollViewChild
        );

        // Active bundles do not change the price views: resolvePrice only records bundlePrice, and
        // the active validity text is shown as the unavailability reason.
        if (details.isActive()) {
            resolvePrice(mainPrimaryPrice, mainSecondaryPrice);
            showErrorMessage(details.getActiveValidityText());
        } else {
            // Inactive bundles choose a layout by price type: 1 shows the unavailable label and
            // leaves bundlePrice as it was; 2 and 3 quote the primary price; 4 and 5 quote the
            // secondary price; any other type changes nothing.
            switch (details.getPriceType()) {
                case 1:
                    showUnavailableMessage();
                    break;

                case 2:
                    bundlePrice = mainPrimaryPrice;
                    showPriceOnly(mainPrimaryPrice);
                    break;

                case 3:
                    bundlePrice = mainPrimaryPrice;
                    showStrikePrices(mainPrimaryPrice, discountPrimaryPrice);
                    break;

                case 4:
                    bundlePrice = mainSecondaryPrice;
                    showPromoPrice(mainSecondaryPrice, mainPrimaryPrice);
                    break;

                case 5:
                    bundlePrice = mainSecondaryPrice;
                    showDiscountPrices(mainPrimaryPrice, mainSecondaryPrice, discountPrimaryPrice, discountSecondaryPrice);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Builds the confirmation text from bundlePrice, then opens the activate dialog; the text is
     * only set if none is stored yet.
     */
    private final View.OnClickListener onActivateButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            AnalyticsTracker.INSTANCE.logAddOnActivation(getScreenName());
            if (bundlePrice == null || bundlePrice.isEmpty()) {
                setConfirmationMessage(String.format(getActivity().getString(R.string.activate_bundle_without_price), bundleName), false);
            } else {
                // The comma becomes a dot for parsing, so "4,99" parses to 4.99 and uses the paid
                // text (one of two, chosen by the activity), while "0,00" parses to 0 and uses the
                // free text.
                String price = bundlePrice.replace(",", ".");
                try {
                    if (Double.parseDouble(price) > 0) {
                        if(((MainActivity)getActivity()).showsAlternativeActivationMessage()){
                            setConfirmationMessage(String.format(getActivity().getString(R.string.activate_bundle_response_1), bundleName, bundlePrice), false);
                        } else {
                            setConfirmationMessage(String.format(getActivity().getString(R.string.activate_bundle_response), bundleName, bundlePrice), false);
                        }

                    } else {
                        setConfirmationMessage(String.format(getActivity().getString(R.string.activate_bundle_free), bundleName, bundlePrice), false);
                    }

                } catch (Exception ex) {
                    Logger2.log("Yettel", ex.getMessage());
                    setConfirmationMessage(String.format(getActivity().getString(R.string.activate_bundle), bundleName, bundlePrice), false);
                }
            }
            // Set before the dialog opens so that onConfirm, called by the dialog, sends the
            // activate request.
            isActivatedDialogPresent = true;

            dialogManager.showActivateBundle(getContext(),
                    getString(R.string.activate_bundle_title),
                    confirmationMessage,
                    getString(R.string.continue_value),
                    BundleDetailFragment.this);
        }
    };

    /**
     * Deactivation always uses the fixed string resource and leaves the stored confirmation
     * message alone; clearing the flag makes onConfirm send the deactivate request.
     */
    private final View.OnClickListener onDeactivateButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final String message = getActivity().getString(R.string.deactivate_bundle);
            AnalyticsTracker.INSTANCE.logAddOnDeactivation(getScreenName());
            isActivatedDialogPresent = false;

            dialogManager.showActivateBundle(getContext(),
                    getString(R.string.end_service),
                    message,
                    getString(R.string.continue_value),
                    BundleDetailFragment.this);
        }
    };

    /**
     * Sends the activate request inside a Task and keeps its handle for cancelling in onDestroy.
     */
    private void activateBundle() {
        new Task() {
            @Override
            public void execute() {
                activateBundleAsyncTask = bundleService.activateBundle(bundleId, new ApiCallback<AuthStatusResponse>(this, getContext(), dialogManager, errorHandler) {
                    private String buildSuccessMessage() {
                        return String.format(requireActivity().getString(R.string.bundle_activated), bundleName);
                    }

                    @Override
                    public void onSuccess(@NonNull AuthStatusResponse response) {
                        // The base callback runs first; the three caches are then cleared so the
                        // next load of the menu, billing data or this bundle fetches fresh data.
                        super.onSuccess(response);
                        trackBundleAmount();
                        cacheManager.clearBillingInfoCache();
                        cacheManager.clearMenuCache();
                        cacheManager.clearBundleDetailsCache(bundleId);
                        // The resolver gets the response together with buildSuccessMessage, whose
                        // text is the bundle_activated string filled with the bundle name.
                        String internalMessage = ResponseMessageResolver.resolve(response, this::buildSuccessMessage);
                        dialogManager.showErrorMessage(getContext(), internalMessage, R.string.default_dialog_title, MessageType.SUCCESS, true);

                        // Returns to the previous screen after the success dialog is shown; a null
                        // activity means the fragment is already detached, and then nothing
                        // happens.
                        MainActivity mainActivity = (MainActivity) getActivity();
                        if (mainActivity != null) {
                            mainActivity.onBackPressed();
                        }
                    }

                });
            }
        }.execute();
    }

    /**
     * Same flow as activateBundle, with the resume_ok_message string as the built text; it also
     * reports the purchase amount through trackBundleAmount.
     */
    private void deactivateBundle() {
        new Task() {
            @Override
            public void execute() {
                deactivateBundleAsyncTask = bundleService.deactivateBundle(bundleId, new ApiCallback<AuthStatusResponse>(this, getContext(), dialogManager, errorHandler) {
                    private String buildSuccessMessage() {
                        return getActivity().getString(R.string.resume_ok_message);
                    }

                    @Override
                    public void onSuccess(@NonNull AuthStatusResponse response) {
                        super.onSuccess(response);
                        trackBundleAmount();
                        cacheManager.clearBillingInfoCache();
                        cacheManager.clearMenuCache();
                        cacheManager.clearBundleDetailsCache(bundleId);

                        String internalMessage = ResponseMessageResolver.resolve(response, this::buildSuccessMessage);
                        dialogManager.showErrorMessage(getContext(), internalMessage, R.string.default_dialog_title, MessageType.SUCCESS, true);

                        MainActivity mainActivity = (MainActivity) getActivity();
                        if (mainActivity != null) {
                            mainActivity.onBackPressed();
                        }
                    }
                });
            }
        }.execute();
    }

    /**
     * Stores id, name and channel in fields, not in the fragment's arguments Bundle.
     */
    public static BundleDetailFragment newInstance(String bundleId, String bundleName, String channel) {
        BundleDetailFragment detailFragment = new BundleDetailFragment();
        detailFragment.setBundleId(bundleId);
        detailFragment.setBundleName(bundleName);
        detailFragment.setChannel(channel);
        return detailFragment;
    }

    /**
     * Sets the quoted price for an active bundle: types 1 to 3 quote the primary price, 4 and 5
     * the secondary; other types keep the old value, and it reads the stored bundleDetails, not a
     * parameter.
     */
    private void resolvePrice(final String mainPrimaryPrice, final String mainSecondaryPrice) {
        switch (bundleDetails.getPriceType()) {
            case 1:
            case 2:
            case 3:
                this.bundlePrice = mainPrimaryPrice;
                break;
            case 4:
            case 5:
                this.bundlePrice = mainSecondaryPrice;
                break;
            default:
                break;
        }
    }

    /**
     * Called from onCreateView, after onAttach has set dialogManager, which the placeholder
     * service adapter needs.
     */
    private void bindViews(final View rootView) {
        recyclerSeparator = rootView.findViewById(R.id.separator_recycler);
        dotSeparatorView = rootView.findViewById(R.id.dot_separator_view);
        topLayout = rootView.findViewById(R.id.top_layout);
        amountRecyclerView = rootView.findViewById(R.id.rv_bundle_amount);
        descriptionTextView = rootView.findViewById(R.id.tv_bundle_description_value);
        validityTextView = rootView.findViewById(R.id.tv_bundle_validity);
        validityValueTextView = rootView.findViewById(R.id.tv_bundle_validity_value);
        detailsRecyclerView = rootView.findViewById(R.id.rv_service_rules);
        activateButton = rootView.findViewById(R.id.btn_buy_service);
        deactivateButton = rootView.findViewById(R.id.btn_stop_resume_service);
        buttonsConstraintLayout = rootView.findViewById(R.id.cl_buttons);
        viewGradient = rootView.findViewById(R.id.v_gradient);
        mainScrollView = rootView.findViewById(R.id.sv_scroll_container);
        mainScrollViewChild = rootView.findViewById(R.id.cl_main_content);
        pricePrimaryTextView = rootView.findViewById(R.id.tv_price_primary_text);
        promoTextView = rootView.findViewById(R.id.tv_promo_text);
        priceLayout = rootView.findViewById(R.id.ll_prices);
        promoPriceContainer = rootView.findViewById(R.id.ll_promo_prices);
        promoPricePrimaryTextView = rootView.findViewById(R.id.tv_prom_primary_text);
        discountContainer = rootView.findViewById(R.id.ll_discount_prices);
        discountDivider = rootView.findViewById(R.id.v_price_divider);
        strikePrimaryPrice = rootView.findViewById(R.id.tv_striked_primary_text);
        strikeSecondaryPrice = rootView.findViewById(R.id.tv_striked_secondary_text);
        discountPrimaryPrice = rootView.findViewById(R.id.tv_discount_primary_text);
        discountSecondaryPrice = rootView.findViewById(R.id.tv_discount_secondary_text);
        bundleImageSimpleDraweeView = rootView.findViewById(R.id.b_image_simple_drawee_view);
        activeBundleValidityLayout = rootView.findViewById(R.id.b_active_bundle_validity_layout);
        activeBundleValidityTextView = rootView.findViewById(R.id.b_active_bundle_validity_text_view);
        bannerHeader = rootView.findViewById(R.id.tv_information_label_top);
        bannerFooter = rootView.findViewById(R.id.tv_information_label_bottom);

        // Empty placeholder adapters let both lists lay out before data arrives; turning off item
        // animation on the service list avoids change animations when its adapter is replaced.
        amountRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        detailsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        detailsRecyclerView.setItemAnimator(null);
        amountRecyclerView.setAdapter(new AmountAdapter(new ArrayList<>()));
        detailsRecyclerView.setAdapter(new ServiceAdapter2(new ArrayList<>(), dialogManager));

        bannerHeader.setClickListener(header -> onHeaderClick(header));
        bannerFooter.setClickListener(footer -> onFooterClick(footer));
        observePriceLayout();
    }

    /**
     * Logs the header banner click and opens the banner's action type and value through
     * PageNavigator with an empty extra parameter; it casts the activity to MainActivity.
     */
    private void onHeaderClick(HeaderOrFooter header) {
        AnalyticsTracker.INSTANCE.logBannerClick("Header", getScreenName());
        PageNavigator.navigateWithParam(
                (MainActivity)getActivity(),
                new SimpleActionItem(header.getActionType(), header.getActionValue()),
                ""
        );
    }

    /**
     * Footer counterpart of onHeaderClick, logged with the "Footer" label.
     */
    private void onFooterClick(HeaderOrFooter footer) {
        AnalyticsTracker.INSTANCE.logBannerClick("Footer", getScreenName());
        PageNavigator.navigateWithParam(
                (MainActivity)getActivity(),
                new SimpleActionItem(footer.getActionType(), footer.getActionValue()),
                ""
        );
    }

    /**
     * Header and footer both go through showFooter; a null banner leaves that view as it was.
     */
    public void showBanner(BundleMenuHeaderFooter bundleMenuHeaderFooter, BundleDetailsResponse.BundleBanner banner) {
        if (banner != null){
            showFooter(bundleMenuHeaderFooter, banner.toHeaderOrFooter());
        }
    }

    /**
     * Falls back to the generic details title until a non-empty bundle name is known.
     */
    @Override
    public String getTitle() {
        if (bundleName != null && !bundleName.isEmpty()) {
            return bundleName;
        }

        return getActivity().getString(R.string.view_bundle_details_title);
    }

    @Override
    public boolean isRootScreen() {
        return true;
    }

    /**
     * Runs on every onStart, so the details are fetched again each time the fragment starts.
     */
    @Override
    public void onPrepareData() {
        new Task() {
            @Override
            public void execute() {
                bundleDetailsAsyncTask = bundleService.getBundleDetails(bundleId, new ApiCallback<BundleDetailsResponse>(this, getContext(), dialogManager, errorHandler) {
                    @Override
                    public void onFailure(@NonNull ApiError error) {
                        activateButton.setEnabled(false);
                        if (error.getCode() == ResultCode.BUNDLE_NOT_EXIST.getCode()) {
                            String message = (error.getMessage() != null && !error.getMessage().isEmpty()) ? error.getMessage() : getString(R.string.bundle_not_exist);
                            if (dialogManager != null) {
                                dialogManager.showMessage(getActivity(), message, getString(R.string.default_dialog_title), "", MessageType.FAIL, NavigationTarget.POP_BACK_STACK);
                            }
                        } else {
                            super.onFailure(error);
                        }
                    }

                    @Override
                    public void onServerError(@NonNull ServerError error) {
                        // The base callback handles the server error first, then activation is
                        // disabled.
                        super.onServerError(error);
                        activateButton.setEnabled(false);
                    }

                    @Override
                    public void onSuccess(BundleDetailsResponse response) {
                        // A null response or null details returns without touching the views or
                        // the button's enabled state.
                        super.onSuccess(response);
                        if (response == null || response.getBundleDetails() == null) {
                            return;
                        }
                        activateButton.setEnabled(true);

                        // A non-empty server confirmation message replaces any stored or built
                        // one.
                        String responseConfirmationMessage = response.getBundleDetails().getConfirmationMessage();
                        if (responseConfirmationMessage != null && !responseConfirmationMessage.isEmpty()) {
                            setConfirmationMessage(responseConfirmationMessage, true);
                        }

                        // Must be stored before bindBundleDetails, because resolvePrice and later
                        // trackBundleAmount read the field, not the argument.
                        bundleDetails = response.getBundleDetails();
                        bindBundleDetails(bundleDetails);
                        // Registered after binding so the one-shot listener measures the top
                        // layout once it is visible and filled; each successful load registers a
                        // new one.
                        observeTopLayout();
                        setDetailsList(bundleDetails.getServiceDetails());
                        showBanner(bannerHeader, bundleDetails.getHeader());
                        showBanner(bannerFooter, bundleDetails.getFooter());

                    }
                });
            }
        }.execute();
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Logs which confirmation was accepted, then sends the matching request.
     */
    @Override
    public void onConfirm() {
        Bundle screenBundle = new Bundle();
        screenBundle.putString("screen_name", getScreenName());
        screenBundle.putString("status", isActivatedDialogPresent ? "confirm-activate" : "confirm-deactivate");
        AnalyticsTracker.INSTANCE.logClickEventWithBundle("add_on", screenBundle);
        if (isActivatedDialogPresent) {
            activateBundle();
        } else {
            deactivateBundle();
        }
    }

    /**
     * The context must be a BaseActivity, or the cast throws; the dialog manager is taken from it
     * here, before any view is bound.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        dialogManager = ((BaseActivity)context).getDialogManager();
        // An activity that is not a FragmentCallback is rethrown as a ClassCastException with a
        // clearer message.
        try {
            navigationListener = (FragmentCallback) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement CustomFragmentManager");
        }
    }

    /**
     * When shouldLoadContent is false the bare layout is returned, and no view field or click
     * listener is bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bundle_details, container, false);

        if (!shouldLoadContent()) {
            return rootView;
        }

        this.bindViews(rootView);
        this.bindButtonListeners();
        return rootView;
    }

    /**
     * Cancels, with interruption allowed, each request that was started; handles still null are
     * skipped.
     */
    @Override
    public void onDestroy() {
        if (bundleDetailsAsyncTask != null) {
            bundleDetailsAsyncTask.cancel(true);
        }

        if (activateBundleAsyncTask != null) {
            activateBundleAsyncTask.cancel(true);
        }

        if (deactivateBundleAsyncTask != null) {
            deactivateBundleAsyncTask.cancel(true);
        }

        super.onDestroy();
    }

    /**
     * Drops the navigation callback taken in onAttach.
     */
    @Override
    public void onDetach() {
        navigationListener = null;
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        onPrepareData();
    }

    /**
     * Analytics share the title, so events sent before the details load carry the name from
     * newInstance or the generic title.
     */
    @Override
    public String getScreenName() {
        return getTitle();
    }
}
