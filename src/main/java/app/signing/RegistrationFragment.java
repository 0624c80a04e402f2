/*
 * Drives identity-document registration: it starts an external document reader SDK, captures the
 * document with the camera, can read the document's chip, has the server turn the capture into a
 * profile, and then submits that profile for registration. Control moves by callbacks. SDK setup
 * leads to configureDocumentReader, camera results reach onScanFinished and handleScanStatus, the
 * server's prepareUserData reply reaches handleDocumentResponse, and the user's choice on the
 * result screen leads to proceedWithUser, sanitizeUserData and submitRegistration. Values set
 * through the setters steer later branches and are passed on to the next fragment. One-minute
 * Timer tasks close the camera or chip screen, and outcomes are reported to the server through
 * sendScanResult.
 */
package app.signing;

import com.jalnevel.lib.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnevel.lib.utils.IdentificationTypes;
import com.ralnevio.documentreader.api.DocumentReaderImpl;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;

import rfid.RfidCompletion;

import docreader.parse2.CoreResults;

import app.docreader.settings.LicenseConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import yb.ApiClient;
import app.ProfileFormFragment;

public class RegistrationFragment extends BaseScreenFragment {

    /**
     * Set while the result screen or the extra-page panel is on show; onResume treats a return to
     * the fragment in that state as cancellation, and the three button handlers clear it.
     */
    private boolean resultShown;

    /**
     * Wall-clock start of the current camera session in milliseconds, stamped in
     * configureDocumentReader; every scan report sends it and ProfileFormFragment receives it.
     */
    private long startTime;

    private String firstName;
    private String lastName;
    private String email;
    private String phoneNumber;
    private String profileId;

    /**
     * When true, proceedWithUser first checks the profile against the expected values, and
     * proceedToSetup goes through server identification instead of opening the setup screen
     * directly.
     */
    private boolean resumeFlow;
    /**
     * Map from the caller; after a successful registration the values under the keys AH, PH and AG
     * are read as strings, so it must be non-null by then.
     */
    private HashMap registrationParams;
    private boolean hasProfile;

    /**
     * Compared in matchesExpectedData against the profile's personal number when the profile's
     * country uses one.
     */
    private String expectedDocumentNumber;
    private String expectedGender;

    private String expectedCountry;
    private String expectedCountryCode;
    private IdentificationTypes.DocumentType expectedDocumentType;

    private RelativeLayout scanLayout;
    private ImageView frontImageView;
    private ImageView backImageView;

    private RelativeLayout resultLayout;

    private TextView statusText;
    private TextView backHintText;

    /**
     * Report fields read by sendScanResult and reset by clearScanResult once the server replies;
     * registerResult and resultStatus are only filled by the 449 registration reply.
     */
    private String resultStatus;
    private IdentityProfile.DocumentScanResult scanResult;
    private IdentityProfile.RegisterCheckResult registerResult;

    /**
     * Document images from the prepareUserData reply; showScanResult needs the front one, the back
     * one may stay null, and both go with the registration request.
     */
    private byte[] frontImageData;
    private byte[] backImageData;
    /**
     * Profile shown on the result screen and later passed to proceedWithUser; secondaryUser keeps
     * the optical-scan profile while chip results are validated, as the fallback if that second
     * validation fails.
     */
    private IdentityProfile pendingUser;
    private IdentityProfile secondaryUser;

    /**
     * Holds the pending one-minute timeout, first for the camera session and then for the chip
     * read; onDestroy cancels it.
     */
    private Timer timeoutTimer;

    /**
     * Set from the Timer thread when the camera timeout fires, so the next onResume pops this
     * fragment off the back stack.
     */
    private boolean popOnResume;

    /**
     * Ends the flow as cancelled by the user, with no profile data.
     */
    @Override
    public void onCancelRequested(){
        finishWithProfileSetup(IdentificationTypes.SdkStatus.USER_CANCELED, null, null, null, null, null, false, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flags the base screen as ready as soon as the fragment is created.
        ready = true;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_registration, container, false);

        statusText = rootView.findViewById(R.id.status_text);
        // The status text stays hidden until server validation starts in requestServerValidation.
        statusText.setVisibility(View.INVISIBLE);

        scanLayout = rootView.findViewById(R.id.scan_layout);
        Button retakeButton = rootView.findViewById(R.id.retake_button);

        resultLayout = rootView.findViewById(R.id.result_layout);
        frontImageView = rootView.findViewById(R.id.front_image);
        backImageView = rootView.findViewById(R.id.back_image);
        backHintText = rootView.findViewById(R.id.back_hint_text);

        Button cancelButton = rootView.findViewById(R.id.cancel_button);
        Button manualButton = rootView.findViewById(R.id.manual_button);

        ImageView animationImageView = rootView.findViewById(R.id.animation_image);

        // The layout must give this image view an AnimationDrawable, or the cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) animationImageView.getDrawable();
        animationDrawable.start();

        retakeButton.setOnClickListener(v -> onRetakeClick(v));
        cancelButton.setOnClickListener(v -> onCancelClick(v));
        manualButton.setOnClickListener(v -> onManualEntryClick(v));

        initializeSdk();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer.purge();
            timeoutTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (popOnResume) {
            popOnResume = false;
            this.getActivity().getSupportFragmentManager().popBackStack();
        }

        if (resultShown) {
            resultShown = false;
            DocumentReaderImpl.getInstance().closeActivity(this.getActivity());
            finishWithProfileSetup(IdentificationTypes.SdkStatus.USER_CANCELED, null, null, null, null, null, false, true);
        }
    }

    /**
     * Used by identifyUserRa in the resume flow and passed on to the manual form.
     */
    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setExpectedDocumentNumber(String expectedDocumentNumber) {
        this.expectedDocumentNumber = expectedDocumentNumber;
    }

    public void setExpectedGender(String expectedGender) {
        this.expectedGender = expectedGender;
    }

    public void setExpectedCountry(String expectedCountry) {
        this.expectedCountry = expectedCountry;
    }

    public void setExpectedCountryCode(String expectedCountryCode) {
        this.expectedCountryCode = expectedCountryCode;
    }

    public void setExpectedDocumentType(IdentificationTypes.DocumentType expectedDocumentType) {
        this.expectedDocumentType = expectedDocumentType;
    }

    /**
     * Decides between the contact form and personal details after identification, and is passed on
     * to the next screens.
     */
    public void setHasProfile(boolean hasProfile) {
        this.hasProfile = hasProfile;
    }

    public void setRegistrationParams(HashMap registrationParams) {
        this.registrationParams = registrationParams;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setResumeFlow(boolean resumeFlow) {
        this.resumeFlow = resumeFlow;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Initializes the reader SDK from the license asset only when it is not ready yet, continuing
     * asynchronously in onSdkInitialized; when it is already ready the scan is configured and
     * started at once.
     */
    private void initializeSdk() {
        if (!DocumentReaderImpl.getInstance().isReady()) {
            try {
                LoadingDialogManager.getInstance().showLoading();

                InputStream licInput = getActivity().getAssets().open("regula.license");

                byte[] license = new byte[licInput.available()];
                licInput.read(license);

                AppLog.logError("Regula SDK - Initialize SDK success");
                DocumentReaderImpl.getInstance().initialize(getActivity(), new LicenseConfig(license), (success, error) -> onSdkInitialized(success, error));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else {
            configureDocumentReader();
        }
    }

    /**
     * The loading dialog is dismissed first in both cases; on success the scan is configured and
     * started, otherwise the scan error dialog appears and its Retry calls initializeSdk again.
     */
    private void onSdkInitialized(boolean success, DocumentReaderException error) {
        LoadingDialogManager.getInstance().dismissLoading();

        if (success) {
            AppLog.logError("Regula SDK - Initialize SDK start");
            configureDocumentReader();
        }
        else {
            AppLog.logError(String.format("Regula SDK - Initialize SDK error - %s", error.getMessage()));
            showErrorDialog(R.string.scan_error);
        }
    }

    /**
     * Applies the reader's capture options and look, then opens the camera session and arms the
     * one-minute camera timeout. Each builder call sets and applies one option on its own.
     */
    private void configureDocumentReader() {
        DocumentReaderImpl.getInstance().getResult().a = false;
        DocumentReaderImpl.getInstance().getResult().k = false;
        DocumentReaderImpl.getInstance().getResult().y = 200;
        DocumentReaderImpl.getInstance().getResult().z = 10;
        // Capture options: capture button on, no skip-page or torch button, motion control during
        // video capture, focusing frames skipped and manual multi-page mode.
        DocumentReaderImpl.getInstance().getFunctionality().toBuilder().setShowSkipNextPageButton(false).apply();
        DocumentReaderImpl.getInstance().getFunctionality().toBuilder().setShowCaptureButton(true).apply();
        DocumentReaderImpl.getInstance().getFunctionality().toBuilder().setShowCaptureButtonDelayFromDetect(1L).apply();
        DocumentReaderImpl.getInstance().getFunctionality().toBuilder().setOrientation(1).apply();
        DocumentReaderImpl.getInstance().getFunctionality().toBuilder().setVideoCaptureMotionControl(true).apply();
        DocumentReaderImpl.getInstance().getFunctionality().toBuilder().setSkipFocusingFrames(true).apply();
        DocumentReaderImpl.getInstance().getFunctionality().toBuilder().setManualMultipageMode(true).apply();
        DocumentReaderImpl.getInstance().getFunctionality().toBuilder().setShowTorchButton(false).apply();

        DocumentReaderImpl.getInstance().getFunctionality().toBuilder().setShowChangeFrameButton(true).apply();
        // Look: black frame in both states, white status texts of size 17 in the bundled typeface,
        // a black result banner and a background mask at 0.7 alpha.
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withCameraFrameDefaultColor("#000000").apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withCameraFrameActiveColor("#000000").apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withStatusTextFont(TypefaceManager.getInstance().loadTypeface("StagSans-Book-Cy-App.ttf")).apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withStatusTextSize(17).apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withStatusTextColor("#FFFFFF").apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withResultStatusTextFont(TypefaceManager.getInstance().loadTypeface("StagSans-Book-Cy-App.ttf")).apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withResultStatusTextSize(17).apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withResultStatusTextColor("#FFFFFF").apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withResultStatusBackgroundColor("#000000").apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withShowHelpAnimation(true).apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withShowBackgroundMask(true).apply();
        DocumentReaderImpl.getInstance().getCustomization().newBuilder().withBackgroundMaskAlpha(0.7f).apply();


        DocumentReaderImpl.getInstance().finish();

        // Stamped just before the camera opens; sendScanResult reports this value.
        startTime = new Date().getTime();

        startDocumentScan();

        // Close the scanner if it is still open after one minute
        timeoutTimer = new Timer();
        // The task runs on the Timer's own thread; it only closes the reader screen and sets
        // popOnResume, leaving navigation to onResume.
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                DocumentReaderImpl.getInstance().closeActivity(RegistrationFragment.this.getActivity());
                popOnResume = true;
            }
        }, 60000);
    }

    /**
     * Opens the camera with the combined MRZ-and-locate scenario; every status the reader reports
     * arrives in onScanFinished.
     */
    private void startDocumentScan() {
        Context context = getActivity();
        DocumentReaderImpl.getInstance().startCameraSession(context, IdentificationTypes.mrzAndLocateType, (status, results, error) -> onScanFinished(status, results, error));
    }

    private void onScanFinished(int status, CoreResults results, DocumentReaderException error) {
        // Statuses 3, 0, 4 and 6 end the session, so the camera timeout is cancelled; status 1,
        // still scanning, leaves it running.
        if (status == 3 || status == 0 || status == 4 || status == 6) {
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer.purge();
            }
        }

        // Handling is posted 200 ms later on a Handler bound to the calling thread's looper, so it
        // runs after the reader's callback has returned.
        new Handler().postDelayed(() -> handleScanStatus(status, results, error), 200);
    }

    private void handleScanStatus(int status, CoreResults results, DocumentReaderException error) {
        // Java matches case labels whatever their order, so default catches only statuses other
        // than 0, 1, 3, 4 and 6 even though it is written second. Both default and status 4 report
        // a scan error to the server.
        switch (status) {
            case 0: // completed
                // A further 100 ms delay before the completed results are read.
                new Handler().postDelayed(() -> onScanCompleted(results, error), 100);
                break;
            default:
                scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SCAN_ERROR;
                sendScanResult(pendingUser, false);
                AppLog.logError("Regula SDK - Scanning is on DEFAULT");
                break;
            case 6: // timeout
                AppLog.logError("Regula SDK - Scanning timeout");
                DocumentReaderImpl.getInstance().closeActivity(getActivity());
                showErrorDialog(R.string.scan_error);
                break;
            case 3: // cancelled by the user
                AppLog.logError("Regula SDK - Cancelled by user");
                DocumentReaderImpl.getInstance().closeActivity(getActivity());
                finishWithProfileSetup(IdentificationTypes.SdkStatus.USER_CANCELED, null, null, null, null, null, false, true);
                break;
            case 1: // still scanning
                AppLog.logError("Regula SDK - Scanning is not finished");
                break;
            case 4: // error
                scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SCAN_ERROR;
                sendScanResult(pendingUser, false);
                AppLog.logError(String.format("Regula SDK - Error string: %s", error.getMessage()));
                DocumentReaderImpl.getInstance().closeActivity(getActivity());
                showErrorDialog(R.string.scan_error);
                break;
        }
    }

    /**
     * When another page is available the reader screen is not closed and the scan panel is shown,
     * whose retake button requests the next page; only a finished document closes the reader and
     * goes to the server.
     */
    private void onScanCompleted(CoreResults results, DocumentReaderException error) {
        if (results.morePagesAvailable != 0) {
            AppLog.logError("Regula SDK - Completed - There is another page");
            // Marking resultShown here means that leaving and returning while this panel is
            // visible ends the flow as cancelled.
            resultShown = true;
            scanLayout.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.INVISIBLE);
            return;
        }

        DocumentReaderImpl.getInstance().closeActivity(getActivity());

        if (error == null) {
            AppLog.logError("Regula SDK - Completed");
            requestServerValidation(results, false);
        }
        else {
            scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SCAN_ERROR;
            sendScanResult(pendingUser, false);
            AppLog.logError(String.format("Regula SDK - Completed, but with error or missing result. Error: %s", error.getMessage()));
            showErrorDialog(R.string.scan_error);
        }
    }

    /**
     * Shared by the optical pass and the chip pass; fromNfc goes on to handleDocumentResponse so a
     * chip pass never starts another chip read and falls back to the optical profile on failure.
     */
    private void requestServerValidation(CoreResults results, boolean fromNfc) {

        statusText.setVisibility(View.VISIBLE);
        LoadingDialogManager.getInstance().showLoading();

        ApiClient.getInstance(getActivity()).prepareUserData(results, response -> handleDocumentResponse(fromNfc, results, response));
    }

    /**
     * Turns the server's parse of the scan into the next step. On 200 the reply must hold user,
     * hasChip and the front image, and hasChip is unboxed, so null throws. A chip document on the
     * optical pass goes to startNfcScan; otherwise the reply's profile becomes pendingUser and the
     * result screen opens. Every other code reports its own scan outcome, then continues with
     * secondaryUser on the chip pass or shows a matching error dialog on the optical pass.
     */
    private void handleDocumentResponse(boolean fromNfc, CoreResults results, ServerResponse response) {
        if (response.getCode() == ServerResponse.ResponseCode.CODE200) {
            IdentityProfile mafUser = (IdentityProfile)response.getData().get("user");
            String mrzString = (String)response.getData().get("MRZString");
            boolean hasChip = ((Boolean)response.getData().get("hasChip")).booleanValue();

            frontImageData = (byte[]) response.getData().get("userIDFrontUncroppedImageData");

            // Only overwritten when present, so otherwise the field keeps its previous value;
            // onCancelClick resets it to null.
            if (response.getData().containsKey("userIDBackUncroppedImageData")) {
                backImageData = (byte[]) response.getData().get("userIDBackUncroppedImageData");
            }

            // Example: a chip document on the optical pass (fromNfc false) goes to the chip read;
            // the same reply on the chip pass (fromNfc true) goes straight to the result screen.
            if (hasChip && !fromNfc) {
                startNfcScan(results, mrzString, mafUser);
            }
            else {
                pendingUser = mafUser;
                LoadingDialogManager.getInstance().dismissLoading();
                showScanResult();
            }
        }
        else if (response.getCode() == ServerResponse.ResponseCode.CODE449) {
            scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SCAN_ERROR;
            sendScanResult(pendingUser, false);

            if (fromNfc) {
                // On the chip pass a failed validation does not stop registration: the optical
                // profile goes on, and proceedWithUser dismisses the loading dialog on its error
                // branches.
                proceedWithUser(secondaryUser);
            } else {
                LoadingDialogManager.getInstance().dismissLoading();
                showErrorDialog(R.string.invalid_document_data);
            }
        }
        else if (response.getCode() == ServerResponse.ResponseCode.CODE476) {
            scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_NOT_SUPPORTED_COUNTRY;
            sendScanResult(pendingUser, false);

            if (fromNfc) {
                proceedWithUser(secondaryUser);
            } else {
                LoadingDialogManager.getInstance().dismissLoading();
                showErrorDialog(R.string.country_not_supported);
            }
        }
        else if (response.getCode() == ServerResponse.ResponseCode.CODE478) {
            scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_NO_SCREEN_SCANNING;
            sendScanResult(pendingUser, false);

            if (fromNfc) {
                proceedWithUser(secondaryUser);
            } else {
                LoadingDialogManager.getInstance().dismissLoading();

                // Unlike showErrorDialog, this dialog offers OK, which ends the flow with status
                // OK, and Try again, which restarts SDK setup.
                AlertDialog.Builder alerBuilder = new AlertDialog.Builder(this.getActivity());
                alerBuilder.setTitle(R.string.error_title);
                alerBuilder.setMessage(R.string.screen_scanning_not_allowed);
                alerBuilder.setNegativeButton(R.string.ok, (di, i) -> dismissNegativeOk(di, i));
                alerBuilder.setPositiveButton(R.string.try_again, (di, i) -> retryInitialization(di, i));
                alerBuilder.setCancelable(false);
                alerBuilder.show();
            }
        }
        else if (response.getCode() == ServerResponse.ResponseCode.CODE488) {
            scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_NOT_SUPPORTED_DOCUMENT;
            sendScanResult(pendingUser, false);

            if (fromNfc) {
                proceedWithUser(secondaryUser);
            } else {
                LoadingDialogManager.getInstance().dismissLoading();
                showErrorDialog(R.string.document_not_supported);
            }
        }
        else {
            scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SCAN_ERROR;
            sendScanResult(pendingUser, false);

            if (fromNfc) {
                proceedWithUser(secondaryUser);
            } else {
                LoadingDialogManager.getInstance().dismissLoading();
                // Codes not listed go to the shared code dialog under the SETUP_PROFILE_RESULT
                // key.
                showErrorCodeDialogWithAction(response.getCode(), "SETUP_PROFILE_RESULT", false, true);
            }
        }
    }

    /**
     * Reads the document chip when the reader is initialized and the scan found a chip page;
     * without either, the optical result is shown at once. The chip read needs the MRZ string from
     * the server reply, so a missing or empty one ends with the scan error dialog instead.
     */
    private void startNfcScan(CoreResults results, String mrzString, IdentityProfile mafUser) {
        if (!DocumentReaderImpl.getInstance().isInitialized() || results.chipPage == 0) {
            LoadingDialogManager.getInstance().dismissLoading();
            pendingUser = mafUser;
            showScanResult();
            return;
        }

        LoadingDialogManager.getInstance().dismissLoading();

        if (mrzString == null || mrzString.isEmpty()) {
            showErrorDialog(R.string.scan_error);
            return;
        }

        DocumentReaderImpl.getInstance().getRfidScenario().setMrz(mrzString);
        DocumentReaderImpl.getInstance().getRfidScenario().setPasswordType(1);
        // Created here, on the thread that called startNfcScan, so the Timer thread below can post
        // its completion back to that thread.
        Handler handler = new Handler();

        // Close the chip reader if it is still open after one minute
        timeoutTimer = new Timer();
        // If the chip read is still open after a minute, the reader screen is dismissed and, 100
        // ms later through the Handler, the optical profile mafUser is shown.
        timeoutTimer.schedule(new TimerTask() {
            private void completeWithUser(IdentityProfile user) {
                pendingUser = user;
                showScanResult();
            }

            @Override
            public void run() {
                DocumentReaderImpl.getInstance().dismissActivity(RegistrationFragment.this.getActivity());
                handler.postDelayed(() -> completeWithUser(mafUser), 100);
            }
        }, 60000);

        // Statuses 4, 0 and 3 end the read: each cancels the chip timeout and clears the field
        // before dismissing the reader screen, so the timeout cannot fire afterwards. Status 1 and
        // unknown statuses only log.
        DocumentReaderImpl.getInstance().startRfid(this.getActivity(), new RfidCompletion() {
            @Override
            public void onProcessCompletion(int status, CoreResults results, DocumentReaderException error) {
                switch (status) {
                    case 4: // error
                        timeoutTimer.cancel();
                        timeoutTimer.purge();
                        timeoutTimer = null;

                        AppLog.logError(String.format("Regula NFC SDK - Error string: %s", error.getMessage()));
                        DocumentReaderImpl.getInstance().dismissActivity(RegistrationFragment.this.getActivity());
                        new Handler().postDelayed(() -> onNfcError(mafUser), 100);
                        break;
                    case 0: // completed
                        timeoutTimer.cancel();
                        timeoutTimer.purge();
                        timeoutTimer = null;

                        DocumentReaderImpl.getInstance().dismissActivity(RegistrationFragment.this.getActivity());

                        // A completed read without results, or with an error, falls back to the
                        // optical profile just as error and cancellation do.
                        if (results == null || error != null) {
                            if (error != null) {
                                AppLog.logError(String.format("Regula NFC SDK - Completed, but with error or missing result. Error: %s", error.getMessage()));
                            }

                            new Handler().postDelayed(() -> onNfcNoResult(mafUser), 100);
                        }
                        else {
                            AppLog.logError("Regula NFC SDK - Completed");
                            // The optical profile is kept in secondaryUser before the chip results
                            // go back to the server, so handleDocumentResponse can fall back to it
                            // if that validation fails.
                            secondaryUser = mafUser;
                            new Handler().postDelayed(() -> onNfcCompleted(results), 100);
                        }

                        break;
                    case 3: // cancelled by the user
                        timeoutTimer.cancel();
                        timeoutTimer.purge();
                        timeoutTimer = null;

                        AppLog.logError("Regula NFC SDK - Cancelled by user");
                        DocumentReaderImpl.getInstance().dismissActivity(RegistrationFragment.this.getActivity());
                        new Handler().postDelayed(() -> onNfcCancelled(mafUser), 100);
                        break;
                    case 1: // still reading
                        AppLog.logError("Regula NFC SDK - NFC Scanning is not finished");
                        break;
                    default:
                        AppLog.logError("Regula NFC SDK - NFC Scanning is on DEFAULT");
                        break;
                }
            }

            // The no-result, cancel and error outcomes all end in these helpers, which put the
            // optical profile on the result screen.
            private void onNfcNoResult(IdentityProfile mafUser) {
                pendingUser = mafUser;
                showScanResult();
            }

            // Second server validation, now with fromNfc true.
            private void onNfcCompleted(CoreResults results) {
                requestServerValidation(results, true);
            }

            private void onNfcCancelled(IdentityProfile mafUser) {
                pendingUser = mafUser;
                showScanResult();
            }

            private void onNfcError(IdentityProfile mafUser) {
                pendingUser = mafUser;
                showScanResult();
            }
        });
    }

    /**
     * Switches to the result screen and shows both images. frontImageData must be non-null here; a
     * missing back image shows a placeholder and the hint text instead.
     */
    private void showScanResult() {
        resultShown = true;
        scanLayout.setVisibility(View.INVISIBLE);
        statusText.setVisibility(View.INVISIBLE);

        resultLayout.setVisibility(View.VISIBLE);

        frontImageView.setImageBitmap(BitmapFactory.decodeByteArray(frontImageData, 0, frontImageData.length));

        if (backImageData != null) {
            backImageView.setImageBitmap(BitmapFactory.decodeByteArray(backImageData, 0, backImageData.length));
            backHintText.setVisibility(View.INVISIBLE);
        }
        else {
            backImageView.setImageResource(R.drawable.back_placeholder);
            backHintText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Discards the captured profile and images and runs the whole setup again through
     * initializeSdk, which reconfigures the reader, opens a new camera session and arms a new
     * timeout.
     */
    private void onCancelClick(View v) {
        scanLayout.setVisibility(View.INVISIBLE);
        statusText.setVisibility(View.INVISIBLE);
        resultLayout.setVisibility(View.INVISIBLE);

        pendingUser = null;
        frontImageData = null;
        backImageData = null;
        resultShown = false;

        initializeSdk();
    }

    /**
     * Used from the extra-page panel: the reader is asked for a new page and the camera reopens.
     * The panel is set to GONE, so it takes no layout space.
     */
    private void onRetakeClick(View v) {
        resultShown = false;
        scanLayout.setVisibility(View.GONE);

        DocumentReaderImpl.getInstance().startNewPage();

        startDocumentScan();
    }

    /**
     * Continues with the profile on the result screen; the status text and loading dialog stay up
     * while proceedWithUser validates and submits it.
     */
    private void onManualEntryClick(View v) {
        scanLayout.setVisibility(View.INVISIBLE);
        statusText.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.INVISIBLE);
        resultShown = false;

        LoadingDialogManager.getInstance().showLoading();
        proceedWithUser(pendingUser);
    }

    /**
     * Builds a fresh profile from the scanned one, resolves its country through CountryRegistry,
     * copies the photo, face, signature and chip data across and sanitizes it. Supported countries
     * with valid data are registered, unsupported countries go to the manual form, and invalid
     * data shows an error. In the resume flow the same choice is made only after
     * matchesExpectedData passes; a mismatch shows a dialog that ends the flow with OK. mafUser
     * must be non-null.
     */
    private void proceedWithUser(IdentityProfile mafUser) {
        IdentityProfile user = new IdentityProfile();

        user.copyFrom(mafUser);
        user.setCountryInfo(CountryRegistry.getInstance().findByCode(user.getCountryInfo().getCountry()));
        user.setPhoto(mafUser.getPhoto());
        user.setFaceImage(mafUser.getFaceImage());
        user.setSignatureImage(mafUser.getSignatureImage());
        user.setChipData(mafUser.getChipData());

        // Run before any branching so that every path, matchesExpectedData included, sees the
        // blanked fields; an unsupported country skips the validity result and carries the blanked
        // fields into the manual form.
        boolean validUser = sanitizeUserData(user);

        if (!resumeFlow) {
            if (CountryRegistry.isSupportedCountry(user.getCountryInfo().getCountry().getCode())) {
                if (validUser)
                    submitRegistration(user);
                else {
                    LoadingDialogManager.getInstance().dismissLoading();
                    showErrorDialog(R.string.invalid_document_data);
                }
            }
            else {
                LoadingDialogManager.getInstance().dismissLoading();
                openDocumentRegistration(user);
            }
        }
        else {
            if (matchesExpectedData(user)) {
                if (CountryRegistry.isSupportedCountry(user.getCountryInfo().getCountry().getCode())) {
                    if (validUser)
                        submitRegistration(user);
                    else {
                        LoadingDialogManager.getInstance().dismissLoading();
                        showErrorDialog(R.string.invalid_document_data);
                    }
                }
                else {
                    LoadingDialogManager.getInstance().dismissLoading();
                    openDocumentRegistration(user);
                }
            }
            else {
                LoadingDialogManager.getInstance().dismissLoading();

                AlertDialog alertDialog = new AlertDialog.Builder(this.getActivity()).create();
                alertDialog.setTitle(R.string.error_title);
                alertDialog.setMessage(this.getString(R.string.data_mismatch));
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, this.getString(R.string.ok), (di, i) -> finishWithOk(di, i));
                alertDialog.setCancelable(false);
                alertDialog.show();
            }
        }
    }

    /**
     * Blanks each field that fails its check and sets its source to unknown. Only the document
     * number, personal number, expiry, birth date, first name and last name make the result false;
     * other fields are cleared without it. BGR and MKD documents get the number checks and an
     * adult check on the birth date inside the personal number; all other countries get the full
     * set below.
     */
    private boolean sanitizeUserData(IdentityProfile user) {
        boolean userErrorFound = false;

        if (user.getDocumentNumber() == null || !Validator.isValidDocumentNumber(user.getCountryInfo().getCountry(), user.getDocumentNumber())) {
            user.setDocumentNumber("");
            user.setDocumentNumberSource(DataSourceTypes.DataSource.SourceDataUnknown);
            userErrorFound = true;

        }

        // Applies only when the country info says the country uses a personal number.
        if (user.getCountryInfo().hasPersonalNumber() && (user.getPersonalNumber() == null || !Validator.isValidPersonalId(user.getCountryInfo().getCountry(), user.getPersonalNumber()))) {
            user.setPersonalNumber("");
            user.setPersonalNumberSource(DataSourceTypes.DataSource.SourceDataUnknown);
            userErrorFound = true;
        }

        if (user.getCountryInfo().getCountry().getCode().equals(Country.CountryCode.BGR.getCode3())) {
            // Example: a BGR personal number of five characters fails the length test before
            // substring is reached and is blanked; with six or more, its first six characters are
            // parsed as a birth date that must be an adult's.
            if (user.getPersonalNumber() == null || user.getPersonalNumber().length() < 6 || !Validator.isAdult(Validator.parseBirthDate(user.getPersonalNumber().substring(0, 6)))) {
                user.setPersonalNumber("");
                user.setPersonalNumberSource(DataSourceTypes.DataSource.SourceDataUnknown);
                userErrorFound = true;
            }
        }
        else if (user.getCountryInfo().getCountry().getCode().equals(Country.CountryCode.MKD.getCode3())) {
            // MKD uses the first seven characters with the short birth-date parser and also
            // requires an adult.
            if (user.getPersonalNumber() == null || user.getPersonalNumber().length() < 7 || !Validator.isAdult(Validator.parseShortBirthDate(user.getPersonalNumber().substring(0, 7)))) {
                user.setPersonalNumber("");
                user.setPersonalNumberSource(DataSourceTypes.DataSource.SourceDataUnknown);
                userErrorFound = true;
            }
        }
        else {
            if (user.getExpiryDate() == null || user.getExpiryDate().before(new Date())) {
                // A missing or past expiry is cleared for every country except KEN; for KEN only
                // passports are cleared, so other KEN document kinds keep it without an error.
                if (!user.getCountryInfo().getCountry().getCode().equals(Country.CountryCode.KEN.getCode3())
                        || user.getCountryInfo().getCountry().getCode().equals(Country.CountryCode.KEN.getCode3())
                        && user.getDocumentKind() == IdentificationTypes.DocumentType.PASSPORT) {
                    user.setExpiryDate(null);
                    user.setExpiryDateSource(DataSourceTypes.DataSource.SourceDataUnknown);
                    userErrorFound = true;
                }
            }

            if (user.getBirthDate() == null || !Validator.isAdult(user.getBirthDate())) {
                user.setBirthDate(null);
                user.setBirthDateSource(DataSourceTypes.DataSource.SourceDataUnknown);
                userErrorFound = true;
            }

            // getMiddleName and getBirthPlace are called without a null check, so they must return
            // non-null strings.
            if (!user.getMiddleName().isEmpty() && !Validator.isNonBlankMax100(user.getMiddleName())) {
                user.setMiddleName("");
                user.setMiddleNameSource(DataSourceTypes.DataSource.SourceDataUnknown);
            }

            if (!user.getBirthPlace().isEmpty() && !Validator.isNonEmptyMax100(user.getBirthPlace())) {
                user.setBirthPlace("");
                user.setBirthPlaceSource(DataSourceTypes.DataSource.SourceDataUnknown);
            }

            if (!Validator.isLatinWords(user.getFirstName())) {
                user.setFirstName("");
                user.setFirstNameSource(DataSourceTypes.DataSource.SourceDataUnknown);
                userErrorFound = true;
            }

            if (!Validator.isLatinName(user.getLastName())) {
                user.setLastName("");
                user.setLastNameSource(DataSourceTypes.DataSource.SourceDataUnknown);
                userErrorFound = true;
            }

            // Address, city, issuing authority, issue date and nationality are optional here: a
            // failed check only blanks them.
            if (!Validator.isTwoToHundredChars(user.getAddress())) {
                user.setAddress("");
                user.setAddressSource(DataSourceTypes.DataSource.SourceDataUnknown);
            }

            if (!Validator.isLengthInRange(user.getCity())) {
                user.setCity("");
                user.setCitySource(DataSourceTypes.DataSource.SourceDataUnknown);
            }

            if (!Validator.hasValidLength2To100(user.getIssuingAuthority())) {
                user.setIssuingAuthority("");
                user.setIssuingAuthoritySource(DataSourceTypes.DataSource.SourceDataUnknown);
            }

            if (user.getIssueDate() == null || !Validator.isBirthDateUnder50(user.getIssueDate())) {
                user.setIssueDate(null);
                user.setIssueDateSource(DataSourceTypes.DataSource.SourceDataUnknown);
            }

            if (!Validator.isWithinLength(user.getNationality())) {
                user.setNationality("");
                user.setNationalitySource(DataSourceTypes.DataSource.SourceDataUnknown);
            }
        }

        return !userErrorFound;
    }

    /**
     * Checks the profile against the caller's expected values. Every check runs even after a
     * mismatch, so each matching field is still marked SourceDataFromRA before the result is
     * returned.
     */
    private boolean matchesExpectedData(IdentityProfile user) {
        boolean isMismatch = false;

        // The country is a mismatch only when both the three-letter code and the short code differ
        // from the expected ones; matching either is enough.
        if (!user.getCountryInfo().getCountry().getCode().equals(expectedCountry) && !user.getCountryInfo().getCountry().getShortCode().equals(expectedCountryCode)) {
            isMismatch = true;
        }
        else {
            user.setCountrySource(DataSourceTypes.DataSource.SourceDataFromRA);
        }

        // Runs after sanitizeUserData, which leaves an invalid personal number as an empty string,
        // so getPersonalNumber is non-null here and an empty value never matches a non-empty
        // expected number.
        if (user.getCountryInfo().hasPersonalNumber()) {
            if (!user.getPersonalNumber().equals(expectedDocumentNumber)) {
                isMismatch = true;
            }
            else {
                user.setPersonalNumberSource(DataSourceTypes.DataSource.SourceDataFromRA);
            }
        }

        if (!user.getDocumentKind().equals(expectedDocumentType)) {
            isMismatch = true;
        }
        else {
            user.setDocumentTypeSource(DataSourceTypes.DataSource.SourceDataFromRA);
        }

        if (user.getDocumentNumber() != null && user.getDocumentNumber().equals(expectedGender)) {
            user.setDocumentNumberSource(DataSourceTypes.DataSource.SourceDataFromRA);
        }
        else {
            isMismatch = true;
        }

        return !isMismatch;
    }

    /**
     * The non-resume flow opens the next setup screen with the caller's names; the resume flow
     * asks the server to identify the user by profileId and goes on in handleCheckResponse, which
     * dismisses the loading dialog.
     */
    private void proceedToSetup() {
        if (!resumeFlow) {
            LoadingDialogManager.getInstance().dismissLoading();

            ProfileSetupFragment3 profileFragment = new ProfileSetupFragment3();
            profileFragment.setFromSettings(false);
            profileFragment.setHasProfile(hasProfile);
            profileFragment.setFirstName(firstName);
            profileFragment.setLastName(lastName);

            openFragment(profileFragment);
        }
        else {
            ApiClient.getInstance(getActivity()).identifyUserRa(profileId, response -> handleCheckResponse(response));
        }
    }

    /**
     * Generates a fresh secret, seeds the OTP generator with it at counter 0 and stores counter 0
     * in the app's shared preferences before the request, so every attempt, retries included,
     * starts from a new secret and counter. commit writes synchronously. On success the secret is
     * saved as the OTP secret.
     */
    private void submitRegistration(IdentityProfile user) {
        String language = CryptoUtils.generateSecret();

        OtpGenerator.getInstance().initialize(language, 0L);
        this.getActivity().getSharedPreferences("jalnevel", Context.MODE_PRIVATE).edit().putLong("counterOTP", 0).commit();

        ApiClient.getInstance(getActivity()).registerUser(user, frontImageData, backImageData, language, registrationParams, false, response -> handleRegisterResponse(language, user, response));
    }

    /**
     * On 200 the server profile fills the shared IdentityProfile with ids, the generated OTP
     * secret, the caller's hashes and the local country and numbers; the photo is Base64-decoded,
     * a device id is generated, the account is saved and the env values go into AppConfig. Then a
     * successful scan is reported and setup continues. Other codes report their outcome and show a
     * dialog, except 469, which opens the manual form without a report.
     */
    private void handleRegisterResponse(String language, IdentityProfile user, ServerResponse response) {
        if (response.getCode() == ServerResponse.ResponseCode.CODE200) {
            IdentityProfile pbUser = (IdentityProfile)response.getData().get("user");

            IdentityProfile.getInstance().copyFrom(pbUser);
            IdentityProfile.getInstance().setUserId(pbUser.getUserId());
            IdentityProfile.getInstance().setPrimaryKey(pbUser.getPrimaryKey());
            IdentityProfile.getInstance().setOtpSecret(language);
            IdentityProfile.getInstance().setAccountHash((String)registrationParams.get("AH"));
            IdentityProfile.getInstance().setPhoneHash((String)registrationParams.get("PH"));
            // Country and numbers come from the sanitized local profile, not from the server
            // reply.
            IdentityProfile.getInstance().setCountryInfo(user.getCountryInfo());
            IdentityProfile.getInstance().setDocumentNumber(user.getDocumentNumber());
            IdentityProfile.getInstance().setPersonalNumber(user.getPersonalNumber());

            String base64encodedPhoto = (String)response.getData().get("photo");

            IdentityProfile.getInstance().setPhoto(Base64.decode(base64encodedPhoto.getBytes(), Base64.DEFAULT));

            AppPreferences.getInstance().setDeviceId(CryptoUtils.generateDeviceId());

            String fullName = String.format("%s %s", IdentityProfile.getInstance().getFirstName(), IdentityProfile.getInstance().getLastName());
            String encodedFirstName = CryptoUtils.encrypt(IdentityProfile.getInstance().getPrimaryKey(), firstName);
            String encodedLastName = CryptoUtils.encrypt(IdentityProfile.getInstance().getSecondaryKey(), firstName);

            AppPreferences.getInstance().saveAccount(IdentityProfile.getInstance().getUserId(), fullName, (String)registrationParams.get("AG"), encodedFirstName, encodedLastName);

            // The reply must contain an env map; each value is cast to a string and kept in a
            // static AppConfig field.
            HashMap config = (HashMap)response.getData().get("env");

            AppConfig.faceTecToken = (String)config.get("faceTecToken");
            AppConfig.faceTecPublicKey = (String)config.get("faceTecPublicKey");
            AppConfig.faceTecProductionKey = (String)config.get("faceTecProductionKey");
            AppConfig.qbAppId = (String)config.get("qbAppId");
            AppConfig.qbAuthKey = (String)config.get("qbAuthKey");
            AppConfig.qbAuthSecret = (String)config.get("qbAuthSecret");
            AppConfig.qbAccountKey = (String)config.get("qbAccountKey");
            AppConfig.qbApiEndpoint = (String)config.get("qbApiEndpoint");
            AppConfig.qbChatEndpoint = (String)config.get("qbChatEndpoint");

            user.setRegistrationNumber(pbUser.getRegistrationNumber());

            scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SUCCESSFUL;
            registerResult = IdentityProfile.RegisterCheckResult.REGISTER_CHECK_RESULT_SUCCESSFUL;

            // needsUserDetails is true only when the registered country is supported.
            sendScanResult(user, CountryRegistry.isSupportedCountry(IdentityProfile.getInstance().getCountryInfo().getCountry().getCode()));

            proceedToSetup();
        }
        else if (response.getCode() == ServerResponse.ResponseCode.CODE433) {
            scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_PROFILE_EXISTS;
            sendScanResult(user, false);

            LoadingDialogManager.getInstance().dismissLoading();
            // The dialogs that return to the start pop the back stack down to the
            // ProfileSetupFragment4 entry; flags 0 keeps that entry itself.
            showDialog(this.getResources().getString(R.string.profile_exists), (di, i) -> returnToStart(di, i));
        }
        else if (response.getCode() == ServerResponse.ResponseCode.CODE449) {
            registerResult = IdentityProfile.RegisterCheckResult.fromCode((Integer)response.getData().get("registerCheckResult"));
            resultStatus = (String)response.getData().get("registerCheckResultStatus");
            // The scan itself is reported as successful; the failure travels in the register-check
            // result and status taken from the reply.
            scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SUCCESSFUL;

            sendScanResult(user, false);

            LoadingDialogManager.getInstance().dismissLoading();
            showErrorDialog(R.string.register_check_failed);
        }
        else if (response.getCode() == ServerResponse.ResponseCode.CODE456) {
            scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_MISSING_PROFILE_PICTURE;
            sendScanResult(user, false);

            LoadingDialogManager.getInstance().dismissLoading();
            showDialog(this.getResources().getString(R.string.missing_profile_picture), (di, i) -> returnToStartOnPhotoMissing(di, i));
        }
        else if (response.getCode() == ServerResponse.ResponseCode.CODE469) {
            LoadingDialogManager.getInstance().dismissLoading();
            openDocumentRegistration(user);
        }
        else if (response.getCode() == ServerResponse.ResponseCode.CODE479) {
            scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_NOT_SUPPORTED_AGE;
            sendScanResult(user, false);

            LoadingDialogManager.getInstance().dismissLoading();
            showDialog(this.getResources().getString(R.string.age_not_supported), (di, i) -> returnToStartOnAgeRejected(di, i));
        }
        else if (response.getCode() == ServerResponse.ResponseCode.CODE1102) {
            scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SCAN_ERROR;
            sendScanResult(user, false);

            LoadingDialogManager.getInstance().dismissLoading();

            AlertDialog alertDialog = new AlertDialog.Builder(this.getActivity()).create();
            alertDialog.setTitle(R.string.error_title);
            alertDialog.setMessage(this.getString(R.string.registration_error));
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, this.getString(R.string.ok), (di, i) -> dismissWithOkAlt(di, i));
            // Retry sends the same profile again, which also generates a new secret and resets the
            // OTP counter.
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, this.getString(R.string.retry), (di, i) -> retryWithUser(user, di, i));
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
        else {
            LoadingDialogManager.getInstance().dismissLoading();
            showErrorCodeDialogWithAction(response.getCode(), "SETUP_PROFILE_RESULT", false, true);
        }
    }

    /**
     * On 200 marks phone and email verified, stores them on the shared profile, makes the email
     * primary when the reply says so and opens personal details; primary is unboxed, so the reply
     * must contain it. On failure the code dialog is shown and, for retryable codes, the flow
     * moves on to the contact form or personal details depending on hasProfile.
     */
    private void handleProfileResponse(ConfigValue phone, SavedIdentity email, ServerResponse response) {
        if (response.getCode() == ServerResponse.ResponseCode.CODE200) {
            phone.setVerified(true);
            email.setVerified(true);

            IdentityProfile.getInstance().setPhone(phone);
            IdentityProfile.getInstance().setEmail(email);

            Boolean primary = (Boolean)response.getData().get("primary");

            if (primary) {
                IdentityProfile.getInstance().setPrimaryEmail(email);
            }

            openPersonalDetails();
        }
        else {
            showErrorCodeDialogWithAction(response.getCode(), "SETUP_PROFILE_RESULT", true, false);

            if (isErrorCodeRetryable(response.getCode())) {
                if (!hasProfile) {
                    openProfileForm();
                }
                else {
                    openPersonalDetails();
                }
            }
        }
    }

    /**
     * Reply to identifyUserRa. For any code but 204 and 1102 the OTP counter is rolled back by
     * two. On 204 the profile is marked verified and contact data are registered; on 456 an
     * identification-failed dialog ends the flow with OK.
     */
    private void handleCheckResponse(ServerResponse response) {
        LoadingDialogManager.getInstance().dismissLoading();

        if (response.getCode() != ServerResponse.ResponseCode.CODE204 && response.getCode() != ServerResponse.ResponseCode.CODE1102) {
            OtpGenerator.getInstance().rollbackCounter(getActivity(), 2);
        }

        if (response.getCode() == ServerResponse.ResponseCode.CODE204) {
            IdentityProfile.getInstance().setVerified(true);

            startRegistrationFlow();
        }
        else if (response.getCode() == ServerResponse.ResponseCode.CODE456) {
            showDialog(this.getString(R.string.identification_failed), (di, i) -> dismissWithOk(di, i));
        }
        else {
            showErrorCodeDialogWithAction(response.getCode(), "SETUP_PROFILE_RESULT", false, true);
        }
    }

    /**
     * Callback of sendScanResult; clears the report fields so a later report does not reuse this
     * outcome. resultStatus becomes an empty string, not null.
     */
    private void clearScanResult(ServerResponse response) {
        scanResult = null;
        registerResult = null;
        resultStatus = "";
    }

    private void retryInitialization(DialogInterface dialogInterface, int i) {
        initializeSdk();
    }

    private void returnToStart(DialogInterface dialogInterface, int i) {
        this.getActivity().getSupportFragmentManager().popBackStack(ProfileSetupFragment4.class.getSimpleName(), 0);
    }

    private void retryWithUser(IdentityProfile user, DialogInterface dialogInterface, int i) {
        LoadingDialogManager.getInstance().showLoading();
        submitRegistration(user);
    }

    /**
     * These OK handlers end the flow with status OK and no profile data; cancelRegistration ends
     * it as cancelled by the user.
     */
    private void dismissWithOkAlt(DialogInterface dialogInterface, int i) {
        finishWithProfileSetup(IdentificationTypes.SdkStatus.OK, null, null, null, null, null, false, true);
    }

    private void dismissWithOk(DialogInterface dialogInterface, int i) {
        finishWithProfileSetup(IdentificationTypes.SdkStatus.OK, null, null, null, null, null, false, true);
    }

    private void returnToStartOnPhotoMissing(DialogInterface dialog, int which) {
        this.getActivity().getSupportFragmentManager().popBackStack(ProfileSetupFragment4.class.getSimpleName(), 0);
    }

    private void returnToStartOnAgeRejected(DialogInterface dialog, int which) {
        this.getActivity().getSupportFragmentManager().popBackStack(ProfileSetupFragment4.class.getSimpleName(), 0);
    }

    private void finishWithOk(DialogInterface dialogInterface, int i) {
        finishWithProfileSetup(IdentificationTypes.SdkStatus.OK, null, null, null, null, null, false, true);
    }

    private void dismissNegativeOk(DialogInterface dialogInterface, int i) {
        finishWithProfileSetup(IdentificationTypes.SdkStatus.OK, null, null, null, null, null, false, true);
    }

    private void retryInitializeFromDialog(DialogInterface dialogInterface, int i) {
        initializeSdk();
    }

    private void cancelRegistration(DialogInterface dialogInterface, int i) {
        finishWithProfileSetup(IdentificationTypes.SdkStatus.USER_CANCELED, null, null, null, null, null, false, true);
    }

    /**
     * titleId is shown as the message, and the title is always error_title. Cancel ends the flow
     * as user-cancelled, Retry restarts SDK setup, and the neutral supported-countries button is
     * added only for the document_not_supported message.
     */
    private void showErrorDialog(int titleId) {
        AlertDialog alertDialog = new AlertDialog.Builder(this.getActivity()).create();
        alertDialog.setTitle(R.string.error_title);
        alertDialog.setMessage(this.getString(titleId));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, this.getString(R.string.cancel), (dialog, which) -> cancelRegistration(dialog, which));

        if (titleId == R.string.document_not_supported) {
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, this.getString(R.string.supported_countries), (dialog, which) -> openHelpLinkFromDialog(dialog, which));
        }

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, this.getString(R.string.retry), (dialog, which) -> retryInitializeFromDialog(dialog, which));
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    private void openHelpLinkFromDialog(DialogInterface dialog, int which) {
        openHelpLink();
    }

    /**
     * Chooses the page by app language code; the eight listed codes and the fallback all open the
     * same address.
     */
    private void openHelpLink() {
        if (LanguageManager.getInstance().getLanguageCode().equals("bg")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.provider.example/doc/eIDAS/Countries_en.html")));
        }
        else if (LanguageManager.getInstance().getLanguageCode().equals("en")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.provider.example/doc/eIDAS/Countries_en.html")));
        }
        else if (LanguageManager.getInstance().getLanguageCode().equals("de")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.provider.example/doc/eIDAS/Countries_en.html")));
        }
        else if (LanguageManager.getInstance().getLanguageCode().equals("hu")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.provider.example/doc/eIDAS/Countries_en.html")));
        }
        else if (LanguageManager.getInstance().getLanguageCode().equals("sq")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.provider.example/doc/eIDAS/Countries_en.html")));
        }
        else if (LanguageManager.getInstance().getLanguageCode().equals("mk")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.provider.example/doc/eIDAS/Countries_en.html")));
        }
        else if (LanguageManager.getInstance().getLanguageCode().equals("ro")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.provider.example/doc/eIDAS/Countries_en.html")));
        }
        else if (LanguageManager.getInstance().getLanguageCode().equals("it")) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.provider.example/doc/eIDAS/Countries_en.html")));
        }
        else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.provider.example/doc/eIDAS/Countries_en.html")));
        }
    }

    /**
     * Reports the current outcome with the session start time under the USER_REGISTER flow;
     * clearScanResult resets the fields when the reply arrives.
     */
    private void sendScanResult(IdentityProfile user, boolean needsUserDetails) {
        ApiClient.getInstance(getActivity()).sendScanResultDefault(user, scanResult, registerResult, resultStatus, startTime, needsUserDetails, FlowType.USER_REGISTER, response -> clearScanResult(response));
    }

    /**
     * Opens personal details with the caller's first and last name.
     */
    private void openPersonalDetails() {
        ProfileSetupFragment2 fragment = new ProfileSetupFragment2();
        fragment.setFirstName(firstName);
        fragment.setLastName(lastName);

        openFragment(fragment);
    }

    /**
     * Passes on the contact data and both flags so the contact form can continue either flow.
     */
    private void openProfileForm() {
        PhoneEntryFragment phoneFragment = new PhoneEntryFragment();
        phoneFragment.setFirstName(firstName);
        phoneFragment.setLastName(lastName);
        phoneFragment.setPhoneNumber(phoneNumber);
        phoneFragment.setEmail(email);
        phoneFragment.setResumeFlow(resumeFlow);
        phoneFragment.setHasProfile(hasProfile);
        openFragment(phoneFragment);
    }

    /**
     * Hands the manual form what it needs to register without another scan: the sanitized profile,
     * both images and the session start time.
     */
    private void openDocumentRegistration(IdentityProfile user) {
        ProfileFormFragment fragment = new ProfileFormFragment();

        fragment.setFirstName(firstName);
        fragment.setLastName(lastName);
        fragment.setRegistrationParams(registrationParams);
        fragment.setResumeFlow(resumeFlow);
        fragment.setHasProfile(hasProfile);
        fragment.setProfileId(profileId);
        fragment.setPhoneNumber(phoneNumber);
        fragment.setEmail(email);
        fragment.setUser(user);
        fragment.setFrontImageData(frontImageData);
        fragment.setBackImageData(backImageData);
        fragment.setStartTime(startTime);

        openFragment(fragment);
    }

    /**
     * phoneNumber must be non-null, since replace is called on it; every plus sign is removed
     * before the digit check. The email must be non-empty and valid.
     */
    private boolean hasValidContactData() {
        if (!Validator.isNumberWithoutLeadingZero(phoneNumber.replace("+", ""))) {
            return false;
        }

        return email != null && !email.isEmpty() && Validator.isValidEmail(email);
    }

    /**
     * Without valid contact data the user goes to the contact form, or to personal details when a
     * profile exists; otherwise the phone is normalized and both contacts are registered with the
     * server.
     */
    private void startRegistrationFlow() {
        if (!hasValidContactData()) {
            if (!hasProfile) {
                openProfileForm();
            }
            else {
                openPersonalDetails();
            }
        }
        else {
            ConfigValue phone = new ConfigValue();

            // Example: 12345 is sent as +12345, while +12345 is kept as it is.
            if (!phoneNumber.contains("+")) {
                phone.setValue(String.format("+%s", phoneNumber));
            }
            else {
                phone.setValue(phoneNumber);
            }

            SavedIdentity email = new SavedIdentity();

            email.setValue(this.email);
            email.setPrimary(true);

            ApiClient.getInstance(getActivity()).addIdentifiedContact(phone, email, response -> handleProfileResponse(phone, email, response));
        }
    }
}
