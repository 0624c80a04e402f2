/*
 * Runs document recognition requests against the native core through CoreWrapper and passes the
 * outcome back to callers. The recognize entry points check isReady and return early when it is
 * true. Otherwise they wrap the work in a ResultSupplier, and runAsync runs it on the background
 * executor. processAndParseResults then parses the raw JSON, stores the results as the reader's
 * session and posts the completion callback to the main thread. The ready field from
 * AsyncExecutors is set around each CoreWrapper call, so all entry points share one busy state.
 * Backend transactions, session log folders, package data and parameter updates call the core
 * synchronously through callCore, using JSON built here.
 */
package com.ralnevio.documentreader.api;

import android.graphics.Bitmap;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.internal.utils.ImageFileUtils;
import com.ralnevio.documentreader.api.internal.utils.JsonUtils;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;

import imageutil.MetadataUtils;

import callbacks.ErrorHandler;
import callbacks.ProcessCallback;
import callbacks.PackageCallback;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Map;

import org.json.JSONObject;

import app.processing.BasicProcessParams;
import app.processing.CameraParams;
import app.processing.ImageRequestBuilder2;
import app.processing.OneShotProcessParams;
import app.processing.ProcessParamsSource;
import app.processing.RfidRequestBuilder;

import docreader.parse.CoreResultParser;

import app.docreader.settings.DocReaderFunctionality;
import app.docreader.settings.ProcessParams;

import docreader.parse2.CoreInfo;
import docreader.parse2.CoreResults;

class CoreProcessor extends AsyncExecutors {

    // Returned by decodeBitmap when the listener has already been told about a failure.
    private static final String DECODE_FAILED = new String("");

    /**
     * Converts the bitmap to bytes and, on success, sends them to the core with the one-shot
     * parameters. An OutOfMemoryError is reported as a DocumentReaderException with code 1000 that
     * keeps the error as its cause. Any other exception is wrapped as it is. On either failure the
     * portrait fields are cleared and the listener gets action 4 on the main thread, before
     * DECODE_FAILED tells processAndParseResults to stop.
     */
    private String decodeBitmap(Bitmap bitmap, final ProcessCallback listener, OneShotProcessParams oneShotParams, int action) {
        byte[] imageData = null;
        try {
            imageData = ImageFileUtils.bitmapToBytes(bitmap);

        } catch (final OutOfMemoryError error) {
            DocumentReaderImpl.getInstance().helper.log(error.getMessage());
            final DocumentReaderException exception = new DocumentReaderException(1000);
            exception.initCause(error);
            // Cleared here because processAndParseResults, which normally does this, returns early
            // on DECODE_FAILED.
            resetCoreCallbacks();
            getMainThreadExecutor().execute(() -> notifyError(listener, exception));
            return DECODE_FAILED;
        } catch (final Exception e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
            resetCoreCallbacks();
            getMainThreadExecutor().execute(() -> notifyException(listener, e));
            return DECODE_FAILED;
        }
        return processFrameData(imageData, oneShotParams, action);
    }

    private String processCoreImages(CoreImageData[] coreImageData, ProcessParamsSource processParamsSource, int action) {
        return processCoreImageData(coreImageData, processParamsSource, action);
    }

    /**
     * The constant is passed as the action argument of processFrameData, so every camera frame
     * uses the same core command.
     */
    private String processFrame(byte[] frame, BasicProcessParams processParams) {
        final int format = 12101;
        return processFrameData(frame, processParams, format);
    }

    /**
     * Runs on the main thread. If the handler has already been collected, nothing happens and
     * sessionStarted is left unchanged. Otherwise the handler always receives the result, and a
     * null error then marks the session as started.
     */
    private static void notifyBackendSession(WeakReference<ErrorHandler> listener, DocumentReaderException error) {
        ErrorHandler errorHandler = listener.get();
        if (errorHandler == null) {
            return;
        }
        errorHandler.handle(error);
        if (error == null) {
            DocumentReaderImpl.getInstance().sessionStarted = true;
        }
    }

    /**
     * Runs on the background executor. Builds one JSON request that holds the process parameters
     * and metadata with the SDK version from sessionInfo (empty when there is no session info). It
     * also holds the server URL, access token and license key under the tag, tenant and env keys.
     * The request goes to the core as command 12125 with no image bytes. CoreResultParser turns
     * the response into an error, or null, which is handed to the weakly held handler on the main
     * thread.
     */
    private void startBackendSession(ProcessParams params, WeakReference<ErrorHandler> listener) {
        JSONObject configuration = new JSONObject();

        JsonUtils.putStringOrJson(configuration, "processParam", params.toJson());

        CoreInfo coreInfo = DocumentReaderImpl.getInstance().sessionInfo;
        String sdkVersion = "";
        if (coreInfo != null) {
            sdkVersion = coreInfo.sdkVersion;
        }
        JSONObject metadata = MetadataUtils.buildMetadata(null, null, null, sdkVersion);
        JsonUtils.putValue(configuration, "metadata", metadata);

        JsonUtils.putValue(configuration, "tag", DocumentReaderImpl.getInstance().serverUrl);
        JsonUtils.putValue(configuration, "tenant", DocumentReaderImpl.getInstance().accessToken);
        JsonUtils.putValue(configuration, "env", DocumentReaderImpl.getInstance().licenseKey);

        // callCore logs this request through paramsForLog, which strips the tenant and env entries
        // set above.
        String rawResults = callCore(12125, null, configuration.toString());

        DocumentReaderImpl.getInstance().helper.log("ePC_ProcMgr_CreateBackendTransaction response = " + rawResults);

        final DocumentReaderException error = CoreResultParser.createSessionError(rawResults, params);
        getMainThreadExecutor().execute(() -> notifyBackendSession(listener, error));
        DocumentReaderImpl.getInstance().helper.log("startBackendSession completed");
    }

    /**
     * Blocks the calling thread until the core returns, with ready true for the whole call. An
     * exception from CoreWrapper is logged and becomes a null result instead of propagating, so
     * ready is still reset and every caller must accept null.
     */
    private String callCore(int action, byte[] imageData, String inputParams) {
        DocumentReaderImpl.getInstance().helper.log("Process data: Passing to CORE, command: " + action);
        ready = true;

        long processingTimeMs = System.currentTimeMillis();
        String rawResults = null;
        DocumentReaderImpl.getInstance().helper.log("Process data | InputParams: " + paramsForLog(inputParams));
        try {
            rawResults = CoreWrapper.getInstance().process(action, imageData, inputParams);
        } catch (final Exception e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
        }

        processingTimeMs = System.currentTimeMillis() - processingTimeMs;
        DocumentReaderImpl.getInstance().helper.log(String.format("Process data: Received from CORE in %1$d ms", processingTimeMs));
        ready = false;
        return rawResults;
    }

    /**
     * Returns the input unchanged when it is null or contains neither a quoted tenant nor a quoted
     * env key. Otherwise it reparses the text and drops those two top-level keys, for example
     * {"tag":"x","tenant":"t"} becomes {"tag":"x"}. If the text cannot be parsed as a JSON object,
     * nothing of it is logged.
     */
    private static String paramsForLog(String inputParams) {
        if (inputParams == null || (!inputParams.contains("\"tenant\"") && !inputParams.contains("\"env\""))) {
            return inputParams;
        }
        try {
            JSONObject copy = new JSONObject(inputParams);
            copy.remove("tenant");
            copy.remove("env");
            return copy.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds the request JSON from the parameters and the current functionality, then hands it to
     * callCore, which sets ready and swallows core exceptions. The time logged here therefore
     * includes building the request.
     */
    private String processFrameData(byte[] imageData, ProcessParamsSource params, int action) {
        DocumentReaderImpl.getInstance().helper.log("Process frame: Passing to CORE, command: " + action);
        long processingTimeMs = System.currentTimeMillis();
        String inputParams = ImageRequestBuilder2.buildRequest(params, DocumentReaderImpl.getInstance().getFunctionality(), null);
        DocumentReaderImpl.getInstance().helper.log("Frame | InputParams: " + inputParams);
        String rawResults = callCore(action, imageData, inputParams);
        processingTimeMs = System.currentTimeMillis() - processingTimeMs;
        DocumentReaderImpl.getInstance().helper.log(String.format("Process: Received from CORE in %1$d ms", processingTimeMs));
        return rawResults;
    }

    /**
     * Follows the same flow as processFrameData, but sends an array of images through
     * processImages and sets ready itself instead of going through callCore. A core exception is
     * logged and yields null.
     */
    private String processCoreImageData(CoreImageData[] coreImageData, ProcessParamsSource params, int action) {
        String rawResults = null;
        DocumentReaderImpl.getInstance().helper.log("Process core image data: Passing to CORE, command: " + params);
        ready = true;

        long processingTimeMs = System.currentTimeMillis();
        DocReaderFunctionality functionality = DocumentReaderImpl.getInstance().getFunctionality();
        String inputParams = ImageRequestBuilder2.buildRequest(params, functionality, null);
        DocumentReaderImpl.getInstance().helper.log("Core image data | InputParams: " + inputParams);

        // Pad image buffers with zeros up to a multiple of 4 bytes
        for (CoreImageData imageData : coreImageData) {
            byte[] array = imageData.imgBytes;
            if (array != null && array.length % 4 != 0) {
                DocumentReaderImpl.getInstance().helper.log("ImageData length is not a multiple of 4");
                // Example: a 10-byte buffer gives 4 - 10 % 4 = 2, so a 12-byte array is allocated.
                // New Java arrays start zeroed, so the copied bytes are followed by two zero
                // bytes. The larger array is written back into the caller's CoreImageData object.
                int elementsToAdd = 4 - array.length % 4;
                ByteBuffer bbf;
                bbf = ByteBuffer.wrap(new byte[array.length + elementsToAdd]);
                bbf.put(imageData.imgBytes);
                imageData.imgBytes = bbf.array();
            }
        }
        try {
            rawResults = CoreWrapper.getInstance().processImages(action, coreImageData, inputParams);
        } catch (final Exception e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
        }
        processingTimeMs = System.currentTimeMillis() - processingTimeMs;
        DocumentReaderImpl.getInstance().helper.log(String.format("Process: Received from CORE in %1$d ms", processingTimeMs));
        ready = false;
        return rawResults;
    }

    /**
     * Builds the RFID request from the current process parameters, the RFID scenario and the
     * stored session results, then runs the core's RFID read on the current thread. Exceptions are
     * logged and give a null result, and ready covers the whole call.
     */
    private String runCoreImageProcessing() {
        ready = true;
        String inputParams = RfidRequestBuilder
                .buildRfidRequest(DocumentReaderImpl.getInstance().getProcessParams(),
                        DocumentReaderImpl.getInstance().getRfidScenario(),
                        DocumentReaderImpl.getInstance().session);
        long processingTimeMs = System.currentTimeMillis();
        String rawResults = null;
        try {
            rawResults = CoreWrapper.getInstance().readRfid(inputParams);
        } catch (final Exception e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
        }
        processingTimeMs = System.currentTimeMillis() - processingTimeMs;
        DocumentReaderImpl.getInstance().helper.log(String.format("Process core image data: Received from CORE in %1$d ms", processingTimeMs));
        ready = false;
        return rawResults;
    }

    /**
     * Clears two static fields of ImageRequestBuilder2 so that values set during one run are gone
     * before the next. This happens after each parsed result and each failed bitmap conversion.
     */
    private void resetCoreCallbacks() {
        ImageRequestBuilder2.livePortrait = null;
        ImageRequestBuilder2.extPortrait = null;
    }

    /**
     * The supplier runs on the background executor. Completion is delivered through
     * processAndParseResults, unless the supplier has already reported a failure.
     */
    private void runAsync(final ProcessCallback listener, final ResultSupplier resultSupplier) {
        // Returns at once; the caller's thread never waits for the core or for parsing.
        DocumentReaderImpl.getInstance().helper.log("Processing started");
        getBackgroundExecutor().execute(() -> processAndParseResults(resultSupplier, listener));
    }

    /**
     * A null listener is allowed and is skipped without error.
     */
    private static void notifyPackageResult(final PackageCallback listener, final int action, final DocumentReaderException error) {
        if (listener != null) {
            listener.onResult(action, error);
        }
    }

    private static void notifyCompletion(final int action, final ProcessCallback callback, CoreResults results, final DocumentReaderException error) {
        DocumentReaderImpl.getInstance().helper.log("Notify document reader completion with action: " + action);
        callback.onComplete(action, results, error);
    }

    /**
     * Runs on the background thread. The DECODE_FAILED sentinel ends the run without a second
     * callback, because decodeBitmap has already notified the listener. Otherwise the parsed map
     * must contain an action entry, since it is unboxed to an int. The error and docReaderResults
     * entries are optional and default to null.
     */
    private void processAndParseResults(ResultSupplier resultSupplier, ProcessCallback listener) {
        long timestamp = System.currentTimeMillis();
        String rawResults = resultSupplier.get();
        if (rawResults == DECODE_FAILED) {
            return;
        }
        DocumentReaderImpl.getInstance().helper.log("Processing finished in: " + (System.currentTimeMillis() - timestamp) + " ms");

        DocumentReaderImpl.getInstance().helper.log("Start parsing results started");
        timestamp = System.currentTimeMillis();
        Map<String, Object> parsedResults = CoreResultParser.parseResults(rawResults);
        DocumentReaderImpl.getInstance().helper.log("Finish parsing results in: " + (System.currentTimeMillis() - timestamp) + " ms");

        final int callbackAction = (int) parsedResults.get("action");
        final DocumentReaderException docReaderException = parsedResults.containsKey("error")
                ? (DocumentReaderException) parsedResults.get("error") : null;
        CoreResults docReaderResults = null;
        if (parsedResults.containsKey("docReaderResults")) {
            docReaderResults = (CoreResults) parsedResults.get("docReaderResults");
        }
        // The shared session is replaced on every parsed run, with null if no results were parsed.
        // DocumentCropFragment and the RFID request builder read this same session later.
        DocumentReaderImpl.getInstance().session = docReaderResults;
        resetCoreCallbacks();
        // Copied into an effectively final local so that the lambda can capture it.
        CoreResults finalDocReaderResults = docReaderResults;
        getMainThreadExecutor().execute(() -> notifyCompletion(callbackAction, listener, finalDocReaderResults, docReaderException));
        DocumentReaderImpl.getInstance().helper.log("Processing completed");
    }

    /**
     * Runs on the background executor. It connects the tag and raises its transceive timeout to at
     * least 15000, leaving a higher value alone. It then queues the RFID read as a separate
     * background task, whose completion passes through onRfidCompleted.
     */
    private void processRfidTag(IUniversalNfcTag tagHandle, ProcessCallback listener) {
        tagHandle.connect();

        if (tagHandle.getTransceiveTimeout() < 15000) {
            tagHandle.setTransceiveTimeout(15000);
        }
        runAsync((action, docReaderResults, error) -> onRfidCompleted(listener, action, docReaderResults, error), this::runCoreImageProcessing);
    }

    /**
     * Runs on the main thread through notifyCompletion. When ReaderState holds a session, its code
     * overwrites rfidResultCode on non-null results and the session is then cleared, so each
     * stored code applies to one completion only.
     */
    private static void onRfidCompleted(ProcessCallback processCallback, int action, CoreResults results, DocumentReaderException error) {
        ReaderState.Session session = ReaderState.session;
        if (session != null) {
            int code = session.code;
            if (results != null) {
                DocumentReaderImpl.getInstance().helper.log("Replaced rfidResult code from " + results.rfidResultCode + " to " + code);
                results.rfidResultCode = code;
            }
            ReaderState.session = null;
        }
        processCallback.onComplete(action, results, error);
    }


    /**
     * Both failure helpers report action 4 with no results.
     */
    private static void notifyError(ProcessCallback processCallback, DocumentReaderException exception) {
        processCallback.onComplete(4, null, exception);
    }

    private static void notifyException(ProcessCallback processCallback, Exception exception) {
        processCallback.onComplete(4, null, new DocumentReaderException(exception));
    }

    //region Package api funcs

    void readRfidTag(final IUniversalNfcTag handle, final ProcessCallback listener) {
        // Connecting the tag and reading it both happen on the background executor, so the calling
        // thread does not block.
        DocumentReaderImpl.getInstance().helper.log("Processing read rfid started");
        getBackgroundExecutor().execute(() -> processRfidTag(handle, listener));
    }

    /**
     * Returns false and does nothing when isReady is true. Returns true once the bitmap work has
     * been queued.
     */
    boolean recognizeBitmap(final int action, final Bitmap bitmap, final OneShotProcessParams oneShotParams, final ProcessCallback listener) {
        DocumentReaderImpl.getInstance().helper.log("recognizeBitmap | Called recognize bitmap method");
        if (isReady()) {
            DocumentReaderImpl.getInstance().helper.log("recognizeBitmap | Already in process");
            return false;
        }
        DocumentReaderImpl.getInstance().helper.log("recognizeBitmap | Recognize bitmap: " + "command=" + action);
        runAsync(listener, () -> decodeBitmap(bitmap, listener, oneShotParams, action));
        return true;
    }

    /**
     * Returns without calling the listener when isReady is true. coreImage must be non-null,
     * because its length is logged before the work is queued.
     */
    void recognizeCoreImageData(final int action, final CoreImageData[] coreImage, final ProcessParamsSource params, final ProcessCallback listener) {
        if (isReady()) {
            DocumentReaderImpl.getInstance().helper.log("Already in process");
            return;
        }
        DocumentReaderImpl.getInstance().helper.log("Recognize core image data: " + "command" + action + " core image size:" + coreImage.length);
        runAsync(listener, () -> processCoreImages(coreImage, params, action));
    }

    /**
     * Returns without calling the listener when isReady is true. The process parameters are
     * fetched and wrapped with the camera parameters on the calling thread, before the task is
     * queued.
     */
    void recognizeFrame(byte[] frame, CameraParams cameraParams, ProcessCallback listener) {
        if (isReady()) {
            DocumentReaderImpl.getInstance().helper.log("Already in process");
            return;
        }
        BasicProcessParams processParams = new BasicProcessParams(cameraParams, DocumentReaderImpl.getInstance().getProcessParams());
        DocumentReaderImpl.getInstance().helper.log("Recognize frame");
        runAsync(listener, () -> processFrame(frame, processParams));
    }

    /**
     * A null handler turns the call into a no-op. When busy, the handler is called at once on the
     * calling thread with error code 26. Otherwise the handler is held only weakly while the
     * request runs, so the result is dropped if the handler has been collected by then.
     */
    void createBackendTransaction(ProcessParams params, ErrorHandler errorHandler) {
        if (errorHandler == null) {
            return;
        }
        if (isReady()) {
            DocumentReaderImpl.getInstance().helper.log("Already in process");
            errorHandler.handle(new DocumentReaderException(26, "Core is already in process"));
            return;
        }
        WeakReference<ErrorHandler> ref = new WeakReference<>(errorHandler);
        getBackgroundExecutor().execute(() -> startBackendSession(params, ref));
    }

    /**
     * Sends the parameters to the core on the calling thread as command 12106 and ignores the
     * response.
     */
    void updateProcessParams(ProcessParams params) {
        JSONObject requestJson = new JSONObject();
        JsonUtils.putStringOrJson(requestJson, "processParam", params.toJson());
        callCore(12106, null, requestJson.toString());
    }

    /**
     * Runs synchronously on the calling thread and is skipped when isReady is true. Sends the
     * parameters plus the tag, tenant and env entries as command 12105. When the response is
     * non-empty JSON, its sessionLogFolder is written into params, and optString gives an empty
     * string if that key is absent. A response that is not valid JSON is only logged and leaves
     * params unchanged.
     */
    void loadSessionLogFolder(ProcessParams params) {
        if (isReady()) {
            DocumentReaderImpl.getInstance().helper.log("Already in process");
            return;
        }
        JSONObject configuration = new JSONObject();

        JsonUtils.putStringOrJson(configuration, "processParam", params.toJson());

        JsonUtils.putValue(configuration, "tag", DocumentReaderImpl.getInstance().serverUrl);
        JsonUtils.putValue(configuration, "tenant", DocumentReaderImpl.getInstance().accessToken);
        JsonUtils.putValue(configuration, "env", DocumentReaderImpl.getInstance().licenseKey);

        String rawResults = callCore(12105, null, configuration.toString());

        if (rawResults != null && !rawResults.isEmpty()) {
            try {
                JSONObject response = new JSONObject(rawResults);
                params.sessionLogFolder = response.optString("sessionLogFolder");
            } catch (Exception e) {
                DocumentReaderImpl.getInstance().helper.logException(e);
            }
        }
    }

    /**
     * Runs synchronously on the calling thread. The data bytes go to the core as command 12121,
     * together with a JSON header holding their size, name and optional metadata, so data must be
     * non-null. Any error entry in the response is re-wrapped as code 27 that keeps only its
     * message, or null for a null entry. The listener is then told on the main thread.
     */
    void addDataToPackage(byte[] data, JSONObject metadata, String dataName, PackageCallback listener) {
        JSONObject requestJson = new JSONObject();
        JsonUtils.putValue(requestJson, "sizeBytes", data.length);
        JsonUtils.putValue(requestJson, "dataName", dataName);
        if (metadata != null) {
            JsonUtils.putValue(requestJson, "metadata", metadata);
        }

        String rawResults = callCore(12121, data, requestJson.toString());
        DocumentReaderImpl.getInstance().helper.log("ePC_ProcMgr_AddDataToPackage response = " + rawResults);

        Map<String, Object> results = CoreResultParser.parseErrorMap(rawResults);
        final int callbackAction = (int) results.get("action");
        final DocumentReaderException docReaderException;
        if (results.containsKey("error")) {
            docReaderException = new DocumentReaderException(27,
                    results.get("error") != null ? ((DocumentReaderException) results.get("error")).getMessage() : null);
        } else {
            docReaderException = null;
        }
        getMainThreadExecutor().execute(() -> notifyPackageResult(listener, callbackAction, docReaderException));
    }


    /**
     * Blocking producer of the core's raw response; returning DECODE_FAILED means the listener has
     * already been notified.
     */
    private interface ResultSupplier {
        String get();
    }

    /**
     * True while a core call runs; see isReady.
     */
    boolean isProcessing() {
        return isReady();
    }
}
