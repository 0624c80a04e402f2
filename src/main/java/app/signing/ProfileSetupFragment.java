/*
 * Collects three answers from the user, checks their lengths and hashes them together with
 * referenceId. It then sends the two hashes to checkPassword. A 204 reply passes everything stored
 * here on to FaceScanFragment. The host fills the state through setters before the view is built,
 * and onCreateView needs fieldValues to label the three fields. A 438 reply opens a dialog that
 * can only be closed by its buttons. A 447 reply shows an error whose OK ends the setup, and other
 * codes go to the shared error dialog. Cancelling ends with USER_CANCELED, while the dialog
 * endings report OK.
 */
package app.signing;

import com.jalnevel.lib.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevel.lib.layouts.ETTextInputEditText;
import com.jalnevel.lib.utils.IdentificationTypes;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.List;
import yb.ApiClient;

public class ProfileSetupFragment extends BaseScreenFragment {

    private HashMap fieldValues;
    private ETTextInputEditText firstField;
    private ETTextInputEditText secondField;
    private ETTextInputEditText thirdField;

    private String message;
    private String purpose;
    private String title;
    private IdentityProfile.IdentifierType result;
    private String referenceId;

    private boolean isExempt;
    private boolean isUrgent;
    private String status;
    private HashMap extraData;
    private HashMap requestBody;

    private void onOkDialog(DialogInterface dialogInterface, int i) {
        // Ends the setup with the same arguments as onCancelDialog.
        finishWithProfileSetup(IdentificationTypes.SdkStatus.OK, null, null, null, null, null, false, true);
    }

    /**
     * Asks the package manager whether any activity handles ACTION_DIAL for the support URI. The
     * support button is added only when one does.
     */
    private boolean isDialerAvailable() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(AppConfig.SUPPORT_PHONE_URI));
        List<ResolveInfo> resolveInfos = getActivity().getPackageManager().queryIntentActivities(intent, 0);

        return !resolveInfos.isEmpty();
    }

    private void cancelSetup() {
        goBackInActivity();

        finishWithProfileSetup(IdentificationTypes.SdkStatus.USER_CANCELED, null, null, null, null, null, false, true);
    }

    private void onSendClicked() {
        setActivityProgress(true);

        // validateFields shows the message for the first rule that fails and returns false, so no
        // request is sent.
        if (validateFields()) {
            submitRequest();
        }
    }

    private void showError(String errorMsg) {
        showDialog(errorMsg, this::onOkDialog);
    }

    private void submitRequest() {
        // hash the entered values
        String first = firstField.getText().toString().trim();
        String second = secondField.getText().toString().trim();
        String third = thirdField.getText().toString().trim();

        // Values are trimmed before hashing, and validateFields measures the trimmed text for the
        // two-character minimum. referenceId is part of both
        // hashes.
        String bah = CryptoUtils.sha256Segments(first, second, third, referenceId);
        String bph = CryptoUtils.sha256Mixed(first, second, third, referenceId);

        // The map is kept in a field because openResult forwards it to FaceScanFragment. Each
        // submit replaces it.
        requestBody = new HashMap();
        requestBody.put("BAH", bah);
        requestBody.put("BPH", bph);

        LoadingDialogManager.getInstance().showLoading();
        ApiClient.getInstance(getActivity()).checkPassword(
                requestBody,
                result,
                extraData,
                this::handleResponse
        );
    }

    /**
     * Values go across under different setter names: title goes to setUsername, purpose to
     * setPassword, message to setClientId, status to setReferenceNumber, and referenceId to
     * setDeviceId.
     */
    private void openResult() {
        FaceScanFragment faceScanFragment = new FaceScanFragment();
        faceScanFragment.setUsername(title);
        faceScanFragment.setPassword(purpose);
        faceScanFragment.setExtraParams(requestBody);
        faceScanFragment.setProfileRequest(result);
        faceScanFragment.setHeaders(extraData);
        faceScanFragment.setDeviceId(referenceId);
        faceScanFragment.setClientId(message);
        faceScanFragment.setReferenceNumber(status);
        faceScanFragment.setProcessing(isExempt);
        faceScanFragment.setRetryAllowed(isUrgent);
        openFragment(faceScanFragment);
    }

    /**
     * The minimum of 2 uses the trimmed text, but the maximum of 25 counts the raw text, spaces
     * included. For example, "A " trims to length 1 and fails with l7. A 24-character answer with
     * two trailing spaces has a raw length of 26 and fails with j7. The maximum is checked only
     * after all three minimums pass.
     */
    private boolean validateFields() {
        if (firstField.getText().toString().trim().length() < 2) {
            showMessage(getString(R.string.l7));
            return false;
        }

        if (secondField.getText().toString().trim().length() < 2) {
            showMessage(getString(R.string.m7));
            return false;
        }

        if (thirdField.getText().toString().trim().length() < 2) {
            showMessage(getString(R.string.n7));
            return false;
        }

        if ((firstField.getText().length() > 25) || (secondField.getText().length() > 25) || (thirdField.getText().length() > 25)) {
            showMessage(getString(R.string.j7));
            return false;
        }

        return true;
    }

    private void openSupport(DialogInterface dialogInterface, int i) {
        // The support button opens ConfirmationFragment in this app rather than dialling.
        ConfirmationFragment confirmationFragment = new ConfirmationFragment();
        openFragment(confirmationFragment);
    }

    private void onSendButtonClick(View view) {
        onSendClicked();
    }

    private void handleResponse(ServerResponse response) {
        LoadingDialogManager.getInstance().dismissLoading();
        if (response.getCode() == ServerResponse.ResponseCode.CODE204) {
            openResult();
        } else if (response.getCode() == ServerResponse.ResponseCode.CODE438) {
            // The dialog cannot be dismissed by back or by an outside tap, so the user must either
            // pick support, when a dialer exists, or the negative button, which ends the setup
            // through onCancelDialog.
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle(R.string.S3);
            alertDialog.setMessage(getString(R.string.h7));

            if (isDialerAvailable()) {
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getResources().getString(R.string.k7), this::openSupport);
            }
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.t0), this::onCancelDialog);
            alertDialog.setCancelable(false);

            alertDialog.show();
        } else if (response.getCode() == ServerResponse.ResponseCode.CODE447) {
            showError(getString(R.string.b));
        } else {
            // Any other code goes to the shared error dialog under the key "SETUP_PROFILE_RESULT".
            showErrorCodeDialogWithAction(response.getCode(), "SETUP_PROFILE_RESULT", false, true);
        }
    }

    private void onCancelDialog(DialogInterface dialogInterface, int i) {
        finishWithProfileSetup(IdentificationTypes.SdkStatus.OK, null, null, null, null, null, false, true);
    }

    private void onCancelButtonClick(View view) {
        cancelSetup();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onCancelRequested() {
        cancelSetup();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ready = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_secret_questions, container, false);

        // These locals shadow the fields of the same names. Their texts come from fieldValues, not
        // from the title, purpose and status fields.
        TextView title = rootView.findViewById(R.id.K0);
        TextView purpose = rootView.findViewById(R.id.g2);
        TextView status = rootView.findViewById(R.id.K2);

        Button sendButton = rootView.findViewById(R.id.Z);
        Button cancelButton = rootView.findViewById(R.id.E);

        firstField  = rootView.findViewById(R.id.I0);
        secondField = rootView.findViewById(R.id.e2);
        thirdField  = rootView.findViewById(R.id.I2);

        // Each field gets its own listener from createUppercaseFocusListener.
        firstField.setOnFocusChangeListener(createUppercaseFocusListener());
        secondField.setOnFocusChangeListener(createUppercaseFocusListener());
        thirdField.setOnFocusChangeListener(createUppercaseFocusListener());

        TextInputLayout firstLabel  = rootView.findViewById(R.id.J0);
        TextInputLayout secondLabel = rootView.findViewById(R.id.f2);
        TextInputLayout thirdLabel  = rootView.findViewById(R.id.J2);

        firstLabel.setHint(getString(R.string.i7).toUpperCase());
        secondLabel.setHint(getString(R.string.i7).toUpperCase());
        thirdLabel.setHint(getString(R.string.i7).toUpperCase());

        // fieldValues must be set before the view is created and needs the keys "first", "second"
        // and "third". A missing key leaves its text empty.
        title.setText((CharSequence) fieldValues.get("first"));
        purpose.setText((CharSequence) fieldValues.get("second"));
        status.setText((CharSequence) fieldValues.get("third"));

        sendButton.setOnClickListener(this::onSendButtonClick);
        cancelButton.setOnClickListener(this::onCancelButtonClick);

        ImageView logoView = rootView.findViewById(R.id.S1);
        setImageFromResource(logoView, AppSettings.getInstance().getQuestionsTitleImage());

        return rootView;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setFieldValues(HashMap fieldValues) {
        this.fieldValues = fieldValues;
    }

    public void setIdentifierType(IdentityProfile.IdentifierType result) {
        this.result = result;
    }

    public void setExempt(boolean exempt) {
        isExempt = exempt;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setExtraData(HashMap extraData) {
        this.extraData = extraData;
    }

    public void setUrgent(boolean urgent) {
        isUrgent = urgent;
    }
}
