/*
 * Confirms one contact with a six-digit code, in phone mode when profileAccount is set and in
 * email mode otherwise, where userAccount names the email. Each resume fetches the user through
 * ApiClient, copies it into the shared IdentityProfile and AppConfig, and routes from the
 * refreshed register checks and scan results. Routing either keeps this screen, opens an
 * email-mode copy of this fragment, opens ProfileSetupFragment2, or ends through a "not confirmed"
 * dialog. The buttons submit the code, resend it, add a new contact through an input dialog, or
 * cancel. Every server reply first dismisses the loading indicator, then branches on its response
 * code.
 */
package app.signing;

import com.jalnevel.lib.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalnevel.lib.utils.IdentificationTypes;

import java.util.HashMap;
import yb.ApiClient;

public class SetupProfileFragment extends BaseScreenFragment {

    /**
     * Email entry being confirmed; in email mode it must be set before the view is built, because
     * its name fills the header. It is replaced when a new email is added.
     */
    private SavedIdentity userAccount;
    /**
     * Phone entry being confirmed; a non-null value selects phone mode for the header text,
     * resend, submit, the add-contact dialog and routing after a fetch. It can be replaced by the
     * matching register-check entry or by a newly added phone.
     */
    private ConfigValue profileAccount;
    private EditText inputField;
    /**
     * Neither value is read here except to hand it on: sessionId goes to the next screens, and
     * deviceId goes to ProfileSetupFragment2.
     */
    private String deviceId, sessionId;
    /**
     * Only carried forward to the email-mode instance that resolveProfile opens.
     */
    private boolean showCode, isNewUser;
    /**
     * Kept so the header can be rewritten when the confirmed contact changes after a fetch or
     * after a contact is added.
     */
    private TextView headerText;

    @Override
    public void onCancelRequested() {
        cancelSetup();
    }

    /**
     * Shared by the cancel button and onCancelRequested; it reports USER_CANCELED, the only status
     * other than OK that this screen passes to finishWithProfileSetup.
     */
    private void cancelSetup() {
        goBackInActivity();
        finishWithProfileSetup(IdentificationTypes.SdkStatus.USER_CANCELED, null, null, null, null, null, false, true);
    }

    public void setUserAccount(SavedIdentity userAccount) {
        this.userAccount = userAccount;
    }

    public void setProfileAccount(ConfigValue profileAccount) {
        this.profileAccount = profileAccount;
    }

    public void setNewUser(boolean newUser) {
        this.isNewUser = newUser;
    }

    public void setShowCode(boolean showCode) {
        this.showCode = showCode;
    }

    /**
     * The argument is stored as deviceId and later handed to ProfileSetupFragment2 as its redirect
     * URL.
     */
    public void setDeviceId(String redirectUrl) {
        this.deviceId = redirectUrl;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ready = true;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.setup_profile, container, false);

        headerText = fragmentView.findViewById(R.id.headerText);
        TextView bodyText = fragmentView.findViewById(R.id.bodyText);
        // Phone mode if a phone entry was given; otherwise userAccount must be non-null, since its
        // name is formatted into the header.
        if (profileAccount != null) {
            headerText.setText(String.format(getResources().getString(R.string.phoneCodeSentFormat), profileAccount.getText()));
            bodyText.setText(getString(R.string.phoneCodeMessage));
        } else {
            headerText.setText(String.format(getResources().getString(R.string.emailCodeSentFormat), userAccount.getName()));
            bodyText.setText(getString(R.string.emailCodeMessage));
        }

        inputField = fragmentView.findViewById(R.id.codeInput);
        inputField.setOnFocusChangeListener(createTrimFocusListener());

        Button nextButton = fragmentView.findViewById(R.id.nextButton);
        Button sendPhoneButton = fragmentView.findViewById(R.id.resendButton);
        Button addEmailButton = fragmentView.findViewById(R.id.addContactButton);
        Button cancelButton = fragmentView.findViewById(R.id.cancelButton);

        // The resend button resends the code for the current contact, and the add-contact button
        // opens the phone or email input dialog depending on mode.
        nextButton.setOnClickListener(view -> onNextClick(view));
        sendPhoneButton.setOnClickListener(view -> onSendPhoneClick(view));
        addEmailButton.setOnClickListener(view -> onAddEmailClick(view));
        cancelButton.setOnClickListener(view -> onCancelClick(view));

        ImageView iconView = fragmentView.findViewById(R.id.icon);
        setImageFromResource(iconView, AppSettings.getInstance().getContactsTitleImage());

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not only the first display, so the shared profile and the routing
        // are refreshed each time this screen comes back to the foreground.
        fetchProfile();
    }

    /**
     * Resends the code for the current contact: phone mode replies go to handleUpdateResult and
     * email mode replies go to handleSaveResult. The code typed so far is not read.
     */
    private void onSaveClick() {
        setActivityProgress(true);

        LoadingDialogManager.getInstance().showLoading();
        if (profileAccount != null) {
            ApiClient.getInstance(getActivity()).resendPhoneCode(profileAccount.getText(), response -> handleUpdateResult(response));
        } else {
            ApiClient.getInstance(getActivity()).resendEmailCode(userAccount.getName(), response -> handleSaveResult(response));
        }
    }

    /**
     * Reached from the "not confirmed" dialog raised when email activation returns 436: it removes
     * userAccount from the shared scan results, then finishes with OK.
     */
    private void onConfirmPhone(DialogInterface dialog, int which) {
        IdentityProfile.getInstance().removeScanResult(userAccount);
        finishSetup();
    }

    /**
     * Same steps as onConfirmPhone, reached when resending the email code returns 436.
     */
    private void onConfirmPhoneDialog(DialogInterface dialog, int which) {
        IdentityProfile.getInstance().removeScanResult(userAccount);
        finishSetup();
    }

    private void fetchProfile() {
        LoadingDialogManager.getInstance().showLoading();
        // The reply goes to handleFetchProfileResult, which also decides where this screen goes
        // next.
        ApiClient.getInstance(getActivity()).getUser(response -> handleFetchProfileResult(response));
    }

    private void showContactDialog() {
        setActivityProgress(true);

        if (profileAccount != null) {
            showPhoneInputDialog();
        } else {
            showEmailInputDialog();
        }
    }

    /**
     * Builds a single-line phone field capped at 120 characters and shows it in a dialog; the
     * positive button validates and sends the number, and the negative one only closes the dialog.
     */
    private void showPhoneInputDialog() {
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        EditText inputText = new EditText(getActivity());
        inputText.setHint(R.string.phoneInputHint);
        inputText.setHintTextColor(getResources().getColor(R.color.hintColor));
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(120);
        inputText.setFilters(FilterArray);
        inputText.setLayoutParams(layoutParams);
        inputText.setSingleLine();
        inputText.setInputType(InputType.TYPE_CLASS_PHONE);
        inputText.setTextColor(ContextCompat.getColor(getActivity(), R.color.textColor));
        // Pre-fills "+" and the dial code when the profile's document country has one, then puts
        // the cursor at the end, so the user types only the rest of the number. This reads the
        // document data loaded by the fetch.
        if (!IdentityProfile.getInstance().getDocumentData().getCountry().getDialCode().isEmpty()) {
            inputText.setText(String.format("+%s",IdentityProfile.getInstance().getDocumentData().getCountry().getDialCode()));
        }
        inputText.setSelection(inputText.getText().length());

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setTitle(getResources().getString(R.string.addContactTitle));
        dialog.setMessage(getResources().getString(R.string.addPhoneMessage));

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.ok), (dlg, which) -> onPhoneEntered(inputText, dlg, which));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel), (dlg, which) -> dismissPhoneDialog(dialog, dlg, which));
        // 20 dp converted to pixels for the left and right padding; a density of 2.0, for example,
        // gives 40 px on each side.
        int px20 = (int) (20 * getResources().getDisplayMetrics().density);
        dialog.setView(inputText, px20, 0, px20, 0);
        dialog.show();
    }

    /**
     * Closes the dialog through the captured reference; no result is reported, so the user stays
     * on this screen.
     */
    private static void dismissPhoneDialog(AlertDialog dialog, DialogInterface dlg, int which) {
        dialog.dismiss();
    }

    private void onPhoneEntered(EditText inputText, DialogInterface dlg, int which) {
        goBackInActivity();

        String phoneNumber = inputText.getText().toString().trim();

        String prefix = IdentityProfile.getInstance().getDocumentData().getCountry().getDialCode();

        // Every "+" is removed, so "+490123456" becomes "490123456" before the dial-code check.
        phoneNumber = phoneNumber.replace("+", "");

        // Drop a leading zero that follows the country code
        if (!prefix.isEmpty()) {
            // Applies only when the digits begin with the dial code; then at most one zero right
            // after it is skipped. With dial code "49", "490123456" becomes "49123456", "4900123"
            // becomes "490123", and "0123456" is left unchanged.
            if (phoneNumber.startsWith(prefix)) {
                int numCountryCode;
                String noCountryCodePhone = phoneNumber.substring(prefix.length());
                if (noCountryCodePhone.startsWith("0")) {
                    numCountryCode = 1;
                } else {
                    numCountryCode = 0;
                }
                phoneNumber = String.format("%s%s", prefix, noCountryCodePhone.substring(numCountryCode));
            }
        }

        // The normalized digits, without "+", are what gets validated; invalid input only shows a
        // message and nothing is sent.
        if (!Validator.isNumberWithoutLeadingZero(phoneNumber)) {
            showMessage(getString(R.string.invalidPhone));
        } else {
            sendPhoneCode(phoneNumber);
        }
    }

    private void sendPhoneCode(String phoneNumber) {
        // The server receives the number with a leading "+", so "49123456" is sent as "+49123456".
        // The same string is passed to handlePhoneCodeResult, so the stored entry matches what was
        // sent.
        phoneNumber = String.format("+%s", phoneNumber);

        LoadingDialogManager.getInstance().showLoading();
        final String finalPhoneNumber = phoneNumber;
        ApiClient.getInstance(getActivity()).addPhone(finalPhoneNumber, response -> handlePhoneCodeResult(finalPhoneNumber, response));
    }

    private void onAddEmailClick(View v) {
        showContactDialog();
    }

    /**
     * Same layout as the phone dialog, with the same 120-character cap, but with an email input
     * type and no pre-filled text.
     */
    private void showEmailInputDialog() {
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        EditText inputText = new EditText(getActivity());
        inputText.setHint(R.string.emailInputHint);
        inputText.setHintTextColor(getResources().getColor(R.color.hintColor));
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(120);
        inputText.setFilters(FilterArray);
        inputText.setLayoutParams(layoutParams);
        inputText.setSingleLine();
        inputText.setTextColor(ContextCompat.getColor(getActivity(), R.color.textColor));
        inputText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setTitle(getResources().getString(R.string.addContactTitle));
        dialog.setMessage(getResources().getString(R.string.addEmailMessage));

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.ok), (dlg, which) -> onEmailEntered(inputText, dlg, which));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel), (dlg, which) -> dismissEmailDialog(dialog, dlg, which));
        int px20 = (int) (20 * getResources().getDisplayMetrics().density);
        dialog.setView(inputText, px20, 0, px20, 0);
        dialog.show();
    }

    private static void dismissEmailDialog(AlertDialog dialog, DialogInterface dlg, int which) {
        dialog.dismiss();
    }

    private void onEmailEntered(EditText inputText, DialogInterface dlg, int which) {
        goBackInActivity();

        String email = inputText.getText().toString().trim();

        // Invalid input only shows a message and sends nothing.
        if (!Validator.isValidEmail(email)) {
            showMessage(getString(R.string.invalidEmail));
        } else {
            sendEmailCode(email);
        }
    }

    private void sendEmailCode(String email) {
        LoadingDialogManager.getInstance().showLoading();
        // The trimmed address is passed along so that handleEmailCodeResult can add it to the
        // shared scan results.
        ApiClient.getInstance(getActivity()).addEmail(email, response -> handleEmailCodeResult(email, response));
    }

    private void onNextClick(View v) {
        onSubmitClick();
    }

    /**
     * Reached when resending the phone code returns 437: it removes profileAccount from the shared
     * register checks and finishes with OK.
     */
    private void onConfirmEmail(DialogInterface dialog, int which) {
        IdentityProfile.getInstance().removeRegisterCheck(profileAccount);
        finishSetup();
    }

    /**
     * Same steps as onConfirmEmail, reached when phone activation returns 437.
     */
    private void onConfirmProfileEmail(DialogInterface dialog, int which) {
        IdentityProfile.getInstance().removeRegisterCheck(profileAccount);
        finishSetup();
    }

    private void onCancelClick(View v) {
        cancelSetup();
    }

    private void onSendPhoneClick(View v) {
        onSaveClick();
    }

    /**
     * Only a code that passes validateInput is sent. The mode then chooses between phone
     * activation through updateProfile and email activation through submitNewProfile.
     */
    private void onSubmitClick() {
        setActivityProgress(true);

        if (validateInput()) {
            if (profileAccount != null) {
                updateProfile();
            } else {
                submitNewProfile();
            }
        }
    }

    /**
     * Dismiss handlers for the "not confirmed" dialogs raised while routing; each one ends the
     * flow with OK.
     */
    private void onPhoneDialogDismissed(DialogInterface dlg, int which) {
        finishSetup();
    }

    private void onProfileEmailDismissed(DialogInterface dlg, int which) {
        finishSetup();
    }

    private void onEmailDialogDismissed(DialogInterface dlg, int which) {
        finishSetup();
    }

    /**
     * Every "not confirmed" dialog ends here, so those flows report OK rather than USER_CANCELED.
     */
    private void finishSetup() {
        finishWithProfileSetup(IdentificationTypes.SdkStatus.OK, null, null, null, null, null, false, true);
    }

    private void onProfileDialogDismissed(DialogInterface dlg, int which) {
        finishSetup();
    }

    /**
     * Email-side routing, run after a fetch in email mode, after phone activation returns 204, or
     * from selectExistingProfile. With at least one scan result, any uploaded entry moves on to
     * ProfileSetupFragment2. Otherwise phone mode opens an email-mode copy of this fragment, and
     * email mode stays here if userAccount's name is still listed. With no match, or no entries at
     * all, a "not confirmed" dialog ends the flow.
     */
    private void resolveProfile() {
        if (IdentityProfile.getInstance().getScanResults().size() >= 1) {
            for (SavedIdentity account : IdentityProfile.getInstance().getScanResults()) {
                if (account.isUploaded()) {
                    openNextStep();
                    return;
                }
            }
            // In phone mode this runs once some register check is enabled or this phone's
            // activation returned 204. The new instance gets no profileAccount, so it runs in
            // email mode on the first scan result and carries the flags, session id and device id
            // forward.
            if (profileAccount != null) {
                SetupProfileFragment setupProfileFragment = new SetupProfileFragment();
                setupProfileFragment.setNewUser(isNewUser);
                setupProfileFragment.setSessionId(sessionId);
                setupProfileFragment.setDeviceId(deviceId);
                setupProfileFragment.setUserAccount(IdentityProfile.getInstance().getScanResults().get(0));
                setupProfileFragment.setShowCode(showCode);
                openFragment(setupProfileFragment);
            } else {
                for (SavedIdentity account : IdentityProfile.getInstance().getScanResults()) {
                    // A matching name keeps this screen open so the user can enter the email code.
                    if (this.userAccount.getName().equals(account.getName())) {
                        return;
                    }
                }
                showDialog(getResources().getString(R.string.emailNotConfirmed), (dlg, which) -> onPhoneDialogDismissed(dlg, which));
            }
        } else {
            showDialog(getResources().getString(R.string.emailNotConfirmed), (dlg, which) -> onEmailDialogDismissed(dlg, which));
        }
    }

    /**
     * Phone-side routing after a fetch in phone mode. If any register check is enabled, routing
     * moves on to resolveProfile. Otherwise profileAccount is replaced by the register-check entry
     * with the same text and the header is refreshed. Without a match, or with no entries, a "not
     * confirmed" dialog ends the flow.
     */
    private void selectExistingProfile() {
        if (IdentityProfile.getInstance().getRegisterChecks().size() >= 1) {
            for (ConfigValue phoneContact : IdentityProfile.getInstance().getRegisterChecks()) {
                if (phoneContact.isEnabled()) {
                    resolveProfile();
                    return;
                }
            }
            for (ConfigValue phoneContact : IdentityProfile.getInstance().getRegisterChecks()) {
                if (this.profileAccount.getText().equals(phoneContact.getText())) {
                    profileAccount = phoneContact;
                    headerText.setText(String.format(getResources().getString(R.string.phoneCodeSentFormat), profileAccount.getText()));
                    return;
                }
            }
            showDialog(getResources().getString(R.string.phoneNotConfirmed), (dlg, which) -> onProfileEmailDismissed(dlg, which));
        } else {
            showDialog(getResources().getString(R.string.phoneNotConfirmed), (dlg, which) -> onProfileDialogDismissed(dlg, which));
        }
    }

    private void submitNewProfile() {
        LoadingDialogManager.getInstance().showLoading();
        // Sends the field's current text, already checked to be six digits, together with the
        // email name; the reply goes to handleProfileResult.
        ApiClient.getInstance(getActivity()).activateEmail(userAccount.getName(), inputField.getText().toString(), response -> handleProfileResult(response));
    }

    private void updateProfile() {
        LoadingDialogManager.getInstance().showLoading();
        // Phone counterpart of submitNewProfile; the reply goes to handlePhoneProfileResult.
        ApiClient.getInstance(getActivity()).activatePhone(profileAccount.getText(), inputField.getText().toString(), response -> handlePhoneProfileResult(response));
    }

    private boolean validateInput() {
        // On failure the field is cleared and false is returned, so onSubmitClick makes no
        // activation request.
        if (!Validator.isSixDigits(inputField.getText().toString())) {
            inputField.setText("");
            showMessage(getResources().getString(R.string.invalidCode));
            return false;
        }

        return true;
    }

    /**
     * deviceId is handed to the next screen as its redirect URL.
     */
    private void openNextStep() {
        ProfileSetupFragment2 detailsFragment = new ProfileSetupFragment2();
        detailsFragment.setSessionId(sessionId);
        detailsFragment.setRedirectUrl(deviceId);
        openFragment(detailsFragment);
    }

    /**
     * Only a 200 does anything beyond dismissing the loading indicator. The "user" entry must be a
     * IdentityProfile. Every field is copied into the shared instance before routing, because routing
     * reads the new scan results and register checks.
     */
    private void handleFetchProfileResult(ServerResponse response) {
        LoadingDialogManager.getInstance().dismissLoading();
        if (response.getCode() == ServerResponse.ResponseCode.CODE200) {
            IdentityProfile userData = (IdentityProfile) response.getData().get("user");

            IdentityProfile.getInstance().setGivenName(userData.getGivenName());
            IdentityProfile.getInstance().setDocumentIssuer(userData.getDocumentIssuer());
            IdentityProfile.getInstance().setAddress(userData.getAddress());
            IdentityProfile.getInstance().setPlaceOfIssue(userData.getPlaceOfIssue());
            IdentityProfile.getInstance().setEmail(userData.getEmail());
            IdentityProfile.getInstance().setContactPhone(userData.getContactPhone());
            IdentityProfile.getInstance().setNationalityCode(userData.getNationalityCode());
            IdentityProfile.getInstance().setDocumentData(userData.getDocumentData());
            IdentityProfile.getInstance().setCountryCode(userData.getCountryCode());
            IdentityProfile.getInstance().setBirthCountry(userData.getBirthCountry());
            IdentityProfile.getInstance().setCitizenship(userData.getCitizenship());
            IdentityProfile.getInstance().setIdentificationNumber(userData.getIdentificationNumber());
            IdentityProfile.getInstance().setSerialNumber(userData.getSerialNumber());
            IdentityProfile.getInstance().setPhoneNumber(userData.getPhoneNumber());
            IdentityProfile.getInstance().setPostalCode(userData.getPostalCode());
            IdentityProfile.getInstance().setMiddleNameLatin(userData.getMiddleNameLatin());
            IdentityProfile.getInstance().setPassportNumber(userData.getPassportNumber());
            IdentityProfile.getInstance().setPhotoHash(userData.getPhotoHash());

            IdentityProfile.getInstance().setSexType(userData.getSexType());
            IdentityProfile.getInstance().setBirthPlace(userData.getBirthPlace());
            IdentityProfile.getInstance().setBirthDate(userData.getBirthDate());
            IdentityProfile.getInstance().setDocumentKind(userData.getDocumentKind());
            IdentityProfile.getInstance().setDocumentNumber(userData.getDocumentNumber());

            if (userData.getIssueDate() != null) {
                IdentityProfile.getInstance().setIssueDate(userData.getIssueDate());
            } else {
                IdentityProfile.getInstance().setIssueDate(null);
            }

            IdentityProfile.getInstance().setExpirationDate(userData.getExpirationDate());
            IdentityProfile.getInstance().setRegistrationId(userData.getRegistrationId());
            IdentityProfile.getInstance().setProfilePictureSource(userData.getProfilePictureSource());
            IdentityProfile.getInstance().setRegisterChecks(userData.getRegisterChecks());
            IdentityProfile.getInstance().setScanResults(userData.getScanResults());
            IdentityProfile.getInstance().setVerified(userData.isVerified());
            IdentityProfile.getInstance().setPhotoVerified(userData.isPhotoVerified());
            IdentityProfile.getInstance().setScanStatus(userData.getScanStatus());
            IdentityProfile.getInstance().setCheckedInRegister(userData.isCheckedInRegister());
            IdentityProfile.getInstance().setAgeVerified(userData.isAgeVerified());
            IdentityProfile.getInstance().setAuthenticated(userData.isAuthenticated());

            // Each of the three id comparisons below replaces the stored id and sets one cached
            // image to null when the ids differ; matching ids leave both untouched.
            if (IdentityProfile.getInstance().getProfileImageId() != userData.getProfileImageId()) {
                IdentityProfile.getInstance().setProfileImageId(userData.getProfileImageId());
                IdentityProfile.getInstance().setFrontImage(null);
            }

            if (IdentityProfile.getInstance().getFrontImageId() != userData.getFrontImageId()) {
                IdentityProfile.getInstance().setFrontImageId(userData.getFrontImageId());
                IdentityProfile.getInstance().setBackImage(null);
            }

            if (IdentityProfile.getInstance().getBackImageId() != userData.getBackImageId()) {
                IdentityProfile.getInstance().setBackImageId(userData.getBackImageId());
                IdentityProfile.getInstance().setProfileImage(null);
            }

            // A 200 reply must carry an "env" map. Each value is cast to String and stored in a
            // static AppConfig field, and a missing key leaves that field null.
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

            // Routing starts only after the shared profile is updated: phone mode checks register
            // checks first, while email mode goes straight to the scan results.
            if (profileAccount != null) {
                selectExistingProfile();
            } else {
                resolveProfile();
            }
        }
    }

    /**
     * Reply to email activation. 200 marks userAccount uploaded and moves on, 432 and 448 clear
     * the field and show a message, and 436 raises the dialog that drops the email and finishes.
     * Any other code goes to the shared error dialog.
     */
    private void handleProfileResult(ServerResponse response) {
        LoadingDialogManager.getInstance().dismissLoading();
        if (response.getCode() == ServerResponse.ResponseCode.CODE200) {
            userAccount.setUploaded(true);
            openNextStep();
        } else if (response.getCode() == ServerResponse.ResponseCode.CODE432) {
            inputField.setText("");
            showMessage(getResources().getString(R.string.invalidCode));
        } else if (response.getCode() == ServerResponse.ResponseCode.CODE436) {
            showDialog(getString(R.string.emailNotConfirmed), (dlg, which) -> onConfirmPhone(dlg, which));
        } else if (response.getCode() == ServerResponse.ResponseCode.CODE448) {
            inputField.setText("");
            showMessage(getResources().getString(R.string.codeRejected));
        } else {
            showErrorCodeDialogWithAction(response.getCode(), "SETUP_PROFILE_RESULT", false, false);
        }
    }

    /**
     * Phone activation succeeds with 204, not 200: the entry is enabled and routing continues on
     * the email side through resolveProfile.
     */
    private void handlePhoneProfileResult(ServerResponse response) {
        LoadingDialogManager.getInstance().dismissLoading();
        if (response.getCode() == ServerResponse.ResponseCode.CODE204) {
            profileAccount.setEnabled(true);
            resolveProfile();
        } else if (response.getCode() == ServerResponse.ResponseCode.CODE432) {
            inputField.setText("");
            showMessage(getResources().getString(R.string.invalidCode));
        } else if (response.getCode() == ServerResponse.ResponseCode.CODE437) {
            showDialog(getString(R.string.phoneNotConfirmed), (dlg, which) -> onConfirmProfileEmail(dlg, which));
        } else if (response.getCode() == ServerResponse.ResponseCode.CODE448) {
            inputField.setText("");
            showMessage(getResources().getString(R.string.codeRejected));
        } else {
            showErrorCodeDialogWithAction(response.getCode(), "SETUP_PROFILE_RESULT", false, false);
        }
    }

    /**
     * Reply to resending a phone code. 204 clears the field and confirms the resend, 437 raises
     * the dialog that drops the phone and finishes, and 477 shows a refusal message. Anything else
     * goes to the shared error dialog.
     */
    private void handleUpdateResult(ServerResponse response) {
        LoadingDialogManager.getInstance().dismissLoading();
        if (response.getCode() == ServerResponse.ResponseCode.CODE204) {
            inputField.setText("");
            showMessage(getResources().getString(R.string.codeResent));
        } else if (response.getCode() == ServerResponse.ResponseCode.CODE437) {
            showDialog(getString(R.string.phoneNotConfirmed), (dlg, which) -> onConfirmEmail(dlg, which));
        } else if (response.getCode() == ServerResponse.ResponseCode.CODE477) {
            showMessage(getResources().getString(R.string.resendRejected));
        } else {
            showErrorCodeDialogWithAction(response.getCode(), "SETUP_PROFILE_RESULT", false, false);
        }
    }

    /**
     * Reply to resending an email code; codes other than 204 and 436 only dismiss the loading
     * indicator.
     */
    private void handleSaveResult(ServerResponse response) {
        LoadingDialogManager.getInstance().dismissLoading();
        if (response.getCode() == ServerResponse.ResponseCode.CODE204) {
            inputField.setText("");
            showMessage(getString(R.string.codeResent));
        } else if (response.getCode() == ServerResponse.ResponseCode.CODE436) {
            showDialog(getString(R.string.emailNotConfirmed), (dlg, which) -> onConfirmPhoneDialog(dlg, which));
        }
    }

    /**
     * On 204 the address is added to the shared scan results, and the last entry of that list
     * becomes userAccount, so later submits and resends use it. 434 means the address was not
     * added.
     */
    private void handleEmailCodeResult(String account, ServerResponse response) {
        LoadingDialogManager.getInstance().dismissLoading();
        if (response.getCode() == ServerResponse.ResponseCode.CODE204) {
            IdentityProfile.getInstance().addScanResultText(account);
            userAccount = IdentityProfile.getInstance().getScanResults().get(IdentityProfile.getInstance().getScanResults().size() - 1);
            headerText.setText(String.format(getString(R.string.emailCodeSentFormat), userAccount.getName()));
            showMessage(getString(R.string.emailAdded));
        } else if (response.getCode() == ServerResponse.ResponseCode.CODE434) {
            showMessage(getResources().getString(R.string.emailNotAdded));
        } else {
            showErrorCodeDialogWithAction(response.getCode(), "SETUP_PROFILE_RESULT", false, false);
        }
    }

    /**
     * On 204 the number is added to the shared register checks, and the last entry becomes
     * profileAccount for later submits and resends. 435 means the phone was not added.
     */
    private void handlePhoneCodeResult(String account, ServerResponse response) {
        LoadingDialogManager.getInstance().dismissLoading();
        if (response.getCode() == ServerResponse.ResponseCode.CODE204) {
            IdentityProfile.getInstance().addRegisterCheckText(account);
            profileAccount = IdentityProfile.getInstance().getRegisterChecks().get(IdentityProfile.getInstance().getRegisterChecks().size() - 1);
            headerText.setText(String.format(getResources().getString(R.string.phoneCodeSentFormat), profileAccount.getText()));
            showMessage(getResources().getString(R.string.phoneAdded));
        } else if (response.getCode() == ServerResponse.ResponseCode.CODE435) {
            showMessage(getResources().getString(R.string.phoneNotAdded));
        } else {
            showErrorCodeDialogWithAction(response.getCode(), "SETUP_PROFILE_RESULT", false, false);
        }
    }
}
