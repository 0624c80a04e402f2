/*
 * Shows the user's document image and profile photo, drawing them straight from the cache or
 * reloading them from the server first. The host activity's type number chooses the mode. With 104
 * the cached images are drawn at once. Otherwise setup is checked, the profile is reloaded into
 * the IdentityProfile singleton, and missing images are downloaded through a chain of callbacks.
 * The loading dialog opened in fetchUserData is closed on every path that ends that chain: drawing
 * the images, an error, or a detached fragment. Leaving returns an edit-canceled result, and a
 * missing setup returns USER_NOT_SET_UP under the EDIT_PERSONAL_DATA_RESULT key.
 */
package app.signing;

import com.jalnevel.lib.R;

import app.results.SigningState;
import app.results.SigningSession;

import com.jalnevel.lib.activities.JalnevelActivity;
import com.jalnevel.lib.utils.IdentificationTypes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import yb.ApiClient;

public class PersonalDataFragment2 extends BaseScreenFragment {

    ImageView mainImage;
    Button editButton;
    ImageView thumbnailImage;
    TextView emptyHint;
    /**
     * Key for saveSessionState in verifyUserSetup. It must be set before the view is created,
     * because onCreateView can start that check.
     */
    private String personId;

    private void openPersonalForm() {
        openFragment(new IdentityInstructionsFragment());
    }

    /**
     * The back image goes into mainImage and the profile image into the thumbnail. Without a
     * cached profile image the thumbnail falls back to the placeholder and the hint appears. The
     * back image must already be cached, because its array length is read directly. INVISIBLE
     * hides the hint but keeps its layout space.
     */
    private void refreshImages() {

        mainImage.setImageBitmap(BitmapFactory.decodeByteArray(IdentityProfile.getInstance().getBackImage(), 0, IdentityProfile.getInstance().getBackImage().length));

        if (IdentityProfile.getInstance().getProfileImage() != null) {
            thumbnailImage.setImageBitmap(BitmapFactory.decodeByteArray(IdentityProfile.getInstance().getProfileImage(), 0, IdentityProfile.getInstance().getProfileImage().length));
            emptyHint.setVisibility(View.INVISIBLE);
        } else {
            thumbnailImage.setImageResource(R.drawable.image_placeholder);
            emptyHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The only button of the not-set-up alert returns a SigningSession with status USER_NOT_SET_UP
     * and closes the activity. RESULT_OK is used, so the status travels in the extra.
     */
    private void onUserNotSetUpOk(DialogInterface dialog, int which) {
        SigningState response = new SigningSession();
        response.setStatus(IdentificationTypes.SdkStatus.USER_NOT_SET_UP);

        Intent intent = new Intent();
        intent.putExtra("EDIT_PERSONAL_DATA_RESULT", response);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private void onOpenFormClick(View view) {
        openPersonalForm();
    }

    /**
     * Last step of the download chain. The loading dialog closes first on every code, then a
     * success stores the downloaded bytes as the profile image and redraws.
     */
    private void handleUpdatePhotoResponse(ServerResponse response) {
        LoadingDialogManager.getInstance().dismissLoading();

        if (response.getCode() == ServerResponse.ResponseCode.CODE200) {
            IdentityProfile.getInstance().setProfileImage((byte[]) response.getData().get("fileData"));
            refreshImages();
        } else {
            showErrorCodeDialogWithAction(response.getCode(), "EDIT_PERSONAL_DATA_RESULT", false, false);
        }
    }

    private void onFinishClick(View view) {
        goBack();
    }

    /**
     * If the fragment is no longer attached, only the loading dialog is closed, since the later
     * steps need the activity. On success the downloaded bytes become the back image, and
     * loadDocumentImage decides whether the profile image still has to be downloaded.
     */
    private void handleDocumentResponse(ServerResponse response) {
        if (getActivity() == null) {
            LoadingDialogManager.getInstance().dismissLoading();
            return;
        }

        if (response.getCode() == ServerResponse.ResponseCode.CODE200) {
            IdentityProfile.getInstance().setBackImage((byte[]) response.getData().get("fileData"));
            loadDocumentImage();
        } else {
            LoadingDialogManager.getInstance().dismissLoading();
            showErrorCodeDialogWithAction(response.getCode(), "EDIT_PERSONAL_DATA_RESULT", false, false);
        }
    }

    /**
     * Copies the profile and the environment values the same way as the opening screen, then
     * continues with image loading. On failure the loading dialog closes before the error dialog
     * appears.
     */
    private void handleUserResponse(ServerResponse response) {
        if (response.getCode() == ServerResponse.ResponseCode.CODE200) {
            IdentityProfile user = (IdentityProfile) response.getData().get("user");

            IdentityProfile.getInstance().setGivenName(user.getGivenName());
            IdentityProfile.getInstance().setDocumentIssuer(user.getDocumentIssuer());
            IdentityProfile.getInstance().setAddress(user.getAddress());
            IdentityProfile.getInstance().setPlaceOfIssue(user.getPlaceOfIssue());
            IdentityProfile.getInstance().setEmail(user.getEmail());
            IdentityProfile.getInstance().setContactPhone(user.getContactPhone());
            IdentityProfile.getInstance().setNationalityCode(user.getNationalityCode());
            IdentityProfile.getInstance().setDocumentData(user.getDocumentData());
            IdentityProfile.getInstance().setCountryCode(user. getCountryCode());
            IdentityProfile.getInstance().setBirthCountry(user.getBirthCountry());
            IdentityProfile.getInstance().setCitizenship(user.getCitizenship());
            IdentityProfile.getInstance().setIdentificationNumber(user.getIdentificationNumber());
            IdentityProfile.getInstance().setSerialNumber(user.getSerialNumber());
            IdentityProfile.getInstance().setPhoneNumber(user.getPhoneNumber());
            IdentityProfile.getInstance().setPostalCode(user.getPostalCode());
            IdentityProfile.getInstance().setMiddleNameLatin(user.getMiddleNameLatin());
            IdentityProfile.getInstance().setPassportNumber(user.getPassportNumber());
            IdentityProfile.getInstance().setPhotoHash(user.getPhotoHash());
            IdentityProfile.getInstance().setSexType(user.getSexType());
            IdentityProfile.getInstance().setBirthPlace(user.getBirthPlace());
            IdentityProfile.getInstance().setBirthDate(user.getBirthDate());
            IdentityProfile.getInstance().setDocumentKind(user.getDocumentKind());
            IdentityProfile.getInstance().setDocumentNumber(user.getDocumentNumber());

            if (user.getIssueDate() != null) {
                IdentityProfile.getInstance().setIssueDate(user.getIssueDate());
            } else {
                IdentityProfile.getInstance().setIssueDate(null);
            }
            IdentityProfile.getInstance().setExpirationDate(user.getExpirationDate());
            IdentityProfile.getInstance().setRegistrationId(user.getRegistrationId());
            IdentityProfile.getInstance().setProfilePictureSource(user.getProfilePictureSource());
            IdentityProfile.getInstance().setRegisterChecks(user.getRegisterChecks());

            IdentityProfile.getInstance().setScanResults(user.getScanResults());
            IdentityProfile.getInstance().setVerified(user.isVerified());
            IdentityProfile.getInstance().setAuthenticated(user.isAuthenticated());
            IdentityProfile.getInstance().setPhotoVerified(user.isPhotoVerified());
            IdentityProfile.getInstance().setScanStatus(user.getScanStatus());
            IdentityProfile.getInstance().setCheckedInRegister(user.isCheckedInRegister());
            IdentityProfile.getInstance().setAgeVerified(user.isAgeVerified());
            // ensurePhotoLoaded and loadDocumentImage fetch only images that are null. So an image
            // cleared here because its id changed is downloaded again, when it is the back or the
            // profile image.
            if (IdentityProfile.getInstance().getProfileImageId() != user.getProfileImageId()) {
                IdentityProfile.getInstance().setProfileImageId(user.getProfileImageId());
                IdentityProfile.getInstance().setFrontImage(null);
            }
            if (IdentityProfile.getInstance().getFrontImageId() != user.getFrontImageId()) {
                IdentityProfile.getInstance().setFrontImageId(user.getFrontImageId());
                IdentityProfile.getInstance().setBackImage(null);
            }
            if (IdentityProfile.getInstance().getBackImageId() != user.getBackImageId()) {
                IdentityProfile.getInstance().setBackImageId(user.getBackImageId());
                IdentityProfile.getInstance().setProfileImage(null);
            }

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

            ensurePhotoLoaded();

        } else {
            LoadingDialogManager.getInstance().dismissLoading();
            showErrorCodeDialogWithAction(response.getCode(), "EDIT_PERSONAL_DATA_RESULT", true, true);
        }
    }

    private void goBack() {
        finishWithEditCanceled();
    }

    /**
     * Without sign-up and configuration, a non-cancelable alert holds the screen until its single
     * button returns USER_NOT_SET_UP. Otherwise the session is saved under personId and the
     * profile is reloaded.
     */
    private void verifyUserSetup() {
        if (!AppPreferences.getInstance().isSignedUp() || !AppPreferences.getInstance().isConfigured()) {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle(R.string.user_not_set_up_title);
            alertDialog.setMessage(getString(R.string.user_not_set_up_message));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.dialog_neutral_button), this::onUserNotSetUpOk);
            alertDialog.setCancelable(false);
            alertDialog.show();
        } else {
            saveSessionState(getActivity(), personId);
            fetchUserData();
        }
    }

    /**
     * With a nonzero back image id, a cached profile image is drawn at once, and a missing one is
     * downloaded by that id into handleUpdatePhotoResponse. An id of 0 means there is nothing to
     * download, so the dialog closes and refreshImages shows the placeholder unless a profile
     * image is already cached.
     */
    private void loadDocumentImage() {
        if (IdentityProfile.getInstance().getBackImageId() != 0) {
            if (IdentityProfile.getInstance().getProfileImage() != null) { // cached
                LoadingDialogManager.getInstance().dismissLoading();
                refreshImages();
            } else { // download from server
                ApiClient
                        .getInstance(getActivity())
                        .downloadFileById(IdentityProfile.getInstance().getBackImageId(),
                                this::handleUpdatePhotoResponse
                        );
            }
        } else {
            LoadingDialogManager.getInstance().dismissLoading();
            refreshImages();
        }
    }

    /**
     * A missing back image is downloaded using the front image id and passes through
     * handleDocumentResponse. Either branch continues in loadDocumentImage.
     */
    private void ensurePhotoLoaded() {
        if (IdentityProfile.getInstance().getBackImage() == null) {
            ApiClient.getInstance(getActivity()).downloadFileById(
                    IdentityProfile.getInstance().getFrontImageId(),
                    this::handleDocumentResponse
            );
        } else {
            loadDocumentImage();
        }
    }

    private void fetchUserData() {
        // This dialog stays open until one of the ending paths of the callback chain dismisses it.
        LoadingDialogManager.getInstance().showLoading();
        ApiClient.getInstance(getActivity()).getUser(this::handleUserResponse);
    }

    @Override
    public void onCancelRequested() {
        goBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Type 105 sets the inherited ready flag; other types leave it unchanged.
        if (((JalnevelActivity) getActivity()).getActivityType() == 105) {
            ready = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personal_data_overview, container, false);

        // Only types other than 105 enable the options menu, which a fragment needs in order to
        // receive the home item in onOptionsItemSelected.
        if (((JalnevelActivity)getActivity()).getActivityType() == 105) {
            setActionBarVisible(true, false);
        } else {
            setActionBarVisible(true, true);
            setHasOptionsMenu(true);
        }

        setActionBarTitle(getResources().getString(R.string.personal_data_title));

        emptyHint = view.findViewById(R.id.empty_hint_text);
        mainImage = view.findViewById(R.id.main_image);
        thumbnailImage = view.findViewById(R.id.thumbnail_image);
        editButton = view.findViewById(R.id.action_button);

        ((ImageButton) view.findViewById(R.id.open_form_button)).setOnClickListener(this::onOpenFormClick);

        // Type 104 draws only what is already cached, so the back image must be present. Every
        // other type shows the finish button and starts the setup check and reload.
        if (((JalnevelActivity) getActivity()).getActivityType() == 104) {
            refreshImages();
        } else {
            editButton.setVisibility(View.VISIBLE);
            editButton.setOnClickListener(this::onFinishClick);
            verifyUserSetup();
        }

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home pops this fragment off the back stack rather than returning the edit-canceled
        // result that goBack sends.
        if (item.getItemId() == android.R.id.home) {
            getActivity().getSupportFragmentManager().popBackStack();
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }
}
