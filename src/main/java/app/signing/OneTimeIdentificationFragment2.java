package app.signing;

import com.jalnevel.lib.R;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.jalnevel.lib.utils.IdentificationResults;
import com.jalnevel.lib.utils.IdentificationTypes;

import androidx.activity.result.ActivityResultLauncher;

import java.util.Map;
import yb.ApiClient;

/***
 * OneTimeIdentificationFragment screen that requests the permissions needed for the Zoom identification and starts the one-time
 * identification session. When the session token is received, VideoIdentificationFragment screen is started.
 * When a user presses the back button the identification is cancelled (request for that is sent to API).
 */
public class OneTimeIdentificationFragment2 extends BaseScreenFragment {
    private String authToken;
    private int oneTimeIdentificationId;
    private String externalReferenceId;
    private String referenceId;

    private String zoomToken;
    private String zoomPublicKey;
    private String zoomProductionKey;

    private int scenario;

    /**
     * Creates new instance of the screen by providing needed parameters
     * @param oneTimeIdentificationId Id of one time identification
     * @param authToken auth token
     * @param externalReferenceId External reference ID
     * @param referenceId Reference ID
     * @param zoomToken Zoom token
     * @param zoomProductionKey Zoom production key
     * @param zoomPublicKey Zoom public key
     * @param scenario Scenario used for the identification
     * @return OneTimeIdentificationFragment instance
     */
    public static OneTimeIdentificationFragment2 newInstance(int oneTimeIdentificationId, String authToken, String externalReferenceId, String referenceId, String zoomToken, String zoomProductionKey, String zoomPublicKey, int scenario) {
        // Values go into the arguments Bundle because the system keeps fragment arguments across
        // recreation, and onCreate reads them back from there.
        OneTimeIdentificationFragment2 fragment = new OneTimeIdentificationFragment2();
        Bundle args = new Bundle();

        args.putInt("ONE_TIME_IDENTIFICATION_ID", oneTimeIdentificationId);
        args.putString("AUTH_TOKEN", authToken);
        args.putString("EXTERNAL_REFERENCE_ID", externalReferenceId);
        args.putString("REFERENCE_ID", referenceId);
        args.putString("ZOOM_TOKEN", zoomToken);
        args.putString("ZOOM_PRODUCTION_KEY", zoomProductionKey);
        args.putString("ZOOM_PUBLIC_KEY", zoomPublicKey);
        args.putInt("ONETIME_SCENARIO", scenario);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ready = true;

        // Read passed data from arguments
        if (getArguments() != null) {
            // Each key is read only when present. A missing key leaves the field at its default: 0
            // for the ints, null for the strings.
            if (getArguments().containsKey("ONE_TIME_IDENTIFICATION_ID")) {
                oneTimeIdentificationId = getArguments().getInt("ONE_TIME_IDENTIFICATION_ID");
            }
            if (getArguments().containsKey("AUTH_TOKEN")) {
                authToken = getArguments().getString("AUTH_TOKEN");
            }
            if (getArguments().containsKey("EXTERNAL_REFERENCE_ID")) {
                externalReferenceId = getArguments().getString("EXTERNAL_REFERENCE_ID");
            }
            if (getArguments().containsKey("REFERENCE_ID")) {
                referenceId = getArguments().getString("REFERENCE_ID");
            }
            if (getArguments().containsKey("ZOOM_TOKEN")) {
                zoomToken = getArguments().getString("ZOOM_TOKEN");
            }
            if (getArguments().containsKey("ZOOM_PRODUCTION_KEY")) {
                zoomProductionKey = getArguments().getString("ZOOM_PRODUCTION_KEY");
            }
            if (getArguments().containsKey("ZOOM_PUBLIC_KEY")) {
                zoomPublicKey = getArguments().getString("ZOOM_PUBLIC_KEY");
            }
            if (getArguments().containsKey("ONETIME_SCENARIO")) {
                scenario = getArguments().getInt("ONETIME_SCENARIO");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_one_time_face_scan, container, false);

        ImageView logoAnimation = rootView.findViewById(R.id.logo_animation);
        // The drawable must be an AnimationDrawable, otherwise the cast below throws
        // ClassCastException.
        logoAnimation.setColorFilter(getResources().getColor(R.color.logo_tint));
        ((AnimationDrawable) logoAnimation.getDrawable()).start();


        // Add on grant button clicked handler
        Button grantButton = rootView.findViewById(R.id.grant_button);
        grantButton.setOnClickListener(this::onGrantButtonClicked);


        // Add on start button clicked handler
        Button startButton = rootView.findViewById(R.id.cancel_button);
        // This is the cancel_button view. Pressing it sends the cancel request, the same as back
        // and home.
        startButton.setOnClickListener(this::onStartButtonClicked);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home does not just pop the screen. It sends the cancel request, and the screen finishes
        // from onCancelled when the server answers. Returning false leaves the event unconsumed.
        if (item.getItemId() == android.R.id.home) {
            startVerification();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    // <editor-fold desc="Permissions">

    //Launchers needed for ask the permissions in mobile device
    private final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions(),
            this::onPermissionsResult
    );

    /**
     * Checking if camera permission and other permissions are granted and if yes - starts zoom, if not, they would be requested.
     */
    private void requestCameraPermissions() {
        // The check runs again on every grant press. If everything is already granted, no request
        // is made and the session starts directly.
        boolean cameraPermissionSet = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (cameraPermissionSet && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // For api 33 and >, the write and read permissions are not needed
            launchSession();
        } else {
            // Checking for camera permission - if it is not granted then ask for it together with the storage permissions
            boolean consolePermissionsNotGranted = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
            boolean storagePermissionsNotGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED));

            if (consolePermissionsNotGranted || storagePermissionsNotGranted) {
                // All three permissions are requested together even if only one is missing. On API
                // 33 and above the storage results are ignored when they come back.
                permissionLauncher.launch(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
            } else {
                launchSession();
            }
        }
    }

    /**
     * Handling received permissions from the device
     *
     * @param permissions list of permissions that are requested
     */
    private void onPermissionsResult(Map<String, Boolean> permissions) {

        // The map is read and handled only when this task runs, 100 ms later, through a Handler on
        // the current thread's looper.
        new Handler().postDelayed(() -> {
            boolean cameraPermissionSet = permissions.get(Manifest.permission.CAMERA);
            boolean writeExteranlStoragePermissionSet = permissions.get(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean readExternalStoragePermissionSet = permissions.get(Manifest.permission.READ_EXTERNAL_STORAGE);
            // A denial that can still be asked again shows nothing, and the grant button simply
            // requests again.
            if (cameraPermissionSet) {
                // On API 33 and above a granted camera is enough. Below it, both storage results
                // must also be true.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || (writeExteranlStoragePermissionSet && readExternalStoragePermissionSet)) {
                    launchSession();
                } else {
                    // If the storage permissions are denied and have been marked Don't ask again, show message for giving permissions in app settings
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                            !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        showMessage(getString(R.string.storage_permission_denied));
                    }
                }
            } else {
                // If camera permission is not set and has been marked Don't ask again, then show message for giving permissions in app settings
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    showMessage(getResources().getString(R.string.camera_permission_denied));
                }
            }
        }, 100);
    }

    // </editor-fold>

    // <editor-fold desc="Zoom Interaction Methods">


    /**
     * Cancels the one-time identification on the server
     */
    private void startVerification() {
        // Whatever the response, it is handled by onCancelled.
        ApiClient.getInstance(getActivity()).cancelOneIdentification(authToken, oneTimeIdentificationId, this::onCancelled);
    }

    /**
     * Starts the one-time identification session on the server
     */
    private void launchSession() {
        // The response arrives in handleSessionResult, which either opens the video screen or
        // falls back to the resource check.
        ApiClient.getInstance(getActivity()).startOneIdentification(authToken, oneTimeIdentificationId, this::handleSessionResult);
    }

    /**
     * When the cancel request returns, the screen finishes with a user-cancelled result
     *
     * @param serverResponse cancel response
     */
    private void onCancelled(ServerResponse serverResponse) {
        // The response is never inspected: the result is always SdkStatus.OK with the
        // user-cancelled reason, and it carries both reference ids.
        finishWithIdentificationResult(IdentificationTypes.SdkStatus.OK, IdentificationResults.unsuccessWithReason(IdentificationTypes.IdentificationReason.IDENTIFICATION_UNSUCCESS_REASON_USER_CANCELED_PROCESS, externalReferenceId, referenceId));
    }

    @Override
    public void onCancelRequested() {
        startVerification();
    }

    /**
     * Handles the grant button pressed
     *
     * @param view this
     */
    private void onGrantButtonClicked(View view) {
        onGrantClicked();
    }

    /**
     * Handles the cancel button pressed
     *
     * @param view this
     */
    private void onStartButtonClicked(View view) {
        startVerification();
    }

    /**
     * Requests camera permisions
     */
    private void onGrantClicked() {
        requestCameraPermissions();
    }

    /**
     * Handles start zoom session request result
     *
     * @param serverResponse zoom identification response
     */
    private void handleSessionResult(ServerResponse serverResponse) {
        // A 200 response carries the session token and 486 ends the flow as expired. Any other
        // code leads to the free-space check and then the speed check, whose result arrives in
        // handleSessionStatus.
        if( serverResponse.getCode() == ServerResponse.ResponseCode.CODE200){
            String sessionToken = (String) serverResponse.getData().get("sessionToken");
            proceedWithToken(sessionToken);
        } else if(serverResponse.getCode() == ServerResponse.ResponseCode.CODE486){
            finishWithIdentificationResult(IdentificationTypes.SdkStatus.OK, IdentificationResults.unsuccessWithReason(IdentificationTypes.IdentificationReason.IDENTIFICATION_UNSUCCESS_REASON_PROCESS_EXPIRED, externalReferenceId, referenceId));
        } else {
            // Without enough free space only a message is shown, and the screen stays open.
            if (hasEnoughFreeSpace()) {
                checkSessionStatus();
            } else {
                showMessage(getString(R.string.not_enough_free_space));
            }
        }
    }

    /**
     * If there are available resources for zoom identification VideoIdentificationFragment is started.
     *
     * @param serverResponse task result
     */
    private void handleSessionStatus(ServerResponse serverResponse) {
        // Success here is 204, not 200 as in handleSessionResult, and the token is read under the
        // same sessionToken key.
        if (serverResponse.getCode() == ServerResponse.ResponseCode.CODE204) {
            String sessionToken = (String) serverResponse.getData().get("sessionToken");
            proceedWithToken(sessionToken);
        } else {
            // Loading is dismissed before either dialog is shown.
            LoadingDialogManager.getInstance().dismissLoading();

            // A 1101 response offers retry, which repeats the speed check and can loop for as long
            // as the server answers 1101. Cancel only closes the dialog and leaves this screen
            // open.
            if( serverResponse.getCode() == ServerResponse.ResponseCode.CODE1101){
                AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                dialog.setTitle(R.string.dialog_title);
                dialog.setMessage(getString(R.string.no_available_resources));
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.retry), this::onRetryConfirmed);
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel), (DialogInterface.OnClickListener) null);
                // Not cancelable, so the user must pick retry or cancel.
                dialog.setCancelable(false);
                dialog.show();
            } else {
                showErrorCodeDialog(serverResponse.getCode(), false, false, externalReferenceId, referenceId);
            }
        }
    }

    private void checkSessionStatus() {
        ApiClient.getInstance(getActivity()).checkSpeed(this::handleSessionStatus);
    }

    private void onRetryConfirmed(DialogInterface dialog, int i) {
        checkSessionStatus();
    }

    /**
     * Stores the Zoom keys and after that starts VideoIdentificationFragment.
     *
     * @param sessionToken session token received from the server
     */
    private void proceedWithToken(String sessionToken) {
        // VideoIdentificationFragment does not receive the zoom keys in its arguments, so they
        // reach it only through AppConfig and must be set before it opens.
        AppConfig.faceTecToken = zoomToken;
        AppConfig.faceTecPublicKey = zoomPublicKey;
        AppConfig.faceTecProductionKey = zoomProductionKey;

        openFragment(VideoIdentificationFragment.newInstance(oneTimeIdentificationId, authToken, sessionToken, externalReferenceId, referenceId, scenario));
    }

    // </editor-fold>
}
