/*
 * Shows a web page inside a fragment and connects it to native screens and services. Setters fill
 * configuration fields. Subclasses call initViewState to set up the bars and header/footer state,
 * and then setupWebView posts, restores or loads the page. The page calls back through a
 * JavaScript bridge for QR scans, location, eSIM activation, the KYC flow, header/footer changes
 * and backend round trips. Most of these requests move to the UI thread, run through an
 * activity-result launcher or a helper, and return their outcome to the page through the same
 * bridge. A failed load is retried once before the error layout appears, and payment pages post
 * form data, block screenshots and lock portrait orientation.
 */
package bg.telenor.mytelenor.fragments;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.analytics.AnalyticsTracker;
import app.ws.TelenorApi;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.kotlin.facebookeventtracking.FacebookEventTracker;
import bg.telenor.mytelenor.kotlin.kyc.data.KYCLoadParams;
import bg.telenor.mytelenor.kotlin.kyc.data.KycLoadParamsParser;
import bg.telenor.mytelenor.kotlin.locationservice.LocationException;
import bg.telenor.mytelenor.kotlin.locationservice.ResolvableLocationException;
import bg.telenor.mytelenor.kotlin.qrcodescanner.QRCodeScannerActivity;
import bg.telenor.mytelenor.views.MessageStatusView;
import bg.telenor.mytelenor.ws.beans.ActionParam;
import bg.telenor.mytelenor.ws.beans.CreateBillPaymentResponse;
import bg.telenor.mytelenor.ws.beans.WebViewResponse;
import callbacks.WebViewCallbacks;
import app.dashboard.OrElseSupplier;
import errors.ApiError;
import errors.ServerError;
import app.esim.activation.ActivationCallback;
import app.esim.activation.EsimActivationHandler;
import app.esim.activation.EsimActivator;
import app.extensions.ViewSpacingKt;
import geo.CurrentLocation;
import app.ui.callback.Action;
import app.ui.callback.FieldController;
import app.results.IdentificationData;
import webview.params.KycJsonBuilder;
import kotlin.Unit;
import kyc.KycFlowListener;
import kyc.KycFlowManager;
import kyc.KycManager;
import location.LocationRequester;
import logging.Logger2;
import esim.hostbridge.KycResultMapper;
import app.ui.models.HeaderIcon;
import tasks.ApiCallback;
import tasks.Task;
import permissions.LocationPermissionUtil;
import share.ShareBottomSheet;
import share.ShareClickListener;
import app.model2.TabPage;
import tasks.BackgroundTask;
import app.core2.AppUtils;
import app.core2.ErrorHandler;
import app.web.AuthWebViewClient;
import app.web.JsBridge;
import app.web.WebViewListener;

import com.evrerex.ui.uilibrary.views.CustomFontTextView;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;

/**
 * Abstract base class. Subclasses decide when to call initViewState and can override
 * onViewInflated, shouldSaveState, isDefaultWebViewEnabled and handleBack. The same instance is
 * the bridge callback target, the share sheet listener and the KYC listener.
 */
public abstract class WebViewFragment extends BaseFragment implements WebViewCallbacks, ShareClickListener, KycFlowListener {

    /**
     * Sixty seconds in milliseconds, passed as the first argument to both LocationRequester calls.
     */
    private static final Long CURRENT_LOCATION_MAX_UPDATE_AGE_MILLIS = 60_000L;
    /**
     * Priority value passed unchanged to both LocationRequester calls.
     */
    private static final int CURRENT_LOCATION_PRIORITY = 100;
    /**
     * Compared case-insensitively with the bill payment request type, to choose postUrl over
     * loadUrl.
     */
    private static final String POST = "POST";

    /**
     * Created in onViewCreated and null before that, which is why the eSIM paths check it before
     * use.
     */
    public EsimActivationHandler esimActivationHandler;
    /**
     * Created in onViewCreated with kycFlowLauncher. The launcher callback uses it without a null
     * check.
     */
    private KycManager kycManager;

    protected WebView webView;
    protected ErrorHandler errorHandler;
    protected TelenorApi telenorApi;
    /**
     * File chooser callback from the page that is still waiting for an answer. It is set in
     * onShowFileChooser and cleared once the chooser result has been delivered.
     */
    private ValueCallback<Uri[]> uploadCallback;

    /**
     * Identifier sent with page responses to the backend. onWebViewResponse drops responses while
     * it is null.
     */
    private String webViewId;
    /**
     * Address of the current page. It is reloaded on the single auto-retry and replaced by
     * editView or a backend response before setupWebView runs again.
     */
    private String webViewUrl;
    private String webViewTitle;
    private List<HeaderIcon> headerIcons = new LinkedList<>();
    private boolean hasRefresh;
    private boolean hasBackButton;
    private boolean isBasicAuth;
    private boolean isPaymentRequest = false;
    /**
     * Extended mode shows the fragment's own title and navigation bars and ignores every
     * header/footer request.
     */
    private boolean isExtended;

    private boolean showShare;
    private boolean showHeader = true;
    private boolean showFooter = true;

    private boolean locate = false;
    private boolean scanQR = false;
    /**
     * Set on the first load error, so that a second error shows the error layout instead of
     * retrying. It is never reset, so one fragment instance retries at most once.
     */
    private boolean hasAutoRetried = false;
    /**
     * Set by the backend error callbacks in onWebViewResponse. While it is true, onLoadError
     * returns without retrying or showing the error layout. Each new response clears it.
     */
    private boolean hasBackendError = false;
    private String analyticsName;
    private TabPage tabToBeSelected;
    private CreateBillPaymentResponse.BillPaymentResult createBillPayment;
    /**
     * Kept so that onDestroy can cancel a response submission that is still running.
     */
    private BackgroundTask<?> handleWebViewResponseAsyncTask;
    private FieldController headerFooterVisibilityListener;
    /**
     * Random token for each instance. It identifies this fragment to the host when it shows or
     * hides the app bar and the bottom blur, and releaseHeaderFooterController compares it with
     * the owner id the host reports.
     */
    private final String headerFooterControllerId = UUID.randomUUID().toString();

    private ConstraintLayout mainContainer;
    private ImageView webViewBackNav;
    private ImageView webViewForwardNav;
    private ImageView shareIcon;
    private CustomFontTextView webViewBarTitle;
    private ImageView closeWebViewIcon;
    private ConstraintLayout webViewNavigationBar;
    private ConstraintLayout webViewTitleBar;
    private FrameLayout progressBar;
    private ImageView webViewRefreshIcon;
    /**
     * Combined with hasBackButton in hasBackAction.
     */
    private boolean hasPendingCloseWebViewAction;
    private int navigationArrowActiveColor;
    private int navigationArrowInactiveColor;
    private MessageStatusView errorLayout;

    /**
     * Page history saved in onStop. The next setupWebView restores it once instead of loading the
     * URL.
     */
    private Bundle bundleWebViewState;
    /**
     * Object exposed to page scripts, also used to push results back into the page.
     */
    private JsBridge jsInterface;
    /**
     * Registered in a field initializer, because the Activity Result API requires registration
     * before the fragment is created.
     */
    private final ActivityResultLauncher<Intent> fileChooserLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), (ActivityResult result) -> {
                // With no pending callback there is nothing to answer.
                if (uploadCallback == null) return;
                // A cancelled result, a missing intent or a missing URI all answer null, which the
                // WebView treats as no file chosen.
                if (result.getData() == null || result.getData().getData() == null || result.getResultCode() != android.app.Activity.RESULT_OK) {
                    uploadCallback.onReceiveValue(null);
                } else {
                    Uri[] eventDataUris = new Uri[]{result.getData().getData()};
                    uploadCallback.onReceiveValue(eventDataUris);
                }
                // Cleared so that a later result cannot answer a request that is already finished.
                uploadCallback = null;
            });

    private final ActivityResultLauncher<Intent> qrCodeScannerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onQrCodeScanResult);
    private final ActivityResultLauncher<Intent> lpaFlowLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onLpaFlowResult);
    private final ActivityResultLauncher<Intent> kycFlowLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // The manager was given this fragment as its listener in startKycFlow.
                    kycManager.handleResult(result);
                }
            });
    private final ActivityResultLauncher<String> requestCameraPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), this::onCameraPermissionResult);
    private final ActivityResultLauncher<IntentSenderRequest> requestLocationChangeSettingsLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(), this::onLocationSettingsResult);
    private final ActivityResultLauncher<String[]> requestLocationPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), this::onLocationPermissionResult);

    private ShareBottomSheet shareSheetBottomSheet;

    /**
     * Forwards only the result code to the activation handler, and only if a handler exists.
     */
    private void onLpaFlowResult(ActivityResult result) {
        if (esimActivationHandler != null) {
            esimActivationHandler.onActivityResult(result.getResultCode());
        }
    }

    /**
     * Opens the scanner screen with no transition animation. The result arrives in
     * onQrCodeScanResult.
     */
    private void launchQrScanner() {
        if (getActivity() == null) return;
        Intent qrScannerIntent = new Intent(getActivity(), QRCodeScannerActivity.class);
        qrCodeScannerLauncher.launch(qrScannerIntent);
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * Answer to the camera request from requestCameraOrScan. If permission is denied, the page
     * gets a failed scan with error_camera_permission_denied.
     */
    private void onCameraPermissionResult(Boolean result) {
        if (result) {
            launchQrScanner();
        } else {
            jsInterface.sendQrScanResult("", false, "error_camera_permission_denied", "");
        }
    }

    /**
     * Runs after the user answers the settings dialog launched from onLocationError. When the
     * answer is OK it calls requestLocation rather than requestWithSettingsCheck, and any other
     * answer is reported as error_location_settings_denied.
     */
    private void onLocationSettingsResult(ActivityResult result) {
        if (result.getResultCode() == android.app.Activity.RESULT_OK) {
            if (getActivity() == null) return;
            new LocationRequester(getActivity()).requestLocation(
                    CURRENT_LOCATION_MAX_UPDATE_AGE_MILLIS, CURRENT_LOCATION_PRIORITY, this::onLocationResult, this::onLocationError
            );
        } else {
            jsInterface.sendLocation("", "", "", false, "error_location_settings_denied", "");
        }
    }

    /**
     * Either fine or coarse location is enough, and a missing map entry counts as not granted.
     * Example: {fine=false, coarse=true} goes on to requestCurrentLocation.
     */
    private void onLocationPermissionResult(Map<String, Boolean> result) {
        Boolean fine = result.get(Manifest.permission.ACCESS_FINE_LOCATION);
        Boolean coarse = result.get(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (fine != null && fine || coarse != null && coarse) {
            requestCurrentLocation();
        } else {
            jsInterface.sendLocation("", "", "", false, "error_location_permission_denied", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container,
                             @androidx.annotation.Nullable Bundle savedInstanceState) {

        // The layout is always inflated, but views are bound only when shouldLoadContent is true.
        // Otherwise the view fields stay null, so nothing that touches views may run.
        View mainView = inflater.inflate(R.layout.fragment_web_view, container, false);
        if (shouldLoadContent()) {
            bindViews(mainView);
            bindErrorRetry();
            onViewInflated(mainView);
            // The share sheet is built on the wv_share_sheet child and reports clicks back to
            // onShare and onCopy.
            shareSheetBottomSheet = new ShareBottomSheet(mainView.findViewById(R.id.wv_share_sheet), getActivity(), this);

        }
        return mainView;
    }

    @Override
    public void onViewCreated(View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both helpers are created only after the view exists. An eSIM bridge call that arrives
        // earlier finds esimActivationHandler null.
        esimActivationHandler = new EsimActivator(requireContext());
        // Needs a host that is an AppCompatActivity; the cast throws otherwise.
        kycManager = new KycFlowManager((AppCompatActivity) requireActivity(), this.kycFlowLauncher);
    }

    /**
     * Called from onCreateView() after the views have been bound.
     *
     * @param mainView root view object
     */
    protected void onViewInflated(View mainView) {
    }

    /**
     * Sets up the bars, listeners and header/footer state, then loads the page.
     */
    protected void initViewState() {
        // Every step touches bound views, so this must only run after bindViews has run.
        bindClickListeners();
        applyExtendedLayout();
        applyHeaderFooterVisibility();
        updateNavigationButtons();
        updateShareIcon();
        // For payment pages, FLAG_SECURE blocks screenshots and screen recording and the
        // orientation is locked to portrait, and resetOrientation undoes both. The error layout
        // text switches to payment info, and handleBack sends its button to billing history.
        if (isPaymentRequest) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            errorLayout.setMessageText(getString(R.string.wv_payment_info));
            errorLayout.setButtonText(getString(R.string.payment_info_button));
        } else {
            updateActivityTitle();
            updateActivityHeader();
        }

        setupWebView();
    }

    @Override
    public void onDestroy() {

        // Cancels a response submission that is still running, if there is one.
        if (handleWebViewResponseAsyncTask != null) {
            handleWebViewResponseAsyncTask.cancel(true);
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Returns the app bar and bottom blur to their default state if this fragment still owns
        // them.
        releaseHeaderFooterController();
    }

    @Override
    public void onStop() {
        super.onStop();

        // History is saved only when saving is allowed and the page is visible. While the error
        // layout is shown the WebView is GONE, so nothing is saved.
        if (shouldSaveState() && webView.getVisibility() == View.VISIBLE) {
            bundleWebViewState = new Bundle();
            webView.saveState(bundleWebViewState);
        }
    }

    /**
     * Payment pages are never restored from saved state. Subclasses may override this.
     */
    protected boolean shouldSaveState() {
        return !isPaymentRequest;
    }

    private void bindViews(View mainView) {
        mainContainer = mainView.findViewById(R.id.activity_main_container);
        webViewBackNav = mainView.findViewById(R.id.wv_nav_back);
        webViewForwardNav = mainView.findViewById(R.id.wv_nav_forward);
        shareIcon = mainView.findViewById(R.id.wv_share);
        webViewBarTitle = mainView.findViewById(R.id.webview_title);
        closeWebViewIcon = mainView.findViewById(R.id.webview_close);
        webView = mainView.findViewById(R.id.web_view);
        webViewNavigationBar = mainView.findViewById(R.id.wv_nav_bar);
        webViewTitleBar = mainView.findViewById(R.id.wv_title_bar);
        progressBar = mainView.findViewById(R.id.layout_progress);
        webViewRefreshIcon = mainView.findViewById(R.id.wv_refresh);
        // Tints for enabled and disabled arrows, used by updateNavigationButtons.
        navigationArrowActiveColor = ContextCompat.getColor(requireContext(), R.color.yettel_default_black);
        navigationArrowInactiveColor = ContextCompat.getColor(requireContext(), R.color.yettel_disabled_button);
        // The bridge needs JavaScript enabled. Page scripts reach the bridge as
        // window.JSInterface.
        webView.getSettings().setJavaScriptEnabled(true);
        jsInterface = new JsBridge(this);
        webView.addJavascriptInterface(jsInterface, "JSInterface");
        errorLayout = mainView.findViewById(R.id.error_layout);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement FieldController, which controls the app bar and
            // bottom blur that this fragment shows or hides.
            headerFooterVisibilityListener = (FieldController) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + "must implement " + FieldController.class.getSimpleName());
        }
    }

    private void setupWebView() {
        // Every load skips the HTTP cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        updateWebViewTitleFromUrl();

        // Only payment flows pass an intercepting URL to the client; all other pages pass null.
        String interceptingUrl = null;
        if (createBillPayment != null) {
            interceptingUrl = createBillPayment.getInterceptingURL();
        }

        webView.setWebViewClient(new AuthWebViewClient(new WebViewListener() {

            @Override
            public void onLoadError() {
                // Load errors follow three rules. After a backend error nothing happens. The first
                // load error reloads webViewUrl once, and any later error shows the generic error
                // layout. Example: two failing loads give one retry and then the error screen.
                Logger2.log("Norvacom", "Failed loading Web View.");
                webView.stopLoading();

                if (hasBackendError) {
                    return;
                }

                if (!hasAutoRetried) {
                    hasAutoRetried = true;
                    webView.loadUrl(webViewUrl);
                } else {
                    showErrorLayout(null);
                }
            }

            @Override
            public void onLoadStarted() {
                // History may have changed, so the arrows are refreshed.
                updateNavigationButtons();
            }

            @Override
            public void onSuccess() {
                Logger2.log("Norvacom", "Successfully loaded the Web View.");
                setProgressVisibility(false);
                showWebView();

                // Deferred requests from setScanQR or setLocate run once the page has loaded. The
                // QR scan comes first: if both are set, only the scan starts and both flags are
                // cleared.
                if (scanQR) {
                    requestCameraOrScan();
                    scanQR = false;
                    locate = false;
                } else if (locate) {
                    requestLocationIfPermitted();
                    locate = false;
                }

                // Forces a redraw once the page is visible.
                webView.invalidate();
            }

            @Override
            public void onDeepLinkReceived(String url) {
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).openUrl(url);
                }
            }

            @Override
            public void onInterceptedParams(Map<String, String> interceptedParams) {
                if (getActivity() != null) {
                    // Moved to the UI thread before the fragment transaction runs. The success
                    // argument is always false on this path.
                    getActivity().runOnUiThread(() -> openTabWithBillPayment(interceptedParams, false));
                }
            }

        }, interceptingUrl, isDefaultWebViewEnabled()));

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Keeps the page's callback. Returning true tells the WebView that the app will
                // answer later, through fileChooserLauncher.
                uploadCallback = filePathCallback;
                // Accepts any openable file type and shows it in a system chooser with an empty
                // title.
                Intent getFileIntent = new Intent(Intent.ACTION_GET_CONTENT);
                getFileIntent.addCategory(Intent.CATEGORY_OPENABLE);
                getFileIntent.setType("*/*");
                Intent fileChooserIntent = Intent.createChooser(getFileIntent, "");
                fileChooserLauncher.launch(fileChooserIntent);
                return true;
            }
        });

        // There are three load paths: a POST payment submits url-encoded params, a saved state is
        // restored once, and otherwise the URL is loaded. On the first path createBillPayment must
        // be set whenever isPaymentRequest is true.
        if (isPaymentRequest && createBillPayment.getRequestType().equalsIgnoreCase(POST)) {
            // Example: params (a, "b c") and (x, 1) encode to a=b+c&x=1.
            StringBuilder postData = new StringBuilder();
            List<ActionParam> params = createBillPayment.getParams();
            if (params != null && !params.isEmpty()) {
                int paramsCount = params.size();
                for (int i = 0; i < paramsCount; i++) {
                    ActionParam p = params.get(i);
                    try {
                        postData.append(URLEncoder.encode(p.getName(), "UTF-8")).append("=").append(URLEncoder.encode(p.getValue(), "UTF-8"));
                        // The separator goes only between pairs, never after the last one.
                        if (i < paramsCount - 1) {
                            postData.append("&");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
            // With no params an empty body is posted.
            webView.postUrl(webViewUrl, postData.toString().getBytes());
        } else if (bundleWebViewState != null) {
            webView.restoreState(bundleWebViewState);
            // Cleared so that a later setupWebView, such as a retry, loads the URL instead of
            // restoring again.
            bundleWebViewState = null;
            setProgressVisibility(true);
        } else {
            webView.loadUrl(webViewUrl);
            setProgressVisibility(true);
        }

        /* Register a Download Listener so user can download files from Web View. */
        webView.setDownloadListener(this::onDownloadStart);
    }

    /**
     * Downloads go to AppUtils.openUrl with only the URL; the other arguments are ignored.
     */
    private void onDownloadStart(String url, String userAgent, String contentDisposition,
                                 String mimetype, long contentLength) {
        AppUtils.openUrl(getActivity(), url, navigationHandler);
    }

    private void updateWebViewTitleFromUrl() {
        try {
            String newTitle;
            URL myUrl = new URL(webViewUrl);
            String host = myUrl.getHost();
            String hosts[] = host.split("\\.");
            int length = hosts.length;
            if (length > 2) {
                newTitle = hosts[length - 2] + "." + hosts[length - 1];
            } else {
                newTitle = myUrl.getHost();
            }
            webViewBarTitle.setText(newTitle);
        } catch (MalformedURLException mueE) {
            mueE.printStackTrace();
        }
        updateSecureIcon();
    }

    /**
     * The WebView and the error layout are shown one at a time; showErrorLayout does the reverse.
     */
    private void showWebView() {
        webView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    protected void hideWebViewBars() {
        webViewNavigationBar.setVisibility(View.GONE);
        webViewTitleBar.setVisibility(View.GONE);
    }

    private void showWebViewBars() {
        webViewNavigationBar.setVisibility(View.VISIBLE);
        webViewTitleBar.setVisibility(View.VISIBLE);
        updateRefreshIcon();
        mainContainer.setPadding(0, 0, 0, 0);
    }

    /**
     * Extended mode shows both of the fragment's bars and removes container padding; otherwise
     * both bars are hidden.
     */
    private void applyExtendedLayout() {
        if (isExtended) {
            showWebViewBars();
        } else {
            hideWebViewBars();
        }
    }

    private void updateRefreshIcon() {
        webViewRefreshIcon.setVisibility(hasRefresh ? View.VISIBLE : View.GONE);
    }

    private void updateShareIcon() {
        // The share icon needs both showShare and extended mode.
        shareIcon.setVisibility(showShare && isExtended ? View.VISIBLE : View.GONE);
    }

    /**
     * Click listeners are bound only in extended mode, the only mode in which these bars are
     * visible. Refresh and share are bound only when they are enabled.
     */
    private void bindClickListeners() {
        if (isExtended) {
            closeWebViewIcon.setOnClickListener(this::onCloseClicked);
            webViewBackNav.setOnClickListener(this::onBackClicked);
            webViewForwardNav.setOnClickListener(this::onForwardClicked);
            if (hasRefresh) {
                webViewRefreshIcon.setOnClickListener(this::onRefreshClicked);
            }
            if (showShare) {
                shareIcon.setOnClickListener(this::onShareClicked);
            }
        }
    }

    /**
     * The arrows follow the WebView history. This runs during initViewState and at every load
     * start.
     */
    private void updateNavigationButtons() {
        webViewBackNav.setEnabled(webView.canGoBack());
        webViewBackNav.setClickable(webView.canGoBack());
        webViewBackNav.setLongClickable(webView.canGoBack());
        webViewBackNav.setColorFilter(webView.canGoBack() ? navigationArrowActiveColor : navigationArrowInactiveColor);

        webViewForwardNav.setEnabled(webView.canGoForward());
        webViewForwardNav.setClickable(webView.canGoForward());
        webViewForwardNav.setLongClickable(webView.canGoForward());
        webViewForwardNav.setColorFilter(webView.canGoForward() ? navigationArrowActiveColor : navigationArrowInactiveColor);
    }

    private void updateSecureIcon() {
        // A resource id of 0 clears the drawable, so non-HTTPS addresses show no secure icon.
        int secureIconResource = URLUtil.isHttpsUrl(webViewUrl) ? R.drawable.ic_secure : 0;
        webViewBarTitle.setCompoundDrawablesWithIntrinsicBounds(secureIconResource, 0, 0, 0);
    }

    /**
     * Posts to the UI thread so that load callbacks can call it. Does nothing once the fragment is
     * detached.
     */
    protected void setProgressVisibility(boolean isVisible) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> setProgressVisible(isVisible));
        }
    }

    /**
     * The error layout's retry button is disabled while progress is showing.
     */
    private void setProgressVisible(boolean isVisible) {
        if (isVisible) {
            progressBar.setVisibility(View.VISIBLE);
            errorLayout.setButtonIsEnabled(false);
        } else {
            progressBar.setVisibility(View.GONE);
            errorLayout.setButtonIsEnabled(true);
        }
    }

    private void bindErrorRetry() {
        errorLayout.setButtonOnClickListener(this::onRetryClicked);
    }

    /**
     * Maps to showAppBar, under this fragment's controller id.
     */
    private void showHeaderBar() {
        headerFooterVisibilityListener.showAppBar(headerFooterControllerId);
    }

    /**
     * Maps to showBottomBlur, under this fragment's controller id.
     */
    private void showFooterBar() {
        headerFooterVisibilityListener.showBottomBlur(headerFooterControllerId);
    }

    /**
     * Hides the app bar and drops the bottom margin of the page and error views to zero.
     */
    private void hideHeaderAndFooter() {
        headerFooterVisibilityListener.hideAppBar(headerFooterControllerId);
        resetBottomMargin();
    }

    /**
     * Restores the card_margin bottom margin and hides the bottom blur. It does not call
     * showAppBar.
     */
    private void showHeaderAndFooterBars() {
        resetBottomMarginFromDimen();
        headerFooterVisibilityListener.hideBottomBlur(headerFooterControllerId);
    }

    /**
     * If the app bar is visible, hides it and clears the margin. Otherwise restores the margin and
     * hides the bottom blur.
     */
    private void toggleHeader() {
        if (headerFooterVisibilityListener.isAppBarVisible()) {
            hideHeaderAndFooter();
        } else {
            showHeaderAndFooterBars();
        }
    }

    /**
     * If the bottom blur is visible, calls showBottomBlur again. Otherwise shows the app bar.
     */
    private void toggleFooter() {
        if (headerFooterVisibilityListener.isBottomBlurVisible()) {
            showFooterBar();
        } else {
            showHeaderBar();
        }
    }

    /**
     * Progress stays visible until the client reports success or the error layout hides it.
     */
    private void onRefreshClicked(View v) {
        webView.reload();
        setProgressVisibility(true);
    }

    private void onBackClicked(View v) {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    private void onForwardClicked(View v) {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    /**
     * Shares the stored webViewUrl with the WebView's current page title.
     */
    private void onShareClicked(View v) {
        openShareSheet(webViewUrl, webView.getTitle());
    }

    /**
     * Copies the value to the clipboard, using it as both label and text, and confirms with a
     * toast.
     */
    @Override
    public void onShare(String value) {
        if (getActivity() != null) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(value, value);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getContext(), getString(R.string.wv_toast_clipboard), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the value as a URI with ACTION_VIEW. startActivity throws ActivityNotFoundException
     * when no app can handle it.
     */
    @Override
    public void onCopy(String value) {
        Intent intentHandlePage = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(value));
        startActivity(intentHandlePage);
    }

    private void openShareSheet(String url, String title) {
        shareSheetBottomSheet.show(url, title);
    }

    private void onCloseClicked(View v) {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).closeWebView();
        }
    }

    /**
     * The error button reuses handleBack.
     */
    private void onRetryClicked(View v) {
        handleBack();
    }

    /**
     * Payment pages go to billing history. Other pages run setupWebView again, which restores
     * saved state if there is any and otherwise loads webViewUrl.
     */
    protected void handleBack() {
        if (isPaymentRequest) {
            openBillingHistory();
        } else {
            setupWebView();
        }
    }

    /**
     * Opens billing on its history tab.
     */
    private void openBillingHistory() {
        BillingTabsFragment billingFragment = BillingTabsFragment.newInstance();
        billingFragment.setTabToSwitch(TabPage.HISTORY);
        ((MainActivity) requireActivity()).showFragment(billingFragment);
    }

    protected boolean isExtended() {
        return isExtended;
    }

    /**
     * Passed to the web client as its last argument. Subclasses may override it.
     */
    protected boolean isDefaultWebViewEnabled() {
        return true;
    }

    /**
     * Scans at once if camera permission is already held; otherwise asks first, and
     * onCameraPermissionResult continues.
     */
    private void requestCameraOrScan() {
        if (getActivity() == null) return;
        if (LocationPermissionUtil.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
            launchQrScanner();
        } else {
            requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    /**
     * A missing intent or a non-OK code counts as an error. Any error code carried in the intent
     * is still read.
     */
    private void onQrCodeScanResult(ActivityResult result) {
        if (result.getData() == null || result.getResultCode() != android.app.Activity.RESULT_OK) {
            sendQrError(result.getData());
        } else {
            sendQrResult(result.getData());
        }
    }

    /**
     * Turns scanner errors into page error codes. Example: key_error error_permission_denied
     * becomes error_camera_permission_denied, and error_go_back passes through. A null intent, a
     * null extra or an unknown value becomes error_unknown.
     */
    private void sendQrError(@androidx.annotation.Nullable Intent resultIntent) {
        String error = "error_go_back";
        if (resultIntent == null) {
            error = "error_unknown";
        } else {
            String scannerError = resultIntent.getStringExtra("key_error");
            if (scannerError == null) {
                error = "error_unknown";
            } else {
                switch (scannerError) {
                    case "error_camera_init":
                        error = "error_camera_init";
                        break;
                    case "error_permission_denied":
                        error = "error_camera_permission_denied";
                        break;
                    case "error_go_back":
                        break;
                    default:
                        error = "error_unknown";
                }
            }
        }
        jsInterface.sendQrScanResult("", false, error, "");
    }

    /**
     * key_data holds the scanned text. An OK result without it is reported as error_unknown with a
     * diagnostic message.
     */
    private void sendQrResult(Intent data) {
        String qrDataResult = data.getStringExtra("key_data");
        if (qrDataResult != null) {
            jsInterface.sendQrScanResult(qrDataResult, true, "success", "");
        } else {
            jsInterface.sendQrScanResult("", false, "error_unknown",
                    "Could not scan QR code. Result was success, but data was null. This should not happen!");
        }
    }

    /**
     * When hasLocationPermission is false, asks for the location permissions, and
     * onLocationPermissionResult continues.
     */
    private void requestLocationIfPermitted() {
        if (getActivity() == null) return;
        boolean shouldRequestCurrentLocation = LocationPermissionUtil.hasLocationPermission(getActivity());
        if (shouldRequestCurrentLocation) {
            requestCurrentLocation();
        } else {
            requestLocationPermissionLauncher.launch(LocationPermissionUtil.getLocationPermissions());
        }
    }

    /**
     * Failures go to onLocationError, which turns a resolvable failure into the settings dialog.
     */
    private void requestCurrentLocation() {
        if (getActivity() == null) return;
        new LocationRequester(getActivity()).requestWithSettingsCheck(
                CURRENT_LOCATION_MAX_UPDATE_AGE_MILLIS, CURRENT_LOCATION_PRIORITY, this::onLocationResult, this::onLocationError
        );
    }

    /**
     * Mocked locations are still sent with coordinates and accuracy, but flagged as unsuccessful
     * with error_location_mocked. Returns Unit because the callback is a Kotlin function type.
     */
    private Unit onLocationResult(CurrentLocation currentLocation) {
        if (currentLocation.isMocked()) {
            jsInterface.sendLocation(String.valueOf(currentLocation.getLatitude()),
                    String.valueOf(currentLocation.getLongitude()), String.valueOf(currentLocation.getAccuracy()), false, "error_location_mocked", "");
        } else {
            jsInterface.sendLocation(String.valueOf(currentLocation.getLatitude()),
                    String.valueOf(currentLocation.getLongitude()), String.valueOf(currentLocation.getAccuracy()), true, "success", "");
        }
        return Unit.INSTANCE;
    }

    private Unit onLocationError(LocationException error) {
        // Status 2: the location settings can be changed by the user
        if (error.getStatusCode() == 2 && error instanceof ResolvableLocationException) {
            try {
                requestLocationChangeSettingsLauncher.launch(((ResolvableLocationException) error).getResolutionSender());
            } catch (Exception e) {
                jsInterface.sendLocation("", "", "", false, "error_location_settings_error", e.getMessage());

            }
            return Unit.INSTANCE;
        }
        String statusCode = "";
        // The other codes map as follows: 3 gives error_location_settings_unavailable, 4 gives
        // error_location_null, and anything else gives error_unknown.
        if (error.getStatusCode() == 3) {
            statusCode = "error_location_settings_unavailable";
        } else if (error.getStatusCode() == 4) {
            statusCode = "error_location_null";
        } else {
            statusCode = "error_unknown";
        }
        jsInterface.sendLocation("", "", "", false, statusCode, error.getMessageOrEmpty());
        return Unit.INSTANCE;
    }

    /**
     * Sends a page response to the backend with webViewId and the basic-auth flag. On success, the
     * result either goes back into the page as a JS result or replaces the title, back-button flag
     * and URL and then reloads through setupWebView.
     */
    @Override
    public void onWebViewResponse(String response) {
        Logger2.log("Norvacom", "Handle web view response.");
        // Cleared before each submission so that the new attempt starts without the old error
        // state.
        hasBackendError = false;
        Task task = new Task() {
            @Override
            public void run() {
                // Without an id the response is dropped.
                if (webViewId == null) {
                    return;
                }

                handleWebViewResponseAsyncTask = telenorApi.submitWebViewResponse(response, webViewId, isBasicAuth,
                        new ApiCallback<WebViewResponse>(this, getContext(), navigationHandler, errorHandler) {

                    // On either backend error, hasBackendError is set and loading stops, so the
                    // load error that follows is ignored by onLoadError.
                    @Override
                    public void onApiError(ApiError error) {
                        super.onApiError(error);
                        hasBackButton = true;
                        hasBackendError = true;
                        webView.stopLoading();
                    }

                    @Override
                    public void onServerError(ServerError error) {
                        super.onServerError(error);
                        hasBackButton = true;
                        hasBackendError = true;
                        webView.stopLoading();
                    }

                    @Override
                    public void onSuccess(WebViewResponse webViewResponse) {
                        super.onSuccess(webViewResponse);

                        // A null response or a null result ends the call without any change.
                        if (webViewResponse == null || webViewResponse.getResult() == null) {
                            return;
                        }

                        if (webViewResponse.getResult().getShouldEvalJS()) {
                            jsInterface.sendJsResult(webViewResponse.getResult().getJsParams());
                        } else {
                            webViewTitle = webViewResponse.getResult().getWebViewTitle();
                            hasBackButton = webViewResponse.getResult().getHasBackBtn();
                            updateActivityTitle();
                            webViewUrl = webViewResponse.getResult().getUrl();
                            setupWebView();
                        }
                    }
                });
            }
        };
        // The submission starts on the UI thread. If the fragment is detached, nothing is sent.
        if (getActivity() != null) {
            getActivity().runOnUiThread(task::run);
        }
    }

    @Override
    public void evaluateJavascript(String callback) {
        // The script's result is ignored because the callback is null.
        webView.evaluateJavascript(callback, null);
    }

    @Override
    public void openUrlAndClose(String url) {
        // Runs only while the activity is at least RESUMED, because a transaction commit after
        // state is saved throws. Opens the URL, restores user orientation, removes this fragment
        // and pops the back stack.
        if (getActivity() != null && getActivity().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            ((MainActivity) getActivity()).openUrl(url);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
            supportFragmentManager.beginTransaction().remove(this).commit();
            supportFragmentManager.popBackStack();
        }
    }

    /**
     * The WebView calls bridge methods on a background thread, so these requests are posted to the
     * UI thread and dropped when the fragment is detached.
     */
    @Override
    public void onLpaRequested(String lpaString) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> handleLpaResult(lpaString));
        }
    }

    @Override
    public void onKycRequest(String onBoardingInfo) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> handleWebViewResponse(onBoardingInfo));
        }
    }

    @Override
    public void requestEsimSupport() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(this::sendEsimSupport);
        }
    }

    @Override
    public void onCameraRequested() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(this::requestCameraOrScan);
        }
    }

    @Override
    public void requestLocation() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(this::requestLocationIfPermitted);
        }
    }

    @Override
    public List<HeaderIcon> getMenuItems() {
        return headerIcons;
    }

    @Override
    public String getTitle() {
        return webViewTitle;
    }

    /**
     * The analytics name wins, then the page title, then a default string. Empty strings count as
     * missing.
     */
    @Override
    public String getScreenName() {

        if (analyticsName != null && !analyticsName.isEmpty()) {
            return analyticsName;
        }

        if (webViewTitle != null && !webViewTitle.isEmpty()) {
            return webViewTitle;
        }

        return getString(R.string.wv_screen_name);
    }

    /**
     * Passes straight to the analytics tracker.
     */
    @Override
    public void trackWebViewEvent(String eventLabel, String eventName, String category, String eventValue, String Extra) {
        AnalyticsTracker.INSTANCE.trackWebViewEvent(eventLabel, eventName, category, eventValue, Extra);
    }

    /**
     * Passes straight to the event tracker, with the page's params JSON and revenue.
     */
    @Override
    public void trackFacebookEvent(String facebookTrackingEvent, String paramsJson, int revenue) {
        FacebookEventTracker.INSTANCE.logEvent(facebookTrackingEvent, paramsJson, revenue);
    }

    /**
     * Replaces the title and URL, then reloads on the UI thread. If saved state is pending,
     * setupWebView restores it instead of loading the new URL.
     */
    @Override
    public void editView(String url, String title) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                webViewTitle = title;
                webViewUrl = url;
                updateActivityTitle();
                setupWebView();
            });
        }
    }

    @Override
    public void openPage(String value) {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).openUrl(value);
        }
    }

    @Override
    public boolean isRootScreen() {
        // Returns hasBackButton, which both backend error callbacks set to true.
        return hasBackButton;
    }

    /**
     * True when a back button is configured or a close action is pending.
     */
    public boolean hasBackAction() {
        boolean hasBackAction = hasBackButton || hasPendingCloseWebViewAction;
        return hasBackAction;
    }

    /**
     * Acts only in extended mode. When transparent, it sets light status bar icons by replacing
     * all other UI flags and uses status_bar_color. Otherwise it clears only the light flag and
     * uses dark_gray.
     */
    protected void updateStatusBar(boolean isTransparent) {
        if (getActivity() == null || getActivity().getWindow() == null) {
            return;
        }
        if (isExtended()) {
            Window window = getActivity().getWindow();
            int statusBarColor = ContextCompat.getColor(requireActivity(), R.color.status_bar_color);

            if (isTransparent) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                int darkGray = ContextCompat.getColor(requireActivity(), R.color.dark_gray);
                statusBarColor = darkGray;
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() &
                        ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

            window.setStatusBarColor(statusBarColor);
        }
    }

    @Override
    public void onPrepareData() {
    }

    /**
     * Opens billing on tabToBeSelected and hands over the payment result, the intercepted params
     * and success. The third argument is always false.
     */
    public void openTabWithBillPayment(Map<String, String> interceptedParams, final boolean success) {
        MainActivity activity = (MainActivity) requireActivity();
        BillingTabsFragment currentFragment = BillingTabsFragment.newInstance();
        currentFragment.setTabToSwitch(tabToBeSelected);
        currentFragment.handlePaymentResult(createBillPayment, interceptedParams, false, success);
        activity.showFragment(currentFragment);
    }

    /**
     * Parses the page's onboarding string into load params and starts the KYC manager with this
     * fragment as its listener.
     */
    private void startKycFlow(String onBoardingInfo) {
        KYCLoadParams kycLoadParams = KycLoadParamsParser.INSTANCE.parseLoadParamsString(onBoardingInfo);
        kycManager.setListener(this);
        kycManager.start(kycLoadParams);
    }

    /**
     * Does nothing before onViewCreated. The page receives fail, cancel or success. For fail, the
     * second argument is true only when the message is not empty.
     */
    private void startLpaFlow(String lpaString) {
        if (esimActivationHandler == null) return;
        esimActivationHandler.startActivation(lpaFlowLauncher, lpaString, new ActivationCallback() {
            @Override
            public void onError(String message) {
                jsInterface.sendEsimResult("fail", !message.isEmpty(), message);
            }

            @Override
            public void onCancel() {
                jsInterface.sendEsimResult("cancel", false, "");
            }

            @Override
            public void onSuccess() {
                jsInterface.sendEsimResult("success", false, "");
            }
        });
    }

    private void handleLpaResult(String lpaString) {
        startLpaFlow(lpaString);
    }

    private void handleWebViewResponse(String responseString) {
        startKycFlow(responseString);
    }

    /**
     * Reports the handler's isEnabled. Nothing is sent while there is no handler.
     */
    private void sendEsimSupport() {
        if (esimActivationHandler != null) {
            boolean isEsimSupported = esimActivationHandler.isEnabled();
            jsInterface.sendEsimSupport(isEsimSupported, false, "");
        }
    }

    /**
     * Success, cancellation and failure all go through sendKycResult; cancellation and failure
     * share unsuccessMap.
     */
    @Override
    public void onKycResult(IdentificationData kycData) {
        Map<String, Object> results = KycResultMapper.fromResult(kycData);
        sendKycResult(results);
    }

    @Override
    public void onKycCancel(String cause) {
        Map<String, Object> results = KycResultMapper.unsuccessMap(cause);
        sendKycResult(results);
    }

    @Override
    public void onKycFailure(String message) {
        Map<String, Object> results = KycResultMapper.unsuccessMap(message);
        sendKycResult(results);
    }

    /**
     * The status entry as text. A missing or null entry gives an empty string.
     */
    private String getKycResult(Map<String, Object> result) {
        if (result.containsKey("status")) {
            Object status = result.get("status");
            return status != null ? status.toString() : "";
        }
        return "";
    }

    /**
     * If the map cannot be turned into JSON, the page gets nothing and only a log line is written.
     */
    private void sendKycResult(Map<String, Object> result) {
        String kycStatusCode = getKycResult(result);
        JSONArray params;
        try {
            params = KycJsonBuilder.INSTANCE.buildParamsJson(result);
        } catch (Exception e) {
            Logger2.log("Norvacom", "Can't convert KYC result to JSON Array!");
            e.printStackTrace();
            return;
        }

        jsInterface.sendKycResult(kycStatusCode, params);
    }

    /**
     * Applies the initial showHeader and showFooter without toggles. Example: showHeader=true and
     * showFooter=false call showAppBar, then hideAppBar with a zero bottom margin, which leaves
     * the app bar hidden.
     */
    protected void applyHeaderFooterVisibility() {
        if (isExtended()) {
            return;
        }
        applyHeaderFooterAction(showHeader ? "show" : "hide", this::showHeaderBar, this::showFooterBar, null);
        applyHeaderFooterAction(showFooter ? "show" : "hide", this::showHeaderAndFooterBars, this::hideHeaderAndFooter, null);
    }

    /**
     * Ignored in extended mode. Otherwise both actions are applied on the UI thread.
     */
    @Override
    public void onHeaderFooterAction(String newHeaderAction, String newFooterAction) {
        if (isExtended()) {
            return;
        }
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> applyHeaderFooterActions(newHeaderAction, newFooterAction));
        }
    }

    /**
     * Uses the same show and hide mapping as applyHeaderFooterVisibility, with toggleFooter and
     * toggleHeader added.
     */
    private void applyHeaderFooterActions(String headerAction, String footerAction) {
        applyHeaderFooterAction(headerAction, this::showHeaderBar, this::showFooterBar, this::toggleFooter);
        applyHeaderFooterAction(footerAction, this::showHeaderAndFooterBars, this::hideHeaderAndFooter, this::toggleHeader);
    }

    /**
     * Accepts show, hide or toggle in any case and with surrounding spaces; for example " Toggle "
     * becomes toggle. A null string, an unknown word, or toggle without a toggle action does
     * nothing.
     */
    private void applyHeaderFooterAction(String actionString, Action showAction, Action hideAction, Action toggleAction) {
        if (isExtended()) {
            return;
        }
        if (actionString == null) {
            return;
        }
        String trimmedString = actionString.trim().toLowerCase(Locale.getDefault());
        switch (trimmedString) {
            case "show":
                showAction.execute();
                break;
            case "hide":
                hideAction.execute();
                break;
            case "toggle":
                if (toggleAction != null)
                    toggleAction.execute();
                break;
            default:
        }
    }

    protected void resetBottomMarginFromDimen() {
        // The card_margin dimension in pixels, rounded up.
        int margin = (int) Math.ceil(getResources().getDimension(R.dimen.card_margin));
        setWebViewsBottomMargin(margin);
    }

    private void resetBottomMargin() {
        setWebViewsBottomMargin(0);
    }

    /**
     * Gives the error layout and the WebView the same bottom margin.
     */
    private void setWebViewsBottomMargin(int margin) {
        for (View child : getErrorAndWebViews()) {
            ViewSpacingKt.setMargins(child, null, null, null, margin);
        }
    }

    private List<View> getErrorAndWebViews() {
        return Arrays.asList(errorLayout, webView);
    }

    /**
     * Uses the API error message when it is not empty, and the generic load error text otherwise.
     * Then hides progress and swaps the WebView for the error layout.
     */
    protected void showErrorLayout(ApiError error) {
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            errorLayout.setMessageText(error.getMessage());
        } else if (getContext() != null) {
            errorLayout.setMessageText(getContext().getString(R.string.wv_load_error));
        }
        setProgressVisibility(false);
        webView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes the orientation and secure-window changes and hands header/footer control back to the
     * host.
     */
    protected void restoreScreen() {
        resetOrientation();
        releaseHeaderFooterController();
    }

    /**
     * Only the fragment whose id the host reports as the current owner resets the bars. A fragment
     * that has lost ownership leaves the new owner's state alone.
     */
    private void releaseHeaderFooterController() {
        if (isExtended()) {
            return;
        }
        if (!headerFooterVisibilityListener.getHeaderFooterControllerId().equals(headerFooterControllerId)) {
            return;
        }
        headerFooterVisibilityListener.showAppBar(headerFooterControllerId);
        headerFooterVisibilityListener.hideBottomBlur(headerFooterControllerId);
    }

    /**
     * Non-payment pages go back to user orientation. Payment pages also clear FLAG_SECURE and
     * switch to full sensor orientation, which replaces the first call.
     */
    protected void resetOrientation() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        if (isPaymentRequest) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
    }

    /**
     * The setters only store values that initViewState, setupWebView and the bridge callbacks read
     * later. Changing them after initViewState does not refresh any view.
     */
    public void setWebViewId(String webViewId) {
        this.webViewId = webViewId;
    }

    public void setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
    }

    public void setWebViewTitle(String webViewTitle) {
        this.webViewTitle = webViewTitle;
    }

    public void setAnalyticsName(String analyticsName) {
        this.analyticsName = analyticsName;
    }

    public void setHeaderIcons(List<HeaderIcon> headerIcons) {
        this.headerIcons = OrElseSupplier.orGet(headerIcons, LinkedList::new);
    }

    public void setHasRefresh(boolean hasRefresh) {
        this.hasRefresh = hasRefresh;
    }

    public void setHasBackButton(boolean hasBackButton) {
        this.hasBackButton = hasBackButton;
    }

    public void setHasPendingCloseWebViewAction(boolean hasPendingCloseWebViewAction) {
        this.hasPendingCloseWebViewAction = hasPendingCloseWebViewAction;
    }

    public void setBasicAuth(boolean basicAuth) {
        isBasicAuth = basicAuth;
    }

    public boolean isPaymentRequest() {
        return isPaymentRequest;
    }

    /**
     * Must be paired with setCreateBillPayment, because setupWebView reads its request type for
     * payment pages.
     */
    public void setPaymentRequest(boolean paymentRequest) {
        isPaymentRequest = paymentRequest;
    }

    public void setExtended(boolean extended) {
        isExtended = extended;
    }

    public void setShowShare(boolean hasShareIcon) {
        this.showShare = hasShareIcon;
    }

    public void setTabToBeSelected(TabPage tab) {
        tabToBeSelected = tab;
    }

    public void setCreateBillPayment(CreateBillPaymentResponse.BillPaymentResult createBillPaymentResult) {
        createBillPayment = createBillPaymentResult;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    /**
     * Deferred until the next successful load, then cleared.
     */
    public void setLocate(boolean locate) {
        this.locate = locate;
    }

    /**
     * Deferred like locate and takes precedence over it; both flags are cleared after the scan
     * starts.
     */
    public void setScanQR(boolean scanQrCode) {
        scanQR = scanQrCode;
    }

}
