/*
 * Shows unpaid-bill details by overriding hooks of its bundle-usage base class. These hooks fill
 * the bill amount, an optional key-value list, an optional recharge button and the bundle list.
 * bindViews extends the base binding with the bill views. The recharge button navigates to the
 * target built from the bill's recharge action.
 */
package app.dashboard;

import app.adapters.BundleListAdapter2;

import utils.AmountFormatter;

import app.databinding.SwipeListBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.fragments.BundleUsageTvBaseFragment;
import bg.telenor.mytelenor.ws.beans.BundleUsage;
import bg.telenor.mytelenor.ws.beans.BundleUsageResponse;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;

import billing.BillingResponse.BillingInfo;
import billing.BillingResponse.RechargeInfo;

import app.analytics.AnalyticsTracker;
import app.core2.PageNavigator;
import app.ui.keyvalue.KeyValueAdapter;

import com.evrerex.ui.uilibrary.views.CustomFontButton;
import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import java.util.List;

public class UnpaidBillsFragment extends BundleUsageTvBaseFragment {

    private View billLayout;

    private CustomFontTextView billTextView;

    private CustomFontTextView billCurrencyTextView;

    private CustomFontTextView billDescriptionTitle;

    private CustomFontButton rechargeButton;

    private RecyclerView billingInfoRecycler;

    /**
     * Injects dependencies at construction, so the application's component must already exist when
     * the fragment is created.
     */
    public UnpaidBillsFragment() {
        BaseApplication.getInstance().getBaseComponent().inject(this);
    }

    private void onRechargeClicked(RechargeInfo rechargeInfo, View view) {
        // Logs the click before navigating; navigation gets an empty parameter and needs the host
        // to be a MainActivity.
        AnalyticsTracker.INSTANCE.logClickEvent("unpaid_bills_recharge_btn");

        // The navigation target comes from the recharge action's type and action, so getAction must
        // be non-null.
        SimpleActionItem simpleActionItem = new SimpleActionItem(rechargeInfo.getAction().getType(), rechargeInfo.getAction().getAction());

        PageNavigator.navigateWithParam((MainActivity) getActivity(),
                simpleActionItem, "");
    }

    @Override
    protected int getSpacing() {
        // getDimension returns pixels as a float and the cast truncates, so 24.75 px becomes 24;
        // it also needs an attached context.
        return (int) getContext().getResources().getDimension(R.dimen.space_medium);
    }

    @Override
    protected void hideLoading() {
        // Hiding the loading state here means hiding the bill layout; showBillingInfo makes it
        // visible again.
        billLayout.setVisibility(View.GONE);
    }

    @Override
    protected void showBillingInfo(BillingInfo billingInfo) {
        billLayout.setVisibility(View.VISIBLE);
        // The amount is converted to a double before formatting, so it must be non-null.
        billTextView.setText(AmountFormatter.format(billingInfo.getAmount().doubleValue()));

        // The key-value list is set up only when home elements exist; otherwise its visibility is
        // left untouched, and the recharge button below is likewise left as it is when there is no
        // recharge info.
        if (billingInfo.getHomeElements() != null && !billingInfo.getHomeElements().isEmpty()) {
            billingInfoRecycler.setVisibility(View.VISIBLE);
            billingInfoRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            KeyValueAdapter keyValueAdapter = new KeyValueAdapter(billingInfo.getHomeElements());
            billingInfoRecycler.setAdapter(keyValueAdapter);
        }

        RechargeInfo rechargeInfo = billingInfo.getRechargeInfo();
        if (rechargeInfo != null) {
            rechargeButton.setVisibility(View.VISIBLE);
            rechargeButton.setText(rechargeInfo.getText());
            // The button is shown even when disabled, because isEnabled only controls whether it
            // reacts; the click lambda captures this rechargeInfo.
            rechargeButton.setEnabled(rechargeInfo.isEnabled());
            rechargeButton.setOnClickListener(v -> onRechargeClicked(rechargeInfo, v));
        }
    }

    @Override
    protected void showBundleSection(BundleUsageResponse.BundleUsageResult result, boolean shouldPersistTelephoneNumber) {
        // Flattens the result's bundle groups into one list with the base class's toBundleList,
        // and that list feeds both the new adapter and saveNumbers.
        List<BundleUsage> bundleUsageList = toBundleList(result.getBundleGroups());

        BundleListAdapter2 bundleUsageAdapter = new BundleListAdapter2(getContext(), bundleUsageList, true, preferenceListener);
        recyclerView.setAdapter(bundleUsageAdapter);

        // Stops the pull-to-refresh indicator once the new adapter is set.
        swipeRefreshLayout.setRefreshing(false);

        saveNumbers(bundleUsageList, shouldPersistTelephoneNumber);
    }

    @Override
    protected void bindViews(View view) {
        // The base views are bound first, then the bill views from the same layout.
        super.bindViews(view);
        billLayout = view.findViewById(R.id.layout_pay_bill);
        billCurrencyTextView = view.findViewById(R.id.bill_currency_text);
        billTextView = view.findViewById(R.id.bill_sum_text);
        billDescriptionTitle = view.findViewById(R.id.bill_description_title);
        rechargeButton = view.findViewById(R.id.recharge_button);
        billingInfoRecycler = view.findViewById(R.id.billing_info_recycler);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflates the swipe-list layout through view binding without attaching it to the
        // container; only the root view is kept.
        SwipeListBinding binding = SwipeListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public String getScreenName() {
        // Needs an attached context, or getContext returns null and this call throws.
        return getContext().getString(R.string.screen_unpaid_bills);
    }
}
