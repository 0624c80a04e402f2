/*
 * Shared base for screens hosted by a BaseActivity. Navigation asks the activity to replace the
 * current fragment, and messages appear in single-button dialogs that cannot be cancelled. The
 * finishWith* methods end the host activity with RESULT_OK and an Intent; the extra's key names
 * the flow and its model carries the status. Server error codes are mapped to dialog texts, and
 * for blocking codes the OK button finishes the activity with a result. onCreate logs a screen
 * event to Firebase Analytics, using a name chosen from the concrete subclass, when a stored
 * preference allows it.
 */
package app.signing;

import com.jalnevel.lib.R;

import app.results.EmptyModel;
import app.results.IdentificationData;
import app.signing.ProfileResult;
import app.results.SigningSession;
import app.results.SigningState;
import app.results.UserDecisionRequest;
import app.results.UserDecisionResponse;
import base.BaseActivity;
import com.jalnevel.lib.utils.IdentificationResults;
import com.jalnevel.lib.utils.IdentificationTypes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.StatFs;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import app.ProfileFormFragment;

public class BaseScreenFragment extends Fragment {

    /**
     * Reported through isReady and set by subclasses; PinEntryFragment sets it to true in
     * onCreate.
     */
    protected boolean ready;

    public boolean isReady() {
        return ready;
    }

    /**
     * Empty hook that subclasses override to react to a cancel request; PinEntryFragment finishes
     * with USER_CANCELED here.
     */
    public void onCancelRequested() {
    }

    protected void openFragment(Fragment f) {
        BaseActivity activity = (BaseActivity) getActivity();
        // When the fragment is detached, getActivity() is null and the request is silently
        // dropped. Otherwise the host must be a BaseActivity or the cast throws.
        if (activity != null) {
            activity.replaceFragment(f);
        }
    }

    /**
     * Returns false only for CODE401, CODE438, CODE439 and CODE447, the same codes that
     * showErrorCodeDialogWithAction forces to block. Any other code, including null, counts as
     * retryable.
     */
    protected boolean isErrorCodeRetryable(ServerResponse.ResponseCode code) {
        return !(code == ServerResponse.ResponseCode.CODE401 ||
                code == ServerResponse.ResponseCode.CODE438 || code == ServerResponse.ResponseCode.CODE439
                || code == ServerResponse.ResponseCode.CODE447);
    }

    /**
     * Like every finishWith* method here, this dereferences getActivity() without a check, so the
     * fragment must still be attached. The cancellation travels as USER_CANCELED inside the extra,
     * while the result code stays RESULT_OK.
     */
    protected void finishWithEditCanceled() {
        Intent intent = new Intent();
        SigningSession result = new SigningSession();
        result.setStatus(IdentificationTypes.SdkStatus.USER_CANCELED);
        intent.putExtra("EDIT_PERSONAL_DATA_RESULT", result);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    protected void finishWithIdentificationResult(IdentificationTypes.SdkStatus status, IdentificationData response) {
        // The caller's object is changed in place: its status is overwritten before it is put in
        // the Intent.
        response.setStatus(status);
        Intent intent = new Intent();
        intent.putExtra("ONETIME_IDENTIFICATION_RESULT", response);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    protected void finishWithProfileSetup(IdentificationTypes.SdkStatus status, String profileStatus,
                                          String profileId, String email, String phone, String publicKey,
                                          boolean backupLocked, boolean clear) {

        // With clear set, the shared profile is reset before the result is built, so the reset
        // happens even though the caller only sees the result afterwards.
        if (clear) {
            IdentityProfile.getInstance().resetAndRefresh();
        }

        ProfileResult profileResult = new ProfileResult();
        profileResult.setStatus(status);
        profileResult.setProfileStatus(profileStatus);

        // A null or empty profileId is simply not set, while the other fields are copied as given,
        // nulls included.
        if (profileId != null && !profileId.isEmpty()) {
            profileResult.setProfileId(profileId);
        }
        profileResult.setEmail(email);
        profileResult.setPhone(phone);
        profileResult.setPublicKey(publicKey);
        profileResult.setBackupLocked(backupLocked);

        Intent intent = new Intent();
        intent.putExtra("SETUP_PROFILE_RESULT", profileResult);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * The returned listener casts the view to EditText, so attach it only to EditText fields.
     */
    protected View.OnFocusChangeListener createTrimFocusListener() {
        return (view, b) -> {
            trimOnFocusLost(view, b);
        };
    }

    /**
     * Runs only when focus is lost (hasFocus is false), so the text is not rewritten while the
     * user is typing.
     */
    private static void trimOnFocusLost(View view, boolean hasFocus) {
        if (!hasFocus) {
            EditText textLine = (EditText) view;
            textLine.setText(textLine.getText().toString().trim());
        }
    }

    /**
     * Fills the shared IdentityProfile from stored preferences: it decrypts two values with
     * secretKey and derives two digests of the stored birth-date value with the same key. It then
     * initialises OtpGenerator with the last name just set. Keep that last-name assignment before
     * the OtpGenerator call, because the call reads it back from the profile.
     */
    protected void saveSessionState(Context context, String secretKey) {
        IdentityProfile.getInstance().setProfileStatus(AppPreferences.getInstance().getUiState());
        IdentityProfile.getInstance().setFirstName(CryptoUtils.aesCtrDecryptHex(AppPreferences.getInstance().getExpiryDate(), secretKey));
        IdentityProfile.getInstance().setLastName(CryptoUtils.aesCtrDecryptHex(AppPreferences.getInstance().getOsVersion(), secretKey));
        String dataInfo = AppPreferences.getInstance().getBirthDate();
        IdentityProfile.getInstance().setMiddleName(CryptoUtils.sha256Sandwich(secretKey, dataInfo));
        IdentityProfile.getInstance().setPatronymic(CryptoUtils.sha256Doubled(secretKey, dataInfo));

        // The OTP counter comes from a private preferences file and defaults to 0 when nothing has
        // been stored yet.
        long counter = context.getSharedPreferences("jalnevel", Context.MODE_PRIVATE).getLong("counterOTP",
                0);
        OtpGenerator.getInstance().initialize(IdentityProfile.getInstance().getLastName(), counter);
    }

    protected void showMessage(String message) {
        // A null listener means the OK button only closes the dialog.
        showDialog(message, null);
    }

    /**
     * Because the dialog is not cancelable, back and outside taps do not dismiss it. The neutral
     * OK button is the only way out, and it runs the listener if one is given. The fragment must
     * be attached for the builder context.
     */
    protected void showDialog(String message, DialogInterface.OnClickListener listener) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(R.string.alertTitle);
        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getResources().getString(R.string.buttonOk), listener);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    protected void showAlert(int title, int message) {
        // Both ints are string resource ids, resolved here before delegating.
        showAlert(getString(title), getString(message));
    }

    protected void showAlert(String title, String message) {
        showAlert(title, message, null);
    }

    /**
     * Same dialog as showDialog, but with a caller-supplied title instead of the fixed alert
     * title.
     */
    protected void showAlert(String title, String message, DialogInterface.OnClickListener listener) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getResources().getString(R.string.buttonOk), listener);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Forwards the flag unchanged to the host's hideKeyboard.
     */
    protected void setActivityProgress(boolean show) {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.hideKeyboard(show);
    }

    /**
     * Only dismisses the keyboard through the host activity.
     */
    protected void goBackInActivity() {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.dismissKeyboard();
    }

    protected void finishWithDocumentResult(IdentificationTypes.SdkStatus status,
                                            IdentificationTypes.ApprovalChoice choice,
                                            boolean singleResult) {
        Intent intent = new Intent();
        // singleResult picks both the model type and the extra key: true gives a
        // UserDecisionResponse under the single-document key, false gives a UserDecisionRequest
        // under the group key.
        if (singleResult) {
            UserDecisionResponse response = new UserDecisionResponse();
            response.setStatus(status);
            response.setUserDecision(choice);
            intent.putExtra("OPEN_SINGLE_DOCUMENT_RESULT", response);
        } else {
            UserDecisionRequest response = new UserDecisionRequest();
            response.setStatus(status);
            response.setUserDecision(choice);
            intent.putExtra("OPEN_GROUP_DOCUMENTS_RESULT", response);
        }

        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Same pattern as the trim listener; the view must be an EditText.
     */
    protected View.OnFocusChangeListener createUppercaseFocusListener() {
        return (view, b) -> {
            uppercaseOnFocusLost(view, b);
        };
    }

    private static void uppercaseOnFocusLost(View view, boolean hasFocus) {
        if (!hasFocus) {
            EditText textLine = (EditText) view;
            // Trims first, then upper-cases with the device's default locale.
            textLine.setText(textLine.getText().toString().trim().toUpperCase());
        }
    }

    /**
     * A null message finishes at once with USER_CANCELED. Any other message is shown first, and
     * only its OK button finishes, with USER_NOT_SET_UP. The Intent and model are built up front
     * so the dialog callback can fill them later.
     */
    protected void showSettingsMessage(String message) {
        Intent intent = new Intent();
        EmptyModel emptyModel = new EmptyModel();
        if (message == null) {
            emptyModel.setStatus(IdentificationTypes.SdkStatus.USER_CANCELED);
            intent.putExtra("SETTINGS_RESULT", emptyModel);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            showDialog(message, (dialogInterface, i) -> {
                finishWithSettingsNotSetUp(emptyModel, intent, dialogInterface, i);
            });
        }
    }

    /**
     * The dialog and button arguments are unused; they only match the click-listener shape.
     */
    private void finishWithSettingsNotSetUp(EmptyModel emptyModel, Intent intent,
                                            DialogInterface dialogInterface, int i) {
        emptyModel.setStatus(IdentificationTypes.SdkStatus.USER_NOT_SET_UP);
        intent.putExtra("SETTINGS_RESULT", emptyModel);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Needs an attached activity as the Context used to load the drawable.
     */
    protected void setImageFromResource(ImageView imageView, int resource) {
        imageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), resource));
    }

    protected void setActionBarVisible(boolean visible, boolean backNav) {
        ActionBar actionBar =
                ((BaseActivity) getActivity()).getSupportActionBar();
        // A host without a support action bar leaves this a no-op. backNav is applied only when
        // showing, and hiding leaves the up-button setting untouched.
        if (actionBar != null) {
            if (visible) {
                actionBar.show();
                actionBar.setDisplayHomeAsUpEnabled(backNav);
            } else {
                actionBar.hide();
            }
        }
    }

    protected void setActionBarTitle(String title) {
        ActionBar actionBar =
                ((BaseActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    protected boolean hasEnoughFreeSpace() {
        // Integer division by 1048576 gives whole MiB, floored. For example, 250,000,000 available
        // bytes gives 238 (true), and 209,715,199 bytes gives 199 (false), just under the 200 MiB
        // needed.
        StatFs stat = new StatFs(getActivity().getExternalFilesDir(null).getPath());
        return stat.getAvailableBytes() / 1048576L >= 200;
    }

    /**
     * Builds an OK-status result whose model type depends on the extra key, then finishes the
     * activity under that same key.
     */
    protected void finishWithResult(String result) {
        Intent intent = new Intent();
        SigningState resultModel = null;
        switch (result) {
            case "EDIT_PERSONAL_DATA_RESULT":
                resultModel = new SigningSession();
                resultModel.setStatus(IdentificationTypes.SdkStatus.OK);
                ((SigningSession) resultModel).setEditPersonalData(false);
                break;
            case "SETUP_PROFILE_RESULT":
                resultModel = new ProfileResult();
                resultModel.setStatus(IdentificationTypes.SdkStatus.OK);
                ((ProfileResult) resultModel).setBackupLocked(false);
                // Only the profile-setup case also resets the shared profile before finishing.
                IdentityProfile.getInstance().resetAndRefresh();
                break;
            case "OPEN_SINGLE_DOCUMENT_RESULT":
                resultModel = new UserDecisionResponse();
                resultModel.setStatus(IdentificationTypes.SdkStatus.OK);
                ((UserDecisionResponse) resultModel).setUserDecision(IdentificationTypes.ApprovalChoice.NO_CHOICE);
                break;
            case "OPEN_GROUP_DOCUMENTS_RESULT":
                resultModel = new UserDecisionRequest();
                resultModel.setStatus(IdentificationTypes.SdkStatus.OK);
                ((UserDecisionRequest) resultModel).setUserDecision(IdentificationTypes.ApprovalChoice.NO_CHOICE);
                break;
            // An unrecognised key leaves resultModel null, so the activity still finishes with
            // RESULT_OK and a null extra under that key.
            default:
        }
        intent.putExtra(result, resultModel);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Matches on simple class names only, checked in order. A subclass of a listed fragment has
     * its own simple name and falls through to the default label, unless its name is listed.
     */
    private String getScreenName() {
        if (getClass().getSimpleName().equals(ProfileListFragment.class.getSimpleName())) {
            return "Acme_CertificatePickerScreen";
        } else if (getClass().getSimpleName().equals(DocumentSigningFragment.class.getSimpleName())) {
            return "Acme_DocumentDetailsScreen";
        } else if (getClass().getSimpleName().equals(FileViewFragment.class.getSimpleName())) {
            return "Acme_56_DocSignDocRev";
        } else if (getClass().getSimpleName().equals(IdentitiesListFragment.class.getSimpleName())) {
            return "Acme_67_PhoneReg2";
        } else if (getClass().getSimpleName().equals(PersonalDataFragment.class.getSimpleName())) {
            return "Acme_PIIScreenForeigners";
        } else if (getClass().getSimpleName().equals(PersonalDataFragment2.class.getSimpleName())) {
            return "Acme_EditProfileScreen";
        } else if (getClass().getSimpleName().equals(IdScanFragment.class.getSimpleName())) {
            return "Acme_EditProfileIDScannerScreen";
        } else if (getClass().getSimpleName().equals(AccountFragment.class.getSimpleName())) {
            return "Acme_22_RegEmailConf2";
        } else if (getClass().getSimpleName().equals(VerificationFragment.class.getSimpleName())) {
            return "Acme_66_SettProf";
        } else if (getClass().getSimpleName().equals(FaceCaptureFragment.class.getSimpleName())) {
            return "Acme_12_RegLvnsCheck";
        } else if (getClass().getSimpleName().equals(ProfileSetupFragment3.class.getSimpleName())) {
            return "Acme_11_RegFaceIDInstr";
        } else if (getClass().getSimpleName().equals(ConfirmationFragment.class.getSimpleName())) {
            return "Acme_CallUsScreen";
        } else if (getClass().getSimpleName().equals(OpenDocumentFragment.class.getSimpleName())) {
            return "Acme_CheckUserScreen";
        } else if (getClass().getSimpleName().equals(ProfileSetupFragment2.class.getSimpleName())) {
            return "Acme_16_RegOK";
        } else if (getClass().getSimpleName().equals(SetupProfileFragment.class.getSimpleName())) {
            return "Acme_15_RegPhoneConf";
        } else if (getClass().getSimpleName().equals(PhoneEntryFragment.class.getSimpleName())) {
            return "Acme_14_RegPhone";
        } else if (getClass().getSimpleName().equals(FaceScanFragment.class.getSimpleName())) {
            return "Acme_ExistingUserBiometricsCheckScreen";
        } else if (getClass().getSimpleName().equals(PasswordSetupFragment.class.getSimpleName())) {
            return "Acme_27_LogInSecr.Pass";
        } else if (getClass().getSimpleName().equals(ProfileSetupFragment.class.getSimpleName())) {
            return "Acme_ExistingUserSecretQuestionsScreen";
        } else if (getClass().getSimpleName().equals(ProfileFragment.class.getSimpleName())) {
            return "Acme_17_RegIDSelect";
        } else if (getClass().getSimpleName().equals(RegistrationFragment.class.getSimpleName())) {
            return "Acme_7_RegScan1";
        } else if (getClass().getSimpleName().equals(IdentityInstructionsFragment.class.getSimpleName())) {
            return "Acme_6_RegScanInstr";
        } else if (getClass().getSimpleName().equals(NameInputFragment.class.getSimpleName())) {
            return "Acme_5_RegPass";
        } else if (getClass().getSimpleName().equals(ProfileFormFragment.class.getSimpleName())) {
            return "Acme_PersonalInfoFormScreen";
        } else if (getClass().getSimpleName().equals(PinEntryFragment.class.getSimpleName())) {
            return "Acme_4_RegPin";
        } else if (getClass().getSimpleName().equals(VerificationFragment2.class.getSimpleName())) {
            return "Acme_SearchUserScreen";
        } else if (getClass().getSimpleName().equals(ProfileSetupFragment4.class.getSimpleName())) {
            return "Acme_3_RegGTC";
        } else if (getClass().getSimpleName().equals(VideoCallFragment.class.getSimpleName())) {
            return "Acme_18_RegOpCall";
        } else {
            // Fallback for any fragment class not listed above.
            return "Acme_UnknownScreen";
        }
    }

    // Firebase Analytics

    public void logScreenEvent(String itemId, String itemName, String itemCategory, String eventName) {
        // Nothing is logged unless this stored preference flag is true.
        if (AppPreferences.getInstance().isFaceBiometricAllowed()) {
            try {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", itemId);
                // The second parameter is used as the bundle key and the third as its value.
                // onCreate passes the screen key constant and the screen name.
                bundle.putString(itemName, itemCategory);
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                mFirebaseAnalytics.logEvent(eventName, bundle);
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used only by onCreate as the event name, item id and bundle key for screen logging.
     */
    private static final String FIREBASE_ANALYTICS_LOG_EVENT_ET_SCREEN = "Jalnevel_WL_Screen";
    private static final String FIREBASE_ANALYTICS_LOG_EVENT_ET_SCREEN_ID = "1";
    private static final String FIREBASE_ANALYTICS_LOG_EVENT_ET_SCREEN_KEY = "jalnevel_wl_screens";

    /**
     * code, error and message decide the dialog text and reject details. Only CODE1102 gets a
     * specific text; every other code shows the general error.
     */
    protected void showErrorCodeDialog(ServerResponse.ResponseCode code, boolean showError,
                                       boolean blockOperation, String error, String message) {
        int resId = R.string.errorGeneral;

        if (code == ServerResponse.ResponseCode.CODE1102) {
            resId = R.string.errorCode1102;
        }

        // No dialog at all when showError is true and blockOperation is false. If blockOperation
        // is set, OK finishes with an unsuccessful identification result; otherwise OK just
        // closes.
        if (blockOperation || !showError) {
            showDialog(getString(resId), (dialog, which) -> finishWithRejectReason(blockOperation,
                    error, message, dialog, which));
        }
    }

    /**
     * action is the result extra key passed to finishWithResult when the operation is blocked.
     */
    protected void showErrorCodeDialogWithAction(ServerResponse.ResponseCode code,
                                                 String action, boolean showError,
                                                 boolean blockOperation) {
        int resId = R.string.errorGeneral;

        // Codes 401, 438, 439 and 447 always block, whatever the caller passed. 438 and 439 also
        // reset the shared profile immediately, before the dialog appears.
        if (code == ServerResponse.ResponseCode.CODE401) {
            resId = R.string.errorCode401;
            blockOperation = true;
        } else if (code == ServerResponse.ResponseCode.CODE438) {
            IdentityProfile.getInstance().resetAndRefresh();
            blockOperation = true;
            resId = R.string.errorCode438;
        } else if (code == ServerResponse.ResponseCode.CODE439) {
            IdentityProfile.getInstance().resetAndRefresh();
            blockOperation = true;
            resId = R.string.errorCode439;
        } else if (code == ServerResponse.ResponseCode.CODE447) {
            blockOperation = true;
            resId = R.string.errorCode447;
        } else if (!showError && code == ServerResponse.ResponseCode.CODE1102) {
            resId = R.string.errorCode1102;
        }

        if (blockOperation || !showError) {
            // blockOperation is reassigned above, so the lambda cannot capture it; this
            // effectively final copy carries the value into the callback.
            boolean force = blockOperation;
            showDialog(getString(resId), (dialog, which) -> handleResultOnConfirm(force,
                    action, dialog, which));
        }
    }

    /**
     * When not blocked, OK only closes the dialog and the screen stays open.
     */
    private void handleResultOnConfirm(boolean blocked, String result,
                                       DialogInterface dialogInterface, int ignored) {
        if (blocked) {
            finishWithResult(result);
        }
    }

    private void finishWithRejectReason(boolean force, String error, String message,
                                        DialogInterface dialogInterface, int ignored) {
        // With force set, finishes with SdkStatus.OK but an unsuccessful result carrying the
        // unknown reject reason plus the server's error and message.
        if (force) {
            finishWithIdentificationResult(IdentificationTypes.SdkStatus.OK,
                    IdentificationResults.unsuccessWithReason(IdentificationTypes.IdentificationReason.IDENTIFICATION_REJECT_REASON_UNKNOWN, error, message));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs each time a fragment instance is created, so a recreated screen logs again.
        logScreenEvent(FIREBASE_ANALYTICS_LOG_EVENT_ET_SCREEN_ID, FIREBASE_ANALYTICS_LOG_EVENT_ET_SCREEN_KEY,
                getScreenName(), FIREBASE_ANALYTICS_LOG_EVENT_ET_SCREEN);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing after super removes any items already in the menu, so these screens show no
        // options unless a subclass adds them after this call.
        menu.clear();
    }
}
