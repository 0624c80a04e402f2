/*
 * Binds a list of bundle usage records into RecyclerView rows in one of two modes fixed at
 * construction: a home-screen card or a full detail row. onCreateViewHolder picks the layout by
 * isHomePage, and onBindViewHolder branches on the same flag, so each branch may only touch views
 * that exist in its own layout. Home rows show the name, an amount or unlimited marker, a usage
 * bar and a link to bundle details. Detail rows show amount, unit, an unlimited state, a validity
 * date and a pin check box. Checking that box reports the row's bundle to the optional
 * PinBundleListener, and a bundle already on the home screen is shown locked.
 */
package app.adapters;

import app.ui.LoadingOverlay;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.config.AppConstants;
import app.core2.PageNavigator;
import app.extensions.TextViewKt;
import app.model2.NavigationTarget;
import app.model2.ServiceCategory;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.views.UsageBarView;
import bg.telenor.mytelenor.ws.beans.BundleUsage;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import listeners.PageListener;
import listeners.PinBundleListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import logging.Logger2;

public class BundleListAdapter2 extends RecyclerView.Adapter<BundleListAdapter2.BundleViewHolder> {
    /**
     * Full scale of the usage bar; the bar is given this minus the used percentage, so it shows
     * what remains.
     */
    private static final int USAGE_BAR_MAX_VALUE = 100;
    private final Context context;
    private final List<BundleUsage> bundleList;
    /**
     * Parses the raw expiry string of each bundle, and validityDateFormat then prints the parsed
     * date for display; both use a fixed English locale so parsing and printing don't depend on
     * the device's language.
     */
    private final SimpleDateFormat dateFormat;
    private final SimpleDateFormat validityDateFormat;
    private final boolean isHomePage;
    /**
     * Null when the four-argument constructor is used, and then checking the pin box reports
     * nothing.
     */
    private final PinBundleListener preferredBundleListener;
    private final PageListener pageListener;

    public BundleListAdapter2(Context context, List<BundleUsage> bundleList, boolean isHomePage, PageListener pageListener) {
        // Delegates with no pin listener, for callers that don't offer pinning.
        this(context, bundleList, isHomePage, null, pageListener);
    }

    public BundleListAdapter2(Context context, List<BundleUsage> bundleList, boolean isHomePage, PinBundleListener preferredBundleListener, PageListener pageListener) {
        this.context = context;
        this.bundleList = bundleList;
        this.dateFormat = new SimpleDateFormat(AppConstants.DATE_TIME_PATTERN, Locale.ENGLISH);
        this.validityDateFormat = new SimpleDateFormat(AppConstants.TIME_DATE_PATTERN, Locale.ENGLISH);
        this.isHomePage = isHomePage;
        this.preferredBundleListener = preferredBundleListener;
        this.pageListener = pageListener;
    }


    private void onHomeLinkClick(View view) {
        // The adapter's context is cast here, so it must be a MainActivity whenever home rows can
        // be clicked; the action item carries only the bundle details target and no action.
        PageNavigator.navigate((MainActivity) context, new SimpleActionItem(NavigationTarget.BUNDLE_USAGE_DETAILS.getType(), null));
        AnalyticsTracker.INSTANCE.logClickEvent("bundle_check_dashboard_link");
    }

    private void bindBundleAmounts(BundleViewHolder holder, BundleUsage bundle) {
        Resources resources = holder.nameTextView.getResources();
        // Hands the home-screen name, the remaining amount and the unit to the TextView helper,
        // which renders them into the name view with a margin3 gap.
        TextViewKt.prependTwoTexts(
                holder.nameTextView,
                bundle.getNameOnHomeScreen(),
                bundle.getAmountRemaining(),
                bundle.getUnit(),
                resources.getDimensionPixelOffset(R.dimen.margin3)
        );
    }

    private void bindBundleIcon(BundleViewHolder holder, BundleUsage bundle) {
        Resources resources = holder.nameTextView.getResources();
        // Counterpart of bindBundleAmounts for unlimited home bundles: the unlimited drawable
        // takes the place of the amount, with the two rounded_pill_sm dimensions and the same
        // margin3 gap passed alongside.
        TextViewKt.prependIconAndText(
                holder.nameTextView,
                bundle.getNameOnHomeScreen(),
                R.drawable.ic_bundles_unlimited,
                bundle.getUnit(),
                resources.getDimensionPixelOffset(R.dimen.rounded_pill_sm),
                resources.getDimensionPixelOffset(R.dimen.rounded_pill_sm),
                resources.getDimensionPixelOffset(R.dimen.margin3)
        );
    }

    /**
     * Fills the validityDate string resource with the re-formatted expiry. On a parse failure, the
     * validity text is cleared and the error is logged.
     */
    private void bindValidity(BundleViewHolder holder, BundleUsage bundle) {
        try {
            // Converts between the two patterns: the raw expiry is read with the DATE_TIME pattern
            // and written with the TIME_DATE pattern before it is placed into the validityDate
            // template.
            String formattedValidityDate = validityDateFormat.format(dateFormat.parse(bundle.getExpiryDateTime()));
            formattedValidityDate = String.format(context.getString(R.string.validityDate), formattedValidityDate);
            holder.validityTimeTextView.setText(formattedValidityDate);
        } catch (ParseException e) {
            holder.validityTimeTextView.setText("");
            Logger2.log("Veltro", e.getMessage());
        }
    }

    private void bindUnlimitedState(final BundleViewHolder holder, BundleUsage bundle) {
        if (!isHomePage) {
            // The cast assumes the name view's parent is a RelativeLayout in the detail layout;
            // the rule is added to the existing params object and places the name below the
            // unlimited icon.
            RelativeLayout.LayoutParams paramsNameText = (RelativeLayout.LayoutParams) holder.nameTextView.getLayoutParams();
            paramsNameText.addRule(RelativeLayout.BELOW, R.id.unlimitedIcon);
        }
        // Swaps the amount and unit pair for the icon and its own unit view, which
        // onBindViewHolder has already filled with the same unit text.
        holder.unitTextView.setVisibility(View.GONE);
        holder.amountTextView.setVisibility(View.GONE);
        holder.unlimitedIcon.setVisibility(View.VISIBLE);
        holder.unitUnlimitedTextView.setVisibility(View.VISIBLE);
        // Compares the category key with the raw type string: a DATA bundle gets the labelled data
        // icon, and every other type, a null type included, gets the generic unlimited icon.
        if (ServiceCategory.DATA.getKey().equals(bundle.getType())) {
            holder.unlimitedIcon.setImageResource(R.drawable.ic_bundle_data_labeled);
        } else {
            holder.unlimitedIcon.setImageResource(R.drawable.ic_bundles_unlimited);
        }
    }

    private void bindTextOnly(final BundleViewHolder holder, BundleUsage bundle) {
        // Used for a bundle flagged as not unlimited: all four amount and unlimited views are
        // hidden and only the name remains.
        holder.amountTextView.setVisibility(View.GONE);
        holder.unitTextView.setVisibility(View.GONE);
        holder.unlimitedIcon.setVisibility(View.GONE);
        holder.unitUnlimitedTextView.setVisibility(View.GONE);
        holder.nameTextView.setText(bundle.getName(isHomePage));
    }


    /**
     * Holds one row's views, found by ID in whichever of the two layouts was inflated; a view
     * whose ID is absent from that layout stays null, so only the mode that uses it may touch it.
     */
    class BundleViewHolder extends RecyclerView.ViewHolder {
        private final CustomFontTextView nameTextView;
        private final CustomFontTextView subNameTextView;
        private final CustomFontTextView unitTextView;
        private final CustomFontTextView unitUnlimitedTextView;
        private final CustomFontTextView amountTextView;
        private final ImageView unlimitedIcon;
        private final CustomFontTextView validityTimeTextView;
        private final UsageBarView usageLinearProgressBar;
        private final ViewGroup bundleUsageLayout;
        private final CheckBox preferredBundleRadio;
        /**
         * Kept as a field so onBindViewHolder can detach it while setting the check state and then
         * attach the same instance again.
         */
        private CompoundButton.OnCheckedChangeListener onPreferredBundleChanged = (buttonView, isChecked) -> this.onPreferredBundleChecked(buttonView, isChecked);

        BundleViewHolder(View view) {
            super(view);
            preferredBundleRadio = view.findViewById(R.id.preferredBundleRadio);
            amountTextView = view.findViewById(R.id.amountTextView);
            nameTextView = view.findViewById(R.id.nameTextView);
            subNameTextView = view.findViewById(R.id.subNameTextView);
            unitTextView = view.findViewById(R.id.unitTextview);
            validityTimeTextView = view.findViewById(R.id.validityTimeTextView);
            unlimitedIcon = view.findViewById(R.id.unlimitedIcon);
            unitUnlimitedTextView = view.findViewById(R.id.unitUnlimitedTextview);
            usageLinearProgressBar = view.findViewById(R.id.usage_bar);
            bundleUsageLayout = view.findViewById(R.id.bundle_usage);
            // The check box may be absent from the inflated layout, and then no listener is
            // attached.
            if (preferredBundleRadio != null) {
                preferredBundleRadio.setOnCheckedChangeListener(onPreferredBundleChanged);
            }
        }

        private void onPreferredBundleChecked(CompoundButton button, boolean isChecked) {
            // The position is read at click time rather than captured at bind time, so a moved row
            // still reports its current bundle; unchecking, and a holder no longer in the adapter,
            // are ignored.
            int position = getAdapterPosition();
            if ((preferredBundleListener != null) && isChecked && position != RecyclerView.NO_POSITION) {
                preferredBundleListener.onPreferredBundleSelected(bundleList.get(position));
            }
        }

        // Shows the bundle as the selected one and prevents further changes
        private void lockPreferredRadio() {
            // Removing the listener first keeps setChecked from calling onPreferredBundleChecked
            // and reporting the bundle again while it is only being bound.
            preferredBundleRadio.setOnCheckedChangeListener(null);
            preferredBundleRadio.setChecked(true);
            preferredBundleRadio.setEnabled(false);
        }
    }

    @Override
    public void onBindViewHolder(final BundleViewHolder holder, int position) {
        // A null list or a null entry returns at once and leaves the holder's views as they were.
        if (bundleList == null || bundleList.get(position) == null) {
            return;
        }
        BundleUsage bundle = bundleList.get(position);
        ServiceCategory category = ServiceCategory.fromKey(bundle.getType());
        String name = bundle.getName(isHomePage);
        // The name is set first; the unlimited and amount helpers below may then render into the
        // same view.
        if (name != null) {
            LoadingOverlay.setTextOrHide(holder.nameTextView, name);
        }
        if (isHomePage) {
            // Three cases on the boxed flag: true shows the unlimited icon, null shows the
            // amounts, and false adds nothing beyond the name already set.
            if (bundle.getUnlimited() != null) {
                if (bundle.getUnlimited()) {
                    bindBundleIcon(holder, bundle);
                }
            } else {
                bindBundleAmounts(holder, bundle);
            }
            if (bundle.getSubNameOnHomeScreen() != null) {
                LoadingOverlay.setTextOrHide(holder.subNameTextView, bundle.getSubNameOnHomeScreen());
            } else {
                holder.subNameTextView.setVisibility(View.GONE);
            }

            // The track colour comes from the category's label colour, and the bar animates to the
            // remaining share: for example, 30 percent used gives 100 - 30 = 70.
            int color = ContextCompat.getColor(holder.usageLinearProgressBar.getContext(), category.getLabelResId());
            holder.usageLinearProgressBar.setTrackColor(color);
            holder.usageLinearProgressBar.animateProgress(USAGE_BAR_MAX_VALUE - bundle.getUsedPercentage());
            // The whole usage block opens bundle details, whichever bundle the row holds.
            holder.bundleUsageLayout.setOnClickListener(this::onHomeLinkClick);

        } else {

            // Amount and unit texts are set only when present, and the unit also goes to the
            // unlimited unit view that bindUnlimitedState may show.
            if (bundle.getAmountRemaining() != null) {
                holder.amountTextView.setText(bundle.getAmountRemaining());
            }
            if (bundle.getUnit() != null) {
                holder.unitTextView.setText(bundle.getUnit());
                holder.unitUnlimitedTextView.setText(bundle.getUnit());
            }
            // A null flag is treated as a metered bundle, showing amount and unit and hiding the
            // unlimited views; false means a name-only row via bindTextOnly.
            if (bundle.getUnlimited() != null) {
                if (bundle.getUnlimited()) {
                    bindUnlimitedState(holder, bundle);
                } else {
                    bindTextOnly(holder, bundle);
                }
            } else {
                holder.amountTextView.setVisibility(View.VISIBLE);
                holder.unitTextView.setVisibility(View.VISIBLE);
                holder.unlimitedIcon.setVisibility(View.GONE);
                holder.unitUnlimitedTextView.setVisibility(View.GONE);
            }
            bindValidity(holder, bundle);

            // A bundle already on the home screen is shown checked and disabled; any other bundle
            // gets an unchecked, enabled box. The item layout used when isHomePage is false must
            // contain the box, since it is used here without a null check.
            if (bundle.isVisibleOnHomeScreen()) {
                holder.lockPreferredRadio();
            } else {
                // The listener is detached around setChecked(false) so that resetting a recycled
                // holder doesn't fire it, and is then put back for real user checks.
                holder.preferredBundleRadio.setOnCheckedChangeListener(null);
                holder.preferredBundleRadio.setChecked(false);
                holder.preferredBundleRadio.setEnabled(true);
                holder.preferredBundleRadio.setOnCheckedChangeListener(holder.onPreferredBundleChanged);
            }

            // Visibility is set in both branches so a recycled row doesn't keep the previous
            // bundle's state.
            if (!bundle.isPinnable()) {
                holder.preferredBundleRadio.setVisibility(View.GONE);
            } else {
                holder.preferredBundleRadio.setVisibility(View.VISIBLE);
            }

            // The detail text colour comes from the category's icon colour resource, resolved
            // through the application context, and goes to all four text views so they match.
            int color = ContextCompat.getColor(BaseApplication.getAppContext(), category.getIconResId());
            holder.amountTextView.setTextColor(color);
            holder.nameTextView.setTextColor(color);
            holder.unitTextView.setTextColor(color);
            holder.unitUnlimitedTextView.setTextColor(color);
        }
    }

    @Override
    public BundleViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Both modes share the one holder class; the chosen layout decides which of its views
        // exist.
        int bundleLayout = isHomePage ? R.layout.layout_bundles_list_item : R.layout.layout_bundle_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(bundleLayout, parent, false);
        return new BundleViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return bundleList.size();
    }
}
