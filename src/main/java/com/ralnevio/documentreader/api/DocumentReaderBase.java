/*
 * Holds the shared state and flows behind the reader singleton: initialization, one-shot and
 * online image recognition, the crop and NFC flows, file logging and result reporting.
 * Initialization runs in stages: initDocumentReader stores the completion, prepareInit sets up
 * folders on a worker thread and then runs on the main thread, initCore creates the native wrapper
 * and installs resources, and onWrapperPrepared checks the config before a LicenseInitTask
 * finishes with InitListener. Recognition methods pass input through ScannerChecks, then hand off
 * to the CoreProcessor or to an AsyncProcessor whose replies are posted to the main looper. The
 * callback, the transceiver slots, the started flags and the logging handler are shared state that
 * resetState clears once a flow ends.
 */
package com.ralnevio.documentreader.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.camera.ResourceBase;
import app.docreader.settings.BaseScanConfig;
import app.docreader.settings.BleScanConfig;
import app.docreader.settings.LicenseConfig;
import app.processing.BasicProcessParams;
import app.processing.CameraParams;
import app.processing.ImageRequestBuilder2;
import app.processing.OneShotProcessParams;
import app.processing.ProcessParamsSource;
import app.scanner.ScannerChecks;

import util.CrashHandler;
import imageutil.DebugLog;
import com.ralnevio.documentreader.api.internal.utils.ImageFileUtils;
import util.LogFormatter;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.internal.utils.ImageFileUtils;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

import docreader.parse2.CoreResults;

import com.ralnevio.documentreader.api.InitCompletion;
import callbacks.ProcessCompletion;
import callbacks.ProcessingListener;

import rfid.NfcReadCompletion;
import rfid.ReadingOptions;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.logging.FileHandler;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import online.AsyncProcessor;

/**
 * Abstract base class for document reader functionality.
 * Provides core functionality for document scanning, processing, and camera management.
 */
abstract class DocumentReaderBase extends ResourceBase implements ReaderSession {
    /**
     * Single CoreProcessor behind every recognition, NFC read, backend transaction and package
     * call; its isProcessing flag is checked before a one-shot bitmap, a camera session or an NFC
     * read starts.
     */
    protected final CoreProcessor engine = new CoreProcessor();
    /**
     * Current results: reportResult and finishWithActivity send this object, startCropImage
     * refuses to open while it is null, and the Impl clears or recreates it under its mutex.
     */
    CoreResults session;
    /**
     * Pending init completion; while it is non-null a second initDocumentReader call only replaces
     * it, and InitListener fires it and then sets it back to null.
     */
    InitCompletion initCallback;
    /**
     * Completion of the active camera, crop or RFID flow, installed by setCallback and nulled by
     * resetState.
     */
    ProcessCompletion callback;
    UUID sessionId;
    /**
     * Assigned by InitListener during license init; its nfcTag, resourceHandler and eventListener
     * slots describe the NFC read in flight and are nulled when a read or flow ends.
     */
    UniversalDataTransceiver transceiver;
    View.OnClickListener clickListener;
    /**
     * The three paths are filled once by initApplicationPath and are never reset by resetState.
     */
    String externalPath;
    String resourcesPath;
    String processingVideoPath;
    /**
     * Replaced by InitListener when the license answer arrives; isReady requires its status flag.
     */
    LicenseInfo coreStatus;
    LicenseRestrictions databaseStatus;
    WeakReference<ProcessingListener> listenerRef;
    /**
     * FileHandler that setupLogging attaches to the root logger; closeLogging does nothing while
     * it is null.
     */
    private FileHandler handler;
    private File logsFile;
    /**
     * rfidStarted and started are set after the RFID or camera activity launches, are passed into
     * ScannerChecks on the next start call, and are cleared by resetState; sessionStarted is
     * cleared by finish and startNewBackendSession.
     */
    protected boolean rfidStarted;
    protected boolean sessionStarted;
    protected boolean started;

    /**
     * Result of the wrapper step; onWrapperPrepared tests the error before the flag, so any
     * non-null error is reported as a wrapper creation failure whatever the flag says.
     */
    protected interface WrapperInitCallback {
        void onWrapperReady(boolean success, DocumentReaderException error);
    }

    /**
     * Reports the first failing check in order: any wrapper error becomes code 0 with its own
     * message dropped, a false flag code 500, and config problems code 400 with isReady() as the
     * success flag; only when all pass does license init start on a new single-thread executor.
     */
    private void onWrapperPrepared(InitCompletion completion,
                                   BaseScanConfig config,
                                   Context context,
                                   boolean success,
                                   DocumentReaderException error) {
        helper.logMessage("completed prepareInitialization");
        if (error != null) {
            completion.onInitCompletion(false, new DocumentReaderException(0, "Cannot create native wrapper"));
        } else if (!success) {
            completion.onInitCompletion(false, new DocumentReaderException(500, "Native wrapper is not ready"));
        } else if (config instanceof LicenseConfig && ((LicenseConfig) config).getLicense() == null) {
            helper.logMessage("Result_License passed is null, exiting");
            completion.onInitCompletion(isReady(), new DocumentReaderException(400, "License passed is null"));
        } else if (config instanceof BleScanConfig &&
                ((BleScanConfig) config).getBleWrapper() == null &&
                ((BleScanConfig) config).getBleWrapper().getHardwareId() != 0) {
            helper.logMessage("Failure to get hardwareID from bluetooth device");
            completion.onInitCompletion(isReady(), new DocumentReaderException(400, "Failure to get hardwareID from bluetooth device"));
        } else {
            //all ok and ready
            Executors.newSingleThreadExecutor()
                    .execute(new LicenseInitTask(context, config, new InitListener(this)));
        }
    }

    private void initWrapper(Context context, BaseScanConfig config, InitCompletion completion) {
        // Adapts initCore's WrapperInitCallback to onWrapperPrepared, capturing the caller's
        // completion and config for the later checks.
        initCore(context,
                config, (s, err) -> onWrapperPrepared(completion, config, context, s, err)
        );
    }

    private static void notifyCallback(ProcessCompletion callback, int action, CoreResults result, DocumentReaderException exception) {
        callback.onProcessCompletion(action, result, exception);
    }

    /**
     * A fresh main-looper Handler per call means online results reach the completion on the UI
     * thread whatever thread the AsyncProcessor answers on.
     */
    private static void postCallback(ProcessCompletion callback, int action, CoreResults result, DocumentReaderException exception) {
        new Handler(Looper.getMainLooper()).post(() -> notifyCallback(callback, action, result, exception));
    }

    /**
     * Runs on prepareInit's worker thread; the paths must be set first because migrateFiles and
     * ensureDirectory read them, and init is then handed to the main thread.
     */
    private void prepareAndRun(Context context, Runnable init) {
        initApplicationPath(context);
        migrateFiles(context);
        ImageFileUtils.ensureDirectory(processingVideoPath);

        ContextCompat.getMainExecutor(context)
                .execute(init);
    }

    /**
     * Runs on a worker thread; base64Images[i] is the encoding of images[i], so the request keeps
     * the caller's page order, and each image uses the online config's quality settings.
     */
    private void recognizeBitmaps(Bitmap[] images, ProcessParamsSource requestParams,
                                 ProcessCompletion completion, AsyncProcessor processor) {
        String[] base64Images = new String[images.length];
        for (int i = 0; i < images.length; i++)
            base64Images[i] = ImageFileUtils.bitmapToBase64WithQuality(images[i], ProcessingSettings.getOnlineProcessingConfig());

        String request = ImageRequestBuilder2.buildRequestWithImages(requestParams,
                DocumentReaderImpl.getInstance().getFunctionality(),
                ProcessingSettings.getOnlineProcessingConfig(),
                base64Images);

        executeRequest(request, completion, processor);
    }

    /**
     * The three failure helpers report action 4 with null results; startCropImage posts them to
     * the main looper rather than calling them inline.
     */
    private static void failManualCrop(ProcessCompletion completion) {
        completion.onProcessCompletion(4, null,
                new DocumentReaderException(500,
                        "ManualCrop setting is not turn on in the processParams")
        );
    }

    private static void failNoResults(ProcessCompletion completion) {
        completion.onProcessCompletion(4, null,
                new DocumentReaderException(500,
                        "Latest document reader results are empty")
        );
    }

    private static void failWithException(ProcessCompletion completion, Exception e) {
        completion.onProcessCompletion(4, null,
                new DocumentReaderException(e));
    }

    /**
     * Receives the engine's NFC outcome; the transceiver slots are cleared after the completion
     * runs, and also when the completion is null, so the next read starts from empty slots.
     */
    private void finishWithResult(NfcReadCompletion completion,
                                  int action,
                                  CoreResults results,
                                  DocumentReaderException exception) {
        if (completion != null) {
            completion.onProcessCompletion(action, results, exception);
        }
        transceiver.nfcTag = null;
        transceiver.resourceHandler = null;
        transceiver.eventListener = null;
    }

    private void executeRequest(String request, ProcessCompletion completion,
                                AsyncProcessor processor) {
        // Every answer of the processor, including failures, goes through postCallback and so
        // arrives on the main thread.
        processor.process(request, (a, r, e) -> postCallback(completion, a, r, e));
    }

    /**
     * Undoes the CrashHandler that setupLogging installs, but only when it is still the default
     * and remembers a non-null previous handler; otherwise the default is left as it is.
     */
    private void restoreUncaughtHandler() {
        Thread.UncaughtExceptionHandler ueh =
                Thread.getDefaultUncaughtExceptionHandler();
        if (ueh instanceof CrashHandler) {
            Thread.UncaughtExceptionHandler previousHandler = ((CrashHandler) ueh).getPreviousHandler();
            if (previousHandler != null) {
                Thread.setDefaultUncaughtExceptionHandler(previousHandler);
            }
        }
    }

    private static void notifyWrapperReady(WrapperInitCallback callback, boolean success) {
        // A failure always carries code 0; a success carries no exception.
        callback.onWrapperReady(success, success ? null :
                new DocumentReaderException(0, "Cannot create native wrapper")
        );
    }

    /**
     * Runs on the worker thread started by initCore: the database is installed into resourcesPath,
     * success means the CoreWrapper singleton now exists, and the answer is posted to the main
     * executor.
     */
    private void initNative(Context context, BaseScanConfig config,
                            WrapperInitCallback initCallback) {
        ResourceInstaller.install(context, resourcesPath, config);
        final boolean success =
                CoreWrapper.getInstance() != null;
        ContextCompat.getMainExecutor(context)
                .execute(() -> notifyWrapperReady(initCallback, success));
    }

    /**
     * Sends the current results to the completion callback
     * @param action Current state of processing
     * @param exception Exception with error code
     */
    protected void reportResult(int action, DocumentReaderException exception) {
        // Sends whatever the session field holds at call time, together with the current callback.
        reportResultWithSession(action, session, exception);
    }

    /**
     * Sends the given results to the completion callback
     * @param action Current state of processing
     * @param session Results to report
     * @param exception Exception with error code
     */
    protected void reportResultWithSession(int action, CoreResults session,
                                           DocumentReaderException exception) {
        reportToCallback(callback, action, session, exception);
    }

    /**
     * Report results to callback and reset session state if needed
     * @param completion Callback to report results to
     * @param action Processor state
     * @param results Data to report
     * @param exception Error data
     */
    protected void reportToCallback(ProcessCompletion completion, int action, CoreResults results,
                                    DocumentReaderException exception) {
        // Actions 3 and 6 reset state before the callback runs; the completion still fires because
        // the caller's argument was read before resetState nulled the callback field.
        if (action == 3 || action == 6) {
            resetState();
        }
        if (completion != null) {
            completion.onProcessCompletion(action, results, exception);
        }
    }

    /**
     * Reset state, report the current results and finish the activity
     * @param activity Processing activity
     * @param action Processor state
     * @param exception Error data
     */
    protected void finishWithActivity(Activity activity, int action,
                                      DocumentReaderException exception) {
        finishActivityWith(activity, action, session, exception);
    }

    /**
     * The callback is copied into a local first because resetState nulls the field; for actions 3
     * and 6 reportToCallback resets a second time, and the activity is finished only after the
     * callback has run.
     */
    protected void finishActivityWith(Activity activity, int action, CoreResults results,
                                      DocumentReaderException exception) {
        ProcessCompletion callback = this.callback;
        resetState();
        reportToCallback(callback, action, results, exception);
        activity.finish();
    }


    //internal
    protected void migrateFiles(Context context) {
        helper.logMessage("performMigration");
        // Move db.dat from the external folder
        File oldDB = new File(externalPath + "/db.dat");
        File newDB = new File(resourcesPath + "/db.dat");
        if (oldDB.exists() && !newDB.exists()) {
            ImageFileUtils.copyFile(externalPath, "db.dat", resourcesPath);
        }

        // Clear old support file
        ImageFileUtils.deleteFile(resourcesPath + "/resource.dat");

        // Clear old resources folder
        String dbPath = resourcesPath + "/db";
        File dbFile = new File(dbPath);
        if (dbFile.isDirectory() && dbFile.exists()) {
            ImageFileUtils.deleteDirectory(dbPath);
        }
    }

    /**
     * A busy engine fails with action 4 and returns false; otherwise the answer is always true,
     * and with no userSession set finish() first clears the previous results so the new image
     * starts from an empty session.
     */
    protected boolean canStartRecognition(ProcessCompletion completion) {
        if (engine.isProcessing()) {
            completion.onProcessCompletion(4, null,
                    new DocumentReaderException("Recognition already in process"));
            return false;
        }
        if (getResult().userSession != null) {
            return true;
        } else {
            finish();
            return true;
        }
    }

    /**
     * Each call creates its own single-thread executor for the folder work.
     */
    protected void prepareInit(Context context, Runnable init) {
        helper.logMessage("prepareInitialization");
        Executors.newSingleThreadExecutor()
                .execute(() -> prepareAndRun(context, init));
    }

    protected void processBitmap(Bitmap image, OneShotProcessParams params, ProcessCompletion completion) {
        // canStartRecognition runs only after the online check passes, so a busy engine is
        // reported only for input that is otherwise valid.
        if (ScannerChecks.checkOnline(completion,
                ProcessingSettings.getOnlineProcessingConfig(), image, params) && canStartRecognition(completion)) {
            if (ProcessingSettings.isOnlineProcessingConfigured()) {
                // The params are rebuilt from the caller's camera params and one-shot
                // identification with the online config's process params in place of the caller's
                // own.
                recognizeBitmapsAsync(new Bitmap[] {image},
                        new OneShotProcessParams(params.getCameraParams(),
                                ProcessingSettings.getOnlineProcessingConfig().getProcessParams(),
                                params.getOneShotIdentification()),
                        completion);
            } else {
                engine.recognizeBitmap(12104, image, params, completion);
            }

        }
    }

    /**
     * Builds the params from the camera params and the current ProcessParams, and uses mode 12104
     * as the local one-shot path does; processImage and processImageDatas use 12101.
     */
    protected void processImageData(CoreImageData[] data, CameraParams cameraParams,
                                    ProcessCompletion completion) {
        if (!ScannerChecks.checkInput(completion, data, cameraParams))
            return;
        OneShotProcessParams params = new OneShotProcessParams(cameraParams,
                DocumentReaderImpl.getInstance().getResult());
        engine.recognizeCoreImageData(12104, data, params, completion);
    }

    /**
     * Returns false when the input check fails and otherwise whatever the engine returns for the
     * frame.
     */
    protected boolean processImage(Bitmap image, CameraParams cameraParams,
                                   ProcessCompletion completion) {
        if (!ScannerChecks.checkInput(completion, image, cameraParams)) {
            return false;
        }
        OneShotProcessParams params = new OneShotProcessParams(cameraParams,
                DocumentReaderImpl.getInstance().getResult());
        return engine.recognizeBitmap(12101, image, params, completion);
    }

    /**
     * Raw frame bytes go to the engine with the camera params only; no ProcessParams are built
     * here.
     */
    public void processBytes(byte[] data, CameraParams cameraParams, ProcessCompletion callback) {
        if (!ScannerChecks.checkInput(callback, data, cameraParams))
            return;
        engine.recognizeFrame(data, cameraParams, callback);
    }

    protected void processImageDatas(CoreImageData[] datas, CameraParams cameraParams,
                                     ProcessCompletion callback) {
        if (!ScannerChecks.checkInput(callback, datas, cameraParams))
            return;
        BasicProcessParams processParams = new BasicProcessParams(cameraParams,
                DocumentReaderImpl.getInstance().getResult());
        engine.recognizeCoreImageData(12101, datas, processParams, callback);
    }

    protected void setCallback(ProcessCompletion completion) {
        callback = completion;
    }

    /**
     * The processor is built on the calling thread while encoding and sending run on a new worker;
     * action 7 is reported at once, and because the final result is posted to the main looper, a
     * caller on the main thread always sees action 7 first.
     */
    protected void recognizeBitmapsAsync(Bitmap[] images, ProcessParamsSource requestParams,
                                ProcessCompletion completion) {
        AsyncProcessor processor =
                new AsyncProcessor.Builder(ProcessingSettings.getOnlineProcessingConfig())
                        .build();
        Executors.newSingleThreadExecutor()
                .execute(() -> recognizeBitmaps(images, requestParams, completion, processor));
        completion.onProcessCompletion(7, null, null);
    }

    /**
     * Any open handler is closed first; logging reopens only when loggingEnabled is TRUE, with
     * null treated as off.
     */
    protected void setupLogging(boolean uniqueFile) {
        closeLogging();
        if (getResult().loggingEnabled != null && getResult().loggingEnabled) {
            if (logsFile == null) {
                // A unique file goes into a tmp folder under the external path, named from the
                // current local time down to the second; otherwise the fixed android_log.txt in
                // logDirectory is reused.
                if (uniqueFile) {
                    File logsCacheFolder = new File(externalPath + "/tmp");
                    if (!logsCacheFolder.exists()) {
                        logsCacheFolder.mkdirs();
                    }
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss",
                            Locale.getDefault());
                    logsFile = new File(logsCacheFolder,
                            "android_log_" + dateFormat.format(
                                    new Date(System.currentTimeMillis())) + ".txt");
                } else {
                    logsFile = new File(getResult().logDirectory, "android_log.txt");
                }
            }
            try {
                // Installed before the file handler so crashes during the session are caught;
                // restoreUncaughtHandler reverses this through getPreviousHandler.
                Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
                Logger logger = LogManager.getLogManager().getLogger("");

                // The limit is 15 * 1024 * 1024 = 15,728,640 bytes; with a count of one and append
                // mode, FileHandler adds to the existing file and starts that same file over once
                // the limit is reached.
                final int limit = 1024 * 1024 * 15; // 15mb
                final int numLogFiles = 1;
                handler = new FileHandler(logsFile.getAbsolutePath(), limit, numLogFiles, true);
                handler.setFormatter(new LogFormatter());
                logger.addHandler(handler);
                this.helper.setLogger(logger);
                this.helper.debugEnabled = false;
                DebugLog.attach(this.helper);
            } catch (IOException e) {
                // On failure the exception is logged and no handler is attached, so closeLogging
                // will not detach anything.
                DebugLog.logException(e);
            }
        }
    }

    /**
     * The manual-crop and empty-results failures are posted to the main looper, so completion
     * never runs inside this call for them.
     */
    void startCropImage(Context context, ProcessCompletion completion) {
        if (!ScannerChecks.checkScannerState(context, completion, started))
            return;
        Handler uiHandler = new Handler(Looper.getMainLooper());
        if (!DocumentReaderImpl.getInstance().getResult().isManualCropEnabled()) {
            uiHandler.post(() -> failManualCrop(completion));
            return;
        }
        if (session == null) {
            uiHandler.post(() -> failNoResults(completion));
            return;
        }
        try {
            // The callback and logging are set before the crop activity starts because the
            // activity reports through this callback.
            setCallback(completion);
            setupLogging(false);

            Intent intent = new Intent(context, CropImageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            helper.logException(e);
            uiHandler.post(() -> failWithException(completion, e));
            // resetState drops the callback just installed; the posted failure still reaches
            // completion because the lambda captured it.
            resetState();
        }
    }

    protected void startNfcSession(IUniversalNfcTag nfcTag, NfcReadCompletion nfcReadCompletion,
                                   ReadingOptions readingOptions) {
        // The slots are filled before the busy check, so a read refused because the engine is busy
        // returns without notifying yet leaves the listener installed.
        transceiver.eventListener = nfcReadCompletion;
        transceiver.resourceHandler = readingOptions;
        transceiver.nfcTag = nfcTag;
        if (engine.isProcessing()) {
            return;
        }
        // ReaderState.initialized is cleared before each read; the read's outcome goes through
        // finishWithResult, which empties the slots again.
        ReaderState.initialized = false;
        engine.readRfidTag(nfcTag, (a, d, e) -> finishWithResult(nfcReadCompletion, a, d, e));
    }

    /**
     * Clears flow state only: the session results, sessionStarted and the paths stay as they are.
     */
    void resetState() {
        callback = null;
        clickListener = null;
        clearTransceiver();
        started = false;
        rfidStarted = false;
        closeLogging();
        restoreUncaughtHandler();
    }

    protected void clearTransceiver() {
        // Tolerates a null transceiver, which is the case before license init has supplied one.
        if (transceiver == null)
            return;
        transceiver.resourceHandler = null;
        transceiver.nfcTag = null;
        transceiver.eventListener = null;
    }

    protected void initCore(Context context, BaseScanConfig config,
                            WrapperInitCallback initCallback) {
        //first of all check non-null input
        if (context == null) {
            initCallback.onWrapperReady(false,
                    new DocumentReaderException("Context cannot be null"));
            return;
        }

        // Only the first successful call creates the wrapper and installs resources; once it
        // exists the callback reports success at once and the install is skipped.
        if (CoreWrapper.getInstance() == null) {
            try {
                initApplicationPath(context);

                CoreWrapper.init();
                // Debug output is switched on or off from the logs setting of the current
                // ProcessParams.
                setReady(DocumentReaderImpl.getInstance().getResult().getLogs());
            } catch (Exception e) {
                helper.logException(e);
                initCallback.onWrapperReady(false, new DocumentReaderException(e));
                return;
            }
            Executors.newSingleThreadExecutor()
                    .execute(() -> initNative(context, config, initCallback));
        } else {
            initCallback.onWrapperReady(true, null);
        }
    }

    /**
     * Drops the portraits and the online config that live in static fields, so they cannot leak
     * into the next session.
     */
    protected void clearStatics() {
        ImageRequestBuilder2.livePortrait = null;
        ImageRequestBuilder2.extPortrait = null;
        ProcessingSettings.setOnlineProcessingConfig(null);
    }


    protected void closeLogging() {
        if (handler == null) {
            return;
        }
        this.helper.setLogger(null);
        DebugLog.attach(null);
        LogManager.getLogManager().getLogger("").removeHandler(handler);
        handler.close();
        // logsFile is nulled so the next setupLogging call chooses its file again.
        logsFile = null;
    }

    /**
     * setPackage restricts the broadcast to this app's own receivers; state is reset after
     * sending.
     */
    protected void sendFinishBroadcast(Context context) {
        Intent intent = new Intent("finishActivity");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
        resetState();
    }

    /**
     * Each path is set only while it is null, so the first context passed in decides all three for
     * the life of the object.
     */
    protected void initApplicationPath(Context context) {
        helper.logMessage("initApplicationPath");
        if (externalPath == null) {
            File externalFolder = new File(context.getExternalFilesDir(null), "Regula");
            externalPath = externalFolder.getPath();
        }
        if (resourcesPath == null) {
            File residenceFolder;
            residenceFolder = new File(context.getFilesDir(), "Regula");
            resourcesPath = residenceFolder.getPath();
        }
        if (processingVideoPath == null)
            processingVideoPath = new File(context.getFilesDir(), "ProcessingVideo").getPath();
    }

    /**
     * A null completion returns silently; an already ready reader answers success true together
     * with a code 500 exception.
     */
    protected void initDocumentReader(Context context, BaseScanConfig config,
                                      InitCompletion initCompletion) {
        if (initCompletion == null) {
            helper.logMessage("===IDocumentReaderInitCompletion is null===");
            return;
        }
        if (isReady()) {
            helper.logMessage("===Document Reader initialized already===");
            initCompletion.onInitCompletion(
                    isReady(),
                    new DocumentReaderException(
                            500,
                            "Document Reader initialized already"));
            return;
        }
        helper.logMessage("===Document Reader init started===");
        if ((context != null) && (config != null)) {

            // When an init is already pending only the stored completion is replaced, so the
            // license answer reaches the latest caller while wrapper failures still go to the
            // completion the first call captured.
            boolean prevInit = (initCallback != null);
            this.initCallback = initCompletion;
            if (prevInit)
                return;
            prepareInit(context,
                    () -> initWrapper(context, config, initCompletion)
            );
        } else {
            // A null context is reported before a null config, each with code 400 and isReady() as
            // the flag.
            if (context == null) {
                helper.logMessage("Context passed is null, exiting");
                initCompletion.onInitCompletion(isReady(), new DocumentReaderException(400, "Context passed is null"));
            } else {
                helper.logMessage("Config passed is null, exiting");
                initCompletion.onInitCompletion(isReady(), new DocumentReaderException(400, "Config passed is null"));
            }
        }
    }

}
