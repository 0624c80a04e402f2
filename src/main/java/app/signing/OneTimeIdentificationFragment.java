/*
 * Runs a one-time identity check: it initializes the document reader with a license from the app
 * assets, configures and starts a camera scan under a one-minute timeout, and sends the scan to
 * the server through ApiClient. When the server reports a chip, it also reads the chip. The
 * captured images are then shown, and the user can rescan or submit the profile, which is
 * validated locally and registered with the server. Scanner callbacks are re-posted through
 * Handler delays before they are handled. The profile, images, timer and result fields are shared
 * across these callbacks, and many outcomes are reported through sendScanResult before the flow
 * finishes or opens another fragment.
 */
package app.signing;

import com.jalnevel.lib.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnevel.lib.utils.IdentificationResults;
import com.jalnevel.lib.utils.IdentificationTypes;
import com.ralnevio.documentreader.api.DocumentReaderImpl;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import rfid.RfidCompletion;
import app.docreader.settings.LicenseConfig;
import app.signing.DataSourceTypes.DataSource;

import docreader.parse2.CoreResults;
import yb.ApiClient;

/**
 * Use the {@link OneTimeIdentificationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OneTimeIdentificationFragment extends BaseScreenFragment {

    /**
     * Server-side id of this identification; it is passed to the cancel, register and report calls
     * and to the next fragments.
     */
    private int identificationId;
    /**
     * Sent with cancel and register requests and handed on unchanged to the following fragments.
     */
    private String authToken;
    /**
     * Both reference ids are echoed back in every finishWithIdentificationResult outcome and in
     * the error-code dialogs.
     */
    private String externalReferenceId;
    private String referenceId;
    /**
     * Read from the arguments and forwarded unchanged to the report call and the next fragments.
     */
    private int scenario;

    /**
     * Set when the scanner reports another page or when the result images are shown. A resume
     * while it is set makes onResume close the scanner and cancel the identification. The start,
     * retry and manual buttons clear it.
     */
    private boolean awaitingNextPage;
    /**
     * Written from the Timer thread when the first-scan minute runs out; the next onResume clears
     * it and pops the back stack.
     */
    private boolean timedOut;

    /**
     * Holds whichever one-minute timer is active, the scan timer or the chip-read timer; terminal
     * scanner and chip callbacks and onDestroy cancel it.
     */
    private Timer timeoutTimer;

    /**
     * Profile built from the server's parsed scan. prepareRetry copies it, and it is the profile
     * that gets validated, registered and reported.
     */
    private IdentityProfile document;
    /**
     * Epoch milliseconds taken just before the camera scan opens; sent with each report and to the
     * user-data screen.
     */
    private long startTime;

    /**
     * Shown only while the scan is being processed on the server or submitted.
     */
    private TextView progressText;
    /**
     * Holds the start button used to capture a further page of a multi-page document.
     */
    private RelativeLayout scanLayout;

    /**
     * Panel with the captured front and back images plus the retry and manual buttons.
     */
    private RelativeLayout resultLayout;

    private ImageView frontImageView;
    private ImageView backImageView;
    private TextView backMissingText;

    /**
     * These three are set just before sendIdentificationResult and reset by clearResultAndNotify
     * once the report reply arrives, so each report carries only the values set for it.
     */
    private IdentityProfile.RegisterCheckResult registerCheckResult;
    private String registerCheckStatus;
    private IdentityProfile.DocumentScanResult scanResult;
    /**
     * Uncropped image bytes from the prepareUserData reply. showCapturedImages decodes
     * frontImageData, so it must be set before that runs; backImageData may stay null when the
     * reply has no back image.
     */
    private byte[] frontImageData;
    private byte[] backImageData;

    public OneTimeIdentificationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment OneTimeIdentificationFragment.
     */
    public static OneTimeIdentificationFragment newInstance(int identificationId, String authToken, String externalReferenceId, String referenceId, int scenario) {
        OneTimeIdentificationFragment fragment = new OneTimeIdentificationFragment();
        Bundle args = new Bundle();
        // These key strings must match the ones read in onCreate; a mismatch leaves the field at
        // its default.
        args.putInt("ONE_TIME_IDENTIFICATION_ID", identificationId);
        args.putString("AUTH_TOKEN", authToken);
        args.putString("EXTERNAL_REFERENCE_ID", externalReferenceId);
        args.putString("REFERENCE_ID", referenceId);
        args.putInt("ONETIME_SCENARIO", scenario);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ready = true;

        // Each key is checked before it is read, so a missing argument leaves the field at its
        // default of 0 or null.
        if (getArguments() != null) {
            if(getArguments().containsKey("ONE_TIME_IDENTIFICATION_ID"))
                identificationId = getArguments().getInt("ONE_TIME_IDENTIFICATION_ID");
            if(getArguments().containsKey("AUTH_TOKEN"))
                authToken = getArguments().getString("AUTH_TOKEN");
            if(getArguments().containsKey("EXTERNAL_REFERENCE_ID"))
                externalReferenceId = getArguments().getString("EXTERNAL_REFERENCE_ID");
            if(getArguments().containsKey("REFERENCE_ID"))
                referenceId = getArguments().getString("REFERENCE_ID");
            if(getArguments().containsKey("ONETIME_SCENARIO"))
                scenario = getArguments().getInt("ONETIME_SCENARIO");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_one_time_identification, container, false);

        progressText = view.findViewById(R.id.progress_text);
        // Hidden until a scan result is being processed, when processScanResult shows it.
        progressText.setVisibility(View.INVISIBLE);
        scanLayout = view.findViewById(R.id.scan_layout);
        Button startScanBtn = view.findViewById(R.id.start_scan_button);
        resultLayout = view.findViewById(R.id.result_layout);
        frontImageView = view.findViewById(R.id.front_image);
        backImageView = view.findViewById(R.id.back_image);
        backMissingText = view.findViewById(R.id.back_missing_text);
        Button retryBtn = view.findViewById(R.id.retry_button);
        Button manualBtn = view.findViewById(R.id.manual_button);

        // The cast needs the loading image's drawable to be a frame animation; start begins
        // cycling its frames.
        AnimationDrawable frameAnimation = (AnimationDrawable) ((ImageView) view.findViewById(R.id.loading_animation)).getDrawable();
        frameAnimation.start();

        // The start button is not the first trigger; it is used only after the scanner reports
        // another page, to begin that page.
        startScanBtn.setOnClickListener(this::onStartClicked);

        retryBtn.setOnClickListener(this::onRetryClicked);

        manualBtn.setOnClickListener(this::onManualClicked);

        // Scanning begins as soon as the view is built, through initialization or straight into
        // configuration when the reader is already ready.
        initializeSdk();

        return view;
    }

    @Override
    public void onCancelRequested() {
        // Cancels on the server and, once any reply arrives, finishes with a user-cancelled
        // outcome; the reply code is not checked.
        ApiClient.getInstance(getActivity()).cancelOneIdentification(authToken, identificationId, response -> showCancelledResult(response));
    }

    @Override
    public void onResume() {
        // The timeout check runs before the next-page check, and both can act on the same resume.
        super.onResume();
        if (timedOut) {
            timedOut = false;
            // Leaves this screen after the one-minute scan timer closed the scanner while the app
            // was away.
            getActivity().getSupportFragmentManager().popBackStack();
        }
        if (awaitingNextPage) {
            awaitingNextPage = false;
            // The flag is cleared first so a later resume does not cancel twice; then the scanner
            // activity is closed and the cancel reply ends in a user-cancelled result.
            DocumentReaderImpl.getInstance().closeActivity(getActivity());
            ApiClient.getInstance(getActivity()).cancelOneIdentification(authToken, identificationId, response -> showCancelledResult2(response));
        }
    }

    @Override
    public void onDestroy() {
        // A pending task would otherwise fire after the fragment is gone; purge drops cancelled
        // tasks, and null marks that no timer is active.
        super.onDestroy();
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer.purge();
            timeoutTimer = null;
        }
    }

    /**
     * Completion callback of DocumentReaderImpl.initialize. The loading dialog shown by
     * initializeSdk is dismissed for both outcomes; failure shows the scan-failed dialog, whose
     * Retry runs initializeSdk again.
     */
    private void onSdkInitialized(boolean success, DocumentReaderException e) {
        LoadingDialogManager.getInstance().dismissLoading();

        if (success) {
            AppLog.logError("Regula SDK - Initialize SDK start");
            configureSdkAndStart();
        } else {
            AppLog.logError(String.format("Regula SDK - Initialize SDK error - %s", e.getMessage()));
            showErrorDialog(R.string.scan_failed_message);
        }
    }

    /**
     * Initialization runs only while the reader is not ready. Once it is ready, retries skip
     * straight to configureSdkAndStart, so every rescan reapplies the settings and restarts the
     * timer.
     */
    private void initializeSdk(){
        if (!DocumentReaderImpl.getInstance().isReady()) {
            try {
                LoadingDialogManager.getInstance().showLoading();

                // The license bytes are read from the app assets and wrapped in LicenseConfig for
                // initialization.
                InputStream is = getActivity().getAssets().open("regula.license");
                byte[] license = new byte[is.available()];
                is.read(license);

                AppLog.logError("Regula SDK - Initialize SDK success");

                // Initialization is asynchronous; the flow continues in onSdkInitialized.
                DocumentReaderImpl.getInstance().initialize(getActivity(), new LicenseConfig(license), this::onSdkInitialized);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            configureSdkAndStart();
        }
    }

    /**
     * Applies reader and display options, records startTime, opens the camera session and
     * schedules the one-minute timeout, in that order.
     */
    private void configureSdkAndStart() {
        // The same Boolean.FALSE is assigned to result field a and then copied to field k.
        Boolean throwExceptions = DocumentReaderImpl.getInstance().getResult().a = Boolean.FALSE;

        DocumentReaderImpl.getInstance().getResult().k = throwExceptions;

        DocumentReaderImpl.getInstance().getResult().y = 200;
        DocumentReaderImpl.getInstance().getResult().z = 10;

        // Each functionality option is applied through its own toBuilder and apply call on the
        // shared reader instance.
        DocumentReaderImpl.getInstance().getFunctionality().toBuilder().setShowSkipNextPageButton(false).apply();
        DocumentReaderImpl.getInstance().getFunctionality().toBuilder().setShowCaptureButton(true).apply();
        DocumentReaderImpl.getInstance().getFunctionality().toBuilder().setShowCaptureButtonDelayFromDetect(1L).apply();
        DocumentReaderImpl.getInstance().getFunctionality().toBuilder().setOrientation(1).apply();
        DocumentReaderImpl.getInstance().getFunctionality().toBuilder().setVideoCaptureMotionControl(true).apply();
        DocumentReaderImpl.getInstance().getFunctionality().toBuilder().setSkipFocusingFrames(true).apply();
        // Manual multipage mode pairs with onDocumentReaderCompleted: when more pages are
        // available, the next page starts only after the user taps start, which calls
        // startNewPage.
        DocumentReaderImpl.getInstance().getFunctionality().toBuilder().setManualMultipageMode(true).apply();
        DocumentReaderImpl.getInstance().getFunctionality().toBuilder().setShowTorchButton(false).apply();
        DocumentReaderImpl.getInstance().getFunctionality().toBuilder().setShowChangeFrameButton(true).apply();
        // Customization options follow the same pattern, one builder and apply per setting.
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withCameraFrameDefaultColor("#000000").apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withCameraFrameActiveColor("#000000").apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withStatusTextFont(TypefaceManager.getInstance().getTypeface("StagSans-Book-Cy-App.ttf")).apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withStatusTextSize(17).apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withStatusTextColor("#FFFFFF").apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withResultStatusTextFont(TypefaceManager.getInstance().getTypeface("StagSans-Book-Cy-App.ttf")).apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withResultStatusTextSize(17).apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withResultStatusTextColor("#FFFFFF").apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withResultStatusBackgroundColor("#000000").apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withShowHelpAnimation(true).apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withShowBackgroundMask(true).apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withBackgroundMaskAlpha((float) 0.7).apply();

        DocumentReaderImpl.getInstance().finish();

        // Taken just before the camera opens; later reports send it as the scan start time.
        startTime = new Date().getTime();
        startScan();

        // Closes the scanner after one minute and leaves the screen on the next resume
        timeoutTimer = new Timer();
        // The task runs on the Timer's background thread, not the main thread. A terminal scanner
        // status cancels it in onNfcScanStatus before it fires.
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                DocumentReaderImpl.getInstance().closeActivity(getActivity());
                timedOut = true;
            }
        }, 60000);
    }

    /**
     * Exit button of the error dialog: cancels the identification on the server and finishes with
     * a user-cancelled outcome.
     */
    private void onExitDialogNegative(DialogInterface dialog, int which) {
        ApiClient.getInstance(getActivity()).cancelOneIdentification(authToken, identificationId, response -> showUserCanceledResult(response));
    }

    /**
     * Retry button: the back image from the last attempt is dropped so a single-sided rescan shows
     * the placeholder, then the flow restarts through initializeSdk.
     */
    private void onErrorDialogOk(DialogInterface dialog, int which) {
        backImageData = null;
        initializeSdk();
    }

    /**
     * Handler for the neutral button that showErrorDialog adds only for the unsupported-document
     * message.
     */
    private void onCountryListClicked(DialogInterface dialog, int which) {
        openCountriesLink();
    }

    /**
     * Opens the supported-countries page through an ACTION_VIEW intent; the branch is chosen by
     * LanguageManager's current language code, with a final branch for any other code.
     */
    private void openCountriesLink() {
        if (LanguageManager.getInstance().getLanguageCode().equals("bg")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.identity-provider.example/doc/eIDAS/Countries_en.html")));
        } else if (LanguageManager.getInstance().getLanguageCode().equals("en")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.identity-provider.example/doc/eIDAS/Countries_en.html")));
        } else if (LanguageManager.getInstance().getLanguageCode().equals("de")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.identity-provider.example/doc/eIDAS/Countries_en.html")));
        } else if (LanguageManager.getInstance().getLanguageCode().equals("hu")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.identity-provider.example/doc/eIDAS/Countries_en.html")));
        } else if (LanguageManager.getInstance().getLanguageCode().equals("sq")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.identity-provider.example/doc/eIDAS/Countries_en.html")));
        } else if (LanguageManager.getInstance().getLanguageCode().equals("mk")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.identity-provider.example/doc/eIDAS/Countries_en.html")));
        } else if (LanguageManager.getInstance().getLanguageCode().equals("ro")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.identity-provider.example/doc/eIDAS/Countries_en.html")));
        } else if (LanguageManager.getInstance().getLanguageCode().equals("it")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.identity-provider.example/doc/eIDAS/Countries_en.html")));
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.identity-provider.example/doc/eIDAS/Countries_en.html")));
        }
    }

    /**
     * Builds a dialog from a string resource id with Exit and Retry buttons. setCancelable(false)
     * means back or outside taps cannot close it, so the user must pick a button.
     */
    private void showErrorDialog(int message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        AlertDialog alertDialog = alert.create();
        alertDialog.setTitle(R.string.error_title);
        alertDialog.setMessage(getString(message));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.exit),
                this::onExitDialogNegative);

        // The test compares resource ids, so only that exact string resource adds the
        // supported-countries button.
        if (message == R.string.document_not_supported_message)
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.supported_countries),
                    this::onCountryListClicked);

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.retry),
                this::onErrorDialogOk);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Reached when the server says the document has a chip. A chip read needs an initialized
     * reader, a non-zero chipPage and a non-empty MRZ. Without a chip page it shows the captured
     * images; with a null or empty MRZ it shows the scan-failed dialog.
     */
    private void startNfcRead(CoreResults results, String mrz, IdentityProfile document) {
        if (DocumentReaderImpl.getInstance().isInitialized() && results.chipPage != 0) {
            LoadingDialogManager.getInstance().dismissLoading();

            if (mrz != null) {
                if (!mrz.isEmpty()) {
                    // The MRZ string from the server reply is handed to the RFID scenario before
                    // startRfid is called.
                    DocumentReaderImpl.getInstance().getRfidScenario().setMrz(mrz);
                    DocumentReaderImpl.getInstance().getRfidScenario().setPasswordType(1);

                    // Stops the chip reading after one minute and shows the scanned images
                    Handler handler = new Handler();
                    // The chip-read timer takes over the field; each terminal chip callback
                    // cancels and clears it so it cannot also show the images later.
                    timeoutTimer = new Timer();
                    // The task runs on a background thread, so it posts handleProfile through the
                    // Handler created above, bound to the calling thread's Looper, 100 ms after
                    // dismissing the chip screen.
                    timeoutTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            DocumentReaderImpl.getInstance().dismissActivity(getActivity());
                            handler.postDelayed(() -> handleProfile(document), 100);
                        }

                        private void handleProfile(IdentityProfile document) {
                            OneTimeIdentificationFragment.this.document = document;
                            showCapturedImages();
                        }
                    }, 60000);

                    // Action codes follow the comments in the switch. Codes 0, 3 and 4 stop the
                    // chip timer first, dismiss the chip screen and post their outcome 100 ms
                    // later; code 1 only logs and keeps waiting.
                    DocumentReaderImpl.getInstance().startRfid(getActivity(), new RfidCompletion() {
                        @Override
                        public void onProcessCompletion(int action, CoreResults results, DocumentReaderException error) {
                            switch (action) {
                                case 0: // completed
                                    timeoutTimer.cancel();
                                    timeoutTimer.purge();
                                    timeoutTimer = null;
                                    DocumentReaderImpl.getInstance().dismissActivity(getActivity());
                                    // A completed read is used only when results are present and
                                    // error is null; anything else falls back to the camera scan's
                                    // images.
                                    if (results != null && error == null) {
                                        AppLog.logError("Regula NFC SDK - Completed");

                                        OneTimeIdentificationFragment.this.document = document;
                                        // The chip results go back through processScanResult with
                                        // isNfc true, so onProcessResult shows the images instead
                                        // of starting another chip read.
                                        new Handler().postDelayed(() -> onCompleted(results), 100);
                                    } else {
                                        if (error != null) {
                                            AppLog.logError(String.format("Regula NFC SDK - Completed, but with error or missing result. Error: %s", error.getMessage()));
                                        }
                                        // Incomplete, failed and cancelled reads all keep the
                                        // camera scan's profile and images and simply show them.
                                        new Handler().postDelayed(() -> onIncomplete(document), 100);
                                    }
                                    break;
                                case 3: // cancelled by the user
                                    timeoutTimer.cancel();
                                    timeoutTimer.purge();
                                    timeoutTimer = null;
                                    AppLog.logError("Regula NFC SDK - Cancelled by user");

                                    DocumentReaderImpl.getInstance().dismissActivity(getActivity());
                                    new Handler().postDelayed(() -> onCancelled(document), 100);
                                    break;
                                case 1: // still reading
                                    AppLog.logError("Regula NFC SDK - NFC Scanning is not finished");
                                    break;
                                case 4: // error
                                    timeoutTimer.cancel();
                                    timeoutTimer.purge();
                                    timeoutTimer = null;
                                    AppLog.logError(String.format("Regula NFC SDK - Error string: %s", error.getMessage()));

                                    DocumentReaderImpl.getInstance().dismissActivity(getActivity());
                                    new Handler().postDelayed(() -> onFailed(document), 100);
                                    break;
                                default:
                                    AppLog.logError("Regula NFC SDK - NFC Scanning is on DEFAULT");
                                    break;
                            }
                        }

                        private void onCompleted(CoreResults results) {
                            processScanResult(results, true);
                        }

                        private void onIncomplete(IdentityProfile document) {
                            OneTimeIdentificationFragment.this.document = document;
                            showCapturedImages();
                        }

                        private void onFailed(IdentityProfile document) {
                            OneTimeIdentificationFragment.this.document = document;
                            showCapturedImages();
                        }

                        private void onCancelled(IdentityProfile document) {
                            OneTimeIdentificationFragment.this.document = document;
                            showCapturedImages();
                        }

                    });

                    return;
                }
            }

            // Reached when chip reading applies but the MRZ is null or empty, so no chip read
            // starts.
            showErrorDialog(R.string.scan_failed_message);
        } else {
            // Reader not initialized or no chip page: the profile is kept and shown without chip
            // data.
            LoadingDialogManager.getInstance().dismissLoading();

            this.document = document;

            showCapturedImages();
        }
    }

    /**
     * isNfc is carried through to onProcessResult so it can tell a chip result from a camera scan.
     */
    private void processScanResult(CoreResults results, boolean isNfc) {
        progressText.setVisibility(View.VISIBLE);
        LoadingDialogManager.getInstance().showLoading();

        // The server parses the raw scan results; the reply arrives in onProcessResult.
        ApiClient.getInstance(getActivity()).prepareUserData(results, resp -> onProcessResult(isNfc, results, resp));
    }

    /**
     * On CODE200 it stores the profile and images and either starts a chip read or shows the
     * images. Each rejection code sets scanResult and reports it; after a chip read it then goes
     * to prepareRetry, after a camera scan it shows a dialog for that code.
     */
    private void onProcessResult(boolean isNfc, CoreResults results, ServerResponse response) {
        if (response.getCode() == ServerResponse.ResponseCode.CODE200) {
            IdentityProfile profile = (IdentityProfile)response.getData().get("user");

            // The MRZ, chip flag and front image are read unconditionally. The back image key is
            // optional; when it is absent backImageData keeps its prior value, which the retry
            // paths set to null beforehand.
            String mrz = (String)response.getData().get("MRZString");
            Boolean hasChip = (Boolean)response.getData().get("hasChip");
            frontImageData = (byte[])response.getData().get("userIDFrontUncroppedImageData");
            if (response.getData().containsKey("userIDBackUncroppedImageData"))
                backImageData = (byte[])response.getData().get("userIDBackUncroppedImageData");

            // Example: a camera scan with hasChip true goes to startNfcRead; the chip result comes
            // back with isNfc true and goes straight to the images.
            if (hasChip && !isNfc) {
                startNfcRead(results, mrz, profile);
            } else {
                document = profile;
                LoadingDialogManager.getInstance().dismissLoading();
                showCapturedImages();
            }
        } else if (response.getCode() == ServerResponse.ResponseCode.CODE449) {
            scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SCAN_ERROR;
            sendIdentificationResult(document, false, null);

            // After a chip read, rejections show no dialog; prepareRetry validates and submits the
            // profile from the camera scan instead.
            if (isNfc) {
                prepareRetry();
            } else {
                LoadingDialogManager.getInstance().dismissLoading();
                showErrorDialog(R.string.invalid_document_data_message);
            }
        }  else if (response.getCode() == ServerResponse.ResponseCode.CODE476) {
            scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_NOT_SUPPORTED_COUNTRY;
            sendIdentificationResult(document, false, null);

            if (isNfc) {
                prepareRetry();
            } else {
                LoadingDialogManager.getInstance().dismissLoading();
                showErrorDialog(R.string.country_not_supported_message);
            }
        }  else if (response.getCode() == ServerResponse.ResponseCode.CODE478) {
            scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_NO_SCREEN_SCANNING;
            sendIdentificationResult(document, false, null);

            if (isNfc) {
                prepareRetry();
            }
            else {
                // This code gets its own dialog: Cancel cancels the identification on the server,
                // and Try again restarts through initializeSdk.
                LoadingDialogManager.getInstance().dismissLoading();
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setTitle(R.string.error_title);
                alert.setMessage(R.string.screen_scanning_message);

                alert.setNegativeButton(R.string.cancel, this::onPositiveCancel);

                alert.setPositiveButton(R.string.try_again, this::onLicenseRetry);

                alert.setCancelable(false);
                alert.show();
            }
        } else if (response.getCode() == ServerResponse.ResponseCode.CODE488) {
            scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_NOT_SUPPORTED_DOCUMENT;
            sendIdentificationResult(document, false, null);

            if (isNfc) {
                prepareRetry();
            } else {
                LoadingDialogManager.getInstance().dismissLoading();
                showErrorDialog(R.string.document_not_supported_message);
            }
        } else {
            // Any other code is reported as a scan error and, after a camera scan, shown through
            // showErrorCodeDialog with the raw code.
            scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SCAN_ERROR;
            sendIdentificationResult(document, false, null);

            if (isNfc) {
                prepareRetry();
            } else {
                LoadingDialogManager.getInstance().dismissLoading();
                showErrorCodeDialog(response.getCode(), false, true, externalReferenceId, referenceId);
            }
        }
    }

    /**
     * Cancel button of the screen-scanning dialog: cancels on the server, then finishes with a
     * user-cancelled outcome.
     */
    private void onPositiveCancel(DialogInterface dialog, int which) {
        ApiClient.getInstance(getActivity()).cancelOneIdentification(authToken, identificationId, response -> showCancelledResult3(response));
    }

    private void showCancelledResult3(ServerResponse errorResponse) {
        finishWithIdentificationResult(
                IdentificationTypes.SdkStatus.OK,
                IdentificationResults.unsuccessWithReason(IdentificationTypes.IdentificationReason.IDENTIFICATION_UNSUCCESS_REASON_USER_CANCELED_PROCESS, externalReferenceId, referenceId)
        );
    }

    /**
     * Try-again button of the screen-scanning dialog; restarts the scan through initializeSdk.
     */
    private void onLicenseRetry(DialogInterface dialog, int which) {
        initializeSdk();
    }

    /**
     * Opens the camera session with the MRZ-and-locate scenario; each status update from the
     * session goes to onNfcScanStatus.
     */
    private void startScan() {
        DocumentReaderImpl.getInstance().startCameraSession(getActivity(), IdentificationTypes.mrzAndLocateType,
                (int status, CoreResults results, DocumentReaderException error) -> onNfcScanStatus(status, results, error));
    }

    /**
     * Terminal statuses 0, 3, 4 and 6 cancel the scan timeout at once, on the thread delivering
     * the callback; status 1 leaves it running. Handling is then posted 200 ms later through a
     * Handler bound to that thread.
     */
    private void onNfcScanStatus(int action, CoreResults results, DocumentReaderException error) {
        if (action == 3 || action == 0
                || action == 4 || action == 6) {
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer.purge();
            }
        }

        new Handler().postDelayed(() -> handleScanStatus(action, results, error), 200);
    }

    /**
     * Status 0 waits a further 100 ms, so onDocumentReaderCompleted runs about 300 ms after the
     * callback.
     */
    private void handleScanStatus(int action, CoreResults results, DocumentReaderException error) {
        switch (action) {
            case 0: // completed
                new Handler().postDelayed(() -> onDocumentReaderCompleted(results, error), 100);
                break;
            case 3: // cancelled by the user
                AppLog.logError("Regula SDK - Cancelled by user");

                DocumentReaderImpl.getInstance().closeActivity(getActivity());

                // A user cancel is not reported through sendScanResult; it cancels the
                // identification on the server and finishes.
                ApiClient.getInstance(getActivity()).cancelOneIdentification(authToken, identificationId, response -> showUserCanceledResult(response));
                break;
            case 1: // still scanning
                AppLog.logError("Regula SDK - Scanning is not finished");
                break;
            case 6: // timeout
                AppLog.logError("Regula SDK - Scanning timeout");

                DocumentReaderImpl.getInstance().closeActivity(getActivity());

                // Timeout and error both close the scanner and offer Exit or Retry; only the error
                // status also reports a scan error.
                showErrorDialog(R.string.scan_failed_message);
                break;
            case 4: // error
                scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SCAN_ERROR;
                sendIdentificationResult(document,false, null);
                AppLog.logError(String.format("Regula SDK - Error string: %s", error.getMessage()));

                DocumentReaderImpl.getInstance().closeActivity(getActivity());

                showErrorDialog(R.string.scan_failed_message);
                break;
            default:
                // Unlisted statuses report a scan error without closing the scanner or showing a
                // dialog.
                scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SCAN_ERROR;
                sendIdentificationResult(document,false, null);
                AppLog.logError("Regula SDK - Scanning is on DEFAULT");
                break;
        }
    }

    /**
     * With another page pending, the scanner stays open and the start button is shown. Otherwise
     * the scanner is closed and the results go to the server, unless the reader returned an error,
     * which is reported and shown as a failed scan.
     */
    private void onDocumentReaderCompleted(CoreResults results, DocumentReaderException error) {
        if (results.morePagesAvailable != 0) {
            AppLog.logError("Regula SDK - Completed - There is another page");

            awaitingNextPage = true;
            scanLayout.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.INVISIBLE);
        } else {
            DocumentReaderImpl.getInstance().closeActivity(getActivity());

            if (error == null) {
                AppLog.logError("Regula SDK - Completed");
                processScanResult(results, false);
            } else {
                scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SCAN_ERROR;
                sendIdentificationResult(document,false, null);
                AppLog.logError(String.format("Regula SDK - Completed, but with error or missing result. Error: %s", error.getMessage()));

                showErrorDialog(R.string.scan_failed_message);
            }
        }
    }

    /**
     * awaitingNextPage is cleared before the scanner reopens, so onResume no longer cancels the
     * identification; startNewPage must precede startScan for the next page.
     */
    private void onStartClicked(View view) {
        awaitingNextPage = false;
        scanLayout.setVisibility(View.GONE);
        DocumentReaderImpl.getInstance().startNewPage();
        startScan();
    }

    /**
     * Drops the captured profile, images and page flag, then restarts from initializeSdk, which
     * reconfigures and starts a new scan.
     */
    private void onRetryClicked(View view) {
        scanLayout.setVisibility(View.INVISIBLE);
        progressText.setVisibility(View.INVISIBLE);
        resultLayout.setVisibility(View.INVISIBLE);

        document = null;
        frontImageData = null;
        backImageData = null;
        awaitingNextPage = false;

        initializeSdk();
    }

    /**
     * Shows the progress text and hands off to prepareRetry, which validates the scanned profile
     * and either registers it or opens the user-data screen.
     */
    private void onManualClicked(View view) {
        scanLayout.setVisibility(View.INVISIBLE);
        progressText.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.INVISIBLE);

        awaitingNextPage = false;

        prepareRetry();
    }

    /**
     * Copies the current document into a new profile, so document must be non-null here. For a
     * supported country the copy must pass validateDocument before it replaces document and is
     * registered; an unsupported country skips validation and opens the user-data screen with the
     * copy.
     */
    private void prepareRetry() {
        IdentityProfile retryProfile = new IdentityProfile();
        retryProfile.copyFrom(document);

        // Country info is fetched again from CountryRegistry, so the copy carries the registry's
        // entry, including the personal-number rule that validateDocument checks.
        retryProfile.setCountryInfo(CountryRegistry.getInstance().findCountryInfo(retryProfile.getCountryInfo().getCountry()));
        // Images, MRZ and chip data are copied explicitly from document onto the new profile.
        retryProfile.setFaceImage(document.getFaceImage());
        retryProfile.setMrzData(document.getMrzData());
        retryProfile.setChipData(document.getChipData());
        retryProfile.setSignatureImage(document.getSignatureImage());

        if (CountryRegistry.isSupportedCountry(retryProfile.getCountryInfo().getCountry().getCountryCode())) {
            if (validateDocument(retryProfile)) {
                document = retryProfile;
                submitDocument();
            } else {
                LoadingDialogManager.getInstance().dismissLoading();
                // An invalid copy is not stored, and document keeps its earlier value; the dialog
                // offers Exit or a fresh scan.
                showErrorDialog(R.string.invalid_document_data_message);
            }
        } else {
            LoadingDialogManager.getInstance().dismissLoading();
            // Unvalidated data goes to the user-data screen together with both images and
            // startTime.
            submitIdentification(retryProfile);
        }
    }

    private void submitIdentification(IdentityProfile document) {
        // Opens the user-data fragment with the ids, profile, images, start time and scenario.
        openFragment(OneTimeUserDataFragment.newInstance(authToken, externalReferenceId, referenceId, identificationId, document, frontImageData, backImageData, startTime, scenario));
    }

    /**
     * Sends document and both images to the server; onRegistrationResult dismisses the loading
     * dialog shown here.
     */
    private void submitDocument() {
        LoadingDialogManager.getInstance().showLoading();

        ApiClient.getInstance(getActivity()).registerOneIdentificationUserData(authToken, identificationId, document, frontImageData, backImageData, false, resp -> onRegistrationResult(resp));
    }

    /**
     * Checks fields in place: each failing field is blanked and its source set to
     * SourceDataUnknown, so the profile is changed even when the result is false. Document and
     * personal numbers are checked for every country; BGR and MKD check adulthood from the
     * personal number, and other countries check expiry, birth date and names.
     */
    private boolean validateDocument(IdentityProfile d) {
        boolean invalid = false;

        if (d.getDocumentNumber() == null || !Validator.isValidDocumentNumber(d.getCountryInfo().getCountry(), d.getDocumentNumber())) {
            d.setDocumentNumber("");
            d.setDocumentNumberSource(DataSource.SourceDataUnknown);
            invalid = true;
        }

        // The personal number is checked only when the country info says the country has one.
        if (d.getCountryInfo().hasPersonalNumber() && (d.getPersonalNumber() == null || !Validator.isValidPersonalId(d.getCountryInfo().getCountry(), d.getPersonalNumber()))) {
            d.setPersonalNumber("");
            d.setPersonalNumberSource(DataSource.SourceDataUnknown);
            invalid = true;
        }

        if (d.getCountryInfo().getCountry().getCountryCode().equals(Country.CountryCode.BGR.getCode3())) {
            // BGR: the first 6 characters of the personal number hold the birth date. The length
            // test runs first, so substring cannot throw; a 10-character number passes characters
            // 0 to 5 to parseBirthDate.
            if (d.getPersonalNumber() == null || d.getPersonalNumber().length() < 6 || !Validator.isAdult(Validator.parseBirthDate(d.getPersonalNumber().substring(0, 6)))) {
                d.setPersonalNumber("");
                d.setPersonalNumberSource(DataSource.SourceDataUnknown);
                invalid = true;
            }
        } else if (d.getCountryInfo().getCountry().getCountryCode().equals(Country.CountryCode.MKD.getCode3())) {
            // MKD: the first 7 characters are parsed with parseShortBirthDate; numbers shorter
            // than 7 fail before substring runs.
            if (d.getPersonalNumber() == null || d.getPersonalNumber().length() < 7 || !Validator.isAdult(Validator.parseShortBirthDate(d.getPersonalNumber().substring(0, 7)))) {
                d.setPersonalNumber("");
                d.setPersonalNumberSource(DataSource.SourceDataUnknown);
                invalid = true;
            }
        } else {
            if ((d.getExpiryDate() == null
                    || d.getExpiryDate().before(new Date()))) {
                // A missing or past expiry date fails for every country except KEN, where it fails
                // only for passports; a KEN document of another kind keeps its date and passes
                // this check.
                if(!d.getCountryInfo().getCountry().getCountryCode().equals(Country.CountryCode.KEN.getCode3()) || (d.getCountryInfo().getCountry().getCountryCode().equals(Country.CountryCode.KEN.getCode3()) && d.getDocumentKind() == IdentificationTypes.DocumentType.PASSPORT)) {
                    d.setExpiryDate(null);
                    d.setExpiryDateSource(DataSource.SourceDataUnknown);
                    invalid = true;
                }
            }

            // The birth date must be present and pass isAdult.
            if ((d.getBirthDate() == null
                    || !Validator.isAdult(d.getBirthDate()))) {
                d.setBirthDate(null);
                d.setBirthDateSource(DataSource.SourceDataUnknown);
                invalid = true;
            }

            // Middle names are optional: only a non-empty invalid value is cleared, and it does
            // not make the result false.
            if (!d.getMiddleName().isEmpty() && !Validator.isNonBlankMax100(d.getMiddleName())) {
                d.setMiddleName("");
                d.setMiddleNameSource(DataSource.SourceDataUnknown);
            }

            if (!d.getMiddleNameLatin().isEmpty() && !Validator.isNonEmptyMax100(d.getMiddleNameLatin())) {
                d.setMiddleNameLatin("");
                d.setMiddleNameLatinSource(DataSource.SourceDataUnknown);
            }

            // The first name must pass isLatinWords and the last name isLatinName; either failure
            // makes the result false.
            if (!Validator.isLatinWords(d.getFirstName())) {
                d.setFirstName("");
                d.setFirstNameSource(DataSource.SourceDataUnknown);
                invalid = true;
            }

            if (!Validator.isLatinName(d.getLastName())) {
                d.setLastName("");
                d.setLastNameSource(DataSource.SourceDataUnknown);
                invalid = true;
            }
        }

        return invalid == false;
    }

    /**
     * Reports the current scanResult, register-check fields and startTime; the boolean argument
     * goes out as the isNfc flag. When the reply arrives, clearResultAndNotify resets the shared
     * fields and runs callback, which may be null.
     */
    private void sendIdentificationResult(IdentityProfile document, boolean isNfc, ApiClient.ResultCallback callback) {
        ApiClient.getInstance(getActivity()).sendScanResult(document, scanResult, registerCheckResult, registerCheckStatus, startTime, isNfc, FlowType.ONETIME_IDENTIFICATION, identificationId, scenario,
                (response) -> clearResultAndNotify(callback, response));
    }

    /**
     * The reset runs before the callback, so a report started from the callback cannot reuse these
     * values; the status becomes an empty string, not null.
     */
    private void clearResultAndNotify(ApiClient.ResultCallback callback, ServerResponse sendScanResponse) {
        scanResult = null;
        registerCheckResult = null;
        registerCheckStatus = "";

        if (callback != null)
            callback.onResult(sendScanResponse);
    }

    /**
     * Shows the result panel with the decoded front image and either the back image or a
     * placeholder with the missing-back text. Setting awaitingNextPage means a later onResume
     * cancels the identification.
     */
    private void showCapturedImages() {
        awaitingNextPage = true;

        scanLayout.setVisibility(View.INVISIBLE);
        progressText.setVisibility(View.INVISIBLE);
        resultLayout.setVisibility(View.VISIBLE);

        frontImageView.setImageBitmap(BitmapFactory.decodeByteArray(frontImageData, 0, frontImageData.length));

        if (backImageData != null) {
            backImageView.setImageBitmap(BitmapFactory.decodeByteArray(backImageData, 0, backImageData.length));
            backMissingText.setVisibility(View.INVISIBLE);
        } else {
            backImageView.setImageResource(R.drawable.back_image_placeholder);
            backMissingText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hands off to OneTimeIdentificationFragment2 with the three session values from the
     * registration reply.
     */
    private void startZoomVerification(String zoomSessionToken, String productionZoomKey, String publicZoomKey) {
        LoadingDialogManager.getInstance().dismissLoading();

        openFragment(OneTimeIdentificationFragment2.newInstance(identificationId, authToken, externalReferenceId, referenceId, zoomSessionToken, productionZoomKey, publicZoomKey, scenario));
    }

    /**
     * Maps the registration reply code to an outcome. CODE200 reports success and opens the next
     * fragment at once without waiting for the report reply; the failure codes report first and
     * finish only in the report callback.
     */
    private void onRegistrationResult(ServerResponse response) {
        LoadingDialogManager.getInstance().dismissLoading();

        if (response.getCode() == ServerResponse.ResponseCode.CODE200) {
            HashMap data = response.getData();
            scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SUCCESSFUL;
            // Success takes the country from IdentityProfile.getCurrentProfile rather than
            // document and sends whether it is supported as the report's isNfc flag.
            boolean supportedCountry = CountryRegistry.isSupportedCountry(IdentityProfile.getCurrentProfile().getCountryInfo().getCountry().getCountryCode());
            sendIdentificationResult(document, supportedCountry, null);
            startZoomVerification((String) data.get("zoomToken"), (String) data.get("zoomProductionKey"), (String) data.get("zoomPublicKey"));
        } else if (response.getCode() == ServerResponse.ResponseCode.CODE449) {
            scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SUCCESSFUL;
            HashMap data = response.getData();
            // CODE449 requires registerCheckResult in the reply: requireNonNull throws when it is
            // missing, and its text must parse as an int for fromValue, for example "2" becoming
            // 2.
            Object checkResult = data.get("registerCheckResult");
            Objects.requireNonNull(checkResult);
            registerCheckResult = IdentityProfile.RegisterCheckResult.fromValue(Integer.parseInt(checkResult.toString()));
            registerCheckStatus = (String) data.get("registerCheckResultStatus");
            sendIdentificationResult(document, false, (sendResponse) -> showRegisterCheckFailed(sendResponse));
        } else if (response.getCode() == ServerResponse.ResponseCode.CODE456) {
            scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_MISSING_PROFILE_PICTURE;
            sendIdentificationResult(document, false, (sendResponse) -> showNoProfilePictureResult(sendResponse));
        } else if (response.getCode() == ServerResponse.ResponseCode.CODE469) {
            // CODE469 sends no report. It moves to the manual data screen with the current
            // document.
            submitIdentification(document);
        } else if (response.getCode() == ServerResponse.ResponseCode.CODE479) {
            scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_NOT_SUPPORTED_AGE;
            sendIdentificationResult(document, false, (sendResponse) -> showAgeNotSupported(sendResponse));
        } else if (response.getCode() == ServerResponse.ResponseCode.CODE486) {
            scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_ONETIME_IDENTIFICATION_EXPIRED;
            sendIdentificationResult(document, false, (sendResponse) -> showProcessExpired(sendResponse));
        } else if (response.getCode() == ServerResponse.ResponseCode.CODE492) {
            scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_IDENTIFICATION_NUMBER_MISS_MATCH;
            sendIdentificationResult(document, false, (sendResponse) -> showIdentificationNumberMismatch(sendResponse));
        } else if (response.getCode() == ServerResponse.ResponseCode.CODE495) {
            scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_DOCUMENT_TYPE_MISS_MATCH;
            sendIdentificationResult(document, false, (sendResponse) -> showDocumentTypeMismatch(sendResponse));
        } else {
            // Any other code is reported as a scan error; the dialog then shows the registration
            // code, not the report reply's code.
            scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SCAN_ERROR;
            sendIdentificationResult(document, false, (sendResponse) -> handleFailureResult(response, sendResponse));
        }
    }

    /**
     * Uses the original registration code; the report reply is not read.
     */
    private void handleFailureResult(ServerResponse scanResultResponse, ServerResponse sendScanResponse) {
        showErrorCodeDialog(scanResultResponse.getCode(), false, true, this.externalReferenceId, referenceId);
    }

    /**
     * Each finishing method ignores its ServerResponse argument and ends with SdkStatus.OK, an
     * unsuccessful reason and both reference ids.
     */
    private void showProcessExpired(ServerResponse errorResponse) {
        finishWithIdentificationResult(
                IdentificationTypes.SdkStatus.OK,
                IdentificationResults.unsuccessWithReason(IdentificationTypes.IdentificationReason.IDENTIFICATION_UNSUCCESS_REASON_PROCESS_EXPIRED, externalReferenceId, referenceId)
        );
    }

    private void showIdentificationNumberMismatch(ServerResponse errorResponse) {
        finishWithIdentificationResult(
                IdentificationTypes.SdkStatus.OK,
                IdentificationResults.unsuccessWithReason(IdentificationTypes.IdentificationReason.IDENTIFICATION_UNSUCCESS_REASON_ID_NUMBER_OR_COUNTRY_DOES_NOT_MATCH, externalReferenceId, referenceId)
        );
    }

    private void showDocumentTypeMismatch(ServerResponse errorResponse) {
        finishWithIdentificationResult(
                IdentificationTypes.SdkStatus.OK,
                IdentificationResults.unsuccessWithReason(IdentificationTypes.IdentificationReason.IDENTIFICATION_UNSUCCESS_REASON_DOCUMENT_NOT_MATCH, externalReferenceId, referenceId)
        );
    }

    private void showNoProfilePictureResult(ServerResponse sendScanResponse) {
        finishWithIdentificationResult(
                IdentificationTypes.SdkStatus.OK,
                IdentificationResults.unsuccessWithReason(IdentificationTypes.IdentificationReason.IDENTIFICATION_UNSUCCESS_REASON_NO_USER_PROFILE_PICTURE, externalReferenceId, referenceId)
        );
    }

    /**
     * The user-cancelled reason is also produced by showCancelledResult, showCancelledResult2 and
     * showCancelledResult3; they differ only in which cancel path calls them.
     */
    private void showUserCanceledResult(ServerResponse errorResponse) {
        finishWithIdentificationResult(
                IdentificationTypes.SdkStatus.OK,
                IdentificationResults.unsuccessWithReason(IdentificationTypes.IdentificationReason.IDENTIFICATION_UNSUCCESS_REASON_USER_CANCELED_PROCESS, externalReferenceId, referenceId)
        );
    }

    private void showCancelledResult2(ServerResponse errorResponse) {
        finishWithIdentificationResult(
                IdentificationTypes.SdkStatus.OK,
                IdentificationResults.unsuccessWithReason(IdentificationTypes.IdentificationReason.IDENTIFICATION_UNSUCCESS_REASON_USER_CANCELED_PROCESS, externalReferenceId, referenceId)
        );
    }

    /**
     * Final outcome after the server rejected the holder's age.
     */
    private void showAgeNotSupported(ServerResponse errorResponse) {
        finishWithIdentificationResult(
                IdentificationTypes.SdkStatus.OK,
                IdentificationResults.unsuccessWithReason(IdentificationTypes.IdentificationReason.IDENTIFICATION_UNSUCCESS_REASON_NOT_SUPPORTED_AGES, externalReferenceId, referenceId)
        );
    }

    /**
     * Final outcome after the register check did not pass.
     */
    private void showRegisterCheckFailed(ServerResponse sendScanResponse) {
        finishWithIdentificationResult(
                IdentificationTypes.SdkStatus.OK,
                IdentificationResults.unsuccessWithReason(IdentificationTypes.IdentificationReason.IDENTIFICATION_UNSUCCESS_REASON_REGISTER_CHECK_NOT_PASS, externalReferenceId, referenceId)
        );
    }

    private void showCancelledResult(ServerResponse sendScanResponse) {
        finishWithIdentificationResult(
                IdentificationTypes.SdkStatus.OK,
                IdentificationResults.unsuccessWithReason(IdentificationTypes.IdentificationReason.IDENTIFICATION_UNSUCCESS_REASON_USER_CANCELED_PROCESS, externalReferenceId, referenceId)
        );
    }
}
