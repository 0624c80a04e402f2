/*
 * Binds a list of BundleUsage records to RecyclerView rows, choosing one of two row layouts by
 * isHomePage. For every row, onBindViewHolder colours a usage bar by the bundle's category and
 * fills it with the remaining share, then takes one of two branches. The home-page branch writes
 * the name together with either the remaining amount or an icon, and makes the row open the
 * usage-details page. The other branch shows amount, unit, expiry and a pin checkbox, and switches
 * views between unlimited, hidden and plain states. The holder sends pin checks to the optional
 * PinBundleListener with the bundle at its current adapter position.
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
import bg.telenor.mytelenor.views.UsageBarView;
import bg.telenor.mytelenor.ws.beans.BundleUsage;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import listeners.PageListener;
import listeners.PinBundleListener;

import logging.Logger2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class BundleListAdapter extends RecyclerView.Adapter<BundleListAdapter.BundleViewHolder> {

    /**
     * Percent scale of the usage bar. The bar is given this value minus the used percentage, so it
     * shows what remains: 30 percent used draws 70.
     */
    private static final int USAGE_BAR_MAX_VALUE = 100;
    private List<BundleUsage> bundleList;
    private Context context;
    private boolean isHomePage;
    /**
     * Parses expiry strings with AppConstants.DATE_TIME_PATTERN. The English locale makes month
     * and day names parse the same whatever the device language is.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Turns the parsed expiry date back into text for the valid_till string, using
     * AppConstants.TIME_DATE_PATTERN.
     */
    private SimpleDateFormat validityDateFormat;
    /**
     * Null when the four-argument constructor is used; onPreferredBundleChecked then ignores
     * checkbox changes.
     */
    private PinBundleListener preferredBundleListener;
    private PageListener pageListener;

    /**
     * Use this when the list has no pinning; it passes a null PinBundleListener.
     */
    public BundleListAdapter(Context context, List<BundleUsage> bundleList, boolean isHomePage, PageListener pageListener) {
        this(context, bundleList, isHomePage, null, pageListener);
    }

    public BundleListAdapter(Context context, List<BundleUsage> bundleList, boolean isHomePage, PinBundleListener pinBundleListener, PageListener pageListener) {
        this.context = context;
        this.bundleList = bundleList;
        this.isHomePage = isHomePage;
        this.preferredBundleListener = pinBundleListener;
        dateFormat = new SimpleDateFormat(AppConstants.DATE_TIME_PATTERN, Locale.ENGLISH);
        validityDateFormat = new SimpleDateFormat(AppConstants.TIME_DATE_PATTERN, Locale.ENGLISH);
        this.pageListener = pageListener;

    }

    @Override
    public BundleListAdapter.BundleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // findViewById returns null for views that the chosen layout lacks. Of these, the holder
        // guards only the pin checkbox.
        int layoutId = isHomePage ? R.layout.row_bundle_home_page : R.layout.row_bundle;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new BundleListAdapter.BundleViewHolder(view);
    }

    /**
     * Passes a SimpleActionItem for the bundle usage details target to PageNavigator, then logs
     * the dashboard-link click. The cast needs the adapter's context to be a MainActivity.
     */
    private void onUsageDetailsClicked(View v) {
        final SimpleActionItem actionItem = new SimpleActionItem(NavigationTarget.BUNDLE_USAGE_DETAILS.getType(), null);
        PageNavigator.navigate((MainActivity) context, actionItem);
        AnalyticsTracker.INSTANCE.logClickEvent("bundle_check_dashboard_link");

    }

    /**
     * Home-page text for a bundle with no unlimited flag: TextViewKt.prependTwoTexts puts the
     * name, remaining amount and unit into the one name view, using the 14sp dimension as the
     * maximum text size.
     */
    private void bindBundleAmounts(BundleViewHolder holder, BundleUsage bundle) {
        Resources res = holder.getNameTextView().getResources();
        int maxTextSize = res.getDimensionPixelOffset(R.dimen.text_14sp);

        TextViewKt.prependTwoTexts(
                holder.getNameTextView(),
                bundle.getNameOnHomeScreen(),
                bundle.getAmountRemaining(),
                bundle.getUnit(),
                maxTextSize
        );
    }

    /**
     * Home-page text for an unlimited bundle: the infinite drawable, sized small_icon_size on both
     * sides, takes the place of the amount next to the name and unit.
     */
    private void bindBundleIcon(BundleViewHolder holder, BundleUsage bundle) {
        Resources res = holder.getNameTextView().getResources();
        int iconWidth = res.getDimensionPixelOffset(R.dimen.small_icon_size);
        int iconHeight = res.getDimensionPixelOffset(R.dimen.small_icon_size);
        int maxTextSize = res.getDimensionPixelOffset(R.dimen.text_14sp);

        TextViewKt.prependIconAndText(
                holder.getNameTextView(),
                bundle.getNameOnHomeScreen(),
                R.drawable.ic_infinite,
                bundle.getUnit(),
                iconWidth,
                iconHeight,
                maxTextSize
        );
    }

    /**
     * If parsing fails, the error is logged and the validity view is hidden.
     */
    private void bindValidity(BundleViewHolder holder, BundleUsage bundle) {
        try {
            // The expiry string is parsed with dateFormat and reformatted with validityDateFormat.
            // The result is the single argument of the valid_till template.
            Object[]args = {
                    validityDateFormat.format(dateFormat.parse(bundle.getExpiryDateTime()))
            };
            String formatted = String.format(context.getString(R.string.valid_till), args);
            holder.getValidityTimeTextView().setText(formatted);
            holder.getValidityTimeTextView().setVisibility(View.VISIBLE);
        } catch (ParseException e) {
            Logger2.error("CarrierApp", e.getMessage());
            holder.getValidityTimeTextView().setVisibility(View.GONE);
        }
    }

    /**
     * Non-home state for a bundle whose unlimited flag is true: the numeric amount and unit are
     * hidden, and the icon and the unlimited unit text (set earlier from getUnit) are shown.
     */
    private void bindUnlimitedState(BundleViewHolder holder, BundleUsage bundle) {
        if (!isHomePage) {
            // The rule puts the name below the unlimited icon. The cast needs the name view's
            // parent to be a RelativeLayout in the non-home layout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.getNameTextView().getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, R.id.unlimited_icon);
        }
        holder.getUnitTextView().setVisibility(View.GONE);
        holder.getAmountRemainingTextView().setVisibility(View.GONE);
        holder.getUnlimitedIcon().setVisibility(View.VISIBLE);
        holder.getUnitUnlimitedTextView().setVisibility(View.VISIBLE);
        // Data bundles get the signal icon. Every other type, including one with no matching
        // category key, gets the infinite icon.
        if (ServiceCategory.DATA.getKey().equals(bundle.getType())) {
            holder.getUnlimitedIcon().setImageResource(R.drawable.ic_signal);
        } else {
            holder.getUnlimitedIcon().setImageResource(R.drawable.ic_infinite);
        }
    }

    /**
     * Non-home state for a bundle whose unlimited flag is false: amount, unit, icon and unlimited
     * unit are all hidden, and the name view holds only the name.
     */
    private void bindHiddenUsage(BundleViewHolder holder, BundleUsage bundle) {
        holder.getAmountRemainingTextView().setVisibility(View.GONE);
        holder.getUnitTextView().setVisibility(View.GONE);
        holder.getUnlimitedIcon().setVisibility(View.GONE);
        holder.getUnitUnlimitedTextView().setVisibility(View.GONE);
        holder.getNameTextView().setText(bundle.getName(isHomePage));
    }

    @Override
    public void onBindViewHolder(BundleViewHolder holder, int position) {
        BundleUsage bundle = bundleList.get(position);
        // The category's label resource is used below as the bar's track colour.
        ServiceCategory category = ServiceCategory.fromKey(bundle.getType());
        String name = bundle.getName(isHomePage);
        if (name != null) {
            LoadingOverlay.setTextOrHide(holder.getNameTextView(), name);
        }
        int color = ContextCompat.getColor(holder.getUsageProgressBar().getContext(), category.getLabelResId());
        holder.getUsageProgressBar().setTrackColor(color);
        // The remaining share is passed as progress, for example 100 - 45 = 55 when 45 percent is
        // used.
        holder.getUsageProgressBar().animateProgress(USAGE_BAR_MAX_VALUE - bundle.getUsedPercentage());
        if (isHomePage) {
            // getUnlimited has three states. True shows the icon text. Null shows the amount text.
            // False sets nothing more here, so the name written by setTextOrHide above stays.
            if (bundle.getUnlimited() != null) {
                if (bundle.getUnlimited()) {
                    bindBundleIcon(holder, bundle);
                }
            } else {
                bindBundleAmounts(holder, bundle);
            }
            if (bundle.getSubNameOnHomeScreen() != null) {
                LoadingOverlay.setTextOrHide(holder.getSubNameTextView(), bundle.getSubNameOnHomeScreen());
            } else {
                holder.getSubNameTextView().setVisibility(View.GONE);
            }
            // The click listener is set again on each bind. The lambda captures no bundle data, so
            // every home row opens the same details page.
            holder.getBundleUsageLayout().setOnClickListener(v -> onUsageDetailsClicked(v));
        } else {


            if (bundle.getAmountRemaining() != null) {
                holder.getAmountRemainingTextView().setText(bundle.getAmountRemaining());
            }
            if (bundle.getUnit() != null) {
                holder.getUnitTextView().setText(bundle.getUnit());
                holder.getUnitUnlimitedTextView().setText(bundle.getUnit());
            }
            // A bundle visible on the home screen counts as pinned. showAsPreferred checks and
            // locks the box, and resetPreferredBundle unchecks it, enables it and reattaches the
            // listener.
            if (bundle.isVisibleOnHomeScreen()) {
                holder.showAsPreferred();
            } else {
                holder.resetPreferredBundle();
            }
            // Non-pinnable bundles hide the checkbox; its checked state is still set by the lines
            // above.
            if(!bundle.isPinnable()){
                holder.getPreferredBundleRadio().setVisibility(View.GONE);
            } else {
                holder.getPreferredBundleRadio().setVisibility(View.VISIBLE);
            }
            // An empty expiry string hides the validity line without any parse attempt.
            if (!bundle.getExpiryDateTime().isEmpty()) {
                bindValidity(holder, bundle);
            } else {
                holder.getValidityTimeTextView().setVisibility(View.GONE);
            }
            // The same three-state flag as on the home page, here switching visibility among the
            // amount, unit and unlimited views.
            if (bundle.getUnlimited() != null) {
                if (bundle.getUnlimited()) {
                    bindUnlimitedState(holder, bundle);
                } else {
                    bindHiddenUsage(holder, bundle);
                }
            } else {
                // Null means a plain metered bundle. All four views are reset explicitly because a
                // recycled holder may still show the unlimited or hidden state of an earlier
                // bundle.
                holder.getAmountRemainingTextView().setVisibility(View.VISIBLE);
                holder.getUnitTextView().setVisibility(View.VISIBLE);
                holder.getUnlimitedIcon().setVisibility(View.GONE);
                holder.getUnitUnlimitedTextView().setVisibility(View.GONE);
            }
        }
    }



    @Override
    public int getItemCount() {
        return bundleList.size();
    }

    /**
     * Holds a row's views, found once per inflated row, and the pin-checkbox logic that reads the
     * outer bundleList and listener.
     */
    class BundleViewHolder extends RecyclerView.ViewHolder {
        private CheckBox preferredBundleRadio;
        private CustomFontTextView amountRemainingTextView;
        private CustomFontTextView nameTextView;
        private CustomFontTextView subNameTextView;
        private CustomFontTextView unitTextView;
        private CustomFontTextView validityTimeTextView;
        private UsageBarView usageLinearProgressBar;
        private ViewGroup bundleUsageLayout;
        private ImageView unlimitedIcon;
        private CustomFontTextView unitUnlimitedTextView;

        /**
         * One listener instance is kept in a field so that resetPreferredBundle can detach it and
         * reattach the same object.
         */
        private CompoundButton.OnCheckedChangeListener onPreferredBundleChanged =
                (CompoundButton buttonView, boolean isChecked) -> onPreferredBundleChecked(buttonView, isChecked);

        BundleViewHolder(View itemView) {
            super(itemView);
            preferredBundleRadio = itemView.findViewById(R.id.pin_bundle_radio);
            amountRemainingTextView = itemView.findViewById(R.id.amount_remaining_text_view);
            nameTextView = itemView.findViewById(2131362412);
            subNameTextView = itemView.findViewById(R.id.sub_name_text_view);
            unitTextView = itemView.findViewById(R.id.unit_text_view);
            validityTimeTextView = itemView.findViewById(R.id.validity_time_text_view);
            usageLinearProgressBar = itemView.findViewById(R.id.usage_progress_bar);
            bundleUsageLayout = itemView.findViewById(R.id.bundle_usage_layout);
            unlimitedIcon = itemView.findViewById(R.id.unlimited_icon);
            unitUnlimitedTextView = itemView.findViewById(R.id.unit_unlimited_text_view);
            // The checkbox is null-checked because a layout may not contain it. The other views
            // are used without a check.
            if(preferredBundleRadio != null) {
                preferredBundleRadio.setOnCheckedChangeListener(onPreferredBundleChanged);
            }

        }


        /**
         * isChecked is ignored, so both checking and unchecking report the bundle at the holder's
         * current position. NO_POSITION, as during removal or before layout, reports nothing.
         */
        private void onPreferredBundleChecked(CompoundButton buttonView, boolean isChecked) {

            int position = getAdapterPosition();
            if (preferredBundleListener != null && position != RecyclerView.NO_POSITION) {
                preferredBundleListener.onPreferredBundleSelected(bundleList.get(position));
            }
        }

        void showAsPreferred() {
            setPreferredBundleFixed();
        }



        /**
         * The listener is detached before setChecked so the forced check reports no selection. It
         * is reattached when the holder is bound to another bundle. Disabling the box stops the
         * user from unchecking it.
         */
        private void setPreferredBundleFixed() {
            preferredBundleRadio.setOnCheckedChangeListener(null);
            preferredBundleRadio.setChecked(true);
            preferredBundleRadio.setEnabled(false);
        }

        /**
         * Detaching before setChecked(false) keeps the programmatic uncheck from being reported.
         * Reattaching afterwards lets the user's later checks reach the listener.
         */
        private void resetPreferredBundle() {
            preferredBundleRadio.setOnCheckedChangeListener(null);
            preferredBundleRadio.setChecked(false);
            preferredBundleRadio.setEnabled(true);
            preferredBundleRadio.setOnCheckedChangeListener(onPreferredBundleChanged);
        }


        CheckBox getPreferredBundleRadio() {
            return preferredBundleRadio;
        }

        public CustomFontTextView getAmountRemainingTextView() {
            return amountRemainingTextView;
        }

        public CustomFontTextView getNameTextView() {
            return nameTextView;
        }

        public CustomFontTextView getSubNameTextView() {
            return subNameTextView;
        }

        public CustomFontTextView getUnitTextView() {
            return unitTextView;
        }

        public CustomFontTextView getValidityTimeTextView() {
            return validityTimeTextView;
        }


        UsageBarView getUsageProgressBar() {
            return usageLinearProgressBar;
        }

        public ViewGroup getBundleUsageLayout() {
            return bundleUsageLayout;
        }

        public ImageView getUnlimitedIcon() {
            return unlimitedIcon;
        }

        public CustomFontTextView getUnitUnlimitedTextView() {
            return unitUnlimitedTextView;
        }
    }

}
