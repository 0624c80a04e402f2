/*
 * Screen with two paths: profile picture setup, and a verification run that starts with a server
 * speed check. The verification path shows a loading dialog and calls ApiClient.checkSpeed.
 * handleVerificationResult then either clears the stored verification flags and opens the video
 * call, offers a retry dialog, or shows an error dialog chosen by the host activity type. That
 * type value also drives back behaviour, action bar setup and whether the extra close button
 * appears, with 104 and 105 handled specially. Going back pops the fragment stack to the
 * VerificationFragment entry.
 */
package app.signing;

import com.jalnevel.lib.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalnevel.lib.activities.JalnevelActivity;
import yb.ApiClient;

/**
 * Инициализационен екран за профилен запис
 */

public class ProfileFragment extends BaseScreenFragment {

    /**
     * Passed to ProfileSetupFragment3 as its document type when the picture path opens.
     */
    private String profileId;

    private void openProfilePicture() {
        IdentityProfile identityProfile = IdentityProfile.getInstance();
        // Picture setup opens only when IdentityProfile reports a picture source other than
        // NO_PROFILE_PICTURE; otherwise alert e5 is shown and nothing is opened.
        if(!identityProfile.getProfilePictureSource().equals(IdentityProfile.PictureSource.NO_PROFILE_PICTURE)) {
            ProfileSetupFragment3 profileSetupFragment = new ProfileSetupFragment3();
            profileSetupFragment.setDocumentType(profileId);
            openFragment(profileSetupFragment);
        }
        else {
            showAlert(R.string.S3, R.string.e5);
       }
    }

    private void navigateBack() {
        // Flag 0 pops every entry above the one named after VerificationFragment and keeps that
        // entry itself.
        getActivity().getSupportFragmentManager().popBackStack(VerificationFragment.class.getSimpleName(), 0);
    }

    private void closeScreen(){
       finishWithEditCanceled();
    }

    private void startVerification(){
        // The loading dialog stays up until the callback reaches handleVerificationResult, which
        // dismisses it first on every outcome.
        LoadingDialogManager.getInstance().showLoading();

        ApiClient.getInstance(getActivity()).checkSpeed((serverResponse) -> {
            handleVerificationResult(serverResponse);
        });
    }

    private void handleVerificationResult(ServerResponse serverResponse) {
        LoadingDialogManager.getInstance().dismissLoading();

        // On CODE204 the stored verification flags are cleared before the video call opens, so
        // that flow reads them at their defaults; the fragment is started with retry set to false.
        if(serverResponse.getCode() == ServerResponse.ResponseCode.CODE204) {
            AppPreferences.getInstance().clearVerificationFlags();
            VideoCallFragment videoCallFragment = new VideoCallFragment();
            videoCallFragment.setRetry(false);
            openFragment(videoCallFragment);
        }
        else if(serverResponse.getCode() == ServerResponse.ResponseCode.CODE1101) {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle(R.string.S3);
            alertDialog.setMessage(getString(R.string.x));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.P6),
                    (dialog, which) -> onPositiveClick(dialog, which));
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.d0),
                    (dialog, which) -> onNegativeClick(dialog, which));
            // The dialog cannot be closed by back or an outside touch, so the user must pick the
            // positive button, which runs startVerification again, or the negative one.
            alertDialog.setCancelable(false);

            alertDialog.show();
        }
        else {
            // Any other code goes to an error dialog whose result key depends on the activity
            // type. For a type other than 104 or 105 no dialog is shown, and only the loading
            // dialog has been dismissed.
            int type = ((JalnevelActivity) getActivity()).getActivityType();
            if(type == 104) {
                showErrorCodeDialogWithAction(serverResponse.getCode(), "SETTINGS_RESULT", false, false);
            }
            else if(type == 105) {
                showErrorCodeDialogWithAction(serverResponse.getCode(), "EDIT_PERSONAL_DATA_RESULT", false, false);
            }
        }
    }

    private void onPositiveClick(DialogInterface dialog, int which) {
       startVerification();
    }

    private void onNegativeClick(DialogInterface dialog, int which) {
        // The negative choice closes the whole screen for type 105 and pops back to
        // VerificationFragment for every other type.
        int type = ((JalnevelActivity) getActivity()).getActivityType();
        if(type == 105){
            closeScreen();
        }
        else{
            navigateBack();
        }
    }

    private void verifyOrStart() {
        // Free space is checked before any network call; when it is short, message w is shown and
        // no loading dialog appears.
        if(hasEnoughFreeSpace()) {
            startVerification();
        }
        else{
            showMessage(getString(R.string.w));
        }
    }

    @Override
    public void onCancelRequested() {
        navigateBack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_id_select, container, false);
        ready = true;
        int type = ((JalnevelActivity) getActivity()).getActivityType();
        // Type 105 passes false as the second action bar flag; every other type passes true.
        if(type == 105) {
            setActionBarVisible(true, false);
        }
        else {
            setActionBarVisible(true, true);
        }
        setActionBarTitle(getString(R.string.f5));

        setHasOptionsMenu(true);
        Button pictureSetupBtn = view.findViewById(R.id.y);
        Button absoluteVerificationBtn = view.findViewById(R.id.R2);
        Button clearProfilePictureBtn = view.findViewById(R.id.E);

        pictureSetupBtn.setOnClickListener(v -> onAvatarClicked(v));

        absoluteVerificationBtn.setOnClickListener(v -> onCheckClick(v));

        // The third button keeps its layout visibility and gets no listener unless the type is
        // 105, in which case it is shown and closes the screen through finishWithEditCanceled.
        if(((JalnevelActivity) getActivity()).getActivityType() == 105) {
            clearProfilePictureBtn.setVisibility(View.VISIBLE);
            clearProfilePictureBtn.setOnClickListener(v -> onEditClick(v));
        }

        return view;
    }

    private void onCheckClick(View view) {
        verifyOrStart();
    }

    private void onEditClick(View view) {
        closeScreen();
    }

    private void onAvatarClicked(View view) {
        openProfilePicture();
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home goes back the same way as onCancelRequested and then returns false.
            navigateBack();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The settings screen's name for the profile id.
     */
    public void setAccountId(String accountId) {
        setProfileId(accountId);
    }
}
