/*
 * Builds the initialization request JSON. It holds initParam paths, the current process params
 * with delayedNNLoad and blacklist added, and a systemInfo block with the license, user id, API
 * version and device model. The license comes either from a BLE device, read synchronously, or
 * from a LicenseConfig's raw bytes. In both cases it is base64 encoded. The method returns null
 * only when the BLE callback delivers null data.
 */
package app.processing;

import android.os.Build;
import android.util.Base64;

import com.ralnevio.documentreader.api.internal.helpers.Adb;
import com.ralnevio.documentreader.api.DocumentReaderImpl;
import com.ralnevio.documentreader.api.internal.utils.JsonUtils;

import app.docreader.settings.BaseScanConfig;
import app.docreader.settings.BleScanConfig;
import app.docreader.settings.LicenseConfig;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.license.LicenseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcessingRequestBuilder {
    // Requests the license from the BLE device and waits up to 10 seconds for it.
    private static byte[] readBleLicense(BleScanConfig config) {
    	// result[0] starts as a one-byte array, so a timeout or an interrupt returns that
    	// placeholder rather than null.
    	final byte[][] result = new byte[1][1];
        final CountDownLatch latch = new CountDownLatch(1);
        config.getBleWrapper().readLicense();
        config.getBleWrapper().addCallback(new LicenseCallback() {
			@Override
			public void onGotLicense(boolean success, String status, byte[] data) {
				// The callback removes itself, so a later license event cannot write into this
				// call's result.
				config.getBleWrapper().removeCallback(this);
				result[0] = data;
				latch.countDown();
			}
        });
        try {
            // The return value is ignored, so a timeout simply falls through to the current
            // result. An interrupt is logged and also ends the wait.
            latch.await( 10,TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
        }
        return result[0];
    }

    public static String buildRequestJson(String pathToDb, String dbPath, BaseScanConfig baseScanConfig, String userID) {
        JSONObject mainJson = new JSONObject();
        JSONObject processParamJson = new JSONObject();
        JSONObject systemInfoJson = new JSONObject();
        try {
            // Starts from the process params JSON held by the singleton's result. If that cannot
            // be parsed, the empty object created above is used instead.
            processParamJson = new JSONObject(DocumentReaderImpl.getInstance().getResult(). a());
        } catch (JSONException e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
        }
        JsonUtils.putValue(processParamJson, "delayedNNLoad", baseScanConfig.isDelayedNNLoad());
        // A custom database path from the config takes precedence over dbPath.
        String id = baseScanConfig.getCustomDbPath();
        if (id == null)
            id = dbPath;
        String initParam = new PathParams(pathToDb, id). toJson();
        JsonUtils.putStringOrJson(mainJson, "initParam", initParam);
        JsonUtils.putValue(mainJson, "processParam", processParamJson);
        JsonUtils.putValue(mainJson, "blacklist", baseScanConfig.getBlackList());
        String license;
        // Any config that is not a BleScanConfig is cast to LicenseConfig, so it must be one.
        if (baseScanConfig instanceof BleScanConfig) {
            byte[] rawData = readBleLicense((BleScanConfig) baseScanConfig);
            if (rawData == null)
                return null;
            // Flag 2 is Base64.NO_WRAP, which gives a single-line string.
            license = Base64.encodeToString(rawData, 2);
            JsonUtils.putStringOrJson(systemInfoJson, "license", license);
            JsonUtils.putValue(systemInfoJson, "torchId", Adb. a(((BleScanConfig) baseScanConfig).getBleWrapper().getHardwareId()));
        } else {
            byte[] rawData = ((LicenseConfig) baseScanConfig).getLicense();
            license = Base64.encodeToString(rawData, 2);
            JsonUtils.putStringOrJson(systemInfoJson, "license", license);
        }
        JsonUtils.putValue(systemInfoJson, "licenseUpdate", baseScanConfig.getLicenseUpdate());
        JsonUtils.putStringOrJson(systemInfoJson, "userId", userID);
        JsonUtils.putStringOrJson(systemInfoJson, "apiVersion", "7.4.10090");
        String deviceModel = Build.BRAND + " " + Build.MODEL;
        JsonUtils.putStringOrJson(systemInfoJson, "deviceModel", deviceModel);
        // systemInfo is added in its string form.
        JsonUtils.putStringOrJson(mainJson, "systemInfo", systemInfoJson. toString());
        return mainJson. toString();
    }
}
