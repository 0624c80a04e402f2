/*
 * Base for the billing screens. Each instance is injected at construction and answers title, label
 * and description queries from whether the hosting MainActivity has payments enabled. A created
 * bill payment goes through processBeanResponse, which opens the payment details screen at once
 * or, when the result carries security data, first makes a certificate-pinned request to the
 * security URL. Reaching that host opens the details screen through ResponseCallback and
 * ResponseRunnable. Any failure falls back to showPaymentResult, which hands the result to a
 * BillingTabsFragment as a failure. Tab selection and visibility come from BillingTabsFragment's
 * static state, which every instance shares.
 */
package bg.telenor.mytelenor.fragments;

import android.text.TextUtils;

import app.core2.CacheClearer;
import app.core2.CustomerManager;
import app.core2.ErrorHandler;
import app.dashboard.MenuLabels;
import app.dashboard.PaymentDetailsFragment;
import app.model2.MainTab;
import app.model2.TabPage;
import app.ws.TelenorApi;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.ws.beans.AccountInfoResponse;
import bg.telenor.mytelenor.ws.beans.BillPaymentRequest;
import bg.telenor.mytelenor.ws.beans.CreateBillPaymentResponse;
import bg.telenor.mytelenor.ws.beans.CreateRechargePaymentRequest;

import java.net.URL;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class BaseBillingFragment extends BaseFragment implements MenuLabels{

    /**
     * Shared by every instance and only read here, for their path and URL; the payments flag picks
     * which one is used.
     */
    private static final CreateRechargePaymentRequest rechargeRequest = new CreateRechargePaymentRequest();
    private static final BillPaymentRequest paymentRequest = new BillPaymentRequest();

    protected CacheClearer cacheManager;
    protected TelenorApi backendFacade;
    protected String authToken;
    protected int retryCount = 0;
    protected CustomerManager billingCustomerManager;
    protected ErrorHandler errorManager;

    /**
     * The component injection runs here, before any lifecycle callback of this instance reads the
     * injected fields.
     */
    public BaseBillingFragment() {
        BaseApplication.getInstance().getBaseComponent().inject(this);
    }

    // Lets the HTTP callback reach the private fallback.
    static void deliverFallbackResult(BaseBillingFragment fragment, CreateBillPaymentResponse.BillPaymentResult result, TabPage tab) {
        fragment.showPaymentResult(result, tab);
    }

    @Override
    public String getTitle() {
        // Returns empty while content should not load or the fragment is detached, and null when
        // the activity still offers the PAYMENTS tab, so no title comes from here then.
        if (!shouldLoadContent() || getActivity() == null) {
            return "";
        }
        if (isPaymentsDisabled()) {
            return (((MainActivity) getActivity()).isPaymentsEnabled())
                    ? getActivity().getString(R.string.label_recharge_now) : getActivity().getString(R.string.label_my_payments);
        }
        return null;
    }

    @Override
    public String getLabel() {
        // The slashes are stripped, so a path such as "/a/b" gives the label "ab".
        String path = ((MainActivity) getActivity()).isPaymentsEnabled() ? paymentRequest.getPath() : rechargeRequest.getPath();
        return path.replace("/", "");
    }

    @Override
    public String getDescription() {
        return ((MainActivity) getActivity()).isPaymentsEnabled() ? paymentRequest.getUrl() : rechargeRequest.getUrl();
    }

    @Override
    public boolean isBottomNavHidden() {
        AccountInfoResponse.AccountInfo accountInfo = billingCustomerManager.getUserProfile();
        // A missing profile counts as not allowed, which leaves the bar shown.
        return accountInfo != null && accountInfo.isAllowImpersonate();
    }

    protected boolean isTabSelected(TabPage tab) {
        if(getActivity() instanceof MainActivity){
            // The selected index is static, so this reflects the last tab picked in any
            // BillingTabsFragment; the payments flag changes which page that index maps to.
            return TabPage.fromIndex(BillingTabsFragment.getSelectedTabIndex(),
                    ((MainActivity) getActivity()).isPaymentsEnabled()) == (tab);
        }
        return false;
    }

    protected boolean isPaymentsDisabled() {
        return getActivity() != null && getActivity() instanceof MainActivity &&
                !((MainActivity) getActivity()).getTabs().contains(MainTab.PAYMENTS);
    }

    protected boolean isFragmentShown() {
        return BillingTabsFragment.isFragmentShown2();
    }

    protected void processBeanResponse(CreateBillPaymentResponse response, TabPage tab) {
        if (response != null) {
            CreateBillPaymentResponse.BillPaymentResult result = response.getCreateBillPayment();
            // All five fields must be non-empty; a null response or result, or any empty field,
            // ends here with nothing shown.
            if (result != null && !TextUtils.isEmpty(result.getPaymentURL()) &&
                    !TextUtils.isEmpty(result.getInterceptingURL()) &&
                    !TextUtils.isEmpty(result.getRequestType()) &&
                    !TextUtils.isEmpty(result.getRequestId()) &&
                    !TextUtils.isEmpty(result.getOrderId())) {

                CreateBillPaymentResponse.PaymentSecurity security = result.getSecurity();
                // Both the public key and the URL are needed for the pinned check; without either,
                // the details screen opens at once.
                if (security != null && !TextUtils.isEmpty(security.getPublicKey()) && !TextUtils.isEmpty(security.getUrl())) {
                    sendAuthenticatedRequest(result, tab);
                } else {
                    ((MainActivity) getActivity()).showFragment(PaymentDetailsFragment.newInstanceFromAccount(result, null, tab));
                }
            }
        }
    }

    protected void sendAuthenticatedRequest(final CreateBillPaymentResponse.BillPaymentResult result, final TabPage tab) {
        try {
            final CreateBillPaymentResponse.PaymentSecurity paymentSecurity = result.getSecurity();
            String url = paymentSecurity.getUrl();
            // A malformed URL throws here and, like any other exception in this block, leads to
            // the fallback in the catch.
            URL authUrl = new URL(url);

            // pins the given public key for the security host
            CertificatePinner certificatePinner = new CertificatePinner.Builder().add(authUrl.getHost(), paymentSecurity.getPublicKey()).build();

            // The client accepts the security host only if its certificate chain matches the pin,
            // so a mismatch reaches ResponseCallback.onFailure rather than onResponse.
            OkHttpClient client = new OkHttpClient.Builder().certificatePinner(certificatePinner).build();

            Request request = new Request.Builder().url(url).build();

            // The call runs asynchronously; the response status is never checked, only whether a
            // pinned connection was made.
            client.newCall(request).enqueue(new ResponseCallback(this, result, tab));
        }catch (Exception e){
            e.printStackTrace();
            showPaymentResult(result, tab);
        }
    }

    /**
     * Posts to the UI thread because it is also reached from OkHttp's callback thread through
     * deliverFallbackResult.
     */
    private void showPaymentResult(final CreateBillPaymentResponse.BillPaymentResult result, final TabPage tab) {
        ((MainActivity) getActivity()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BillingTabsFragment billingTabsFragment = BillingTabsFragment.newInstance();
                billingTabsFragment.setTabToSwitch(tab);
                // With isFailure true and no response parameters, handlePaymentResult takes the
                // status text from the security's error message.
                billingTabsFragment.handlePaymentResult(result, null, true, false);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivity activity = (MainActivity) getActivity();
        if(activity != null && activity.isRootReady()) {
            // The new fragment is given the default page for the current setting: BILLS with
            // payments enabled, RECHARGE otherwise.
            BillingTabsFragment.newInstance().setTabToSwitch(activity.isPaymentsEnabled() ? TabPage.BILLS : TabPage.RECHARGE);
        }
    }
}
