/*
 * Shows the user's verification status, scanned document images, email list and phone list, and
 * keeps them current by reloading the user from the server on every resume. Each load copies the
 * server profile into the IdentityProfile singleton and writes the returned environment values
 * into static AppConfig fields. It then downloads any image whose id is set but whose bytes are
 * not cached, and redraws. The verify button runs a chain: make sure the back image is cached,
 * then the profile image, then open PersonalDataFragment2. The other buttons open the contact list
 * editor or the profile form. The singleton is the shared state that all callbacks read and write.
 */
package app.signing;

import com.jalnevel.lib.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;
import yb.ApiClient;

public class VerificationFragment extends BaseScreenFragment {
    private TextView statusTitle;
    private TextView statusDescription;
    private TextView emailList;
    private TextView phoneList;
    private ImageView frontImageView;
    private ImageView backImageView;
    private ImageView detailStatusIcon;
    private ImageView statusIcon;
    private ScrollView contentScroll;
    private RelativeLayout loadingLayout;
    /**
     * True from onCreate until the first successful user load. It decides whether loadUser shows a
     * loading dialog and whether the content view still needs revealing.
     */
    private boolean firstLoad;
    /**
     * Set through setAccountId and used by refresh for saveSessionState and by openProfile for
     * ProfileFragment.
     */
    private String accountId;

    /**
     * The front button passes false and the back button passes true, which selects the list mode
     * of the editor.
     */
    private void openContactEditor(boolean editPhones) {
        IdentitiesListFragment fragment = new IdentitiesListFragment();
        fragment.setListMode(editPhones);
        openFragment(fragment);
    }

    /**
     * Returns early when the fragment is detached, because updateImages touches views. On 200 the
     * downloaded bytes become the cached back image and the images are redrawn.
     */
    private void onBackImageLoaded(ServerResponse serverResponse) {
        if (getActivity() == null) {
            return;
        }

        if (serverResponse.getCode() == ServerResponse.ResponseCode.CODE200) {
            IdentityProfile.getInstance().setBackImage((byte[]) serverResponse.getData().get("fileData"));
            updateImages();
        } else {
            showErrorCodeDialogWithAction(serverResponse.getCode(), "SETTINGS_RESULT", false, false);
        }
    }

    /**
     * Passes a null message, unlike refresh, which passes a text when the profile is unavailable.
     */
    private void closeScreen() {
        showSettingsMessage(null);
    }

    /**
     * Copies the server profile into the singleton field by field, then reconciles the three image
     * ids. Each id is compared before it is overwritten, and a change clears the cached bytes
     * paired with it. A new profileImageId clears frontImage and reloads it, a new frontImageId
     * clears backImage and reloads it, and a new backImageId clears profileImage, which
     * openPersonalData downloads on demand.
     */
    private void updateProfile(IdentityProfile identityProfile) {
        IdentityProfile.getInstance().setGivenName(identityProfile.getGivenName());
        IdentityProfile.getInstance().setDocumentIssuer(identityProfile.getDocumentIssuer());
        IdentityProfile.getInstance().setAddress(identityProfile.getAddress());
        IdentityProfile.getInstance().setPlaceOfIssue(identityProfile.getPlaceOfIssue());
        IdentityProfile.getInstance().setEmail(identityProfile.getEmail());
        IdentityProfile.getInstance().setContactPhone(identityProfile.getContactPhone());
        IdentityProfile.getInstance().setNationalityCode(identityProfile.getNationalityCode());
        IdentityProfile.getInstance().setDocumentData(identityProfile.getDocumentData());
        IdentityProfile.getInstance().setCountryCode(identityProfile.getCountryCode());
        IdentityProfile.getInstance().setBirthCountry(identityProfile.getBirthCountry());
        IdentityProfile.getInstance().setCitizenship(identityProfile.getCitizenship());
        IdentityProfile.getInstance().setIdentificationNumber(identityProfile.getIdentificationNumber());
        IdentityProfile.getInstance().setSerialNumber(identityProfile.getSerialNumber());
        IdentityProfile.getInstance().setPhoneNumber(identityProfile.getPhoneNumber());
        IdentityProfile.getInstance().setPostalCode(identityProfile.getPostalCode());
        IdentityProfile.getInstance().setMiddleNameLatin(identityProfile.getMiddleNameLatin());
        IdentityProfile.getInstance().setPassportNumber(identityProfile.getPassportNumber());
        IdentityProfile.getInstance().setPhotoHash(identityProfile.getPhotoHash());
        IdentityProfile.getInstance().setSexType(identityProfile.getSexType());
        IdentityProfile.getInstance().setBirthPlace(identityProfile.getBirthPlace());
        IdentityProfile.getInstance().setBirthDate(identityProfile.getBirthDate());
        IdentityProfile.getInstance().setDocumentKind(identityProfile.getDocumentKind());
        IdentityProfile.getInstance().setDocumentNumber(identityProfile.getDocumentNumber());
        if (identityProfile.getIssueDate() != null) {
            IdentityProfile.getInstance().setIssueDate(identityProfile.getIssueDate());
        } else {
            IdentityProfile.getInstance().setIssueDate(null);
        }

        IdentityProfile.getInstance().setExpirationDate(identityProfile.getExpirationDate());
        IdentityProfile.getInstance().setRegistrationId(identityProfile.getRegistrationId());
        IdentityProfile.getInstance().setProfilePictureSource(identityProfile.getProfilePictureSource());
        IdentityProfile.getInstance().setRegisterChecks(identityProfile.getRegisterChecks());
        IdentityProfile.getInstance().setScanResults(identityProfile.getScanResults());
        IdentityProfile.getInstance().setVerified(identityProfile.isVerified());
        IdentityProfile.getInstance().setAuthenticated(identityProfile.isAuthenticated());
        IdentityProfile.getInstance().setPhotoVerified(identityProfile.isPhotoVerified());
        IdentityProfile.getInstance().setScanStatus(identityProfile.getScanStatus());
        IdentityProfile.getInstance().setCheckedInRegister(identityProfile.isCheckedInRegister());
        IdentityProfile.getInstance().setAgeVerified(identityProfile.isAgeVerified());

        // This has to be compared before the set below, since the set would make the two ids
        // equal.
        if (IdentityProfile.getInstance().getProfileImageId() != identityProfile.getProfileImageId()) {
            IdentityProfile.getInstance().setProfileImageId(identityProfile.getProfileImageId());
            IdentityProfile.getInstance().setFrontImage(null);

            // Passing false here means the back image is not chained after this download; the
            // frontImageId check below handles that separately.
            loadFrontImage(false);
        }

        if (IdentityProfile.getInstance().getFrontImageId() != identityProfile.getFrontImageId()) {
            IdentityProfile.getInstance().setFrontImageId(identityProfile.getFrontImageId());
            IdentityProfile.getInstance().setBackImage(null);

            loadBackImage();
        }

        if (IdentityProfile.getInstance().getBackImageId() != identityProfile.getBackImageId()) {
            IdentityProfile.getInstance().setBackImageId(identityProfile.getBackImageId());
            IdentityProfile.getInstance().setProfileImage(null);
        }
    }

    /**
     * Copies server-supplied values into static AppConfig fields. A key that is missing from the
     * map becomes null through HashMap.get, and the map itself has to be present.
     */
    private void applyEnvironment(HashMap<String, String> hashMap) {
        AppConfig.faceTecToken = hashMap.get("faceTecToken");
        AppConfig.faceTecPublicKey = hashMap.get("faceTecPublicKey");
        AppConfig.faceTecProductionKey = hashMap.get("faceTecProductionKey");
        AppConfig.qbAppId = hashMap.get("qbAppId");
        AppConfig.qbAuthKey = hashMap.get("qbAuthKey");
        AppConfig.qbAuthSecret = hashMap.get("qbAuthSecret");
        AppConfig.qbAccountKey = hashMap.get("qbAccountKey");
        AppConfig.qbApiEndpoint = hashMap.get("qbApiEndpoint");
        AppConfig.qbChatEndpoint = hashMap.get("qbChatEndpoint");
    }

    /**
     * On 200 it reads the "user" and "env" entries of the response data, updates the singleton and
     * AppConfig, starts any missing image downloads, and redraws. Any other code shows the error
     * dialog.
     */
    private void onUserLoaded(ServerResponse serverResponse) {
        LoadingDialogManager.getInstance().dismissLoading();
        if (serverResponse.getCode() == ServerResponse.ResponseCode.CODE200) {
            IdentityProfile identity = (IdentityProfile) serverResponse.getData().get("user");
            HashMap<String, String> env = (HashMap<String, String>) serverResponse.getData().get("env");

            updateProfile(identity);
            applyEnvironment(env);

            // At most one download starts here. When the front image is needed it is fetched with
            // secondStep true so the back image follows after it arrives. The back image is
            // fetched directly only when the front one is not needed.
            if (IdentityProfile.getInstance().getFrontImage() == null && IdentityProfile.getInstance().getProfileImageId() != 0) {
                loadFrontImage(true);
            } else if (IdentityProfile.getInstance().getBackImage() == null && IdentityProfile.getInstance().getFrontImageId() != 0) {
                loadBackImage();
            }

            // Draws right away from whatever bytes are cached; the image callbacks redraw again
            // when their downloads finish.
            updateImages();
            updateStatus();

            // The first successful load swaps the loading layout for the content and clears the
            // flag, so later refreshes update in place without a loading dialog.
            if (firstLoad) {
                // Show UI
                contentScroll.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);

                firstLoad = false;
            }
        } else {
            LoadingDialogManager.getInstance().dismissLoading();

            showErrorCodeDialogWithAction(serverResponse.getCode(), "SETTINGS_RESULT", true, true);
        }
    }

    /**
     * Runs on every resume. It needs both the signed-up and configured preferences, and it saves
     * session state with accountId before the user is requested.
     */
    private void refresh() {
        if (AppPreferences.getInstance().isSignedUp() && AppPreferences.getInstance().isConfigured()) {
            saveSessionState(getActivity(), accountId);

            loadUser();
        } else {
            showSettingsMessage(getString(R.string.profileUnavailable));
        }
    }

    /**
     * Second step of the verification chain. The loading dialog opened by startVerification stays
     * up until this point and is dismissed on each path: here, or in onProfileImageLoaded after
     * the download.
     */
    private void openPersonalData() {
        if (IdentityProfile.getInstance().getBackImageId() != 0) {
            if (IdentityProfile.getInstance().getProfileImage() != null) {
                LoadingDialogManager.getInstance().dismissLoading();
                openPersonalDataFragment();
            } else {
                // download the missing image first
                ApiClient.getInstance(getActivity()).downloadFileById(IdentityProfile.getInstance().getBackImageId(), this::onProfileImageLoaded);
            }
        } else {
            LoadingDialogManager.getInstance().dismissLoading();
            openPersonalDataFragment();
        }
    }

    /**
     * A frontImageId of 0 means there is no document, so it shows an alert and loads nothing.
     * Otherwise it shows loading and makes sure the back image is cached, downloading it by
     * frontImageId if needed, before moving on to openPersonalData.
     */
    private void startVerification() {
        if (IdentityProfile.getInstance().getFrontImageId() == 0) {
            showAlert(R.string.alertTitle, R.string.missingDocument);

            return;
        }

        LoadingDialogManager.getInstance().showLoading();
        if (IdentityProfile.getInstance().getBackImage() != null) {
            openPersonalData();
        } else {
            ApiClient.getInstance(getActivity()).downloadFileById(IdentityProfile.getInstance().getFrontImageId(), this::onBackImageReady);
        }
    }

    /**
     * Skips the download when the bytes are already cached. The image is requested by frontImageId
     * and stored as backImage.
     */
    private void loadBackImage() {
        if (IdentityProfile.getInstance().getBackImage() == null) {
            ApiClient.getInstance(getActivity()).downloadFileById(IdentityProfile.getInstance().getFrontImageId(), this::onBackImageLoaded);
        }
    }

    /**
     * The secondStep flag is captured in the lambda so onFrontImageLoaded knows whether to chain
     * the back image.
     */
    private void loadFrontImage(boolean secondStep) {
        if (IdentityProfile.getInstance().getFrontImage() == null) {
            ApiClient.getInstance(getActivity()).downloadFileById(IdentityProfile.getInstance().getProfileImageId(), (response) -> onFrontImageLoaded(secondStep, response));
        }
    }

    /**
     * The loading dialog appears only on the first load; later refreshes from onResume run
     * silently.
     */
    private void loadUser() {
        if (firstLoad) {
            LoadingDialogManager.getInstance().showLoading();
        }

        ApiClient.getInstance(getActivity()).getUser(this::onUserLoaded);
    }

    private void openPersonalDataFragment() {
        openFragment(new PersonalDataFragment2());
    }

    /**
     * Does nothing for a verified profile; only unverified users can open the form.
     */
    private void openProfile() {
        if (!IdentityProfile.getInstance().isVerified()) {
            ProfileFragment fragment = new ProfileFragment();
            fragment.setAccountId(accountId);
            openFragment(fragment);
        }
    }

    /**
     * Sets both status icons and texts from isVerified, then fills the email list from the scan
     * results and the phone list from the register checks.
     */
    private void updateStatus() {
        if (IdentityProfile.getInstance().isVerified()) {
            statusTitle.setText(R.string.verifiedTitle);
            statusDescription.setText(R.string.verifiedDescription);
            statusIcon.setImageResource(R.drawable.verified_icon);
            detailStatusIcon.setImageResource(R.drawable.verified_icon);
        } else {
            statusTitle.setText(R.string.notVerifiedTitle);
            statusDescription.setText(R.string.notVerifiedDescription);
            statusIcon.setImageResource(R.drawable.not_verified_icon);
            detailStatusIcon.setImageResource(R.drawable.not_verified_icon);
        }

        if (IdentityProfile.getInstance().getScanResults().isEmpty()) {
            emailList.setText(R.string.noEmails);
        } else if (IdentityProfile.getInstance().getScanResults().size() == 1) {
            emailList.setText(((SavedIdentity) IdentityProfile.getInstance().getScanResults().get(0)).getName());
        } else {
            // Joins the names with a space followed by a newline, so "a", "b" and "c" become "a
            // \nb \nc". A single entry is shown as it is, and an empty list shows the placeholder
            // string.
            String text = ((SavedIdentity) IdentityProfile.getInstance().getScanResults().get(0)).getName();
            for (int i = 1; i < IdentityProfile.getInstance().getScanResults().size(); i++) {
                text = String.format("%s \n%s", text, ((SavedIdentity) IdentityProfile.getInstance().getScanResults().get(i)).getName());
            }

            emailList.setText(text);
        }

        if (IdentityProfile.getInstance().getRegisterChecks().isEmpty()) {
            phoneList.setText(R.string.noPhones);
        } else if (IdentityProfile.getInstance().getRegisterChecks().size() == 1) {
            phoneList.setText(((ConfigValue) IdentityProfile.getInstance().getRegisterChecks().get(0)).getText());
        } else {
            String text = ((ConfigValue) IdentityProfile.getInstance().getRegisterChecks().get(0)).getText();
            for (int i = 1; i < IdentityProfile.getInstance().getRegisterChecks().size(); i++) {
                text = String.format("%s \n%s", text, ((ConfigValue) IdentityProfile.getInstance().getRegisterChecks().get(i)).getText());
            }

            phoneList.setText(text);
        }
    }

    /**
     * profileImageId and frontImage control the front view, and frontImageId and backImage control
     * the back view. When the id is not positive or the bytes are missing, the view is cleared
     * with resource 0.
     */
    private void updateImages() {
        // Set images
        if (IdentityProfile.getInstance().getProfileImageId() > 0) {
            if (IdentityProfile.getInstance().getFrontImage() != null) {
                // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, which
                // leaves the view empty.
                Bitmap bitmap = BitmapFactory.decodeByteArray(IdentityProfile.getInstance().getFrontImage(), 0, IdentityProfile.getInstance().getFrontImage().length);
                frontImageView.setImageBitmap(bitmap);
            } else {
                frontImageView.setImageResource(0);
            }
        } else {
            frontImageView.setImageResource(0);
        }

        if (IdentityProfile.getInstance().getFrontImageId() > 0) {
            if (IdentityProfile.getInstance().getBackImage() != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(IdentityProfile.getInstance().getBackImage(), 0, IdentityProfile.getInstance().getBackImage().length);
                backImageView.setImageBitmap(bitmap);
            } else {
                backImageView.setImageResource(0);
            }
        } else {
            backImageView.setImageResource(0);
        }
    }

    /**
     * An already verified profile has to confirm before it verifies again. The cancel button has a
     * null listener, so it only dismisses the dialog.
     */
    private void confirmVerification() {
        if (IdentityProfile.getInstance().isVerified()) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
            dialog.setTitle(R.string.alertTitle);
            dialog.setMessage(getString(R.string.reverifyWarning));
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel), (DialogInterface.OnClickListener) null);
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.proceed), this::onVerifyConfirmed);
            dialog.show();
        } else {
            startVerification();
        }
    }

    /**
     * End of the verification chain. Loading is dismissed either way, and on 200 the bytes are
     * cached as profileImage before the personal data screen opens.
     */
    private void onProfileImageLoaded(ServerResponse serverResponse) {
        LoadingDialogManager.getInstance().dismissLoading();
        if (serverResponse.getCode() == ServerResponse.ResponseCode.CODE200) {
            IdentityProfile.getInstance().setProfileImage((byte[]) serverResponse.getData().get("fileData"));
            openPersonalDataFragment();
        } else {
            showErrorCodeDialogWithAction(serverResponse.getCode(), "SETTINGS_RESULT", false, false);
        }
    }

    /**
     * secondStep is true only when the download was started from onUserLoaded. In that case a
     * missing back image is fetched once the front one arrives, which spreads the two downloads
     * out one after the other.
     */
    private void onFrontImageLoaded(boolean secondStep, ServerResponse serverResponse) {
        if (getActivity() == null) {
            return;
        }

        if (serverResponse.getCode() == ServerResponse.ResponseCode.CODE200) {
            IdentityProfile.getInstance().setFrontImage((byte[]) serverResponse.getData().get("fileData"));

            updateImages();
            updateStatus();

            if (secondStep && IdentityProfile.getInstance().getBackImage() == null) {
                loadBackImage();
            }
        } else {
            showErrorCodeDialogWithAction(serverResponse.getCode(), "SETTINGS_RESULT", false, false);
        }
    }

    /**
     * On success the chain goes on to openPersonalData with the loading dialog still up. On
     * failure it dismisses the dialog itself, because no later step will.
     */
    private void onBackImageReady(ServerResponse serverResponse) {
        if (serverResponse.getCode() == ServerResponse.ResponseCode.CODE200) {
            IdentityProfile.getInstance().setBackImage((byte[]) serverResponse.getData().get("fileData"));
            openPersonalData();
        } else {
            LoadingDialogManager.getInstance().dismissLoading();
            showErrorCodeDialogWithAction(serverResponse.getCode(), "SETTINGS_RESULT", false, false);
        }
    }

    @Override
    public void onCancelRequested() {
        closeScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ready = true;
        // Set in onCreate rather than onCreateView, so a view recreated after the first load skips
        // the loading state.
        firstLoad = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.verification_screen, container, false);

        // The action bar and options menu are enabled so the home button reaches
        // onOptionsItemSelected.
        setActionBarVisible(true, true);
        setActionBarTitle(getString(R.string.verificationTitle));

        setHasOptionsMenu(true);

        loadingLayout = view.findViewById(R.id.loadingLayout);
        contentScroll = view.findViewById(R.id.contentScroll);
        frontImageView = view.findViewById(R.id.frontImage);
        backImageView = view.findViewById(R.id.backImage);
        statusIcon = view.findViewById(R.id.statusIcon);
        detailStatusIcon = view.findViewById(R.id.detailStatusIcon);
        statusTitle = view.findViewById(R.id.statusTitle);
        statusDescription = view.findViewById(R.id.statusDescription);
        emailList = view.findViewById(R.id.emailList);
        phoneList = view.findViewById(R.id.phoneList);

        Button formButton = view.findViewById(R.id.formButton);
        Button verifyButton = view.findViewById(R.id.verifyButton);

        ImageButton frontButton = view.findViewById(R.id.frontButton);
        ImageButton backButton = view.findViewById(R.id.backButton);

        formButton.setOnClickListener(this::onFormButtonClick);
        verifyButton.setOnClickListener(this::onVerifyClick);

        frontButton.setOnClickListener(this::onFrontScanClick);
        backButton.setOnClickListener(this::onBackScanClick);

        // On a recreated view the screen is drawn straight from the singleton, and onResume still
        // triggers a fresh load.
        if (!firstLoad) {
            updateImages();
            updateStatus();

            // Show UI
            contentScroll.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home button closes the screen and returns false without passing the item to super.
        if (menuItem.getItemId() == android.R.id.home) {
            closeScreen();

            return false;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, including when the user comes back from the screens opened
        // here, so their changes show up.
        refresh();
    }

    public void setAccountId(String value) {
        accountId = value;
    }

    private void onFormButtonClick(View view) {
        openProfile();
    }

    private void onVerifyClick(View view) {
        confirmVerification();
    }

    private void onFrontScanClick(View view) {
        openContactEditor(false);
    }

    private void onBackScanClick(View view) {
        openContactEditor(true);
    }

    private void onVerifyConfirmed(DialogInterface dialog, int which) {
        startVerification();
    }
}
