/*
 * Shows the identity data read from a scanned document on an editable form, checks it with
 * country-specific rules and sends it, with the front and back images, to the one-time
 * identification service. Arguments packed by newInstance are unpacked in onCreate. onCreateView
 * binds the views, sets hints and the gender options, fills the fields from the shared
 * IdentityProfile and toggles the Bulgarian or general section. saveFormToUser copies the form
 * back into that same model on every pause and before validation, and the validators then read the
 * model rather than the views. The server's reply is turned into a scan result, reported with
 * sendScanResult, and only after that report returns does the flow open the next identification
 * fragment or finish with an unsuccessful reason; cancel and retry both cancel the identification
 * on the server.
 */
package app.signing;

import com.jalnevel.lib.R;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnevel.lib.layouts.ETTextInputEditText;
import com.jalnevel.lib.utils.IdentificationResults;
import com.jalnevel.lib.utils.IdentificationTypes.DocumentType;
import com.jalnevel.lib.utils.IdentificationTypes.SdkStatus;
import com.jalnevel.lib.utils.IdentificationTypes.SexType;
import com.jalnevel.lib.utils.IdentificationTypes.IdentificationReason;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import androidx.core.content.res.ResourcesCompat;
import app.signing.DataSourceTypes.DataSource;
import app.signing.IdentityProfile.DocumentScanResult;
import app.signing.ServerResponse.ResponseCode;
import yb.ApiClient;

/**
 * Form screen for one identification attempt; all server calls use the token and identification id
 * taken from its arguments, and every result path either opens the next fragment or finishes the
 * activity with an identification result.
 */
public class OneTimeUserDataFragment extends BaseScreenFragment {

    private String authToken;
    private String externalReferenceId;
    private String referenceId;
    /**
     * Sent with every server call here and passed on to the next fragment; stays 0 if the argument
     * is absent.
     */
    private int oneTimeIdentificationId;
    /**
     * The single model the form reads from and writes into; saveFormToUser mutates it in place,
     * and the validators, submitDocuments and submitScanResult all read it afterwards, so the form
     * must be saved into it before any of those run.
     */
    private IdentityProfile userModel;
    /**
     * Set by onVerifyResult just before submitScanResult sends it, then reset to null in
     * onSubmitCompleted, so it only holds a value while one report is in flight.
     */
    private IdentityProfile.DocumentScanResult scanResult;
    /**
     * Sent alongside scanResult and reset to null with it after each report completes.
     */
    private IdentityProfile.RegisterCheckResult scanState;

    /**
     * Raw image bytes passed unchanged to registerOneIdentificationUserData together with
     * backImageData.
     */
    private byte[] frontImageData;
    private byte[] backImageData;
    /**
     * Scan timestamp from the arguments, forwarded with every scan-result report.
     */
    private long scanDate;
    /**
     * Runs the delayed id number fill; idNumberTask is non-null only while that fill is still
     * pending, which is how onPause knows whether to run it early.
     */
    private Handler idNumberHandler;
    private Runnable idNumberTask;

    /**
     * Forwarded both to sendScanResult and to the next identification fragment.
     */
    private int scenario;
    private TextView headingLabel;
    /**
     * Only one of the two sections is visible at a time, chosen by updateSectionVisibility from
     * the document country.
     */
    private TextInputLayout nonBgrSection;
    private RelativeLayout bgrSection;
    private TextInputLayout firstNameLayout, latinFirstNameLayout, lastNameLayout, middleNameLayout;
    private TextInputLayout latinMiddleNameLayout, latinLastNameLayout, nationalIdNumberLayout, idNumberLayout;
    private TextInputLayout nationalityLayout, birthDateLayout, documentNumberLayout, expiryDateLayout;
    private TextInputLayout birthPlaceLayout, cityLayout, districtLayout, streetLayout;
    private TextInputLayout apartmentLayout, numberLayout, blockLayout, entranceLayout, personalIdLayout;

    private ETTextInputEditText firstName, latinFirstName, lastName, middleName, latinMiddleName, latinLastName;
    private ETTextInputEditText idNumber, birthDate, documentNumber, expiryDate, nationalIdNumber, nationality;
    private ETTextInputEditText secondaryField, placeOfBirth, addressCity, addressDistrict, addressStreet;
    private ETTextInputEditText addressNumber, addressBlock, addressEntrance, addressApartment, addressFloor;
    private ETTextInputEditText personalIdentifier;
    private Spinner genderSpinner;
    private ImageButton clearExpiryButton;

    /**
     * Builds the fragment with all inputs in its arguments so they survive recreation; the keys
     * written here must match the keys onCreate reads back.
     */
    public static OneTimeUserDataFragment newInstance(String authToken,
                                                      String externalReferenceId,
                                                      String referenceId,
                                                      int oneTimeIdentificationId,
                                                      IdentityProfile userModel,
                                                      byte[] frontImageData,
                                                      byte[] backImageData,
                                                      long scanDate,
                                                      int scenario) {
        OneTimeUserDataFragment fragment = new OneTimeUserDataFragment();
        Bundle args = new Bundle();
        args.putString("AUTH_TOKEN", authToken);
        args.putString("EXTERNAL_REFERENCE_ID", externalReferenceId);
        args.putString("REFERENCE_ID", referenceId);
        args.putInt("ONE_TIME_IDENTIFICATION_ID", oneTimeIdentificationId);
        // putSerializable accepts only Serializable values, so IdentityProfile must stay
        // Serializable for this to compile.
        args.putSerializable("JALNEVEL_USER_MODEL", userModel);
        args.putByteArray("USER_ID_FRONT_UNCROPPED_IMAGE_DATA", frontImageData);
        args.putByteArray("USER_ID_BACK_UNCROPPED_IMAGE_DATA", backImageData);
        args.putLong("DATE_SCAN", scanDate);
        args.putInt("ONETIME_SCENARIO", scenario);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCancelRequested() {
        // Cancelling from outside takes the same route as the retry button: the identification is
        // cancelled on the server and the flow finishes as cancelled by the user.
        loadIdentification();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ready = true;
        // Each value is read only if its key is present, so an absent key leaves the field at its
        // default (null, or 0 for the numbers); userModel must be present, because onCreateView
        // dereferences it straight away.
        if (getArguments() != null) {
            if (getArguments().containsKey("AUTH_TOKEN")) {
                authToken = getArguments().getString("AUTH_TOKEN");
            }
            if (getArguments().containsKey("EXTERNAL_REFERENCE_ID")) {
                externalReferenceId = getArguments().getString("EXTERNAL_REFERENCE_ID");
            }
            if (getArguments().containsKey("REFERENCE_ID")) {
                referenceId = getArguments().getString("REFERENCE_ID");
            }
            if (getArguments().containsKey("ONE_TIME_IDENTIFICATION_ID")) {
                oneTimeIdentificationId = getArguments().getInt("ONE_TIME_IDENTIFICATION_ID");
            }
            if (getArguments().containsKey("JALNEVEL_USER_MODEL")) {
                userModel = (IdentityProfile) getArguments().getSerializable("JALNEVEL_USER_MODEL");
            }
            if (getArguments().containsKey("USER_ID_FRONT_UNCROPPED_IMAGE_DATA")) {
                frontImageData = getArguments().getByteArray("USER_ID_FRONT_UNCROPPED_IMAGE_DATA");
            }
            if (getArguments().containsKey("USER_ID_BACK_UNCROPPED_IMAGE_DATA")) {
                backImageData = getArguments().getByteArray("USER_ID_BACK_UNCROPPED_IMAGE_DATA");
            }
            if (getArguments().containsKey("DATE_SCAN")) {
                scanDate = getArguments().getLong("DATE_SCAN");
            }
            if (getArguments().containsKey("ONETIME_SCENARIO")) {
                scenario = getArguments().getInt("ONETIME_SCENARIO");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager attaches the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_one_time_user_data, container, false);
        // Every id looked up here must exist in the layout; a missing one only surfaces later as a
        // null dereference when the field is configured or saved.
        firstName = rootView.findViewById(R.id.first_name_input);
        latinFirstName = rootView.findViewById(R.id.latin_first_name_input);
        lastName = rootView.findViewById(R.id.last_name_input);
        middleName = rootView.findViewById(R.id.middle_name_input);
        latinMiddleName = rootView.findViewById(R.id.latin_middle_name_input);
        latinLastName = rootView.findViewById(R.id.latin_last_name_input);
        idNumber = rootView.findViewById(R.id.id_number_input);
        birthDate = rootView.findViewById(R.id.birth_date_input);
        documentNumber = rootView.findViewById(R.id.document_number_input);
        expiryDate = rootView.findViewById(R.id.expiry_date_input);
        clearExpiryButton = rootView.findViewById(R.id.clear_expiry_button);
        nationalIdNumber = rootView.findViewById(R.id.national_id_number_input);
        headingLabel = rootView.findViewById(R.id.heading_label);
        genderSpinner = rootView.findViewById(R.id.gender_spinner);
        nationality = rootView.findViewById(R.id.nationality_input);
        secondaryField = rootView.findViewById(R.id.secondary_input);
        placeOfBirth = rootView.findViewById(R.id.place_of_birth_input);
        addressCity = rootView.findViewById(R.id.address_city_input);
        addressDistrict = rootView.findViewById(R.id.address_district_input);
        addressStreet = rootView.findViewById(R.id.address_street_input);
        addressNumber = rootView.findViewById(R.id.address_number_input);
        addressBlock = rootView.findViewById(R.id.address_block_input);
        addressEntrance = rootView.findViewById(R.id.address_entrance_input);
        addressApartment = rootView.findViewById(R.id.address_apartment_input);
        addressFloor = rootView.findViewById(R.id.address_floor_input);
        personalIdentifier = rootView.findViewById(R.id.personal_identifier_input);
        firstNameLayout = rootView.findViewById(R.id.first_name_layout);
        latinFirstNameLayout = rootView.findViewById(R.id.latin_first_name_layout);
        lastNameLayout = rootView.findViewById(R.id.last_name_layout);
        middleNameLayout = rootView.findViewById(R.id.middle_name_layout);
        latinMiddleNameLayout = rootView.findViewById(R.id.latin_middle_name_layout);
        latinLastNameLayout = rootView.findViewById(R.id.latin_last_name_layout);
        idNumberLayout = rootView.findViewById(R.id.id_number_layout);
        nationalIdNumberLayout = rootView.findViewById(R.id.national_id_number_layout);
        birthDateLayout = rootView.findViewById(R.id.birth_date_layout);
        documentNumberLayout = rootView.findViewById(R.id.document_number_layout);
        expiryDateLayout = rootView.findViewById(R.id.expiry_date_layout);
        nationalIdNumber = rootView.findViewById(R.id.national_id_number_input);
        nationalityLayout = rootView.findViewById(R.id.nationality_layout);
        nonBgrSection = rootView.findViewById(R.id.non_bgr_section);
        bgrSection = rootView.findViewById(R.id.bgr_section);
        birthPlaceLayout = rootView.findViewById(R.id.birth_place_layout);
        cityLayout = rootView.findViewById(R.id.city_layout);
        districtLayout = rootView.findViewById(R.id.district_layout);
        streetLayout = rootView.findViewById(R.id.street_layout);
        apartmentLayout = rootView.findViewById(R.id.apartment_layout);
        numberLayout = rootView.findViewById(R.id.number_layout);
        blockLayout = rootView.findViewById(R.id.block_layout);
        entranceLayout = rootView.findViewById(R.id.entrance_layout);
        personalIdLayout = rootView.findViewById(R.id.personal_id_layout);
        // These editable text fields each get their own listener instance from
        // createTrimFocusListener.
        firstName.setOnFocusChangeListener(createTrimFocusListener());
        latinFirstName.setOnFocusChangeListener(createTrimFocusListener());
        lastName.setOnFocusChangeListener(createTrimFocusListener());
        middleName.setOnFocusChangeListener(createTrimFocusListener());
        latinMiddleName.setOnFocusChangeListener(createTrimFocusListener());
        latinLastName.setOnFocusChangeListener(createTrimFocusListener());
        idNumber.setOnFocusChangeListener(createTrimFocusListener());
        birthDate.setOnFocusChangeListener(createTrimFocusListener());
        documentNumber.setOnFocusChangeListener(createTrimFocusListener());
        expiryDate.setOnFocusChangeListener(createTrimFocusListener());
        placeOfBirth.setOnFocusChangeListener(createTrimFocusListener());
        addressCity.setOnFocusChangeListener(createTrimFocusListener());
        addressDistrict.setOnFocusChangeListener(createTrimFocusListener());
        addressStreet.setOnFocusChangeListener(createTrimFocusListener());
        addressNumber.setOnFocusChangeListener(createTrimFocusListener());
        addressBlock.setOnFocusChangeListener(createTrimFocusListener());
        addressEntrance.setOnFocusChangeListener(createTrimFocusListener());
        addressApartment.setOnFocusChangeListener(createTrimFocusListener());
        addressFloor.setOnFocusChangeListener(createTrimFocusListener());
        personalIdentifier.setOnFocusChangeListener(createTrimFocusListener());
        // Date fields open pickers on click instead of relying on typed input, so their text is
        // normally produced by the DateUtils formatters and parsed back by DateUtils.parseDate.
        birthDate.setOnClickListener(view -> onBirthDateClicked(view));
        expiryDate.setOnClickListener(view -> onExpiryDateClicked(view));
        clearExpiryButton.setOnClickListener(view -> onClearExpiryClicked(view));
        Button continueButton = rootView.findViewById(R.id.continue_button);
        continueButton.setOnClickListener(view -> onContinueClicked(view));
        Button retryButton = rootView.findViewById(R.id.retry_button);
        retryButton.setOnClickListener(view -> onRetryClicked(view));
        // Order matters: the spinner adapter must exist before populateFields selects a position,
        // and setupGenderSpinner may show the clear-expiry button that populateFields then hides
        // again when the expiry date is locked; in reverse order a locked Kenyan expiry would keep
        // its clear button visible.
        applyFieldHints();
        setupGenderSpinner();
        populateFields();
        updateSectionVisibility();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // If the delayed id number fill has not fired yet, it is cancelled and run now, so
        // saveFormToUser compares and copies the model's value instead of the layout's initial
        // text; otherwise the model could be overwritten with that text and marked as
        // user-entered.
        if (idNumberTask != null) {
            idNumberHandler.removeCallbacks(idNumberTask);
            idNumberTask = null;
            updateIdNumberField();
        }
        // Saving on every pause keeps the shared model in step with the form, so recreating the
        // view shows the user's edits and their changed sources.
        saveFormToUser(userModel);
    }

    // Values taken from the registry, the NFC chip or the RA stay read-only.
    private boolean isSourceLocked(DataSource source) {
        // Exactly these three sources lock a field; any other source, including the user-entered
        // one that saveFormToUser assigns after an edit, leaves the field editable.
        return source == DataSource.SourceDataFromREG ||
                source == DataSource.SourceDataFromNFC ||
                source == DataSource.SourceDataFromRA;
    }

    private void populateFields() {
        // Each field follows the same pattern: text from one model getter, then locked and greyed
        // when a paired source getter is locked; saveFormToUser must compare and write the same
        // getter and source pairs for edits to be tracked correctly.
        firstName.setText(userModel.getContactPhone());
        if (isSourceLocked(userModel.getIssueDateSource())) {
            firstName.setEnabled(false);
            firstName.setFocusableInTouchMode(false);
            firstNameLayout.setBackgroundColor(getResources().getColor(R.color.locked_field_background));
        }

        latinFirstName.setText(userModel.getEmail());
        if (isSourceLocked(userModel.getDocumentNumberSource())) {
            latinFirstName.setEnabled(false);
            latinFirstName.setFocusableInTouchMode(false);
            latinFirstNameLayout.setBackgroundColor(getResources().getColor(R.color.locked_field_background));
        }
        lastName.setText(userModel.getPlaceOfIssue());
        if (isSourceLocked(userModel.getGivenNameSource())) {
            lastName.setEnabled(false);
            lastName.setFocusableInTouchMode(false);
            lastNameLayout.setBackgroundColor(getResources().getColor(R.color.locked_field_background));
        }
        middleName.setText(userModel.getAddress());
        if (isSourceLocked(userModel.getBirthPlaceSource())) {
            middleName.setEnabled(false);
            middleName.setFocusableInTouchMode(false);
            middleNameLayout.setBackgroundColor(getResources().getColor(R.color.locked_field_background));
        }
        latinMiddleName.setText(userModel.getDocumentIssuer());
        if (isSourceLocked(userModel.getBirthDateSource())) {
            latinMiddleName.setEnabled(false);
            latinMiddleName.setFocusableInTouchMode(false);
            latinMiddleNameLayout.setBackgroundColor(getResources().getColor(R.color.locked_field_background));
        }
        latinLastName.setText(userModel.getGivenName());
        if (isSourceLocked(userModel.getFirstNameSource())) {
            latinLastName.setEnabled(false);
            latinLastName.setFocusableInTouchMode(false);
            latinLastNameLayout.setBackgroundColor(getResources().getColor(R.color.locked_field_background));
        }
        nationalIdNumber.setText(userModel.getCountryCode());
        if (isSourceLocked(userModel.getPersonalCodeSource())) {
            nationalIdNumber.setEnabled(false);
            nationalIdNumber.setFocusableInTouchMode(false);
            nationalIdNumberLayout.setBackgroundColor(getResources().getColor(R.color.locked_field_background));
        }
        // The spinner position comes straight from getSexType().getValue() and saveFormToUser maps
        // it back with SexType.fromValue, so the enum values must line up with the option order
        // built in setupGenderSpinner (blank, male, female).
        genderSpinner.setSelection(userModel.getSexType().getValue());
        if (isSourceLocked(userModel.getBackImageSource())) {
            genderSpinner.setEnabled(false);
            genderSpinner.setFocusableInTouchMode(false);
            // A spinner has no surrounding TextInputLayout to colour, so its tint is cleared and a
            // dedicated locked background drawable is set instead.
            genderSpinner.setBackgroundTintList(null);
            genderSpinner.setBackground(ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.locked_spinner_background, getActivity().getTheme()));
        }

        // The id number is filled on the next main-thread pass about 200 ms after onCreateView
        // returns, not synchronously. Until then the field holds only what the layout gives it. If
        // the screen pauses before it fires, onPause runs it at once before saving.
        idNumberHandler = new Handler();
        idNumberTask = () -> {
            // The reference is cleared before the update runs, so a later onPause sees no pending
            // task and does not fill the field a second time.
            idNumberTask = null;
            updateIdNumberField();
        };
        idNumberHandler.postDelayed(idNumberTask, 200);

        nationality.setText(userModel.getBirthPlace());
        if (isSourceLocked(userModel.getProfileImageSource())) {
            nationality.setEnabled(false);
            nationality.setFocusableInTouchMode(false);
            nationalityLayout.setBackgroundColor(getResources().getColor(R.color.locked_field_background));
        }
        // With no birth date the field stays empty and editable, whatever its source says.
        if (userModel.getBirthDate() != null) {
            birthDate.setText(DateUtils.formatDate(userModel.getBirthDate()));
            if (isSourceLocked(userModel.getSelfieSource())) {
                birthDate.setEnabled(false);
                birthDate.setFocusableInTouchMode(false);
                birthDateLayout.setBackgroundColor(getResources().getColor(R.color.locked_field_background));
            }
        }
        documentNumber.setText(userModel.getDocumentNumber());
        if (isSourceLocked(userModel.getSexSource())) {
            documentNumber.setEnabled(false);
            documentNumber.setFocusableInTouchMode(false);
            documentNumberLayout.setBackgroundColor(getResources().getColor(R.color.locked_field_background));
        }
        if (userModel.getExpirationDate() != null) {
            // The expiry date is written with the UTC formatter, the same formatter saveFormToUser
            // compares against and onExpiryDateSet writes with, so an untouched expiry date
            // compares equal when saved.
            expiryDate.setText(DateUtils.formatDateUtc(userModel.getExpirationDate(), true));
            if (isSourceLocked(userModel.getHeightSource())) {
                expiryDate.setEnabled(false);
                expiryDate.setFocusableInTouchMode(false);
                expiryDateLayout.setBackgroundColor(getResources().getColor(R.color.locked_field_background));
                // A locked expiry date must not be clearable, so the button setupGenderSpinner may
                // have shown is hidden here.
                clearExpiryButton.setVisibility(View.GONE);
            }
        }
        personalIdentifier.setText(userModel.getRegistrationId());
        if (isSourceLocked(userModel.getCitizenshipSource())) {
            personalIdentifier.setEnabled(false);
            personalIdentifier.setFocusableInTouchMode(false);
            personalIdLayout.setBackgroundColor(getResources().getColor(R.color.locked_field_background));
        }
    }

    private void applyFieldHints() {
        // A trailing asterisk on a hint marks the field as required; hints without it, such as the
        // Kenyan ID expiry date below, are optional.
        firstNameLayout.setHint(String.format("%s*",      getResources().getString(R.string.first_name_hint)));
        Country.CountryCode countryCode = userModel.getDocumentData().getCountry();
        // For Bulgarian documents the Latin, national id, nationality and address fields also
        // become required, matching the checks in validateAllFields.
        if (countryCode == Country.CountryCode.BGR) {
            latinFirstNameLayout.setHint(String.format("%s*",   getResources().getString(R.string.latin_first_name_hint)));
            latinLastNameLayout.setHint(String.format("%s*",    getResources().getString(R.string.latin_last_name_hint)));
            latinMiddleNameLayout.setHint(String.format("%s*",  getResources().getString(R.string.latin_middle_name_hint)));
            middleNameLayout.setHint(String.format("%s*",       getResources().getString(R.string.middle_name_hint)));
            nationalIdNumberLayout.setHint(String.format("%s*", getResources().getString(R.string.national_id_number_hint)));
            headingLabel.setText(String.format("%s*",           getResources().getString(R.string.heading_label_text)));
            nationalityLayout.setHint(String.format("%s*",      getResources().getString(R.string.nationality_hint)));
            birthPlaceLayout.setHint(String.format("%s*",       getResources().getString(R.string.birth_place_hint)));
            cityLayout.setHint(String.format("%s*",             getResources().getString(R.string.city_hint)));
            districtLayout.setHint(String.format("%s*",         getResources().getString(R.string.district_hint)));
            streetLayout.setHint(String.format("%s*",           getResources().getString(R.string.street_hint)));
            apartmentLayout.setHint(String.format("%s*",        getResources().getString(R.string.apartment_hint)));
        }
        if (userModel.getDocumentData().getCountry() == Country.CountryCode.BGR) {
            latinFirstNameLayout.setHint(String.format("%s*",   getResources().getString(R.string.latin_first_name_hint)));
            latinLastNameLayout.setHint(String.format("%s*",    getResources().getString(R.string.latin_last_name_hint)));
            latinMiddleNameLayout.setHint(String.format("%s*",  getResources().getString(R.string.latin_middle_name_hint)));
            middleNameLayout.setHint(String.format("%s*",       getResources().getString(R.string.middle_name_hint)));
        }
        lastNameLayout.setHint(String.format("%s*", getResources().getString(R.string.last_name_hint)));
        // The id number is required only while the document data is active, the same condition
        // validateBasicFields and updateIdNumberField use.
        if (userModel.getDocumentData().isActive()) {
            idNumberLayout.setHint(String.format("%s*", getResources().getString(R.string.id_number_hint)));
        }
        birthDateLayout.setHint(String.format("%s*",      getResources().getString(R.string.birth_date_hint)));
        documentNumberLayout.setHint(String.format("%s*", getResources().getString(R.string.document_number_hint)));
        // The expiry date is optional for Kenyan ID cards.
        if (userModel.getDocumentData().getCountry().getCode3().equals(Country.CountryCode.KEN.getCode3()) && userModel.getDocumentKind() == DocumentType.ID) {
            // Same hint without the asterisk, shown for Kenyan ID cards.
            expiryDateLayout.setHint(getResources().getString(R.string.expiry_date_hint));
        } else {
            expiryDateLayout.setHint(String.format("%s*", getResources().getString(R.string.expiry_date_hint)));
        }
    }

    private void updateIdNumberField() {
        // With inactive document data the id number is emptied and locked whatever its source, so
        // saveFormToUser later stores empty text as the id number.
        if (!userModel.getDocumentData().isActive()) {
            idNumber.getText().clear();
            idNumber.setEnabled(false);
            idNumber.setFocusableInTouchMode(false);
            idNumberLayout.setBackgroundColor(getResources().getColor(R.color.locked_field_background));
        } else {
            // Otherwise it shows the model value and locks it like the other fields when its
            // source is locked.
            idNumber.setText(userModel.getNationalityCode());
            if (isSourceLocked(userModel.getExpirationDateSource())) {
                idNumber.setEnabled(false);
                idNumber.setFocusableInTouchMode(false);
                idNumberLayout.setBackgroundColor(getResources().getColor(R.color.locked_field_background));
            }
        }
    }

    private void onSubmit() {
        // Progress is switched on before validation, so it is already shown while any validation
        // message appears.
        setActivityProgress(true);
        // The form is copied into the model first because both validators read userModel, not the
        // views.
        saveFormToUser(userModel);
        // Bulgarian documents go through the full chain, including address fields; all other
        // countries use the basic checks.
        if (userModel.getDocumentData().getCountry() == Country.CountryCode.BGR) {
            if (validateAllFields()) {
                submitDocuments();
            }
        } else {
            if (validateBasicFields()) {
                submitDocuments();
            }
        }
    }

    // Marks edited values as entered by the user, then copies the form into the model.
    private void saveFormToUser(IdentityProfile user) {
        // All source comparisons run before any setter below, because they need the model's old
        // values; an unchanged field keeps its original source and so stays locked next time. For
        // example, a document number of AB123 from NFC that the user changes to AB124 is marked
        // user-entered and becomes editable.
        if (!user.getContactPhone().equals(firstName.getText().toString())) {
            user.setIssueDateSource(DataSource.SourceDataFromSDU);
        }
        if (!user.getPlaceOfIssue().equals(lastName.getText().toString())) {
            user.setGivenNameSource(DataSource.SourceDataFromSDU);
        }
        if (!user.getAddress().equals(middleName.getText().toString())) {
            user.setBirthPlaceSource(DataSource.SourceDataFromSDU);
        }
        if (!user.getGivenName().equals(latinLastName.getText().toString())) {
            user.setFirstNameSource(DataSource.SourceDataFromSDU);
        }
        if (!user.getCountryCode().equals(nationalIdNumber.getText().toString())) {
            user.setPersonalCodeSource(DataSource.SourceDataFromSDU);
        }
        if (user.getSexType() != SexType.fromValue(genderSpinner.getSelectedItemPosition())) {
            user.setBackImageSource(DataSource.SourceDataFromSDU);
        }
        // The Latin first and middle name fields are visible only for Bulgarian documents, so only
        // there are they compared and saved.
        if (user.getDocumentData().getCountry() == Country.CountryCode.BGR) {
            if (!user.getEmail().equals(latinFirstName.getText().toString())) {
                user.setDocumentNumberSource(DataSource.SourceDataFromSDU);
            }
            if (!user.getDocumentIssuer().equals(latinMiddleName.getText().toString())) {
                user.setBirthDateSource(DataSource.SourceDataFromSDU);
            }
        }
        if (!user.getNationalityCode().equals(idNumber.getText().toString())) {
            user.setExpirationDateSource(DataSource.SourceDataFromSDU);
        }
        // Dates are compared as formatted text, so picking the same day again does not count as an
        // edit.
        if (!DateUtils.formatDate(user.getBirthDate()).equals(birthDate.getText().toString())) {
            user.setSelfieSource(DataSource.SourceDataFromSDU);
        }
        if (!user.getDocumentNumber().equals(documentNumber.getText().toString())) {
            user.setSexSource(DataSource.SourceDataFromSDU);
        }
        if (!DateUtils.formatDateUtc(user.getExpirationDate(), true).equals(expiryDate.getText().toString())) {
            // A Kenyan ID card whose expiry field was cleared gets the unknown source rather than
            // the user-entered one; any other changed expiry is marked user-entered.
            if (expiryDate.getText().toString().isEmpty() && user.getDocumentData().getCountry().getCode3().equals(Country.CountryCode.KEN.getCode3()) && user.getDocumentKind() == DocumentType.ID) {
                user.setHeightSource(DataSource.SourceDataUnknown);
            } else {
                user.setHeightSource(DataSource.SourceDataFromSDU);
            }
        }
        // For Bulgarian documents the front image source is set to user-entered on every save,
        // whether or not anything was edited.
        if (userModel.getDocumentData().getCountry() == Country.CountryCode.BGR) {
            user.setFrontImageSource(DataSource.SourceDataFromSDU);
        }
        if (!user.getRegistrationId().equals(personalIdentifier.getText().toString())) {
            user.setCitizenshipSource(DataSource.SourceDataFromSDU);
        }
        // Values are copied only after every comparison above has run.
        user.setContactPhone(firstName.getText().toString());
        user.setPlaceOfIssue(lastName.getText().toString());
        user.setAddress(middleName.getText().toString());
        user.setGivenName(latinLastName.getText().toString());
        // Address fields are saved only for Bulgarian documents and the place of birth only for
        // the rest, matching the section updateSectionVisibility shows.
        if (user.getDocumentData().getCountry() == Country.CountryCode.BGR) {
            user.setEmail(latinFirstName.getText().toString());
            user.setDocumentIssuer(latinMiddleName.getText().toString());
            user.setCitizenship(addressCity.getText().toString());
            user.setIdentificationNumber(addressDistrict.getText().toString());
            user.setSerialNumber(addressStreet.getText().toString());
            user.setPhoneNumber(addressNumber.getText().toString());
            user.setPostalCode(addressBlock.getText().toString());
            user.setMiddleNameLatin(addressEntrance.getText().toString());
            user.setPassportNumber( addressApartment.getText().toString());
            user.setPhotoHash(addressFloor.getText().toString());
        } else {
            user.setBirthCountry(placeOfBirth.getText().toString());
        }
        user.setNationalityCode(idNumber.getText().toString());
        // Both dates are parsed back from the field text, so the model's dates are whatever
        // DateUtils.parseDate makes of the displayed text.
        user.setBirthDate(DateUtils.parseDate(birthDate.getText().toString()));
        user.setDocumentNumber(documentNumber.getText().toString());
        user.setExpirationDate(DateUtils.parseDate(expiryDate.getText().toString()));
    }

    private void setupGenderSpinner() {
        ArrayList<String> genderOptions = new ArrayList<>();
        // The blank entry at position 0 lets the spinner show no sex chosen; male and female
        // follow at positions 1 and 2.
        genderOptions.add(" ");
        genderOptions.add(getResources().getString(SexType.SexTypeMale.getTextValue()));
        genderOptions.add(getResources().getString(SexType.SexTypeFemale.getTextValue()));
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, R.id.spinner_item_text, genderOptions);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        genderSpinner.setAdapter(spinnerAdapter);
        // The clear button is offered only for Kenyan ID cards, the only case where the validators
        // accept an empty expiry date.
        if (userModel.getDocumentData().getCountry().getCode3().equals(Country.CountryCode.KEN.getCode3()) && userModel.getDocumentKind() == DocumentType.ID) {
            clearExpiryButton.setVisibility(View.VISIBLE);
        }
    }

    private void updateSectionVisibility() {
        // The Latin first and middle name rows are shown only here; in the other branch they keep
        // whatever visibility the layout gives them.
        if (userModel.getDocumentData().getCountry() == Country.CountryCode.BGR) {
            latinFirstNameLayout.setVisibility(View.VISIBLE);
            latinMiddleNameLayout.setVisibility(View.VISIBLE);
            nonBgrSection.setVisibility(View.GONE);
            bgrSection.setVisibility(View.VISIBLE);
        } else {
            nonBgrSection.setVisibility(View.VISIBLE);
            bgrSection.setVisibility(View.GONE);
        }
    }

    private boolean validateBasicFields() {
        // Checks run in a fixed order and stop at the first failure, so the user sees one message
        // at a time and the order decides which error appears first.
        if (!Validator.isLatinName(userModel.getContactPhone())) {
            showMessage(getString(R.string.first_name_error));
            return false;
        }
        if (!Validator.isLatinWords(userModel.getPlaceOfIssue())) {
            showMessage(getString(R.string.last_name_error));
            return false;
        }
        // Optional fields are checked only when their text is non-empty, while the validator reads
        // the model value, which matches the text because onSubmit saved the form just before.
        if (!middleName.getText().toString().isEmpty() && !Validator.isNonEmptyMax100(userModel.getAddress())) {
            showMessage(getString(R.string.middle_name_error));
            return false;
        }
        if(!latinLastName.getText().toString().isEmpty() && !Validator.isNonBlankMax100(userModel.getGivenName())) {
            showMessage(getString(R.string.latin_last_name_error));
            return false;
        }
        if(!nationalIdNumber.getText().toString().isEmpty() && !Validator.isTwoToHundredChars(userModel.getCountryCode())) {
            showMessage(getString(R.string.national_id_number_error));
            return false;
        }
        // The id number is checked only while the document data is active, the same condition that
        // keeps the field editable.
        if(userModel.getDocumentData().isActive() && !Validator.isValidPersonalId(userModel.getDocumentData().getCountry(), userModel.getNationalityCode())) {
            showMessage(getString(R.string.id_number_error));
            return false;
        }
        // The null check must come before isAdult, which receives the birth date directly.
        if (userModel.getBirthDate() == null) {
            showMessage(getString(R.string.birth_date_missing_error));
            return false;
        }
        if (!Validator.isAdult(userModel.getBirthDate())) {
            showMessage(getString(R.string.birth_date_age_error));
            return false;
        }
        if (!Validator.isValidDocumentNumber(userModel.getDocumentData().getCountry(), userModel.getDocumentNumber())) {
            showMessage(getString(R.string.document_number_error));
            return false;
        }
        // An empty expiry date is rejected for every country except Kenya; Kenyan documents may
        // leave it empty unless they are passports. So KEN with PASSPORT and no date fails, KEN
        // with ID passes, and any other country with no date fails.
        if (userModel.getExpirationDate() == null && (!userModel.getDocumentData().getCountry().getCode3().equals(Country.CountryCode.KEN.getCode3()) ||
                (userModel.getDocumentData().getCountry().getCode3().equals(Country.CountryCode.KEN.getCode3()) && userModel.getDocumentKind() == DocumentType.PASSPORT))) {
            showMessage(getString(R.string.expiry_date_missing_error));
            return false;
        }
        // Only Macedonian and Romanian documents have their birth country length checked.
        if (userModel.getDocumentData().getCountry() == Country.CountryCode.MKD || userModel.getDocumentData().getCountry() == Country.CountryCode.ROU) {
            if (!Validator.isWithinLength(userModel.getBirthCountry())) {
                showMessage(getString(R.string.birth_country_error));
                return false;
            }
        }
        return true;
    }

    private boolean validateAllFields() {
        // An else-if chain: the first failing check shows its message and the method falls through
        // to return false; true is returned only when every check passes.
        if(!Validator.isLatinName(userModel.getContactPhone())) {
            showMessage(getString(R.string.first_name_error));
        } else if(!Validator.isLatinLetters(userModel.getEmail())) {
            showMessage(getString(R.string.latin_first_name_error));
        } else if(!Validator.isLatinWords(userModel.getPlaceOfIssue())){
            showMessage(getString(R.string.last_name_error));
        } else if(!Validator.isCyrillicNameSimple(userModel.getAddress())) {
            showMessage(getString(R.string.middle_name_error));
        } else if(!Validator.isCyrillicNameSimple(userModel.getDocumentIssuer())) {
            showMessage(getString(R.string.latin_middle_name_error));
        } else if(!Validator.isCyrillicNameSimple(userModel.getGivenName())) {
            showMessage(getString(R.string.latin_last_name_error));
        } else if(!Validator.isValidPersonalId(userModel.getDocumentData().getCountry(), userModel.getNationalityCode())) {
            showMessage(getString(R.string.id_number_error));
        } else if (userModel.getBirthDate() == null) {
            showMessage(getString(R.string.birth_date_missing_error));
        } else if (!Validator.isAdult(userModel.getBirthDate())) {
            showMessage(getString(R.string.birth_date_age_error));
        } else if (!Validator.isValidDocumentNumber(userModel.getDocumentData().getCountry(), userModel.getDocumentNumber())) {
            showMessage(getString(R.string.document_number_error));
        } else if (userModel.getExpirationDate() == null) {
            showMessage(getString(R.string.expiry_date_missing_error));
        } else if(!Validator.isCyrillicName(userModel.getCitizenship())) {
            showMessage(getString(R.string.address_city_error));
        } else if(!Validator.isCyrillicNameAlt(userModel.getIdentificationNumber())) {
            showMessage(getString(R.string.address_district_error));
        } else if(!Validator.isCyrillicNameLoose(userModel.getSerialNumber())) {
            showMessage(getString(R.string.address_street_error));
        } else if(!Validator.isCyrillicNameStrict(userModel.getPhoneNumber())) {
            showMessage(getString(R.string.address_number_error));
        } else if(!Validator.isPresentInput(userModel.getPostalCode())) {
            showMessage(getString(R.string.address_block_error));
        } else if(!addressEntrance.getText().toString().isEmpty() && !Validator.isFilledText(userModel.getMiddleNameLatin())) {
            showMessage(getString(R.string.address_entrance_error));
        } else if(!addressApartment.getText().toString().isEmpty() && !Validator.isNonEmptyText(userModel.getPassportNumber())) {
            showMessage(getString(R.string.address_apartment_error));
        } else if(!addressFloor.getText().toString().isEmpty() && !Validator.isFilledText(userModel.getPhotoHash())){
            showMessage(getString(R.string.address_floor_error));
        } else if(!Validator.hasValidLength2To100(userModel.getRegistrationId())) {
            showMessage(getString(R.string.personal_identifier_error));
        } else {
            return true;
        }
        return false;
    }

    private void onBirthDateClicked(View view) {
        showBirthDatePicker();
    }

    private void onExpiryDateClicked(View view) {
        showExpiryDatePicker();
    }

    private void onClearExpiryClicked(View view) {
        clearExpiryDate();
    }

    private void clearExpiryDate() {
        // Clears only the text; saveFormToUser later turns the empty value into an absent expiry
        // date with the unknown source for Kenyan IDs.
        goBackInActivity();
        expiryDate.setText("");
    }

    private void onContinueClicked(View view) {
        onSubmit();
    }

    private void onRetryClicked(View view) {
        // Retrying runs the same server-side cancellation as onCancelRequested.
        loadIdentification();
    }

    private void showBirthDatePicker() {
        goBackInActivity();
        // The calendar is set to UTC so the chosen day matches the date text; it is captured by
        // the listener, which reuses it in onBirthDateSet.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        DatePickerDialog.OnDateSetListener dateSetListener = (view, year, month, day) -> onBirthDateSet(calendar, view, year, month, day);
        DatePickerDialog datePicker;
        // An empty field opens the picker on today's date, otherwise on the date parsed from the
        // field.
        if (birthDate.getText().toString().isEmpty()) {
            datePicker = new DatePickerDialog(getActivity(), dateSetListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            calendar.setTime(DateUtils.parseDate(birthDate.getText().toString()));
            datePicker = new DatePickerDialog(getActivity(), dateSetListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        }
        datePicker.setMessage(getString(R.string.birth_date_hint));
        // Not cancelable, so the dialog closes only through its own buttons.
        datePicker.setCancelable(false);
        // Capping at now keeps a future birth date from being picked.
        datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePicker.show();
    }

    private void showExpiryDatePicker() {
        goBackInActivity();
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        DatePickerDialog.OnDateSetListener dateSetListener = (view, year, month, day) -> onExpiryDateSet(calendar, view, year, month, day);
        DatePickerDialog datePicker;
        if (expiryDate.getText().toString().isEmpty()) {
            datePicker = new DatePickerDialog(getActivity(), dateSetListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            calendar.setTime(DateUtils.parseDate(expiryDate.getText().toString()));
            datePicker = new DatePickerDialog(getActivity(), dateSetListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        }
        datePicker.setMessage(getString(R.string.expiry_date_hint));
        datePicker.setCancelable(false);
        // The lower bound is now, so a past expiry date cannot be picked, although one read from
        // the document is still shown in the field.
        datePicker.getDatePicker().setMinDate(System.currentTimeMillis());
        datePicker.show();
    }

    private void onBirthDateSet(Calendar calendar, DatePicker view, int year, int month, int dayOfMonth) {
        // Only year, month and day are replaced, so the time of day stays as it was in the
        // captured calendar; DatePicker months are 0-based like Calendar.MONTH, so picking 5 March
        // 1990 delivers month 2 and needs no adjustment.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        Date selectedDate = calendar.getTime();
        birthDate.setText(DateUtils.formatDate(selectedDate));
    }

    private void onExpiryDateSet(Calendar calendar, DatePicker view, int year, int month, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        Date selectedDate = calendar.getTime();
        // Uses the UTC formatter so the text matches what populateFields writes and what
        // saveFormToUser compares against.
        expiryDate.setText(DateUtils.formatDateUtc(selectedDate, true));
    }

    private void loadIdentification() {
        // Cancels the identification on the server; whatever the response, onUserCanceled finishes
        // the flow as cancelled by the user.
        ApiClient.getInstance(getActivity()).cancelOneIdentification(authToken, oneTimeIdentificationId, result -> onUserCanceled(result));
    }

    private void submitDocuments() {
        if (userModel.getDocumentData().getCountry() == Country.CountryCode.ALB) {
            // For Albanian documents the id number is upper-cased in the model only; the text
            // shown in the field is left as typed.
            userModel.setNationalityCode(userModel.getNationalityCode().toUpperCase());
        }
        // The loading dialog shown here is dismissed at the start of onVerifyResult.
        LoadingDialogManager.getInstance().showLoading();
        ApiClient.getInstance(getActivity()).registerOneIdentificationUserData(authToken, oneTimeIdentificationId, userModel, frontImageData, backImageData, true, result -> onVerifyResult(result));
    }

    private void onVerifyResult(ServerResponse response) {
        LoadingDialogManager.getInstance().dismissLoading();
        // Each known response code sets a matching scan result and reports it first; the handler
        // for that code runs only after the report returns, through onSubmitCompleted.
        if (response.getCode() == ResponseCode.CODE200) {
            scanResult = DocumentScanResult.DOCUMENT_SCAN_RESULT_SUCCESSFUL;
            // The verify response is captured so its data can open the next step once the scan
            // result has been reported.
            submitScanResult(result -> onScanSucceeded(response, result));
        } else if (response.getCode() == ResponseCode.CODE456) {
            scanResult = DocumentScanResult.DOCUMENT_SCAN_RESULT_MISSING_PROFILE_PICTURE;
            submitScanResult(result -> onMissingProfilePicture(result));
        } else if (response.getCode() == ResponseCode.CODE479) {
            scanResult = DocumentScanResult.DOCUMENT_SCAN_RESULT_NOT_SUPPORTED_AGE;
            submitScanResult(result -> onAgeNotSupported(result));
        } else if (response.getCode() == ResponseCode.CODE486) {
            scanResult = DocumentScanResult.DOCUMENT_SCAN_RESULT_ONETIME_IDENTIFICATION_EXPIRED;
            submitScanResult(result -> onProcessExpired(result));
        } else if (response.getCode() == ResponseCode.CODE492) {
            scanResult = DocumentScanResult.DOCUMENT_SCAN_RESULT_IDENTIFICATION_NUMBER_MISS_MATCH;
            submitScanResult(result -> onIdNumberMismatch(result));
        } else if (response.getCode() == ResponseCode.CODE495) {
            scanResult = DocumentScanResult.DOCUMENT_SCAN_RESULT_DOCUMENT_TYPE_MISS_MATCH;
            submitScanResult(result -> onDocumentTypeMismatch(result));
        } else {
            // Any other code reports a scan error with no follow-up and shows the error dialog
            // right away, without waiting for the report to finish.
            scanResult = DocumentScanResult.DOCUMENT_SCAN_RESULT_SCAN_ERROR;
            submitScanResult(null);
            showErrorCodeDialog(response.getCode(), false, false, externalReferenceId, referenceId);
        }
    }

    private void onScanSucceeded(ServerResponse verifyResponse, ServerResponse sdkResponse) {
        LoadingDialogManager.getInstance().dismissLoading();
        // The verify response data is an untyped map; each token is cast to String, and a missing
        // key yields null, which is passed on to the next fragment.
        HashMap imageSources = verifyResponse.getData();
        openFragment(OneTimeIdentificationFragment2.newInstance(oneTimeIdentificationId, authToken, externalReferenceId, referenceId,
                (String) imageSources.get("zoomToken"), (String) imageSources.get("zoomProductionKey"), (String) imageSources.get("zoomPublicKey"), scenario));
    }

    private void onMissingProfilePicture(ServerResponse response) {
        // Each unsuccessful handler ignores the report response and finishes with SdkStatus.OK
        // plus an unsuccessful result naming its reason and both reference ids.
        finishWithIdentificationResult(SdkStatus.OK, IdentificationResults.unsuccessWithReason(IdentificationReason.IDENTIFICATION_UNSUCCESS_REASON_NO_USER_PROFILE_PICTURE, externalReferenceId, referenceId));
    }

    private void onUserCanceled(ServerResponse response) {
        finishWithIdentificationResult(SdkStatus.OK, IdentificationResults.unsuccessWithReason(IdentificationReason.IDENTIFICATION_UNSUCCESS_REASON_USER_CANCELED_PROCESS, externalReferenceId, referenceId));
    }

    private void onProcessExpired(ServerResponse response) {
        finishWithIdentificationResult(SdkStatus.OK, IdentificationResults.unsuccessWithReason(IdentificationReason.IDENTIFICATION_UNSUCCESS_REASON_PROCESS_EXPIRED, externalReferenceId, referenceId));
    }

    private void onAgeNotSupported(ServerResponse response) {
        finishWithIdentificationResult(SdkStatus.OK, IdentificationResults.unsuccessWithReason(IdentificationReason.IDENTIFICATION_UNSUCCESS_REASON_NOT_SUPPORTED_AGES, externalReferenceId, referenceId));
    }

    private void onIdNumberMismatch(ServerResponse response) {
        finishWithIdentificationResult(SdkStatus.OK, IdentificationResults.unsuccessWithReason(IdentificationReason.IDENTIFICATION_UNSUCCESS_REASON_ID_NUMBER_OR_COUNTRY_DOES_NOT_MATCH, externalReferenceId, referenceId));
    }

    private void onDocumentTypeMismatch(ServerResponse response) {
        finishWithIdentificationResult(SdkStatus.OK, IdentificationResults.unsuccessWithReason(IdentificationReason.IDENTIFICATION_UNSUCCESS_REASON_DOCUMENT_NOT_MATCH, externalReferenceId, referenceId));
    }

    private void submitScanResult(ApiClient.ResultCallback callback) {
        // Sends the current scanResult and scanState together with the model, scan date, flow
        // type, identification id and scenario; onSubmitCompleted then resets that state and runs
        // the given callback.
        ApiClient.getInstance(getActivity()).sendScanResult(userModel, scanResult, this.scanState, "",
                this.scanDate, false, FlowType.ONETIME_IDENTIFICATION, oneTimeIdentificationId, scenario, result -> onSubmitCompleted(callback, result));
    }

    private void onSubmitCompleted(ApiClient.ResultCallback callback, ServerResponse response) {
        // The state is reset before the callback runs, so the callback and any later report start
        // with no stale result.
        scanResult = null;
        scanState = null;
        // A null callback is allowed; the scan-error path passes null because its dialog is
        // already showing.
        if (callback != null) {
            callback.onResult(response);
        }
    }
}
