/*
 * Runs one step of profile setup. The screen shows links to the terms, a NO/YES pair of answer
 * tabs, and three identifier inputs: an identification number with a country, a phone number, and
 * an email. It asks the server whether the user is known and then opens the next setup screen.
 * Callers must fill the state through the public setters before the view is created, because
 * onCreateView ends in loadCountriesIfNeeded, which reads returningUser, pendingRequest,
 * countryId, nationality and identificationNumber. Every server check goes through
 * ApiClient.checkUser. Its callback picks a PIN, question, password or error screen from the
 * response code and the recoveryType value.
 */
package app.signing;

import com.jalnevel.lib.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalnevel.lib.layouts.ETTextInputEditText;
import com.jalnevel.lib.utils.IdentificationTypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import yb.ApiClient;

public class ProfileSetupFragment4 extends BaseScreenFragment {
    /**
     * Read with isEmpty() in onVerifyClick and onVerifyResponse, so it must hold a non-null value
     * before either runs. An empty value leads to PinEntryFragment; a non-empty one leads to
     * registration, or to ProfileSetupFragment or PasswordSetupFragment.
     */
    private String userId;
    /**
     * Picks one of the two paths in populateFormState and makes the verify button skip both the
     * tab check and the server call. It is also handed on to each next fragment this class opens.
     */
    private boolean returningUser;
    private boolean requiresConfirmation;
    private String documentNumber;
    private String documentType;
    private String lastName;
    private String middleName;
    private String identificationNumber;
    private String nationality;
    private String countryId;
    /**
     * Only carried through to NameInputFragment in proceedToRegistration; nothing here reads it
     * otherwise.
     */
    private IdentificationTypes.DocumentType verificationOptions;
    /**
     * When non-null, populateFormState sends its stage and id to the server instead of showing an
     * empty form. onContactCheckResult later copies the same values into the inputs.
     */
    private FlowItem pendingRequest;

    /**
     * Tab 0 is tagged NO and tab 1 YES. onVerifyClick and onTabChanged compare tags, while
     * onContactCheckResult selects YES by index 1, so the order of addTab calls matters.
     */
    private TabHost answerTabs;
    /**
     * Tabs 0, 1 and 2 are tagged identification, phone and email. validateInput and
     * submitContactDetails branch on the tag, and onContactCheckResult selects phone and email by
     * index.
     */
    private TabHost identifierTabs;
    private Spinner countrySpinner;

    private ETTextInputEditText identificationInput;
    private ETTextInputEditText phoneInput;
    private ETTextInputEditText emailInput;

    private Button continueButton;
    private Button verifyButton;
    /**
     * contentView and loadingText are always toggled as a pair. The form stays hidden behind the
     * loading text until populateFormState or a server callback decides to show it.
     */
    private ScrollView contentView;
    private TextView loadingText;
    private Switch termsSwitch;
    private TextView headerText;

    /**
     * Fetches the country list only when the shared CountryRegistry is empty, with the loading
     * dialog up while the request runs. When the registry is already filled, populateFormState
     * runs at once. Otherwise it runs from onCountriesLoaded, and only after a successful
     * response.
     */
    private void loadCountriesIfNeeded() {
        if (CountryRegistry.getInstance().getItems().isEmpty()) {
            LoadingDialogManager.getInstance().showLoading();
            ApiClient.getInstance(getActivity()).getCountries((response) -> onCountriesLoaded(response));
        } else {
            populateFormState();
        }
    }

    public void setUserId(String value) {
        userId = value;
    }

    public void setIdentificationNumber(String value) {
        identificationNumber = value;
    }

    public void setDocumentNumber(String value) {
        documentNumber = value;
    }

    public void setLastName(String value) {
        lastName = value;
    }

    public void setPendingRequest(FlowItem item) {
        pendingRequest = item;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    public void setReturningUser(boolean value) {
        returningUser = value;
    }

    /**
     * Builds the form in its start state: content hidden, loading text shown, verify button
     * disabled and dimmed, and the NO tab current because it is added first. It keeps the views
     * that later steps need in fields and wires every listener before loading countries. The load
     * may call populateFormState synchronously, and that method touches the spinner, tabs and
     * inputs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_terms, container, false);

        setActionBarVisible(false, false);

        contentView = rootView.findViewById(R.id.E2);
        loadingText = rootView.findViewById(R.id.n1);
        ImageView logo = rootView.findViewById(R.id.o1);

        // Picks the white or the normal logo drawable from the AppSettings flag.
        if (AppSettings.getInstance().isWhiteJalnevelLogo()) {
            logo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.logo_white));
        } else {
            logo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.logo));
        }

        RelativeLayout termsDocument = rootView.findViewById(R.id.A2);
        RelativeLayout tspDocuments = rootView.findViewById(R.id.B2);
        RelativeLayout tspPrivacyPolicy = rootView.findViewById(R.id.C2);
        RelativeLayout countriesList = rootView.findViewById(R.id.D2);

        countrySpinner = rootView.findViewById(R.id.a0);
        com.jalnevel.lib.layouts.ETTextInputEditText identification = rootView.findViewById(R.id.R0);
        com.jalnevel.lib.layouts.ETTextInputEditText phone = rootView.findViewById(R.id.I1);
        com.jalnevel.lib.layouts.ETTextInputEditText email = rootView.findViewById(R.id.y0);

        this.identificationInput = identification;
        this.phoneInput = phone;
        this.emailInput = email;

        // Each input gets its own listener instance from createTrimFocusListener.
        identification.setOnFocusChangeListener(createTrimFocusListener());
        phone.setOnFocusChangeListener(createTrimFocusListener());
        email.setOnFocusChangeListener(createTrimFocusListener());

        continueButton = rootView.findViewById(R.id.I);
        verifyButton = rootView.findViewById(R.id.Z);

        Button cancelButton = rootView.findViewById(R.id.E);
        termsSwitch = rootView.findViewById(R.id.F2);
        headerText = rootView.findViewById(R.id.T1);
        TextView identificationNotice = rootView.findViewById(R.id.s2);
        contentView.setVisibility(View.GONE);
        loadingText.setVisibility(View.VISIBLE);
        // The disabled state with 0.6 alpha matches the NO tab that TabHost selects first.
        // onTabChanged and updateAgreeButton keep the same pairing of enabled with 1.0 and
        // disabled with 0.6.
        verifyButton.setEnabled(false);
        verifyButton.setAlpha(0.6f);

        TabHost answerTabs = rootView.findViewById(R.id.y2);
        this.answerTabs = answerTabs;
        // A TabHost taken from a layout needs setup() before addTab, or adding tabs fails.
        answerTabs.setup();
        TabHost.TabSpec noTab = answerTabs.newTabSpec("NO");
        noTab.setContent(R.id.t2);
        noTab.setIndicator(getResources().getString(R.string.n5));
        answerTabs.addTab(noTab);
        TabHost.TabSpec yesTab = answerTabs.newTabSpec("YES");
        yesTab.setContent(R.id.v2);
        yesTab.setIndicator(getResources().getString(R.string.ma));
        answerTabs.addTab(yesTab);
        // The notice view is captured here so onTabChanged can show or hide it without keeping it
        // in a field.
        answerTabs.setOnTabChangedListener((tabId) -> onTabChanged(identificationNotice, tabId));

        TabHost identifierTabs = rootView.findViewById(R.id.z2);
        this.identifierTabs = identifierTabs;
        identifierTabs.setup();
        TabHost.TabSpec identificationTab = identifierTabs.newTabSpec("identification");
        identificationTab.setContent(R.id.u2);
        identificationTab.setIndicator(getResources().getString(R.string.s9));
        identifierTabs.addTab(identificationTab);
        TabHost.TabSpec phoneTab = identifierTabs.newTabSpec("phone");
        phoneTab.setContent(R.id.w2);
        phoneTab.setIndicator(getResources().getString(R.string.t9));
        identifierTabs.addTab(phoneTab);
        TabHost.TabSpec emailTab = identifierTabs.newTabSpec("email");
        emailTab.setContent(R.id.x2);
        emailTab.setIndicator(getResources().getString(R.string.r9));
        identifierTabs.addTab(emailTab);

        //Switch colors
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_checked},
                new int[]{}
        };
        // ColorStateList takes the first state set that matches, in order. A disabled switch
        // matches the first entry and a checked one the second, so both get R.color.e. An enabled,
        // unchecked switch falls to the empty set and gets R.color.f. Thumb and track share this
        // one list.
        int[] thumbColors = new int[]{
                ContextCompat.getColor(getContext(), R.color.e),
                ContextCompat.getColor(getContext(), R.color.e),
                ContextCompat.getColor(getContext(), R.color.f)
        };
        ColorStateList switchColors = new ColorStateList(states, thumbColors);
        termsSwitch.getThumbDrawable().setTintList(switchColors);
        termsSwitch.getTrackDrawable().setTintList(switchColors);

        termsDocument.setOnClickListener((view) -> onTermsClick(view));
        tspDocuments.setOnClickListener((view) -> onTspDocumentsClick(view));
        tspPrivacyPolicy.setOnClickListener((view) -> onPrivacyClick(view));
        countriesList.setOnClickListener((view) -> onCountriesClick(view));
        termsSwitch.setOnCheckedChangeListener((button, checked) -> onTermsCheckedChanged(button, checked));
        // The touch listener only turns on activity progress; see onSpinnerTouch for why the
        // spinner still opens.
        countrySpinner.setOnTouchListener((view, event) -> onSpinnerTouch(view, event));
        continueButton.setOnClickListener((view) -> onContinueClick(view));
        verifyButton.setOnClickListener((view) -> onVerifyClick(view));
        cancelButton.setOnClickListener((view) -> onCancelClick(view));

        // Placed last so that every field and listener above exists if populateFormState runs
        // synchronously from here.
        loadCountriesIfNeeded();

        rootView.clearFocus();

        return rootView;
    }

    public void setMiddleName(String value) {
        middleName = value;
    }

    public void setRequiresConfirmation(boolean value) {
        requiresConfirmation = value;
    }

    public void setCountryId(String value) {
        countryId = value;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    /**
     * Returning false leaves the touch event unconsumed, so the spinner still handles it and opens
     * its dropdown. The only effect here is starting the activity progress indicator.
     */
    private boolean onSpinnerTouch(View view, MotionEvent event) {
        setActivityProgress(true);
        return false;
    }

    /**
     * Returning users always go to proceedToRegistration without a server call. New users on the
     * YES tab have their input validated and, if it passes, checked by submitContactDetails. On
     * the NO tab the outcome depends on userId: empty opens the PIN screen, and non-empty goes to
     * registration.
     */
    private void onVerifyClick(View view) {
        if (!returningUser) {
            if (answerTabs.getCurrentTabTag().equals("YES")) {
                // Progress is turned on before validation, so it is also on when validateInput
                // rejects the input and shows a message.
                setActivityProgress(true);

                boolean valid = validateInput();

                if (valid) {
                    submitContactDetails();
                }
            } else {
                if (userId.isEmpty()) {
                    // The PIN screen opened here has auto login off and is not marked as a new
                    // user. This is the opposite of the PIN screen opened after a successful
                    // server check in onVerifyResponse.
                    PinEntryFragment pinFragment = new PinEntryFragment();
                    pinFragment.setAutoLogin(false);
                    pinFragment.setNewUser(false);
                    pinFragment.setSecured(this.requiresConfirmation);

                    openFragment(pinFragment);
                } else {
                    proceedToRegistration();
                }
            }
        } else {
            proceedToRegistration();
        }
    }

    /**
     * Opens the service contract page in an external viewer, chosen by the current language code.
     * bg, en, de, hu, sq and mk each have their own page; ro, it and any other code get the
     * English page. The language code is fetched again for each comparison.
     */
    private void openTermsDocument() {
        if (LanguageManager.getInstance().getLanguageCode().equals("bg")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.signing-service.example/doc/eIDAS/Service_ContractMobileServices_v2.0_bg.html"));
            startActivity(intent);
        } else if (LanguageManager.getInstance().getLanguageCode().equals("en")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.signing-service.example/doc/eIDAS/Service_ContractMobileServices_v2.0_en.html"));
            startActivity(intent);
        } else if (LanguageManager.getInstance().getLanguageCode().equals("de")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.signing-service.example/doc/eIDAS/Service_ContractMobileServices_v2.0_de.html"));
            startActivity(intent);
        } else if (LanguageManager.getInstance().getLanguageCode().equals("hu")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.signing-service.example/doc/eIDAS/Service_ContractMobileServices_v2.1_HU.html"));
            startActivity(intent);
        } else if (LanguageManager.getInstance().getLanguageCode().equals("sq")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.signing-service.example/doc/eIDAS/Service_ContractMobileServices_v2.1_al.html"));
            startActivity(intent);
        } else if (LanguageManager.getInstance().getLanguageCode().equals("mk")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://signing-service.example/doc/GTC%20MK%20end%20users%20v.6.0.html"));
            startActivity(intent);
        } else if (LanguageManager.getInstance().getLanguageCode().equals("ro")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.signing-service.example/doc/eIDAS/Service_ContractMobileServices_v2.0_en.html"));
            startActivity(intent);
        } else if (LanguageManager.getInstance().getLanguageCode().equals("it")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.signing-service.example/doc/eIDAS/Service_ContractMobileServices_v2.0_en.html"));
            startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.signing-service.example/doc/eIDAS/Service_ContractMobileServices_v2.0_en.html"));
            startActivity(intent);
        }
    }

    /**
     * Ends the setup with USER_CANCELED; both the cancel button and onCancelRequested end here.
     * The OK finishes in this class pass the same nulls and flags and differ only in the status.
     */
    private void cancelSetup() {
        finishWithProfileSetup(
                IdentificationTypes.SdkStatus.USER_CANCELED,
                null,
                null,
                null,
                null,
                null,
                false,
                true);
    }

    /**
     * Handler for the only button of the CODE447 dialog built in onRecoveryResult. It finishes the
     * setup with OK.
     */
    private void onErrorDialogConfirmed(DialogInterface dialog, int which) {
        finishWithProfileSetup(
                IdentificationTypes.SdkStatus.OK,
                null,
                null,
                null,
                null,
                null,
                false,
                true);
    }

    private void onTermsClick(View view) {
        openTermsDocument();
    }

    /**
     * The checked argument is ignored, because updateAgreeButton reads the switch state itself.
     */
    private void onTermsCheckedChanged(CompoundButton button, boolean checked) {
        updateAgreeButton();
    }

    /**
     * Confirm handler for the CODE447 dialog shown by onVerifyResponse. It finishes with OK and
     * the same arguments as onErrorDialogConfirmed.
     */
    private void onSetupDialogConfirmed(DialogInterface dialog, int which) {
        finishWithProfileSetup(
                IdentificationTypes.SdkStatus.OK,
                null,
                null,
                null,
                null,
                null,
                false,
                true);
    }

    /**
     * Cancel requests that come through this base class override end the same way as the cancel
     * button.
     */
    @Override
    public void onCancelRequested() {
        cancelSetup();
    }

    private void onTspDocumentsClick(View view) {
        openTspDocuments();
    }

    /**
     * Handles the server answer to a contact check typed on the YES tab. CODE200 moves on to the
     * next screen, CODE438 shows a message and leaves the form as it is, and CODE447 shows a
     * dialog that finishes with OK. Any other code goes to the shared error dialog. The loading
     * dialog is dismissed first in every case.
     */
    private void onVerifyResponse(IdentityProfile.IdentifierType type, HashMap<String, Object> formData, ServerResponse response) {
        LoadingDialogManager.getInstance().dismissLoading();

        if (response.getCode().equals(ServerResponse.ResponseCode.CODE200)) {
            // With no userId the user is treated as new. The PIN screen gets auto login, the
            // identifier type, the submitted form data and the value the response holds under AG.
            if (userId.isEmpty()) {
                PinEntryFragment pinFragment = new PinEntryFragment();
                pinFragment.setAutoLogin(true);
                pinFragment.setSecured(this.requiresConfirmation);
                pinFragment.setNewUser(true);
                pinFragment.setCallback(type);
                pinFragment.setExtraData(formData);
                pinFragment.setClientId((String) response.getData().get("AG"));
                Integer recoveryType = (Integer) response.getData().get("recoveryType");
                // The questions map is forwarded only when recoveryType is 1, but setPinMode
                // receives the raw recoveryType for any value. Unboxing here requires the response
                // to carry recoveryType.
                if (recoveryType == 1) {
                    pinFragment.setExtraParams((HashMap<String, String>) response.getData().get("questions"));
                }
                pinFragment.setPinMode(((Integer) response.getData().get("recoveryType")));
                openFragment(pinFragment);
            } else {
                // For a known user, recoveryType 1 opens ProfileSetupFragment with the server's
                // questions, and any other value opens PasswordSetupFragment. Both get the same
                // form data, identifier type and stored fields.
                if (((Integer) response.getData().get("recoveryType")) == 1) {
                    ProfileSetupFragment profileFragment = new ProfileSetupFragment();
                    profileFragment.setTitle(this.userId);
                    profileFragment.setReferenceId((String) response.getData().get("AG"));
                    profileFragment.setFieldValues((HashMap<String, String>) response.getData().get("questions"));
                    profileFragment.setExtraData(formData);
                    profileFragment.setIdentifierType(type);
                    profileFragment.setExempt(this.returningUser);
                    profileFragment.setStatus(this.documentNumber);
                    profileFragment.setMessage(this.identificationNumber);
                    profileFragment.setUrgent(this.requiresConfirmation);
                    openFragment(profileFragment);
                } else {
                    PasswordSetupFragment passwordFragment = new PasswordSetupFragment();
                    passwordFragment.setUserName(this.userId);
                    passwordFragment.setUserEmail((String) response.getData().get("AG"));
                    passwordFragment.setFormData(formData);
                    passwordFragment.setFormType(type);
                    passwordFragment.setBusiness(this.returningUser);
                    passwordFragment.setAddress(this.documentNumber);
                    passwordFragment.setCompanyName(this.identificationNumber);
                    passwordFragment.setExisting(this.requiresConfirmation);
                    openFragment(passwordFragment);
                }
            }
        } else if (response.getCode().equals(ServerResponse.ResponseCode.CODE438)) {
            // No navigation and no progress change for this code; the user stays on the form and
            // can correct the input.
            showMessage(getString(R.string.u9));
        } else if (response.getCode().equals(ServerResponse.ResponseCode.CODE447)) {
            showDialog(getString(R.string.b),
                    (DialogInterface.OnClickListener) (dialog, which) -> onSetupDialogConfirmed(dialog, which));
        } else {
            // Codes not handled above all go to the base class error dialog with the
            // SETUP_PROFILE_RESULT key.
            showErrorCodeDialogWithAction(
                    response.getCode(),
                    "SETUP_PROFILE_RESULT",
                    false,
                    false
            );
        }
    }

    private void onPrivacyClick(View view) {
        openPrivacyPolicy();
    }

    /**
     * Rebuilds the request a user would have typed, from pendingRequest: its stage is the
     * identifier type and its id is the value. For an identification number, the country is looked
     * up from the description as an alpha-3 code, or from the title as alpha-2 when that fails.
     * One of the two lookups must find a country, because its index is read next.
     */
    private void submitPendingRequest() {
        IdentityProfile.IdentifierType type = pendingRequest.getStage();

        HashMap<String, Object> formData = new HashMap<>();

        if (type.equals(IdentityProfile.IdentifierType.IDENTIFICATION_NUMBER)) {
            Country nationalityCountry = CountryRegistry.getInstance().findByAlpha3(
                    pendingRequest.getDescription());

            if (nationalityCountry == null) {
                nationalityCountry = CountryRegistry.getInstance().findByAlpha2(pendingRequest.getTitle());
            }

            formData.put("countryID", nationalityCountry.getCountry().getIndex());
            formData.put("identificationNumber", pendingRequest.getId());
        } else if (type.equals(IdentityProfile.IdentifierType.PHONE)) {
            String phone = pendingRequest.getId();

            // A value such as 359881234567 is sent as +359881234567. A '+' anywhere in the string,
            // not only at the start, leaves it unchanged.
            if (!phone.contains("+")) {
                phone = String.format("+%s", phone);
            }

            formData.put("phone", phone);
        } else {
            // Any stage other than IDENTIFICATION_NUMBER and PHONE is sent as an email.
            formData.put("email", pendingRequest.getId());
        }

        LoadingDialogManager.getInstance().showLoading();

        // The callback is onContactCheckResult, which prefills the form and stays on this screen
        // instead of moving on as onVerifyResponse does.
        ApiClient.getInstance(getActivity()).checkUser(
                type,
                formData,
                (response) -> onContactCheckResult(type, response)
        );
    }

    /**
     * Needs the country registry filled. New users always get the spinner filled, and then either
     * the pending request is sent or the blank form is shown. Returning users get a reduced screen
     * and an immediate server check of the stored identification number, with the form still
     * hidden.
     */
    private void populateFormState() {
        if (!returningUser) {
            populateCountrySpinner();

            if (pendingRequest != null) {
                submitPendingRequest();
            } else {
                contentView.setVisibility(View.VISIBLE);
                loadingText.setVisibility(View.GONE);
            }
        } else {
            // For a returning user the header, the NO/YES tab strip and the continue button are
            // hidden, so only the identifier part and the verify button stay reachable.
            headerText.setVisibility(View.GONE);
            answerTabs.getTabWidget().setVisibility(View.GONE);
            continueButton.setVisibility(View.GONE);
            // The identification field cannot take focus, so it cannot be edited in this mode.
            identificationInput.setFocusable(false);

            submitIdentificationNumber();
        }
    }

    /**
     * Opens NameInputFragment without a server call. It creates a fresh UUID and two values
     * computed by CryptoUtils from userId and that UUID, and stores the three under the AG, AH and
     * PH keys. The map and the stored fields go to the fragment. A new UUID is made on every call,
     * so each tap produces different values.
     */
    private void proceedToRegistration() {
        NameInputFragment nameFragment = new NameInputFragment();

        HashMap<String, Object> data = new HashMap<>();

        String clientId = CryptoUtils.generateUuid();
        String signature1 = CryptoUtils.sha256Sandwich(userId, clientId);
        String signature2 = CryptoUtils.sha256Doubled(userId, clientId);

        data.put("AG", clientId);
        data.put("AH", signature1);
        data.put("PH", signature2);

        nameFragment.setGivenName(this.userId);
        nameFragment.setDocumentNumber(middleName);
        nameFragment.setNationality(this.lastName);
        nameFragment.setIssuerCode(this.documentType);
        nameFragment.setCityOfBirth(this.documentNumber);
        nameFragment.setDocumentType(identificationNumber);
        nameFragment.setAddressLine(this.nationality);
        nameFragment.setPlaceOfIssue(countryId);
        nameFragment.setVerificationOptions(verificationOptions);
        nameFragment.setHasExtraData(this.returningUser);
        nameFragment.setSkipVerification(this.requiresConfirmation);
        nameFragment.setFormValues(data);

        openFragment(nameFragment);
    }

    private void onCancelClick(View view) {
        cancelSetup();
    }

    /**
     * On CODE200 the shared country and language lists are replaced from the response, and the
     * form is filled. On any other code the error dialog is shown and populateFormState does not
     * run, so in this class the loading text stays visible.
     */
    private void onCountriesLoaded(ServerResponse response) {
        LoadingDialogManager.getInstance().dismissLoading();

        if (response.getCode().equals(ServerResponse.ResponseCode.CODE200)) {
            CountryRegistry.getInstance().setItems((ArrayList<Country>) response.getData().get("countries"));
            LanguageManager.getInstance().setLanguages((ArrayList<String>) response.getData().get("languages"));
            populateFormState();
        } else {
            LoadingDialogManager.getInstance().dismissLoading();
            showErrorCodeDialogWithAction(
                    response.getCode(),
                    "SETUP_PROFILE_RESULT",
                    false,
                    false
            );
        }
    }

    public void setDocumentType(String value) {
        documentType = value;
    }

    /**
     * Lists each country's localized name, read from the string resource its getZone() returns,
     * sorted case-insensitively. The prompt R.string.q9 is then inserted at position 0. For
     * example, Germany, austria and Bulgaria sort to austria, Bulgaria, Germany at positions 1 to
     * 3. validateInput rejects position 0, and onContactCheckResult counts from 1 for the same
     * reason.
     */
    private void populateCountrySpinner() {
        ArrayList<String> countries = new ArrayList<>();

        for (Country country : CountryRegistry.getInstance().getItems()) {
            countries.add(getString(country.getCountry().getZone()));
        }

        Collections.sort(countries, String::compareToIgnoreCase);
        countries.add(0, getString(R.string.q9));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                getContext(),
                R.layout.country_spinner_item,
                R.id.p2,
                countries
        );
        adapter.setDropDownViewResource(R.layout.country_spinner_dropdown_item);
        countrySpinner.setAdapter(adapter);
    }

    /**
     * Builds the request body from the current identifier tab and sends it to checkUser, with
     * onVerifyResponse as the callback. The country is found by reversing the spinner's localized
     * name, which relies on validateInput having already rejected the prompt entry at position 0.
     */
    private void submitContactDetails() {
        HashMap<String, Object> formData = new HashMap<>();
        IdentityProfile.IdentifierType type;

        if (identifierTabs.getCurrentTabTag().equals("identification")) {
            type = IdentityProfile.IdentifierType.IDENTIFICATION_NUMBER;
            String nationality = (String) countrySpinner.getSelectedItem();
            Country nationalityCountry = CountryRegistry.getInstance().findByLocalizedName(
                    nationality,
                    getActivity()
            );

            formData.put("countryID", nationalityCountry.getCountry().getIndex());
            formData.put("identificationNumber", identificationInput.getText().toString());
        } else if (identifierTabs.getCurrentTabTag().equals("phone")) {
            type = IdentityProfile.IdentifierType.PHONE;
            String phone = phoneInput.getText().toString();

            if (!phone.contains("+")) {
                phone = String.format("+%s", phone);
            }

            formData.put("phone", phone);
        } else {
            type = IdentityProfile.IdentifierType.EMAIL;
            formData.put("email", emailInput.getText().toString());
        }

        LoadingDialogManager.getInstance().showLoading();

        // type is assigned in several branches and so is not effectively final; this copy is what
        // lets the lambda capture it.
        IdentityProfile.IdentifierType selectedType = type;
        ApiClient.getInstance(getActivity()).checkUser(
                type,
                formData,
                (response) -> onVerifyResponse(selectedType, formData, response)
        );
    }

    /**
     * Prefills the form from pendingRequest after the server has checked it. CODE200 and CODE447
     * are treated the same: both select the YES tab and copy the value into the matching input.
     * CODE438 only reveals the form, and other codes show the error dialog. The form is made
     * visible at the end whatever the code.
     */
    private void onContactCheckResult(IdentityProfile.IdentifierType identifierType, ServerResponse response) {
        LoadingDialogManager.getInstance().dismissLoading();

        if (response.getCode().equals(ServerResponse.ResponseCode.CODE200) ||
                response.getCode().equals(ServerResponse.ResponseCode.CODE447)) {
            // Index 1 is the YES tab. Switching to it from NO fires onTabChanged, which hides the
            // switch and enables the verify button.
            answerTabs.setCurrentTab(1);

            if (identifierType.equals(IdentityProfile.IdentifierType.IDENTIFICATION_NUMBER)) {
                // The names are rebuilt and sorted exactly as in populateCountrySpinner, so a
                // position in this list plus one is the spinner position.
                ArrayList<String> countries = new ArrayList<>();

                for (Country country : CountryRegistry.getInstance().getItems()) {
                    countries.add(getString(country.getCountry().getZone()));
                }

                Collections.sort(countries, String::compareToIgnoreCase);

                Country country = CountryRegistry.getInstance().findByAlpha3(
                        this.pendingRequest.getDescription());

                if (country == null) {
                    // Same alpha-3 then alpha-2 fallback as submitPendingRequest, so the same
                    // country is found.
                    country = CountryRegistry.getInstance().findByAlpha2(this.pendingRequest.getTitle());
                }

                // Position 0 of the spinner holds the prompt entry
                int index = 1;
                // Walks the sorted names with spinner positions starting at 1. For sorted austria,
                // Bulgaria, Germany, a match on Bulgaria selects position 2. The loop does not
                // stop at a match, so if two names are equal the later one is selected.
                for (String countryName : countries) {
                    if (countryName.equals(getString(country.getCountry().getZone()))) {
                        countrySpinner.setSelection(index);
                    }

                    index++;
                }

                // The identifier tab is not changed here, so the identification tab stays current
                // as it was left at creation.
                identificationInput.setText(this.pendingRequest.getId());
            } else if (identifierType.equals(IdentityProfile.IdentifierType.PHONE)) {
                // Phone is the second identifier tab and email, below, the third.
                identifierTabs.setCurrentTab(1);
                phoneInput.setText(this.pendingRequest.getId());
            } else if (identifierType.equals(IdentityProfile.IdentifierType.EMAIL)) {
                identifierTabs.setCurrentTab(2);
                emailInput.setText(this.pendingRequest.getId());
            }
        } else if (response.getCode().equals(ServerResponse.ResponseCode.CODE438)) {
            // No error dialog for this code; the form is just shown
        } else {
            showErrorCodeDialogWithAction(
                    response.getCode(),
                    "SETUP_PROFILE_RESULT",
                    false,
                    false
            );
        }

        // Runs for every response code, so the form becomes visible even behind an error dialog.
        contentView.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.GONE);
    }

    private void onCountriesClick(View view) {
        openCountriesList();
    }

    /**
     * Used only for returning users. The country comes from countryId as alpha-3, or from
     * nationality as alpha-2 when that fails, and one of them must match. The stored
     * identification number is sent with it, and the answer goes to onRecoveryResult.
     */
    private void submitIdentificationNumber() {
        HashMap<String, Object> formData = new HashMap<>();

        Country nationalityCountry = CountryRegistry.getInstance().findByAlpha3(
                this.countryId);

        if (nationalityCountry == null) {
            nationalityCountry = CountryRegistry.getInstance().findByAlpha2(this.nationality);
        }

        formData.put("countryID", nationalityCountry.getCountry().getIndex());
        formData.put("identificationNumber", this.identificationNumber);

        LoadingDialogManager.getInstance().showLoading();

        ApiClient.getInstance(getActivity()).checkUser(
                IdentityProfile.IdentifierType.IDENTIFICATION_NUMBER,
                formData,
                (response) -> onRecoveryResult(formData, response)
        );
    }

    /**
     * Mirrors the CODE200 branch of onVerifyResponse for a known user, with the identifier type
     * fixed to IDENTIFICATION_NUMBER. recoveryType 1 opens the question screen and any other value
     * opens the password screen. CODE438 finally shows the form that populateFormState left
     * hidden, and CODE447 shows a blocking dialog.
     */
    private void onRecoveryResult(HashMap<String, Object> formData, ServerResponse response) {
        LoadingDialogManager.getInstance().dismissLoading();

        if (response.getCode().equals(ServerResponse.ResponseCode.CODE200)) {
            Integer recoveryType = (Integer) response.getData().get("recoveryType");
            if (recoveryType == 1) {
                ProfileSetupFragment profileFragment = new ProfileSetupFragment();
                profileFragment.setTitle(this.userId);
                profileFragment.setReferenceId((String) response.getData().get("AG"));
                profileFragment.setFieldValues((HashMap<String, String>) response.getData().get("questions"));
                profileFragment.setExtraData(formData);
                profileFragment.setExempt(this.returningUser);
                profileFragment.setIdentifierType(IdentityProfile.IdentifierType.IDENTIFICATION_NUMBER);
                profileFragment.setStatus(this.documentNumber);
                profileFragment.setMessage(this.identificationNumber);
                profileFragment.setUrgent(this.requiresConfirmation);
                openFragment(profileFragment);
            } else {
                PasswordSetupFragment passwordFragment = new PasswordSetupFragment();
                passwordFragment.setUserName(this.userId);
                passwordFragment.setUserEmail((String) response.getData().get("AG"));
                passwordFragment.setFormData(formData);
                passwordFragment.setBusiness(this.returningUser);
                passwordFragment.setFormType(IdentityProfile.IdentifierType.IDENTIFICATION_NUMBER);
                passwordFragment.setAddress(this.documentNumber);
                passwordFragment.setCompanyName(this.identificationNumber);
                passwordFragment.setExisting(this.requiresConfirmation);
                openFragment(passwordFragment);
            }
        } else if (response.getCode().equals(ServerResponse.ResponseCode.CODE438)) {
            contentView.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.GONE);
        } else if (response.getCode().equals(ServerResponse.ResponseCode.CODE447)) {
            // The dialog is created first and then configured, with only a negative button, which
            // is labelled R.string.t0.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            AlertDialog dialog = builder.create();
            dialog.setTitle(R.string.S3);
            dialog.setMessage(getResources().getString(R.string.b));
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.t0),
                    (DialogInterface.OnClickListener) (dialogInterface, which) ->
                            onErrorDialogConfirmed(dialogInterface, which)
            );
            // Not cancelable, so back presses and outside touches do not close it. The only way
            // out is the button, which finishes setup with OK.
            dialog.setCancelable(false);
            dialog.show();
        } else {
            // Unlike the other error dialog calls in this class, this one passes true as the last
            // argument.
            showErrorCodeDialogWithAction(
                    response.getCode(),
                    "SETUP_PROFILE_RESULT",
                    false,
                    true
            );
        }
    }

    /**
     * Opens VerificationFragment2 with nothing carried over from this screen. The button is hidden
     * for returning users.
     */
    private void onContinueClick(View view) {
        openFragment(new VerificationFragment2());
    }

    /**
     * On NO, the terms switch and the identification notice appear, the switch is reset, and
     * verify stays disabled until the switch is checked again. On YES, both views hide and verify
     * is enabled at once. The new tab is read back from answerTabs rather than from tabId.
     */
    private void onTabChanged(TextView identificationNotice, String tabId) {
        goBackInActivity();

        if (answerTabs.getCurrentTabTag().equals("NO")) {
            // If the switch was on, unchecking it fires onTermsCheckedChanged. The explicit
            // disable below also covers the case where it was already off.
            termsSwitch.setChecked(false);

            termsSwitch.setVisibility(View.VISIBLE);
            identificationNotice.setVisibility(View.VISIBLE);

            verifyButton.setEnabled(false);
            verifyButton.setAlpha(0.6f);
        } else {
            termsSwitch.setVisibility(View.GONE);
            identificationNotice.setVisibility(View.GONE);

            verifyButton.setEnabled(true);
            verifyButton.setAlpha(1.0f);
        }
    }

    /**
     * Opens the trust service documents page. Only bg has its own page; every other code,
     * including en, opens the English landing page.
     */
    private void openTspDocuments() {
        if (LanguageManager.getInstance().getLanguageCode().equals("bg")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.signing-service.example/landing/bg/a/tsp-documents"));
            startActivity(intent);
        } else if (LanguageManager.getInstance().getLanguageCode().equals("en")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.signing-service.example/landing/en/a/tsp-documents"));
            startActivity(intent);
        } else if (LanguageManager.getInstance().getLanguageCode().equals("de")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.signing-service.example/landing/en/a/tsp-documents"));
            startActivity(intent);
        } else if (LanguageManager.getInstance().getLanguageCode().equals("hu")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.signing-service.example/landing/en/a/tsp-documents"));
            startActivity(intent);
        } else if (LanguageManager.getInstance().getLanguageCode().equals("sq")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.signing-service.example/landing/en/a/tsp-documents"));
            startActivity(intent);
        } else if (LanguageManager.getInstance().getLanguageCode().equals("mk")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.signing-service.example/landing/en/a/tsp-documents"));
            startActivity(intent);
        } else if (LanguageManager.getInstance().getLanguageCode().equals("ro")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.signing-service.example/landing/en/a/tsp-documents"));
            startActivity(intent);
        } else if (LanguageManager.getInstance().getLanguageCode().equals("it")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.signing-service.example/landing/en/a/tsp-documents"));
            startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.signing-service.example/landing/en/a/tsp-documents"));
            startActivity(intent);
        }
    }

    /**
     * Opens the personal data policy. bg, en and mk have their own pages, and every other code
     * gets the English policy.
     */
    private void openPrivacyPolicy() {
        if (LanguageManager.getInstance().getLanguageCode().equals("bg")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.signing-service.example/doc/eIDAS/Service_Personal_Data_Protection_Policy_bg.html"));
            startActivity(intent);
        } else if (LanguageManager.getInstance().getLanguageCode().equals("en")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.signing-service.example/doc/eIDAS/Service_Personal_Data_Protection_Policy_en.html"));
            startActivity(intent);
        } else if (LanguageManager.getInstance().getLanguageCode().equals("de")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.signing-service.example/doc/eIDAS/Service_Personal_Data_Protection_Policy_en.html"));
            startActivity(intent);
        } else if (LanguageManager.getInstance().getLanguageCode().equals("hu")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.signing-service.example/doc/eIDAS/Service_Personal_Data_Protection_Policy_en.html"));
            startActivity(intent);
        } else if (LanguageManager.getInstance().getLanguageCode().equals("sq")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.signing-service.example/doc/eIDAS/Service_Personal_Data_Protection_Policy_en.html"));
            startActivity(intent);
        } else if (LanguageManager.getInstance().getLanguageCode().equals("mk")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://signing-service.example/doc/Privacy%20Policy%20all%20services%20MK.html"));
            startActivity(intent);
        } else if (LanguageManager.getInstance().getLanguageCode().equals("ro")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.signing-service.example/doc/eIDAS/Service_Personal_Data_Protection_Policy_en.html"));
            startActivity(intent);
        } else if (LanguageManager.getInstance().getLanguageCode().equals("it")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.signing-service.example/doc/eIDAS/Service_Personal_Data_Protection_Policy_en.html"));
            startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.signing-service.example/doc/eIDAS/Service_Personal_Data_Protection_Policy_en.html"));
            startActivity(intent);
        }
    }

    /**
     * Every branch, including the fallback, opens the same English countries page, so the language
     * code does not change the result.
     */
    private void openCountriesList() {
        if (LanguageManager.getInstance().getLanguageCode().equals("bg")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.signing-service.example/doc/eIDAS/Countries_en.html"));
            startActivity(intent);
        } else if (LanguageManager.getInstance().getLanguageCode().equals("en")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.signing-service.example/doc/eIDAS/Countries_en.html"));
            startActivity(intent);
        } else if (LanguageManager.getInstance().getLanguageCode().equals("de")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.signing-service.example/doc/eIDAS/Countries_en.html"));
            startActivity(intent);
        } else if (LanguageManager.getInstance().getLanguageCode().equals("hu")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.signing-service.example/doc/eIDAS/Countries_en.html"));
            startActivity(intent);
        } else if (LanguageManager.getInstance().getLanguageCode().equals("sq")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.signing-service.example/doc/eIDAS/Countries_en.html"));
            startActivity(intent);
        } else if (LanguageManager.getInstance().getLanguageCode().equals("mk")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.signing-service.example/doc/eIDAS/Countries_en.html"));
            startActivity(intent);
        } else if (LanguageManager.getInstance().getLanguageCode().equals("ro")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.signing-service.example/doc/eIDAS/Countries_en.html"));
            startActivity(intent);
        } else if (LanguageManager.getInstance().getLanguageCode().equals("it")) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.signing-service.example/doc/eIDAS/Countries_en.html"));
            startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.signing-service.example/doc/eIDAS/Countries_en.html"));
            startActivity(intent);
        }
    }

    public void setVerificationOptions(IdentificationTypes.DocumentType type) {
        this.verificationOptions = type;
    }

    /**
     * Tied only to the switch state. It is wired to the switch's listener, while onTabChanged sets
     * the button directly on tab changes.
     */
    private void updateAgreeButton() {
        if (termsSwitch.isChecked()) {
            verifyButton.setEnabled(true);
            verifyButton.setAlpha(1.0f);
        } else {
            verifyButton.setEnabled(false);
            verifyButton.setAlpha(0.6f);
        }
    }

    /**
     * Checks only the input of the current identifier tab, shows one message for the first
     * problem, and returns false. The other two tabs' inputs are never looked at. The country and
     * email checks are delegated to Validator.
     */
    private boolean validateInput() {
        if (identifierTabs.getCurrentTabTag().equals("identification")) {
            // Position 0 is the prompt inserted by populateCountrySpinner, so no country is
            // chosen.
            if (countrySpinner.getSelectedItemPosition() == 0) {
                showMessage(getResources().getString(R.string.v9));
                return false;
            }

            String nationality = (String) countrySpinner.getSelectedItem();
            Country nationalityCountry = CountryRegistry.getInstance().findByLocalizedName(
                    nationality,
                    getActivity()
            );

            // The ID number is validated against the country chosen in the spinner, so the same
            // number can pass for one country and fail for another.
            if (!Validator.isValidPersonalId(nationalityCountry.getCountry(),
                    identificationInput.getText().toString())) {
                showMessage(getString(R.string.x9));
                return false;
            }
        } else if (identifierTabs.getCurrentTabTag().equals("phone")) {
            // Every '+' is removed before the check, so +359881234567 and 359881234567 are judged
            // the same. submitContactDetails later adds a leading '+' if none is present.
            if (!Validator.isNumberWithoutLeadingZero(phoneInput.getText().toString().replace("+", ""))) {
                showMessage(getResources().getString(R.string.y9));
                return false;
            }
        } else {
            if (!Validator.isValidEmail(emailInput.getText().toString())) {
                showMessage(getString(R.string.w9));
                return false;
            }
        }

        return true;
    }
}
