/*
 * Runs the screen where a user reviews one signing request or a group of them and then signs or
 * rejects it; singleDocumentMode picks which. On resume it checks the request's status and polls
 * the server every five seconds while the request is not ready or awaits a result. Once the
 * request is ready it fills the list and panels. Signing is a chain of asynchronous server calls:
 * optional preview of consultant files, then certificate lookup or issue, then an optional FaceTec
 * face scan, then a sign call whose response code picks the outcome. Fields such as certificateId,
 * faceScan, auditTrails and comment carry data from one step to the next. Results leave through
 * finishWithDocumentResult with an approval choice, or appear as messages and server error
 * dialogs.
 */
package app.signing;

import com.jalnevel.lib.R;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.jalnevel.lib.utils.IdentificationTypes.ApprovalChoice;
import com.jalnevel.lib.utils.IdentificationTypes.SdkStatus;

import com.facetec.sdk.FaceTecAuditTrailImagesToReturn;
import com.facetec.sdk.FaceTecAuditTrailType;
import com.facetec.sdk.FaceTecFaceScanProcessor;
import com.facetec.sdk.FaceTecFaceScanResultCallback;
import com.facetec.sdk.FaceTecSDK;
import com.facetec.sdk.FaceTecSDKStatus;
import com.facetec.sdk.FaceTecSessionActivity;
import com.facetec.sdk.FaceTecSessionResult;
import com.facetec.sdk.FaceTecSessionStatus;

import app.signing.SigningRequest.DeliveryMode;
import app.signing.SigningRequest.FileFormat;
import app.signing.SigningRequest.OperationType2;
import app.signing.SigningRequest.Party;
import app.signing.SigningRequest.Status2;
import app.signing.SigningRequest2.SignerRole;
import app.signing.SigningRequest2.SigningStatus;
import app.signing.SigningSession.CoverageLimit;
import app.signing.SigningSession.NameDisclosure;
import app.signing.SigningSession.SignatureType;
import app.signing.SigningSession.PersonType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import yb.ApiClient;

/**
 * Implementing the SDK's face-scan processor interface lets this instance be handed to the session
 * activity, so the scan result comes back here through processSessionWhileFaceTecSDKWaits.
 */
public class DocumentSigningFragment extends BaseScreenFragment implements ProgressListener, ResultListener, DocumentActionListener, FaceTecFaceScanProcessor {

    /**
     * In single mode this must be set before the fragment resumes, because onResume goes straight
     * to checkDocumentStatus, which reads the request's type and status.
     */
    public void setDocument(SigningRequest document) {
        this.document = document;
    }

    /**
     * Number of selected identification-type requests counted at the last group submit. It is
     * added to documentCount to size the OTP counter rollback when a group submit fails.
     */
    private int identificationCount = 0;
    /**
     * Number of requests selected at the last group submit. Example: 3 selected, 1 of them
     * identification, so a failed group submit rolls the counter back by 3 + 1 = 4.
     */
    private int documentCount = 0;

    /**
     * Group counterpart of setDocument. When singleDocumentMode is false it must be set before
     * resume, since checkGroupStatus reads its parties and status at once.
     */
    public void setDocumentGroup(SigningRequest2 documentGroup) {
        this.documentGroup = documentGroup;
    }

    /**
     * Chooses whether the status checks, the UI and the signing steps read document or
     * documentGroup. Both modes share this fragment's fields, so the flag should be fixed before
     * the view is created.
     */
    public void setSingleDocumentMode(boolean singleDocumentMode) {
        this.singleDocumentMode = singleDocumentMode;
    }

    /**
     * Certificate to sign with. It is taken either from the request's version or from a chosen
     * certificate's getAttempts value, and submitDocument and submitGroup both send it.
     */
    private int certificateId;
    private RelativeLayout waitingLayout;
    private RelativeLayout resultLayout;
    private RelativeLayout progressLayout;
    private TextView titleText;
    private TextView subtitleText;
    private ProgressBar progressBar;
    private TextView statusText;
    private TextView actionText;
    private LinearLayout buttonPanel;
    private RelativeLayout deliveryPanel;
    private SigningRequest document;
    private SigningRequest2 documentGroup;
    private String fileName;
    /**
     * The downloaded file and its name and MIME type are kept in fields so shareFile can still
     * write and send them after an asynchronous permission request returns.
     */
    private byte[] fileBytes;
    private String fileMimeType;
    /**
     * Optional note sent with a group signature when only part of the group is selected. It is
     * reset to null at the start of each group submit, so a note entered earlier is not resent.
     */
    private String comment;
    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * the fragment; it carries the five-second poll.
     */
    private final Handler handler = new Handler();
    /**
     * Base64 face scan from the last accepted session. It is cleared right after the submit
     * request that sends it has been issued.
     */
    private String faceScan;
    /**
     * Holds two decoded images in a fixed order: the full audit trail image first, then the
     * low-quality one. It is cleared together with faceScan.
     */
    private ArrayList auditTrails;
    private ListView documentList;
    /**
     * Built by setupDocumentAdapter. It holds the user's selection, which submitAll,
     * findPendingPdf and submitGroup read.
     */
    private DocumentListAdapter documentAdapter;
    /**
     * Stored while the scan activity is in front and processed in onResume once the fragment is
     * visible again.
     */
    private FaceTecSessionResult pendingSessionResult;
    /**
     * Set just before the scan session launches. onResume handles a stored result only while this
     * is true, and then clears both fields.
     */
    private boolean sessionInProgress;
    private boolean singleDocumentMode;
    /**
     * Becomes true when a status check first finds the request ready, at the same point the
     * adapter is built. After that, onCreateView redraws from the stored state and onResume stops
     * rechecking status.
     */
    private boolean needsReload;
    /**
     * Counts status checks that found the request not ready; the sixtieth such check stops
     * polling. It is reset only in onCreate.
     */
    private int pollAttempts;

    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the fragment is created; the results are delivered to onPermissionsResult.
     */
    private final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
        new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionsResult);

    /**
     * The grant map is handled 100 ms later on a new Handler rather than inside the launcher
     * callback itself.
     */
    private void onPermissionsResult(Map result) {
        new Handler().postDelayed(() -> onActivityResult(result), 100L);
    }

    /**
     * Shares only when both storage permissions were granted. If not, and neither permission would
     * now show a rationale, the user gets message E5. If a rationale could still be shown, nothing
     * more happens.
     */
    private void onActivityResult(Map result) {
        boolean isPermissionGrantedWrite = (Boolean) result.get(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean isPermissionGrantedRead = (Boolean) result.get(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (isPermissionGrantedWrite && isPermissionGrantedRead) {
            shareFile();
        } else if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            && !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showMessage(getString(R.string.E5));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_document_details, container, false);

        setActionBarVisible(false, false);

        waitingLayout = view.findViewById(R.id.m1);
        resultLayout = view.findViewById(R.id.u0);
        progressLayout = view.findViewById(R.id.k1);
        TextView headerTitle = view.findViewById(R.id.l1);
        TextView headerMessage = view.findViewById(R.id.j1);
        TextView headerAction = view.findViewById(R.id.i1);

        // Only the header texts differ by mode here; the rest of the layout is chosen later in
        // updateUi.
        if (singleDocumentMode) {
            headerTitle.setText(R.string.P1);
            headerMessage.setText(R.string.Q1);
            headerAction.setText(R.string.R1);
        } else {
            headerTitle.setText(R.string.S1);
            headerMessage.setText(R.string.T1);
            headerAction.setText(R.string.U1);
        }

        documentList = view.findViewById(R.id.g1);
        buttonPanel = view.findViewById(R.id.m2);
        deliveryPanel = view.findViewById(R.id.b);
        titleText = view.findViewById(R.id.M2);
        subtitleText = view.findViewById(R.id.p1);
        progressBar = view.findViewById(R.id.q0);
        statusText = view.findViewById(R.id.n2);
        actionText = view.findViewById(R.id.X1);
        ImageButton sign = view.findViewById(R.id.W1);
        ImageButton submit = view.findViewById(R.id.l2);
        ImageButton reject = view.findViewById(R.id.a);
        // The check mark signs the one document; a group has none, and is signed with the arrow.
        reject.setVisibility(singleDocumentMode ? View.VISIBLE : View.GONE);
        Button done = view.findViewById(R.id.E);
        Button cancel = view.findViewById(R.id.h1);

        // As wired: the W1 button opens the rejection comment dialog, l2 runs submitAll, the a
        // button signs through setDocumentReady, and both E and h1 cancel the whole screen.
        sign.setOnClickListener(this::onRejectClicked);
        submit.setOnClickListener(this::onSubmitClicked);
        reject.setOnClickListener(this::onSignButtonClicked);
        done.setOnClickListener(this::onCancelClicked);
        cancel.setOnClickListener(this::onCancelGroupClicked);

        // When the view is rebuilt after the status has already been resolved, this redraws from
        // the stored request and adapter. On the first view, the status check in onResume does the
        // drawing.
        if (needsReload) updateUi();


        ImageView settings = view.findViewById(R.id.H1);
        setImageFromResource(settings, AppSettings.getInstance().getDocumentsTitleImage());

        return view;
    }

    @Override
    public void onPause() {
        // Stopping the queued poll here means no reload fires while the screen is paused. A later
        // onResume restarts status checks only while needsReload is still false.
        super.onPause();
        goBackInActivity();
        cancelPoll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the first ready status is seen, each resume rechecks status from the request
        // supplied by the setters. After that, a resume matters only when it returns from a face
        // scan that left a result.
        if (!needsReload) {
            if (singleDocumentMode) {
                checkDocumentStatus(false);
            } else {
                checkGroupStatus(false);
            }
        } else if (pendingSessionResult != null && sessionInProgress) {
            // Loading is shown because handleFaceScanResult either continues to a network call or
            // dismisses the dialog itself when the scan is rejected.
            LoadingDialogManager.getInstance().showLoading();
            handleFaceScanResult(pendingSessionResult);
            sessionInProgress = false;
            pendingSessionResult = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ready = true;
        pollAttempts = 0;
    }

    /**
     * Needs the views and a built documentAdapter. It only runs after setupDocumentAdapter,
     * because both callers reach it only once needsReload is true.
     */
    private void updateUi() {
        waitingLayout.setVisibility(View.INVISIBLE);
        resultLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.INVISIBLE);
        if (singleDocumentMode) {
            // A request that is no longer pending shows one of two states: a waiting state with a
            // spinner and continued polling while it is still visible, or a final message when it
            // is not.
            if (document.getStatus() != Status2.PENDING) {
                buttonPanel.setVisibility(View.INVISIBLE);
                deliveryPanel.setVisibility(View.INVISIBLE);
                if (document.getVisible()) {
                    titleText.setText(R.string.Z1);
                    subtitleText.setText(R.string.a2);
                    progressBar.setVisibility(View.VISIBLE);
                    // This polling leaves pollAttempts untouched. Each reload leads back here
                    // through checkDocumentStatus, so polls continue every five seconds while the
                    // reloaded request stays non-pending and visible.
                    startPolling();
                } else {
                    titleText.setText(R.string.y1);
                    subtitleText.setText(R.string.z1);
                    progressBar.setVisibility(View.GONE);
                }
            } else {

                // A pending request in delivery mode shows the delivery panel in place of the
                // action buttons; the texts below are still set.
                if (document.getDelivery() == DeliveryMode.DELIVERY) {
                    buttonPanel.setVisibility(View.INVISIBLE);
                    deliveryPanel.setVisibility(View.VISIBLE);
                    titleText.setText(R.string.w1);
                    subtitleText.setText(R.string.x1);
                } else {
                    buttonPanel.setVisibility(View.VISIBLE);
                    deliveryPanel.setVisibility(View.INVISIBLE);
                    titleText.setText(R.string.L1);
                    subtitleText.setText(R.string.N1);
                    actionText.setText(getString(R.string.c2));
                }

                // The status text depends on operation type and party. A SIGN_AUTH request that is
                // not enabled also overwrites the title and subtitle chosen just above.
                if (document.getType().equals(OperationType2.IDENTIFICATION)) {
                    if (document.getParty().equals(Party.USER)) {
                        statusText.setText(R.string.K1);
                    } else {
                        statusText.setText(R.string.J1);
                    }
                } else if (document.getType().equals(OperationType2.SIGN_AUTH) && !document.getEnabled()) {
                    if (document.getParty().equals(Party.USER)) {
                        statusText.setText(R.string.u1);
                    } else {
                        statusText.setText(R.string.t1);
                    }
                    titleText.setText(R.string.M1);
                    subtitleText.setText(R.string.O1);
                } else {
                    if (document.getParty().equals(Party.USER)) {
                        statusText.setText(R.string.g2);
                    } else {
                        statusText.setText(R.string.f2);
                    }
                }
            }

        } else {
            // In group mode the delivery panel is always hidden, whatever the status.
            deliveryPanel.setVisibility(View.INVISIBLE);
            // Same non-pending logic as single mode, with isReviewed taking the place of
            // getVisible as the condition for keeping the poll running.
            if (documentGroup.getStatus() != SigningStatus.PENDING) {
                buttonPanel.setVisibility(View.INVISIBLE);
                if (documentGroup.isReviewed()) {
                    titleText.setText(R.string.Z1);
                    subtitleText.setText(R.string.a2);
                    progressBar.setVisibility(View.VISIBLE);
                    startPolling();
                } else {
                    titleText.setText(R.string.y1);
                    subtitleText.setText(R.string.z1);
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                buttonPanel.setVisibility(View.VISIBLE);
                actionText.setText(getString(R.string.F1));
                if (documentGroup.getRole().equals(SignerRole.USER)) {
                    statusText.setText(R.string.H1);
                } else {
                    statusText.setText(R.string.G1);
                }
            }
        }

        // The adapter is reattached on each redraw, so a list rebuilt in onCreateView shows the
        // current data.
        documentList.setAdapter(documentAdapter);
    }

    /**
     * Wraps what the list shows in a fresh SigningRequest2. In single mode it holds a one-element
     * party list with the document; in group mode it holds the group's parties, reviewed flag and
     * status. The adapter gets this fragment as its callback.
     */
    private void setupDocumentAdapter() {
        SigningRequest2 documents = new SigningRequest2();
        if (singleDocumentMode) {
            ArrayList parties = new ArrayList();
            parties.add(document);
            documents.setParties(parties);
        } else {
            documents.setParties(documentGroup.getParties());
            documents.setReviewed(documentGroup.isReviewed());
            documents.setStatus(documentGroup.getStatus());
        }
        documentAdapter = new DocumentListAdapter(getActivity(), documents, this);
    }

    /**
     * Returns false only for a KEP certificate with COVERAGE_20000 that has not been consented.
     * Example: a UEP certificate, or a KEP one with any other coverage, counts as usable whatever
     * its consent flag.
     */
    private boolean isCertificateUsable(SigningSession certificate) {
        return certificate.getSignatureType() != SigningSession.SignatureType.KEP ||
            certificate.getCoverageLimit() != SigningSession.CoverageLimit.COVERAGE_20000 ||
            certificate.getConsented();
    }

    /**
     * needApiCall is true when the caller left a loading dialog up, as on the reload after a 483
     * response; it is dismissed first. DOPK declarations are turned away, not-ready requests are
     * polled up to a limit, and anything else is drawn.
     */
    private void checkDocumentStatus(boolean needApiCall) {
        if (needApiCall) LoadingDialogManager.getInstance().dismissLoading();
        if (document.getType().equals(OperationType2.DOPK_DECLARATION)) {
            showDialog(getString(R.string.X1), this::onDocumentDeclined);
        } else if (document.getStatus() == Status2.NOT_READY) {
            // The first not-ready check sets 1, and the sixtieth shows the timeout dialog. So at
            // most 59 polls are scheduled, about 295 seconds of waiting plus request time.
            pollAttempts++;
            if (pollAttempts < 60) {
                waitingLayout.setVisibility(View.INVISIBLE);
                progressLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.INVISIBLE);
                startPolling();
            } else {
                showDialog(getString(R.string.A1), this::onNotReadyTimeout);
            }
        } else {
            // The order matters: the adapter must exist before updateUi hands it to the list.
            needsReload = true;
            setupDocumentAdapter();
            updateUi();
        }
    }

    /**
     * Same flow as checkDocumentStatus for a group. The one difference is that a single DOPK party
     * anywhere in the group ends the screen before any status check.
     */
    private void checkGroupStatus(boolean needApiCall) {
        if (needApiCall) LoadingDialogManager.getInstance().dismissLoading();
        // DOPK declarations cannot be handled as part of a group; payment declarations can
        for (SigningRequest d : (ArrayList<SigningRequest>) documentGroup.getParties()) {
            if (d.getType() == OperationType2.DOPK_DECLARATION) {
                showDialog(getString(R.string.X1), this::onGroupDeclined);
                return;
            }
        }
        // Shares pollAttempts and its limit of 60 with the single-document check; only the timeout
        // message differs.
        if (documentGroup.getStatus() == SigningStatus.NOT_READY) {
            pollAttempts++;
            if (pollAttempts < 60) {
                waitingLayout.setVisibility(View.INVISIBLE);
                progressLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.INVISIBLE);
                startPolling();
            } else {
                showDialog(getString(R.string.E1), this::onGroupNotReadyTimeout);
            }
        } else {
            needsReload = true;
            setupDocumentAdapter();
            updateUi();
        }
    }

    private void reloadGroup(boolean updateUi) {
        // The boolean is forwarded as needApiCall to checkGroupStatus; polling passes false, and
        // the reload after a 483 response passes true.
        String mId = documentGroup.getReferenceNumber();
        ApiClient.getInstance(getActivity()).getDocumentGroup(mId, response -> onGroupLoaded(mId, updateUi, response));
    }

    /**
     * The loaded group gets back the reference number used for the request, so the next poll or
     * reload can reuse it. A 443 response ends the screen after dialog D1.
     */
    private void onGroupLoaded(String referenceNumber, boolean needApiCall, ServerResponse sr) {
        if (sr.getCode() == ServerResponse.ResponseCode.CODE200) {
            documentGroup =(SigningRequest2) sr.getData().get("document");
            documentGroup.setReferenceNumber(referenceNumber);
            checkGroupStatus(needApiCall);
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE443) {
            showDialog(getString(R.string.D1), this::onGroupLoadFailed);
        } else {
            showErrorCodeDialogWithAction(sr.getCode(), "OPEN_GROUP_DOCUMENTS_RESULT", false, true);
        }
    }

    /**
     * Reads the reference from the current document, so the document must be set before polling
     * starts.
     */
    private void reloadDocument(boolean needApiCall) {
        String mId = document.getReference();
        ApiClient.getInstance(getActivity()).getDocument(mId,
            response -> onDocumentLoaded(mId, needApiCall, response));
    }

    /**
     * Mirrors onGroupLoaded for one request. The reference is copied onto the loaded object, and a
     * 443 response ends the screen after dialog W1.
     */
    private void onDocumentLoaded(String reference, boolean needApiCall, ServerResponse sr) {
        if (sr.getCode() == ServerResponse.ResponseCode.CODE200) {
            document = (SigningRequest) sr.getData().get("document");
            document.setReference(reference);
            checkDocumentStatus(needApiCall);
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE443) {
            showDialog(getString(R.string.W1), this::onDocumentLoadFailed);
        } else {
            showErrorCodeDialogWithAction(sr.getCode(), "OPEN_SINGLE_DOCUMENT_RESULT", false, true);
        }
    }

    /**
     * Removing any queued run first keeps at most one poll pending, even when updateUi and the
     * status checks both call this in one pass.
     */
    private void startPolling() {
        cancelPoll();
        schedulePoll();
    }

    /**
     * Each run reloads once. The reload's response goes back to the status check, which may
     * schedule the next run, so polling is a chain of one-shot posts rather than a repeating
     * timer.
     */
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (singleDocumentMode) {
                reloadDocument(false);
            } else {
                reloadGroup(false);
            }
        }
    };

    private void schedulePoll() {
        // The fixed 5000 ms delay sets the poll interval.
        handler.postDelayed(pollRunnable, 5000L);
    }

    private void cancelPoll() {
        handler.removeCallbacks(pollRunnable);
    }

    private void onSubmitClicked(View v) {
        submitAll();
    }

    private void onRejectClicked(View v) {
        onCancelCommentSkipped();
    }

    private void onSignButtonClicked(View v) {
        signCurrentDocument();
    }

    private void onCancelClicked(View v) {
        cancelSigning();
    }

    private void onCancelGroupClicked(View v) {
        cancelSigning();
    }

    private void signCurrentDocument() {
        signDocument(document);
    }

    /**
     * In single mode, a SIGN_AUTH request that is not enabled skips preview and certificate
     * selection and goes straight to continueSigning. In group mode, the selection is counted,
     * comment is reset, and a comment is requested when not every party is selected.
     */
    private void submitAll() {
        if (singleDocumentMode) {
            if (document.getType() == OperationType2.SIGN_AUTH && !document.getEnabled()) {
                continueSigning();
            } else {
                prepareSigning();
            }
        } else {
            identificationCount = 0;
            for (int i = 0; i < documentAdapter.getSelectedDocuments().size(); i++) {
                SigningRequest d = (SigningRequest) documentAdapter.getSelectedDocuments().get(i);
                // Unsealed payment declarations are marked not offline. That makes them eligible
                // for findPendingPdf when they are also consultant PDFs.
                if (d.getType() == OperationType2.PAYMENT_DECLARATION && !d.getSealed()) {
                    d.setOffline(false);
                }
                if (d.getType() == OperationType2.IDENTIFICATION) {
                    identificationCount++;
                }
            }
            comment = null;
            documentCount = documentAdapter.getSelectedDocuments().size();
            // Example: a group of 4 parties with 3 selected opens the comment dialog with
            // requireComment true. With all 4 selected, signing starts at once.
            if (documentGroup.getParties().size() > documentAdapter.getSelectedDocuments().size()) {
                showCommentDialog(true);
            } else {
                prepareSigning();
            }
        }
    }

    /**
     * Returns the first selected request that is a consultant PDF not yet marked offline, or null
     * if there is none. XML files are not matched here, unlike the single-document check in
     * prepareSigning.
     */
    private SigningRequest findPendingPdf() {
        for (SigningRequest d : (ArrayList<SigningRequest>) documentAdapter.getSelectedDocuments()) {
            if (d.getConsultant() && !d.getOffline() && d.getFileExtension() == SigningRequest.DocumentFileExtension.DOCUMENT_FILE_EXTENSION_PDF) {
                return d;
            }
        }
        return null;
    }

    /**
     * Runs again from onContinue after each file preview. Each preview marks its request offline,
     * so the next pass skips it. Once nothing is left to preview, the certificate or signing step
     * follows. Example: two selected consultant PDFs give two previews, then loadDocuments.
     */
    private void prepareSigning() {
        if (singleDocumentMode) {
            if (document.getConsultant() && !document.getOffline() && (document.getFileExtension() == SigningRequest.DocumentFileExtension.DOCUMENT_FILE_EXTENSION_PDF || document.getFileExtension() == SigningRequest.DocumentFileExtension.DOCUMENT_FILE_EXTENSION_XML)) {
                LoadingDialogManager.getInstance().showLoading();
                // A mode 1 download; the response opens the file in the viewer in SIGN_FILE mode
                // with this fragment as callback.
                ApiClient.getInstance(getActivity()).downloadDocument(document.getCount(), 1, true, response -> onSignedFileReceived(response));
            } else {
                LoadingDialogManager.getInstance().showLoading();
                // Identification needs no certificate. A nonzero version is used directly as
                // certificateId. Otherwise certificates are fetched so one can be chosen.
                if (document.getType() == OperationType2.IDENTIFICATION) {
                    continueSigning();
                } else {
                    if (document.getVersion() != 0) {
                        certificateId = document.getVersion();
                        continueSigning();
                    } else {
                        loadDocuments();
                    }
                }
            }
        } else {
            SigningRequest pending = findPendingPdf();
            if (pending != null) {
                LoadingDialogManager.getInstance().showLoading();
                ApiClient.getInstance(getActivity()).downloadDocument(pending.getCount(), 1, true, response -> onGroupSignedFileReceived(pending, response));
            } else {
                LoadingDialogManager.getInstance().showLoading();
                loadDocuments();
            }
        }
    }

    /**
     * The request is marked offline as soon as the file arrives, before the user acts in the
     * viewer, so findPendingPdf will not return it again.
     */
    private void onGroupSignedFileReceived(SigningRequest signing, ServerResponse response) {
        LoadingDialogManager.getInstance().dismissLoading();
        if (response.getCode() == ServerResponse.ResponseCode.CODE200) {
            signing.setOffline(true);
            byte[] bytes = (byte[]) response.getData().get("file");
            FileViewFragment f = new FileViewFragment();
            f.setDocument(signing);
            f.setCallback(this);
            f.setMode(FileViewFragment.Mode.SIGN_FILE);
            f.setFileName((String) response.getData().get("name"));
            f.setContent(bytes);
            f.setMimeType((String) response.getData().get("mimeType"));
            openFragment(f);
        } else {
            showErrorCodeDialogWithAction(response.getCode(), "OPEN_GROUP_DOCUMENTS_RESULT", false, false);
        }
    }

    /**
     * Requests flagged signed (single mode) or notified (group mode) need a face scan first;
     * handleFaceScanResult then makes the same sign call with face data attached. In single mode,
     * a SIGN_AUTH request that is not enabled uses setDocumentReady instead of signDocument.
     */
    private void continueSigning() {
        if (singleDocumentMode) {
            if (document.getSigned()) {
                startFaceVerification();
            } else {
                LoadingDialogManager.getInstance().showLoading();
                if (document.getType() == OperationType2.SIGN_AUTH && !document.getEnabled()) {
                    signDocument(document);
                } else {
                    submitDocument();
                }
            }
        } else {
            if (documentGroup.isNotified()) {
                startFaceVerification();
            } else {
                submitGroup();
            }
        }
    }

    /**
     * Loading stays up from the token request through SDK initialisation; onSessionTokenResponse
     * or the init callback dismisses it.
     */
    private void startFaceVerification() {
        LoadingDialogManager.getInstance().showLoading();
        ApiClient.getInstance(getActivity()).getFaceTecSessionTokenDefault(response -> onSessionTokenResponse(response));
    }

    private void onSessionTokenResponse(ServerResponse sr) {
        if (sr.getCode() == ServerResponse.ResponseCode.CODE200) {
            // The token from the response is passed unchanged to the session launch.
            startFaceScan(
                ((String) sr.getData().get("sessionToken")));
        } else {
            LoadingDialogManager.getInstance().dismissLoading();
            showErrorDialog(true);
        }
    }

    /**
     * sessionStartFailed picks the message: C1 when no session could be started, B1 when a session
     * returned data that cannot be used. The dialog has one negative button and cannot be
     * cancelled.
     */
    private void showErrorDialog(boolean sessionStartFailed) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.S3);
        if (sessionStartFailed) {
            builder.setMessage(R.string.C1);
        } else {
            builder.setMessage(R.string.B1);
        }
        builder.setNegativeButton(R.string.t0, null);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Cancelling the SDK callback lets the session UI close without waiting on this app. The
     * result is stored and processed in onResume once the fragment is back in front.
     */
    public void processSessionWhileFaceTecSDKWaits(FaceTecSessionResult sessionResult, FaceTecFaceScanResultCallback faceScanResultCallback) {
        faceScanResultCallback.cancel();
        pendingSessionResult = sessionResult;
    }

    /**
     * Sets the audit trail options and then initialises the SDK: development mode when the
     * production key string is empty, production mode otherwise. On success the callback sets
     * sessionInProgress and launches the session with this fragment as processor.
     */
    private void startFaceScan(String sessionToken) {
        FaceTecSDK.setAuditTrailType(FaceTecAuditTrailType.HEIGHT_640);
        FaceTecSDK.setMaxAuditTrailImages(FaceTecAuditTrailImagesToReturn.UP_TO_SIX);
        FaceTecSDK.InitializeCallback initializeCallback = new FaceTecSDK.InitializeCallback() {
            public void onCompletion(boolean successful) {
                LoadingDialogManager.getInstance().dismissLoading();
                FaceTecSDKStatus status = FaceTecSDK.getStatus(getActivity());
                // Failed initialisation, or any status other than INITIALIZED, ends with message
                // C1 and leaves sessionInProgress false, so onResume will not look for a result.
                if (successful && status == FaceTecSDKStatus.INITIALIZED) {
                    sessionInProgress = true;
                    FaceTecSessionActivity.createAndLaunchSession(
                        getActivity(),
                        DocumentSigningFragment.this, // The custom FaceTecFaceScanProcessor is being passed into the SDK via this parameter.
                        sessionToken
                    );
                } else {
                    getActivity().runOnUiThread(() -> {
                        showMessage(getString(R.string.C1));
                    });
                }
            }
        };
        FaceTecSDK.setAuditTrailType(FaceTecAuditTrailType.HEIGHT_640);
        if (AppConfig.faceTecProductionKey.isEmpty()) {
            FaceTecSDK.initializeInDevelopmentMode(
                getActivity(),
                AppConfig.faceTecToken,
                AppConfig.faceTecPublicKey,
                initializeCallback
            );
        } else {
            FaceTecSDK.initializeInProductionMode(
                getActivity(),
                AppConfig.faceTecProductionKey,
                AppConfig.faceTecToken,
                AppConfig.faceTecPublicKey,
                initializeCallback
            );
        }
    }

    /**
     * A result is accepted only if the session completed successfully, the face scan is non-null
     * and both audit trail arrays are non-empty. The same branches as continueSigning then pick
     * which sign call to send.
     */
    private void handleFaceScanResult(FaceTecSessionResult sessionResult) {
        if (sessionResult.getStatus() == FaceTecSessionStatus.SESSION_COMPLETED_SUCCESSFULLY) {
            if (sessionResult.getFaceScanBase64() != null) {

                if (sessionResult.getAuditTrailCompressedBase64().length == 0 || sessionResult.getLowQualityAuditTrailCompressedBase64().length == 0) {
                    LoadingDialogManager.getInstance().dismissLoading();
                    showErrorDialog(false);
                } else {
                    faceScan = sessionResult.getFaceScanBase64();
                    String[] auditTrails = sessionResult.getAuditTrailCompressedBase64();
                    String[] lowQualityAuditTrails = sessionResult.getLowQualityAuditTrailCompressedBase64();

                    // Only the first image of each array is decoded and kept, even though up to
                    // six are requested.
                    this.auditTrails = new ArrayList<>();
                    this.auditTrails.add(Base64.decode(auditTrails[0], Base64.DEFAULT));
                    this.auditTrails.add(Base64.decode(lowQualityAuditTrails[0], Base64.DEFAULT));

                    LoadingDialogManager.getInstance().showLoading();
                    if (singleDocumentMode) {
                        if (document.getType() == OperationType2.SIGN_AUTH && !document.getEnabled()) {
                            signDocument(document);
                        } else {
                            submitDocument();
                        }
                    } else {
                        submitGroup();
                    }

                }

            } else {
                LoadingDialogManager.getInstance().dismissLoading();
                showErrorDialog(false);
            }
        } else {
            LoadingDialogManager.getInstance().dismissLoading();
            showErrorDialog(false);
        }
    }

    /**
     * Fetches the user's certificates, stores them in IdentityProfile and moves on to
     * selectCertificate; loading stays up on success.
     */
    private void loadDocuments() {
        ApiClient.getInstance(getActivity()).getCertificates(response -> onCertificatesLoaded(response));
    }

    private void onCertificatesLoaded(ServerResponse sr) {
        if (sr.getCode() == ServerResponse.ResponseCode.CODE200) {
            IdentityProfile.getInstance().setCertificates((ArrayList) sr.getData().get("certificates"));
            selectCertificate();
        } else {
            LoadingDialogManager.getInstance().dismissLoading();
            if (singleDocumentMode) {
                showErrorCodeDialogWithAction(sr.getCode(), "OPEN_SINGLE_DOCUMENT_RESULT", false, false);
            } else {
                showErrorCodeDialogWithAction(sr.getCode(), "OPEN_GROUP_DOCUMENTS_RESULT", false, false);
            }
        }
    }

    /**
     * In group mode the coverage comes from the group and the operation type from its first party,
     * so the group must have at least one party. The search with true runs only when the search
     * with false found nothing, and only decides which dialog to show.
     */
    private void selectCertificate() {
        SigningSession.CoverageLimit coverage;
        SigningRequest.OperationType2 type;

        if (singleDocumentMode) {
            coverage = document.getCoverage();
            type = document.getType();
        } else {
            coverage = documentGroup.getCoverage();
            type = ((SigningRequest) documentGroup.getParties().get(0)).getType();
        }

        ArrayList certificates = IdentityProfile.getInstance().findCertificates(coverage, type, false);

        // Outcomes: no match in either search shows the dialog that offers issuing a certificate.
        // Matches only in the second search show alert q1. Exactly one match in the first search
        // is used at once. Several open a chooser whose pick comes back through onResult.
        if (certificates.isEmpty()) {
            LoadingDialogManager.getInstance().dismissLoading();

            certificates = IdentityProfile.getInstance().findCertificates(coverage, type, true);

            if (certificates.isEmpty()) {
                showNoCertificateDialog(coverage, type);
            } else {
                showAlert(R.string.S3, R.string.q1);
            }
        } else if (certificates.size() == 1) {
            // The chosen certificate's getAttempts value becomes certificateId, the value that
            // submitDocument and submitGroup send.
            certificateId = ((SigningSession) certificates.get(0)).getAttempts();
            continueSigning();
        } else {
            LoadingDialogManager.getInstance().dismissLoading();
            ProfileListFragment s = new ProfileListFragment();
            s.setProfiles(certificates);
            s.setListener(this);
            openFragment(s);
        }
    }

    /**
     * Opens the comment dialog in rejection mode, with requireComment false.
     */
    private void onCancelCommentSkipped() {
        showCommentDialog(false);
    }

    private void onRetryCommentDialog(DialogInterface dlg, int w) {
        showCommentDialog(true);
    }

    /**
     * The text is trimmed first, so spaces alone count as empty. With requireComment true this is
     * the group signing note: empty text shows d2 and reopens the dialog, and text is stored
     * before signing starts. With false it is the rejection reason: empty text also shows d2 and
     * reopens, and text rejects with that reason.
     */
    private void onCommentEntered(EditText et, boolean requireComment, DialogInterface dlg, int w) {
        String text = et.getText().toString().trim();
        if (requireComment) {
            if (text.isEmpty()) {
                showDialog(getString(R.string.d2), this::onRetryCommentDialog);
            } else {
                comment = text;
                prepareSigning();
            }
        } else {
            if (text.isEmpty()) {
                showDialog(getString(R.string.d2), this::onRejectCommentCancelled);
            } else {
                rejectDocument(text);
            }
        }
    }

    private void onRejectCommentCancelled(DialogInterface dlg, int w) {
        showCommentDialog(false);
    }

    /**
     * The neutral button goes on without text: signing continues with the current comment, or the
     * request is rejected with a null reason.
     */
    private void onCommentSkipped(boolean requireComment, DialogInterface dlg, int w) {
        if (requireComment) {
            prepareSigning();
        } else {
            rejectDocument(null);
        }
    }

    /**
     * Single rejection identifies the request by getCount; group rejection sends the whole group
     * object.
     */
    private void rejectDocument(String reason) {
        if (singleDocumentMode) {
            LoadingDialogManager.getInstance().showLoading();
            ApiClient.getInstance(getActivity()).rejectDocument(document.getCount(), reason, response -> onRejectResponse(response));
        } else {
            LoadingDialogManager.getInstance().showLoading();
            ApiClient.getInstance(getActivity()).rejectDocumentGroup(documentGroup, reason, response -> onGroupRejectResponse(response));
        }
    }

    /**
     * 204 is the success code and finishes with REJECTED. 443 finishes with NO_CHOICE after dialog
     * W1. 453 shows T9 and keeps the screen open.
     */
    private void onRejectResponse(ServerResponse sr) {
        LoadingDialogManager.getInstance().dismissLoading();
        if (sr.getCode() == ServerResponse.ResponseCode.CODE204) {
            finishWithDocumentResult(SdkStatus.OK, ApprovalChoice.REJECTED, singleDocumentMode);
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE443) {
            showDialog(getString(R.string.W1), this::onRejectDismissed);
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE453) {
            showMessage(getString(R.string.T9));
        } else {
            showErrorCodeDialogWithAction(sr.getCode(), "OPEN_SINGLE_DOCUMENT_RESULT", false, false);
        }
    }

    /**
     * Same handling as onRejectResponse, except the 443 dialog goes to a group-specific listener
     * and other codes are reported under the group error key.
     */
    private void onGroupRejectResponse(ServerResponse sr) {
        LoadingDialogManager.getInstance().dismissLoading();
        if (sr.getCode() == ServerResponse.ResponseCode.CODE204) {
            finishWithDocumentResult(SdkStatus.OK, ApprovalChoice.REJECTED, singleDocumentMode);
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE443) {
            showDialog(getString(R.string.W1), this::onGroupRejectDismissed);
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE453) {
            showMessage(getString(R.string.T9));
        } else {
            showErrorCodeDialogWithAction(sr.getCode(), "OPEN_GROUP_DOCUMENTS_RESULT", false, false);
        }
    }

    /**
     * The dialog is built in code: a single-line field capped at 120 characters, with a horizontal
     * margin of 20 dp in pixels (density 2.0 gives 40 px). requireComment is captured by both
     * button listeners and decides whether the text is a signing note or a rejection reason.
     */
    private void showCommentDialog(boolean requireComment) {

        float scale = getResources().getDisplayMetrics().density;
        int margin = (int) (20 * scale);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);

        final EditText et = new EditText(getActivity());
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(120);
        et.setFilters(filterArray);
        et.setLayoutParams(lp);
        et.setSingleLine();
        et.setTextColor(ContextCompat.getColor(getActivity(), R.color.n));

        AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
        dlg.setTitle(R.string.S3);
        dlg.setMessage(getString(R.string.e2));

        dlg.setButton(AlertDialog.BUTTON_NEUTRAL, getResources().getString(R.string.X8), (dialogInterface, i1) -> onCommentSkipped(requireComment, dialogInterface, i1));

        dlg.setButton(AlertDialog.BUTTON_POSITIVE, getText(R.string.G0), (dialogInterface, i1) -> onCommentEntered(et, requireComment, dialogInterface, i1));

        dlg.setView((View) et, margin, 0, margin, 0);
        dlg.show();
    }

    @Override
    public void onContinue() {
        // Called back after a file preview; re-entering prepareSigning moves on to the next file
        // to preview or to the certificate step.
        prepareSigning();
    }

    /**
     * faceScan and auditTrails are cleared right after the request is issued, so a later call does
     * not send them again.
     */
    private void submitDocument() {
        ApiClient.getInstance(getActivity()).signDocument(document, certificateId, faceScan, auditTrails, response -> onSubmitResponse(response));
        faceScan = null;
        auditTrails = null;
    }

    private void submitGroup() {
        // Sends only the parties selected in the adapter, together with certificateId, the
        // optional comment and any face data.
        ArrayList parties = documentAdapter.getSelectedDocuments();
        ApiClient.getInstance(getActivity()).signDocumentGroup(documentGroup, parties, certificateId, comment, faceScan, auditTrails, response -> onGroupSubmitResponse(response));
        faceScan = null;
        auditTrails = null;

    }

    /**
     * Used for SIGN_AUTH requests that are not enabled, and by the a button. It sends face data if
     * a scan filled it and does not clear it afterwards.
     */
    private void signDocument(SigningRequest d) {
        LoadingDialogManager.getInstance().showLoading();
        ApiClient.getInstance(getActivity()).setDocumentReady(d.getCount(), faceScan, auditTrails, response -> onSignResponse(d, response));
    }

    /**
     * Loading is dismissed on each code that ends the flow. It stays up on 471, where a
     * certificate is requested and d is signed again, and on 483, where the reload with
     * needApiCall true has its status check dismiss it. 482 asks for a new face scan.
     */
    private void onSignResponse(SigningRequest d, ServerResponse sr) {
        if (sr.getCode() == ServerResponse.ResponseCode.CODE204) {
            LoadingDialogManager.getInstance().dismissLoading();
            finishWithDocumentResult(SdkStatus.OK, ApprovalChoice.APPROVED, singleDocumentMode);
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE443) {
            LoadingDialogManager.getInstance().dismissLoading();
            showDialog(getString(R.string.W1), this::onSignDismissed);
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE450) {
            LoadingDialogManager.getInstance().dismissLoading();
            showMessage(getString(R.string.V1));
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE452) {
            LoadingDialogManager.getInstance().dismissLoading();
            showMessage(getString(R.string.v1));
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE453) {
            LoadingDialogManager.getInstance().dismissLoading();
            showMessage(getString(R.string.T9));
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE470) {
            LoadingDialogManager.getInstance().dismissLoading();
            showMessage(getString(R.string.s1));
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE471) {
            HashMap<String, Object> responseData = new HashMap<>();
            responseData.put("readyDocument", d);
            retryWithCertificate(responseData);
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE480) {
            LoadingDialogManager.getInstance().dismissLoading();
            showMessage(getString(R.string.i2));
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE482) {
            LoadingDialogManager.getInstance().dismissLoading();
            startFaceVerification();
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE483) {
            showMessage(getString(R.string.h2));
            reloadDocument(true);
        } else {
            LoadingDialogManager.getInstance().dismissLoading();
            showErrorCodeDialogWithAction(sr.getCode(), "OPEN_SINGLE_DOCUMENT_RESULT", false, false);
        }
    }

    /**
     * Before dispatching, any code other than 204 or 1102 rolls the OTP counter back by
     * documentCount + identificationCount. For 471, the key groupDocument matches none of the keys
     * handleRetryResponse checks, so its last branch resubmits the group.
     */
    private void onGroupSubmitResponse(ServerResponse sr) {
        if (sr.getCode() != ServerResponse.ResponseCode.CODE204 && sr.getCode() != ServerResponse.ResponseCode.CODE1102) {
            OtpGenerator.getInstance().rollbackCounter(getActivity(), documentCount + identificationCount);
        }
        if (sr.getCode() == ServerResponse.ResponseCode.CODE204) {
            LoadingDialogManager.getInstance().dismissLoading();
            finishWithDocumentResult(SdkStatus.OK, ApprovalChoice.APPROVED, singleDocumentMode);
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE443) {
            LoadingDialogManager.getInstance().dismissLoading();
            showDialog(getString(R.string.D1), this::onSubmitDismissed);
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE450) {
            LoadingDialogManager.getInstance().dismissLoading();
            showMessage(getString(R.string.V1));
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE452) {
            LoadingDialogManager.getInstance().dismissLoading();
            showMessage(getString(R.string.v1));
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE453) {
            LoadingDialogManager.getInstance().dismissLoading();
            showMessage(getString(R.string.T9));
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE468) {
            LoadingDialogManager.getInstance().dismissLoading();
            showMessage(getString(R.string.p1));
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE470) {
            LoadingDialogManager.getInstance().dismissLoading();
            showMessage(getString(R.string.s1));
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE471) {
            HashMap<String, Object> responseData = new HashMap<>();
            responseData.put("groupDocument", null);
            retryWithCertificate(responseData);
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE480) {
            LoadingDialogManager.getInstance().dismissLoading();
            showMessage(getString(R.string.I1));
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE482) {
            LoadingDialogManager.getInstance().dismissLoading();
            startFaceVerification();
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE483) {
            showMessage(getString(R.string.h2));
            reloadGroup(true);
        } else {
            LoadingDialogManager.getInstance().dismissLoading();
            showErrorCodeDialogWithAction(sr.getCode(), "OPEN_GROUP_DOCUMENTS_RESULT", false, false);
        }
    }

    private void onSubmitDismissed(DialogInterface dialog, int which) {
        finishWithDocumentResult(SdkStatus.OK, ApprovalChoice.NO_CHOICE, singleDocumentMode);
    }

    /**
     * On a failure other than 1102, the rollback is 2 for an identification request and 1
     * otherwise. For 471, the key document is stored with a null value; containsKey still matches
     * it, so the retry calls submitDocument.
     */
    private void onSubmitResponse(ServerResponse sr) {
        if (sr.getCode() != ServerResponse.ResponseCode.CODE204 && sr.getCode() != ServerResponse.ResponseCode.CODE1102) {
            if (document.getType() == OperationType2.IDENTIFICATION) {
                OtpGenerator.getInstance().rollbackCounter(getActivity(), 2);
            } else {
                OtpGenerator.getInstance().rollbackCounter(getActivity(), 1);
            }
        }
        if (sr.getCode() == ServerResponse.ResponseCode.CODE204) {
            LoadingDialogManager.getInstance().dismissLoading();
            finishWithDocumentResult(SdkStatus.OK, ApprovalChoice.APPROVED, singleDocumentMode);
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE443) {
            LoadingDialogManager.getInstance().dismissLoading();
            showDialog(getString(R.string.W1), this::onSignTypeChosenOrReject);
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE450) {
            LoadingDialogManager.getInstance().dismissLoading();
            showMessage(getString(R.string.V1));
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE452) {
            LoadingDialogManager.getInstance().dismissLoading();
            showMessage(getString(R.string.v1));
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE453) {
            LoadingDialogManager.getInstance().dismissLoading();
            showMessage(getString(R.string.T9));
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE468) {
            LoadingDialogManager.getInstance().dismissLoading();
            showMessage(getString(R.string.p1));
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE470) {
            LoadingDialogManager.getInstance().dismissLoading();
            showMessage(getString(R.string.s1));
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE471) {
            HashMap<String, Object> responseData = new HashMap<>();
            responseData.put("document", null);
            retryWithCertificate(responseData);
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE480) {
            LoadingDialogManager.getInstance().dismissLoading();
            showMessage(getString(R.string.i2));
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE482) {
            LoadingDialogManager.getInstance().dismissLoading();
            startFaceVerification();
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE483) {
            showMessage(getString(R.string.h2));
            reloadDocument(true);
        } else {
            LoadingDialogManager.getInstance().dismissLoading();
            showErrorCodeDialogWithAction(sr.getCode(), "OPEN_SINGLE_DOCUMENT_RESULT", false, false);
        }
    }

    /**
     * This and the following dialog handlers leave the screen with OK and NO_CHOICE after a dialog
     * about a request that cannot be handled or loaded.
     */
    private void onDocumentDeclined(DialogInterface dialog, int which) {
        finishWithDocumentResult(SdkStatus.OK, ApprovalChoice.NO_CHOICE, singleDocumentMode);
    }

    private void onGroupDeclined(DialogInterface dialog, int which) {
        finishWithDocumentResult(SdkStatus.OK, ApprovalChoice.NO_CHOICE, singleDocumentMode);
    }

    private void onSignTypeChosenOrReject(DialogInterface dialog, int which) {
        finishWithDocumentResult(SdkStatus.OK, ApprovalChoice.NO_CHOICE, singleDocumentMode);
    }

    private void onDocumentLoadFailed(DialogInterface dialog, int which) {
        finishWithDocumentResult(SdkStatus.OK, ApprovalChoice.NO_CHOICE, singleDocumentMode);
    }

    private void onGroupLoadFailed(DialogInterface dialog, int which) {
        finishWithDocumentResult(SdkStatus.OK, ApprovalChoice.NO_CHOICE, singleDocumentMode);
    }

    /**
     * index points into the group's party list, and the alert shows that party's label. In single
     * mode the index is ignored.
     */
    @Override
    public void onProgress(int index) {
        if (singleDocumentMode) {
            showAlert(getString(R.string.U0), document.getLabel());
        } else {
            showAlert(getString(R.string.U0), ((SigningRequest) documentGroup.getParties().get(index)).getLabel());
        }
    }

    /**
     * The only path here that finishes with USER_CANCELED.
     */
    private void cancelSigning() {
        goBackInActivity();
        finishWithDocumentResult(SdkStatus.USER_CANCELED, ApprovalChoice.NO_CHOICE, singleDocumentMode);
    }

    /**
     * Mode 2 is requested for a request that is approved and no longer visible, mode 1 otherwise.
     * The values are copied into final locals so the lambda can capture them.
     */
    @Override
    public void onErrorCode(int index) {
        SigningRequest mDoc = !singleDocumentMode ? (SigningRequest) documentGroup.getParties().get(index) : document;
        int mode = 1;
        if (mDoc.getStatus() == Status2.APPROVED && !mDoc.getVisible()) {
            mode = 2;
        }
        LoadingDialogManager.getInstance().showLoading();
        int finalMode = mode;
        SigningRequest finalDoc = mDoc;
        ApiClient.getInstance(getActivity()).downloadDocument(mDoc.getCount(), mode, true, response -> handleDocumentFileResponse(finalMode, finalDoc, response));
    }

    /**
     * A mode 1 download marks the request offline. PDF and XML files open in the viewer in
     * VIEW_FILE mode, except a mode 2 download with format OTHER, which is shared. Other file
     * types are always shared.
     */
    private void handleDocumentFileResponse(int mode, SigningRequest doc, ServerResponse sr) {
        LoadingDialogManager.getInstance().dismissLoading();
        if (sr.getCode() == ServerResponse.ResponseCode.CODE200) {
            if (mode == 1) {
                doc.setOffline(true);
            }
            // The file is stored in fields first because sharing may have to wait for a permission
            // result.
            fileBytes = (byte[]) sr.getData().get("file");
            fileName = (String) sr.getData().get("name");
            fileMimeType = (String) sr.getData().get("mimeType");

            if (doc.getFileExtension() == SigningRequest.DocumentFileExtension.DOCUMENT_FILE_EXTENSION_PDF || doc.getFileExtension() == SigningRequest.DocumentFileExtension.DOCUMENT_FILE_EXTENSION_XML) {
                if (mode == 2 && doc.getFormat() == FileFormat.OTHER) {
                    shareFileWithPermission();
                } else {
                    FileViewFragment f = new FileViewFragment();
                    f.setDocument(doc);
                    f.setCallback(this);
                    f.setMode(FileViewFragment.Mode.VIEW_FILE);
                    f.setFileName(fileName);
                    f.setContent(fileBytes);
                    f.setMimeType((String) sr.getData().get("mimeType"));
                    openFragment(f);
                }
            } else {
                shareFileWithPermission();
            }
        } else {
            if (singleDocumentMode) {
                showErrorCodeDialogWithAction(sr.getCode(), "OPEN_SINGLE_DOCUMENT_RESULT", false, false);
            } else {
                showErrorCodeDialogWithAction(sr.getCode(), "OPEN_GROUP_DOCUMENTS_RESULT", false, false);
            }
        }
    }

    private void shareFileWithPermission() {
        // storage permissions are only needed before Android 13
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Shares at once only when both read and write storage are already granted. Otherwise
            // both are requested together, and onActivityResult shares once both are granted.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                shareFile();
            } else {
                permissionLauncher.launch(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE});
            }
        } else {
            shareFile();
        }
    }

    /**
     * The map carries one key that names which step to redo after the certificate request
     * succeeds.
     */
    private void retryWithCertificate(HashMap<String, Object> headers) {
        ApiClient.getInstance(getActivity()).requestInitialCert(response -> handleRetryResponse(headers, response));
    }

    /**
     * On 204 the registration is marked as checked, and the step named by the key is redone. Keys
     * are tested in the order certificate, readyDocument, document, and any other map resubmits
     * the group. Codes other than 204 and 1102 roll the counter back by 2.
     */
    private void handleRetryResponse(HashMap<String, Object> headers, ServerResponse sr) {
        if (sr.getCode() != ServerResponse.ResponseCode.CODE204 && sr.getCode() != ServerResponse.ResponseCode.CODE1102) {
            OtpGenerator.getInstance().rollbackCounter(getActivity(), 2);
        }
        if (sr.getCode() == ServerResponse.ResponseCode.CODE204) {
            IdentityProfile.getInstance().setCheckedInRegister(true);
            if (headers.containsKey("certificate")) {
                SigningSession certificate = (SigningSession) headers.get("certificate");
                // Example: a KEP certificate with COVERAGE_20000 and no consent stops here with
                // message r1 and is not requested again.
                if (isCertificateUsable(certificate)) {
                    requestSignature(certificate.getSignerInfo(), certificate.getCoverageLimit(), certificate.getSignatureType());
                } else {
                    LoadingDialogManager.getInstance().dismissLoading();
                    showMessage(getString(R.string.r1));
                }
            } else if (headers.containsKey("readyDocument")) {
                SigningRequest d = (SigningRequest) headers.get("readyDocument");
                signDocument(d);
            } else if (headers.containsKey("document")) {
                submitDocument();
            } else {
                submitGroup();
            }
        } else {
            LoadingDialogManager.getInstance().dismissLoading();
            if (singleDocumentMode) {
                showErrorCodeDialogWithAction(sr.getCode(), "OPEN_SINGLE_DOCUMENT_RESULT", false, false);
            } else {
                showErrorCodeDialogWithAction(sr.getCode(), "OPEN_GROUP_DOCUMENTS_RESULT", false, false);
            }
        }
    }

    @Override
    public void onDismissed() {
    }

    /**
     * The positive button starts issuing a signature whose type follows the operation; the neutral
     * button only closes the dialog.
     */
    private void showNoCertificateDialog(SigningSession.CoverageLimit coverage, OperationType2 type) {
        AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
        dlg.setTitle(R.string.S3);
        dlg.setMessage(getString(R.string.n1));

        dlg.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ma), (dialog, which) -> onSignTypeChosen(type, coverage, dialog, which));
        dlg.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.n5),(DialogInterface.OnClickListener) null);

        dlg.show();
    }

    /**
     * Operations with an advanced signature get UEP, and every other type gets KEP.
     */
    private void onSignTypeChosen(OperationType2 type, SigningSession.CoverageLimit coverage, DialogInterface dialog, int which) {
        if (type.equals(OperationType2.SIGN_DOCUMENT_WITH_ADVANCED_SIGNATURE)) {
            resolveAuthorizationAndSign(coverage, SigningSession.SignatureType.UEP);
        } else {
            resolveAuthorizationAndSign(coverage, SigningSession.SignatureType.KEP);
        }
    }

    private void onSignDismissed(DialogInterface dialog, int which) {
        finishWithDocumentResult(SdkStatus.OK, ApprovalChoice.NO_CHOICE, singleDocumentMode);
    }

    /**
     * Uses the first cached profile if there is one; otherwise the profiles are loaded from the
     * server and the first is used.
     */
    private void resolveAuthorizationAndSign(CoverageLimit coverage, SignatureType type) {
        if (ProfileHolder.getInstance().getProfiles() == null || ProfileHolder.getInstance().getProfiles().isEmpty()) {
            LoadingDialogManager.getInstance().showLoading();
            ApiClient.getInstance(getActivity()).getRauths(response -> onAuthorizationsLoaded(coverage, type, response));
        } else {
            requestSignature((SignerInfo) ProfileHolder.getInstance().getProfiles().get(0), coverage, type);
        }
    }

    /**
     * On success the loaded list replaces the cache. An empty list shows message b2 and does not
     * request a signature.
     */
    private void onAuthorizationsLoaded(CoverageLimit coverage, SignatureType type, ServerResponse sr) {
        LoadingDialogManager.getInstance().dismissLoading();
        if (sr.getCode() == ServerResponse.ResponseCode.CODE200) {
            ArrayList rauths = (ArrayList) sr.getData().get("rauths");
            ProfileHolder.getInstance().setProfiles(rauths);
            if (!ProfileHolder.getInstance().getProfiles().isEmpty()) {
                requestSignature((SignerInfo) ProfileHolder.getInstance().getProfiles().get(0), coverage, type);
            } else {
                showMessage(getString(R.string.b2));
            }
        } else {
            if (singleDocumentMode) {
                showErrorCodeDialogWithAction(sr.getCode(), "OPEN_SINGLE_DOCUMENT_RESULT", false, false);
            } else {
                showErrorCodeDialogWithAction(sr.getCode(), "OPEN_GROUP_DOCUMENTS_RESULT", false, false);
            }
        }
    }

    /**
     * Builds the certificate request with fixed person type FZ, name disclosure NAMES and verified
     * false. Coverage and signature type come from the caller, and the signing document data comes
     * from IdentityProfile.
     */
    private void requestSignature(SignerInfo rauth, CoverageLimit coverage, SignatureType type) {
        SigningSession certificate = new SigningSession();
        certificate.setSignerInfo(rauth);
        certificate.setPersonType(PersonType.FZ);
        certificate.setSignatureType(type);
        certificate.setNameDisclosure(NameDisclosure.NAMES);
        certificate.setVerified(false);
        certificate.setCoverageLimit(coverage);
        certificate.setSigningDocument(IdentityProfile.getInstance().getDocumentData());
        LoadingDialogManager.getInstance().showLoading();
        ApiClient.getInstance(getActivity()).issueCertificate(certificate, r -> onSignatureResult(certificate, r));
    }

    /**
     * Any code besides 200 and 1102 rolls the counter back by 1. On 200 an alert is shown and
     * signing does not continue from here. On 471 the certificate is kept under key certificate,
     * so the retry rechecks it with isCertificateUsable first.
     */
    private void onSignatureResult(SigningSession certificate, ServerResponse sr) {
        if (sr.getCode() != ServerResponse.ResponseCode.CODE200 && sr.getCode() != ServerResponse.ResponseCode.CODE1102) {
            OtpGenerator.getInstance().rollbackCounter(getActivity(), 1);
        }
        if (sr.getCode() == ServerResponse.ResponseCode.CODE200) {
            LoadingDialogManager.getInstance().dismissLoading();
            showAlert(R.string.S3, R.string.r1);
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE453) {
            LoadingDialogManager.getInstance().dismissLoading();
            showAlert(R.string.S3, R.string.T9);
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE455) {
            LoadingDialogManager.getInstance().dismissLoading();
            showAlert(R.string.S3, R.string.o1);
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE470) {
            LoadingDialogManager.getInstance().dismissLoading();
            showMessage(getString(R.string.s1));
        } else if (sr.getCode() == ServerResponse.ResponseCode.CODE471) {
            HashMap<String, Object> responseData = new HashMap<>();
            responseData.put("certificate", certificate);
            retryWithCertificate(responseData);
        } else {
            LoadingDialogManager.getInstance().dismissLoading();
            if (singleDocumentMode) {
                showErrorCodeDialogWithAction(sr.getCode(), "OPEN_SINGLE_DOCUMENT_RESULT", false, false);
            } else {
                showErrorCodeDialogWithAction(sr.getCode(), "OPEN_GROUP_DOCUMENTS_RESULT", false, false);
            }
        }
    }

    @Override
    public void onCancelRequested() {
        cancelSigning();
    }

    private void onRejectDismissed(DialogInterface dlg, int w) {
        finishWithDocumentResult(SdkStatus.OK, ApprovalChoice.NO_CHOICE, singleDocumentMode);
    }

    private void onGroupRejectDismissed(DialogInterface dlg, int w) {
        finishWithDocumentResult(SdkStatus.OK, ApprovalChoice.NO_CHOICE, singleDocumentMode);
    }

    private void onGroupNotReadyTimeout(DialogInterface dlg, int w) {
        finishWithDocumentResult(SdkStatus.OK, ApprovalChoice.NO_CHOICE, singleDocumentMode);
    }

    private void onNotReadyTimeout(DialogInterface dlg, int w) {
        finishWithDocumentResult(SdkStatus.OK, ApprovalChoice.NO_CHOICE, singleDocumentMode);
    }

    private void onSignedFileReceived(ServerResponse sr) {
        LoadingDialogManager.getInstance().dismissLoading();
        if (sr.getCode() == ServerResponse.ResponseCode.CODE200) {
            // Marks the single request offline on receipt, so prepareSigning takes its non-preview
            // branch when onContinue calls it again.
            document.setOffline(true);
            byte[] bytes = (byte[]) sr.getData().get("file");
            FileViewFragment f = new FileViewFragment();
            f.setDocument(document);
            f.setCallback(this);
            f.setMode(FileViewFragment.Mode.SIGN_FILE);
            f.setFileName((String) sr.getData().get("name"));
            f.setContent(bytes);
            f.setMimeType((String) sr.getData().get("mimeType"));
            openFragment(f);
        } else {
            showErrorCodeDialogWithAction(sr.getCode(), "OPEN_SINGLE_DOCUMENT_RESULT", false, false);
        }
    }

    /**
     * Writes fileBytes under fileName into the app's external files directory, after checking that
     * the resolved path lies inside it. It then shares the file through a FileProvider URI in a
     * chooser. The authority is the package name plus a fixed suffix. Each IOException is logged
     * and ends the method without sharing.
     */
    private void shareFile() {
        File dir = getActivity().getExternalFilesDir(null);
        File file = new File(dir, fileName);
        try {
            if (!isInsideDirectory(dir, file)) {
                Log.e("docsign", "invalid file name");
                return;
            }
        } catch (IOException e) {
            Log.e("docsign", "exception", e);
            return;
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Log.e("docsign", "exception", e);
                return;
            }
        }
        // The file is registered for deletion when the VM exits normally.
        file.deleteOnExit();
        try (FileOutputStream os = new FileOutputStream(file)) {
            os.write(fileBytes);
        } catch (IOException e) {
            Log.e("docsign", "exception", e);
            return;
        }

        Uri uri = FileProvider.getUriForFile(
            getActivity(),
            String.format("%s.jalnevel.provider", getActivity().getPackageName()),
            file);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType(fileMimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, getString(R.string.U8)));
    }

    /**
     * Both paths are canonicalised, which resolves .. segments and symbolic links. A trailing
     * separator is added so a sibling directory such as files2 does not pass for files. Example: a
     * fileName of ../a.pdf resolves to the parent directory and returns false. A null dir falls
     * back to new File(""), the working directory.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = (dir != null ? dir : new File("")).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * A null pick is ignored. Loading is shown because continueSigning may go straight to a
     * network call.
     */
    @Override
    public void onResult(SigningSession certificate) {
        if (certificate == null) {
            return;
        }
        LoadingDialogManager.getInstance().showLoading();
        certificateId = certificate.getAttempts();
        continueSigning();
    }
}
