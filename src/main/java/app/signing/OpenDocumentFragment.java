/*
 * Opens one document or a document group for signing by chaining asynchronous ApiClient calls,
 * where each callback picks the next step. On resume it checks local setup and loads the user
 * profile into the shared IdentityProfile singleton and static AppConfig fields. It then runs the
 * register check, fetches the document directly, or, for a user who is not age verified, polls the
 * readiness status every five seconds through a Handler. The singleDocument flag decides which
 * fetch runs, which result key and result type go back to the activity, and which request type
 * reaches DocumentSigningFragment. All three setters must run before the fragment first resumes.
 */
package app.signing;

import com.jalnevel.lib.R;

import app.results.UserDecisionRequest;
import app.results.UserDecisionResponse;

import com.jalnevel.lib.utils.IdentificationTypes;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;
import yb.ApiClient;

public class OpenDocumentFragment extends BaseScreenFragment {

    /**
     * Only restartStatusPolling posts refreshTask, and it removes any pending post first, so at
     * most one delayed status check is queued here at a time.
     */
    private final Handler handler = new Handler();
    private TextView titleView;
    private Button actionButton;
    /**
     * Passed to the document, group and register-check calls, and written back onto the fetched
     * request before the signing screen opens.
     */
    private String documentName;
    /**
     * Read only as the key for saveSessionState in checkSetupAndLoad.
     */
    private String groupId;
    /**
     * Nothing here sets this back to false, so once the user is found not age verified, every
     * later onResume polls the status instead of rerunning setup and user loading.
     */
    private boolean needsLoad;
    /**
     * Chooses single-document or group mode for the fetch, the result extra key, the result object
     * type and the request handed to DocumentSigningFragment.
     */
    private boolean singleDocument;
    // polls the identification status again
    private final Runnable refreshTask = this::requestStatus;

    /**
     * Success casts the "document" entry to SigningRequest2, stamps documentName as its reference
     * number and opens signing with a null single document. Code 443 shows a dialog whose OK
     * finishes with status OK and NO_CHOICE. Every other code goes to the shared error dialog
     * keyed for group results.
     */
    private void handleGroupDocumentsResponse(ServerResponse response) {

        if (response.getCode() == ServerResponse.ResponseCode.CODE200) {
            SigningRequest2 group = (SigningRequest2) response.getData().get("document");
            group.setReferenceNumber(documentName);
            navigateToSigning(null, group);
        } else if (response.getCode() == ServerResponse.ResponseCode.CODE443) {
            showDialog(getString(R.string.group_documents_error), this::onGroupDocumentErrorOk);
        } else {
            showErrorCodeDialogWithAction(response.getCode(), "OPEN_GROUP_DOCUMENTS_RESULT", false, true);
        }
    }

    private void onGroupDocumentErrorOk(DialogInterface dialog, int which) {
        finishWithDocumentResult(IdentificationTypes.SdkStatus.OK, IdentificationTypes.ApprovalChoice.NO_CHOICE, singleDocument);
    }

    /**
     * The status is USER_CANCELED with NO_CHOICE, stored under the key of the current mode: a
     * UserDecisionResponse for a single document, a UserDecisionRequest for a group. The activity
     * result code is RESULT_OK even for a cancel, so the caller must read the outcome from the
     * extra.
     */
    private void finishWithCancel() {
        goBackInActivity();

        Intent intent = new Intent();
        if (singleDocument) {
            UserDecisionResponse response = new UserDecisionResponse();
            response.setStatus(IdentificationTypes.SdkStatus.USER_CANCELED);
            response.setUserDecision(IdentificationTypes.ApprovalChoice.NO_CHOICE);
            intent.putExtra("OPEN_SINGLE_DOCUMENT_RESULT", response);
        } else {
            UserDecisionRequest response = new UserDecisionRequest();
            response.setStatus(IdentificationTypes.SdkStatus.USER_CANCELED);
            response.setUserDecision(IdentificationTypes.ApprovalChoice.NO_CHOICE);
            intent.putExtra("OPEN_GROUP_DOCUMENTS_RESULT", response);
        }
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * On success every field of the returned profile is copied into the IdentityProfile singleton
     * and the "env" map into static AppConfig fields. The stored flags then choose the next step.
     * Age verified but not checked in the register runs the register check. Age verified and
     * checked in fetches the document. Not age verified marks needsLoad, shows the waiting views
     * and starts polling. Any other code shows the error dialog for the current mode.
     */
    private void handleUserResponse(ServerResponse response) {
        if (response.getCode() == ServerResponse.ResponseCode.CODE200) {

            IdentityProfile user = (IdentityProfile) response.getData().get("user");

            IdentityProfile.getInstance().setGivenName(user.getGivenName());
            IdentityProfile.getInstance().setDocumentIssuer(user.getDocumentIssuer());
            IdentityProfile.getInstance().setAddress(user.getAddress());
            IdentityProfile.getInstance().setPlaceOfIssue(user.getPlaceOfIssue());
            IdentityProfile.getInstance().setEmail(user.getEmail());
            IdentityProfile.getInstance().setContactPhone(user.getContactPhone());
            IdentityProfile.getInstance().setNationalityCode(user.getNationalityCode());
            IdentityProfile.getInstance().setDocumentData(user.getDocumentData());
            IdentityProfile.getInstance().setCountryCode(user. getCountryCode());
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

            if (user.getIssueDate() != null) {
                IdentityProfile.getInstance().setIssueDate(user.getIssueDate());
            } else {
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
            // When a stored image id differs from the incoming one, the id is replaced and the
            // cached image set on the following line is cleared to null.
            if (IdentityProfile.getInstance().getProfileImageId() != user.getProfileImageId()) {
                IdentityProfile.getInstance().setProfileImageId(user.getProfileImageId());
                IdentityProfile.getInstance().setFrontImage(null);
            }
            if (IdentityProfile.getInstance().getFrontImageId() != user.getFrontImageId()) {
                IdentityProfile.getInstance().setFrontImageId(user.getFrontImageId());
                IdentityProfile.getInstance().setBackImage(null);
            }
            if (IdentityProfile.getInstance().getBackImageId() != user.getBackImageId()) {
                IdentityProfile.getInstance().setBackImageId(user.getBackImageId());
                IdentityProfile.getInstance().setProfileImage(null);
            }

            // The "env" entry must be present, because a missing map makes env.get throw. A key
            // missing inside it leaves the matching AppConfig field null.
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

            // if user is not age verified, show the waiting views and request the identification status
            if (IdentityProfile.getInstance().isAgeVerified()) {
                if (!IdentityProfile.getInstance().isCheckedInRegister()) {
                    requestSigningInfo();
                } else {
                    requestDocument();
                }
            } else {
                // Setting this before polling means a pause and resume continue with requestStatus
                // rather than reloading the user.
                needsLoad = true;

                // Revealing the title and the action button gives the waiting user the cancel path
                // through onCancelClick while the status is polled.
                titleView.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.VISIBLE);

                requestStatus();
            }
        } else {
            if (singleDocument) {
                showErrorCodeDialogWithAction(response.getCode(), "OPEN_SINGLE_DOCUMENT_RESULT", false, true);
            } else {
                showErrorCodeDialogWithAction(response.getCode(), "OPEN_GROUP_DOCUMENTS_RESULT", false, true);
            }
        }
    }

    /**
     * Missing sign-up or configuration ends at once with USER_NOT_SET_UP. Otherwise the session is
     * saved under groupId and the user is requested, and handleUserResponse drives the rest of the
     * flow.
     */
    private void checkSetupAndLoad() {
        if (!AppPreferences.getInstance().isSignedUp() || !AppPreferences.getInstance().isConfigured()) {
            finishWithDocumentResult(IdentificationTypes.SdkStatus.USER_NOT_SET_UP, IdentificationTypes.ApprovalChoice.NO_CHOICE, singleDocument);
        } else {
            saveSessionState(getActivity(), groupId);
            requestUser();
        }
    }

    /**
     * Any code other than 204 and 1102 first calls rollbackCounter on the OTP generator. For
     * example, 1102 skips the rollback but still takes the error branch. Code 204 marks the
     * profile as checked in the register and fetches the document. Every other code restarts
     * polling and shows a dialog.
     */
    private void handleRegisterCheckResponse(ServerResponse response) {
        if (response.getCode() != ServerResponse.ResponseCode.CODE204
                && response.getCode() != ServerResponse.ResponseCode.CODE1102) {
            OtpGenerator.getInstance().rollbackCounter(getActivity(), 2);
        }

        if (response.getCode() == ServerResponse.ResponseCode.CODE204) {
            IdentityProfile.getInstance().setCheckedInRegister(true);
            requestDocument();
        } else {
            // Polling restarts before the dialog opens, so a new status check fires 5000 ms later
            // whether or not the dialog has been closed.
            restartStatusPolling();
            if (singleDocument) {
                showErrorCodeDialogWithAction(response.getCode(), "OPEN_SINGLE_DOCUMENT_RESULT", false, false);
            } else {
                showErrorCodeDialogWithAction(response.getCode(), "OPEN_GROUP_DOCUMENTS_RESULT", false, false);
            }
        }
    }

    /**
     * Body of refreshTask. The answer arrives in handleStatusResponse, which may queue the next
     * run.
     */
    private void requestStatus() {
        ApiClient.getInstance(getActivity()).checkReadyToSign(this::handleStatusResponse);
    }

    private void requestSingleDocument() {
        ApiClient.getInstance(getActivity()).getDocument(documentName, this::handleSingleDocumentResponse);
    }

    private void requestGroupDocuments() {
        ApiClient.getInstance(getActivity()).getDocumentGroup(documentName, this::handleGroupDocumentsResponse);
    }

    /**
     * Shared entry point for the fetch. Whichever handler answers navigates to signing on code
     * 200.
     */
    private void requestDocument() {
        if (singleDocument) {
            requestSingleDocument();
        } else {
            requestGroupDocuments();
        }
    }

    private void requestUser() {
        ApiClient.getInstance(getActivity()).getUser(this::handleUserResponse);
    }

    private void requestSigningInfo() {
        // The answer arrives in handleRegisterCheckResponse, which fetches the document on 204 and
        // falls back to polling otherwise.
        ApiClient.getInstance(getActivity()).identifyUserRa(documentName, this::handleRegisterCheckResponse);
    }

    /**
     * removeCallbacks drops every pending post of refreshTask, so afterwards exactly one run is
     * queued, 5000 ms out, even when several callbacks restart polling in a row.
     */
    private void restartStatusPolling() {
        cancelStatusRefresh();
        scheduleStatusRefresh();
    }

    private void scheduleStatusRefresh() {
        handler.postDelayed(refreshTask, 5000L);
    }

    private void cancelStatusRefresh() {
        handler.removeCallbacks(refreshTask);
    }

    private void onSingleDocumentErrorOk(DialogInterface dialog, int which) {
        finishWithDocumentResult(IdentificationTypes.SdkStatus.OK, IdentificationTypes.ApprovalChoice.NO_CHOICE, singleDocument);
    }

    private void onCancelClick(View view) {
        finishWithCancel();
    }

    /**
     * The three Boolean keys must all be present, since unboxing a null throws. "Processing" takes
     * priority and polls again in five seconds. Otherwise, ready with no initial certificate issue
     * goes to the register check, and every other mix fetches the document. For example,
     * ready=true with initialCertificateIssue=true fetches, and ready=false fetches too. Non-200
     * codes restart polling and show the error dialog.
     */
    private void handleStatusResponse(ServerResponse response) {
        if (response.getCode() == ServerResponse.ResponseCode.CODE200) {
            boolean identificationProcessing = (Boolean) response.getData().get("isIdentificationProcessing");
            boolean initialCertificateIssue = (Boolean) response.getData().get("initialCertificateIssue");
            boolean readyToSign = (Boolean) response.getData().get("isReadyToSign");

            // while the identification is processing, ask again later
            if (identificationProcessing) {
                restartStatusPolling();
            } else if (readyToSign && !initialCertificateIssue) {
                requestSigningInfo();
            } else {
                requestDocument();
            }
        } else {
            restartStatusPolling();
            if (singleDocument) {
                showErrorCodeDialogWithAction(response.getCode(), "OPEN_SINGLE_DOCUMENT_RESULT", false, false);
            } else {
                showErrorCodeDialogWithAction(response.getCode(), "OPEN_GROUP_DOCUMENTS_RESULT", false, false);
            }
        }
    }

    /**
     * Only one of the two arguments is used, picked by singleDocument, so callers pass null for
     * the other one.
     */
    private void navigateToSigning(SigningRequest document, SigningRequest2 group) {
        DocumentSigningFragment fragment = new DocumentSigningFragment();
        fragment.setSingleDocumentMode(singleDocument);
        if (singleDocument) {
            fragment.setDocument(document);
        } else {
            fragment.setDocumentGroup(group);
        }
        openFragment(fragment);
    }

    /**
     * Mirrors the group handler. It expects a SigningRequest under "document", and code
     * 443 ends with OK and NO_CHOICE.
     */
    private void handleSingleDocumentResponse(ServerResponse response) {
        if (response.getCode() == ServerResponse.ResponseCode.CODE200) {
            SigningRequest document = (SigningRequest) response.getData().get("document");
            document.setReference(documentName);
            navigateToSigning(document, null);
        } else if (response.getCode() == ServerResponse.ResponseCode.CODE443) {
            showDialog(getString(R.string.single_document_error), this::onSingleDocumentErrorOk);
        } else {
            showErrorCodeDialogWithAction(response.getCode(), "OPEN_SINGLE_DOCUMENT_RESULT", false, true);
        }
    }

    @Override
    public void onCancelRequested() {
        // A cancel requested by the host ends with the same result as the action button.
        finishWithCancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ready = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_open_document, container, false);
        setActionBarVisible(false, false);

        titleView = view.findViewById(R.id.title_text);
        actionButton = view.findViewById(R.id.action_button);
        // A click on the action button ends the screen through finishWithCancel.
        actionButton.setOnClickListener(this::onCancelClick);

        return view;
    }

    @Override
    public void onPause() {
        // Pending status checks are removed so no request starts while the fragment is paused.
        // onResume starts them again through requestStatus once needsLoad is set.
        super.onPause();
        goBackInActivity();
        cancelStatusRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts the flow. Until needsLoad is set, setup and user loading run
        // again; afterwards only the status is polled.
        if (needsLoad) {
            requestStatus();
        } else {
            checkSetupAndLoad();
        }
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Must be set before onResume, because the fetch, the register-check follow-up and the result
     * key all read it.
     */
    public void setSingleDocument(boolean singleDocument) {
        this.singleDocument = singleDocument;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }
}
