/*
 * Screen that collects one name value, checks it, and hands it on with previously gathered data to
 * IdentityInstructionsFragment. The creating code fills the fields through the setters before the
 * screen is shown; formValues in particular must hold a String under "AG". On Next, submit turns
 * on progress, validateInput checks length and characters, and proceedToNext adds two hashes to
 * formValues and opens the next screen. Cancel, whether from the button or from onCancelRequested,
 * goes back and reports USER_CANCELED through finishWithProfileSetup.
 */
package app.signing;

import com.jalnevel.lib.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.jalnevel.lib.utils.IdentificationTypes;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

/**
 * Въвеждане данните на потребителя
 */
public class NameInputFragment extends BaseScreenFragment {

    private TextInputEditText nameInput;
    private String familyName;
    private String givenName;
    /**
     * When true, proceedToNext forwards the eight prefilled document values below; when false they
     * are not passed on.
     */
    private boolean hasExtraData;
    private String addressLine;
    /**
     * Stored as given: proceedToNext adds BAH and BPH to this same map and passes the map object
     * on, so the caller's map gains those entries too.
     */
    private HashMap formValues;
    private String documentNumber;
    private String nationality;
    private String cityOfBirth;
    private String placeOfIssue;
    private IdentificationTypes.DocumentType verificationOptions;
    private String issuerCode;
    /**
     * Handed to the next screen as its verified flag.
     */
    private boolean skipVerification;
    private String documentType;

    private boolean validateInput() {
        // The length check uses the untrimmed text, so surrounding spaces count toward the minimum
        // of six; for example "Anna" (4 characters) fails with alert v5.
        if(nameInput.getText().toString().length() < 6){
            showAlert(R.string.S3, R.string.v5);
            return false;
        }
        // stripInvalidCharacters removes every allowed character and returns what is left, so a
        // non-empty result holds the rejected ones. For "Ivan<ov" it returns "<", and that first
        // leftover character is shown in the x5 message. Space is not in the allowed set, so an
        // inner space is reported the same way.
        String strippedChars =
                Validator.stripInvalidCharacters(nameInput.getText().toString().trim());
        if(!strippedChars.isEmpty()){
            String invalidCharacter = String.valueOf(strippedChars.charAt(0));
            showAlert(getString(R.string.S3), String.format(getString(R.string.x5), invalidCharacter));
            return false;
        }
        return true;
    }

    private void onNextClick(View view) {
        submit();
    }

    private void onCancelClick(View view) {
        cancelInput();
    }

    private void cancelInput(){
        // Navigation back happens before the cancellation is reported; every result value passed
        // is null.
        goBackInActivity();
        finishWithProfileSetup(IdentificationTypes.SdkStatus.USER_CANCELED, null, null, null, null, null, false, true);
    }

    private void submit(){
        setActivityProgress(true);

        if(!validateInput()){
            return;
        }

        proceedToNext();
    }

    private void proceedToNext(){
        // The typed name and the "AG" form value feed two CryptoUtils SHA-256 helpers, and their
        // results are stored under BAH and BPH in the map handed to the next screen. The cast
        // requires "AG" to hold a String.
        String banh_x = nameInput.getText().toString();
        String banh_a = (String) formValues.get("AG");
        String hashA1 = CryptoUtils.sha256Alternating(banh_x, banh_a);
        String hashA2 = CryptoUtils.sha256Reversed(banh_x, banh_a);
        formValues.put("BAH", hashA1);
        formValues.put("BPH", hashA2);

        IdentityInstructionsFragment identityInstructionsFragment = new IdentityInstructionsFragment();
        identityInstructionsFragment.setFirstName(givenName);
        identityInstructionsFragment.setLastName(familyName);
        identityInstructionsFragment.setExtraData(formValues);
        identityInstructionsFragment.setHasPrefilledData(hasExtraData);
        identityInstructionsFragment.setVerified(skipVerification);

        // Without extra data, the next screen receives only the names, formValues and the two
        // flags.
        if(hasExtraData){
            identityInstructionsFragment.setAddress(cityOfBirth);
            identityInstructionsFragment.setPostalCode(addressLine);
            identityInstructionsFragment.setBirthDate(placeOfIssue);
            identityInstructionsFragment.setSelectedDocument(verificationOptions);
            identityInstructionsFragment.setDocumentNumber(documentType);
            identityInstructionsFragment.setIdNumber(documentNumber);
            identityInstructionsFragment.setNationality(issuerCode);
            identityInstructionsFragment.setPersonalNumber(nationality);
        }

        openFragment(identityInstructionsFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the screen ready as soon as it is created, before its view exists.
        ready = true;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_name_input, container, false);

        Button nextBtn = view.findViewById(R.id.Z);
        nextBtn.setOnClickListener(v -> onNextClick(v));
        Button cancelBtn = view.findViewById(R.id.E);
        cancelBtn.setOnClickListener(v -> onCancelClick(v));
        // nameInput is assigned only here, so validateInput and proceedToNext work only after
        // onCreateView has run.
        nameInput = view.findViewById(R.id.E1);
        nameInput.setOnFocusChangeListener(createTrimFocusListener());

        AppSettings appSettings = AppSettings.getInstance();
        ImageView logoImg = view.findViewById(R.id.S1);
        // The logo image comes from the AppSettings contacts title image resource.
        setImageFromResource(logoImg, appSettings.getContactsTitleImage());

        return view;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setVerificationOptions(IdentificationTypes.DocumentType verificationOptions) {
        this.verificationOptions = verificationOptions;
    }

    public void setAddressLine(String addressLine) {
        this.addressLine = addressLine;
    }

    public void setFormValues(HashMap formValues) {
        this.formValues = formValues;
    }

    public void setSkipVerification(boolean skipVerification) {
        this.skipVerification = skipVerification;
    }

    public void setHasExtraData(boolean hasExtraData) {
        this.hasExtraData = hasExtraData;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setCityOfBirth(String cityOfBirth) {
        this.cityOfBirth = cityOfBirth;
    }

    public void setPlaceOfIssue(String placeOfIssue) {
        this.placeOfIssue = placeOfIssue;
    }

    public void setIssuerCode(String issuerCode) {
        this.issuerCode = issuerCode;
    }

    @Override
    public void onCancelRequested() {
        cancelInput();
    }
}
