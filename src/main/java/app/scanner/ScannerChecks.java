/*
 * Gatekeeps the document reader's processing and scanner entry points. Check methods return true
 * to go ahead; most failures call the ProcessCallback with result code 4, null results and a
 * DocumentReaderException carrying a numeric code, then return false. Most checks run through
 * checkPreconditions, which tests readiness, null inputs, and then either the current scenario or
 * an online processing config. Scanner checks add Context and already-showing tests, and the RFID
 * path also needs isInitialized. Some failures are posted to the main looper, so the callback can
 * run after false has been returned.
 */
package app.scanner;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.DocumentReaderImpl;

import app.docreader.settings.OnlineProcessingConfig;

import callbacks.ProcessCallback;

import docreader.parse2.Scenario;

import parser.ScenarioParser;

import cameraconfig.AspectRatio;

import imageutil.BitmapUtil;

public class ScannerChecks {

    private static final String IS_SHOWING_ALREADY = "Is started already";
    private static final String WRONG_INPUT_DATA = "The input data is incorrect";
    private static final String WRONG_SCENARIO = "This scenario is not supported";

    /**
     * False only for the FullAuth scenario on a camera reported as AspectRatio.FRONT; cameraId -1
     * and other scenarios pass before any camera lookup.
     */
    public static boolean isAllowedCamera(Context context, Scenario scenario, int cameraId) {
        if (cameraId == -1)
            return true;
        if (!scenario.name.equals("FullAuth"))
            return true;

        // Without a CameraManager, from a null Context or service, facing comes from BitmapUtil's
        // legacy lookup by camera id.
        CameraManager manager = context != null ? (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE) : null;
        AspectRatio ratio = manager != null ? BitmapUtil.getCameraFacing(manager, cameraId) : BitmapUtil.getLegacyCameraFacing(cameraId);
        return ratio != AspectRatio.FRONT;
    }

    /**
     * Opposite sense to the check methods: true means stop. A null callback stops silently; a null
     * element reports 400; a null or empty input array passes.
     */
    public static boolean rejectNullInput(ProcessCallback callback, Object... input) {
        if (callback == null) {
            return true;
        }
        if (input != null) {
            for (Object object : input) {
                if (object == null) {
                    callback.onCompleted(4,null,new DocumentReaderException(400, WRONG_INPUT_DATA));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * These four helpers report code 4 with fixed error codes; checkOnlineConfig and checkScenario
     * post them to the main looper rather than calling them directly.
     */
    private static void failNotInitialized(ProcessCallback callback) {
        callback.onCompleted(4, null,new DocumentReaderException(500, "Initialization has not performed yet, or it passed with an error"));
    }

    private static void failOnlineScenario(ProcessCallback callback) {
        callback.onCompleted(4, null,new DocumentReaderException(800, "The Online Processing scenario is incorrect"));
    }

    private static void failEmptyServiceUrl(ProcessCallback callback) {
        callback.onCompleted(4, null,new DocumentReaderException(800, "The service URL is empty"));
    }

    private static void failUnsupportedScenario(ProcessCallback callback) {
        callback.onCompleted(4, null,new DocumentReaderException(2, WRONG_SCENARIO));
    }

    /**
     * Scanner check without an online config; it ends in checkScannerFull with forRfidScenario
     * false.
     */
    public static boolean checkScanner(Context context, ProcessCallback callback, boolean isShowing) {
        return checkScannerConfig(context,callback, isShowing, null);
    }

    public static boolean checkScannerConfig(Context context, ProcessCallback callback, boolean isShowing, OnlineProcessingConfig config) {
        return checkScannerFull(context, callback, isShowing, false, config);
    }

    public static boolean checkScannerFull(Context context, ProcessCallback callback, boolean isShowing, boolean forRfidScenario, OnlineProcessingConfig config) {
        // Preconditions run first, so a readiness, scenario or config error is reported before a
        // null Context or an already-showing scanner.
        if (!checkPreconditions(callback, forRfidScenario, config)) {
            return false;
        } else if (context == null) {
            DocumentReaderImpl.getInstance().helper.logMessage("Show scanner failed: Context cannot be null");
            callback.onCompleted(4, null,new DocumentReaderException(400, "Context cannot be null"));
            return false;
        } else if (isShowing) {
            DocumentReaderImpl.getInstance().helper.logMessage(IS_SHOWING_ALREADY);
            callback.onCompleted(4, null,new DocumentReaderException(500, IS_SHOWING_ALREADY));
            return false;
        }
        return true;
    }

    private static boolean checkOnlineConfig(ProcessCallback callback, OnlineProcessingConfig config) {
        if (config == null) {
            callback.onCompleted(4, null,new DocumentReaderException(800, "Online processing configuration is null"));
            return false;
        }
        // Failures below are posted, so the callback runs later on the main thread while false
        // returns at once.
        Handler handler = new Handler(Looper.getMainLooper());
        // Mode 1 also needs DocumentReaderImpl.getInstance().isReady() and a current scenario. Other modes skip both checks.
        if(config.getMode() == 1){
            if (!DocumentReaderImpl.getInstance().isReady()) {
                DocumentReaderImpl.getInstance().helper.logMessage("DocumentReader not init");
                handler.post(() -> failNotInitialized(callback));
                return false;
            }else {
                if(!checkScenario(callback)){
                    return false;
                }
            }
        }
        // An empty getProcessParam().e() fails with 800 before the URL is looked at; a null or
        // empty URL then fails with 800 as well.
        if(config.getProcessParam().e().isEmpty()) {
            handler.post(() -> failOnlineScenario(callback));
            return false;
        } else if (config.getUrl() == null || config.getUrl().isEmpty()) {
            handler.post(() -> failEmptyServiceUrl(callback));
            return false;
        }
        return true;
    }

    /**
     * No config and not RFID, so readiness, non-null input and a current scenario must all hold.
     */
    public static boolean checkInput(ProcessCallback callback, Object... input) {
        return checkOnline(callback,null, input);
    }

    public static boolean checkRfid(ProcessCallback callback, Object... input) {
        if (!checkPreconditions(callback, true, null, input)) {
            return false;
        }
        // Reached only after the precondition pass with the scenario check skipped; isInitialized
        // must also hold, else error 500.
        if (!DocumentReaderImpl.getInstance().isInitialized()) {
            DocumentReaderImpl.getInstance().helper.logMessage("RFID not init");
            callback.onCompleted(4, null,new DocumentReaderException(500, "This RFID capability is false"));
            return false;
        }
        return true;
    }

    /**
     * With a null config this behaves exactly like checkInput.
     */
    public static boolean checkOnline(ProcessCallback callback, OnlineProcessingConfig config, Object... input) {
        return checkPreconditions(callback,false,config, input);
    }

    /**
     * A null callback fails with no report. Without a config, DocumentReaderImpl.getInstance().isReady() must hold here. With a
     * config, that test moves to checkOnlineConfig and applies only in mode 1.
     */
    public static boolean checkPreconditions(ProcessCallback callback, boolean forRfidScenario, OnlineProcessingConfig config, Object... input) {
        if(callback == null)
            return false;
        // Order: readiness, then null inputs, then scenario or config; the first failure reports
        // and stops.
        if (!DocumentReaderImpl.getInstance().isReady() && config == null) {
            DocumentReaderImpl.getInstance().helper.logMessage("Initialization has not performed yet, or it passed with an error");
            callback.onCompleted(4, null,new DocumentReaderException(500, "Initialization has not performed yet, or it passed with an error"));
            return false;
        }
        if (input != null) {
            for (Object object : input) {
                if (object == null) {
                    callback.onCompleted(4, null,new DocumentReaderException(400, WRONG_INPUT_DATA));
                    return false;
                }
            }
        }
        if(config == null) {
            // RFID callers skip the scenario check entirely.
            return forRfidScenario || checkScenario(callback);
        }else{
            return checkOnlineConfig(callback, config);
        }
    }

    public static boolean checkRfidScanner(Context context, ProcessCallback callback, boolean isShowing) {
        // checkRfid repeats the precondition pass, so readiness is tested twice before
        // isInitialized.
        if (!checkScannerFull(context, callback, isShowing, true, null)) {
            return false;
        }
        return checkRfid(callback);
    }

    public static boolean checkScenario(ProcessCallback callback) {
        Scenario scenario = ScenarioParser.getCurrentScenario();
        // Logs before the test, so the scenario name or null is recorded even when the check
        // passes.
        DocumentReaderImpl.getInstance().helper.logMessage("performScenarioCheck, scenario is "+ (scenario == null ? "null" : scenario.name));

        // Both a non-empty getResult().e() and a current scenario are needed; a null callback
        // still fails, just without a report.
        if (DocumentReaderImpl.getInstance().getResult().e().isEmpty() || scenario == null) {
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> failUnsupportedScenario(callback));
            }
            return false;
        }
        return true;
    }

    /**
     * Whether the scenario may use that camera; see isAllowedCamera.
     */
    public static boolean checkScanner(Context context, Scenario scenario, int cameraId) {
        return isAllowedCamera(context, scenario, cameraId);
    }

    public static boolean checkScannerState(Context context, ProcessCallback callback, boolean isShowing) {
        // Same as checkScanner with a Context, callback and showing flag.
        return checkScanner(context, callback, isShowing);
    }

    /**
     * Whether a scenario is set that the core offers; see checkScenario.
     */
    public static boolean isValidCallback(ProcessCallback callback) {
        return checkScenario(callback);
    }
}
