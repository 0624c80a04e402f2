/*
 * Shows an identity form filled from an IdentityProfile, writes the user's edits back into it,
 * checks them under country-specific rules and submits them for registration. onCreateView binds
 * the views, then runs updateHints, populateSexSpinner, fillFormFromUser and showBulgarianFields,
 * so setUserProfile must be called before the view is created. applyFormToUser copies field text
 * into the profile and flags each changed value with the SourceDataFromSDU source, both on pause
 * and before validation. A passing check leads to startRegistration, whose response handler fills
 * the shared IdentityProfile instance, reports a scan result and then opens the next fragment or
 * shows a dialog.
 */
package app;

import com.jalnevel.lib.R;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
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
import com.jalnevel.lib.utils.IdentificationTypes;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import app.signing.DataSourceTypes.DataSource;
import androidx.core.content.res.ResourcesCompat;
import yb.ApiClient;
import app.signing.AppConfig;
import app.signing.AppPreferences;
import app.signing.BaseScreenFragment;
import app.signing.ConfigValue;
import app.signing.Country;
import app.signing.CryptoUtils;
import app.signing.DateUtils;
import app.signing.FlowType;
import app.signing.IdentityProfile;
import app.signing.LoadingDialogManager;
import app.signing.OtpGenerator;
import app.signing.PhoneEntryFragment;
import app.signing.ProfileSetupFragment2;
import app.signing.ProfileSetupFragment3;
import app.signing.ProfileSetupFragment4;
import app.signing.SavedIdentity;
import app.signing.ServerResponse;
import app.signing.Validator;

/**
 * ProfileFormFragment handles the identity profile form with sections for personal details,
 * Bulgarian-specific fields, document data, and address.
 */
public class ProfileFormFragment extends BaseScreenFragment {

    // Field views
    private ETTextInputEditText lastNameField;
    /**
     * Shown and read only for BGR profiles: applyFormToUser stores its text with setEmail and
     * compares it against getEmail to flag DocumentNumberSource.
     */
    private ETTextInputEditText fatherNameField;
    /**
     * Holds the value read by getPlaceOfIssue and written by setPlaceOfIssue; a change flags
     * GivenNameSource, and a REG, NFC or RA GivenNameSource locks the field.
     */
    private ETTextInputEditText firstNameField;
    /**
     * Maps to getAddress and setAddress, and a change flags BirthPlaceSource; outside BGR it is
     * optional and checked only when it has text.
     */
    private ETTextInputEditText middleNameField;
    /**
     * BGR only: stored with setDocumentIssuer, a change flags BirthDateSource, and the BGR rules
     * hold it to isCyrillicNameSimple.
     */
    private ETTextInputEditText motherNameField;
    /**
     * Maps to getGivenName, setGivenName and FirstNameSource; it is separate from the email member
     * set through setEmail, which feeds the contact check.
     */
    private ETTextInputEditText emailField;
    /**
     * Maps to CountryCode and PersonalCodeSource; checked with isTwoToHundredChars for every BGR
     * profile and elsewhere only when the field has text.
     */
    private ETTextInputEditText nationalityField;
    /**
     * Maps to NationalityCode and ExpirationDateSource; its text is filled late by
     * updatePersonalIdField and uppercased for ALB in startRegistration.
     */
    private ETTextInputEditText identifierField;
    /**
     * Maps to BirthPlace and ProfileImageSource; when the field is locked, birthPlaceLayoutK
     * rather than birthPlaceLayout gets the disabled background.
     */
    private ETTextInputEditText birthPlaceField;
    /**
     * Set only through the birth date picker and written with DateUtils.formatDate, unlike the
     * issue and expiry fields, which use formatDateUtc.
     */
    private ETTextInputEditText birthDateField;
    private ETTextInputEditText issueDateField;
    /**
     * Maps to getDocumentNumber and setDocumentNumber, the value passed to
     * Validator.isValidDocumentNumber; a change flags SexSource.
     */
    private ETTextInputEditText issuingAuthorityField;
    private ETTextInputEditText expiryDateField;
    /**
     * Outside BGR this maps to BirthCountry and FrontImageSource; for BGR it is hidden and its
     * text is never written back.
     */
    private ETTextInputEditText documentNumberField;
    /**
     * This and the next six BGR-only fields are written to Citizenship, IdentificationNumber,
     * SerialNumber, PhoneNumber, PostalCode, MiddleNameLatin and PassportNumber in declaration
     * order, and documentSeriesField goes to PhotoHash; fillFormFromUser sets no text on any of
     * them.
     */
    private ETTextInputEditText permanentCityField;
    private ETTextInputEditText permanentRegionField;
    private ETTextInputEditText permanentStreetField;
    private ETTextInputEditText permanentCountryField;
    private ETTextInputEditText permanentPostalCodeField;
    private ETTextInputEditText personalNumberField;
    private ETTextInputEditText issuerCodeField;
    private ETTextInputEditText documentSeriesField;
    /**
     * Maps to RegistrationId and CitizenshipSource; it is required for ALB and BGR and checked
     * with hasValidLength2To100.
     */
    private ETTextInputEditText addressField;

    // Layout containers
    private TextInputLayout lastNameLayout;
    private TextInputLayout fatherNameLayout;
    private TextInputLayout firstNameLayout;
    private TextInputLayout middleNameLayout;
    private TextInputLayout emailLayout;
    private TextInputLayout nationalityLayout;
    private TextInputLayout identifierLayout;
    /**
     * Receives the disabled background when birthPlaceField is locked and the starred
     * birthPlaceKHint for BGR; distinct from birthPlaceLayout, which showBulgarianFields makes
     * visible.
     */
    private TextInputLayout birthPlaceLayoutK;
    private TextInputLayout birthDateLayout;
    private TextInputLayout issueDateLayout;
    private TextInputLayout issuingAuthorityLayout;
    private TextInputLayout expiryDateLayout;
    private TextInputLayout documentNumberLayout;
    /**
     * Street, city, region and postal code layouts only receive starred hints, and only for BGR.
     */
    private TextInputLayout streetLayout;
    private TextInputLayout cityLayout;
    private TextInputLayout regionLayout;
    private TextInputLayout postalCodeLayout;
    private TextInputLayout addressLayout;

    // UI elements
    private Spinner sexSpinner;
    private ImageButton clearIssueDateButton;
    private ImageButton clearExpiryButton;
    /**
     * Made visible by showBulgarianFields, and only for BGR profiles.
     */
    private RelativeLayout extraFieldsContainer;
    private TextInputLayout birthPlaceLayout;
    /**
     * Only receives a starred hint for BGR; no field in this fragment is bound to it.
     */
    private TextInputLayout issuingCountryLayout;
    /**
     * Gets starred text rather than a hint for BGR.
     */
    private TextView titleTextView;

    // Session data
    private IdentityProfile userProfile;
    /**
     * Sent to ApiClient.identifyUserRa when isExistingUser is true; setProfileId sets it too.
     */
    private String sessionToken;
    /**
     * Chooses between ProfileSetupFragment2 and PhoneEntryFragment when the contact step is
     * skipped, and is passed on as the read-only flag of PhoneEntryFragment and the editable flag
     * of ProfileSetupFragment3.
     */
    private boolean isDraftMode;
    /**
     * When true, the non-BGR personal id and document number checks are skipped and a successful
     * registration continues through identifyUserRa instead of opening ProfileSetupFragment3.
     */
    private boolean isExistingUser;
    /**
     * Passed to each next fragment and used as the second argument of CryptoUtils.aesCtrEncryptHex
     * for the stored names; set by setPrimaryToken or setFirstName.
     */
    private String primaryToken;
    /**
     * Passed to the next fragments only; set by setSecondaryToken or setLastName.
     */
    private String secondaryToken;
    /**
     * Forwarded unchanged with every scan result report made by registerUser.
     */
    private long scanTimestamp;
    /**
     * Must be non-null whenever verifyPhoneAndContinue runs, since isContactValid calls replace
     * and the plus test calls contains on it.
     */
    private String phoneNumber;
    /**
     * Raw map sent with the registration; on success its values under the keys AH, PH and AG are
     * cast to String and stored in the shared profile and the saved profile.
     */
    private HashMap sessionParams;
    /**
     * Contact address checked by isContactValid and used as the SavedIdentity name and the
     * PhoneEntryFragment prefill.
     */
    private String email;
    /**
     * Sent as the third image argument of ApiClient.registerUser; setBackImageData also writes
     * here.
     */
    private byte[] selfieImage;
    /**
     * Sent as the second argument of ApiClient.registerUser.
     */
    private byte[] frontImage;
    /**
     * Set in handleProfileResponse just before registerUser reads it, and reset to null by
     * clearScanState once the report call answers.
     */
    private IdentityProfile.DocumentScanResult scanResult;
    /**
     * Chosen by country at the start of handleProfileResponse so every report carries it; also
     * reset by clearScanState.
     */
    private IdentityProfile.RegisterCheckResult registerCheckResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the ready flag inherited from BaseScreenFragment as soon as the fragment is
        // created, before any view exists.
        ready = true;
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(
                R.layout.profile_form_layout,
                container,
                false
        );

        // Initialize fields
        lastNameField = rootView.findViewById(R.id.lastNameField);
        fatherNameField = rootView.findViewById(R.id.fatherNameField);
        firstNameField = rootView.findViewById(R.id.firstNameField);
        middleNameField = rootView.findViewById(R.id.middleNameField);
        motherNameField = rootView.findViewById(R.id.motherNameField);
        emailField = rootView.findViewById(R.id.emailField);
        nationalityField = rootView.findViewById(R.id.nationalityField);
        titleTextView = rootView.findViewById(R.id.titleTextView);
        sexSpinner = rootView.findViewById(R.id.sexSpinner);
        identifierField = rootView.findViewById(R.id.identifierField);
        birthPlaceField = rootView.findViewById(R.id.birthPlaceField);
        birthDateField = rootView.findViewById(R.id.birthDateField);
        issueDateField = rootView.findViewById(R.id.issueDateField);
        clearIssueDateButton = rootView.findViewById(R.id.clearIssueDateButton);
        issuingAuthorityField = rootView.findViewById(R.id.issuingAuthorityField);
        expiryDateField = rootView.findViewById(R.id.expiryDateField);
        clearExpiryButton = rootView.findViewById(R.id.clearExpiryButton);
        documentNumberField = rootView.findViewById(R.id.documentNumberField);
        extraFieldsContainer = rootView.findViewById(R.id.extraFieldsContainer);
        permanentCityField = rootView.findViewById(R.id.permanentCityField);
        permanentRegionField = rootView.findViewById(R.id.permanentRegionField);
        permanentStreetField = rootView.findViewById(R.id.permanentStreetField);
        permanentCountryField = rootView.findViewById(R.id.permanentCountryField);
        permanentPostalCodeField = rootView.findViewById(R.id.permanentPostalCodeField);
        personalNumberField = rootView.findViewById(R.id.personalNumberField);
        issuerCodeField = rootView.findViewById(R.id.issuerCodeField);
        documentSeriesField = rootView.findViewById(R.id.documentSeriesField);
        addressField = rootView.findViewById(R.id.addressField);

        // Initialize layouts
        lastNameLayout = rootView.findViewById(R.id.lastNameLayout);
        fatherNameLayout = rootView.findViewById(R.id.fatherNameLayout);
        firstNameLayout = rootView.findViewById(R.id.firstNameLayout);
        middleNameLayout = rootView.findViewById(R.id.middleNameLayout);
        birthPlaceLayout = rootView.findViewById(R.id.birthPlaceLayout);
        emailLayout = rootView.findViewById(R.id.emailLayout);
        nationalityLayout = rootView.findViewById(R.id.nationalityLayout);
        identifierLayout = rootView.findViewById(R.id.identifierLayout);
        birthPlaceLayoutK = rootView.findViewById(R.id.birthPlaceLayoutK);
        birthDateLayout = rootView.findViewById(R.id.birthDateLayout);
        issueDateLayout = rootView.findViewById(R.id.issueDateLayout);
        issuingAuthorityLayout = rootView.findViewById(R.id.issuingAuthorityLayout);
        expiryDateLayout = rootView.findViewById(R.id.expiryDateLayout);
        documentNumberLayout = rootView.findViewById(R.id.documentNumberLayout);
        issuingCountryLayout = rootView.findViewById(R.id.issuingCountryLayout);
        streetLayout = rootView.findViewById(R.id.streetLayout);
        cityLayout = rootView.findViewById(R.id.cityLayout);
        regionLayout = rootView.findViewById(R.id.regionLayout);
        postalCodeLayout = rootView.findViewById(R.id.postalCodeLayout);
        addressLayout = rootView.findViewById(R.id.addressLayout);

        // Set focus listeners
        lastNameField.setOnFocusChangeListener(createTrimFocusListener());
        fatherNameField.setOnFocusChangeListener(createTrimFocusListener());
        firstNameField.setOnFocusChangeListener(createTrimFocusListener());
        middleNameField.setOnFocusChangeListener(createTrimFocusListener());
        motherNameField.setOnFocusChangeListener(createTrimFocusListener());
        emailField.setOnFocusChangeListener(createTrimFocusListener());
        nationalityField.setOnFocusChangeListener(createTrimFocusListener());
        identifierField.setOnFocusChangeListener(createTrimFocusListener());
        birthPlaceField.setOnFocusChangeListener(createTrimFocusListener());
        birthDateField.setOnFocusChangeListener(createTrimFocusListener());
        issueDateField.setOnFocusChangeListener(createTrimFocusListener());
        issuingAuthorityField.setOnFocusChangeListener(createTrimFocusListener());
        expiryDateField.setOnFocusChangeListener(createTrimFocusListener());
        documentNumberField.setOnFocusChangeListener(createTrimFocusListener());
        permanentCityField.setOnFocusChangeListener(createTrimFocusListener());
        permanentRegionField.setOnFocusChangeListener(createTrimFocusListener());
        permanentStreetField.setOnFocusChangeListener(createTrimFocusListener());
        permanentCountryField.setOnFocusChangeListener(createTrimFocusListener());
        permanentPostalCodeField.setOnFocusChangeListener(createTrimFocusListener());
        personalNumberField.setOnFocusChangeListener(createTrimFocusListener());
        issuerCodeField.setOnFocusChangeListener(createTrimFocusListener());
        documentSeriesField.setOnFocusChangeListener(createTrimFocusListener());
        addressField.setOnFocusChangeListener(createTrimFocusListener());

        // Set click listeners
        birthDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBirthDateClicked(v);
            }
        });
        issueDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onIssueDateClicked(v);
            }
        });
        clearIssueDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClearIssueDateClicked(v);
            }
        });
        expiryDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExpiryDateClicked(v);
            }
        });
        clearExpiryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClearExpiryClicked(v);
            }
        });

        // Save copies the form into the profile, validates it and, only when every check passes,
        // starts registration.
        Button saveButton = rootView.findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClicked(v);
            }
        });

        Button cancelButton = rootView.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClicked(v);
            }
        });

        // All four calls read userProfile.getDocumentData(), so the profile must already be set;
        // populateSexSpinner must also precede fillFormFromUser, whose setSelection needs the
        // adapter's three entries in place.
        updateHints();
        populateSexSpinner();
        fillFormFromUser();
        showBulgarianFields();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Writes the current field text back into userProfile whenever the fragment leaves the
        // foreground, so edits and their SDU source flags stay on the profile when another screen
        // takes over.
        applyFormToUser(userProfile);
    }

    /**
     * Retry button of the scan-error dialog; startRegistration builds a fresh unique id and resets
     * the OTP counter again, so each retry is a new registration attempt.
     */
    private void onRetryConfirmed(DialogInterface dialog, int which) {
        startRegistration();
    }

    private void onSaveClicked(View view) {
        submitProfile();
    }

    private void onClearExpiryClicked(View view) {
        clearExpiryDate();
    }

    private void onExpiryDateClicked(View view) {
        showExpiryDatePicker();
    }

    private void onClearIssueDateClicked(View view) {
        clearIssueDate();
    }

    private void onIssueDateClicked(View view) {
        showIssueDatePicker();
    }

    private void onBirthDateClicked(View view) {
        showBirthDatePicker();
    }

    private void onCancelClicked(View view) {
        cancelSetup();
    }

    /**
     * A cancel request from the host ends the flow the same way as the Cancel button.
     */
    @Override
    public void onCancelRequested() {
        cancelSetup();
    }

    /**
     * Opens a UTC calendar picker preset to the field's current date, or to today when it is
     * empty. The same calendar instance is reused by onIssueDateSet, so only year, month and day
     * change and the time fields stay as they were taken from now or from the parsed date.
     */
    private void showIssueDatePicker() {
        goBackInActivity();
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));

        final DatePickerDialog.OnDateSetListener dateListener =
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(
                            DatePicker view,
                            int year,
                            int monthOfYear,
                            int dayOfMonth
                    ) {
                        onIssueDateSet(
                                calendar,
                                view,
                                year,
                                monthOfYear,
                                dayOfMonth
                        );
                    }
                };

        DatePickerDialog picker;
        Calendar minCalendar = Calendar.getInstance();
        // The lower bound is 50 years before now, taken from a calendar in the default time zone;
        // the upper bound is the current instant, so a future issue date cannot be picked.
        minCalendar.add(Calendar.YEAR, -50);

        if (issueDateField.getText().toString().isEmpty()) {
            picker = new DatePickerDialog(
                    getActivity(),
                    dateListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );
        } else {
            // A non-empty field is parsed back with DateUtils.parseDate to preselect that date, so
            // the text must stay in a form parseDate accepts.
            calendar.setTime(DateUtils.parseDate(issueDateField.getText().toString()));
            picker = new DatePickerDialog(
                    getActivity(),
                    dateListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );
        }

        picker.setMessage(getString(R.string.issueDateHint));
        // Back presses and outside touches do not close the picker; only its own buttons do.
        picker.setCancelable(false);
        picker.getDatePicker().setMinDate(minCalendar.getTime().getTime());
        picker.getDatePicker().setMaxDate(System.currentTimeMillis());
        picker.show();
    }

    private void onIssueDateSet(
            Calendar calendar,
            DatePicker view,
            int year,
            int monthOfYear,
            int dayOfMonth
    ) {
        // monthOfYear from DatePicker is zero-based like Calendar.MONTH, so it is stored without
        // adjustment; March, for example, arrives as 2.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        Date selectedDate = calendar.getTime();
        // applyFormToUser compares the stored issue date using formatDateUtc with true as well, so
        // writing with the same formatter keeps an unchanged pick from flagging AddressSource.
        issueDateField.setText(DateUtils.formatDateUtc(selectedDate, true));
    }

    /**
     * An emptied issue field makes applyFormToUser mark AddressSource as SourceDataUnknown instead
     * of SDU, and the BGR rules then report a missing issue date if parseDate yields null for it.
     */
    private void clearIssueDate() {
        goBackInActivity();
        issueDateField.setText("");
    }

    /**
     * Same preset logic as the issue picker, but the earliest selectable day is today and there is
     * no upper bound, so an expired date cannot be entered here.
     */
    private void showExpiryDatePicker() {
        goBackInActivity();
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));

        final DatePickerDialog.OnDateSetListener dateListener =
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(
                            DatePicker view,
                            int year,
                            int monthOfYear,
                            int dayOfMonth
                    ) {
                        onExpiryDateSet(
                                calendar,
                                view,
                                year,
                                monthOfYear,
                                dayOfMonth
                        );
                    }
                };

        DatePickerDialog picker;
        if (expiryDateField.getText().toString().isEmpty()) {
            picker = new DatePickerDialog(
                    getActivity(),
                    dateListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );
        } else {
            calendar.setTime(DateUtils.parseDate(expiryDateField.getText().toString()));
            picker = new DatePickerDialog(
                    getActivity(),
                    dateListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );
        }

        picker.setMessage(getString(R.string.expiryDateHint));
        picker.setCancelable(false);
        picker.getDatePicker().setMinDate(System.currentTimeMillis());
        picker.show();
    }

    private void onExpiryDateSet(
            Calendar calendar,
            DatePicker view,
            int year,
            int monthOfYear,
            int dayOfMonth
    ) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        Date selectedDate = calendar.getTime();
        // Written with the same formatter that applyFormToUser uses for the HeightSource
        // comparison.
        expiryDateField.setText(DateUtils.formatDateUtc(selectedDate, true));
    }

    /**
     * An empty expiry passes the non-BGR check only for KEN documents that are not passports; for
     * a KEN ID, applyFormToUser then sets HeightSource to SourceDataUnknown.
     */
    private void clearExpiryDate() {
        goBackInActivity();
        expiryDateField.setText("");
    }

    /**
     * The birth picker has no lower bound and its latest day is today; whether the person is old
     * enough is left to Validator.isAdult at save time.
     */
    private void showBirthDatePicker() {
        goBackInActivity();
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));

        final DatePickerDialog.OnDateSetListener dateListener =
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(
                            DatePicker view,
                            int year,
                            int monthOfYear,
                            int dayOfMonth
                    ) {
                        onBirthDateSet(
                                calendar,
                                view,
                                year,
                                monthOfYear,
                                dayOfMonth
                        );
                    }
                };

        DatePickerDialog picker;
        if (birthDateField.getText().toString().isEmpty()) {
            picker = new DatePickerDialog(
                    getActivity(),
                    dateListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );
        } else {
            calendar.setTime(DateUtils.parseDate(birthDateField.getText().toString()));
            picker = new DatePickerDialog(
                    getActivity(),
                    dateListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );
        }

        picker.setMessage(getString(R.string.birthDateHint));
        picker.setCancelable(false);
        picker.getDatePicker().setMaxDate(System.currentTimeMillis());
        picker.show();
    }

    private void onBirthDateSet(
            Calendar calendar,
            DatePicker view,
            int year,
            int monthOfYear,
            int dayOfMonth
    ) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        Date selectedDate = calendar.getTime();
        // Birth dates use DateUtils.formatDate, not the UTC formatter, matching fillFormFromUser
        // and the SelfieSource comparison in applyFormToUser.
        birthDateField.setText(DateUtils.formatDate(selectedDate));
    }

    /**
     * Progress is switched on and the form copied into userProfile before validation, because the
     * validators read the profile getters rather than the fields; the country of the document data
     * picks the rule set.
     */
    private void submitProfile() {
        setActivityProgress(true);
        applyFormToUser(userProfile);

        if (userProfile.getDocumentData().getCountry() == Country.CountryCode.BGR) {
            if (validateBulgarianForm()) {
                startRegistration();
            }
        } else if (validateNonBulgarianForm()) {
            startRegistration();
        }
    }

    /**
     * Checks run in a fixed order and the first failure shows its message and returns false, so
     * the user sees one problem at a time. Optional values are checked only when their field has
     * text: with an empty middle name field, isNonEmptyMax100 is never called.
     */
    private boolean validateNonBulgarianForm() {
        // Last and first name are required for every country; applyFormToUser stored their text as
        // ContactPhone and PlaceOfIssue.
        if (!Validator.isLatinName(userProfile.getContactPhone())) {
            showMessage(getString(R.string.invalidLastName));
            return false;
        }
        if (!Validator.isLatinWords(userProfile.getPlaceOfIssue())) {
            showMessage(getString(R.string.invalidFirstName));
            return false;
        }
        if (!middleNameField.getText().toString().isEmpty()
                && !Validator.isNonEmptyMax100(userProfile.getAddress())) {
            showMessage(getString(R.string.invalidMiddleName));
            return false;
        }
        if (!emailField.getText().toString().isEmpty()
                && !Validator.isNonBlankMax100(userProfile.getGivenName())) {
            showMessage(getString(R.string.invalidEmailField));
            return false;
        }
        if (!nationalityField.getText().toString().isEmpty()
                && !Validator.isTwoToHundredChars(userProfile.getCountryCode())) {
            showMessage(getString(R.string.invalidNationality));
            return false;
        }
        // Personal id is checked only for new users whose document data is active;
        // updatePersonalIdField empties and locks the field when it is inactive.
        if (!isExistingUser
                && userProfile.getDocumentData().isActive()
                && !Validator.isValidPersonalId(
                userProfile.getDocumentData().getCountry(),
                userProfile.getNationalityCode()
        )) {
            showMessage(getString(R.string.invalidPersonalId));
            return false;
        }
        if (!birthPlaceField.getText().toString().isEmpty()
                && !Validator.isLengthInRange(userProfile.getBirthPlace())) {
            showMessage(getString(R.string.invalidBirthPlace));
            return false;
        }
        // Null is tested first so isAdult never receives a null birth date.
        if (userProfile.getBirthDate() == null) {
            showMessage(getString(R.string.missingBirthDate));
            return false;
        }
        if (!Validator.isAdult(userProfile.getBirthDate())) {
            showMessage(getString(R.string.invalidBirthDate));
            return false;
        }
        // The number checked is the issuing authority field's text, stored by setDocumentNumber;
        // existing users skip this check.
        if (!isExistingUser
                && !Validator.isValidDocumentNumber(
                userProfile.getDocumentData().getCountry(),
                userProfile.getDocumentNumber()
        )) {
            showMessage(getString(R.string.invalidDocumentNumber));
            return false;
        }
        // The expiry date may only be left out on a Kenyan ID card
        if (userProfile.getExpirationDate() == null &&
                (!userProfile.getDocumentData().getCountry().getCode3().equals(Country.CountryCode.KEN.getCode3())
                        || (userProfile.getDocumentData().getCountry().getCode3().equals(Country.CountryCode.KEN.getCode3())
                        && userProfile.getDocumentKind() == IdentificationTypes.DocumentType.PASSPORT))) {
            // Trace: a missing expiry fails for any country whose code3 differs from KEN, and for
            // KEN only when the kind is PASSPORT; a KEN ID, or any other KEN kind, passes with no
            // expiry.
            showMessage(getString(R.string.missingExpiryDate));
            return false;
        }

        // True when the document number came from a scan source; applyFormToUser sets
        // FrontImageSource to SDU on any edit of the number, so an edited number also keeps this
        // true and the angle bracket check applies.
        boolean isScanDataSource = (userProfile.getFrontImageSource()
                == DataSource.SourceDataFromSDU)
                || (userProfile.getFrontImageSource() == DataSource.SourceDataFromOCR)
                || (userProfile.getFrontImageSource() == DataSource.SourceDataFromMRZ);

        // MKD always needs a valid length and, for scanned values, no angle brackets. ROU fails
        // here only on an empty field; other countries check length only for non-empty text. As
        // this is an else-if chain, the bracket check for non-MKD runs only when no earlier branch
        // matched, such as a ROU number of valid length.
        if (userProfile.getDocumentData().getCountry() == Country.CountryCode.MKD) {
            if (!Validator.isWithinLength(userProfile.getBirthCountry())) {
                showMessage(getString(R.string.invalidDocumentNumberLength));
                return false;
            }
            if (isScanDataSource
                    && Validator.containsAngleBrackets(documentNumberField.getText().toString())) {
                showMessage(getString(R.string.invalidDocumentNumberChars));
                return false;
            }
        } else if (userProfile.getDocumentData().getCountry() == Country.CountryCode.ROU
                && documentNumberField.getText().toString().isEmpty()) {
            showMessage(getString(R.string.invalidDocumentNumberLength));
            return false;
        } else if (!documentNumberField.getText().toString().isEmpty()
                && !Validator.isWithinLength(userProfile.getBirthCountry())) {
            showMessage(getString(R.string.invalidDocumentNumberLength));
            return false;
        } else if (isScanDataSource
                && Validator.containsAngleBrackets(documentNumberField.getText().toString())) {
            showMessage(getString(R.string.invalidDocumentNumberChars));
            return false;
        }

        // ALB requires a valid address; every other country checks it only when the field has
        // text.
        if (userProfile.getDocumentData().getCountry() == Country.CountryCode.ALB) {
            if (!Validator.hasValidLength2To100(userProfile.getRegistrationId())) {
                showMessage(getString(R.string.invalidAddress));
                return false;
            }
        } else if (!addressField.getText().toString().isEmpty()
                && !Validator.hasValidLength2To100(userProfile.getRegistrationId())) {
            showMessage(getString(R.string.invalidAddress));
            return false;
        }

        return true;
    }

    /**
     * Every BGR value is required except the personal number, issuer code and document series,
     * which are checked only when filled. Unlike the non-BGR rules, personal id and document
     * number are checked whatever isExistingUser is, and issue and expiry dates must both be
     * present.
     */
    private boolean validateBulgarianForm() {
        if (!Validator.isLatinName(userProfile.getContactPhone())) {
            showMessage(getString(R.string.invalidLastName));
            return false;
        }
        // The father name text, stored as Email by applyFormToUser, must pass isLatinLetters.
        if (!Validator.isLatinLetters(userProfile.getEmail())) {
            showMessage(getString(R.string.invalidEmail));
            return false;
        }
        if (!Validator.isLatinWords(userProfile.getPlaceOfIssue())) {
            showMessage(getString(R.string.invalidFirstName));
            return false;
        }
        // Middle name, mother name and the email field's text are each held to
        // isCyrillicNameSimple.
        if (!Validator.isCyrillicNameSimple(userProfile.getAddress())) {
            showMessage(getString(R.string.invalidMiddleName));
            return false;
        }
        if (!Validator.isCyrillicNameSimple(userProfile.getDocumentIssuer())) {
            showMessage(getString(R.string.invalidDocumentIssuer));
            return false;
        }
        if (!Validator.isCyrillicNameSimple(userProfile.getGivenName())) {
            showMessage(getString(R.string.invalidEmailField));
            return false;
        }
        if (!Validator.isTwoToHundredChars(userProfile.getCountryCode())) {
            showMessage(getString(R.string.invalidNationality));
            return false;
        }
        // A null sex or SexTypeUnknown both fail; the spinner's first entry is a blank item.
        if (userProfile.getSexType() == null
                || userProfile.getSexType().equals(IdentificationTypes.SexType.SexTypeUnknown)) {
            showMessage(getString(R.string.missingSex));
            return false;
        }
        if (!Validator.isValidPersonalId(
                userProfile.getDocumentData().getCountry(),
                userProfile.getNationalityCode()
        )) {
            showMessage(getString(R.string.invalidPersonalId));
            return false;
        }
        if (!Validator.isLengthInRange(userProfile.getBirthPlace())) {
            showMessage(getString(R.string.invalidBirthPlace));
            return false;
        }
        if (userProfile.getBirthDate() == null) {
            showMessage(getString(R.string.missingBirthDate));
            return false;
        }
        if (!Validator.isAdult(userProfile.getBirthDate())) {
            showMessage(getString(R.string.invalidBirthDate));
            return false;
        }
        if (userProfile.getIssueDate() == null) {
            showMessage(getString(R.string.missingIssueDate));
            return false;
        }
        if (!Validator.isValidDocumentNumber(
                userProfile.getDocumentData().getCountry(),
                userProfile.getDocumentNumber()
        )) {
            showMessage(getString(R.string.invalidDocumentNumber));
            return false;
        }
        if (userProfile.getExpirationDate() == null) {
            showMessage(getString(R.string.missingExpiryDate));
            return false;
        }
        // The four permanent address values use different Cyrillic validators: city
        // isCyrillicName, region isCyrillicNameAlt, street isCyrillicNameLoose and country
        // isCyrillicNameStrict.
        if (!Validator.isCyrillicName(userProfile.getCitizenship())) {
            showMessage(getString(R.string.invalidCitizenship));
            return false;
        }
        if (!Validator.isCyrillicNameAlt(userProfile.getIdentificationNumber())) {
            showMessage(getString(R.string.invalidIdentificationNumber));
            return false;
        }
        if (!Validator.isCyrillicNameLoose(userProfile.getSerialNumber())) {
            showMessage(getString(R.string.invalidSerialNumber));
            return false;
        }
        if (!Validator.isCyrillicNameStrict(userProfile.getPhoneNumber())) {
            showMessage(getString(R.string.invalidPhoneNumber));
            return false;
        }
        // The postal code only needs to be present.
        if (!Validator.isPresentInput(userProfile.getPostalCode())) {
            showMessage(getString(R.string.missingPostalCode));
            return false;
        }
        // The personal number and document series use isFilledText and the issuer code uses
        // isNonEmptyText, each only when its field has text.
        if (!personalNumberField.getText().toString().isEmpty()
                && !Validator.isFilledText(userProfile.getMiddleNameLatin())) {
            showMessage(getString(R.string.invalidMiddleNameLatin));
            return false;
        }
        if (!issuerCodeField.getText().toString().isEmpty()
                && !Validator.isNonEmptyText(userProfile.getPassportNumber())) {
            showMessage(getString(R.string.invalidIssuerCode));
            return false;
        }
        if (!documentSeriesField.getText().toString().isEmpty()
                && !Validator.isFilledText(userProfile.getPhotoHash())) {
            showMessage(getString(R.string.invalidDocumentSeries));
            return false;
        }
        if (!Validator.hasValidLength2To100(userProfile.getRegistrationId())) {
            showMessage(getString(R.string.invalidAddress));
            return false;
        }

        return true;
    }

    /**
     * For ALB the identifier text is uppercased before sending. Each call creates a new hashed
     * UUID, restarts the OTP generator at counter 0 and writes that 0 under counterOTP with
     * commit, which writes synchronously, so the stored counter matches the generator before the
     * request goes out.
     */
    private void startRegistration() {
        if (userProfile.getDocumentData().getCountry() == Country.CountryCode.ALB) {
            userProfile.setNationalityCode(userProfile.getNationalityCode().toUpperCase());
        }

        final String uniqueId = CryptoUtils.generateHashedUuid();
        OtpGenerator.getInstance().initialize(uniqueId, 0L);
        getActivity().getSharedPreferences(
                "jalnevel",
                Context.MODE_PRIVATE
        ).edit().putLong("counterOTP", 0L).commit();

        // The loading dialog stays up until handleProfileResponse dismisses it; the callback
        // captures uniqueId so the handler can store it as the shared profile's last name.
        LoadingDialogManager.getInstance().showLoading();
        ApiClient.getInstance(getActivity()).registerUser(
                userProfile,
                frontImage,
                selfieImage,
                uniqueId,
                sessionParams,
                true,
                response -> handleProfileResponse(uniqueId, response)
        );
    }

    /**
     * Ends the whole setup with USER_CANCELED and no payload; both the Cancel button and
     * onCancelRequested come here.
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
                true
        );
    }

    /**
     * Opens ProfileSetupFragment2 with both tokens; reached after a contact is stored, or in draft
     * mode when the contact step is skipped or fails with a retryable code.
     */
    private void navigateToFaceScan() {
        ProfileSetupFragment2 nextFragment = new ProfileSetupFragment2();
        nextFragment.setSessionId(primaryToken);
        nextFragment.setRedirectUrl(secondaryToken);
        openFragment(nextFragment);
    }

    /**
     * Opens PhoneEntryFragment prefilled with the contact values this fragment holds; reached only
     * outside draft mode, when the contact step is skipped or fails with a retryable code.
     */
    private void navigateToDocumentScan() {
        PhoneEntryFragment nextFragment = new PhoneEntryFragment();
        nextFragment.setSessionId(primaryToken);
        nextFragment.setReferenceId(secondaryToken);
        nextFragment.setPrefillPhone(phoneNumber);
        nextFragment.setPrefillEmail(email);
        nextFragment.setForceLogin(isExistingUser);
        nextFragment.setReadOnly(isDraftMode);
        openFragment(nextFragment);
    }

    /**
     * Invalid contact data sends the user on without calling the server. Otherwise the phone gets
     * a leading plus when it has none, so 12345 becomes +12345, and is sent with a completed
     * identity named after the email.
     */
    private void verifyPhoneAndContinue() {
        if (!isContactValid()) {
            if (!isDraftMode) {
                navigateToDocumentScan();
            } else {
                navigateToFaceScan();
            }
            return;
        }

        final ConfigValue contact = new ConfigValue();
        if (!phoneNumber.contains("+")) {
            contact.setText(String.format("+%s", phoneNumber));
        } else {
            contact.setText(phoneNumber);
        }

        final SavedIdentity identity = new SavedIdentity();
        identity.setName(email);
        identity.setCompleted(true);

        ApiClient.getInstance(getActivity()).addIdentifiedContact(
                contact,
                identity,
                response -> onPhoneVerifyResponse(contact, identity, response)
        );
    }

    /**
     * OK button of the scan-error dialog; finishes the setup with status OK and no payload.
     */
    private void onOkConfirmed(DialogInterface dialog, int which) {
        finishWithProfileSetup(
                IdentificationTypes.SdkStatus.OK,
                null,
                null,
                null,
                null,
                null,
                false,
                true
        );
    }

    /**
     * Used by the rejection dialog after identifyUserRa answers 456; same result as onOkConfirmed.
     */
    private void finishWithOk(DialogInterface dialog, int which) {
        finishWithProfileSetup(
                IdentificationTypes.SdkStatus.OK,
                null,
                null,
                null,
                null,
                null,
                false,
                true
        );
    }

    /**
     * popBackStack with flags 0 pops every entry above the one named after ProfileSetupFragment4
     * and keeps that entry; if no entry has that name, nothing is popped. Used by the
     * profile-exists dialog.
     */
    private void popToHomeFragment(DialogInterface dialog, int which) {
        getActivity().getSupportFragmentManager().popBackStack(
                ProfileSetupFragment4.class.getSimpleName(),
                0
        );
    }

    /**
     * Same back-stack pop, from the missing-photo dialog.
     */
    private void popToHomeOnDismiss(DialogInterface dialog, int which) {
        getActivity().getSupportFragmentManager().popBackStack(
                ProfileSetupFragment4.class.getSimpleName(),
                0
        );
    }

    /**
     * Same back-stack pop, from the unsupported-age dialog.
     */
    private void popToHomeOnAgeError(DialogInterface dialog, int which) {
        getActivity().getSupportFragmentManager().popBackStack(
                ProfileSetupFragment4.class.getSimpleName(),
                0
        );
    }

    /**
     * The phone, with every plus sign removed, must pass isNumberWithoutLeadingZero, and the email
     * must be non-null, non-empty and pass isValidEmail; the null and empty tests come first so
     * isValidEmail only sees real text.
     */
    private boolean isContactValid() {
        if (!Validator.isNumberWithoutLeadingZero(phoneNumber.replace("+", ""))) {
            return false;
        }
        return email != null
                && !email.isEmpty()
                && Validator.isValidEmail(email);
    }

    /**
     * New users go straight to ProfileSetupFragment3 with auto-sign off; existing users are first
     * identified with sessionToken and onSubmitResponse decides what follows. Loading is dismissed
     * here only on the first path, since onSubmitResponse dismisses it on the second.
     */
    private void proceedToNextStep() {
        if (!isExistingUser) {
            LoadingDialogManager.getInstance().dismissLoading();
            ProfileSetupFragment3 nextFragment = new ProfileSetupFragment3();
            nextFragment.setAutoSign(false);
            nextFragment.setEditable(isDraftMode);
            nextFragment.setDocumentType(primaryToken);
            nextFragment.setDocumentNumber(secondaryToken);
            openFragment(nextFragment);
        } else {
            ApiClient.getInstance(getActivity()).identifyUserRa(
                    sessionToken,
                    response -> onSubmitResponse(response)
            );
        }
    }

    /**
     * Appends a star to the label of each field the validators treat as required, so a hint string
     * X becomes X*. BGR gets the largest set; the identifier is starred only with active document
     * data, the expiry loses its star for a KEN ID, and document number and address are starred
     * for MKD or ROU and for ALB or BGR.
     */
    private void updateHints() {
        lastNameLayout.setHint(String.format(
                "%s*",
                getResources().getString(R.string.lastNameHint)
        ));

        if (userProfile.getDocumentData().getCountry() == Country.CountryCode.BGR) {
            fatherNameLayout.setHint(String.format(
                    "%s*",
                    getResources().getString(R.string.fatherNameHint)
            ));
            emailLayout.setHint(String.format(
                    "%s*",
                    getResources().getString(R.string.emailHint)
            ));
            birthPlaceLayout.setHint(String.format(
                    "%s*",
                    getResources().getString(R.string.birthPlaceHint)
            ));
            middleNameLayout.setHint(String.format(
                    "%s*",
                    getResources().getString(R.string.middleNameHint)
            ));
            nationalityLayout.setHint(String.format(
                    "%s*",
                    getResources().getString(R.string.nationalityHint)
            ));
            // The title is a TextView, so it gets starred text rather than a hint.
            titleTextView.setText(String.format(
                    "%s*",
                    getResources().getString(R.string.titleHint)
            ));
            birthPlaceLayoutK.setHint(String.format(
                    "%s*",
                    getResources().getString(R.string.birthPlaceKHint)
            ));
            issueDateLayout.setHint(String.format(
                    "%s*",
                    getResources().getString(R.string.issueDateHint)
            ));
            issuingCountryLayout.setHint(String.format(
                    "%s*",
                    getResources().getString(R.string.issuingCountryHint)
            ));
            streetLayout.setHint(String.format(
                    "%s*",
                    getResources().getString(R.string.streetHint)
            ));
            cityLayout.setHint(String.format(
                    "%s*",
                    getResources().getString(R.string.cityHint)
            ));
            regionLayout.setHint(String.format(
                    "%s*",
                    getResources().getString(R.string.regionHint)
            ));
            postalCodeLayout.setHint(String.format(
                    "%s*",
                    getResources().getString(R.string.postalCodeHint)
            ));
        }

        firstNameLayout.setHint(String.format(
                "%s*",
                getResources().getString(R.string.firstNameHint)
        ));

        if (userProfile.getDocumentData().isActive()) {
            identifierLayout.setHint(String.format(
                    "%s*",
                    getResources().getString(R.string.identifierHint)
            ));
        }

        birthDateLayout.setHint(String.format(
                "%s*",
                getResources().getString(R.string.birthDateHint)
        ));
        issuingAuthorityLayout.setHint(String.format(
                "%s*",
                getResources().getString(R.string.issuingAuthorityHint)
        ));

        // KEN is detected by comparing code3 strings here and in the expiry rules, while the other
        // countries are compared by enum identity.
        if (userProfile.getDocumentData().getCountry().getCode3().equals(Country.CountryCode.KEN.getCode3())
                && userProfile.getDocumentKind() == IdentificationTypes.DocumentType.ID) {
            expiryDateLayout.setHint(getResources().getString(R.string.expiryDateHint));
        } else {
            expiryDateLayout.setHint(String.format(
                    "%s*",
                    getResources().getString(R.string.expiryDateHint)
            ));
        }

        if (userProfile.getDocumentData().getCountry() == Country.CountryCode.MKD
                || userProfile.getDocumentData().getCountry() == Country.CountryCode.ROU) {
            documentNumberLayout.setHint(String.format(
                    "%s*",
                    getResources().getString(R.string.documentNumberHint)
            ));
        }

        if (userProfile.getDocumentData().getCountry() == Country.CountryCode.ALB
                || userProfile.getDocumentData().getCountry() == Country.CountryCode.BGR) {
            addressLayout.setHint(String.format(
                    "%s*",
                    getResources().getString(R.string.addressHint)
            ));
        }
    }

    /**
     * Entries sit at positions 0 blank, 1 male and 2 female. fillFormFromUser selects by
     * SexType.getValue and applyFormToUser maps the position back with SexType.fromValue, so this
     * order must match those values.
     */
    private void populateSexSpinner() {
        ArrayList<String> sexOptions = new ArrayList<>();
        sexOptions.add(" ");
        sexOptions.add(getResources().getString(IdentificationTypes.SexType.SexTypeMale.getTextValue()));
        sexOptions.add(getResources().getString(IdentificationTypes.SexType.SexTypeFemale.getTextValue()));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                getActivity(),
                R.layout.spinner_item,
                R.id.spinner_item_text,
                sexOptions
        );
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        sexSpinner.setAdapter(adapter);

        // The expiry clear button is made visible only for a KEN ID, the one case where the expiry
        // is not starred; fillFormFromUser hides it again when the expiry is locked.
        if (userProfile.getDocumentData().getCountry().getCode3().equals(Country.CountryCode.KEN.getCode3())
                && userProfile.getDocumentKind() == IdentificationTypes.DocumentType.ID) {
            clearExpiryButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works in two passes over the same profile: each stored value is first compared with its
     * field and, when they differ, the matching source flag becomes SDU; then the values are
     * overwritten. The compare pass must come first, since afterwards every pair would be equal.
     * Stored last name A and field text B flags IssueDateSource, then stores B. The string getters
     * compared here must not return null, as equals is called on them.
     */
    private void applyFormToUser(IdentityProfile profile) {
        if (!profile.getContactPhone().equals(lastNameField.getText().toString())) {
            profile.setIssueDateSource(DataSource.SourceDataFromSDU);
        }
        if (!profile.getPlaceOfIssue().equals(firstNameField.getText().toString())) {
            profile.setGivenNameSource(DataSource.SourceDataFromSDU);
        }
        if (!profile.getAddress().equals(middleNameField.getText().toString())) {
            profile.setBirthPlaceSource(DataSource.SourceDataFromSDU);
        }
        if (!profile.getGivenName().equals(emailField.getText().toString())) {
            profile.setFirstNameSource(DataSource.SourceDataFromSDU);
        }

        // Father and mother name are compared only for BGR, matching the fields shown only there.
        if (profile.getDocumentData().getCountry() == Country.CountryCode.BGR) {
            if (!profile.getEmail().equals(fatherNameField.getText().toString())) {
                profile.setDocumentNumberSource(DataSource.SourceDataFromSDU);
            }
            if (!profile.getDocumentIssuer().equals(motherNameField.getText().toString())) {
                profile.setBirthDateSource(DataSource.SourceDataFromSDU);
            }
        }

        if (!profile.getCountryCode().equals(nationalityField.getText().toString())) {
            profile.setPersonalCodeSource(DataSource.SourceDataFromSDU);
        }
        // Compares by enum identity with the SexType for the spinner position; any change of
        // selection flags BackImageSource.
        if (profile.getSexType() != IdentificationTypes.SexType.fromValue(
                sexSpinner.getSelectedItemPosition()))
        {
            profile.setBackImageSource(DataSource.SourceDataFromSDU);
        }
        if (!profile.getNationalityCode().equals(identifierField.getText().toString())) {
            profile.setExpirationDateSource(DataSource.SourceDataFromSDU);
        }
        if (!profile.getBirthPlace().equals(birthPlaceField.getText().toString())) {
            profile.setProfileImageSource(DataSource.SourceDataFromSDU);
        }
        if (!DateUtils.formatDate(profile.getBirthDate()).equals(birthDateField.getText().toString())) {
            profile.setSelfieSource(DataSource.SourceDataFromSDU);
        }
        // A cleared issue field marks the source SourceDataUnknown and an edited one marks SDU;
        // when the formatted stored date equals the text, the flag is left as it is.
        if (!DateUtils.formatDateUtc(profile.getIssueDate(), true).equals(issueDateField.getText().toString())) {
            if (issueDateField.getText().toString().isEmpty()) {
                profile.setAddressSource(DataSource.SourceDataUnknown);
            } else {
                profile.setAddressSource(DataSource.SourceDataFromSDU);
            }
        }
        if (!profile.getDocumentNumber().equals(issuingAuthorityField.getText().toString())) {
            profile.setSexSource(DataSource.SourceDataFromSDU);
        }
        if (!DateUtils.formatDateUtc(profile.getExpirationDate(), true).equals(expiryDateField.getText().toString())) {
            // Only a KEN ID with an emptied expiry gets SourceDataUnknown; any other difference,
            // including an emptied expiry on another document, becomes SDU.
            if (expiryDateField.getText().toString().isEmpty()
                    && profile.getDocumentData().getCountry().getCode3().equals(Country.CountryCode.KEN.getCode3())
                    && profile.getDocumentKind() == IdentificationTypes.DocumentType.ID) {
                profile.setHeightSource(DataSource.SourceDataUnknown);
            } else {
                profile.setHeightSource(DataSource.SourceDataFromSDU);
            }
        }

        // BGR marks the front image source SDU on every call, although its document number field
        // is hidden; other countries do so only when the number text changed. Both callers pass
        // userProfile, so this reads the same object as profile.
        if (userProfile.getDocumentData().getCountry() == Country.CountryCode.BGR) {
            profile.setFrontImageSource(DataSource.SourceDataFromSDU);
        } else if (!profile.getBirthCountry().equals(documentNumberField.getText().toString())) {
            profile.setFrontImageSource(DataSource.SourceDataFromSDU);
        }

        if (!profile.getRegistrationId().equals(addressField.getText().toString())) {
            profile.setCitizenshipSource(DataSource.SourceDataFromSDU);
        }

        // Second pass: overwrite the stored values with the field text.
        profile.setContactPhone(lastNameField.getText().toString());
        profile.setPlaceOfIssue(firstNameField.getText().toString());
        profile.setAddress(middleNameField.getText().toString());
        profile.setGivenName(emailField.getText().toString());

        // BGR-only values are written only for BGR; other countries keep their previous values
        // there and write the document number field to BirthCountry instead.
        if (profile.getDocumentData().getCountry() == Country.CountryCode.BGR) {
            profile.setEmail(fatherNameField.getText().toString());
            profile.setDocumentIssuer(motherNameField.getText().toString());
            profile.setCitizenship(permanentCityField.getText().toString());
            profile.setIdentificationNumber(permanentRegionField.getText().toString());
            profile.setSerialNumber(permanentStreetField.getText().toString());
            profile.setPhoneNumber(permanentCountryField.getText().toString());
            profile.setPostalCode(permanentPostalCodeField.getText().toString());
            profile.setMiddleNameLatin(personalNumberField.getText().toString());
            profile.setPassportNumber(issuerCodeField.getText().toString());
            profile.setPhotoHash(documentSeriesField.getText().toString());
        } else {
            profile.setBirthCountry(documentNumberField.getText().toString());
        }

        profile.setCountryCode(nationalityField.getText().toString());
        profile.setSexType(IdentificationTypes.SexType.fromValue(sexSpinner.getSelectedItemPosition()));
        profile.setNationalityCode(identifierField.getText().toString());
        profile.setBirthPlace(birthPlaceField.getText().toString());
        // Date fields are parsed back from text, an empty field included, and the validators test
        // the resulting dates for null.
        profile.setBirthDate(DateUtils.parseDate(birthDateField.getText().toString()));
        profile.setIssueDate(DateUtils.parseDate(issueDateField.getText().toString()));
        profile.setDocumentNumber(issuingAuthorityField.getText().toString());
        profile.setExpirationDate(DateUtils.parseDate(expiryDateField.getText().toString()));
        profile.setRegistrationId(addressField.getText().toString());
    }

    /**
     * Fills each field from the profile and locks it when its source flag is REG, NFC or RA:
     * disabled, not focusable in touch mode and given the disabled background. Dates are filled
     * only when non-null, the document number only outside BGR, and the identifier only after a
     * delay.
     */
    private void fillFormFromUser() {
        lastNameField.setText(userProfile.getContactPhone());
        if (isFromOfficialSource(userProfile.getIssueDateSource())) {
            lastNameField.setEnabled(false);
            lastNameField.setFocusableInTouchMode(false);
            lastNameLayout.setBackgroundColor(getResources().getColor(R.color.disabledBackground));
        }

        firstNameField.setText(userProfile.getPlaceOfIssue());
        if (isFromOfficialSource(userProfile.getGivenNameSource())) {
            firstNameField.setEnabled(false);
            firstNameField.setFocusableInTouchMode(false);
            firstNameLayout.setBackgroundColor(getResources().getColor(R.color.disabledBackground));
        }

        middleNameField.setText(userProfile.getAddress());
        if (isFromOfficialSource(userProfile.getBirthPlaceSource())) {
            middleNameField.setEnabled(false);
            middleNameField.setFocusableInTouchMode(false);
            middleNameLayout.setBackgroundColor(getResources().getColor(R.color.disabledBackground));
        }

        emailField.setText(userProfile.getGivenName());
        if (isFromOfficialSource(userProfile.getFirstNameSource())) {
            emailField.setEnabled(false);
            emailField.setFocusableInTouchMode(false);
            emailLayout.setBackgroundColor(getResources().getColor(R.color.disabledBackground));
        }

        nationalityField.setText(userProfile.getCountryCode());
        if (isFromOfficialSource(userProfile.getPersonalCodeSource())) {
            nationalityField.setEnabled(false);
            nationalityField.setFocusableInTouchMode(false);
            nationalityLayout.setBackgroundColor(getResources().getColor(R.color.disabledBackground));
        }

        // getSexType must be non-null and its value a valid adapter position from 0 to 2, which is
        // why populateSexSpinner runs first.
        sexSpinner.setSelection(userProfile.getSexType().getValue());
        if (isFromOfficialSource(userProfile.getBackImageSource())) {
            sexSpinner.setEnabled(false);
            sexSpinner.setFocusableInTouchMode(false);
            // The tint is cleared before the background is replaced, so the locked spinner shows
            // the drawable untinted.
            sexSpinner.setBackgroundTintList(null);
            sexSpinner.setBackground(ResourcesCompat.getDrawable(
                    getActivity().getResources(),
                    R.drawable.spinner_background,
                    getActivity().getTheme()
            ));
        }

        // The identifier is filled 200 ms later by a Handler on the current thread's looper, the
        // main thread here, so its text and lock state are applied after the rest of this method
        // and after the view has been returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updatePersonalIdField();
            }
        }, 200);

        birthPlaceField.setText(userProfile.getBirthPlace());
        if (isFromOfficialSource(userProfile.getProfileImageSource())) {
            birthPlaceField.setEnabled(false);
            birthPlaceField.setFocusableInTouchMode(false);
            // Locking birth place greys birthPlaceLayoutK, the layout that gets the BGR birth
            // place hint.
            birthPlaceLayoutK.setBackgroundColor(getResources().getColor(R.color.disabledBackground));
        }

        if (userProfile.getBirthDate() != null) {
            birthDateField.setText(DateUtils.formatDate(userProfile.getBirthDate()));
            // The lock here reads BirthDateSource; in applyFormToUser an edited birth date flags
            // SelfieSource, while for BGR a changed mother name flags BirthDateSource.
            if (isFromOfficialSource(userProfile.getBirthDateSource())) {
                birthDateField.setEnabled(false);
                birthDateField.setFocusableInTouchMode(false);
                birthDateLayout.setBackgroundColor(getResources().getColor(R.color.disabledBackground));
            }
        }

        if (userProfile.getIssueDate() != null) {
            issueDateField.setText(DateUtils.formatDateUtc(userProfile.getIssueDate(), true));
            if (isFromOfficialSource(userProfile.getAddressSource())) {
                issueDateField.setEnabled(false);
                issueDateField.setFocusableInTouchMode(false);
                issueDateLayout.setBackgroundColor(getResources().getColor(R.color.disabledBackground));
                // A locked issue date also loses its clear button, so it cannot be emptied.
                clearIssueDateButton.setVisibility(View.GONE);
            }
        }

        issuingAuthorityField.setText(userProfile.getDocumentNumber());
        if (isFromOfficialSource(userProfile.getSexSource())) {
            issuingAuthorityField.setEnabled(false);
            issuingAuthorityField.setFocusableInTouchMode(false);
            issuingAuthorityLayout.setBackgroundColor(getResources().getColor(R.color.disabledBackground));
        }

        if (userProfile.getExpirationDate() != null) {
            expiryDateField.setText(DateUtils.formatDateUtc(userProfile.getExpirationDate(), true));
            if (isFromOfficialSource(userProfile.getHeightSource())) {
                expiryDateField.setEnabled(false);
                expiryDateField.setFocusableInTouchMode(false);
                expiryDateLayout.setBackgroundColor(getResources().getColor(R.color.disabledBackground));
                // A locked expiry hides its clear button too, including the one populateSexSpinner
                // shows for a KEN ID.
                clearExpiryButton.setVisibility(View.GONE);
            }
        }

        // BGR skips the document number because that field is hidden there.
        if (userProfile.getDocumentData().getCountry() != Country.CountryCode.BGR) {
            documentNumberField.setText(userProfile.getBirthCountry());
            if (isFromOfficialSource(userProfile.getFrontImageSource())) {
                documentNumberField.setEnabled(false);
                documentNumberField.setFocusableInTouchMode(false);
                documentNumberLayout.setBackgroundColor(getResources().getColor(R.color.disabledBackground));
            }
        }

        addressField.setText(userProfile.getRegistrationId());
        if (isFromOfficialSource(userProfile.getCitizenshipSource())) {
            addressField.setEnabled(false);
            addressField.setFocusableInTouchMode(false);
            addressLayout.setBackgroundColor(getResources().getColor(R.color.disabledBackground));
        }
    }

    /**
     * Only changes visibility for BGR: shows the father name, birth place and extra fields and
     * hides the document number; other countries keep the layout's visibility.
     */
    private void showBulgarianFields() {
        if (userProfile.getDocumentData().getCountry() == Country.CountryCode.BGR) {
            fatherNameLayout.setVisibility(View.VISIBLE);
            birthPlaceLayout.setVisibility(View.VISIBLE);
            documentNumberLayout.setVisibility(View.GONE);
            extraFieldsContainer.setVisibility(View.VISIBLE);
        }
    }

    // Values from these sources are shown read-only in the form
    private boolean isFromOfficialSource(DataSource source) {
        // Any other source, such as SDU, OCR, MRZ or Unknown, leaves the field editable.
        return (source == DataSource.SourceDataFromREG)
                || (source == DataSource.SourceDataFromNFC)
                || (source == DataSource.SourceDataFromRA);
    }

    /**
     * Inactive document data empties and locks the identifier whatever its source; the non-BGR
     * check then skips the personal id, while the BGR check still runs isValidPersonalId on the
     * empty text.
     */
    private void updatePersonalIdField() {
        if (!userProfile.getDocumentData().isActive()) {
            identifierField.getText().clear();
            identifierField.setEnabled(false);
            identifierField.setFocusableInTouchMode(false);
            identifierLayout.setBackgroundColor(getResources().getColor(R.color.disabledBackground));
        } else {
            identifierField.setText(userProfile.getNationalityCode());
            if (isFromOfficialSource(userProfile.getExpirationDateSource())) {
                identifierField.setEnabled(false);
                identifierField.setFocusableInTouchMode(false);
                identifierLayout.setBackgroundColor(getResources().getColor(R.color.disabledBackground));
            }
        }
    }

    /**
     * On 200 the contact is marked enabled and the identity uploaded, both are added to the shared
     * profile, and the identity becomes the selected one when data primary is true; that cast
     * needs the key to hold a Boolean, since unboxing null throws. Other codes show the error
     * dialog and, if retryable, move on the same way as an invalid contact.
     */
    private void onPhoneVerifyResponse(
            ConfigValue contact,
            SavedIdentity identity,
            ServerResponse response
    ) {
        if (response.getCode() == ServerResponse.ResponseCode.CODE200) {
            contact.setEnabled(true);
            identity.setUploaded(true);

            IdentityProfile.getInstance().addRegisterCheck(contact);
            IdentityProfile.getInstance().addScanResult(identity);

            if ((Boolean) response.getData().get("primary")) {
                IdentityProfile.getInstance().selectScanResult(identity);
            }

            navigateToFaceScan();
        } else {
            showErrorCodeDialogWithAction(
                    response.getCode(),
                    "SETUP_PROFILE_RESULT",
                    true,
                    false
            );
            if (isErrorCodeRetryable(response.getCode())) {
                if (!isDraftMode) {
                    navigateToDocumentScan();
                } else {
                    navigateToFaceScan();
                }
            }
        }
    }

    /**
     * Dismisses loading, then rolls the OTP counter back by 2 for every code except 204 and 1102.
     * 204 marks the shared profile verified and moves to the contact step; 456 shows the rejection
     * dialog that finishes with OK; any other code shows the generic error dialog.
     */
    private void onSubmitResponse(ServerResponse response) {
        LoadingDialogManager.getInstance().dismissLoading();

        if (response.getCode() != ServerResponse.ResponseCode.CODE204
                && response.getCode() != ServerResponse.ResponseCode.CODE1102) {
            OtpGenerator.getInstance().rollbackCounter(getActivity(), 2);
        }

        if (response.getCode() == ServerResponse.ResponseCode.CODE204) {
            IdentityProfile.getInstance().setVerified(true);
            verifyPhoneAndContinue();
        } else if (response.getCode() == ServerResponse.ResponseCode.CODE456) {
            showDialog(
                    getString(R.string.registrationRejectedMessage),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finishWithOk(dialog, which);
                        }
                    }
            );
        } else {
            showErrorCodeDialogWithAction(
                    response.getCode(),
                    "SETUP_PROFILE_RESULT",
                    false,
                    true
            );
        }
    }

    /**
     * Chooses registerCheckResult by country before branching so every report carries it:
     * NOT_AVAILABLE outside BGR, NOT_SUCCESSFUL for BGR. Each handled code then sets scanResult
     * before registerUser reads it.
     */
    private void handleProfileResponse(String uniqueId, ServerResponse response) {
        LoadingDialogManager.getInstance().dismissLoading();

        if (!userProfile.getDocumentData().getCountry().equals(Country.CountryCode.BGR)) {
            registerCheckResult = IdentityProfile.RegisterCheckResult.REGISTER_CHECK_RESULT_NOT_AVAILABLE;
        } else {
            registerCheckResult = IdentityProfile.RegisterCheckResult.REGISTER_CHECK_RESULT_NOT_SUCCESSFUL;
        }

        if (response.getCode() == ServerResponse.ResponseCode.CODE200) {
            // On 200 the server profile under user is copied into the shared instance, then some
            // values are replaced: last name with uniqueId, middle name and patronymic with the AH
            // and PH session values, and document data, document number and nationality code with
            // this form's values.
            IdentityProfile profileData = (IdentityProfile) response.getData().get("user");

            IdentityProfile.getInstance().copyFrom(profileData);
            IdentityProfile.getInstance().setProfileStatus(profileData.getProfileStatus());
            IdentityProfile.getInstance().setFirstName(profileData.getFirstName());
            IdentityProfile.getInstance().setLastName(uniqueId);
            IdentityProfile.getInstance().setMiddleName((String) sessionParams.get("AH"));
            IdentityProfile.getInstance().setPatronymic((String) sessionParams.get("PH"));
            IdentityProfile.getInstance().setDocumentData(userProfile.getDocumentData());
            IdentityProfile.getInstance().setDocumentNumber(userProfile.getDocumentNumber());
            IdentityProfile.getInstance().setNationalityCode(userProfile.getNationalityCode());

            // The photo arrives as a Base64 string and is decoded with the DEFAULT flags; a
            // missing photo key leaves null, and getBytes then throws.
            String base64Image = (String) response.getData().get("photo");
            IdentityProfile.getInstance().setFrontImage(
                    Base64.decode(base64Image.getBytes(), Base64.DEFAULT)
            );

            // A fresh random hex value is stored as the identity value on every successful
            // registration.
            AppPreferences.getInstance().setIdentityValue(CryptoUtils.generateRandomHex());

            // The saved display string joins PlaceOfIssue and ContactPhone with one space; first
            // and last name go through CryptoUtils.aesCtrEncryptHex with primaryToken before
            // saveProfile stores them with the AG session value.
            String childEmail = String.format(
                    "%s %s",
                    IdentityProfile.getInstance().getPlaceOfIssue(),
                    IdentityProfile.getInstance().getContactPhone()
            );
            String encryptedFirstName = CryptoUtils.aesCtrEncryptHex(
                    IdentityProfile.getInstance().getFirstName(),
                    primaryToken
            );
            String encryptedLastName = CryptoUtils.aesCtrEncryptHex(
                    IdentityProfile.getInstance().getLastName(),
                    primaryToken
            );
            AppPreferences.getInstance().saveProfile(
                    IdentityProfile.getInstance().getProfileStatus(),
                    childEmail,
                    (String) sessionParams.get("AG"),
                    encryptedFirstName,
                    encryptedLastName
            );

            // The env map's string values are copied into static AppConfig fields, visible to the
            // rest of the app from here on; a missing key leaves null in its field.
            HashMap config = (HashMap) response.getData().get("env");
            AppConfig.faceTecToken = (String) config.get("faceTecToken");
            AppConfig.faceTecPublicKey = (String) config.get("faceTecPublicKey");
            AppConfig.faceTecProductionKey = (String) config.get("faceTecProductionKey");
            AppConfig.qbAppId = (String) config.get("qbAppId");
            AppConfig.qbAuthKey = (String) config.get("qbAuthKey");
            AppConfig.qbAuthSecret = (String) config.get("qbAuthSecret");
            AppConfig.qbAccountKey = (String) config.get("qbAccountKey");
            AppConfig.qbApiEndpoint = (String) config.get("qbApiEndpoint");
            AppConfig.qbChatEndpoint = (String) config.get("qbChatEndpoint");

            // Report the successful scan, then continue: proceedToNextStep opens
            // ProfileSetupFragment3 or starts the existing-user identification.
            scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SUCCESSFUL;
            registerUser();
            proceedToNextStep();
            return;
        }

        // 433, 456 and 479 each record their own scan result, report it and show a dialog whose
        // button pops back to the ProfileSetupFragment4 entry.
        if (response.getCode() == ServerResponse.ResponseCode.CODE433) {
            scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_PROFILE_EXISTS;
            registerUser();
            showDialog(
                    getResources().getString(R.string.profileExistsMessage),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            popToHomeFragment(dialog, which);
                        }
                    }
            );
            return;
        }

        if (response.getCode() == ServerResponse.ResponseCode.CODE456) {
            scanResult = IdentityProfile.DocumentScanResult
                    .DOCUMENT_SCAN_RESULT_MISSING_PROFILE_PICTURE;
            registerUser();
            showDialog(
                    getResources().getString(R.string.missingPhotoMessage),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            popToHomeOnDismiss(dialog, which);
                        }
                    }
            );
            return;
        }

        if (response.getCode() == ServerResponse.ResponseCode.CODE479) {
            scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_NOT_SUPPORTED_AGE;
            registerUser();
            showDialog(
                    getResources().getString(R.string.unsupportedAgeMessage),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            popToHomeOnAgeError(dialog, which);
                        }
                    }
            );
            return;
        }

        // 1102 offers two buttons: OK finishes the setup with OK, and Retry runs startRegistration
        // again with a fresh unique id. The dialog cannot be dismissed any other way.
        if (response.getCode() == ServerResponse.ResponseCode.CODE1102) {
            scanResult = IdentityProfile.DocumentScanResult.DOCUMENT_SCAN_RESULT_SCAN_ERROR;
            registerUser();

            LoadingDialogManager.getInstance().dismissLoading();
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
            dialog.setTitle(R.string.scanErrorTitle);
            dialog.setMessage(getString(R.string.scanErrorMessage));
            dialog.setButton(
                    AlertDialog.BUTTON_NEGATIVE,
                    getString(R.string.okButtonLabel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            onOkConfirmed(dialog, which);
                        }
                    }
            );
            dialog.setButton(
                    AlertDialog.BUTTON_POSITIVE,
                    getString(R.string.retryButtonLabel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            onRetryConfirmed(dialog, which);
                        }
                    }
            );
            dialog.setCancelable(false);
            dialog.show();
            return;
        }

        // Any other code reports nothing and shows the generic error dialog.
        LoadingDialogManager.getInstance().dismissLoading();
        showErrorCodeDialogWithAction(
                response.getCode(),
                "SETUP_PROFILE_RESULT",
                false,
                true
        );
    }

    /**
     * Runs when the report call answers; clearing both results keeps a later report from reusing
     * old values. The response itself is not read.
     */
    private void clearScanState(ServerResponse response) {
        scanResult = null;
        registerCheckResult = null;
    }

    /**
     * Reports the current scanResult and registerCheckResult for the USER_REGISTER flow, with an
     * empty string and false as fixed arguments, and clears both in the callback.
     */
    private void registerUser() {
        ApiClient.getInstance(getActivity()).sendScanResultDefault(
                userProfile,
                scanResult,
                registerCheckResult,
                "",
                scanTimestamp,
                false,
                FlowType.USER_REGISTER,
                response -> clearScanState(response)
        );
    }

    public void setSessionToken(String token) {
        sessionToken = token;
    }

    /**
     * Must be called before the view is created; onCreateView and onPause both dereference the
     * profile.
     */
    public void setUserProfile(IdentityProfile profile) {
        userProfile = profile;
    }

    public void setDraftMode(boolean draft) {
        isDraftMode = draft;
    }

    public void setExistingUser(boolean existingUser) {
        isExistingUser = existingUser;
    }

    public void setPrimaryToken(String token) {
        primaryToken = token;
    }

    public void setSecondaryToken(String token) {
        secondaryToken = token;
    }

    public void setSessionParams(HashMap params) {
        sessionParams = params;
    }

    public void setEmail(String value) {
        email = value;
    }

    /**
     * Needed before any contact check, since isContactValid dereferences it.
     */
    public void setPhoneNumber(String value) {
        phoneNumber = value;
    }

    public void setFrontImage(byte[] image) {
        frontImage = image;
    }

    public void setSelfieImage(byte[] image) {
        selfieImage = image;
    }

    public void setScanTimestamp(long timestamp) {
        scanTimestamp = timestamp;
    }

    // The registration screen hands the same values over under these names.

    public void setFirstName(String value) {
        // Stored as primaryToken, which becomes the key argument of the name encryption and the
        // first token passed to the next fragments.
        setPrimaryToken(value);
    }

    public void setLastName(String value) {
        // Stored as secondaryToken.
        setSecondaryToken(value);
    }

    public void setRegistrationParams(HashMap value) {
        setSessionParams(value);
    }

    /**
     * Same flag as setExistingUser.
     */
    public void setResumeFlow(boolean value) {
        setExistingUser(value);
    }

    /**
     * Same flag as setDraftMode.
     */
    public void setHasProfile(boolean value) {
        setDraftMode(value);
    }

    /**
     * Stored as sessionToken, which identifyUserRa receives for existing users.
     */
    public void setProfileId(String value) {
        setSessionToken(value);
    }

    public void setUser(IdentityProfile value) {
        setUserProfile(value);
    }

    public void setFrontImageData(byte[] value) {
        setFrontImage(value);
    }

    /**
     * Stored as selfieImage, the third argument of ApiClient.registerUser.
     */
    public void setBackImageData(byte[] value) {
        setSelfieImage(value);
    }

    public void setStartTime(long value) {
        setScanTimestamp(value);
    }

}
