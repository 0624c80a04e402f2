/*
 * A WebViewFragment set up for payment pages and built through one of two static factories, which
 * configure it with setters rather than arguments. newInstanceFromAccount takes the page URL from
 * a bill-payment result and marks the screen as a payment request. newInstanceWithOptions passes
 * each display option through unchanged. The status bar is switched on when the view is inflated,
 * and on destroy it is switched back and the screen is restored.
 */
package app.dashboard;

import android.view.View;

import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.fragments.WebViewFragment;
import bg.telenor.mytelenor.ws.beans.CreateBillPaymentResponse.BillPaymentResult;

import app.model2.TabPage;
import app.ui.models.HeaderIcon;

import java.util.List;

public class PaymentDetailsFragment extends WebViewFragment {

    public PaymentDetailsFragment() {
        BaseApplication.getInstance().getBaseComponent().inject(this);
    }

    /**
     * The result must not be null, since its payment URL is read directly to set the page address.
     */
    public static PaymentDetailsFragment newInstanceFromAccount(final BillPaymentResult createBillPaymentResult, String analyticsName, final TabPage tabToBeSelected) {
        PaymentDetailsFragment fragment = new PaymentDetailsFragment();
        fragment.setCreateBillPayment(createBillPaymentResult);
        fragment.setWebViewUrl(createBillPaymentResult.getPaymentURL());
        fragment.setAnalyticsName(analyticsName);
        fragment.setPaymentRequest(true);
        fragment.setTabToBeSelected(tabToBeSelected);

        return fragment;
    }

    /**
     * Each flag goes to its own setter exactly as given; none of the values is checked or derived
     * here.
     */
    public static PaymentDetailsFragment newInstanceWithOptions(String webViewId, String analyticsName, String webViewTitle, List<HeaderIcon> headerIcons, String webViewUrl, boolean hasBackButton, boolean basicAuth, boolean isExtended, boolean hasRefresh, boolean showShare, boolean showHeader, boolean showFooter, boolean locate, boolean scanQR) {
        PaymentDetailsFragment fragment = new PaymentDetailsFragment();
        fragment.setWebViewId(webViewId);
        fragment.setAnalyticsName(analyticsName);
        fragment.setWebViewTitle(webViewTitle);
        fragment.setHeaderIcons(headerIcons);
        fragment.setWebViewUrl(webViewUrl);
        fragment.setHasBackButton(hasBackButton);
        fragment.setBasicAuth(basicAuth);
        fragment.setExtended(isExtended);
        fragment.setHasRefresh(hasRefresh);
        fragment.setShowShare(showShare);
        fragment.setShowHeader(showHeader);
        fragment.setShowFooter(showFooter);
        fragment.setLocate(locate);
        fragment.setScanQR(scanQR);

        return fragment;
    }

    @Override
    protected void onViewInflated(View viewInflated) {
        initViewState();
        updateStatusBar(true);
    }

    @Override
    public void onDestroy() {
        // Reverses what onViewInflated set up, restoring the status bar and the screen before
        // super.onDestroy runs.
        updateStatusBar(false);
        restoreScreen();
        super.onDestroy();
    }

}
