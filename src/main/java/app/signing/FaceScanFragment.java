/*
 * Runs the face-scan step of profile setup: it requests a session token, initializes the FaceTec
 * SDK with keys from the reply, launches a scan session, then registers this device with the
 * captured scan and loads the user's profile. Each network reply arrives in a callback that starts
 * the next step. A loading dialog shown before a request stays up until a later handler closes it.
 * The scan result is not handled while the SDK waits; it is parked and picked up in onResume. The
 * setters must run before the flow starts, since later steps read the stored values.
 */
package app.signing;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.jalnevel.lib.utils.IdentificationTypes;
import com.facetec.sdk.FaceTecAuditTrailImagesToReturn;
import com.facetec.sdk.FaceTecAuditTrailType;
import com.facetec.sdk.FaceTecFaceScanProcessor;
import com.facetec.sdk.FaceTecFaceScanResultCallback;
import com.facetec.sdk.FaceTecSDK;
import com.facetec.sdk.FaceTecSDKStatus;
import com.facetec.sdk.FaceTecSessionActivity;
import com.facetec.sdk.FaceTecSessionResult;
import com.facetec.sdk.FaceTecSessionStatus;

import java.util.ArrayList;
import java.util.HashMap;
import yb.ApiClient;

public class FaceScanFragment extends BaseScreenFragment implements FaceTecFaceScanProcessor {

    private IdentityProfile.IdentifierType profileRequest;
    /**
     * Combined with username to derive both the AH and PH hashes, and saved with the profile once
     * setup completes.
     */
    private String deviceId;
    /**
     * Request headers handed unchanged to the session-token request and to addDevice.
     */
    private HashMap headers;
    private boolean processing;
    private String referenceNumber;
    private boolean retryAllowed;
    /**
     * Input to both request hashes, passed with the stored names to aesCtrEncryptHex in
     * handleProfileResponse, and forwarded as the next screen's session id.
     */
    private String username;
    /**
     * Not used by the scan itself; openNextStep forwards it to the next screen as its redirect
     * URL.
     */
    private String password;

    /**
     * Filled by handleSessionResult with two decoded images, full quality first and low quality
     * second, and sent with addDevice.
     */
    private ArrayList auditTrails;

    /**
     * Base64 face scan kept exactly as the SDK returned it and sent with addDevice.
     */
    private String faceScan;

    /**
     * Stored as the profile's nationality code after a successful addDevice, until
     * handleProfileResponse replaces it with the server's value.
     */
    private String clientId;

    /**
     * Result parked by processSessionWhileFaceTecSDKWaits until onResume handles it; cleared once
     * handled.
     */
    private FaceTecSessionResult pendingSessionResult;

    /**
     * Set only after a successful initialization, right before the session launches, and reset in
     * onResume, so a parked result is handled at most once per launch.
     */
    private boolean sdkInitialized;

    /**
     * Must be set, and should hold the BAH and BPH entries, before submitFaceScan copies them into
     * the addDevice parameters.
     */
    private HashMap extraParams;

    /**
     * Identifier type sent with both the session-token request and addDevice.
     */
    public void setProfileRequest(IdentityProfile.IdentifierType profileRequest) {
        this.profileRequest = profileRequest;
    }

    public void setHeaders(HashMap headers) {
        this.headers = headers;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    /**
     * A cancel request from the host ends the setup the same way as the close button.
     */
    @Override
    public void onCancelRequested() {
        cancelFlow();
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRetryAllowed(boolean retryAllowed) {
        this.retryAllowed = retryAllowed;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ready = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(com.jalnevel.lib.R.layout.fragment_facescan, container, false);
        setActionBarTitle(getResources().getString(com.jalnevel.lib.R.string.text_face_scan_screen_title));

        // The layout's drawable must be an AnimationDrawable for the cast below; it is tinted and
        // then started, because a frame animation does not play on its own.
        ImageView progressImage = view.findViewById(com.jalnevel.lib.R.id.image_progress);
        progressImage.setColorFilter(getResources().getColor(com.jalnevel.lib.R.color.progress_color));
        ((AnimationDrawable) progressImage.getDrawable()).start();

        final Button retryButton = view.findViewById(com.jalnevel.lib.R.id.button_retry);
        final Button closeButton = view.findViewById(com.jalnevel.lib.R.id.button_cancel);

        // Retry restarts from the session-token request; close finishes the setup as
        // user-canceled.
        retryButton.setOnClickListener(this::onRetryClicked);
        closeButton.setOnClickListener((this::onCancelClicked));

        return view;
    }

    private void onCancelClicked(View v) {
        cancelFlow();
    }

    private void onRetryClicked(View v) {
        reloadSession();
    }

    /**
     * The scan session runs in its own activity, so this fragment resumes after it closes, and the
     * parked result is processed here. Both fields are cleared after handling, so later resumes do
     * nothing until the next session completes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pendingSessionResult != null && sdkInitialized) {
            handleSessionResult(pendingSessionResult);
            sdkInitialized = false;
            pendingSessionResult = null;
        }
    }

    /**
     * Shows the loading dialog and asks the server for a session token; within this class it is
     * reached only through reloadSession, that is, the retry button.
     */
    private void fetchSessionStatus() {
        LoadingDialogManager.getInstance().showLoading();
        ApiClient.getInstance(getActivity()).getFaceTecSessionToken(profileRequest, headers, response -> handleSessionTokenResponse(response));
    }

    /**
     * A 200 reply that carries remainingTime means the user must wait: the loading dialog closes,
     * the wait dialog opens and the SDK is not started. Otherwise the env keys overwrite the
     * shared AppConfig values and initialization begins, with the loading dialog left up until the
     * SDK callback closes it. Any other code closes the dialog and shows the generic error.
     */
    private void handleSessionTokenResponse(ServerResponse response) {

        if (response.getCode() == ServerResponse.ResponseCode.CODE200) {
            if (response.getData().containsKey("remainingTime")) {
                LoadingDialogManager.getInstance().dismissLoading();
                showRemainingTimeDialog((String) response.getData().get("remainingTime"));
            } else {
                HashMap env = (HashMap) response.getData().get("env");

                AppConfig.faceTecToken = (String) env.get("faceTecToken");
                AppConfig.faceTecPublicKey = (String) env.get("faceTecPublicKey");
                AppConfig.faceTecProductionKey = (String) env.get("faceTecProductionKey");

                String sessionToken = (String) response.getData().get("sessionToken");
                initializeFaceTec(sessionToken);
            }
        } else {
            LoadingDialogManager.getInstance().dismissLoading();
            showErrorDialog(true);
        }

    }

    /**
     * Audit-trail images are set to 640 pixels high, and at most six are returned, before the SDK
     * is initialized.
     */
    private void initializeFaceTec(final String sessionToken) {
        FaceTecSDK.setAuditTrailType(FaceTecAuditTrailType.HEIGHT_640);
        FaceTecSDK.setMaxAuditTrailImages(FaceTecAuditTrailImagesToReturn.UP_TO_SIX);

        // Sets sdkInitialized before launching the session so that onResume will process the
        // result that comes back. On failure it only shows a message and leaves this screen open
        // for a retry.
        FaceTecSDK.InitializeCallback callback = new FaceTecSDK.InitializeCallback() {
            @Override
            public void onCompletion(boolean successful) {
                LoadingDialogManager.getInstance().dismissLoading();

                FaceTecSDKStatus status = FaceTecSDK.getStatus(getActivity());
                if (successful && status == FaceTecSDKStatus.INITIALIZED) {
                    sdkInitialized = true;
                    FaceTecSessionActivity.createAndLaunchSession(getActivity(), FaceScanFragment.this, sessionToken);
                } else {
                    // Posted through runOnUiThread so the message is shown on the UI thread
                    // whichever thread runs this callback.
                    getActivity().runOnUiThread(this::showInitFailure);
                }
            }

            private void showInitFailure() {
                showMessage(getString(com.jalnevel.lib.R.string.error_default));
            }
        };

        FaceTecSDK.setAuditTrailType(FaceTecAuditTrailType.HEIGHT_640);

        // An empty production key selects development mode, which takes only the token and public
        // key. A non-empty key starts production mode with all three values stored in
        // handleSessionTokenResponse.
        if (AppConfig.faceTecProductionKey.isEmpty()) {
            FaceTecSDK.initializeInDevelopmentMode(getActivity(), AppConfig.faceTecToken, AppConfig.faceTecPublicKey, callback);
        } else {
            FaceTecSDK.initializeInProductionMode(getActivity(), AppConfig.faceTecProductionKey, AppConfig.faceTecToken, AppConfig.faceTecPublicKey, callback);
        }
    }

    /**
     * Shown for CODE438 from addDevice. OK only closes the dialog and keeps the user on this
     * screen, while Cancel ends the setup. It is not cancelable, so back presses and outside taps
     * cannot dismiss it.
     */
    private void showLockedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(com.jalnevel.lib.R.string.ev_dialog_title);
        builder.setMessage(com.jalnevel.lib.R.string.error_facescan_locked);
        builder.setPositiveButton(getString(com.jalnevel.lib.R.string.ev_dialog_ok), null);
        builder.setNegativeButton(getString(com.jalnevel.lib.R.string.ev_dialog_cancel), this::onLimitDialogCancel);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * onLimitDialogCancel, onErrorDialogCancel and onTimeoutDialogCancel end the setup in the same
     * way, as user-canceled with no result data; they differ only in which dialog calls them.
     */
    private void onLimitDialogCancel(DialogInterface dialog, int which) {
        finishWithProfileSetup(IdentificationTypes.SdkStatus.USER_CANCELED, null, null, null, null, null, false, true);
    }

    private void onErrorDialogCancel(DialogInterface dialog, int which) {
        finishWithProfileSetup(IdentificationTypes.SdkStatus.USER_CANCELED, null, null, null, null, null, false, true);
    }

    private void onTimeoutDialogCancel(DialogInterface dialog, int which) {
        finishWithProfileSetup(IdentificationTypes.SdkStatus.USER_CANCELED, null, null, null, null, null, false, true);
    }

    /**
     * The SDK callback is canceled at once instead of being answered after an upload, which ends
     * the session. The result is kept and uploaded later from onResume through
     * handleSessionResult.
     */
    @Override
    public void processSessionWhileFaceTecSDKWaits(FaceTecSessionResult sessionResult, FaceTecFaceScanResultCallback faceScanResultCallback) {
        faceScanResultCallback.cancel();
        pendingSessionResult = sessionResult;
    }

    /**
     * Any session that did not complete successfully, or has no face scan, or has an empty
     * audit-trail or low-quality audit-trail array, gets the retryable face-scan error and nothing
     * is sent.
     */
    private void handleSessionResult(FaceTecSessionResult sessionResult) {
        if (sessionResult.getStatus() != FaceTecSessionStatus.SESSION_COMPLETED_SUCCESSFULLY || sessionResult.getFaceScanBase64() == null) {
            showErrorDialog(false);
            return;
        }

        if (sessionResult.getAuditTrailCompressedBase64().length == 0 ||  sessionResult.getLowQualityAuditTrailCompressedBase64().length == 0) {
            showErrorDialog(false);
            return;
        }

        faceScan = sessionResult.getFaceScanBase64();

        // Only the first image of each array is used. Both are decoded from Base64 so that
        // addDevice receives raw bytes, full quality first and low quality second.
        String auditTrailImage = sessionResult.getAuditTrailCompressedBase64()[0];
        String lowQualityAuditTrailImage = sessionResult.getLowQualityAuditTrailCompressedBase64()[0];

        auditTrails = new ArrayList<>();
        auditTrails.add(Base64.decode(auditTrailImage, Base64.DEFAULT));
        auditTrails.add(Base64.decode(lowQualityAuditTrailImage, Base64.DEFAULT));

        submitFaceScan();
    }

    /**
     * shouldFinish only picks the message: true, used after a failed token request, shows the
     * generic error, and false shows the face-scan error. In both cases OK just closes the dialog
     * so the user can retry, and Cancel ends the setup.
     */
    private void showErrorDialog(boolean shouldFinish) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(com.jalnevel.lib.R.string.ev_dialog_title);

        if (shouldFinish) {
            builder.setMessage(com.jalnevel.lib.R.string.error_default);
        } else {
            builder.setMessage(com.jalnevel.lib.R.string.error_facescan);
        }

        builder.setPositiveButton(com.jalnevel.lib.R.string.ev_dialog_ok, null);
        builder.setNegativeButton(com.jalnevel.lib.R.string.ev_dialog_cancel, (dialog, which) -> onDialogCancel(dialog, which));
        builder.setCancelable(false);
        builder.show();
    }

    private void onDialogCancel(DialogInterface dialog, int which) {
        finishWithProfileSetup(IdentificationTypes.SdkStatus.USER_CANCELED, null, null, null, null, null, false, true);
    }

    /**
     * Shared exit for the close button and for cancel requests from the host.
     */
    private void cancelFlow() {
        finishWithProfileSetup(IdentificationTypes.SdkStatus.USER_CANCELED, null, null, null, null, null, false, true);
    }

    /**
     * The server's remainingTime string fills the template's format specifier; for instance, a
     * template "Wait %s" and the value "5" would give "Wait 5". Cancel is the only button, so the
     * user cannot stay on this screen from here.
     */
    private void showRemainingTimeDialog(String remainingTime) {

        String messageTemplate = getString(com.jalnevel.lib.R.string.dialog_facescan_timeout);
        String message = String.format(messageTemplate, remainingTime);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(com.jalnevel.lib.R.string.ev_dialog_title);
        builder.setMessage(message);
        builder.setNegativeButton(getString(com.jalnevel.lib.R.string.ev_dialog_cancel), (dialog, which) -> onTimeoutDialogCancel(dialog, which));
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Shown for CODE482 from addDevice, with the same buttons as the locked dialog but the
     * blocked-user message.
     */
    private void showBlockedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(com.jalnevel.lib.R.string.ev_dialog_title);
        builder.setMessage(com.jalnevel.lib.R.string.error_user_blocked);
        builder.setPositiveButton(getString(com.jalnevel.lib.R.string.ev_dialog_ok), null);
        builder.setNegativeButton(getString(com.jalnevel.lib.R.string.ev_dialog_cancel), (dialog, which) -> onErrorDialogCancel(dialog, which));
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * AH and PH are two different hashes of username and deviceId; BAH and BPH are copied
     * unchanged from the caller's map. The local map shadows the field, so this.extraParams refers
     * to the caller's values.
     */
    private void submitFaceScan() {
        final String authHash = CryptoUtils.sha256Sandwich(username, deviceId);
        final String phoneHash = CryptoUtils.sha256Doubled(username, deviceId);

        HashMap extraParams = new HashMap();
        extraParams.put("AH", authHash);
        extraParams.put("PH", phoneHash);
        extraParams.put("BAH", this.extraParams.get("BAH"));
        extraParams.put("BPH", this.extraParams.get("BPH"));

        // A fresh hashed UUID becomes the device key. The OTP generator is seeded with it at
        // counter 0, and the stored counter is reset to 0 with commit(), which writes
        // synchronously, so both start together before addDevice is sent.
        final String deviceKey = CryptoUtils.generateHashedUuid();
        OtpGenerator.getInstance().initialize(deviceKey, 0L);
        SharedPreferences settings = getActivity().getSharedPreferences("jalnevel", Context.MODE_PRIVATE);
        settings.edit()
                .putLong("counterOTP", 0)
                .commit();

        // The loading dialog stays up through a successful addDevice and the getUser call that
        // follows; handleProfileResponse closes it, and each error branch closes it itself.
        LoadingDialogManager.getInstance().showLoading();
        ApiClient.getInstance(getActivity()).addDevice(
                profileRequest, headers, deviceKey, extraParams, faceScan, auditTrails, (response -> {
                    handleAuthResponse(authHash, phoneHash, deviceKey, response);
                }));
    }

    /**
     * On 200, the returned userID and authToken, both hashes, clientId and the device key go into
     * the shared profile through the setters shown, and the full profile is then fetched. CODE438
     * shows the locked dialog; CODE483 or CODE447 shows the device-already-added message with
     * onRetryCancel as its action; CODE482 shows the blocked dialog. Any other code goes to the
     * shared error dialog under SETUP_PROFILE_RESULT.
     */
    private void handleAuthResponse(String authHash, String phoneHash, String deviceKey, ServerResponse response) {
        if (response.getCode() == ServerResponse.ResponseCode.CODE200) {
            IdentityProfile.getInstance().setProfileStatus((Integer) response.getData().get("userID"));
            IdentityProfile.getInstance().setFirstName((String) response.getData().get("authToken"));
            IdentityProfile.getInstance().setMiddleName(authHash);
            IdentityProfile.getInstance().setPatronymic(phoneHash);
            IdentityProfile.getInstance().setNationalityCode(clientId);
            IdentityProfile.getInstance().setLastName(deviceKey);
            proceedAfterProfile();
        } else if (response.getCode() == ServerResponse.ResponseCode.CODE438) {
            LoadingDialogManager.getInstance().dismissLoading();
            showLockedDialog();
        } else if (response.getCode() == ServerResponse.ResponseCode.CODE483 || response.getCode() == ServerResponse.ResponseCode.CODE447) {
            LoadingDialogManager.getInstance().dismissLoading();
            showDialog(getString(com.jalnevel.lib.R.string.error_device_already_added), ((dialog, which) -> onRetryCancel(dialog, which)));
        } else if (response.getCode() == ServerResponse.ResponseCode.CODE482) {
            LoadingDialogManager.getInstance().dismissLoading();
            showBlockedDialog();
        }
        else {
            LoadingDialogManager.getInstance().dismissLoading();
            showErrorCodeDialogWithAction(response.getCode(), "SETUP_PROFILE_RESULT", false, true);
        }
    }

    private void onRetryCancel(DialogInterface dialog, int which) {
        finishWithProfileSetup(IdentificationTypes.SdkStatus.USER_CANCELED, null, null, null, null, null, false, true);
    }

    /**
     * Requests the full user record while the loading dialog from submitFaceScan is still showing.
     */
    private void proceedAfterProfile() {
        ApiClient.getInstance(getActivity()).getUser(this::handleProfileResponse);
    }

    /**
     * Copies the server record into the shared profile one field at a time. The first name, middle
     * name, patronymic, last name and profile status set in handleAuthResponse are left in place,
     * but the nationality code taken from clientId is replaced by the server's value.
     */
    private void handleProfileResponse(ServerResponse response) {
        if (response.getCode() == ServerResponse.ResponseCode.CODE200) {
            LoadingDialogManager.getInstance().dismissLoading();
            IdentityProfile serverProfile = (IdentityProfile) response.getData().get("user");
            IdentityProfile.getInstance().setGivenName(serverProfile.getGivenName());
            IdentityProfile.getInstance().setDocumentIssuer(serverProfile.getDocumentIssuer());
            IdentityProfile.getInstance().setAddress(serverProfile.getAddress());
            IdentityProfile.getInstance().setPlaceOfIssue(serverProfile.getPlaceOfIssue());
            IdentityProfile.getInstance().setEmail(serverProfile.getEmail());
            IdentityProfile.getInstance().setContactPhone(serverProfile.getContactPhone());
            IdentityProfile.getInstance().setNationalityCode(serverProfile.getNationalityCode());
            IdentityProfile.getInstance().setDocumentData(serverProfile.getDocumentData());
            IdentityProfile.getInstance().setCountryCode(serverProfile.getCountryCode());
            IdentityProfile.getInstance().setBirthCountry(serverProfile.getBirthCountry());
            IdentityProfile.getInstance().setCitizenship(serverProfile.getCitizenship());
            IdentityProfile.getInstance().setIdentificationNumber(serverProfile.getIdentificationNumber());
            IdentityProfile.getInstance().setSerialNumber(serverProfile.getSerialNumber());
            IdentityProfile.getInstance().setPhoneNumber(serverProfile.getPhoneNumber());
            IdentityProfile.getInstance().setPostalCode(serverProfile.getPostalCode());
            IdentityProfile.getInstance().setMiddleNameLatin(serverProfile.getMiddleNameLatin());
            IdentityProfile.getInstance().setPassportNumber(serverProfile.getPassportNumber());
            IdentityProfile.getInstance().setPhotoHash(serverProfile.getPhotoHash());
            IdentityProfile.getInstance().setSexType(serverProfile.getSexType());
            IdentityProfile.getInstance().setBirthPlace(serverProfile.getBirthPlace());
            IdentityProfile.getInstance().setBirthDate(serverProfile.getBirthDate());
            IdentityProfile.getInstance().setDocumentKind(serverProfile.getDocumentKind());
            IdentityProfile.getInstance().setDocumentNumber(serverProfile.getDocumentNumber());
            if (serverProfile.getIssueDate() != null) {
                IdentityProfile.getInstance().setIssueDate(serverProfile.getIssueDate());
            } else {
                IdentityProfile.getInstance().setIssueDate(null);
            }
            IdentityProfile.getInstance().setExpirationDate(serverProfile.getExpirationDate());
            IdentityProfile.getInstance().setRegistrationId(serverProfile.getRegistrationId());
            IdentityProfile.getInstance().setProfilePictureSource(serverProfile.getProfilePictureSource());
            IdentityProfile.getInstance().setRegisterChecks(serverProfile.getRegisterChecks());
            IdentityProfile.getInstance().setScanResults(serverProfile.getScanResults());
            IdentityProfile.getInstance().setVerified(serverProfile.isVerified());
            IdentityProfile.getInstance().setAuthenticated(serverProfile.isAuthenticated());
            IdentityProfile.getInstance().setPhotoVerified(serverProfile.isPhotoVerified());
            IdentityProfile.getInstance().setScanStatus(serverProfile.getScanStatus());
            IdentityProfile.getInstance().setCheckedInRegister(serverProfile.isCheckedInRegister());
            IdentityProfile.getInstance().setAgeVerified(serverProfile.isAgeVerified());

            // Each stored image id is compared with the server's; when one differs, the new id is
            // stored and one cached image is set to null.
            if (IdentityProfile.getInstance().getProfileImageId() != serverProfile.getProfileImageId()) {
                IdentityProfile.getInstance().setProfileImageId(serverProfile.getProfileImageId());
                IdentityProfile.getInstance().setFrontImage(null);
            }
            if (IdentityProfile.getInstance().getFrontImageId() != serverProfile.getFrontImageId()) {
                IdentityProfile.getInstance().setFrontImageId(serverProfile.getFrontImageId());
                IdentityProfile.getInstance().setBackImage(null);
            }
            if (IdentityProfile.getInstance().getBackImageId() != serverProfile.getBackImageId()) {
                IdentityProfile.getInstance().setBackImageId(serverProfile.getBackImageId());
                IdentityProfile.getInstance().setProfileImage(null);
            }

            // The env block refreshes the FaceTec keys and the other service settings kept in the
            // shared AppConfig.
            HashMap env = (HashMap) response.getData().get("env");
            AppConfig.faceTecToken = (String) env.get("faceTecToken");
            AppConfig.faceTecPublicKey = (String) env.get("faceTecPublicKey");
            AppConfig.faceTecProductionKey = (String) env.get("faceTecProductionKey");

            AppConfig.qbAppId = (String) env.get("qbAppId");
            AppConfig.qbAuthKey = (String) env.get("qbAuthKey");
            AppConfig.qbAuthSecret = (String) env.get("qbAuthSecret");
            AppConfig.qbAccountKey = (String) env.get("qbAccountKey");
            AppConfig.qbApiEndpoint = (String) env.get("qbApiEndpoint");
            AppConfig.qbChatEndpoint = (String) env.get("qbChatEndpoint");

            // A new random hex identity value is stored each time this step succeeds.
            AppPreferences.getInstance().setIdentityValue(CryptoUtils.generateRandomHex());

            // profileId joins place of issue and contact phone with one space; for example, "X"
            // and "123" give "X 123".
            String profileId = String.format("%s %s", IdentityProfile.getInstance().getPlaceOfIssue(), IdentityProfile.getInstance().getContactPhone());
            // First and last name still hold the authToken and the device key from
            // handleAuthResponse; each is passed through aesCtrEncryptHex together with username,
            // then saved along with the user id kept in the profile status.
            String firstNameEnc = CryptoUtils.aesCtrEncryptHex(IdentityProfile.getInstance().getFirstName(), username);
            String lastNameEnc = CryptoUtils.aesCtrEncryptHex(IdentityProfile.getInstance().getLastName(), username);

            AppPreferences.getInstance().saveProfile(IdentityProfile.getInstance().getProfileStatus(), profileId, deviceId, firstNameEnc, lastNameEnc);

            // The flow moves on only after the profile has been saved.
            openNextStep();

        } else {
            LoadingDialogManager.getInstance().dismissLoading();
            showErrorCodeDialogWithAction(response.getCode(), "SETUP_PROFILE_RESULT", true, true);
        }
    }

    /**
     * username goes to the next screen as its session id and password as its redirect URL.
     */
    private void openNextStep() {
        ProfileSetupFragment2 fragment = new ProfileSetupFragment2();
        fragment.setSessionId(username);
        fragment.setRedirectUrl(password);

        openFragment(fragment);
    }

    public void setExtraParams(HashMap extraParams) {
        this.extraParams = extraParams;
    }

    /**
     * A retry repeats the flow from the token request, so new SDK keys and a new session token are
     * fetched.
     */
    private void reloadSession() {
        fetchSessionStatus();
    }
}
