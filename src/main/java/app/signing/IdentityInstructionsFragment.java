/*
 * Shows the identity-scan instructions. On Start it moves on once camera permission is granted and
 * the country list is loaded, fetching that list when the shared registry is empty. The host
 * activity's type decides the next step: types 104 and 105 show an action bar, map the profile's
 * document country to a registry entry and open IdScanFragment, while other types open
 * RegistrationFragment with the values given through the setters. Continue ends the flow, as a
 * canceled setup for type 100 and as a canceled edit otherwise.
 */
package app.signing;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.jalnevel.lib.activities.JalnevelActivity;
import com.jalnevel.lib.utils.IdentificationTypes;

import java.util.ArrayList;
import java.util.HashMap;
import yb.ApiClient;

public class IdentityInstructionsFragment extends BaseScreenFragment {

    /**
     * Values handed to RegistrationFragment; all except the names are passed only when
     * hasPrefilledData is true.
     */
    private String firstName;
    private String lastName;
    private String personalNumber;
    /**
     * Also sent to RegistrationFragment as its resume-flow flag.
     */
    private boolean hasPrefilledData;
    private String address;
    private String nationality;
    private String birthDate;
    private String postalCode;
    private IdentificationTypes.DocumentType selectedDocument;
    private String idNumber;
    private String documentNumber;
    /**
     * Sent to RegistrationFragment as its has-profile flag.
     */
    private boolean isVerified;

    /**
     * Always passed to RegistrationFragment as its registration parameters.
     */
    private HashMap extraData;

    /**
     * The permission launcher is registered at construction because Activity Result callbacks must
     * be registered before the fragment is created; registering later, for example on a click,
     * throws.
     */
    public IdentityInstructionsFragment() {
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                this::onPermissionResult);
    }

    public void setPersonalNumber(String personalNumber) {
        this.personalNumber = personalNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * A cancel request from the host only pops this screen and does not end the flow, unlike the
     * continue button.
     */
    @Override
    public void onCancelRequested() {
        navigateBack();
    }

    public void setSelectedDocument(IdentificationTypes.DocumentType selectedDocument) {
        this.selectedDocument = selectedDocument;
    }

    /**
     * Only a type 100 host marks this screen ready here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        JalnevelActivity activity = (JalnevelActivity) getActivity();

        if (activity.getActivityType() == 100) {
            ready = true;
        }
    }

    private final ActivityResultLauncher<String> permissionLauncher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(com.jalnevel.lib.R.layout.fragment_identity_instructions, container, false);

        JalnevelActivity activity = (JalnevelActivity) getActivity();

        // For types 104 and 105 the action bar is shown with the edit title and an options menu,
        // so the home button reaches onOptionsItemSelected; type 104 also hides the continue
        // button below.
        if (activity.getActivityType() == 104 || activity.getActivityType() == 105) {
            setHasOptionsMenu(true);
            setActionBarVisible(true, true);
            setActionBarTitle(getResources().getString(com.jalnevel.lib.R.string.text_identity_instructions_screen_title_edit));
        }

        final Button startButton = view.findViewById(com.jalnevel.lib.R.id.button_start);
        final Button continueButton = view.findViewById(com.jalnevel.lib.R.id.button_cancel);
        startButton.setOnClickListener(this::onStartButtonClicked);
        continueButton.setOnClickListener(this::onContinueClicked);

        if (activity.getActivityType() == 104) {
            continueButton.setVisibility(View.GONE);
        }

        final ImageView instructionsImage = view.findViewById(com.jalnevel.lib.R.id.image_instructions);
        setImageFromResource(instructionsImage, AppSettings.getInstance().getScanInstructionsImage());

        final TextView instructionsText = view.findViewById(com.jalnevel.lib.R.id.text_instructions);
        // Numbers the four instruction strings 1 to 4 and separates them with blank lines.
        instructionsText.setText(String.format("1. %s\n\n2. %s\n\n3. %s\n\n4. %s",
                getString(com.jalnevel.lib.R.string.text_identity_instruction_1),
                getString(com.jalnevel.lib.R.string.text_identity_instruction_2),
                getString(com.jalnevel.lib.R.string.text_identity_instruction_3),
                getString(com.jalnevel.lib.R.string.text_identity_instruction_4)));

        return view;
    }

    private void onContinueClicked(View view) {
        handleBack();
    }

    private void onStartButtonClicked(View view) {
        ensureCameraPermission();
    }

    /**
     * The home (up) button pops this screen off the back stack.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
            case android.R.id.home:
                navigateBack();
                return false;
        }

        return super.onOptionsItemSelected(item);
    }

    private void navigateBack() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * A Handler created this way uses the calling thread's looper, so the result is handled 100 ms
     * later on the same thread.
     */
    private void onPermissionResult(Boolean granted) {
        // Handle the permission result after a short delay
        new Handler().postDelayed(() -> onCameraPermissionResult(granted), 100);
    }

    /**
     * If permission is granted, the flow continues as if it had already been held. If it is denied
     * and the system would no longer show a rationale, which follows a permanent denial, an
     * explanatory message is shown; otherwise nothing happens and Start can ask again.
     */
    private void onCameraPermissionResult(Boolean granted) {
        if (granted) {
            loadCountriesThenContinue();
        } else {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                showMessage(getString(com.jalnevel.lib.R.string.error_denied_camera_permissions));
            }
        }
    }

    /**
     * The system prompt is skipped when permission is already granted; otherwise the answer
     * arrives in onPermissionResult.
     */
    private void ensureCameraPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            loadCountriesThenContinue();
            return;
        }

        permissionLauncher.launch(Manifest.permission.CAMERA);
    }

    /**
     * Type 100 ends the profile setup as user-canceled with no data; any other type ends as a
     * canceled edit.
     */
    private void handleBack() {
        JalnevelActivity activity = (JalnevelActivity) getActivity();

        if (activity.getActivityType() == 100) {
            finishWithProfileSetup(IdentificationTypes.SdkStatus.USER_CANCELED, null, null, null, null, null, false, true);
        } else {
            finishWithEditCanceled();
        }
    }

    /**
     * A non-empty registry is reused without a request. For types 104 and 105 the profile's
     * document data is replaced by the registry entry whose code matches its current country, the
     * same step handleCountriesResponse takes after a fetch.
     */
    private void loadCountriesThenContinue() {
        if (!CountryRegistry.getInstance().getItems().isEmpty()) {
            JalnevelActivity activity = (JalnevelActivity) getActivity();

            if (activity.getActivityType() == 104 || activity.getActivityType() == 105) {
                Country selectedDocumentData = CountryRegistry.getInstance().findByCode(IdentityProfile.getInstance().getDocumentData().getCountry());
                IdentityProfile.getInstance().setDocumentData(selectedDocumentData);
            }

            continueToNextStep();
        } else {
            LoadingDialogManager.getInstance().showLoading();
            ApiClient.getInstance(getActivity()).getCountries((response) -> {handleCountriesResponse(response);});
        }
    }

    /**
     * Types 104 and 105 go to IdScanFragment; every other type goes to RegistrationFragment.
     */
    private void continueToNextStep() {
        JalnevelActivity activity = (JalnevelActivity) getActivity();

        if (activity.getActivityType() == 104 || activity.getActivityType() == 105) {
            openConfirmationScreen();
        } else {
            openPersonalDataScreen();
        }
    }

    /**
     * The loading dialog closes first on both paths. On success the country and language lists are
     * stored for later screens before continuing. On failure the result key of the error dialog
     * follows the activity type, and types other than 100, 104 and 105 get no dialog.
     */
    private void handleCountriesResponse(ServerResponse response) {
        LoadingDialogManager.getInstance().dismissLoading();
        if (response.getCode() == ServerResponse.ResponseCode.CODE200) {
            CountryRegistry.getInstance().setItems((ArrayList) response.getData().get("countries"));
            LanguageManager.getInstance().setLanguages((ArrayList) response.getData().get("languages"));

            JalnevelActivity activity = (JalnevelActivity) getActivity();

            if (activity.getActivityType() == 104 || activity.getActivityType() == 105) {
                Country selectedDocumentData = CountryRegistry.getInstance().findByCode(IdentityProfile.getInstance().getDocumentData().getCountry());
                IdentityProfile.getInstance().setDocumentData(selectedDocumentData);
            }

            continueToNextStep();
        } else {
            final JalnevelActivity activity = (JalnevelActivity) getActivity();

            switch (activity.getActivityType()) {
                case 100:
                    showErrorCodeDialogWithAction(response.getCode(), "SETUP_PROFILE_RESULT", false, false);
                    break;
                case 104:
                    showErrorCodeDialogWithAction(response.getCode(), "SETTINGS_RESULT", false, false);
                    break;
                case 105:
                    showErrorCodeDialogWithAction(response.getCode(), "EDIT_PERSONAL_DATA_RESULT", false, false);
                    break;
            }
        }
    }

    /**
     * Names, the resume and verified flags and the extra data are always passed; the remaining
     * values are passed only when hasPrefilledData is true, each through the setter shown.
     */
    private void openPersonalDataScreen() {
        RegistrationFragment fragment = new RegistrationFragment();
        fragment.setFirstName(firstName);
        fragment.setLastName(lastName);
        fragment.setResumeFlow(hasPrefilledData);
        fragment.setHasProfile(isVerified);
        fragment.setRegistrationParams(extraData);
        if (hasPrefilledData) {
            fragment.setProfileId(address);
            fragment.setExpectedCountryCode(postalCode);
            fragment.setExpectedCountry(birthDate);
            fragment.setExpectedDocumentType(selectedDocument);
            fragment.setPhoneNumber(nationality);
            fragment.setExpectedGender(idNumber);
            fragment.setExpectedDocumentNumber(documentNumber);
            fragment.setEmail(personalNumber);
        }

        openFragment(fragment);
    }

    /**
     * No values are passed to the scan screen from here.
     */
    private void openConfirmationScreen() {
        IdScanFragment fragment = new IdScanFragment();

        openFragment(fragment);
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setExtraData(HashMap extraData) {
        this.extraData = extraData;
    }

    public void setHasPrefilledData(boolean hasPrefilledData) {
        this.hasPrefilledData = hasPrefilledData;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

}
