/*
 * Runs an identity-document capture screen. It starts the document reader when it is not ready,
 * configures and opens a camera scan that may span several pages, and sends the result to
 * ApiClient. Depending on the server's reply it may also read the document chip over NFC, then
 * shows the captured images before verifying the person against the shared profile from
 * IdentityProfile.getInstance(). Control moves through asynchronous callbacks: initSdk,
 * processDocumentReaderInit, configureSdk, startScanner, onDocumentReaderCompletion,
 * processDocumentReaderResults, handleScanCompletion, submitScanResult and
 * handleVerificationResponse, which leads either to startNfcRead (feeding back into
 * submitScanResult with the chip flag set) or to showPreviewImages. The Continue button then
 * drives verifyUser, mergeUserData, submitVerification and handleServerResponse. The fields
 * mScanTimer, mPreviewShown and the captured images are shared state across these steps.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnevel.lib.activities.JalnevelActivity;
import com.jalnevel.lib.utils.IdentificationTypes;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.DocumentReaderImpl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import app.docreader.settings.LicenseConfig;
import app.docreader.settings.UiCustomization;
import app.signing.DataSourceTypes.DataSource;
import app.signing.ServerResponse.ResponseCode;

import docreader.parse2.CoreResults;

import rfid.RfidCompletion;
import yb.ApiClient;

/**
 * Most exits from this screen pop the fragment back stack to the entry named after
 * PersonalDataFragment2, keeping that entry on top; only onCancelRequested and the home menu item
 * pop a single entry.
 */
public class IdScanFragment extends BaseScreenFragment
{
    /**
     * One-minute watchdog shared by the camera phase (scheduled in configureSdk) and the chip
     * phase (scheduled in startNfcRead); the phase that is running cancels it on a final action,
     * and onDestroy cancels whatever is left.
     */
    private Timer mScanTimer;

    /**
     * Set in onCreate and cleared by the first onCreateView, so a later view rebuild, such as on
     * return from the back stack, does not run initSdk again.
     */
    private boolean mFirstLaunch;
    /**
     * When true, the next onResume pops to the PersonalDataFragment2 entry. It is set by
     * showPreviewImages, by a multi-page pause in handleScanCompletion and by the camera watchdog,
     * and cleared by the rescan, reset and continue buttons.
     */
    private boolean mPreviewShown;
    /**
     * Profile that the Continue button hands to verifyUser; it is assigned from the server's
     * "user" value, either straight away or after a chip read ends in failure, timeout, error or
     * cancel.
     */
    private IdentityProfile mUserData;
    /**
     * Front-side profile saved when a chip read succeeds, so that a non-200 reply to the
     * chip-based submission can still fall back to verifyUser with this data.
     */
    private IdentityProfile mUserDataCache;
    /**
     * Uncropped front image bytes from the last 200 reply; showPreviewImages decodes it without a
     * null check, so it must be set before any preview.
     */
    private byte[] mImage1;
    /**
     * Uncropped back image bytes, assigned only when the reply contains the back image key; when
     * null the preview shows a placeholder and its label instead.
     */
    private byte[] mImage2;

    private TextView mStatusText;
    private RelativeLayout mScanLayout;
    private RelativeLayout mPreviewLayout;
    private ImageView mFrontView;
    private ImageView mBackView;
    private TextView mBackLabel;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Inherited flag, set here before any view exists.
        ready = true;
        mFirstLaunch = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Views are looked up on every onCreateView, so the fields always point at the current
        // view hierarchy even after a rebuild.
        View view = inflater.inflate(R.layout.id_scan_layout, container, false);
        setActionBarTitle(getResources().getString(R.string.titleScan));
        setHasOptionsMenu(true);

        mStatusText = view.findViewById(ViewIds.statusText);
        // The status text stays hidden until a submission starts in submitScanResult or
        // onContinueClick.
        mStatusText.setVisibility(View.INVISIBLE);

        mScanLayout = view.findViewById(R.id.scanLayout);
        Button rescanButton = view.findViewById(R.id.rescanButton);
        mPreviewLayout = view.findViewById(R.id.previewLayout);

        mFrontView = view.findViewById(R.id.frontImageView);
        mBackView = view.findViewById(R.id.backImageView);
        mBackLabel = view.findViewById(R.id.backImageLabel);

        Button resetButton = view.findViewById(R.id.resetButton);
        Button continueButton = view.findViewById(R.id.continueButton);
        // The cast that follows needs the spinner's drawable to be an AnimationDrawable; such
        // animations do not run until start() is called.
        ImageView loadingSpinner = view.findViewById(R.id.loadingSpinner);
        ((AnimationDrawable) loadingSpinner.getDrawable()).start();

        rescanButton.setOnClickListener(v -> IdScanFragment.this.onRescanClick(v));
        resetButton.setOnClickListener(v -> IdScanFragment.this.onResetClick(v));
        continueButton.setOnClickListener(v -> IdScanFragment.this.onContinueClick(v));
        // Only the first view creation starts the SDK; later restarts come from the reset, retry
        // and continue-dialog handlers, which all call initSdk.
        if (mFirstLaunch)
        {
            mFirstLaunch = false;
            initSdk();
        }
        return view;
    }

    @Override
    public void onCancelRequested()
    {
        // A cancel request pops just this entry, unlike the result paths that pop to a named
        // entry.
        popBackStack();
    }

    private void popBackStack()
    {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    private void initSdk()
    {
        // Initialization is asynchronous and needs the license; when the reader singleton already
        // reports ready, the method skips straight to configureSdk, and so also to a new camera
        // session and watchdog.
        if (!DocumentReaderImpl.getInstance().isReady())
        {
            try
            {
                // This loading dialog is dismissed in processDocumentReaderInit, which the reader
                // calls once initialization ends either way.
                LoadingDialogManager.getInstance().showLoading();
                InputStream stream = getActivity().getAssets().open("regula.license");
                // The buffer is sized from available() and filled with a single read before the
                // bytes go into LicenseConfig.
                byte[] licenseData = new byte[stream.available()];
                stream.read(licenseData);
                AppLog.logError("Regula SDK - Initialize SDK success");
                // processDocumentReaderInit receives the outcome through this callback;
                // configureSdk runs only from there on success.
                DocumentReaderImpl.getInstance().initialize(getActivity(), new LicenseConfig(licenseData),
                        (successful, error) -> IdScanFragment.this.processDocumentReaderInit(successful, error));
            }
            catch (IOException e)
            {
                // On an I/O error the trace is printed and no initialize call is made, so
                // configureSdk is not reached from this path.
                e.printStackTrace();
            }
        }
        else
            configureSdk();
    }

    private void processDocumentReaderInit(boolean successful, DocumentReaderException error)
    {
        // The dialog is dismissed before the branch, so neither the success nor the error path
        // leaves it showing.
        LoadingDialogManager.getInstance().dismissLoading();
        if (successful)
        {
            AppLog.logError("Regula SDK - Initialize SDK start");
            configureSdk();
        }
        else
        {
            // On failure the error argument is read directly, so this path needs the reader to
            // pass a non-null error.
            AppLog.logError(String.format("Regula SDK - Initialize SDK error - %s", error.getMessage()));
            // The generic error dialog's Continue button calls initSdk again, which retries
            // initialization while the reader is still not ready.
            showErrorDialog(R.string.errorGeneric);
        }
    }

    private void startScanner()
    {
        // Opens the camera with the MRZ-and-locate scenario; every progress and final event comes
        // back through onDocumentReaderCompletion.
        DocumentReaderImpl.getInstance().startCameraSession(getActivity(),
                IdentificationTypes.mrzAndLocateType,
                (action, results, error) -> IdScanFragment.this.onDocumentReaderCompletion(action, results, error));
    }

    private void onDocumentReaderCompletion(int action, CoreResults results, DocumentReaderException error)
    {
        // Going by the log messages in processDocumentReaderResults, actions 0, 3, 4 and 6 are
        // final (completed, cancelled, error, timeout), so the camera watchdog is cancelled only
        // for those; action 1 (not finished) leaves it running.
        if (action == 3 || action == 0 || action == 4 || action == 6)
        {
            // The field is read into a local for the null check; a timer that is cancelled but
            // still stored is purged again harmlessly.
            Timer timer = mScanTimer;
            if (timer != null)
            {
                timer.cancel();
                mScanTimer.purge();
            }
        }
        // Handler() binds to the looper of the thread delivering the callback, so result handling
        // runs 200 ms later on that thread's queue rather than inside the reader's callback.
        new Handler().postDelayed(() -> IdScanFragment.this.processDocumentReaderResults(action, results, error), 200);
    }

    private void processDocumentReaderResults(int action, CoreResults results, DocumentReaderException error)
    {
        switch (action)
        {
            // A completed scan waits another 100 ms, so handleScanCompletion runs about 300 ms
            // after the reader's callback.
            case 0:
                new Handler().postDelayed(() -> IdScanFragment.this.handleScanCompletion(results, error), 100);
                break;
            case 1:
                AppLog.logError("Regula SDK - Scanning is not finished");
                break;
            case 3:
                AppLog.logError("Regula SDK - Cancelled by user");
                // A user cancel closes the reader's activity and then pops to the
                // PersonalDataFragment2 entry; the pop is posted to the main looper so it runs
                // after the current message.
                DocumentReaderImpl.getInstance().closeActivity(getActivity());
                new Handler(getContext().getMainLooper()).post(this::openHome);
                break;
            case 4:
                // The error branch reads error.getMessage(), so action 4 needs a non-null error.
                AppLog.logError(String.format("Regula SDK - Error string: %s", error.getMessage()));
                DocumentReaderImpl.getInstance().closeActivity(getActivity());
                showErrorDialog(R.string.errorGeneric);
                break;
            case 6:
                AppLog.logError("Regula SDK - Scanning timeout");
                DocumentReaderImpl.getInstance().closeActivity(getActivity());
                showErrorDialog(R.string.errorGeneric);
                break;
            // Any other action value, such as 2 or 5, is only logged and leaves the watchdog as it
            // is.
            default:
                AppLog.logError("Regula SDK - Scanning is on DEFAULT");
                break;
        }
    }

    private void openHome()
    {
        // With flag 0, popBackStack(name, 0) removes the entries above the one named after
        // PersonalDataFragment2 and leaves that entry on top.
        getActivity().getSupportFragmentManager().popBackStack(PersonalDataFragment2.class.getSimpleName(), 0);
    }

    private void configureSdk()
    {
        // The chained assignment stores Boolean.FALSE in a and reuses the same value for k.
        Boolean disabled = DocumentReaderImpl.getInstance().getResult().a = Boolean.FALSE;
        DocumentReaderImpl.getInstance().getResult().k = disabled;
        DocumentReaderImpl.getInstance().getResult().y = 200;
        DocumentReaderImpl.getInstance().getResult().z = 10;
        // Each functionality setting uses its own toBuilder() and apply() pair, so each line
        // changes one option.
        DocumentReaderImpl.getInstance().getFunctionality().toBuilder().setShowSkipNextPageButton(false).apply();
        DocumentReaderImpl.getInstance().getFunctionality().toBuilder().setShowCaptureButton(true).apply();
        DocumentReaderImpl.getInstance().getFunctionality().toBuilder().setShowCaptureButtonDelayFromDetect(1L).apply();
        DocumentReaderImpl.getInstance().getFunctionality().toBuilder().setOrientation(1).apply();
        DocumentReaderImpl.getInstance().getFunctionality().toBuilder().setVideoCaptureMotionControl(true).apply();
        DocumentReaderImpl.getInstance().getFunctionality().toBuilder().setSkipFocusingFrames(true).apply();
        DocumentReaderImpl.getInstance().getFunctionality().toBuilder().setManualMultipageMode(true).apply();
        DocumentReaderImpl.getInstance().getFunctionality().toBuilder().setShowTorchButton(false).apply();
        DocumentReaderImpl.getInstance().getFunctionality().toBuilder().setShowChangeFrameButton(true).apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withStatusTextColor("#000000").apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withCameraFrameDefaultColor("#000000").apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withStatusTextFont(TypefaceManager.getInstance().getTypeface("StagSans-Book-Cy-App.ttf")).apply();
        // This builder is kept in a local only so the status text size can be applied through it.
        UiCustomization.Builder builder = DocumentReaderImpl.getInstance().getCustomization().newBuilder();
        // The same size of 17 is used for the status text and, at the result-status line below,
        // for the result status text.
        Integer fontSize = 17;
        builder.withStatusTextSize(fontSize).apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withResultStatusTextColor("#FFFFFF").apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withResultStatusTextFont(TypefaceManager.getInstance().getTypeface("StagSans-Book-Cy-App.ttf")).apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withResultStatusTextSize(fontSize).apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withResultStatusBackgroundColor("#FFFFFF").apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withCameraFrameActiveColor("#000000").apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withShowHelpAnimation(true).apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withShowBackgroundMask(true).apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withBackgroundMaskAlpha(0.7F).apply();
        // finish() is called after all settings and before startScanner opens the camera session.
        DocumentReaderImpl.getInstance().finish();
        startScanner();
        // Closes the scanner if it is still open after a minute
        (mScanTimer = new Timer()).schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                // This runs on the Timer's own thread 60000 ms after scheduling unless a final
                // action cancels it first; setting mPreviewShown makes the next onResume pop back
                // to the PersonalDataFragment2 entry.
                DocumentReaderImpl.getInstance().closeActivity(IdScanFragment.this.getActivity());
                IdScanFragment.this.mPreviewShown = true;
            }
        }, 60000);
    }

    /**
     * Handles the next-page prompt that handleScanCompletion shows when pageStatus is non-zero: it
     * hides the prompt, tells the reader a new page begins, and opens the camera again with the
     * same callback.
     */
    private void onRescanClick(View v)
    {
        mPreviewShown = false;
        mScanLayout.setVisibility(View.GONE);
        DocumentReaderImpl.getInstance().startNewPage();
        startScanner();
    }

    /**
     * Discards the captured profile and both images and restarts from initSdk; mUserDataCache is
     * left as it was.
     */
    private void onResetClick(View v)
    {
        mScanLayout.setVisibility(View.INVISIBLE);
        mStatusText.setVisibility(View.INVISIBLE);
        mPreviewLayout.setVisibility(View.INVISIBLE);

        mUserData = null;
        mImage1 = null;
        mImage2 = null;
        mPreviewShown = false;
        // Because the reader is normally ready by now, initSdk goes straight to configureSdk,
        // which reapplies the settings, opens the camera and schedules a fresh watchdog.
        initSdk();
    }

    /**
     * Starts verifying the previewed profile; every branch below verifyUser dismisses the loading
     * dialog shown here, either directly or in handleServerResponse.
     */
    private void onContinueClick(View v)
    {
        mScanLayout.setVisibility(View.INVISIBLE);
        mStatusText.setVisibility(View.VISIBLE);
        mPreviewLayout.setVisibility(View.INVISIBLE);
        mPreviewShown = false;
        LoadingDialogManager.getInstance().showLoading();
        // mUserData is dereferenced inside verifyUser, so this button must only be reached after
        // showPreviewImages has run with a profile set.
        verifyUser(mUserData);
    }

    private void handleScanCompletion(CoreResults results, DocumentReaderException error)
    {
        // A non-zero pageStatus means the document has another page, so the reader's activity is
        // left open, the rescan prompt is shown, and mPreviewShown makes a resume pop back to the
        // PersonalDataFragment2 entry.
        if (results.pageStatus != 0)
        {
            AppLog.logError("Regula SDK - Completed - There is another page");
            mPreviewShown = true;
            mScanLayout.setVisibility(View.VISIBLE);
            mStatusText.setVisibility(View.INVISIBLE);
            return;
        }
        // From here on scanning is over, so the reader's activity is closed before the error
        // check.
        DocumentReaderImpl.getInstance().closeActivity(getActivity());
        if (error == null)
        {
            AppLog.logError("Regula SDK - Completed");
            // false marks this as a camera-only result, so the server's reply may still start a
            // chip read.
            submitScanResult(results, false);
        }
        else
        {
            AppLog.logError(String.format("Regula SDK - Completed, but with error or missing result. Error: %s", error.getMessage()));
            showErrorDialog(R.string.errorGeneric);
        }
    }

    /**
     * Shows the status text and loading dialog, then asks ApiClient to prepare user data from the
     * results. The hasNfcData flag reaches handleVerificationResponse as shouldSkipNfc: true after
     * a chip read, which blocks a second chip read and turns non-200 replies into a fallback to
     * mUserDataCache.
     */
    private void submitScanResult(CoreResults results, boolean hasNfcData)
    {
        mStatusText.setVisibility(View.VISIBLE);
        LoadingDialogManager.getInstance().showLoading();
        ApiClient.getInstance(getActivity())
                .prepareUserData(results, r -> IdScanFragment.this.handleVerificationResponse(hasNfcData, results, r));
    }

    /**
     * Dismiss button of the session-ended dialog in handleServerResponse; it pops to the
     * PersonalDataFragment2 entry.
     */
    private void onDismissClick(DialogInterface dialog, int which)
    {
        getActivity().getSupportFragmentManager().popBackStack(PersonalDataFragment2.class.getSimpleName(), 0);
    }

    private void startNfcRead(CoreResults results, String mrz, IdentityProfile frontData)
    {
        // A chip read needs an initialized reader and a non-zero chipStatus in the camera results;
        // otherwise the else branch previews the front-side profile at once.
        if (DocumentReaderImpl.getInstance().isInitialized() && results.chipStatus != 0)
        {
            // The loading dialog is dismissed before the chip UI opens; submitScanResult shows it
            // again if the chip read succeeds.
            LoadingDialogManager.getInstance().dismissLoading();
            // The MRZ string from the server is the only input given to the chip scenario, so a
            // null or empty value ends in the generic error dialog instead of a read.
            if (mrz == null || mrz.isEmpty())
            {
                showErrorDialog(R.string.errorGeneric);
                return;
            }
            DocumentReaderImpl.getInstance().getRfidScenario().setMrz(mrz);
            DocumentReaderImpl.getInstance().getRfidScenario().setPasswordType(1);

            // The Handler is created on the calling thread so that the timer's background thread
            // can post the timeout handling back to it.
            Handler handler = new Handler();
            Timer timer = new Timer();
            // Replaces the camera watchdog, which onDocumentReaderCompletion has already cancelled
            // for the completed scan.
            mScanTimer = timer;
            // Stops the chip reading after a minute and goes on with the scanned data
            timer.schedule(new TimerTask()
            {
                private void onTimeout(IdentityProfile user)
                {
                    IdScanFragment.this.mUserData = user;
                    IdScanFragment.this.showPreviewImages();
                }

                @Override
                public void run()
                {
                    // On timeout the chip activity is dismissed, and 100 ms later the front-side
                    // profile is previewed without chip data.
                    DocumentReaderImpl.getInstance().dismissActivity(getActivity());
                    handler.postDelayed(() -> onTimeout(frontData), 100);
                }
            }, 60000);
            DocumentReaderImpl.getInstance().startRfid(getActivity(), new RfidCompletion()
            {
                @Override
                public void onProcessCompletion(int action, CoreResults results, DocumentReaderException error)
                {
                    // Actions follow the same scheme as the camera callback; each final case
                    // cancels and clears the watchdog before dismissing the chip activity.
                    switch (action)
                    {
                        case 0:
                            // The watchdog is nulled after cancel so that onDestroy skips it; this
                            // depends on mScanTimer still being the timer scheduled above.
                            IdScanFragment.this.mScanTimer.cancel();
                            IdScanFragment.this.mScanTimer.purge();
                            IdScanFragment.this.mScanTimer = null;
                            DocumentReaderImpl.getInstance().dismissActivity(getActivity());
                            // Only a non-null result with no error counts as success; it caches
                            // the front profile and resubmits the chip results with hasNfcData
                            // true.
                            if (results != null && error == null)
                            {
                                AppLog.logError("Regula NFC SDK - Completed");
                                IdScanFragment.this.mUserDataCache = frontData;
                                new Handler().postDelayed(() -> onResultReady(results), 100);
                            } else
                            {
                                if (error != null)
                                    AppLog.logError(String.format("Regula NFC SDK - Completed, but with error or missing result. Error: %s", error.getMessage()));
                                // A missing result or an error falls back to the front-side
                                // profile, like a timeout.
                                new Handler().postDelayed(() -> onFailed(frontData), 100);
                            }
                            return;
                        case 1:
                            AppLog.logError("Regula NFC SDK - NFC Scanning is not finished");
                            return;
                        case 3:
                            IdScanFragment.this.mScanTimer.cancel();
                            IdScanFragment.this.mScanTimer.purge();
                            IdScanFragment.this.mScanTimer = null;
                            AppLog.logError("Regula NFC SDK - Cancelled by user");
                            DocumentReaderImpl.getInstance().dismissActivity(getActivity());
                            // A user cancel also keeps the scanned front data and shows the
                            // preview rather than leaving the screen.
                            new Handler().postDelayed(() -> onCancelled(frontData), 100);
                            return;
                        case 4:
                            IdScanFragment.this.mScanTimer.cancel();
                            IdScanFragment.this.mScanTimer.purge();
                            IdScanFragment.this.mScanTimer = null;
                            // error.getMessage() is read directly, so action 4 needs a non-null
                            // error.
                            AppLog.logError(String.format("Regula NFC SDK - Error string: %s", error.getMessage()));
                            DocumentReaderImpl.getInstance().dismissActivity(getActivity());
                            new Handler().postDelayed(() -> onTimeout(frontData), 100);
                            return;
                        // Other actions are only logged; the watchdog keeps running and can still
                        // end the read.
                        default:
                            AppLog.logError("Regula NFC SDK - NFC Scanning is on DEFAULT");
                    }
                }

                private void onResultReady(CoreResults results)
                {
                    // Sends the chip results through the same server path as camera results, now
                    // marked as carrying chip data.
                    IdScanFragment.this.submitScanResult(results, true);
                }

                // onFailed, onTimeout and onCancelled all do the same thing: adopt the front-side
                // profile and show the preview, so Continue verifies without chip data.
                private void onFailed(IdentityProfile frontData)
                {
                    IdScanFragment.this.mUserData = frontData;
                    IdScanFragment.this.showPreviewImages();
                }

                private void onTimeout(IdentityProfile frontData)
                {
                    IdScanFragment.this.mUserData = frontData;
                    IdScanFragment.this.showPreviewImages();
                }

                private void onCancelled(IdentityProfile frontData)
                {
                    IdScanFragment.this.mUserData = frontData;
                    IdScanFragment.this.showPreviewImages();
                }
            });
        }
        else
        {
            // Reached when the reader is not initialized or the scan found no chip; the server's
            // front-side profile is previewed directly.
            LoadingDialogManager.getInstance().dismissLoading();
            mUserData = frontData;
            showPreviewImages();
        }
    }

    private void openIntro()
    {
        // Opens the profile screen; handleServerResponse uses this when the navigation condition
        // there selects it.
        openFragment(new ProfileFragment());
    }

    /**
     * Handles ApiClient's reply to a scan submission. On 200 it stores the images and either
     * starts a chip read or previews. For other codes, the camera pass shows a dialog for that
     * code, while the chip pass (shouldSkipNfc true) falls back to verifyUser with mUserDataCache.
     */
    private void handleVerificationResponse(boolean shouldSkipNfc, CoreResults results, ServerResponse response)
    {
        if (response.getCode() == ResponseCode.CODE200)
        {
            // The reply's data map must hold "user", "MRZString" and "hasChip" for this branch;
            // hasChip is unboxed into a boolean.
            IdentityProfile user = (IdentityProfile) response.getData().get("user");
            String mrz = (String) response.getData().get("MRZString");
            boolean hasChip = (Boolean) response.getData().get("hasChip");
            // The back image is overwritten only when its key is present; otherwise mImage2 keeps
            // its earlier value.
            mImage1 = (byte[]) response.getData().get("userIDFrontUncroppedImageData");
            if (response.getData().containsKey("userIDBackUncroppedImageData"))
                mImage2 = (byte[]) response.getData().get("userIDBackUncroppedImageData");
            // A chip read starts only on the first, camera-based pass and only when the server
            // reports a chip; for example, hasChip true with shouldSkipNfc false calls
            // startNfcRead, while the chip pass always previews.
            if (hasChip && !shouldSkipNfc)
                startNfcRead(results, mrz, user);
            else
            {
                mUserData = user;
                LoadingDialogManager.getInstance().dismissLoading();
                showPreviewImages();
            }
        }
        else if (response.getCode() == ResponseCode.CODE449)
        {
            // For example, a 449 reply on the chip pass still goes on to verification with the
            // cached front profile, whereas on the camera pass it shows the identity mismatch
            // dialog.
            if (shouldSkipNfc)
                verifyUser(mUserDataCache);
            else
            {
                LoadingDialogManager.getInstance().dismissLoading();
                showErrorDialog(R.string.identityMismatch);
            }
        } else if (response.getCode() == ResponseCode.CODE476)
        {
            if (shouldSkipNfc)
                verifyUser(mUserDataCache);
            else
            {
                LoadingDialogManager.getInstance().dismissLoading();
                showErrorDialog(R.string.sessionExpired);
            }
        }
        else if (response.getCode() == ResponseCode.CODE478)
        {
            if (shouldSkipNfc)
                verifyUser(mUserDataCache);
            else
            {
                LoadingDialogManager.getInstance().dismissLoading();
                // Code 478 on the camera pass shows a non-cancelable dialog whose Retry button
                // re-runs initSdk and whose Cancel button pops to the PersonalDataFragment2 entry.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.dialogTitle);
                builder.setMessage(R.string.dialogMessage);
                builder.setNegativeButton(R.string.buttonCancel,
                        (dialog, which) -> IdScanFragment.this.onCancelDialogClick(dialog, which));
                builder.setPositiveButton(R.string.buttonRetry,
                        (dialog, which) -> IdScanFragment.this.onRetryDialogClick(dialog, which));
                builder.setCancelable(false);
                builder.show();
            }
        }
        else if (response.getCode() == ResponseCode.CODE488)
        {
            if (shouldSkipNfc)
                verifyUser(mUserDataCache);
            else
            {
                LoadingDialogManager.getInstance().dismissLoading();
                showErrorDialog(R.string.errorWithHelp);
            }
        }
        else
        {
            if (shouldSkipNfc)
                verifyUser(mUserDataCache);
            else
            {
                LoadingDialogManager.getInstance().dismissLoading();
                // The activity type picks which result key goes with the error-code dialog; types
                // other than 104 and 105 get no such dialog.
                int activityType = ((JalnevelActivity) getActivity()).getActivityType();
                if (activityType == 104)
                    showErrorCodeDialogWithAction(response.getCode(), "SETTINGS_RESULT", true, false);
                else if (activityType == 105)
                    showErrorCodeDialogWithAction(response.getCode(), "EDIT_PERSONAL_DATA_RESULT", true, false);
                // Independent of the type check, a retryable code also shows the session-ended
                // dialog, whose button pops to the PersonalDataFragment2 entry.
                if (isErrorCodeRetryable(response.getCode()))
                    showDialog(getResources().getString(R.string.messageSessionEnded),
                            (dialog, which) -> IdScanFragment.this.onNotifyClick(dialog, which));
            }
        }
    }

    /**
     * The three dialog handlers below either pop to the PersonalDataFragment2 entry or, for Retry,
     * restart from initSdk.
     */
    private void onCancelDialogClick(DialogInterface dialog, int which)
    {
        getActivity().getSupportFragmentManager().popBackStack(PersonalDataFragment2.class.getSimpleName(), 0);
    }

    private void onRetryDialogClick(DialogInterface dialog, int which)
    {
        initSdk();
    }

    private void onNotifyClick(DialogInterface dialog, int which)
    {
        getActivity().getSupportFragmentManager().popBackStack(PersonalDataFragment2.class.getSimpleName(), 0);
    }

    /**
     * Switches to the preview layout and sets mPreviewShown, so leaving and resuming the screen
     * pops back to the PersonalDataFragment2 entry.
     */
    private void showPreviewImages()
    {
        mPreviewShown = true;
        mScanLayout.setVisibility(View.INVISIBLE);
        mStatusText.setVisibility(View.INVISIBLE);
        mPreviewLayout.setVisibility(View.VISIBLE);

        // mImage1 is decoded without a null check, so every caller must run after a 200 reply has
        // stored the front image.
        mFrontView.setImageBitmap(BitmapFactory.decodeByteArray(mImage1, 0, mImage1.length));
        // With no back image, the placeholder drawable and its label are shown instead.
        if (mImage2 != null)
        {
            mBackView.setImageBitmap(BitmapFactory.decodeByteArray(mImage2, 0, mImage2.length));
            mBackLabel.setVisibility(View.INVISIBLE);
        } else
        {
            mBackView.setImageResource(R.drawable.placeholder);
            mBackLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a copy of the given profile so that checks and merging do not touch the shared
     * profile; that profile is only updated in handleServerResponse after a 200 reply.
     */
    private void verifyUser(IdentityProfile user)
    {
        IdentityProfile userCopy = new IdentityProfile();
        userCopy.copyFrom(user);
        // Document data is replaced by the registry entry found for the copy's country code, so
        // the country check below compares registry data with the shared profile.
        userCopy.setDocumentData(CountryRegistry.getInstance().findByCode(userCopy.getDocumentData().getCountry()));
        // The four images and the signature are set again from the source profile after copyFrom.
        userCopy.setIdFrontImage(user.getIdFrontImage());
        userCopy.setIdBackImage(user.getIdBackImage());
        userCopy.setSelfieImage(user.getSelfieImage());
        userCopy.setClientSignature(user.getClientSignature());
        // A country different from the shared profile's stops verification with the identity
        // mismatch dialog.
        if (!IdentityProfile.getInstance().getDocumentData().getCountry().equals(userCopy.getDocumentData().getCountry()))
        {
            LoadingDialogManager.getInstance().dismissLoading();
            showErrorDialog(R.string.identityMismatch);
        }
        else
        {
            // Merging runs before the supported-country check, so the patched copy is used in both
            // branches; its result only matters for supported countries.
            boolean userMatched = mergeUserData(userCopy);
            if (CountryRegistry.isSupportedCountry(IdentityProfile.getInstance().getDocumentData().getCountry().getCode2()))
            {
                if (userMatched)
                    submitVerification(userCopy);
                else
                {
                    LoadingDialogManager.getInstance().dismissLoading();
                    showErrorDialog(R.string.identityMismatch);
                }
            }
            else
            {
                LoadingDialogManager.getInstance().dismissLoading();
                // For an unsupported country the user edits the merged data by hand, whatever
                // mergeUserData returned.
                openDataEditForm(userCopy);
            }
        }
    }

    // Replaces invalid scanned fields with the stored profile's values; returns whether the scanned data is accepted
    private boolean mergeUserData(IdentityProfile user)
    {
        // The BGR branch fills each invalid field from the shared profile, and its result depends
        // only on whether the scanned document number was valid; for example, an invalid number
        // returns false, and verifyUser then shows the identity mismatch dialog for a supported
        // country.
        if (IdentityProfile.getInstance().getDocumentData().getCountry() == Country.CountryCode.BGR)
        {
            // Validity is captured before any field changes; the document number itself is not
            // replaced in this branch.
            boolean documentNumberValid = ProfileValidator.isValidDocumentNumber(
                    IdentityProfile.getInstance().getDocumentData().getCountry(), user.getDocumentNumber());
            if (!ProfileValidator.isValidDocumentIssuer(user.getDocumentIssuer()))
            {
                user.setDocumentIssuer(IdentityProfile.getInstance().getDocumentIssuer());
                user.setDocumentIssuerSource(DataSource.SourceDataFromSDU);
            }
            if (!ProfileValidator.isValidEmail(user.getEmail()))
            {
                user.setEmail(IdentityProfile.getInstance().getEmail());
                user.setEmailSource(DataSource.SourceDataFromSDU);
            }
            if (!ProfileValidator.isValidCitizenship(user.getCitizenship()))
            {
                user.setCitizenship(IdentityProfile.getInstance().getCitizenship());
                user.setOtherDataSource(DataSource.SourceDataFromSDU);
            }
            if (!ProfileValidator.isValidIdentificationNumber(user.getIdentificationNumber()))
            {
                user.setIdentificationNumber(IdentityProfile.getInstance().getIdentificationNumber());
                user.setOtherDataSource(DataSource.SourceDataFromSDU);
            }
            if (!ProfileValidator.isValidSerialNumber(user.getSerialNumber()))
            {
                user.setSerialNumber(IdentityProfile.getInstance().getSerialNumber());
                user.setOtherDataSource(DataSource.SourceDataFromSDU);
            }
            if (!ProfileValidator.isValidPhoneNumber(user.getPhoneNumber()))
            {
                user.setPhoneNumber(IdentityProfile.getInstance().getPhoneNumber());
                user.setOtherDataSource(DataSource.SourceDataFromSDU);
            }
            if (!ProfileValidator.isValidPostalCode(user.getPostalCode()))
            {
                user.setPostalCode(IdentityProfile.getInstance().getPostalCode());
                user.setOtherDataSource(DataSource.SourceDataFromSDU);
            }
            if (!ProfileValidator.isValidMiddleNameLatin(user.getMiddleNameLatin()))
            {
                user.setMiddleNameLatin(IdentityProfile.getInstance().getMiddleNameLatin());
                user.setOtherDataSource(DataSource.SourceDataFromSDU);
            }
            if (!ProfileValidator.isValidPassportNumber(user.getPassportNumber()))
            {
                user.setPassportNumber(IdentityProfile.getInstance().getPassportNumber());
                user.setOtherDataSource(DataSource.SourceDataFromSDU);
            }
            if (!ProfileValidator.isValidPhotoHash(user.getPhotoHash()))
            {
                user.setPhotoHash(IdentityProfile.getInstance().getPhotoHash());
                user.setOtherDataSource(DataSource.SourceDataFromSDU);
            }
            return documentNumberValid;
        }
        // In the other branch an invalid document number is cleared to an empty string rather than
        // taken from the shared profile.
        if (!ProfileValidator.isValidDocumentNumber(IdentityProfile.getInstance().getDocumentData().getCountry(), user.getDocumentNumber()))
        {
            user.setDocumentNumber("");
            user.setDocumentNumberSource(DataSource.SourceDataFromSDU);
        }
        // Nationality is checked only when the shared profile's document data requires it.
        if (IdentityProfile.getInstance().getDocumentData().isNationalityRequired()
                && !ProfileValidator.isValidNationalityCode(IdentityProfile.getInstance().getDocumentData().getCountry(), user.getNationalityCode()))
        {
            user.setNationalityCode(IdentityProfile.getInstance().getNationalityCode());
            user.setNationalityCodeSource(DataSource.SourceDataFromSDU);
        }
        // A missing or already passed expiration date is cleared and its source marked unknown,
        // not copied; for example, a date before now becomes null.
        if (user.getExpirationDate() == null || user.getExpirationDate().before(new Date()))
        {
            user.setExpirationDate(null);
            user.setExpirationDateSource(DataSource.SourceDataUnknown);
        }
        if (user.getBirthDate() == null || !ProfileValidator.isValidBirthDate(user.getBirthDate()))
        {
            user.setBirthDate(IdentityProfile.getInstance().getBirthDate());
            user.setBirthDateSource(DataSource.SourceDataFromSDU);
        }
        if (!ProfileValidator.isValidGivenName(user.getGivenName()))
        {
            user.setGivenName(IdentityProfile.getInstance().getGivenName());
            user.setGivenNameSource(DataSource.SourceDataFromSDU);
        }
        if (!ProfileValidator.isValidAddress(user.getAddress()))
        {
            user.setAddress(IdentityProfile.getInstance().getAddress());
            user.setAddressSource(DataSource.SourceDataFromSDU);
        }
        if (!ProfileValidator.isValidPlaceOfIssue(user.getPlaceOfIssue()))
        {
            user.setPlaceOfIssue(IdentityProfile.getInstance().getPlaceOfIssue());
            user.setPlaceOfIssueSource(DataSource.SourceDataFromSDU);
        }
        if (!ProfileValidator.isValidContactPhone(user.getContactPhone()))
        {
            user.setContactPhone(IdentityProfile.getInstance().getContactPhone());
            user.setContactPhoneSource(DataSource.SourceDataFromSDU);
        }
        if (!ProfileValidator.isValidCountryCode(user.getCountryCode()))
        {
            user.setCountryCode(IdentityProfile.getInstance().getCountryCode());
            user.setCountryCodeSource(DataSource.SourceDataFromSDU);
        }
        if (!ProfileValidator.isValidBirthPlace(user.getBirthPlace()))
        {
            user.setBirthPlace(IdentityProfile.getInstance().getBirthPlace());
            user.setBirthPlaceSource(DataSource.SourceDataFromSDU);
        }
        if (!ProfileValidator.isValidRegistrationId(user.getRegistrationId()))
        {
            user.setRegistrationId(IdentityProfile.getInstance().getRegistrationId());
            user.setRegistrationIdSource(DataSource.SourceDataFromSDU);
        }
        // An invalid issue date is replaced only when the shared profile has one; otherwise the
        // scanned value, even if null, is kept.
        if ((user.getIssueDate() == null || !ProfileValidator.isValidIssueDate(user.getIssueDate()))
                && IdentityProfile.getInstance().getIssueDate() != null)
        {
            user.setIssueDate(IdentityProfile.getInstance().getIssueDate());
            user.setIssueDateSource(DataSource.SourceDataFromSDU);
        }
        if (!ProfileValidator.isValidBirthCountry(user.getBirthCountry()))
        {
            user.setBirthCountry(IdentityProfile.getInstance().getBirthCountry());
            user.setOtherDataSource(DataSource.SourceDataFromSDU);
        }
        // For non-BGR countries the merge never rejects the data, so matching always passes.
        return true;
    }

    /**
     * Opens the manual edit screen with the profile and the currently held front and back image
     * bytes.
     */
    private void openDataEditForm(IdentityProfile user)
    {
        PersonalDataFragment screen = new PersonalDataFragment();
        screen.setUserProfile(user);
        screen.setFrontImage(mImage1);
        screen.setBackImage(mImage2);
        openFragment(screen);
    }

    private void submitVerification(IdentityProfile user)
    {
        // The reply goes to handleServerResponse together with the submitted profile, which the
        // 469 branch reopens in the edit form.
        ApiClient.getInstance(getActivity())
                .editUser(user, mImage1, mImage2, false, r -> handleServerResponse(user, r));
    }

    private void handleServerResponse(IdentityProfile user, ServerResponse response)
    {
        // Dismissed first, so every code below ends with the loading dialog closed.
        LoadingDialogManager.getInstance().dismissLoading();
        if (response.getCode() == ResponseCode.CODE200)
        {
            IdentityProfile serverUser = (IdentityProfile) response.getData().get("user");
            // Read before the fields are overwritten, because the navigation at the end depends on
            // the status held before this reply.
            boolean wasVerified = IdentityProfile.getInstance().isVerified();

            IdentityProfile.getInstance().setGivenName(serverUser.getGivenName());

            IdentityProfile.getInstance().setDocumentIssuer(serverUser.getDocumentIssuer());
            IdentityProfile.getInstance().setAddress(serverUser.getAddress());
            IdentityProfile.getInstance().setPlaceOfIssue(serverUser.getPlaceOfIssue());
            IdentityProfile.getInstance().setEmail(serverUser.getEmail());
            IdentityProfile.getInstance().setContactPhone(serverUser.getContactPhone());
            IdentityProfile.getInstance().setNationalityCode(serverUser.getNationalityCode());
            IdentityProfile.getInstance().setCountryCode(serverUser.getCountryCode());
            IdentityProfile.getInstance().setBirthCountry(serverUser.getBirthCountry());
            IdentityProfile.getInstance().setCitizenship(serverUser.getCitizenship());
            IdentityProfile.getInstance().setIdentificationNumber(serverUser.getIdentificationNumber());

            IdentityProfile.getInstance().setSerialNumber(serverUser.getSerialNumber());
            IdentityProfile.getInstance().setPhoneNumber(serverUser.getPhoneNumber());
            IdentityProfile.getInstance().setPostalCode(serverUser.getPostalCode());
            IdentityProfile.getInstance().setMiddleNameLatin(serverUser.getMiddleNameLatin());
            IdentityProfile.getInstance().setPassportNumber(serverUser.getPassportNumber());
            IdentityProfile.getInstance().setPhotoHash(serverUser.getPhotoHash());
            IdentityProfile.getInstance().setSexType(serverUser.getSexType());
            IdentityProfile.getInstance().setBirthPlace(serverUser.getBirthPlace());
            IdentityProfile.getInstance().setBirthDate(serverUser.getBirthDate());

            IdentityProfile.getInstance().setDocumentKind(serverUser.getDocumentKind());
            IdentityProfile.getInstance().setDocumentNumber(serverUser.getDocumentNumber());
            if (serverUser.getIssueDate() != null)
                IdentityProfile.getInstance().setIssueDate(serverUser.getIssueDate());
            else
                IdentityProfile.getInstance().setIssueDate(null);
            IdentityProfile.getInstance().setExpirationDate(serverUser.getExpirationDate());
            IdentityProfile.getInstance().setRegistrationId(serverUser.getRegistrationId());

            IdentityProfile.getInstance().setAvatarPath(serverUser.getAvatarPath());
            IdentityProfile.getInstance().setEvtResult(serverUser.getEvtResult());
            IdentityProfile.getInstance().setVerificationResult(serverUser.getVerificationResult());
            IdentityProfile.getInstance().setVerified(serverUser.isVerified());
            IdentityProfile.getInstance().setDocumentExpired(serverUser.isDocumentExpired());
            IdentityProfile.getInstance().setPhotoVerified(serverUser.isPhotoVerified());
            IdentityProfile.getInstance().setValidationResult(serverUser.getValidationResult());
            IdentityProfile.getInstance().setNfcVerified(serverUser.isNfcVerified());
            IdentityProfile.getInstance().setHandledByNfc(serverUser.isHandledByNfc());

            // When an image id changes, the new id is stored and the cached image cleared, so
            // bytes held for the old id are not kept under the new one.
            if (IdentityProfile.getInstance().getIdFrontImageId() != serverUser.getIdFrontImageId())
            {
                IdentityProfile.getInstance().setIdFrontImageId(serverUser.getIdFrontImageId());
                IdentityProfile.getInstance().setIdFrontImage(null);
            }
            if (IdentityProfile.getInstance().getIdBackImageId() != serverUser.getIdBackImageId())
            {
                IdentityProfile.getInstance().setIdBackImageId(serverUser.getIdBackImageId());
                IdentityProfile.getInstance().setIdBackImage(null);
            }
            if (IdentityProfile.getInstance().getSelfieImageId() != serverUser.getSelfieImageId())
            {
                IdentityProfile.getInstance().setSelfieImageId(serverUser.getSelfieImageId());
                IdentityProfile.getInstance().setSelfieImage(null);
            }
            // A profile not verified before this reply, outside activity type 105, pops to the
            // VerificationFragment entry; every other case opens the profile screen.
            if (!wasVerified && ((JalnevelActivity) getActivity()).getActivityType() != 105)
            {
                getActivity().getSupportFragmentManager().popBackStack(VerificationFragment.class.getSimpleName(), 0);
            }
            else
                openIntro();
        }
        else if (response.getCode() == ResponseCode.CODE433)
            showDialog(getResources().getString(R.string.retryMessage),
                    (dialog, which) -> IdScanFragment.this.onOkClick(dialog, which));
        else if (response.getCode() == ResponseCode.CODE449)
            showDialog(getResources().getString(R.string.closeMessage),
                    (dialog, which) -> IdScanFragment.this.onCloseClick(dialog, which));
        else if (response.getCode() == ResponseCode.CODE469)
        {
            // Code 469 sends the submitted profile to the manual edit form instead of showing a
            // dialog.
            openDataEditForm(user);
        }
        else
        {
            // Same error handling as the final branch of handleVerificationResponse: the activity
            // type picks the result key, then retryable codes add the session-ended dialog.
            int activityType = ((JalnevelActivity) getActivity()).getActivityType();
            if (activityType == 104)
                showErrorCodeDialogWithAction(response.getCode(), "SETTINGS_RESULT", true, false);
            else if (activityType == 105)
                showErrorCodeDialogWithAction(response.getCode(), "EDIT_PERSONAL_DATA_RESULT", true, false);
            if (isErrorCodeRetryable(response.getCode()))
                showDialog(getResources().getString(R.string.messageSessionEnded),
                        (dialog, which) -> IdScanFragment.this.onDismissClick(dialog, which));
        }
    }

    /**
     * Shows a non-cancelable dialog: Exit pops to the PersonalDataFragment2 entry, Continue
     * restarts from initSdk, and a Help button is added only for the errorWithHelp message.
     */
    private void showErrorDialog(int message)
    {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setTitle(R.string.dialogTitle);
        dialog.setMessage(getString(message));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.buttonExit),
                (d, which) -> IdScanFragment.this.onExitDialogClick(d, which));
        if (message == R.string.errorWithHelp)
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.buttonHelp),
                    (d, which) -> IdScanFragment.this.onHelpClick(d, which));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.buttonContinue),
                (d, which) -> IdScanFragment.this.onRetryClick(d, which));
        dialog.setCancelable(false);
        dialog.show();
    }

    private void onRetryClick(DialogInterface dialog, int which)
    {
        initSdk();
    }

    private void onExitDialogClick(DialogInterface dialog, int which)
    {
        getActivity().getSupportFragmentManager().popBackStack(PersonalDataFragment2.class.getSimpleName(), 0);
    }

    private void onOkClick(DialogInterface dialog, int which)
    {
        getActivity().getSupportFragmentManager().popBackStack(PersonalDataFragment2.class.getSimpleName(), 0);
    }

    private void onCloseClick(DialogInterface dialog, int which)
    {
        getActivity().getSupportFragmentManager().popBackStack(PersonalDataFragment2.class.getSimpleName(), 0);
    }

    private void onHelpClick(DialogInterface dialog, int which)
    {
        // Help opens the country list page outside the app.
        openCountryList();
    }

    private void openCountryList()
    {
        // Picks the page through the LanguageManager code, with a final branch for any code not
        // listed, and opens it with an ACTION_VIEW intent.
        if (LanguageManager.getInstance().getLanguageCode().equals("bg"))
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.signing-provider.example/doc/eIDAS/Countries_en.html")));
        else if (LanguageManager.getInstance().getLanguageCode().equals("en"))
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.signing-provider.example/doc/eIDAS/Countries_en.html")));
        else if (LanguageManager.getInstance().getLanguageCode().equals("de"))
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.signing-provider.example/doc/eIDAS/Countries_en.html")));
        else if (LanguageManager.getInstance().getLanguageCode().equals("hu"))
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.signing-provider.example/doc/eIDAS/Countries_en.html")));
        else if (LanguageManager.getInstance().getLanguageCode().equals("sq"))
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.signing-provider.example/doc/eIDAS/Countries_en.html")));
        else if (LanguageManager.getInstance().getLanguageCode().equals("mk"))
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.signing-provider.example/doc/eIDAS/Countries_en.html")));
        else if (LanguageManager.getInstance().getLanguageCode().equals("ro"))
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.signing-provider.example/doc/eIDAS/Countries_en.html")));
        else if (LanguageManager.getInstance().getLanguageCode().equals("it"))
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.signing-provider.example/doc/eIDAS/Countries_en.html")));
        else
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.signing-provider.example/doc/eIDAS/Countries_en.html")));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The home button pops one entry and returns false, so the event is not reported as
            // consumed and the superclass is not called.
            case android.R.id.home:
                popBackStack();
                return false;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Whichever watchdog is still scheduled is cancelled, so its task cannot run after the
        // fragment is gone.
        if (mScanTimer != null)
        {
            mScanTimer.cancel();
            mScanTimer.purge();
            mScanTimer = null;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The flag is cleared before popping, so this pop happens once per flagged state.
        if (mPreviewShown)
        {
            mPreviewShown = false;
            getActivity().getSupportFragmentManager().popBackStack(PersonalDataFragment2.class.getSimpleName(), 0);
        }
    }
}
