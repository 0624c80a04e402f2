/*
 * Shows an editable form of identity data for one IdentityProfile, fills it from that profile,
 * locks fields whose data came from a locked source, and sends the edited profile to the server.
 * setUserProfile must supply a non-null profile before the view is created, because onCreateView
 * and the helpers it calls read it at once. The setup order is: bind views, attach listeners,
 * build the spinners, set the hints, fill the fields, and show the section for the BGR country. On
 * save, copyFormToProfile writes the form into the profile and marks changed values with the
 * SourceDataFromSDU source. One of two country-specific validators then runs, and
 * ApiClient.editUser sends the profile together with the optional image bytes.
 * onProfileUpdateResponse copies the server's answer onto the IdentityProfile singleton and
 * chooses the next screen.
 */
package app.signing;

import com.jalnevel.lib.R;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnevel.lib.activities.JalnevelActivity;
import com.jalnevel.lib.layouts.ETTextInputEditText;
import com.jalnevel.lib.utils.IdentificationTypes;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.signing.DataSourceTypes.DataSource;
import androidx.core.content.res.ResourcesCompat;
import yb.ApiClient;

public class PersonalDataFragment
        extends BaseScreenFragment {

    /**
     * Profile being edited. copyFormToProfile writes the form into this same object, and
     * submitProfile sends this object, so edits made on this screen change it in place.
     */
    private IdentityProfile userProfile;
    /**
     * Image bytes passed unchanged to editUser; they stay null unless setFrontImage is called.
     */
    private byte[] frontImage;
    /**
     * Passed to editUser next to frontImage; null unless setBackImage is called.
     */
    private byte[] backImage;

    /**
     * Only stores the bytes; they are read when submitProfile runs.
     */
    public void setBackImage(final byte[] image) {

        this.backImage = image;
    }

    public void setFrontImage(final byte[] image) {

        this.frontImage = image;
    }

    /**
     * Must be called before the fragment builds its view, since updateFieldHints and
     * populateFields dereference this profile without a null check.
     */
    public void setUserProfile(final IdentityProfile userProfile) {

        this.userProfile = userProfile;
    }

    /**
     * Its text is the profile's contact phone, and it is locked by the issue-date source in
     * populateFields.
     */
    private ETTextInputEditText firstNameInput;

    /**
     * BGR only: its text is read from and written to the profile's email value.
     */
    private ETTextInputEditText cyrillicFirstNameInput;

    /**
     * Its text maps to the profile's place of issue, and it is locked by the given-name source.
     */
    private ETTextInputEditText middleNameInput;

    /**
     * Its text maps to the profile's address, and it is locked by the address source.
     */
    private ETTextInputEditText birthNameInput;

    /**
     * Receives a starred title only for BGR profiles.
     */
    private TextView sectionTitleView;

    /**
     * BGR only: its text maps to the profile's document issuer. A change to it marks the
     * birth-date source.
     */
    private ETTextInputEditText cyrillicMiddleNameInput;

    /**
     * Its text maps to the profile's given name. It shares the given-name lock with
     * middleNameInput.
     */
    private ETTextInputEditText lastNameInput;

    /**
     * Its text maps to the profile's country code, and it is locked by the personal-code source.
     */
    private ETTextInputEditText idNumberInput;

    /**
     * Its text maps to the nationality code. It is filled after a delay by updateOptionalField,
     * and its lock state is drawn on emailLayout.
     */
    private ETTextInputEditText phoneInput;

    /**
     * Its text maps to the profile's birth place, and it is locked by the birth-place source.
     */
    private ETTextInputEditText nationalityInput;

    /**
     * Holds the birth date as formatted by DateUtils.formatDate. It is set through the picker.
     */
    private ETTextInputEditText birthDateInput;

    /**
     * The item's position is the SexType value: position 0 is the blank entry, followed by male
     * and female.
     */
    private Spinner sexSpinner;

    /**
     * Holds zero to two entries, ID and/or PASSPORT, depending on the singleton's document data.
     * Its selection is turned into the profile's document kind.
     */
    private Spinner documentTypeSpinner;

    /**
     * Holds the issue date in the DateUtils.formatDateUtc(..., true) form, the same form
     * copyFormToProfile compares against.
     */
    private ETTextInputEditText issueDateInput;

    private ETTextInputEditText documentNumberInput;

    /**
     * Holds the expiry date in the UTC format. For KEN ID documents it may be left empty.
     */
    private ETTextInputEditText expiryDateInput;

    /**
     * Shown for KEN ID documents and hidden when the expiry field is locked or a passport is
     * selected.
     */
    private ImageButton clearExpiryDateButton;

    /**
     * Hidden when the issue date is filled from a locked source.
     */
    private ImageButton clearIssueDateButton;

    /**
     * For profiles outside BGR, its text maps to the profile's birth country. The BGR layout hides
     * it.
     */
    private ETTextInputEditText serialNumberInput;

    /**
     * BGR only: its text maps to the profile's serial number.
     */
    private ETTextInputEditText cyrillicBirthPlaceInput;

    /**
     * BGR only: its text maps to the profile's phone number.
     */
    private ETTextInputEditText personalNumberInput;

    /**
     * BGR only: its text maps to the profile's postal code.
     */
    private ETTextInputEditText cyrillicAddressInput;

    /**
     * BGR only: its text maps to the profile's identification number.
     */
    private ETTextInputEditText cyrillicIssuingAuthorityInput;

    /**
     * BGR only: its text maps to the profile's citizenship.
     */
    private ETTextInputEditText issuingAuthorityInput;
    /**
     * BGR only: its text maps to the middle-name-Latin value. It is validated only when not empty.
     */
    private ETTextInputEditText addressOptionalInput;

    /**
     * BGR only: its text maps to the passport number. It is validated only when not empty.
     */
    private ETTextInputEditText patronymicInput;
    /**
     * BGR only: its text maps to the photo hash. It is validated only when not empty.
     */
    private ETTextInputEditText birthPlaceInput;

    /**
     * Its text maps to the registration id, and it is locked by the citizenship source. It is
     * required for ALB and BGR.
     */
    private ETTextInputEditText addressInput;
    /**
     * Container of the BGR-only inputs. updateSectionVisibility makes it visible only for BGR.
     */
    private RelativeLayout bgrSectionLayout;

    private TextInputLayout firstNameLayout;

    private TextInputLayout cyrillicFirstNameLayout;

    private TextInputLayout middleNameLayout;

    private TextInputLayout lastNameLayout;

    private TextInputLayout cyrillicMiddleNameLayout;

    private TextInputLayout birthNameLayout;

    private TextInputLayout idNumberLayout;

    /**
     * Receives the starred hint when the document data is active, and the locked background
     * whenever phoneInput is disabled.
     */
    private TextInputLayout emailLayout;

    private TextInputLayout nationalityLayout;

    private TextInputLayout birthDateLayout;

    private TextInputLayout issueDateLayout;

    private TextInputLayout documentNumberLayout;

    private TextInputLayout expiryDateLayout;

    private TextInputLayout serialNumberLayout;

    /**
     * Only its hint is set, for BGR profiles. It is not bound to any input here.
     */
    private TextInputLayout cyrillicLastNameLayout;

    private TextInputLayout personalNumberLayout;

    private TextInputLayout cyrillicBirthPlaceLayout;

    private TextInputLayout issuingAuthorityLayout;

    private TextInputLayout cyrillicAuthorityLayout;

    private TextInputLayout addressLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Sets the inherited ready flag at creation time, before any view exists.
        ready = true;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The view is inflated without attaching it, because the fragment manager adds it to the
        // container itself.
        View mainView = inflater.inflate(R.layout.fragment_personal_data, container, false);

        setActionBarVisible(true, true);

        setActionBarTitle(getString(R.string.personal_data_title));

        // Needed so that the home button reaches onOptionsItemSelected.
        setHasOptionsMenu(true);

        // Every view lookup has to finish before the listeners, the spinners and populateFields
        // below use these fields; otherwise they would dereference null.
        firstNameInput = mainView.findViewById(R.id.first_name_input);

        cyrillicFirstNameInput = mainView.findViewById(R.id.cyrillic_first_name_input);

        middleNameInput = mainView.findViewById(R.id.middle_name_input);

        birthNameInput = mainView.findViewById(R.id.birth_name_input);

        cyrillicMiddleNameInput = mainView.findViewById(R.id.cyrillic_middle_name_input);

        lastNameInput = mainView.findViewById(R.id.last_name_input);

        idNumberInput = mainView.findViewById(R.id.id_number_input);

        sectionTitleView = mainView.findViewById(R.id.section_title);

        sexSpinner = mainView.findViewById(R.id.sex_spinner);

        phoneInput = mainView.findViewById(R.id.phone_input);

        nationalityInput = mainView.findViewById(R.id.nationality_input);

        birthDateInput = mainView.findViewById(R.id.birth_date_input);

        documentTypeSpinner = mainView.findViewById(R.id.document_type_spinner);

        issueDateInput = mainView.findViewById(R.id.issue_date_input);

        clearIssueDateButton = mainView.findViewById(R.id.clear_issue_date_button);

        documentNumberInput = mainView.findViewById(R.id.document_number_input);

        expiryDateInput = mainView.findViewById(R.id.expiry_date_input);

        clearExpiryDateButton = mainView.findViewById(R.id.clear_expiry_date_button);

        serialNumberInput = mainView.findViewById(R.id.serial_number_input);

        bgrSectionLayout = mainView.findViewById(R.id.bgr_section);

        issuingAuthorityInput = mainView.findViewById(R.id.issuing_authority_input);

        cyrillicIssuingAuthorityInput = mainView.findViewById(R.id.cyrillic_issuing_authority_input);

        cyrillicBirthPlaceInput = mainView.findViewById(R.id.cyrillic_birth_place_input);

        personalNumberInput = mainView.findViewById(R.id.personal_number_input);

        cyrillicAddressInput = mainView.findViewById(R.id.cyrillic_address_input);

        addressOptionalInput = mainView.findViewById(R.id.address_optional_input);

        patronymicInput = mainView.findViewById(R.id.patronymic_input);

        birthPlaceInput = mainView.findViewById(R.id.birth_place_input);

        addressInput = mainView.findViewById(R.id.address_input);

        firstNameLayout = mainView.findViewById(R.id.first_name_layout);

        cyrillicFirstNameLayout = mainView.findViewById(R.id.cyrillic_first_name_layout);

        middleNameLayout = mainView.findViewById(R.id.middle_name_layout);

        lastNameLayout = mainView.findViewById(R.id.last_name_layout);

        cyrillicMiddleNameLayout = mainView.findViewById(R.id.cyrillic_middle_name_layout);

        birthNameLayout = mainView.findViewById(R.id.birth_name_layout);

        idNumberLayout = mainView.findViewById(R.id.id_number_layout);

        emailLayout = mainView.findViewById(R.id.email_layout);

        nationalityLayout = mainView.findViewById(R.id.nationality_layout);

        birthDateLayout = mainView.findViewById(R.id.birth_date_layout);

        issueDateLayout = mainView.findViewById(R.id.issue_date_layout);

        documentNumberLayout = mainView.findViewById(R.id.document_number_layout);

        expiryDateLayout = mainView.findViewById(R.id.expiry_date_layout);

        serialNumberLayout = mainView.findViewById(R.id.serial_number_layout);

        cyrillicLastNameLayout = mainView.findViewById(R.id.cyrillic_last_name_layout);

        personalNumberLayout = mainView.findViewById(R.id.personal_number_layout);

        cyrillicBirthPlaceLayout = mainView.findViewById(R.id.cyrillic_birth_place_layout);

        issuingAuthorityLayout = mainView.findViewById(R.id.issuing_authority_layout);

        cyrillicAuthorityLayout = mainView.findViewById(R.id.cyrillic_authority_layout);

        addressLayout = mainView.findViewById(R.id.address_layout);

        // Each text input gets its own listener instance from the inherited
        // createTrimFocusListener.
        firstNameInput.setOnFocusChangeListener(createTrimFocusListener());

        cyrillicFirstNameInput.setOnFocusChangeListener(createTrimFocusListener());

        middleNameInput.setOnFocusChangeListener(createTrimFocusListener());

        birthNameInput.setOnFocusChangeListener(createTrimFocusListener());

        cyrillicMiddleNameInput.setOnFocusChangeListener(createTrimFocusListener());

        lastNameInput.setOnFocusChangeListener(createTrimFocusListener());

        idNumberInput.setOnFocusChangeListener(createTrimFocusListener());

        phoneInput.setOnFocusChangeListener(createTrimFocusListener());

        nationalityInput.setOnFocusChangeListener(createTrimFocusListener());

        birthDateInput.setOnFocusChangeListener(createTrimFocusListener());

        issueDateInput.setOnFocusChangeListener(createTrimFocusListener());

        documentNumberInput.setOnFocusChangeListener(createTrimFocusListener());

        expiryDateInput.setOnFocusChangeListener(createTrimFocusListener());

        serialNumberInput.setOnFocusChangeListener(createTrimFocusListener());

        issuingAuthorityInput.setOnFocusChangeListener(createTrimFocusListener());

        cyrillicIssuingAuthorityInput.setOnFocusChangeListener(createTrimFocusListener());

        cyrillicBirthPlaceInput.setOnFocusChangeListener(createTrimFocusListener());

        personalNumberInput.setOnFocusChangeListener(createTrimFocusListener());

        cyrillicAddressInput.setOnFocusChangeListener(createTrimFocusListener());

        addressOptionalInput.setOnFocusChangeListener(createTrimFocusListener());

        patronymicInput.setOnFocusChangeListener(createTrimFocusListener());

        birthPlaceInput.setOnFocusChangeListener(createTrimFocusListener());

        addressInput.setOnFocusChangeListener(createTrimFocusListener());

        // The date fields open pickers when clicked. The two clear buttons blank the issue and
        // expiry text instead.
        birthDateInput.setOnClickListener(this::onBirthDateClick);

        issueDateInput.setOnClickListener(this::onIssueDateClick);

        clearIssueDateButton.setOnClickListener(this::onClearIssueDateClick);

        expiryDateInput.setOnClickListener(this::onExpiryDateClick);

        clearExpiryDateButton.setOnClickListener(this::onClearExpiryDateClick);

        // Must run before the adapter count check below, because the spinners have no adapter
        // until this call.
        setupSpinners();

        // A count above 1 means both ID and PASSPORT were offered, so position 0 is ID and
        // position 1 is PASSPORT. The listener is attached only for profiles whose document
        // country matches KEN by its two-letter code.
        if (documentTypeSpinner.getAdapter().getCount() > 1) {
            if (userProfile.getDocumentData().getCountry().getCode2().equals(Country.CountryCode.KEN.getCode2())) {

                documentTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(
                            AdapterView<?> parent,
                            View view, int position, long id) {

                        // With ID selected the expiry date is optional: the clear button is shown
                        // and the hint has no star. With PASSPORT selected the star is added and
                        // the button is hidden. This matches validateNonBgrFields, which requires
                        // an expiry date for KEN only on passports.
                        if (position == 0) {

                            clearExpiryDateButton.setVisibility(View.VISIBLE);

                            expiryDateLayout.setHint(getResources().getString(R.string.expiry_date_label));
                        }
                        else {
                            clearExpiryDateButton.setVisibility(View.GONE);

                            expiryDateLayout.setHint(
                                    String.format(
                                            "%s*",
                                            getResources().getString(R.string.expiry_date_label)
                                    )
                            );
                        }
                    }

                    // No action, so the last applied hint and button state stay in place.
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        }

        ((Button) mainView.findViewById(R.id.save_button)).setOnClickListener(this::onSaveClick);

        ((Button) mainView.findViewById(R.id.back_button)).setOnClickListener(this::onBackButtonClick);

        // The hints are set before the fields are filled. For KEN the spinner listener above can
        // still replace the expiry hint when the spinner reports its selection.
        updateFieldHints();

        // Fills the inputs from userProfile and locks those with a locked source.
        populateFields();

        // Shows the BGR-only views. For other countries the layout's own visibility is left
        // unchanged.
        updateSectionVisibility();

        return mainView;
    }

    /**
     * The click handlers below adapt View.OnClickListener to the actions of this fragment, so they
     * can be passed as method references.
     */
    private void onBirthDateClick(View view) {

        showBirthDatePicker();
    }

    private void onIssueDateClick(View view) {

        showIssueDatePicker();
    }

    private void onExpiryDateClick(View view) {

        showExpiryDatePicker();
    }

    private void onSaveClick(View view) {

        saveProfile();
    }

    /**
     * The back button, the home item and onCancelRequested all lead to openMainMenu.
     */
    private void onBackButtonClick(View view) {

        openMainMenu();
    }

    private void onClearIssueDateClick(View v) {

        clearIssueDate();
    }

    private void onClearExpiryDateClick(View v) {

        clearExpiryDate();
    }

    /**
     * Callback of editUser. The loading dialog shown by submitProfile is dismissed first, whatever
     * the code.
     */
    private void onProfileUpdateResponse(
            ServerResponse response) {

        LoadingDialogManager.getInstance().dismissLoading();

        if (response.getCode() == ServerResponse.ResponseCode.CODE200) {

            // The updated profile is read from the response data under the key "user" and is
            // expected to be an IdentityProfile.
            IdentityProfile profile = (IdentityProfile) response.getData().get("user");

            // Captured before setVerified below overwrites the singleton's flag, because the
            // navigation at the end depends on the state before this response.
            boolean wasVerified = IdentityProfile.getInstance().isVerified();

            // Every value of the returned profile is copied onto the singleton one by one. A new
            // field added to IdentityProfile must also be added here, or the singleton keeps its
            // old value.
            IdentityProfile.getInstance().setGivenName(profile.getGivenName());

            IdentityProfile.getInstance().setDocumentIssuer(
                    profile.getDocumentIssuer()
            );

            IdentityProfile.getInstance().setAddress(profile.getAddress());

            IdentityProfile.getInstance().setPlaceOfIssue(
                    profile.getPlaceOfIssue()
            );

            IdentityProfile.getInstance().setEmail(profile.getEmail());

            IdentityProfile.getInstance().setContactPhone(profile.getContactPhone());

            IdentityProfile.getInstance().setNationalityCode(profile.getNationalityCode());

            IdentityProfile.getInstance().setCountryCode(profile.getCountryCode());

            IdentityProfile.getInstance().setBirthCountry(profile.getBirthCountry());

            IdentityProfile.getInstance().setCitizenship(profile.getCitizenship());

            IdentityProfile.getInstance().setIdentificationNumber(
                    profile.getIdentificationNumber()
            );

            IdentityProfile.getInstance().setSerialNumber(profile.getSerialNumber());

            IdentityProfile.getInstance().setPhoneNumber(profile.getPhoneNumber());

            IdentityProfile.getInstance().setPostalCode(profile.getPostalCode());

            IdentityProfile.getInstance().setMiddleNameLatin(profile.getMiddleNameLatin());

            IdentityProfile.getInstance().setPassportNumber(profile.getPassportNumber());

            IdentityProfile.getInstance().setPhotoHash(profile.getPhotoHash());

            IdentityProfile.getInstance().setSexType(profile.getSexType());

            IdentityProfile.getInstance().setBirthPlace(profile.getBirthPlace());

            IdentityProfile.getInstance().setBirthDate(profile.getBirthDate());

            IdentityProfile.getInstance().setDocumentKind(profile.getDocumentKind());

            IdentityProfile.getInstance().setDocumentNumber(profile.getDocumentNumber());

            if (profile.getIssueDate() != null) {

                IdentityProfile.getInstance().setIssueDate(profile.getIssueDate());
            }
            else {
                IdentityProfile.getInstance().setIssueDate(null);
            }

            IdentityProfile.getInstance().setExpirationDate(profile.getExpirationDate());

            IdentityProfile.getInstance().setRegistrationId(profile.getRegistrationId());

            IdentityProfile.getInstance().setProfilePictureSource(profile.getProfilePictureSource());

            IdentityProfile.getInstance().setRegisterChecks(profile.getRegisterChecks());

            IdentityProfile.getInstance().setScanResults(profile.getScanResults());

            IdentityProfile.getInstance().setVerified(profile.isVerified());

            IdentityProfile.getInstance().setAuthenticated(profile.isAuthenticated());

            IdentityProfile.getInstance().setPhotoVerified(profile.isPhotoVerified());

            IdentityProfile.getInstance().setScanStatus(profile.getScanStatus());

            IdentityProfile.getInstance().setCheckedInRegister(profile.isCheckedInRegister());

            IdentityProfile.getInstance().setAgeVerified(profile.isAgeVerified());

            // Each image id that differs from the server's is replaced, and the cached image
            // paired with it in these lines is set to null.
            if (IdentityProfile.getInstance().getProfileImageId() != profile.getProfileImageId()) {

                IdentityProfile.getInstance().setProfileImageId(profile.getProfileImageId());

                IdentityProfile.getInstance().setFrontImage(null);
            }

            if (IdentityProfile.getInstance().getFrontImageId() != profile.getFrontImageId()) {

                IdentityProfile.getInstance().setFrontImageId(profile.getFrontImageId());

                IdentityProfile.getInstance().setBackImage(null);
            }

            if (IdentityProfile.getInstance().getBackImageId() != profile.getBackImageId()) {

                IdentityProfile.getInstance().setBackImageId(profile.getBackImageId());

                IdentityProfile.getInstance().setProfileImage(null);
            }

            // If the singleton was not verified before this response and the host activity type is
            // not 105, the back stack is popped to the VerificationFragment entry. Flag 0 keeps
            // that entry and removes everything above it. Otherwise ProfileFragment opens. The
            // cast requires the host to be a JalnevelActivity.
            if (!wasVerified &&
                    ((JalnevelActivity) getActivity()).getActivityType() != 105) {

                getActivity().getSupportFragmentManager().popBackStack(
                        VerificationFragment.class.getSimpleName(),
                        0
                );
            }
            else {
                openNextStep();
            }
        }

        else if (response.getCode() == ServerResponse.ResponseCode.CODE433) {
            // The button of this dialog pops the back stack to the PersonalDataFragment2 entry.
            showDialog(
                    getResources().getString(R.string.response_433_message),
                    this::onSessionDialogClick
            );
        }

        else if (response.getCode() == ServerResponse.ResponseCode.CODE449) {
            // Same back-stack target as the 433 case, with its own message.
            showDialog(
                    getResources().getString(R.string.response_449_message),
                    this::onBackToMenuDialogClick
            );
        }

        else {

            // For any other code the error dialog's result key depends on the activity type. Types
            // other than 104 and 105 show no dialog, and only the loading dialog has been
            // dismissed.
            int activityType = ((JalnevelActivity) getActivity()).getActivityType();

            switch (activityType) {

                case 104:

                    showErrorCodeDialogWithAction(
                            response.getCode(),
                            "SETTINGS_RESULT",
                            false, false
                    );
                    break;

                case 105:

                    showErrorCodeDialogWithAction(
                            response.getCode(),
                            "EDIT_PERSONAL_DATA_RESULT",
                            false, false
                    );
                    break;
            }
        }
    }

    /**
     * Pops every back-stack entry above PersonalDataFragment2 and keeps that entry, so its screen
     * shows again.
     */
    private void onSessionDialogClick(
            DialogInterface dialog, int which) {

        getActivity().getSupportFragmentManager().popBackStack(
                PersonalDataFragment2.class.getSimpleName(),
                0
        );
    }

    /**
     * Same back-stack target as onSessionDialogClick.
     */
    private void onBackToMenuDialogClick(
            DialogInterface dialog, int which) {

        getActivity().getSupportFragmentManager().popBackStack(
                PersonalDataFragment2.class.getSimpleName(),
                0
        );
    }

    /**
     * Opens ProfileFragment through the inherited openFragment after a successful save.
     */
    private void openNextStep() {

        openFragment(new ProfileFragment());
    }

    /**
     * Shared exit for the back button, the home item and cancel. It pops to the
     * PersonalDataFragment2 entry with flag 0, so that entry stays.
     */
    private void openMainMenu() {

        getActivity().getSupportFragmentManager().popBackStack(
                PersonalDataFragment2.class.getSimpleName(),
                0
        );
    }

    /**
     * Works in two passes. First each current profile value is compared with its form field, and
     * the source tied to it is set to SourceDataFromSDU when they differ. Then every value is
     * overwritten with the form text. The comparisons must come first, because after the writes
     * nothing would differ. For example, a contact phone of "Ana" with the field reading "Anna"
     * sets the issue-date source to SDU, and the value then becomes "Anna". Since SDU is not a
     * locked source, these fields stay editable next time.
     */
    private void copyFormToProfile(IdentityProfile profile) {

        if (!profile.getContactPhone().equals(firstNameInput.getText().toString())) {

            profile.setIssueDateSource(DataSource.SourceDataFromSDU);
        }

        if (!profile.getPlaceOfIssue().equals(middleNameInput.getText().toString())) {

            profile.setGivenNameSource(DataSource.SourceDataFromSDU);
        }

        if (!profile.getAddress().equals(birthNameInput.getText().toString())) {

            profile.setAddressSource(DataSource.SourceDataFromSDU);
        }

        if (!profile.getGivenName().equals(lastNameInput.getText().toString())) {

            profile.setGivenNameSource(DataSource.SourceDataFromSDU);
        }

        // The two cyrillic name fields exist only in the BGR layout, so they are compared only for
        // BGR.
        if (profile.getDocumentData().getCountry() == Country.CountryCode.BGR) {

            if (!profile.getEmail().equals(cyrillicFirstNameInput.getText().toString())) {

                profile.setEmailSource(DataSource.SourceDataFromSDU);
            }

            if (!profile.getDocumentIssuer().equals(cyrillicMiddleNameInput.getText().toString())) {

                profile.setBirthDateSource(DataSource.SourceDataFromSDU);
            }
        }

        if (!profile.getCountryCode().equals(idNumberInput.getText().toString())) {

            profile.setPersonalCodeSource(DataSource.SourceDataFromSDU);
        }

        // The spinner position goes through SexType.fromValue. This relies on position 0 being the
        // blank entry and positions 1 and 2 being male and female, as setupSpinners builds them.
        if (profile.getSexType() !=
                IdentificationTypes.SexType.fromValue(sexSpinner.getSelectedItemPosition())) {

            profile.setBackImageSource(DataSource.SourceDataFromSDU);
        }

        if (!profile.getNationalityCode().equals(phoneInput.getText().toString())) {

            profile.setExpirationDateSource(DataSource.SourceDataFromSDU);
        }

        if (!profile.getBirthPlace().equals(nationalityInput.getText().toString())) {

            profile.setBirthPlaceSource(DataSource.SourceDataFromSDU);
        }

        if (!DateUtils.formatDate(profile.getBirthDate()).equals(birthDateInput.getText().toString())) {

            profile.setBirthDateSource(DataSource.SourceDataFromSDU);
        }

        // Position 0 is compared with ID and any other position with PASSPORT.
        if (documentTypeSpinner.getSelectedItemPosition() == 0) {

            if (profile.getDocumentKind() != IdentificationTypes.DocumentType.ID) {

                profile.setSignatureSource(DataSource.SourceDataFromSDU);
            }
        }
        else {

            if (profile.getDocumentKind() != IdentificationTypes.DocumentType.PASSPORT) {

                profile.setSignatureSource(DataSource.SourceDataFromSDU);
            }
        }

        // The profile date is formatted the same way populateFields and the picker fill the field,
        // so an untouched date compares equal. A date that was cleared sets the source to Unknown
        // instead of SDU.
        if (!(DateUtils.formatDateUtc(
                profile.getIssueDate(),
                true
        )).equals(issueDateInput.getText().toString())) {

            if (issueDateInput.getText().toString().isEmpty()) {

                profile.setIssueDateSource(DataSource.SourceDataUnknown);
            }
            else {
                profile.setIssueDateSource(DataSource.SourceDataFromSDU);
            }
        }

        if (!profile.getDocumentNumber().equals(documentNumberInput.getText().toString())) {

            profile.setDocumentNumberSource(DataSource.SourceDataFromSDU);
        }

        if (!(DateUtils.formatDateUtc(
                profile.getExpirationDate(),
                true
        )).equals(expiryDateInput.getText().toString())) {

            // An expiry date cleared on a KEN ID document sets the source to Unknown. Any other
            // change, including clearing it for another country or a passport, sets it to SDU.
            if (expiryDateInput.getText().toString().isEmpty() &&
                    profile.getDocumentData().getCountry().getCode2().equals(Country.CountryCode.KEN.getCode2()) &&
                    profile.getDocumentKind() == IdentificationTypes.DocumentType.ID) {

                profile.setExpirationDateSource(DataSource.SourceDataUnknown);
            }
            else {
                profile.setExpirationDateSource(DataSource.SourceDataFromSDU);
            }
        }

        // For BGR the front-image source is always set to SDU, because the serial field is hidden
        // there. For other countries it changes only when the serial text differs from the birth
        // country.
        if (userProfile.getDocumentData().getCountry() == Country.CountryCode.BGR) {

            profile.setFrontImageSource(DataSource.SourceDataFromSDU);
        }
        else {
            if (!profile.getBirthCountry().equals(serialNumberInput.getText().toString())) {

                profile.setFrontImageSource(DataSource.SourceDataFromSDU);
            }
        }

        if (!profile.getRegistrationId().equals(addressInput.getText().toString())) {

            profile.setCitizenshipSource(DataSource.SourceDataFromSDU);
        }

        // Write pass: from here on the profile takes the form values, whether or not they changed.
        profile.setContactPhone(firstNameInput.getText().toString());

        profile.setPlaceOfIssue(middleNameInput.getText().toString());

        profile.setAddress(birthNameInput.getText().toString());

        profile.setGivenName(lastNameInput.getText().toString());

        // BGR profiles take ten extra values from the BGR section. Other countries take only the
        // serial field, stored as the birth country.
        if (profile.getDocumentData().getCountry() == Country.CountryCode.BGR) {

            profile.setEmail(cyrillicFirstNameInput.getText().toString());

            profile.setDocumentIssuer(cyrillicMiddleNameInput.getText().toString());

            profile.setCitizenship(issuingAuthorityInput.getText().toString());

            profile.setIdentificationNumber(cyrillicIssuingAuthorityInput.getText().toString());

            profile.setSerialNumber(cyrillicBirthPlaceInput.getText().toString());

            profile.setPhoneNumber(personalNumberInput.getText().toString());

            profile.setPostalCode(cyrillicAddressInput.getText().toString());

            profile.setMiddleNameLatin(addressOptionalInput.getText().toString());

            profile.setPassportNumber(patronymicInput.getText().toString());

            profile.setPhotoHash(birthPlaceInput.getText().toString());
        }
        else {
            profile.setBirthCountry(serialNumberInput.getText().toString());
        }

        profile.setCountryCode(idNumberInput.getText().toString());

        profile.setSexType(IdentificationTypes.SexType.fromValue(sexSpinner.getSelectedItemPosition()));

        profile.setNationalityCode(phoneInput.getText().toString());

        profile.setBirthPlace(nationalityInput.getText().toString());

        profile.setBirthDate(DateUtils.parseDate(birthDateInput.getText().toString()));

        // Position 0 means ID only when ID was offered, since setupSpinners adds ID only when the
        // document data is enabled. With only PASSPORT in the list, position 0 stays PASSPORT.
        if (documentTypeSpinner.getSelectedItemPosition() == 0 &&
                IdentityProfile.getInstance().getDocumentData().isEnabled()) {

            profile.setDocumentKind(IdentificationTypes.DocumentType.ID);
        }
        else {
            profile.setDocumentKind(IdentificationTypes.DocumentType.PASSPORT);
        }

        // The issue and expiry texts are turned back into dates with DateUtils.parseDate.
        profile.setIssueDate(DateUtils.parseDate(issueDateInput.getText().toString()));

        profile.setDocumentNumber(documentNumberInput.getText().toString());

        profile.setExpirationDate(DateUtils.parseDate(expiryDateInput.getText().toString()));

        profile.setRegistrationId(addressInput.getText().toString());
    }

    /**
     * The form is copied into the profile before validation, because both validators read profile
     * values. When validation fails, a message is shown and nothing is sent, but the profile keeps
     * the edited values.
     */
    private void saveProfile() {

        setActivityProgress(true);

        copyFormToProfile(userProfile);

        if (userProfile.getDocumentData().getCountry() == Country.CountryCode.BGR) {
            if (validateBgrFields()) {
                submitProfile();
            }
        }
        else {
            if (validateNonBgrFields()) {
                submitProfile();
            }
        }
    }

    /**
     * Shows the loading dialog that onProfileUpdateResponse dismisses. The profile and both images
     * go to ApiClient.editUser, and its reply comes back through the method reference.
     */
    private void submitProfile() {

        LoadingDialogManager.getInstance().showLoading();

        ApiClient.getInstance(getActivity()).editUser(
                userProfile,
                frontImage,
                backImage,
                true,

                this::onProfileUpdateResponse
        );
    }

    /**
     * Builds both spinner lists. The sex list has three fixed items. The document list depends on
     * the singleton's document data, so its count can be 0, 1 or 2.
     */
    private void setupSpinners() {

        ArrayList<String> displayItems = new ArrayList<>();

        // The blank first item keeps the item positions aligned with the SexType values used by
        // setSelection and fromValue.
        displayItems.add(" ");

        displayItems.add(
                getResources().getString(IdentificationTypes.SexType.SexTypeMale.getTextValue())
        );

        displayItems.add(
                getResources().getString(IdentificationTypes.SexType.SexTypeFemale.getTextValue())
        );

        ArrayAdapter<String> sexAdapter = new ArrayAdapter<>(
                getActivity(),
                R.layout.spinner_item,
                R.id.spinner_item_text,
                displayItems
        );

        sexAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        sexSpinner.setAdapter(sexAdapter);

        displayItems = new ArrayList<>();

        // For example, enabled and verified give [ID, PASSPORT]. Verified alone gives [PASSPORT],
        // a count of 1, so onCreateView attaches no listener and populateFields sets no selection.
        if (IdentityProfile.getInstance().getDocumentData().isEnabled()) {

            displayItems.add(
                    getResources().getString(IdentificationTypes.DocumentType.ID.getTextValue())
            );
        }

        if (IdentityProfile.getInstance().getDocumentData().isVerified()) {

            displayItems.add(
                    getResources().getString(IdentificationTypes.DocumentType.PASSPORT.getTextValue())
            );
        }

        ArrayAdapter<String> documentAdapter = new ArrayAdapter<>(
                getContext(),
                R.layout.spinner_item,
                R.id.spinner_item_text,
                displayItems
        );

        documentAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        documentTypeSpinner.setAdapter(documentAdapter);

        // A KEN ID profile starts with the expiry clear button visible, before any spinner
        // callback runs.
        if (userProfile.getDocumentData().getCountry().getCode2().equals(Country.CountryCode.KEN.getCode2()) &&
                userProfile.getDocumentKind() == IdentificationTypes.DocumentType.ID) {

            clearExpiryDateButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only BGR changes the layout: the cyrillic name rows and the BGR section are shown, and the
     * serial row is hidden, which matches copyFormToProfile not writing the serial for BGR.
     */
    private void updateSectionVisibility() {

        if (userProfile.getDocumentData().getCountry() == Country.CountryCode.BGR) {

            cyrillicFirstNameLayout.setVisibility(View.VISIBLE);

            cyrillicMiddleNameLayout.setVisibility(View.VISIBLE);

            serialNumberLayout.setVisibility(View.GONE);

            bgrSectionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A required field is marked by appending "*" to its label, so a label "Label" becomes
     * "Label*". Fields that are always starred here are checked unconditionally by the validators.
     * The country-specific cases mirror them: BGR stars its section, MKD and ROU star the serial
     * number, and ALB and BGR star the address.
     */
    private void updateFieldHints() {

        firstNameLayout.setHint(
                String.format(
                        "%s*",
                        getResources().getString(R.string.first_name_label)
                )
        );

        if (userProfile.getDocumentData().getCountry() == Country.CountryCode.BGR) {

            cyrillicFirstNameLayout.setHint(
                    String.format(
                            "%s*",
                            getResources().getString(R.string.cyrillic_first_name_label)
                    )
            );

            birthNameLayout.setHint(
                    String.format(
                            "%s*",
                            getResources().getString(R.string.birth_name_label)
                    )
            );

            cyrillicMiddleNameLayout.setHint(
                    String.format(
                            "%s*",
                            getResources().getString(R.string.cyrillic_middle_name_label)
                    )
            );

            lastNameLayout.setHint(
                    String.format(
                            "%s*",
                            getResources().getString(R.string.last_name_label)
                    )
            );

            idNumberLayout.setHint(
                    String.format(
                            "%s*",
                            getResources().getString(R.string.id_number_label)
                    )
            );

            sectionTitleView.setText(
                    String.format(
                            "%s*",
                            getResources().getString(R.string.section_title_label)
                    )
            );

            nationalityLayout.setHint(
                    String.format(
                            "%s*",
                            getResources().getString(R.string.nationality_label)
                    )
            );

            issueDateLayout.setHint(
                    String.format(
                            "%s*",
                            getResources().getString(R.string.issue_date_label)
                    )
            );

            cyrillicLastNameLayout.setHint(
                    String.format(
                            "%s*",
                            getResources().getString(R.string.cyrillic_last_name_label)
                    )
            );

            personalNumberLayout.setHint(
                    String.format(
                            "%s*",
                            getResources().getString(R.string.personal_number_label)
                    )
            );

            cyrillicBirthPlaceLayout.setHint(
                    String.format(
                            "%s*",
                            getResources().getString(R.string.cyrillic_birth_place_label)
                    )
            );

            issuingAuthorityLayout.setHint(
                    String.format(
                            "%s*",
                            getResources().getString(R.string.issuing_authority_label)
                    )
            );

            cyrillicAuthorityLayout.setHint(
                    String.format(
                            "%s*",
                            getResources().getString(R.string.cyrillic_authority_label)
                    )
            );
        }

        middleNameLayout.setHint(
                String.format(
                        "%s*",
                        getResources().getString(R.string.middle_name_label)
                )
        );

        // The email row is starred only when the document data is active. That is also when
        // validateNonBgrFields checks the value of phoneInput.
        if (userProfile.getDocumentData().isActive()) {

            emailLayout.setHint(
                    String.format(
                            "%s*",
                            getResources().getString(R.string.email_label)
                    )
            );
        }

        birthDateLayout.setHint(
                String.format(
                        "%s*",
                        getResources().getString(R.string.birth_date_label)
                )
        );

        documentNumberLayout.setHint(
                String.format(
                        "%s*",
                        getResources().getString(R.string.document_number_label)
                )
        );

        // A KEN ID document gets the plain expiry label because its expiry date may be empty. All
        // other cases get the star.
        if (userProfile.getDocumentData().getCountry().getCode2().equals(Country.CountryCode.KEN.getCode2()) &&
                userProfile.getDocumentKind() == IdentificationTypes.DocumentType.ID) {

            expiryDateLayout.setHint(
                    getResources().getString(R.string.expiry_date_label)
            );
        }
        else {
            expiryDateLayout.setHint(
                    String.format(
                            "%s*",
                            getResources().getString(R.string.expiry_date_label)
                    )
            );
        }

        if (userProfile.getDocumentData().getCountry() == Country.CountryCode.MKD ||
                userProfile.getDocumentData().getCountry() == Country.CountryCode.ROU) {

            serialNumberLayout.setHint(
                    String.format(
                            "%s*",
                            getResources().getString(R.string.serial_number_label)
                    )
            );
        }

        if (userProfile.getDocumentData().getCountry() == Country.CountryCode.ALB ||
                userProfile.getDocumentData().getCountry() == Country.CountryCode.BGR) {

            addressLayout.setHint(
                    String.format(
                            "%s*",
                            getResources().getString(R.string.address_label)
                    )
            );
        }
    }

    /**
     * Each field follows the same pattern: set its text, and if its source is locked, disable it,
     * stop touch focus and paint its layout with the locked background. The three date fields are
     * filled and locked only when their value is not null, so a null date stays editable whatever
     * its source.
     */
    private void populateFields() {

        firstNameInput.setText(userProfile.getContactPhone());

        // The contact-phone field is locked by the issue-date source.
        if (isLockedSource(userProfile.getIssueDateSource())) {

            firstNameInput.setEnabled(false);

            firstNameInput.setFocusableInTouchMode(false);

            firstNameLayout.setBackgroundColor(
                    getResources().getColor(R.color.locked_field_background)
            );
        }

        middleNameInput.setText(userProfile.getPlaceOfIssue());

        // The given-name source locks both this field and lastNameInput.
        if (isLockedSource(userProfile.getGivenNameSource())) {

            middleNameInput.setEnabled(false);

            middleNameInput.setFocusableInTouchMode(false);

            middleNameLayout.setBackgroundColor(
                    getResources().getColor(R.color.locked_field_background)
            );
        }

        birthNameInput.setText(userProfile.getAddress());

        if (isLockedSource(userProfile.getAddressSource())) {

            birthNameInput.setEnabled(false);

            birthNameInput.setFocusableInTouchMode(false);

            lastNameLayout.setBackgroundColor(
                    getResources().getColor(R.color.locked_field_background)
            );
        }

        lastNameInput.setText(userProfile.getGivenName());

        if (isLockedSource(userProfile.getGivenNameSource())) {

            lastNameInput.setEnabled(false);

            lastNameInput.setFocusableInTouchMode(false);

            birthNameLayout.setBackgroundColor(
                    getResources().getColor(R.color.locked_field_background)
            );
        }

        // The BGR fields are filled without lock checks, so they always stay editable.
        if (userProfile.getDocumentData().getCountry() == Country.CountryCode.BGR) {

            cyrillicFirstNameInput.setText(userProfile.getEmail());

            cyrillicMiddleNameInput.setText(userProfile.getDocumentIssuer());

            issuingAuthorityInput.setText(userProfile.getCitizenship());

            cyrillicIssuingAuthorityInput.setText(userProfile.getIdentificationNumber());

            cyrillicBirthPlaceInput.setText(userProfile.getSerialNumber());

            personalNumberInput.setText(userProfile.getPhoneNumber());

            cyrillicAddressInput.setText(userProfile.getPostalCode());

            addressOptionalInput.setText(userProfile.getMiddleNameLatin());

            patronymicInput.setText(userProfile.getPassportNumber());

            birthPlaceInput.setText(userProfile.getPhotoHash());
        }

        idNumberInput.setText(userProfile.getCountryCode());

        if (isLockedSource(userProfile.getPersonalCodeSource())) {

            idNumberInput.setEnabled(false);

            idNumberInput.setFocusableInTouchMode(false);

            idNumberLayout.setBackgroundColor(
                    getResources().getColor(R.color.locked_field_background)
            );
        }

        // The SexType value is used directly as the spinner position, which relies on the item
        // order from setupSpinners.
        sexSpinner.setSelection(userProfile.getSexType().getValue());

        if (isLockedSource(userProfile.getBackImageSource())) {

            sexSpinner.setEnabled(false);

            sexSpinner.setFocusableInTouchMode(false);

            // The tint is removed so the locked drawable set next is drawn without it.
            sexSpinner.setBackgroundTintList(null);

            sexSpinner.setBackground(
                    ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.locked_spinner_background, getActivity().getTheme())
            );
        }

        // Filled in after a short delay so the value set here is not overwritten while the view settles.
        Handler handler = new Handler();

        // The Handler is bound to the looper of the calling thread, so updateOptionalField runs on
        // that thread 200 ms later.
        handler.postDelayed(() -> {

            updateOptionalField();

        }, 200);

        nationalityInput.setText(userProfile.getBirthPlace());

        if (isLockedSource(userProfile.getBirthPlaceSource())) {

            nationalityInput.setEnabled(false);

            nationalityInput.setFocusableInTouchMode(false);

            nationalityLayout.setBackgroundColor(
                    getResources().getColor(R.color.locked_field_background)
            );
        }


        if (userProfile.getBirthDate() != null) {
            birthDateInput.setText(
                    DateUtils.formatDate(userProfile.getBirthDate())
            );

            if (isLockedSource(userProfile.getBirthDateSource())) {

                birthDateInput.setEnabled(false);

                birthDateInput.setFocusableInTouchMode(false);

                birthDateLayout.setBackgroundColor(
                        getResources().getColor(R.color.locked_field_background)
                );
            }
        }

        // With exactly one item there is nothing to choose. Otherwise ID selects position 0 and
        // any other kind selects position 1.
        if (documentTypeSpinner.getAdapter().getCount() != 1) {
            if (userProfile.getDocumentKind() == IdentificationTypes.DocumentType.ID) {
                documentTypeSpinner.setSelection(0);
            }
            else {
                documentTypeSpinner.setSelection(1);
            }

            if (isLockedSource(userProfile.getSignatureSource())) {

                documentTypeSpinner.setEnabled(false);

                documentTypeSpinner.setFocusableInTouchMode(false);

                documentTypeSpinner.setBackgroundTintList(null);

                documentTypeSpinner.setBackground(
                        ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.locked_spinner_background, getActivity().getTheme())
                );
            }
        }

        if ((userProfile.getIssueDate()) != null) {

            issueDateInput.setText(
                    DateUtils.formatDateUtc(userProfile.getIssueDate(), true)
            );

            if (isLockedSource(userProfile.getIssueDateSource())) {

                issueDateInput.setEnabled(false);

                issueDateInput.setFocusableInTouchMode(false);

                issueDateLayout.setBackgroundColor(
                        getResources().getColor(R.color.locked_field_background)
                );

                // The clear button is hidden so a locked issue date cannot be blanked through it.
                clearIssueDateButton.setVisibility(View.GONE);
            }
        }

        documentNumberInput.setText(userProfile.getDocumentNumber());

        if (isLockedSource(userProfile.getDocumentNumberSource())) {

            documentNumberInput.setEnabled(false);

            documentNumberInput.setFocusableInTouchMode(false);

            documentNumberLayout.setBackgroundColor(
                    getResources().getColor(R.color.locked_field_background)
            );
        }

        if ((userProfile.getExpirationDate()) != null) {

            expiryDateInput.setText(
                    DateUtils.formatDateUtc(userProfile.getExpirationDate(), true)
            );

            if (isLockedSource(userProfile.getExpirationDateSource())) {

                expiryDateInput.setEnabled(false);

                expiryDateInput.setFocusableInTouchMode(false);

                expiryDateLayout.setBackgroundColor(
                        getResources().getColor(R.color.locked_field_background)
                );

                // Hidden for the same reason as the issue-date button.
                clearExpiryDateButton.setVisibility(View.GONE);
            }
        }

        // The serial field is used only outside BGR, where it holds the birth country.
        if (userProfile.getDocumentData().getCountry() != Country.CountryCode.BGR) {

            serialNumberInput.setText(userProfile.getBirthCountry());

            if (isLockedSource(userProfile.getFrontImageSource())) {

                serialNumberInput.setEnabled(false);

                serialNumberInput.setFocusableInTouchMode(false);

                serialNumberLayout.setBackgroundColor(
                        getResources().getColor(R.color.locked_field_background)
                );
            }
        }

        addressInput.setText(userProfile.getRegistrationId());

        if (isLockedSource(userProfile.getCitizenshipSource())) {

            addressInput.setEnabled(false);

            addressInput.setFocusableInTouchMode(false);

            addressLayout.setBackgroundColor(
                    getResources().getColor(R.color.locked_field_background)
            );
        }
    }

    /**
     * When the document data is not active, the field is emptied and locked, so copyFormToProfile
     * later stores an empty nationality code. Otherwise the field is filled and locked by the
     * expiration-date source.
     */
    private void updateOptionalField() {

        if (!userProfile.getDocumentData().isActive()) {

            phoneInput.getText().clear();

            phoneInput.setEnabled(false);

            phoneInput.setFocusableInTouchMode(false);

            emailLayout.setBackgroundColor(
                    getResources().getColor(R.color.locked_field_background)
            );
        }
        else {
            phoneInput.setText(userProfile.getNationalityCode());

            if (isLockedSource(userProfile.getExpirationDateSource())) {

                phoneInput.setEnabled(false);

                phoneInput.setFocusableInTouchMode(false);

                emailLayout.setBackgroundColor(
                        getResources().getColor(R.color.locked_field_background)
                );
            }
        }
    }

    // Values taken from a register, NFC chip or registration authority may not be edited.
    private boolean isLockedSource(DataSource dataSource) {

        // Only these three sources lock a field. SDU, OCR, MRZ, Unknown and null all leave it
        // editable.
        return (dataSource == DataSource.SourceDataFromREG ||
                dataSource == DataSource.SourceDataFromNFC ||
                dataSource == DataSource.SourceDataFromRA);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home item goes to openMainMenu and returns false instead of passing the item to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {

            openMainMenu();

            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The checks run in order, and the first failing one shows its message and ends the chain, so
     * one save shows at most one error. Fields with a starred hint are checked always. Optional
     * ones are checked only when their input is not empty. Every path that shows a message ends at
     * the final return false.
     */
    private boolean validateNonBgrFields() {

        if (!Validator.isLatinName(userProfile.getContactPhone())) {

            showMessage(getString(R.string.first_name_error));
        }
        else if (!Validator.isLatinWords(userProfile.getPlaceOfIssue())) {

            showMessage(getString(R.string.middle_name_error));
        }
        else if (!birthNameInput.getText().toString().isEmpty() &&
                !Validator.isNonEmptyMax100(userProfile.getAddress())) {

            showMessage(getString(R.string.birth_name_error));
        }
        else if (!lastNameInput.getText().toString().isEmpty() &&
                !Validator.isNonBlankMax100(userProfile.getGivenName())) {

            showMessage(getString(R.string.last_name_error));
        }
        else if (!idNumberInput.getText().toString().isEmpty() &&
                !Validator.isTwoToHundredChars(userProfile.getCountryCode())) {

            showMessage(getString(R.string.id_number_error));
        }
        else if (IdentityProfile.getInstance().getDocumentData().isActive() &&
                !Validator.isValidPersonalId(
                        IdentityProfile.getInstance().getDocumentData().getCountry(),
                        userProfile.getNationalityCode()
                )) {

            showMessage(getString(R.string.phone_error));
        }
        else if (!nationalityInput.getText().toString().isEmpty() &&
                !Validator.isLengthInRange(userProfile.getBirthPlace())) {

            showMessage(getString(R.string.nationality_error));
        }
        else if (!Validator.isAdult(userProfile.getBirthDate())) {

            showMessage(getString(R.string.birth_date_error));
        }
        else if (!Validator.isValidDocumentNumber(
                IdentityProfile.getInstance().getDocumentData().getCountry(),
                userProfile.getDocumentNumber()
        )) {

            showMessage(getString(R.string.document_number_error));
        }
        else if (userProfile.getExpirationDate() == null &&
                (!userProfile.getDocumentData().getCountry().getCode2().equals(Country.CountryCode.KEN.getCode2()) ||
                        (userProfile.getDocumentData().getCountry().getCode2().equals(Country.CountryCode.KEN.getCode2()) &&
                                userProfile.getDocumentKind() == IdentificationTypes.DocumentType.PASSPORT))) {

            showMessage(getString(R.string.expiry_date_error));
        }
        else {
            // The front-image source counts as scanned when it is SDU, OCR or MRZ.
            // copyFormToProfile may have just set it to SDU if the serial text changed.
            boolean scanned = userProfile.getFrontImageSource() == DataSource.SourceDataFromSDU ||
                    userProfile.getFrontImageSource() == DataSource.SourceDataFromOCR ||
                    userProfile.getFrontImageSource() == DataSource.SourceDataFromMRZ;

            // For MKD the serial value is always length-checked. The address is then optional: it
            // is validated only when filled.
            if (userProfile.getDocumentData().getCountry() == Country.CountryCode.MKD) {
                if (!Validator.isWithinLength(userProfile.getBirthCountry())) {

                    showMessage(getString(R.string.serial_number_error));
                }
                else if (scanned &&
                        Validator.containsAngleBrackets(serialNumberInput.getText().toString())) {

                    showMessage(getString(R.string.serial_number_format_error));
                }
                else if (userProfile.getDocumentData().getCountry() == Country.CountryCode.ALB) {

                    if (!Validator.hasValidLength2To100(userProfile.getRegistrationId())) {

                        showMessage(getString(R.string.address_error));
                    }
                    else {
                        return true;
                    }
                }
                else if (!addressInput.getText().toString().isEmpty() &&
                        !Validator.hasValidLength2To100(userProfile.getRegistrationId())) {

                    showMessage(getString(R.string.address_error));
                }
                else {
                    return true;
                }
            }
            else {
                // ROU requires a serial number. Other countries check it only when filled. For ALB
                // the address must pass hasValidLength2To100; elsewhere it is checked only when
                // filled.
                if (userProfile.getDocumentData().getCountry() == Country.CountryCode.ROU &&
                        serialNumberInput.getText().toString().isEmpty()) {

                    showMessage(getString(R.string.serial_number_error));
                }
                else if (!serialNumberInput.getText().toString().isEmpty() &&
                        !Validator.isWithinLength(userProfile.getBirthCountry())) {

                    showMessage(getString(R.string.serial_number_error));
                }
                else if (scanned &&
                        Validator.containsAngleBrackets(serialNumberInput.getText().toString())) {

                    showMessage(getString(R.string.serial_number_format_error));
                }
                else if (userProfile.getDocumentData().getCountry() == Country.CountryCode.ALB) {

                    if (!Validator.hasValidLength2To100(userProfile.getRegistrationId())) {

                        showMessage(getString(R.string.address_error));
                    }
                    else {
                        return true;
                    }
                }
                else if (!addressInput.getText().toString().isEmpty() &&
                        !Validator.hasValidLength2To100(userProfile.getRegistrationId())) {

                    showMessage(getString(R.string.address_error));
                }
                else {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same first-failure chain as validateNonBgrFields, but almost every BGR field is required.
     * Only the optional-address, patronymic and birth-place inputs are checked just when not
     * empty. Sex must be set and not SexTypeUnknown, and both the issue date and the expiry date
     * must be present.
     */
    private boolean validateBgrFields() {

        if (!Validator.isLatinName(userProfile.getContactPhone())) {

            showMessage(getString(R.string.first_name_error));
        }

        else if (!Validator.isLatinLetters(userProfile.getEmail())) {

            showMessage(getString(R.string.cyrillic_first_name_error));
        }

        else if (!Validator.isLatinWords(userProfile.getPlaceOfIssue())) {

            showMessage(getString(R.string.middle_name_error));
        }

        else if (!Validator.isCyrillicNameSimple(userProfile.getAddress())) {

            showMessage(getString(R.string.birth_name_error));
        }

        else if (!Validator.isCyrillicNameSimple(userProfile.getDocumentIssuer())) {

            showMessage(getString(R.string.cyrillic_middle_name_error));
        }

        else if (!Validator.isCyrillicNameSimple(userProfile.getGivenName())) {

            showMessage(getString(R.string.last_name_error));
        }

        else if (!Validator.isTwoToHundredChars(userProfile.getCountryCode())) {

            showMessage(getString(R.string.id_number_error));
        }

        else if (userProfile.getSexType() == null ||
                userProfile.getSexType().equals(IdentificationTypes.SexType.SexTypeUnknown)) {

            showMessage(getString(R.string.sex_error));
        }

        else if (!Validator.isValidPersonalId(
                userProfile.getDocumentData().getCountry(),
                userProfile.getNationalityCode())) {

            showMessage(getString(R.string.phone_error));
        }

        else if (!Validator.isLengthInRange(userProfile.getBirthPlace())) {

            showMessage(getString(R.string.nationality_error));
        }

        else if (!Validator.isAdult(userProfile.getBirthDate())) {

            showMessage(getString(R.string.birth_date_error));
        }

        else if (userProfile.getIssueDate() == null) {

            showMessage(getString(R.string.issue_date_error));
        }

        else if (!Validator.isValidDocumentNumber(
                userProfile.getDocumentData().getCountry(),
                userProfile.getDocumentNumber())) {

            showMessage(getString(R.string.document_number_error));
        }

        else if (userProfile.getExpirationDate() == null) {

            showMessage(getString(R.string.expiry_date_error));
        }

        else if (!Validator.isCyrillicNameAlt(userProfile.getCitizenship())) {

            showMessage(getString(R.string.issuing_authority_error));
        }

        else if (!Validator.isCyrillicNameLoose(userProfile.getIdentificationNumber())) {

            showMessage(getString(R.string.cyrillic_issuing_authority_error));
        }

        else if (!Validator.isCyrillicNameStrict(userProfile.getSerialNumber())) {

            showMessage(getString(R.string.cyrillic_birth_place_error));
        }

        else if (!Validator.isPresentInput(userProfile.getPhoneNumber())) {

            showMessage(getString(R.string.personal_number_error));
        }

        else if (!Validator.isFilledText(userProfile.getPostalCode())) {

            showMessage(getString(R.string.cyrillic_address_error));
        }

        else if (!addressOptionalInput.getText().toString().isEmpty() &&
                !Validator.isNonEmptyText(userProfile.getMiddleNameLatin())) {

            showMessage(getString(R.string.optional_address_error));
        }

        else if (!patronymicInput.getText().toString().isEmpty() &&
                !Validator.isFilledText(userProfile.getPassportNumber())) {

            showMessage(getString(R.string.patronymic_error));
        }

        else if (!birthPlaceInput.getText().toString().isEmpty() &&
                !Validator.isFilledText(userProfile.getPhotoHash())) {

            showMessage(getString(R.string.birth_place_error));
        }

        else if (!Validator.hasValidLength2To100(userProfile.getRegistrationId())) {

            showMessage(getString(R.string.address_error));
        }

        else {
            return true;
        }

        return false;
    }

    /**
     * Calls the inherited goBackInActivity and then blanks the text. copyFormToProfile later turns
     * the empty field into a null date, with the Unknown source for KEN ID documents.
     */
    private void clearExpiryDate() {

        goBackInActivity();

        expiryDateInput.setText("");
    }

    /**
     * Same steps as clearExpiryDate, for the issue date.
     */
    private void clearIssueDate() {

        goBackInActivity();

        issueDateInput.setText("");
    }

    /**
     * Only year, month and day are replaced on the UTC calendar; the time of day it already held
     * is kept. The month arrives zero-based from the DatePicker, so March is 2.
     */
    private void setBirthDateFromPicker(
            Calendar calendar, DatePicker picker, int year,
            int month, int day) {

        calendar.set(Calendar.YEAR, year);

        calendar.set(Calendar.MONTH, month);

        calendar.set(Calendar.DAY_OF_MONTH, day);

        Date date = calendar.getTime();

        birthDateInput.setText(
                DateUtils.formatDate(date)
        );
    }

    /**
     * The calendar is set to UTC before the fields are read, so the preselected day is the UTC
     * day. It starts at today when the field is empty, and at the parsed text otherwise. The
     * lambda captures this same calendar, so the date handler sees the parsed time.
     */
    private void showBirthDatePicker() {

        goBackInActivity();

        DatePickerDialog pickerDialog = null;

        Calendar calendar = Calendar.getInstance();

        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));

        DatePickerDialog.OnDateSetListener dateSetListener = (picker, year, monthOfYear, dayOfMonth) -> {

            setBirthDateFromPicker(
                    calendar,
                    picker,

                    year,
                    monthOfYear,
                    dayOfMonth
            );
        };

        if (birthDateInput.getText().toString().isEmpty()) {

            pickerDialog = new DatePickerDialog(
                    getActivity(),
                    dateSetListener,
                    calendar.get(Calendar.YEAR),

                    calendar.get(Calendar.MONTH),

                    calendar.get(Calendar.DAY_OF_MONTH)
            );
        }
        else {
            calendar.setTime(
                    DateUtils.parseDate(birthDateInput.getText().toString())
            );

            pickerDialog = new DatePickerDialog(
                    getActivity(),
                    dateSetListener,
                    calendar.get(Calendar.YEAR),

                    calendar.get(Calendar.MONTH),

                    calendar.get(Calendar.DAY_OF_MONTH)
            );
        }

        pickerDialog.setMessage(getString(R.string.birth_date_label));

        // The dialog cannot be dismissed by back or an outside tap; the user must choose a date or
        // use the dialog's own buttons.
        pickerDialog.setCancelable(false);

        // The latest selectable birth date is now, so future dates cannot be chosen.
        pickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        pickerDialog.show();
    }

    /**
     * Keeps the existing time of day, sets the picked date and writes it in the same UTC format
     * that copyFormToProfile compares against.
     */
    private void onExpiryDatePicked(Calendar calendar, DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        calendar.set(Calendar.YEAR, year);

        calendar.set(Calendar.MONTH, monthOfYear);

        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        Date date = calendar.getTime();

        expiryDateInput.setText(
                DateUtils.formatDateUtc(date, true)
        );
    }

    /**
     * Follows the same pattern as the birth-date picker, except for the limit: the minimum date is
     * now, so an expiry date in the past cannot be picked.
     */
    private void showExpiryDatePicker() {

        goBackInActivity();

        DatePickerDialog pickerDialog = null;

        Calendar calendar = Calendar.getInstance();

        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));

        DatePickerDialog.OnDateSetListener dateSetListener = (view, year, monthOfYear, dayOfMonth) -> {

            onExpiryDatePicked(calendar, view, year, monthOfYear, dayOfMonth);
        };

        if (expiryDateInput.getText().toString().isEmpty()) {

            pickerDialog = new DatePickerDialog(
                    getActivity(),
                    dateSetListener,
                    calendar.get(Calendar.YEAR),

                    calendar.get(Calendar.MONTH),

                    calendar.get(Calendar.DAY_OF_MONTH)
            );
        }
        else {
            calendar.setTime(
                    DateUtils.parseDate(expiryDateInput.getText().toString())
            );

            pickerDialog = new DatePickerDialog(
                    getActivity(),
                    dateSetListener,
                    calendar.get(Calendar.YEAR),

                    calendar.get(Calendar.MONTH),

                    calendar.get(Calendar.DAY_OF_MONTH)
            );
        }

        pickerDialog.setMessage(getString(R.string.expiry_date_label));

        pickerDialog.setCancelable(false);

        pickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());

        pickerDialog.show();
    }

    /**
     * Writes the picked day in the UTC format used for the issue field.
     */
    private void onIssueDatePicked(Calendar calendar, DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        calendar.set(Calendar.YEAR, year);

        calendar.set(Calendar.MONTH, monthOfYear);

        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        Date date = calendar.getTime();

        issueDateInput.setText(
                DateUtils.formatDateUtc(date, true)
        );
    }

    /**
     * The selectable range runs from 50 years ago to now. For example, on day D of year Y the
     * earliest date is day D of year Y − 50.
     */
    private void showIssueDatePicker() {

        goBackInActivity();

        DatePickerDialog pickerDialog = null;

        Calendar calendar = Calendar.getInstance();

        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));

        DatePickerDialog.OnDateSetListener dateSetListener = (view, year, monthOfYear, dayOfMonth) -> {

            onIssueDatePicked(calendar, view, year, monthOfYear, dayOfMonth);
        };

        if (issueDateInput.getText().toString().isEmpty()) {

            pickerDialog = new DatePickerDialog(
                    getActivity(),
                    dateSetListener,
                    calendar.get(Calendar.YEAR),

                    calendar.get(Calendar.MONTH),

                    calendar.get(Calendar.DAY_OF_MONTH)
            );
        }
        else {
            calendar.setTime(
                    DateUtils.parseDate(issueDateInput.getText().toString())
            );

            pickerDialog = new DatePickerDialog(
                    getActivity(),
                    dateSetListener,
                    calendar.get(Calendar.YEAR),

                    calendar.get(Calendar.MONTH),

                    calendar.get(Calendar.DAY_OF_MONTH)
            );
        }

        // This calendar keeps the default time zone, unlike the UTC calendar above, and only its
        // millisecond value is used as the picker minimum.
        Calendar minimumDate = Calendar.getInstance();

        minimumDate.add(Calendar.YEAR, -50);

        pickerDialog.setMessage(getString(R.string.issue_date_label));

        pickerDialog.setCancelable(false);

        pickerDialog.getDatePicker().setMinDate(minimumDate.getTime().getTime());

        pickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        pickerDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The form is written into the profile whenever the fragment pauses, so edits survive
        // leaving the screen. This also marks the changed sources as SDU, even without a save.
        copyFormToProfile(userProfile);
    }

    /**
     * Inherited cancel hook, handled the same way as the back button.
     */
    @Override
    public void onCancelRequested() {

        openMainMenu();
    }
}
