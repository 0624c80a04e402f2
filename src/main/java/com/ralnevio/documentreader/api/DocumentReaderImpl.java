/*
 * Process-wide singleton that owns the reader's settings objects and session results and exposes
 * the public entry points: initialize, camera, RFID and NFC sessions, session resets and the frame
 * adapters the capture screens call. Start methods check input through ScannerChecks, store the
 * completion with setCallback, open logging and launch an activity with FLAG_ACTIVITY_NEW_TASK,
 * then set started or rfidStarted, which the next check receives. Session resets replace sessionId
 * and clear results under a mutex before the engine is updated from the current ProcessParams.
 * Many methods are aliases forwarding to one implementation, adapting ProcessCallback to
 * ProcessCompletion with method references.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;
import android.content.Intent;

import com.ralnevio.common.CameraPermissionsActivity;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

import app.docreader.settings.DocReaderFunctionality;
import app.docreader.settings.LicenseConfig;
import app.docreader.settings.ProcessParams;
import app.docreader.settings.RfidParams;
import app.docreader.settings.UiCustomization;
import app.scanner.ScannerChecks;

import docreader.parse2.CoreInfo;
import docreader.parse2.CoreResults;
import docreader.parse2.Scenario;

import callbacks.ErrorHandler;
import com.ralnevio.documentreader.api.InitCompletion;
import callbacks.PackageCallback;
import callbacks.ProcessCompletion;

import rfid.NfcReadCompletion;
import rfid.ReadingOptions;
import rfid.RfidCompletion;

import scan.ScanRequest;

import parser.ScenarioParser;

import app.processing.ImageRequestBuilder2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Implementation singleton class
 */
public final class DocumentReaderImpl extends DocumentReaderBase {

    /**
     * Created lazily by getInstance; the other classes here reach the reader only through that
     * method.
     */
    private static DocumentReaderImpl mInstance;
    /**
     * Guards replacing sessionId and clearing or recreating session in the two reset methods.
     */
    private final Object mutex = new Object();
    private DocReaderFunctionality functionalityInstance;
    private UiCustomization customizationInstance;
    /**
     * The one ProcessParams returned by getResult and by getSettings, getProcessParams, getSession
     * and getSessionConfig, so a change made through any of them is seen by all.
     */
    private ProcessParams processParamInstance;
    private RfidParams rfidScenarioInstance;
    // api internal
    public CoreInfo sessionInfo;
    /**
     * Filled by InitListener with the scenarios loaded during license init.
     */
    public List<Scenario> resultList;
    public String accessToken;
    public String licenseKey;
    public String serverUrl;

    /**
     * Starts every settings and license object from its defaults; clearStatics wipes portraits and
     * online config left in static fields by an earlier instance.
     */
    private DocumentReaderImpl() {
        //core
        session = new CoreResults();
        resultList = new ArrayList<>();

        //ui+
        functionalityInstance = new DocReaderFunctionality();
        customizationInstance = new UiCustomization();

        // processing params default
        processParamInstance = new ProcessParams();
        rfidScenarioInstance = new RfidParams();

        coreStatus = new LicenseInfo();
        databaseStatus = new LicenseRestrictions();

        helper.debugEnabled = false;
        clearStatics();
    }

    //api top
    public static DocumentReaderImpl getInstance() {
        // Created on first call and returned unchanged afterwards.
        if (mInstance == null)
            mInstance = new DocumentReaderImpl();
        return mInstance;
    }

    /**
     * Enables or disables logging
     *
     * @param logging null disables logging
     */
    @Override
    public void setReady(Boolean logging) {
        // Null counts as off; the wrapper is updated only once it exists, while the helper flag is
        // set in every case.
        if (logging == null) {
            if (CoreWrapper.getInstance() != null) {
                CoreWrapper.getInstance().setDebug(false);
            }
            getInstance().helper.debugEnabled = false;
        } else {
            if (CoreWrapper.getInstance() != null) {
                CoreWrapper.getInstance().setDebug(logging);
            }
            getInstance().helper.debugEnabled = logging;
        }
    }

    /**
     * Return true if scanner is initialized without error
     *
     * @return true if scanner is initialized without error
     */
    @Override
    public boolean isReady() {
        // Needs both the wrapper and a license status; coreStatus starts as a default LicenseInfo
        // until InitListener replaces it.
        return CoreWrapper.getInstance() != null && coreStatus.isStatus();
    }

    /**
     * SDK will release current scan session and all results.
     */
    @Override
    public void finish() {
        // sessionStarted is cleared even when resetSession does nothing because the reader is not
        // ready.
        sessionStarted = false;
        resetSession();
    }

    /**
     * @return ProcessParams
     */
    @Override
    public ProcessParams getResult() {
        return processParamInstance;
    }

    void forwardProcess(byte[] inputBuffer, JSONObject configParams, String sessionLogFolder, PackageCallback callback) {
        // Hands the bytes, settings and log folder to the engine's package builder; the callback
        // receives its answer.
        engine.addDataToPackage(inputBuffer, configParams, sessionLogFolder, callback);
    }

    /**
     * Methods to set UI parameters and text fields.
     *
     * @return UiCustomization
     */
    public UiCustomization getCustomization() {
        return customizationInstance;
    }

    /**
     * Methods to set recognition and processing parameters.
     *
     * @return DocReaderFunctionality
     */
    public DocReaderFunctionality getFunctionality() {
        return functionalityInstance;
    }

    /**
     * Init library.
     *
     * @param context    Context
     * @param config     License config
     * @param completion Completion callback for init
     */
    public void initialize(Context context, LicenseConfig config, InitCompletion completion) {
        // Follows the staged init in the base class; the completion may be called synchronously
        // for input or state errors.
        initDocumentReader(context, config, completion);
    }

    /**
     * @return Boolean
     */
    public boolean isInitialized() {
        // True only when both license objects report RFID available and either ReaderState.busy is
        // set or the functionality reports the Bluetooth device API.
        return coreStatus.isRfidAvailable() && databaseStatus.isRfidAvailable()
                && (ReaderState.busy || getInstance().getFunctionality().isBtDeviceApiPresent());
    }

    /**
     * Reads the given NFC tag if the input passes the checks.
     */
    public void startNfcRead(IUniversalNfcTag nfcTag,
                             NfcReadCompletion nfcReadCompletion,
                             ReadingOptions readingOptions) {
        // Input failing checkRfid never reaches the transceiver or the engine.
        if (!ScannerChecks.checkRfid(nfcReadCompletion, nfcTag))
            return;
        startNfcSession(nfcTag, nfcReadCompletion, readingOptions);
    }

    public RfidParams getRfidScenario() {
        return rfidScenarioInstance;
    }

    /**
     * Start camera session.
     *
     * @param onlineConfig scan request with session id, online config and camera id
     * @param completion   callback for processing results
     */
    public void startCameraSession(Context context,
                                   ScanRequest onlineConfig,
                                   ProcessCompletion completion) {
        // Null input ends the call with statics cleared; a null session id is stored as an empty
        // string.
        if (ScannerChecks.rejectNullInput(completion, onlineConfig, context)) {
            clearStatics();
            return;
        }
        getResult().setSessionId(onlineConfig.getSessionId() == null
                ? "" : onlineConfig.getSessionId());
        // The online config is stored before checkScannerConfig because the check reads it back
        // from ProcessingSettings; a failed check clears it again.
        ProcessingSettings.setOnlineProcessingConfig(onlineConfig.getOnlineConfig());
        if (!ScannerChecks.checkScannerConfig(context, completion, started,
                ProcessingSettings.getOnlineProcessingConfig())) {
            clearStatics();
            return;
        }

        Scenario currentScenario = ScenarioParser.getScenario(ProcessingSettings.getOnlineProcessingConfig());
        // A scenario or camera the device cannot run fails with action 4 and code 40, before any
        // callback or flag is set.
        if (!ScannerChecks.checkScanner(context, currentScenario, onlineConfig.getCameraId())) {
            completion.onProcessCompletion(4, null, new DocumentReaderException(40));
            return;
        }
        //StartCamera

        try {
            setCallback(completion);
            // In manual multipage mode the previous results are kept so pages accumulate across
            // camera sessions.
            if (!getFunctionality().isManualMultipageMode()) {
                sessionStarted = false;
                // Preview mode 2, or a user session without online processing, keeps the results
                // and opens a unique log file; otherwise a busy engine is refused and finish()
                // clears the results.
                if (ProcessingSettings.getPreviewMode(currentScenario) == 2 ||
                        (getResult().userSession != null &&
                                !ProcessingSettings.isOnlineProcessingConfigured())) {
                    setupLogging(true);
                } else {
                    if (engine.isProcessing()) {
                        completion.onProcessCompletion(4, null,
                                new DocumentReaderException("Already in process"));
                        return;
                    }
                    finish();
                }
            }
            // Portraits are copied into static fields that ImageRequestBuilder2 reads when it
            // builds later requests.
            ImageRequestBuilder2.livePortrait = onlineConfig.getLivePortrait();
            ImageRequestBuilder2.extPortrait = onlineConfig.getExtPortrait();
            Intent intent = new Intent(context, CameraPermissionsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("cameraID", onlineConfig.getCameraId());
            intent.putExtra("camActivityType", CaptureActivity3.class);
            context.startActivity(intent);
            // started is set only after startActivity returns, so a launch failure leaves it
            // false.
            started = true;
        } catch (Exception e) {
            getInstance().helper.logException(e);
            // A failed launch clears the statics, reports action 4 with the exception, and resets
            // flow state.
            clearStatics();
            completion.onProcessCompletion(4, null,
                    new DocumentReaderException(e));
            resetState();
        }
    }

    /**
     * Clears the results and starts a new backend session.
     *
     * @param completion called with null if a session is already started
     */
    void startNewBackendSession(ErrorHandler completion) {
        // When the reader is not ready the call logs and returns without calling completion.
        if (!isReady()) {
            helper.logMessage("Start new session failed: DocumentReader not init");
            return;
        }
        // An already started session answers null immediately and keeps its results.
        if (sessionStarted) {
            if (completion != null) {
                completion.handle(null);
            }
            return;
        }
        synchronized (mutex) {
            sessionId = UUID.randomUUID();
            if (session != null) {
                session.clear();
            } else {
                session = new CoreResults();
            }
            // The new id is always written into the results here, unlike resetSession, which
            // writes it only when debug is enabled.
            session.sessionId = sessionId.toString();
            getInstance().helper.logMessage("Start new backend session, results cleared");
        }
        sessionStarted = false;
        // The engine opens the backend transaction and reports to completion; logging then goes to
        // the fixed log file.
        engine.createBackendTransaction(getResult(), completion);
        setupLogging(false);
    }

    public void startNewPage() {
        if (!isReady()) {
            getInstance().helper.logMessage("Start new page failed: DocumentReader not init");
            return;
        }
        // Keeps the current results and only pushes the current ProcessParams to the engine for
        // the next page.
        engine.updateProcessParams(getResult());
    }

    /**
     * Clears the results and starts a new session.
     */
    void resetSession() {
        if (!isReady()) {
            getInstance().helper.logMessage("Start new session failed: DocumentReader not init");
            return;
        }
        synchronized (mutex) {
            sessionId = UUID.randomUUID();
            if (session != null) {
                session.clear();
            } else {
                session = new CoreResults();
            }
            // The session id reaches the results only when debug processing is enabled.
            if (ProcessingSettings.isDebugEnabled()) {
                session.sessionId = sessionId.toString();
            }
            getInstance().helper.logMessage("Start new session, results cleared");
        }
        // The engine reads the session log folder from the current ProcessParams before logging
        // reopens.
        engine.loadSessionLogFolder(getResult());
        setupLogging(false);
    }

    public void startRfid(Context context, RfidCompletion rfidCompletion) {
        // Same as startRfidActivity with no reading options.
        startRfidActivity(context, rfidCompletion, null);
    }

    /**
     * Starts the RFID reading activity.
     *
     * @param context
     * @param readingOptions
     */
    public void startRfidActivity(Context context, RfidCompletion rfidCompletion,
                                  ReadingOptions readingOptions) {
        // rfidStarted is passed in so the check can see an RFID activity already launched.
        if (!ScannerChecks.checkRfidScanner(context, rfidCompletion, rfidStarted))
            return;
        try {

            setCallback(rfidCompletion);
            setupLogging(false);
            // The transceiver slots are filled before launch so the activity finds the options and
            // listener in place.
            transceiver.resourceHandler = readingOptions;
            transceiver.eventListener = rfidCompletion;

            Intent intent = new Intent(context, RfidActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With start-for-result enabled the activity also clears its task on launch.
            if (getFunctionality().isStartDocReaderForResult()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            context.startActivity(intent);
            rfidStarted = true;
        } catch (Exception e) {
            getInstance().helper.logException(e);
            rfidCompletion.onProcessCompletion(4, null,
                    new DocumentReaderException(e));
            // resetState clears the slots, the callback and rfidStarted after the failure is
            // reported.
            resetState();
        }
    }

    public void closeActivity(Context context) {
        // closeActivity and dismissActivity both send the same finish broadcast and reset state.
        sendFinishBroadcast(context);
    }

    public void dismissActivity(Context context) {
        sendFinishBroadcast(context);
    }

    /**
     * The process params under the names the screens and helpers use for them.
     */
    public ProcessParams getSettings() {
        return getResult();
    }

    public ProcessParams getProcessParams() {
        return getResult();
    }

    public ProcessParams getSession() {
        return getResult();
    }

    public ProcessParams getSessionConfig() {
        return getResult();
    }

    /**
     * The app's text resolver, held weakly.
     */
    public java.lang.ref.WeakReference<app.camera.KeyResolver> getLocalizationCallback() {
        // The resolver is held weakly, so it may be gone; callers must check the reference.
        return getOwner();
    }

    public String getLocalizedString(Context context, app.camera.KeyResolver resolver, int id) {
        return resolveString(context, resolver, id);
    }

    /**
     * Same lookup as getLocalizedString.
     */
    public String f(Context context, app.camera.KeyResolver resolver, int id) {
        return resolveString(context, resolver, id);
    }

    /**
     * True once the reader is initialized, so a chip read may start.
     */
    public boolean isSessionReady() {
        return isReady();
    }

    void completeCapture(android.app.Activity activity, int action, DocumentReaderException exception) {
        // Finishes the activity with whatever results the session holds at that moment.
        finishWithActivity(activity, action, exception);
    }

    void startNextPage() {
        startNewPage();
    }

    /**
     * The capture screen waits for a backend session before it sends frames; the listener hears
     * when it is created.
     */
    void setCompletionListener(ErrorHandler listener) {
        startNewBackendSession(listener);
    }

    /**
     * The scenario the capture screen was opened with cannot run here: the caller is told, and
     * the state is reset so a new capture can start.
     */
    void reportInvalidScenario() {
        // The callback is saved before resetState nulls it; action 4 does not reset again, and the
        // exception carries code 2.
        ProcessCompletion completion = callback;
        resetState();
        reportToCallback(completion, 4, session, new DocumentReaderException(2, "Wrong scenario"));
    }

    void processVideo(byte[] video, JSONObject metadata, String name, PackageCallback callback) {
        forwardProcess(video, metadata, name, callback);
    }

    /**
     * A picture from the camera; false when the core is busy.
     */
    boolean processBitmapFrame(android.graphics.Bitmap image, app.processing.CameraParams params, callbacks.ProcessCallback callback) {
        // Also false when the input check fails, since processImage returns false then.
        return processImage(image, params, callback::onProcessingCompleted);
    }

    void processFrame(byte[] frame, app.processing.CameraParams params, callbacks.ProcessCallback callback) {
        processBytes(frame, params, callback::onProcessingCompleted);
    }

    /**
     * A set of video frames taken under different lights.
     */
    void processImages(CoreImageData[] images, app.processing.CameraParams params, callbacks.ProcessCallback callback) {
        processImageDatas(images, params, callback::onProcessingCompleted);
    }

    /**
     * A set of captured stills taken under different lights.
     */
    void processCaptureImages(CoreImageData[] images, app.processing.CameraParams params, callbacks.ProcessCallback callback) {
        // Goes through processImageData, which uses mode 12104, while processImages uses 12101.
        processImageData(images, params, callback::onProcessingCompleted);
    }

    /**
     * Recognizes one image with a plain result callback, as the crop screen hands one in.
     */
    void processBitmap(android.graphics.Bitmap image, app.processing.OneShotProcessParams params, callbacks.ProcessCallback callback) {
        // The cast picks the base ProcessCompletion overload; without it the call could resolve to
        // this method again.
        processBitmap(image, params, (ProcessCompletion) callback::onProcessingCompleted);
    }

    void startCropImage(Context context, callbacks.ProcessCallback callback) {
        // Cast for the same overload choice as processBitmap above.
        startCropImage(context, (ProcessCompletion) callback::onProcessingCompleted);
    }
}
