/*
 * Drives a verification-code screen for exactly one pending entry: a phone entry (mRegisterCheck)
 * or a contact entry (mScanResult), set through setAccount or setContact before the view is built.
 * The submit button checks the typed code and sends activatePhone or activateEmail. The resend
 * button asks for a new code with resendPhoneCode or resendEmailCode. Every resume reloads the
 * user with getUser, copies it into the IdentityProfile singleton and AppConfig, then calls
 * checkPendingStatus to leave if the entry is already confirmed. Each request shows the shared
 * loading dialog, and its handler dismisses it before branching on the response code.
 */
package app.signing;

import com.jalnevel.lib.R;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Iterator;

import app.signing.ServerResponse.ResponseCode;
import yb.ApiClient;

public class AccountFragment extends BaseScreenFragment {
    /**
     * Bound in onCreateView. Handlers read its trimmed text as the code and clear it whenever a
     * code is rejected or a new one is sent.
     */
    private EditText mCodeInput;
    /**
     * Only consulted when mRegisterCheck is null; every branch tests the phone entry first, so if
     * both are set the phone path wins.
     */
    private SavedIdentity mScanResult;
    /**
     * When non-null this selects the phone flow everywhere in the class: prompt text, submit,
     * resend and status check.
     */
    private ConfigValue mRegisterCheck;

    /**
     * Used when checkPendingStatus finds the contact missing. popBackStack with a name and flags 0
     * pops every entry above the VerificationFragment entry but keeps that entry.
     */
    private void onDialogDismissAndPop(DialogInterface dialogInterface, int which) {
        setActivityProgress(true);
        this.getActivity().getSupportFragmentManager().popBackStack(VerificationFragment.class.getSimpleName(), 0);
    }

    /**
     * Resend handler. Progress is switched on before the branch, so with neither entry set it
     * stays on and nothing is sent.
     */
    private void onSaveClicked(View view) {
        this.setActivityProgress(true);
        if(this.mRegisterCheck != null) {
            this.submitAccountCreate();
        }
        else if(this.mScanResult != null) {
            this.submitContactCreate();
        }
    }

    /**
     * Handles the activatePhone reply. 204 marks the local entry enabled and returns to
     * VerificationFragment. 432 and 448 clear the input and show different messages. 437 drops the
     * entry from the profile, and the dialog's accept pops back. Any other code goes to the shared
     * error dialog.
     */
    private void handleAccountUpdateResult(ServerResponse response) {
        LoadingDialogManager.getInstance().dismissLoading();
        if(response.getCode() == ResponseCode.CODE204) {
            this.mRegisterCheck.setEnabled(true);
            this.getActivity().getSupportFragmentManager().popBackStack(VerificationFragment.class.getSimpleName(), 0);
        }
        else if(response.getCode() == ResponseCode.CODE432) {
            this.mCodeInput.setText("");
            this.showMessage(this.getResources().getString(R.string.invalidCode));
        }
        else if(response.getCode() == ResponseCode.CODE437) {
            IdentityProfile.getInstance().removeRegisterCheck(this.mRegisterCheck);
            this.showDialog(this.getString(R.string.phoneRemoved), (dialog, which) -> this.onPopDialogAccepted(dialog, which));
        }
        else if(response.getCode() == ResponseCode.CODE448) {
            this.mCodeInput.setText("");
            this.showMessage(this.getResources().getString(R.string.codeRejected));
        }
        else {
            this.showErrorCodeDialogWithAction(response.getCode(), "SETTINGS_RESULT", false, false);
        }
    }

    private void onDismissPop(DialogInterface dialogInterface, int which) {
        this.getActivity().getSupportFragmentManager().popBackStack(VerificationFragment.class.getSimpleName(), 0);
    }

    /**
     * Copies each field of the returned "user" into the existing IdentityProfile instance instead
     * of replacing it, so code holding that singleton sees the new values.
     */
    private void handleProfileLoaded(ServerResponse response) {
        LoadingDialogManager.getInstance().dismissLoading();
        if(response.getCode() == ResponseCode.CODE200) {
            IdentityProfile user = (IdentityProfile)response.getData().get("user");
            IdentityProfile.getInstance().setGivenName(user.getGivenName());
            IdentityProfile.getInstance().setDocumentIssuer(user.getDocumentIssuer());
            IdentityProfile.getInstance().setAddress(user.getAddress());
            IdentityProfile.getInstance().setPlaceOfIssue(user.getPlaceOfIssue());
            IdentityProfile.getInstance().setEmail(user.getEmail());
            IdentityProfile.getInstance().setContactPhone(user.getContactPhone());
            IdentityProfile.getInstance().setNationalityCode(user.getNationalityCode());
            IdentityProfile.getInstance().setDocumentData(user.getDocumentData());
            IdentityProfile.getInstance().setCountryCode(user.getCountryCode());
            IdentityProfile.getInstance().setBirthCountry(user.getBirthCountry());
            IdentityProfile.getInstance().setCitizenship(user.getCitizenship());
            IdentityProfile.getInstance().setIdentificationNumber(user.getIdentificationNumber());
            IdentityProfile.getInstance().setSerialNumber(user.getSerialNumber());
            IdentityProfile.getInstance().setPhoneNumber(user.getPhoneNumber());
            IdentityProfile.getInstance().setPostalCode(user.getPostalCode());
            IdentityProfile.getInstance().setMiddleNameLatin(user.getMiddleNameLatin());
            IdentityProfile.getInstance().setPassportNumber(user.getPassportNumber());
            IdentityProfile.getInstance().setPhotoHash(user.getPhotoHash());
            IdentityProfile.getInstance().setSexType(user.getSexType());
            IdentityProfile.getInstance().setBirthPlace(user.getBirthPlace());
            IdentityProfile.getInstance().setBirthDate(user.getBirthDate());
            IdentityProfile.getInstance().setDocumentKind(user.getDocumentKind());
            IdentityProfile.getInstance().setDocumentNumber(user.getDocumentNumber());
            if(user.getIssueDate() != null) {
                IdentityProfile.getInstance().setIssueDate(user.getIssueDate());
            }
            else {
                IdentityProfile.getInstance().setIssueDate(null);
            }

            IdentityProfile.getInstance().setExpirationDate(user.getExpirationDate());
            IdentityProfile.getInstance().setRegistrationId(user.getRegistrationId());
            IdentityProfile.getInstance().setProfilePictureSource(user.getProfilePictureSource());
            IdentityProfile.getInstance().setRegisterChecks(user.getRegisterChecks());
            IdentityProfile.getInstance().setScanResults(user.getScanResults());
            IdentityProfile.getInstance().setVerified(user.isVerified());
            IdentityProfile.getInstance().setAuthenticated(user.isAuthenticated());
            IdentityProfile.getInstance().setPhotoVerified(user.isPhotoVerified());
            IdentityProfile.getInstance().setScanStatus(user.getScanStatus());
            IdentityProfile.getInstance().setCheckedInRegister(user.isCheckedInRegister());
            IdentityProfile.getInstance().setAgeVerified(user.isAgeVerified());
            if(IdentityProfile.getInstance().getProfileImageId() != user.getProfileImageId()) {
                IdentityProfile.getInstance().setProfileImageId(user.getProfileImageId());
                IdentityProfile.getInstance().setFrontImage(null);
            }

            if(IdentityProfile.getInstance().getFrontImageId() != user.getFrontImageId()) {
                IdentityProfile.getInstance().setFrontImageId(user.getFrontImageId());
                IdentityProfile.getInstance().setBackImage(null);
            }

            if(IdentityProfile.getInstance().getBackImageId() != user.getBackImageId()) {
                IdentityProfile.getInstance().setBackImageId(user.getBackImageId());
                IdentityProfile.getInstance().setProfileImage(null);
            }

            // The "env" map is required on a 200 reply; without it env.get throws a
            // NullPointerException. A missing key just stores null in the matching AppConfig
            // field.
            HashMap env = (HashMap)response.getData().get("env");
            AppConfig.faceTecToken = (String)env.get("faceTecToken");
            AppConfig.faceTecPublicKey = (String)env.get("faceTecPublicKey");
            AppConfig.faceTecProductionKey = (String)env.get("faceTecProductionKey");
            AppConfig.qbAppId = (String)env.get("qbAppId");
            AppConfig.qbAuthKey = (String)env.get("qbAuthKey");
            AppConfig.qbAuthSecret = (String)env.get("qbAuthSecret");
            AppConfig.qbAccountKey = (String)env.get("qbAccountKey");
            AppConfig.qbApiEndpoint = (String)env.get("qbApiEndpoint");
            AppConfig.qbChatEndpoint = (String)env.get("qbChatEndpoint");
            // Runs only after the profile lists were replaced above, so the status check reads the
            // freshly loaded register checks and scan results.
            this.checkPendingStatus();
        }
        else {
            this.showErrorCodeDialogWithAction(response.getCode(), "SETTINGS_RESULT", false, false);
        }
    }

    /**
     * Pops just the top entry, unlike the named pops elsewhere that unwind to
     * VerificationFragment.
     */
    private void navigateBack() {
        this.getActivity().getSupportFragmentManager().popBackStack();
    }

    private void onPopDialogAccepted(DialogInterface dialogInterface, int which) {
        this.getActivity().getSupportFragmentManager().popBackStack(VerificationFragment.class.getSimpleName(), 0);
    }

    /**
     * Handles the resendEmailCode reply. 204 clears any half-typed code and confirms the resend.
     * 436 removes the contact locally before the dialog sends the user back.
     */
    private void handleContactAddResult(ServerResponse response) {
        LoadingDialogManager.getInstance().dismissLoading();
        if(response.getCode() == ResponseCode.CODE204) {
            this.mCodeInput.setText("");
            this.showMessage(this.getResources().getString(R.string.codeResent));
        }
        else if(response.getCode() == ResponseCode.CODE436) {
            IdentityProfile.getInstance().removeScanResult(this.mScanResult);
            this.showDialog(this.getString(R.string.emailRemoved), (dialog, which) -> this.onReturnDialogClick(dialog, which));
        }
        else {
            this.showErrorCodeDialogWithAction(response.getCode(), "SETTINGS_RESULT", false, false);
        }
    }

    // Goes back once the entry is verified in the reloaded profile; warns when it is no longer listed.
    private void checkPendingStatus() {
        // Shared by both branches; only one branch runs because the phone branch always returns.
        Iterator iterator;
        boolean found = false;
        if(this.mRegisterCheck != null) {
            iterator = IdentityProfile.getInstance().getRegisterChecks().iterator();
            boolean enabled = false;
            while(true) {
                if(!iterator.hasNext()) {
                    break;
                }

                Object item = iterator.next();
                // Entries match by text equality and the first match ends the search. Example: a
                // pending "+100" matches a reloaded entry whose text is also "+100", and its
                // enabled flag is taken.
                if(((ConfigValue)item).getText().equals(this.mRegisterCheck.getText())) {
                    enabled = ((ConfigValue)item).isEnabled();
                    found = true;
                    break;
                }
            }

            // Found but not enabled leaves the user on the screen with no message, ready to type
            // the code.
            if(found) {
                if(enabled) {
                    this.getActivity().getSupportFragmentManager().popBackStack();
                    return;
                }
            }
            else {
                // Not found means the entry is gone from the server profile; the dialog's handler
                // unwinds to VerificationFragment.
                this.showDialog(this.getString(R.string.phoneRemoved), (dialog, which) -> this.onInvalidDialogClick(dialog, which));
            }

            return;
        }

        if(this.mScanResult != null) {
            iterator = IdentityProfile.getInstance().getScanResults().iterator();
            boolean uploaded = false;
            while(true) {
                if(!iterator.hasNext()) {
                    break;
                }

                Object item = iterator.next();
                // Contacts match by name equality; isUploaded plays the role that isEnabled plays
                // for phone entries.
                if(((SavedIdentity)item).getName().equals(this.mScanResult.getName())) {
                    uploaded = ((SavedIdentity)item).isUploaded();
                    found = true;
                    break;
                }
            }

            // Same outcome as the phone branch: uploaded pops one entry, not uploaded stays
            // silent, absent shows the removal dialog.
            if(found) {
                if(uploaded) {
                    this.getActivity().getSupportFragmentManager().popBackStack();
                }
            }
            else {
                this.showDialog(this.getString(R.string.emailRemoved), (dialog, which) -> this.onDialogDismissAndPop(dialog, which));
            }
        }
    }

    private void onReturnDialogClick(DialogInterface dialogInterface, int which) {
        this.getActivity().getSupportFragmentManager().popBackStack(VerificationFragment.class.getSimpleName(), 0);
    }

    /**
     * Handles the resendPhoneCode reply. 204 clears the input and confirms the resend. 437 removes
     * the phone entry. 477 shows resendFailed without leaving.
     */
    private void handleAccountDeleteResult(ServerResponse response) {
        LoadingDialogManager.getInstance().dismissLoading();
        if(response.getCode() == ResponseCode.CODE204) {
            this.mCodeInput.setText("");
            this.showMessage(this.getResources().getString(R.string.codeResent));
        }
        else if(response.getCode() == ResponseCode.CODE437) {
            IdentityProfile.getInstance().removeRegisterCheck(this.mRegisterCheck);
            this.showDialog(this.getString(R.string.phoneRemoved), (dialog, which) -> this.onFinishDialogClick(dialog, which));
        }
        else if(response.getCode() == ResponseCode.CODE477) {
            this.showMessage(this.getResources().getString(R.string.resendFailed));
        }
        else {
            this.showErrorCodeDialogWithAction(response.getCode(), "SETTINGS_RESULT", false, false);
        }
    }

    /**
     * Sends the contact name and the trimmed code to activateEmail; the reply goes to
     * handleContactUpdateResult.
     */
    private void submitContactDelete() {
        LoadingDialogManager.getInstance().showLoading();
        ApiClient.getInstance(this.getActivity()).activateEmail(this.mScanResult.getName(), this.mCodeInput.getText().toString().trim(), response -> this.handleContactUpdateResult(response));
    }

    private void onFinishDialogClick(DialogInterface dialogInterface, int which) {
        this.getActivity().getSupportFragmentManager().popBackStack(VerificationFragment.class.getSimpleName(), 0);
    }

    /**
     * Sends the phone entry text and the trimmed code to activatePhone; the reply goes to
     * handleAccountUpdateResult.
     */
    private void submitAccountUpdate() {
        LoadingDialogManager.getInstance().showLoading();
        ApiClient.getInstance(this.getActivity()).activatePhone(this.mRegisterCheck.getText(), this.mCodeInput.getText().toString().trim(), response -> this.handleAccountUpdateResult(response));
    }

    /**
     * Called from onResume, so the profile and the status check refresh each time the screen
     * becomes visible.
     */
    private void loadProfile() {
        LoadingDialogManager.getInstance().showLoading();
        ApiClient.getInstance(this.getActivity()).getUser(response -> this.handleProfileLoaded(response));
    }

    /**
     * Requests a new code for the contact; no code input is read here.
     */
    private void submitContactCreate() {
        LoadingDialogManager.getInstance().showLoading();
        ApiClient.getInstance(this.getActivity()).resendEmailCode(this.mScanResult.getName(), response -> this.handleContactAddResult(response));
    }

    /**
     * Requests a new code for the phone entry; the reply goes to handleAccountDeleteResult.
     */
    private void submitAccountCreate() {
        LoadingDialogManager.getInstance().showLoading();
        ApiClient.getInstance(this.getActivity()).resendPhoneCode(this.mRegisterCheck.getText(), response -> this.handleAccountDeleteResult(response));
    }

    /**
     * Validator.isSixDigits gets the trimmed text, so " 123456 " is checked as "123456". On
     * failure the field is cleared and the invalidCode message shown.
     */
    private boolean isInputValid() {
        if(!Validator.isSixDigits(this.mCodeInput.getText().toString().trim())) {
            this.mCodeInput.setText("");
            this.showMessage(this.getResources().getString(R.string.invalidCode));
            return false;
        }

        return true;
    }

    private void onInvalidDialogClick(DialogInterface dialogInterface, int which) {
        this.setActivityProgress(true);
        this.getActivity().getSupportFragmentManager().popBackStack(VerificationFragment.class.getSimpleName(), 0);
    }

    /**
     * Progress is switched on before validation, so it is already on when isInputValid rejects the
     * code.
     */
    private void onSubmitClick(View view) {
        this.setActivityProgress(true);
        if(this.isInputValid()) {
            if(this.mRegisterCheck != null) {
                this.submitAccountUpdate();
            }
            else if(this.mScanResult != null) {
                this.submitContactDelete();
            }
        }
    }

    /**
     * Handles the activateEmail reply. On 200 the data must hold a "primary" Boolean; a missing
     * key throws on unboxing. When it is true the contact becomes the selected scan result. Either
     * way the contact is marked uploaded and the screen unwinds to VerificationFragment.
     */
    private void handleContactUpdateResult(ServerResponse response) {
        LoadingDialogManager.getInstance().dismissLoading();
        if(response.getCode() == ResponseCode.CODE200) {
            if(((Boolean)response.getData().get("primary")).booleanValue()) {
                IdentityProfile.getInstance().selectScanResult(this.mScanResult);
            }

            this.mScanResult.setUploaded(true);
            this.getActivity().getSupportFragmentManager().popBackStack(VerificationFragment.class.getSimpleName(), 0);
        }
        else if(response.getCode() == ResponseCode.CODE432) {
            this.mCodeInput.setText("");
            this.showMessage(this.getResources().getString(R.string.invalidCode));
        }
        else if(response.getCode() == ResponseCode.CODE436) {
            // 436 removes the contact from the profile so later screens no longer list it; the
            // dialog's accept then pops back.
            IdentityProfile.getInstance().removeScanResult(this.mScanResult);
            this.showDialog(this.getString(R.string.emailRemoved), (dialog, which) -> this.onDismissPop(dialog, which));
        }
        else if(response.getCode() == ResponseCode.CODE448) {
            this.mCodeInput.setText("");
            this.showMessage(this.getResources().getString(R.string.codeRejected));
        }
        else {
            this.showErrorCodeDialogWithAction(response.getCode(), "SETTINGS_RESULT", false, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The prompt is filled from whichever entry is set, so setAccount or setContact must be
        // called before the view is created or the layout text stays.
        View view = inflater.inflate(R.layout.fragment_code_verification, container, false);
        this.setActionBarVisible(true, true);
        this.setActionBarTitle(this.getResources().getString(R.string.verificationTitle));
        this.setHasOptionsMenu(true);
        TextView messageView = view.findViewById(R.id.verificationMessage);
        if(this.mRegisterCheck != null) {
            messageView.setText(String.format(this.getResources().getString(R.string.phoneCodePrompt), this.mRegisterCheck.getText()));
        }
        else if(this.mScanResult != null) {
            messageView.setText(String.format(this.getResources().getString(R.string.emailCodePrompt), this.mScanResult.getName()));
        }

        this.mCodeInput = view.findViewById(R.id.codeInput);
        // Uses the base-class trim listener so focus changes tidy the typed code.
        this.mCodeInput.setOnFocusChangeListener(this.createTrimFocusListener());
        this.mCodeInput.setSingleLine(true);
        Button submitButton = view.findViewById(R.id.submitButton);
        Button resendButton = view.findViewById(R.id.resendButton);
        // Submit verifies the typed code; resend asks the server for a new one.
        submitButton.setOnClickListener(v -> this.onSubmitClick(v));
        resendButton.setOnClickListener(v -> this.onSaveClicked(v));
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button pops one entry and returns false instead of letting the base class handle
        // it.
        if(item.getItemId() == android.R.id.home) {
            this.navigateBack();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.loadProfile();
    }

    /**
     * Selects the contact flow; leave the phone entry unset, since a non-null one takes priority.
     */
    public void setContact(SavedIdentity contact) {
        this.mScanResult = contact;
    }

    /**
     * Selects the phone flow, which takes priority over any contact set earlier.
     */
    public void setAccount(ConfigValue account) {
        this.mRegisterCheck = account;
    }
}
