/*
 * Collects a password, checks its length, and sends two values that CryptoUtils derives from it
 * and userEmail to ApiClient.checkPassword, together with formType and formData. The server's
 * answer decides what happens next. On success a FaceScanFragment opens, carrying every field set
 * through this class's setters. Other answers show dialogs whose buttons either end setup through
 * finishWithProfileSetup or open ConfirmationFragment. Set the setters before the user submits,
 * because sendPassword and openNextStep read those fields then. Cancelling ends setup with
 * USER_CANCELED.
 */
package app.signing;

import com.jalnevel.lib.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.jalnevel.lib.utils.IdentificationTypes;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import yb.ApiClient;

public class PasswordSetupFragment extends BaseScreenFragment {
    /**
     * Built fresh by each sendPassword call and later forwarded to FaceScanFragment, so it stays
     * null until a password has been sent.
     */
    private HashMap<String, String> requestParams;
    private TextInputEditText passwordField;
    private String userPhone;
    private String userName;
    private String address;
    private String companyName;
    private String userEmail;
    /**
     * Supplied by setters and passed unchanged both to checkPassword and to the next screen.
     */
    private IdentityProfile.IdentifierType formType;
    private HashMap<String, Object> formData;
    private boolean businessFlag;
    private boolean existingFlag;

    /**
     * Builds a dial intent for AppConfig.SUPPORT_PHONE_URI and asks the package manager which
     * activities can handle it. Returns true when at least one can, and this gates the
     * forgot-password button.
     */
    private boolean canDial() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(AppConfig.SUPPORT_PHONE_URI));

        return (!getActivity().getPackageManager().queryIntentActivities(intent, 0).isEmpty());
    }

    /**
     * Shared by the cancel button and onCancelRequested. It navigates back first, then reports
     * USER_CANCELED with no result data.
     */
    private void cancelSetup() {
        goBackInActivity();

        // Pass the results
        finishWithProfileSetup(IdentificationTypes.SdkStatus.USER_CANCELED, null, null, null, null, null, false, true);
    }

    /**
     * The progress flag is raised before validation, and the request goes out only when
     * isPasswordValid passes.
     */
    private void submit() {
        // run the activity progress
        setActivityProgress(true);

        if (isPasswordValid()) {
            sendPassword();
        }
    }

    private void showFinalMessage(String message) {
        // Show error
        showDialog(message, this::onSuccessOk);
    }

    /**
     * The typed password itself is not put in the request, only the two values derived from it
     * with userEmail, stored under "BAH" and "BPH". A different userEmail therefore gives
     * different values for the same password.
     */
    private void sendPassword() {
        String p = passwordField.getText().toString();
        String aPassword = CryptoUtils.sha256Alternating(p, userEmail);
        String bPassword = CryptoUtils.sha256Reversed(p, userEmail);

        // Set parameters to the request
        requestParams = new HashMap<>();
        requestParams.put("BAH", aPassword);
        requestParams.put("BPH", bPassword);

        // show loading
        LoadingDialogManager.getInstance().showLoading();
        // send the password entered
        ApiClient.getInstance(getActivity()).checkPassword(requestParams, formType, formData, this::onPasswordChecked);
    }

    /**
     * Dismisses the loading dialog shown by sendPassword first, whatever the outcome. It then
     * branches on the response code: 204 continues, 438 and 447 have their own dialogs, and
     * anything else gets the shared error dialog.
     */
    private void onPasswordChecked(ServerResponse serverResponse) {
        // dismiss the loading
        LoadingDialogManager.getInstance().dismissLoading();

        // check the response code
        if (serverResponse.getCode() == ServerResponse.ResponseCode.CODE204) {
            openNextStep();
        } else if (serverResponse.getCode() == ServerResponse.ResponseCode.CODE438) {
            // show a message
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();

            dialog.setTitle(R.string.alertTitle);
            dialog.setMessage(getString(R.string.code438Message));

            // offered only when a dialer app is available
            if (canDial()) {
                // The neutral button opens ConfirmationFragment, and it is added only when canDial
                // finds a handler.
                dialog.setButton(AlertDialog.BUTTON_NEUTRAL, getResources().getString(R.string.forgotPassword), ((dialog1, which) -> onForgotPassword(dialog1, which)));
            }

            // Closing this dialog ends setup with an OK status and no result data.
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.close), (DialogInterface.OnClickListener) (dialog12, which) -> {
                // Pass the results
                finishWithProfileSetup(IdentificationTypes.SdkStatus.OK, null, null, null, null, null, false, true);
            });

            // A non-cancelable dialog ignores back presses and outside taps, so the user has to
            // choose one of its buttons.
            dialog.setCancelable(false);
            dialog.show();
        } else if (serverResponse.getCode() == ServerResponse.ResponseCode.CODE447) {
            // The message dialog's button calls onSuccessOk, which ends setup with OK.
            showFinalMessage(getString(R.string.code447Message));
        } else {
            // show error dialog
            showErrorCodeDialogWithAction(serverResponse.getCode(), "SETUP_PROFILE_RESULT", false, true);
        }
    }

    /**
     * Hands each collected field to the FaceScanFragment setter paired with it here: userPhone
     * goes to setPassword, userEmail to setDeviceId, companyName to setClientId and address to
     * setReferenceNumber. A change to what a field holds must be reflected in this mapping.
     */
    private void openNextStep() {
        FaceScanFragment ret = new FaceScanFragment();
        ret.setUsername(userName);
        ret.setPassword(userPhone);
        ret.setExtraParams(requestParams);
        ret.setProfileRequest(formType);
        ret.setHeaders(formData);
        ret.setDeviceId(userEmail);
        ret.setClientId(companyName);
        ret.setReferenceNumber(address);
        ret.setProcessing(businessFlag);
        ret.setRetryAllowed(existingFlag);

        openFragment(ret);
    }

    /**
     * The only rule is a minimum of 6 characters. For example, "12345" shows the alert and returns
     * false, "123456" passes, and empty text has length 0 and is rejected.
     */
    private boolean isPasswordValid() {
        String passcode = this.passwordField.getText().toString();
        // Check the password length
        if (passcode.length() < 6) {
            showAlert(getString(R.string.alertTitle), getString(R.string.passwordTooShort));

            return false;
        }

        return true;
    }

    /**
     * The dialog and button arguments are unused; this just opens the confirmation screen.
     */
    private void onForgotPassword(DialogInterface dialog, int whichButton) {
        openFragment(new ConfirmationFragment());
    }

    /**
     * Listener for the 447 message dialog, which finishes setup with OK.
     */
    private void onSuccessOk(DialogInterface dialog, int whichButton) {
        // Pass the results
        finishWithProfileSetup(IdentificationTypes.SdkStatus.OK, null, null, null, null, null, false, true);
    }

    private void onSubmitClick(View view) {
        submit();
    }

    private void onCancelClick(View view) {
        cancelSetup();
    }

    /**
     * The setters below only store values. Call them before the screen is used, since nothing
     * reads the fields until submit or openNextStep.
     */
    public void setCompanyName(String value) {
        this.companyName = value;
    }

    public void setUserPhone(String phone) {
        this.userPhone = phone;
    }

    public void setUserName(String name) {
        this.userName = name;
    }

    @Override
    public void onCancelRequested() {
        cancelSetup();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.ready = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wires both buttons and keeps a reference to the password field, which isPasswordValid
        // and sendPassword read later.
        View rootView = inflater.inflate(R.layout.password_screen, container, false);

        Button newPasscodeButton = rootView.findViewById(R.id.submitButton);
        Button cancelButton = rootView.findViewById(R.id.cancelButton);

        newPasscodeButton.setOnClickListener(this::onSubmitClick);
        cancelButton.setOnClickListener(this::onCancelClick);

        this.passwordField = rootView.findViewById(R.id.passwordInput);

        ImageView logoImageView = rootView.findViewById(R.id.passwordLogo);

        passwordField.setOnFocusChangeListener(createTrimFocusListener());

        // set logo
        setImageFromResource(logoImageView, AppSettings.getInstance().getQuestionsTitleImage());

        return rootView;
    }

    public void setUserEmail(String email) {
        this.userEmail = email;
    }

    public void setFormData(HashMap<String, Object> value) {
        this.formData = value;
    }

    public void setFormType(IdentityProfile.IdentifierType value) {
        this.formType = value;
    }

    public void setBusiness(boolean value) {
        this.businessFlag = value;
    }

    public void setAddress(String value) {
        this.address = value;
    }

    public void setExisting(boolean value) {
        this.existingFlag = value;
    }
}
