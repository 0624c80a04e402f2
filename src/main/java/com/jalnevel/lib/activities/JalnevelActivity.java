/*
 * Serves as the SDK's entry activity: onCreate reads EXTRA_ACTIVITY_TYPE from the launching intent
 * and dispatches to one of six flows (profile setup, group or single document opening, settings,
 * personal data editing, one-time identification). Each flow reads its own extras and checks them
 * with Validator and local helpers. On success it replaces the shown fragment with a configured
 * one. On bad input, or when the ApiClient has no app number, it sets RESULT_OK with a status
 * object under a type-specific extra key and finishes. onPause cancels pending ApiClient requests
 * on a background thread.
 */
package com.jalnevel.lib.activities;

import com.jalnevel.lib.R;

import app.results.EmptyModel;
import app.results.IdentificationData;
import app.signing.ProfileResult;
import app.results.SigningSession;
import app.results.SigningState;
import app.results.UserDecisionRequest;
import app.results.UserDecisionResponse;
import base.BaseActivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jalnevel.lib.utils.IdentificationTypes;

import java.util.Objects;

import org.jivesoftware.smack.util.StringUtils;

import yb.ApiClient;
import app.signing.Country;
import app.signing.FlowItem;
import app.signing.IdentificationFragment;
import app.signing.IdentityProfile;
import app.signing.IncludeOptions;
import app.signing.OpenDocumentFragment;
import app.signing.PersonalDataFragment2;
import app.signing.ProfileSetupFragment4;
import app.signing.SessionData2;
import app.signing.AppLog;
import app.signing.VerificationFragment;
import app.signing.Validator;

public class JalnevelActivity extends BaseActivity {

    /**
     * Holds the value of EXTRA_ACTIVITY_TYPE, or 0 when the intent carries no extras; onCreate
     * assigns it before dispatch and getActivityType exposes it.
     */
    private int activityType;

    /**
     * Reads the person id from SECURITY_CONTEXT. A non-empty value opens PersonalDataFragment2 for
     * it. An empty or absent value shows a blocking error dialog whose OK button reports
     * ERROR_INPUT through onPersonalDataCancel.
     */
    private void openPersonalDataEditor(Bundle extras) {
        String personId = extras.getString("SECURITY_CONTEXT", "");
        if (hasSecurityContext(personId)) {
            PersonalDataFragment2 fragment = new PersonalDataFragment2();
            fragment.setPersonId(personId);
            replaceFragment(fragment);
            return;
        }

        AlertDialog dlg = new AlertDialog.Builder(JalnevelActivity.this).create();
        dlg.setTitle(R.string.errorTitle);
        dlg.setMessage(getString(R.string.errorMessage));
        dlg.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.buttonOk), (dialog, which) -> onPersonalDataCancel(dialog, which));
        // Not cancelable, so back presses and outside taps cannot dismiss the dialog; OK is the
        // only way out, which ensures a result is set before the activity finishes.
        dlg.setCancelable(false);
        dlg.show();
    }

    private boolean isSupportedScenario(int scenario) {
        // Only scenarios 1 and 2 are accepted; the default 0 from a missing EXTRA_SCENARIO fails
        // here.
        return scenario == 1 || scenario == 2;
    }

    private boolean isEmptyOrValidPin(String pin) {
        // An empty value is allowed because the field is optional; otherwise it must pass
        // Validator.isAlphanumericCode.
        return pin.isEmpty() || Validator.isAlphanumericCode(pin);
    }

    private boolean isValidTransaction(String transactionId, String documentName) {
        // The transaction id must pass Validator.isFilledText and the security context must be
        // non-empty; handleOpenDocuments defaults missing extras to empty strings, so no null
        // reaches here.
        return Validator.isFilledText(transactionId) && !documentName.isEmpty();
    }

    /**
     * Same shape as openPersonalDataEditor, but it opens VerificationFragment with the
     * SECURITY_CONTEXT value as account id, and the error dialog reports through onSettingsCancel
     * under SETTINGS_RESULT.
     */
    private void openSettings(Bundle extras) {
        String externalIdentificationNumber = extras.getString("SECURITY_CONTEXT", "");
        if (hasSecurityContextValue(externalIdentificationNumber)) {
            VerificationFragment verificationFragment = new VerificationFragment();
            verificationFragment.setAccountId(externalIdentificationNumber);
            replaceFragment(verificationFragment);
            return;
        }

        AlertDialog dlg = new AlertDialog.Builder(JalnevelActivity.this).create();
        dlg.setTitle(R.string.errorTitle);
        dlg.setMessage(getString(R.string.errorMessage));
        dlg.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.buttonOk), (dialog, which) -> onSettingsCancel(dialog, which));
        dlg.setCancelable(false);
        dlg.show();
    }

    private boolean hasSecurityContext(String personId) {
        return !personId.isEmpty();
    }

    /**
     * Used when activityType is 0 or not one of the handled codes; the status goes under
     * JALNEVEL_RESULT as a plain SigningState. RESULT_OK is set even for this error, so callers
     * must inspect the status rather than the result code.
     */
    private void reportMissingExtras() {
        Log.e("JalnevelSDK", "Missing extras");
        SigningState signingState = new SigningState();
        signingState.setStatus(IdentificationTypes.SdkStatus.ERROR_INPUT);

        Intent intent = new Intent();
        intent.putExtra("JALNEVEL_RESULT", signingState);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Checks profile setup input along one of two branches chosen by
     * EXTRA_IS_ACTING_AS_REGISTRATION_AUTHORITY and collects any failure in error. With the flag
     * set, country and document data go through isSetupDataValid. Without it, an optional
     * identifier item is built and checked by isUserInfoValid. On success the IdentityProfile
     * singleton is reset and ProfileSetupFragment4 is shown through resetToFragment. On failure
     * ERROR_INPUT is returned under SETUP_PROFILE_RESULT.
     */
    private void handleSetupProfile(Bundle extras) {
        //Profile params
        String dateOfBirth = extras.getString("EXTRA_PERSONAL_IDENTIFICATION_NUMBER", "");
        String documentNumber = extras.getString("EXTRA_DOCUMENT_NUMBER", "");
        String phoneNumber = extras.getString("EXTRA_PHONE_NUMBER", "");
        String email = extras.getString("EXTRA_EMAIL_ADDRESS", "");
        String documentIdentifier = extras.getString("EXTRA_IDENTIFICATION_TRANSACTION_ID", "");
        String userIdentificationNumber = extras.getString("SECURITY_CONTEXT", "");
        String nationalityCountryCode2 = extras.getString("EXTRA_COUNTRY_CODE2", "");
        String nationalityCountryCode3 = extras.getString("EXTRA_COUNTRY_CODE3", "");
        String documentTypeStr = extras.getString("EXTRA_DOCUMENT_TYPE", "");
        boolean skipContactInfo = extras.getBoolean("EXTRA_SHOULD_SKIP_CONTACT_INFORMATION", false);
        boolean approvedByRA = extras.getBoolean("EXTRA_IS_ACTING_AS_REGISTRATION_AUTHORITY", false);

        // Converted even when the string is empty; whether the resulting type is acceptable is
        // decided later by IdentityProfile.isIdentityDocument, and only in the
        // registration-authority branch.
        IdentificationTypes.DocumentType documentType = IdentificationTypes.DocumentType.fromStrValue(documentTypeStr);

        boolean error = false;
        Country.CountryCode countryCode = Country.CountryCode.UNKNOWN;

        FlowItem requestToCheck = null;
        if(approvedByRA) {
            try {
                // The three-letter code is tried first, and when it parses the two-letter code is
                // cleared so only one code reaches the fragment. When valueOf throws
                // IllegalArgumentException, fromCode2 is tried instead and code3 is cleared;
                // UNKNOWN marks the input as an error.
                countryCode = Country.CountryCode.valueOf(nationalityCountryCode3);
                nationalityCountryCode2 = "";
            } catch (IllegalArgumentException i) {
                AppLog.logError(i.getMessage());
                countryCode = Country.CountryCode.fromCode2(nationalityCountryCode2);
                if (countryCode.equals(Country.CountryCode.UNKNOWN)) {
                    error = true;
                } else {
                    nationalityCountryCode3 = "";
                }
            }

            // Runs even when the country stayed UNKNOWN; it can only add a failure, so error stays
            // true in that case.
            if(!isSetupDataValid(countryCode, documentIdentifier, dateOfBirth, documentNumber, userIdentificationNumber, documentType)) {
                error = true;
            }
        } else {
            int identifierType = extras.getInt("EXTRA_USER_INFORMATION_FOR_CHECK_DATA_TYPE", 0);
            String identifierValue = extras.getString("EXTRA_USER_INFORMATION_FOR_CHECK_DATA_VALUE", "");
            String identifierCountryCode2 = extras.getString("EXTRA_USER_INFORMATION_FOR_CHECK_COUNTRY_CODE2", "");
            String identifierCountryCode3 = extras.getString("EXTRA_USER_INFORMATION_FOR_CHECK_COUNTRY_CODE3", "");

            // The item is created only when at least one of the four extras is present. A caller
            // sending none leaves requestToCheck null, which isUserInfoValid accepts. Example:
            // type 0 with a non-empty value still creates the item, with whatever stage
            // fromCode(0) yields.
            if(identifierType != 0 || !identifierValue.isEmpty() || !identifierCountryCode3.isEmpty() || !identifierCountryCode2.isEmpty()) {
                requestToCheck = new FlowItem();
                requestToCheck.setStage(IdentityProfile.IdentifierType.fromCode(identifierType));
                requestToCheck.setId(identifierValue);
                // Title carries the two-letter code and description the three-letter code;
                // isUserInfoValid relies on this pairing when it resolves the country and clears
                // the unused one.
                requestToCheck.setTitle(identifierCountryCode2);
                requestToCheck.setDescription(identifierCountryCode3);
            }

            if(!isUserInfoValid(requestToCheck, userIdentificationNumber)) {
                error = true;
            }
        }

        // check SetupProfileRequest
        if (!error) {
            // The reset runs only on the success path, so a rejected request leaves the
            // IdentityProfile singleton untouched.
            IdentityProfile.getInstance().resetAndRefresh();

            ProfileSetupFragment4 setupProfileStrategy = new ProfileSetupFragment4();
            setupProfileStrategy.setDocumentNumber(documentIdentifier);
            setupProfileStrategy.setDocumentType(phoneNumber);
            setupProfileStrategy.setLastName(email);
            setupProfileStrategy.setMiddleName(documentNumber);
            setupProfileStrategy.setIdentificationNumber(dateOfBirth);
            setupProfileStrategy.setNationality(nationalityCountryCode2);
            setupProfileStrategy.setCountryId(nationalityCountryCode3);
            setupProfileStrategy.setVerificationOptions(documentType);
            // Null when the registration-authority flag is set or when no check extras were sent.
            setupProfileStrategy.setPendingRequest(requestToCheck);
            setupProfileStrategy.setUserId(userIdentificationNumber);
            setupProfileStrategy.setReturningUser(approvedByRA);

            setupProfileStrategy.setRequiresConfirmation(skipContactInfo);

            resetToFragment(setupProfileStrategy);
        } else {
            ProfileResult result = new ProfileResult();
            result.setStatus(IdentificationTypes.SdkStatus.ERROR_INPUT);

            Intent intent = new Intent();
            intent.putExtra("SETUP_PROFILE_RESULT", result);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private boolean hasSecurityContextValue(String externalIdentificationNumber) {
        return !externalIdentificationNumber.isEmpty();
    }

    /**
     * Cancels every request pending in the ApiClient singleton obtained for this context; onPause
     * calls it on a new thread.
     */
    private void clearSession() {
        ApiClient.getInstance(this).cancelAllRequests();
    }

    /**
     * Resolves a country code from the two inputs. Code3 is tried with valueOf first, then code2
     * with fromCode2, but only if the result is still UNKNOWN. Exceptions from either lookup are
     * swallowed, which leaves UNKNOWN. Example: with code3 empty and code2 given, the first block
     * is skipped and fromCode2 decides; with both empty the result is UNKNOWN, which
     * isValidCountryInput then accepts.
     */
    private Country.CountryCode resolveScenario(String tmpCountryCode2, String tmpCountryCode3) {
        Country.CountryCode countryCode = Country.CountryCode.UNKNOWN;
        try {
            if (!StringUtils.isNullOrEmpty(tmpCountryCode3)) {
                countryCode = Country.CountryCode.valueOf(tmpCountryCode3);
            }
        } catch (Exception ignored) {}
        try {
            if (!StringUtils.isNullOrEmpty(tmpCountryCode2) && countryCode == Country.CountryCode.UNKNOWN) {
                countryCode = Country.CountryCode.fromCode2(tmpCountryCode2);
            }
        } catch (Exception ignored) {}
        return countryCode;
    }

    /**
     * Runs before any flow, so it builds the result class that matches activityType and the caller
     * finds the status under the key it expects.
     */
    private void reportSdkNotSetUp(int activityType) {
        Log.e("JalnevelSDK", "Missing Application number");
        SigningState signingState;
        String key;

        // Each activity type has its own result class and extra key. The caller has to read the
        // key that matches the type it launched. Type 0 and any unlisted type fall back to
        // "JALNEVEL_RESULT".
        switch (activityType) {
            case 100:
                signingState = new ProfileResult();
                key = "SETUP_PROFILE_RESULT";
                break;
            case 102: {
                UserDecisionRequest result = new UserDecisionRequest();
                // The document-opening results also carry NO_CHOICE, matching the invalid-input
                // path in handleOpenDocuments, so a caller reading the decision always finds a set
                // value.
                result.setUserDecision(IdentificationTypes.ApprovalChoice.NO_CHOICE);
                signingState = result;
                key = "OPEN_GROUP_DOCUMENTS_RESULT";
                break;
            }
            case 103: {
                UserDecisionResponse result = new UserDecisionResponse();
                result.setUserDecision(IdentificationTypes.ApprovalChoice.NO_CHOICE);
                signingState = result;
                key = "OPEN_SINGLE_DOCUMENT_RESULT";
                break;
            }
            case 104:
                signingState = new EmptyModel();
                key = "SETTINGS_RESULT";
                break;
            case 105:
                signingState = new SigningSession();
                key = "EDIT_PERSONAL_DATA_RESULT";
                break;
            case 106:
                signingState = new IdentificationData();
                key = "ONETIME_IDENTIFICATION_RESULT";
                break;
            default:
                signingState = new SigningState();
                key = "JALNEVEL_RESULT";
                break;
        }
        signingState.setStatus(IdentificationTypes.SdkStatus.SDK_NOT_SET_UP);
        Intent intent = new Intent();
        intent.putExtra(key, signingState);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * OK handler of the personal-data error dialog; dialog and which are unused, and the result is
     * a SigningSession with ERROR_INPUT under EDIT_PERSONAL_DATA_RESULT.
     */
    private void onPersonalDataCancel(DialogInterface dialog, int which) {
        SigningState result = new SigningSession();
        result.setStatus(IdentificationTypes.SdkStatus.ERROR_INPUT);

        Intent intent = new Intent();
        intent.putExtra("EDIT_PERSONAL_DATA_RESULT", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Builds a SessionData2 from the one-time identification extras and checks it; all fifteen
     * return flags default to false. Valid input opens IdentificationFragment through
     * launchTransaction. Invalid input returns an IdentificationData marked UNSUCCESS and
     * ERROR_INPUT under ONETIME_IDENTIFICATION_RESULT.
     */
    private void handleOneTimeIdentification(Bundle extras) {
        int scenario = extras.getInt("EXTRA_SCENARIO", 0);
        String appNum = extras.getString("EXTRA_EXTERNAL_REFERENCE_ID", "");
        String urlCallback = extras.getString("EXTRA_URL_CALLBACK", "");
        String nationalityCountryCode2 = extras.getString("EXTRA_COUNTRY_CODE2", "");
        String nationalityCountryCode3 = extras.getString("EXTRA_COUNTRY_CODE3", "");
        // Resolved before validation; isValidCountryInput later rejects the case where a code was
        // given but nothing resolved.
        Country.CountryCode countryCode = resolveScenario(nationalityCountryCode2, nationalityCountryCode3);

        String dateOfBirth = extras.getString("EXTRA_PERSONAL_IDENTIFICATION_NUMBER", "");
        String vendorNumber = extras.getString("EXTRA_VENDOR_NUMBER", "");
        String documentTypeStr = extras.getString("EXTRA_DOCUMENT_TYPE", "");
        IdentificationTypes.DocumentType documentType = IdentificationTypes.DocumentType.fromStrValue(documentTypeStr);

        boolean returnNames = extras.getBoolean("EXTRA_RETURN_NAMES", false);
        boolean returnLatinNames = extras.getBoolean("EXTRA_RETURN_LATIN_NAMES", false);
        boolean returnIdentificationNumber = extras.getBoolean("EXTRA_RETURN_IDENTIFICATION_NUMBER", false);
        boolean returnDocumentNumber = extras.getBoolean("EXTRA_RETURN_DOCUMENT_NUMBER", false);
        boolean returnDocumentCountry = extras.getBoolean("EXTRA_RETURN_DOCUMENT_COUNTRY", false);
        boolean returnDocumentValidDate = extras.getBoolean("EXTRA_RETURN_DOCUMENT_VALID_DATE", false);
        boolean returnDateOfBirth = extras.getBoolean("EXTRA_RETURN_DATE_OF_BIRTH", false);
        boolean returnDocumentType = extras.getBoolean("EXTRA_RETURN_DOCUMENT_TYPE", false);
        boolean returnAddress = extras.getBoolean("EXTRA_RETURN_ADDRESS", false);
        boolean returnDocumentIssuerName = extras.getBoolean("EXTRA_RETURN_DOCUMENT_ISSUER_NAME", false);
        boolean returnDocumentIssuerDate = extras.getBoolean("EXTRA_RETURN_DOCUMENT_ISSUER_DATE", false);
        boolean returnSex = extras.getBoolean("EXTRA_RETURN_SEX", false);
        boolean returnNationality = extras.getBoolean("EXTRA_RETURN_NATIONALITY", false);
        boolean returnPlaceOfBirth = extras.getBoolean("EXTRA_RETURN_PLACE_OF_BIRTH", false);
        boolean returnPictures = extras.getBoolean("EXTRA_RETURN_PICTURES", false);

        // Level holds the scenario and details holds the return flags; hasValidReturnFlags reads
        // both back, so the object must be filled before the checks run.
        SessionData2 identificationData = new SessionData2();
        identificationData.setLevel(scenario);
        identificationData.setName(appNum);
        identificationData.setEmail(urlCallback);
        identificationData.setPhone(dateOfBirth);
        identificationData.setKind(countryCode);
        identificationData.setPlan(documentType);
        // Argument order must match the IncludeOptions constructor exactly: all fifteen are
        // booleans, so a swap would compile without complaint.
        IncludeOptions returnFlags = new IncludeOptions (returnNames,
                                          returnLatinNames,
                                          returnIdentificationNumber,
                                          returnDocumentNumber,
                                          returnDocumentCountry,
                                          returnDocumentValidDate,
                                          returnDateOfBirth,
                                          returnDocumentType,
                                          returnAddress,
                                          returnDocumentIssuerName,
                                          returnDocumentIssuerDate,
                                          returnSex,
                                          returnNationality,
                                          returnPlaceOfBirth,
                                          returnPictures);
        identificationData.setDetails(returnFlags);


        boolean error = false;

        // The checks short-circuit in order, and any failure gives the same ERROR_INPUT result.
        // appNum must be 1 to 32 characters long: 32 passes and 33 fails. vendorNumber only has to
        // be non-empty.
        if (!isSupportedScenario(scenario)
                || !isValidCountryInput(nationalityCountryCode2, nationalityCountryCode3, countryCode)
                || !isEmptyOrValidPin(dateOfBirth)
                || appNum.isEmpty()
                || appNum.length() > 32
                || vendorNumber.isEmpty()
                || !isCallbackUrlValid(scenario, urlCallback)
                || !isValidDocumentType(documentTypeStr)
                || !hasValidReturnFlags(identificationData)) {
            error = true;
        }

        if(!error) {
            launchTransaction(identificationData, vendorNumber);
        } else {
            IdentificationData result = new IdentificationData();
            // Both statuses are set, so callers can read either the overall SDK status or the
            // identification outcome.
            result.setOnetimeIdentificationStatus(IdentificationTypes.SupervisionStatus.UNSUCCESS);
            result.setStatus(IdentificationTypes.SdkStatus.ERROR_INPUT);

            Intent intent = new Intent();
            intent.putExtra("ONETIME_IDENTIFICATION_RESULT", result);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Shared by the group (102) and single (103) document flows. isSingleDocument selects the
     * fragment mode and, on bad input, the result class and extra key. EXTRA_TRANSACTION_ID
     * becomes the document name and SECURITY_CONTEXT becomes the group id.
     */
    private void handleOpenDocuments(Bundle extras, boolean isSingleDocument) {
        String filters = extras.getString("EXTRA_TRANSACTION_ID", "");
        String groupId = extras.getString("SECURITY_CONTEXT", "");

        if (isValidTransaction(filters, groupId)) {
            OpenDocumentFragment openDocumentFragment = new OpenDocumentFragment();
            openDocumentFragment.setGroupId(groupId);
            openDocumentFragment.setSingleDocument(isSingleDocument);
            openDocumentFragment.setDocumentName(filters);
            replaceFragment(openDocumentFragment);
        } else {
            Intent intent = new Intent();
            if (isSingleDocument) {
                UserDecisionResponse result = new UserDecisionResponse();
                result.setStatus(IdentificationTypes.SdkStatus.ERROR_INPUT);
                result.setUserDecision(IdentificationTypes.ApprovalChoice.NO_CHOICE);
                intent.putExtra("OPEN_SINGLE_DOCUMENT_RESULT", result);
            } else {
                UserDecisionRequest result = new UserDecisionRequest();
                result.setStatus(IdentificationTypes.SdkStatus.ERROR_INPUT);
                result.setUserDecision(IdentificationTypes.ApprovalChoice.NO_CHOICE);
                intent.putExtra("OPEN_GROUP_DOCUMENTS_RESULT", result);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * vendorNumber goes to the fragment as a separate argument rather than inside the session
     * data.
     */
    private void launchTransaction(final SessionData2 identificationData, final String vendorNumber) {
        replaceFragment(IdentificationFragment.newInstance(identificationData, vendorNumber));
    }

    // Scenario 2 requires a callback URL
    private boolean isCallbackUrlValid(int scenario, String callbackUrl) {
        // Example: scenario 1 with an empty URL passes, while scenario 2 with an empty URL fails.
        return scenario != 2 || !StringUtils.isNullOrEmpty(callbackUrl);
    }

    /**
     * Accepts the string values of ID and PASSPORT, or an empty string; the extras default to
     * empty, so the isEmpty call never sees null.
     */
    private boolean isValidDocumentType(String documentTypeStr) {
        return Objects.equals(documentTypeStr, IdentificationTypes.DocumentType.ID.getStrValue())
                || Objects.equals(documentTypeStr, IdentificationTypes.DocumentType.PASSPORT.getStrValue())
                || documentTypeStr.isEmpty();
    }

    private boolean isValidCountryInput(String tmpCountryCode2, String tmpCountryCode3, Country.CountryCode countryCode) {
        // Passes when no code was supplied at all, or when the resolved code is known. Example: a
        // code2 that cannot be resolved leaves UNKNOWN and fails.
        return (tmpCountryCode2.isEmpty() && tmpCountryCode3.isEmpty()) || countryCode != Country.CountryCode.UNKNOWN;
    }



    // Scenario 1 may not request these fields
    private boolean hasValidReturnFlags(SessionData2 identificationData) {
        // Level holds the scenario set in handleOneTimeIdentification. In scenario 1, asking for
        // the identification number, document signature, address, date of birth or place of birth
        // rejects the request; scenario 2 allows every flag.
        if (identificationData.getLevel() == 1) {
            IncludeOptions returnFlags = identificationData.getDetails();
            return !returnFlags.isIdentificationNumber()
                    && !returnFlags.isDocumentSignature()
                    && !returnFlags.isAddress()
                    && !returnFlags.isDateOfBirth()
                    && !returnFlags.isPlaceOfBirth();
        } else {
            return true;
        }
    }

    /**
     * A null item means no check data was sent, and it passes. An identification number is checked
     * against the country resolved from the description (three-letter) or else the title
     * (two-letter), and the unused code is cleared. A phone must pass isNumberWithoutLeadingZero
     * once every plus sign is removed. An email must pass isValidEmail. Any other identifier type
     * fails.
     */
    private boolean isUserInfoValid(FlowItem requestToCheck, String externalIdentificationNumber) {
        if(requestToCheck != null) {
            if(requestToCheck.getStage().equals(IdentityProfile.IdentifierType.IDENTIFICATION_NUMBER)) {
                Country.CountryCode countryCode;
                try {
                    countryCode = Country.CountryCode.valueOf(requestToCheck.getDescription());
                    // This changes the caller's item, so the fragment later receives only the code
                    // that resolved.
                    requestToCheck.setTitle("");
                } catch (IllegalArgumentException i) {
                    AppLog.logError(i.getMessage());
                    countryCode = Country.CountryCode.fromCode2(requestToCheck.getTitle());
                    if (countryCode.equals(Country.CountryCode.UNKNOWN)) {
                        return false;
                    } else {
                        requestToCheck.setDescription("");
                    }
                }

                if (!Validator.isValidPersonalId(countryCode, requestToCheck.getId())) {
                    return false;
                }
            } else {
                if(requestToCheck.getStage().equals(IdentityProfile.IdentifierType.PHONE)) {
                    if (!Validator.isNumberWithoutLeadingZero(requestToCheck.getId().replace("+", ""))) {
                        return false;
                    }
                } else {
                    if (!requestToCheck.getStage().equals(IdentityProfile.IdentifierType.EMAIL) || !Validator.isValidEmail(requestToCheck.getId())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * The checks run in order and return false at the first failure. The value named dateOfBirth
     * is optional and is checked as a personal id for countryCode only when non-empty. The
     * document number is always checked against countryCode, even when that is UNKNOWN.
     */
    private boolean isSetupDataValid(Country.CountryCode countryCode,
                                     String documentIdentifier,
                                     String dateOfBirth,
                                     String documentNumber,
                                     String userIdentificationNumber,
                                     IdentificationTypes.DocumentType documentType) {
        if(!dateOfBirth.isEmpty()) {
            if (!Validator.isValidPersonalId(countryCode, dateOfBirth)) {
                return false;
            }
        }

        if(!Validator.isValidDocumentNumber(countryCode, documentNumber)) {
            return false;
        }

        if(!Validator.isFilledText(documentIdentifier)) {
            return false;
        }

        if(userIdentificationNumber.isEmpty()) {
            return false;
        }

        // The document type must be one that the IdentityProfile singleton counts as an identity
        // document.
        if(!IdentityProfile.getInstance().isIdentityDocument(documentType)) {
            return false;
        }

        return true;
    }

    /**
     * OK handler of the settings error dialog; it returns an EmptyModel with ERROR_INPUT under
     * SETTINGS_RESULT.
     */
    private void onSettingsCancel(DialogInterface dialog, int which) {
        SigningState result = new EmptyModel();
        result.setStatus(IdentificationTypes.SdkStatus.ERROR_INPUT);

        Intent intent = new Intent();
        intent.putExtra("SETTINGS_RESULT", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns 0 until onCreate has read the intent, and also when the intent had no activity type.
     */
    public int getActivityType() {
        return activityType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jalnevel);

        Intent intent = getIntent();
        //extract info from intent
        Bundle extras = null;
        activityType = 0;
        if (intent != null && intent.getExtras() != null) {
            extras = intent.getExtras();
            // getInt returns 0 when EXTRA_ACTIVITY_TYPE is absent, which leads to
            // reportMissingExtras once the SDK check passes.
            activityType = extras.getInt("EXTRA_ACTIVITY_TYPE");
        }

        // The app-number check runs before the activity-type check. If the SDK was never set up,
        // the caller gets SDK_NOT_SET_UP even when the intent has no extras. In that case the
        // result goes under "JALNEVEL_RESULT", because activityType is still 0.
        if (null == ApiClient.getInstance(getApplication().getApplicationContext()).getAppNumber() || ApiClient.getInstance(getApplication().getApplicationContext()).getAppNumber().isEmpty()){
            reportSdkNotSetUp(activityType);
            return;
        }

        // Reached only when the SDK is set up. extras may still be null here, and this guard keeps
        // that null away from the handlers, which all read from extras.
        if (activityType == 0) {
            reportMissingExtras();
            return;
        }

        // Example: type 103 calls handleOpenDocuments with isSingleDocument true; an unhandled
        // type such as 101 is reported as missing extras.
        if (activityType == 100) {
            handleSetupProfile(extras);
        } else if (activityType == 102) {
            handleOpenDocuments(extras, false);
        } else if (activityType == 103) {
            handleOpenDocuments(extras, true);
        } else if (activityType == 104) {
            openSettings(extras);
        } else if (activityType == 105) {
            openPersonalDataEditor(extras);
        } else if (activityType == 106) {
            handleOneTimeIdentification(extras);
        } else {
            reportMissingExtras();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Runs on every pause, including when another activity covers this one, so pending
        // ApiClient requests are cancelled each time, off the main thread.
        new Thread(() -> this.clearSession()).start();
    }
}
