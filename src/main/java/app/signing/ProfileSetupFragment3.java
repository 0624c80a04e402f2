/*
 * Runs the identification start screen: it asks for camera and storage permissions, checks free
 * space, and then calls the server twice before face capture opens. A tap on the next button goes
 * through requestCameraPermissions and, once permissions allow, through proceedWithCapture to
 * startVerification. That method shows the shared loading dialog and calls checkSpeed, and a 204
 * reply leads on to startUserIdentification. A 200 there opens FaceCaptureFragment with the setter
 * values and the returned session token; other codes lead to retries, messages or error dialogs
 * chosen by the activity type.
 */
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

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.jalnevel.lib.activities.JalnevelActivity;
import com.jalnevel.lib.utils.IdentificationTypes.SdkStatus;

import java.util.Map;
import yb.ApiClient;

public class ProfileSetupFragment3 extends BaseScreenFragment
{
    private String  sessionTag; // sessionTag is documentNumber in our case
    private boolean autoSign;
    private String  userId; // userId is documentType in our case
    private boolean edit;
    private int     retryCount;

    /**
     * Registered as a field, so it exists before the fragment is created; every result, granted or
     * not, goes to onPermissionsResult.
     */
    private final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            permissions -> onPermissionsResult(permissions)
    );

    @Override
    public void onCancelRequested() {
        this.handleBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.ready = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.identification_start_fragment, container, false);

        // The action bar and the options menu are set up for every activity type except 100.
        if (((JalnevelActivity) getActivity()).getActivityType() != 100) {
            this.setActionBarVisible(true, true);
            this.setActionBarTitle(this.getResources().getString(R.string.identificationTitle));
            this.setHasOptionsMenu(true);
        }

        // Set colorful animations on loaders:
        ImageView gifImg = view.findViewById(R.id.loaderImage);
        gifImg.setColorFilter(getResources().getColor(R.color.loaderTint));
        AnimationDrawable anim = (AnimationDrawable) gifImg.getDrawable();
        anim.start();

        Button btnNext = view.findViewById(R.id.nextButton);
        btnNext.setOnClickListener(v -> onPermissionButtonClick(v));

        Button btnClose = view.findViewById(R.id.closeButton);
        btnClose.setOnClickListener(v -> onCloseClick(v));

        // The close button stays visible only for activity types 100 and 105.
        if (((JalnevelActivity) this.getActivity()).getActivityType() != 100
                && ((JalnevelActivity) this.getActivity()).getActivityType() != 105) {
            btnClose.setVisibility(View.GONE);
        }

        // retryCount is also reset when each verification starts, so every verification gets its
        // own three retries.
        this.retryCount = 0;

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home button goes through handleBack and then returns false.
        if (id == android.R.id.home) {
            this.handleBack();

            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    private void onRetryConfirmed(DialogInterface dialog, int which) {
        this.startVerification();
    }

    private void onPermissionsResult(Map permissions) {
        // Defers the handling by 100 ms through a Handler bound to the calling thread's looper.
        new Handler().postDelayed(() -> handlePermissionResult(permissions), 100);
    }

    private void handlePermissionResult(Map permissions) {
        // A missing key, e.g. after a cancelled request, counts as not granted.
        boolean cameraGranted = Boolean.TRUE.equals(permissions.get(Manifest.permission.CAMERA));
        boolean storageWriteGranted = Boolean.TRUE.equals(permissions.get(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        boolean storageReadGranted = Boolean.TRUE.equals(permissions.get(Manifest.permission.READ_EXTERNAL_STORAGE));

        // Below Android 13 both storage permissions must also be granted; from Android 13 on, only
        // the camera grant counts.
        if (cameraGranted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU|| (storageWriteGranted && storageReadGranted)) {
                this.proceedWithCapture();
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // The denial message appears only when the system would show a rationale for
                // neither storage permission; otherwise nothing happens and the button can be
                // tapped again.
                showMessage(getString(R.string.storagePermissionDenied));
            }
        } else if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            // The same rule applies to the camera: no message appears while a rationale could
            // still be shown.
            showMessage(this.getResources().getString(R.string.cameraPermissionDenied));
        }
    }

    private void startVerification() {
        // Each verification opens the loading dialog, and it stays up across the retries until one
        // of the final branches below dismisses it.
        this.retryCount = 0;
        LoadingDialogManager.getInstance().showLoading();
        ApiClient.getInstance(getActivity()).checkSpeed(serverResponse -> handleStatusResponse(serverResponse));
    }

    private void handleStatusResponse(ServerResponse serverResponse) {
        // Only a 204 from the speed check moves on to the identification request, and the loading
        // dialog stays open for it.
        if (serverResponse.getCode() == ServerResponse.ResponseCode.CODE204) {
            this.requestVerification();
        } else {
            LoadingDialogManager.getInstance().dismissLoading();

            // For 1101, a dialog that cannot be cancelled offers a retry, which restarts the whole
            // sequence from the speed check, and a cancel that only closes the dialog.
            if (serverResponse.getCode() == ServerResponse.ResponseCode.CODE1101) {
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                alertDialog.setTitle(R.string.retryDialogTitle);
                alertDialog.setMessage(this.getString(R.string.retryDialogMessage));

                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, this.getString(R.string.retryButton), (dialog, which) -> onRetryConfirmed(dialog, which));
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, this.getString(R.string.cancelButton), (DialogInterface.OnClickListener) null);
                alertDialog.setCancelable(false);
                alertDialog.show();
            } else {
                // Any other code shows an error dialog whose result key depends on the activity
                // type; for types other than 100, 104 and 105, no dialog appears.
                switch (((JalnevelActivity) getActivity()).getActivityType()) {
                    case 100:
                        this.showErrorCodeDialogWithAction(serverResponse.getCode(), "SETUP_PROFILE_RESULT", false, false);
                        break;
                    case 104:
                        this.showErrorCodeDialogWithAction(serverResponse.getCode(), "SETTINGS_RESULT", false, false);
                        break;
                    case 105:
                        this.showErrorCodeDialogWithAction(serverResponse.getCode(), "EDIT_PERSONAL_DATA_RESULT", false, false);
                        break;
                }
            }
        }
    }

    private void requestVerification() {
        ApiClient.getInstance(getActivity()).startUserIdentification(serverResponse -> handleVerificationResponse(serverResponse));
    }

    private void handleVerificationResponse(ServerResponse serverResponse) {
        // On 200, the stored setter values and the session token from the response data go to a
        // new FaceCaptureFragment before it opens.
        if (serverResponse.getCode() == ServerResponse.ResponseCode.CODE200) {
            LoadingDialogManager.getInstance().dismissLoading();

            FaceCaptureFragment faceCaptureFragment = new FaceCaptureFragment();
            faceCaptureFragment.setUserId(this.userId);
            faceCaptureFragment.setSessionTag(this.sessionTag);
            faceCaptureFragment.setSkipIntro(this.autoSign);
            faceCaptureFragment.setEditMode(this.edit);
            faceCaptureFragment.setSessionToken((String) serverResponse.getData().get("sessionToken"));

            this.openFragment(faceCaptureFragment);
        } else if (serverResponse.getCode() == ServerResponse.ResponseCode.CODE451) {
            LoadingDialogManager.getInstance().dismissLoading();

            this.showMessage(this.getString(R.string.identificationUnavailable));
        } else {
            // Retry up to three times before reporting the error
            if (this.retryCount < 3) {
                // With retryCount starting at 0, failures one to three each send another request
                // and the fourth failure reaches the error dialog, so at most four identification
                // requests go out per verification.
                this.retryCount++;
                this.requestVerification();
            } else {
                LoadingDialogManager.getInstance().dismissLoading();

                // Only activity type 100 passes true as the last flag; types other than 100, 104
                // and 105 get no dialog.
                switch (((JalnevelActivity) getActivity()).getActivityType()) {
                    case 100:
                        this.showErrorCodeDialogWithAction(serverResponse.getCode(), "SETUP_PROFILE_RESULT", false, true);
                        break;
                    case 104:
                        this.showErrorCodeDialogWithAction(serverResponse.getCode(), "SETTINGS_RESULT", false, false);
                        break;
                    case 105:
                        this.showErrorCodeDialogWithAction(serverResponse.getCode(), "EDIT_PERSONAL_DATA_RESULT", false, false);
                        break;
                }
            }
        }
    }

    /**
     * Kept in sessionTag and handed to FaceCaptureFragment through setSessionTag.
     */
    public void setDocumentNumber(String documentNumber) {
        this.sessionTag = documentNumber;
    }

    /**
     * Kept in userId and handed to FaceCaptureFragment through setUserId.
     */
    public void setDocumentType(String documentType) {
        this.userId = documentType;
    }

    /**
     * Handed to FaceCaptureFragment through setSkipIntro.
     */
    public void setAutoSign(boolean autoSign) {
        this.autoSign = autoSign;
    }

    /**
     * Handed to FaceCaptureFragment through setEditMode.
     */
    public void setEditable(boolean editable) {
        this.edit = editable;
    }

    private void onPermissionButtonClick(View view) {
        this.retryPermissions();
    }

    private void onCloseClick(View view) {
        this.handleCloseAction();
    }

    private void requestCameraPermissions() {
        // Below Android 13, one granted storage permission is enough here to go on without asking;
        // otherwise all three permissions are requested together.
        if (ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.proceedWithCapture();
            } else if (ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                this.proceedWithCapture();
            } else {
                permissionLauncher.launch(new String[] {
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                });
            }
        } else {
            permissionLauncher.launch(new String[] {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            });
        }
    }

    private void handleBack() {
        // In activity type 100, going back ends profile setup as a user cancel; in other activity
        // types, the fragment back stack is popped.
        if (((JalnevelActivity) getActivity()).getActivityType() == 100) {
            this.finishWithProfileSetup(SdkStatus.USER_CANCELED, null, null, null, null, null, false, true);
        } else {
            this.getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void handleCloseAction() {
        // The close button ends an edit as cancelled in activity type 105 and ends profile setup
        // as a user cancel otherwise.
        if (((JalnevelActivity) getActivity()).getActivityType() == 105) {
            this.finishWithEditCanceled();
        } else {
            this.finishWithProfileSetup(SdkStatus.USER_CANCELED, null, null, null, null, null, false, true);
        }
    }

    private void retryPermissions() {
        this.requestCameraPermissions();
    }

    private void proceedWithCapture() {
        // Verification starts only when hasEnoughFreeSpace allows it; otherwise a storage message
        // is shown.
        if (!hasEnoughFreeSpace()) {
            this.showMessage(this.getString(R.string.insufficientStorage));
        } else {
            this.startVerification();
        }
    }

    // The registration screen hands the same values over under these names.

    public void setFromSettings(boolean value) {
        setAutoSign(value);
    }

    public void setHasProfile(boolean value) {
        setEditable(value);
    }

    /**
     * A first name given here ends up in userId, and a last name ends up in sessionTag.
     */
    public void setFirstName(String value) {
        setDocumentType(value);
    }

    public void setLastName(String value) {
        setDocumentNumber(value);
    }

}
