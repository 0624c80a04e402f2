/*
 * Asks for a phone number and an email address and normalizes the phone against the dial code of
 * the document country held in IdentityProfile. Both values are validated, the phone first, and
 * then sent as a contact pair through ApiClient.addIdentifiedContact. On success both objects are
 * stored in the IdentityProfile singleton and SetupProfileFragment opens with the session values
 * set beforehand. Setters and the alias setters below must run before onCreateView for the prefill
 * values to show. Cancelling ends setup with USER_CANCELED.
 */
package app.signing;

import com.jalnevel.lib.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.jalnevel.lib.layouts.ETTextInputEditText;
import com.jalnevel.lib.utils.IdentificationTypes;
import com.google.android.material.textfield.TextInputLayout;
import yb.ApiClient;

public class PhoneEntryFragment extends BaseScreenFragment {
    private ETTextInputEditText phoneInput;
    private ETTextInputEditText emailInput;
    /**
     * sessionId and referenceId are not used on this screen; onContactAdded forwards them to
     * SetupProfileFragment.setSessionId and setDeviceId.
     */
    private String sessionId;
    /**
     * Written by isInputValid as the normalized digits without "+", and read by addContact, so it
     * is meaningful only after a successful validation.
     */
    private String phoneNumber;
    private String referenceId;
    private boolean isReadOnly;
    private String prefillEmail;
    private String prefillPhone;
    /**
     * forceLogin is forwarded as setNewUser and skipVerify as setShowCode.
     */
    private boolean forceLogin;
    private boolean skipVerify;

    private void onSubmitClick(View view) {
        submit();
    }

    /**
     * Dismisses loading first. On 204 the same phone and email objects that were sent are added to
     * the IdentityProfile singleton before the next screen opens, so that screen can see them.
     * Codes 434 and 435 show their own messages, and any other code gets the shared error dialog.
     */
    private void onContactAdded(ConfigValue configValue, SavedIdentity savedIdentity, ServerResponse serverResponse) {
        LoadingDialogManager.getInstance().dismissLoading();

        if (serverResponse.getCode() == ServerResponse.ResponseCode.CODE204) {
            IdentityProfile.getInstance().addRegisterCheck(configValue);
            IdentityProfile.getInstance().addScanResult(savedIdentity);

            SetupProfileFragment ret = new SetupProfileFragment();
            ret.setSessionId(sessionId);
            ret.setDeviceId(referenceId);
            ret.setProfileAccount(configValue);
            ret.setNewUser(forceLogin);
            ret.setShowCode(skipVerify);

            openFragment(ret);
        } else if (serverResponse.getCode() == ServerResponse.ResponseCode.CODE434) {
            // show error
            showMessage(getResources().getString(R.string.code434Message));
        } else if (serverResponse.getCode() == ServerResponse.ResponseCode.CODE435) {
            // show error
            showMessage(getResources().getString(R.string.code435Message));
        } else {
            // This runs for any code other than 204, 434 and 435.
            showErrorCodeDialogWithAction(serverResponse.getCode(), "SETUP_PROFILE_RESULT", false, false);
        }
    }

    private void onCancelClick(View view) {
        // Cancel registration
        cancelSetup();
    }

    /**
     * Wraps the phone in a ConfigValue that is disabled and has "+" put back in front, so
     * "4471234" becomes "+4471234". The email goes in a SavedIdentity marked completed. The lambda
     * captures both objects so the callback can store exactly what was sent.
     */
    private void addContact() {
        // phone contact
        ConfigValue configValue = new ConfigValue();
        configValue.setEnabled(false);
        configValue.setText(String.format("+%s", phoneNumber));

        // e-mail contact
        SavedIdentity savedIdentity = new SavedIdentity();
        savedIdentity.setName(emailInput.getText().toString());
        savedIdentity.setCompleted(true);

        // show loading
        LoadingDialogManager.getInstance().showLoading();

        ApiClient.getInstance(getActivity()).addIdentifiedContact(configValue, savedIdentity, (response) -> onContactAdded(configValue, savedIdentity, response));
    }

    /**
     * Shared by the cancel button and onCancelRequested. It goes back first, then reports
     * USER_CANCELED with no data.
     */
    private void cancelSetup() {
        goBackInActivity();

        // Pass the results
        finishWithProfileSetup(IdentificationTypes.SdkStatus.USER_CANCELED, null, null, null, null, null, false, true);
    }

    /**
     * The progress flag is raised before validation, and the network call happens only if both
     * inputs pass.
     */
    private void submit() {
        setActivityProgress(true);

        if (isInputValid()) {
            addContact();
        }
    }

    private boolean isInputValid() {
        // Trims the phone and stores it in the phoneNumber field, which the steps below rewrite in
        // place.
        phoneNumber = phoneInput.getText().toString().trim();

        // The dial code comes from the document country in the IdentityProfile singleton, so that
        // chain must be populated before submit.
        String prefix = IdentityProfile.getInstance().getDocumentData().getCountry().getDialCode();

        // Every "+" is removed so that a number typed as "+44..." can be compared with the bare
        // dial code.
        phoneNumber = phoneNumber.replace("+", "");

        // make sure phone has no prefix initially
        if (!prefix.isEmpty() && phoneNumber.startsWith(prefix)) {
            // remove the prefix
            phoneNumber = phoneNumber.substring(prefix.length());

            // if phone starts with 0, then remove the 0
            if (phoneNumber.startsWith("0")) {
                // For example, with dial code "44", the input " +44071234 " trims to "+44071234",
                // drops "+" to give "44071234", loses the prefix to give "071234", loses one
                // leading 0 to give "71234", and is rebuilt as "4471234". A number that does not
                // start with the dial code keeps its digits as typed.
                phoneNumber = phoneNumber.substring(1);
            }

            // add the prefix back
            phoneNumber = String.format("%s%s", prefix, phoneNumber);
        }

        // check if phone number is in the right format
        if (!Validator.isNumberWithoutLeadingZero(phoneNumber)) {
            // show error
            showMessage(getResources().getString(R.string.invalidPhone));
            // The phone is checked before the email. The first failure shows its message and
            // stops, so the user sees one error at a time.
            return false;
        } else if (!Validator.isValidEmail(emailInput.getText().toString())) {

            // show error
            showMessage(getResources().getString(R.string.invalidEmail));
            // The email is read straight from the field at this point; unlike the phone, it is not
            // stored in a field.
            return false;
        }

        return true;
    }

    @Override
    public void onCancelRequested()
    {
        // Treated the same as the cancel button.
        cancelSetup();
    }

    public void setPrefillEmail(String value) {
        prefillEmail = value;
    }

    public void setForceLogin(boolean value) {
        forceLogin = value;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.ready = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds both inputs, sets their hints to upper case, applies any prefill values, then
        // wires the buttons and logo.
        View rootView = inflater.inflate(R.layout.phone_entry_screen, container, false);

        // get inputs
        phoneInput = rootView.findViewById(R.id.phoneInput);
        emailInput = rootView.findViewById(R.id.emailInput);

        // set trim listener
        phoneInput.setOnFocusChangeListener(createTrimFocusListener());
        emailInput.setOnFocusChangeListener(createTrimFocusListener());

        TextInputLayout phoneInputLayout = rootView.findViewById(R.id.phoneInputLayout);
        TextInputLayout emailInputLayout = rootView.findViewById(R.id.emailInputLayout);

        phoneInputLayout.setHint(getResources().getString(R.string.phoneHint).toUpperCase());
        emailInputLayout.setHint(getResources().getString(R.string.emailHint).toUpperCase());


        // prefillPhone takes priority. Otherwise an empty field gets "+" and the country dial
        // code, for example "+44", so the user types after it, and isInputValid later removes the
        // "+" and normalizes.
        if (prefillPhone != null && !prefillPhone.isEmpty()) {
            // set the value
            phoneInput.setText(prefillPhone);
        } else if (phoneInput.getText().toString().isEmpty() && !IdentityProfile.getInstance().getDocumentData().getCountry().getDialCode().isEmpty()) {
            // set the value
            phoneInput.setText(String.format("+%s", IdentityProfile.getInstance().getDocumentData().getCountry().getDialCode()));
        }

        // The email is prefilled only when a non-empty value was set.
        if (prefillEmail != null && !prefillEmail.isEmpty()) {
            // set the value
            emailInput.setText(prefillEmail);
        }

        Button submitBtn = rootView.findViewById(R.id.nextButton);
        Button cancelBtn = rootView.findViewById(R.id.cancelButton);

        // Each button delegates to its own handler: submit validates and sends, and cancel ends
        // setup.
        submitBtn.setOnClickListener(this::onSubmitClick);
        cancelBtn.setOnClickListener(this::onCancelClick);

        ImageView logoImageView = rootView.findViewById(R.id.phoneLogo);

        // set logo
        setImageFromResource(logoImageView, AppSettings.getInstance().getContactsTitleImage());

        return rootView;
    }

    public void setPrefillPhone(String value) {
        prefillPhone = value;
    }

    public void setReadOnly(boolean value) {
        isReadOnly = value;
    }

    public void setReferenceId(String value) {
        referenceId = value;
    }

    public void setSkipVerify(boolean value) {
        skipVerify = value;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    // The registration screen hands the same values over under these names.

    public void setFirstName(String value) {
        // Writes sessionId, so this and setSessionId overwrite each other. The value reaches
        // SetupProfileFragment.setSessionId.
        setSessionId(value);
    }

    public void setLastName(String value) {
        // Writes referenceId, which is forwarded as setDeviceId.
        setReferenceId(value);
    }

    public void setPhoneNumber(String value) {
        // Same as setPrefillPhone, so it must be called before onCreateView for the value to
        // appear.
        setPrefillPhone(value);
    }

    public void setEmail(String value) {
        setPrefillEmail(value);
    }

    public void setResumeFlow(boolean value) {
        // Writes forceLogin, which is forwarded as setNewUser.
        setForceLogin(value);
    }

    public void setHasProfile(boolean value) {
        // Writes the same field as setReadOnly.
        setReadOnly(value);
    }

}
