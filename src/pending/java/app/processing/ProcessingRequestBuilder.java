package app.processing;

import android.os.Build;
import android.util.Base64;

import com.ralnevio.documentreader.api.internal.helpers.Adb;
import com.ralnevio.documentreader.api.DocumentReaderImpl;
import com.ralnevio.documentreader.api.internal.utils.e_2;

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
    	// Array holder, because the anonymous callback can only capture effectively final locals.
    	final byte[][] result = new byte[1][1];
        final CountDownLatch latch = new CountDownLatch(1);
        config.getBleWrapper().readLicense();
        config.getBleWrapper().addCallback(new LicenseCallback() {
			@Override
			public void onGotLicense(boolean success, String status, byte[] data) {
				// Unregisters itself so it fires once and the wrapper does not keep it.
				config.getBleWrapper().removeCallback(this);
				result[0] = data;
				latch.countDown();
			}
        });
        try {
            latch.await( 10,TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt is logged, not rethrown, and whatever result[0] holds is returned.
            DocumentReaderImpl.getInstance().helper.logException(e);
        }
        return result[0];
    }

    /**
     * Returns null when the BLE device delivers no license data, otherwise the request as JSON
     * text.
     */
    public static String buildRequestJson(String pathToDb, String dbPath, BaseScanConfig baseScanConfig, String userID) {
        JSONObject mainJson = new JSONObject();
        JSONObject processParamJson = new JSONObject();
        JSONObject systemInfoJson = new JSONObject();
        try {
            processParamJson = new JSONObject(DocumentReaderImpl.getInstance().getResult(). a());
        } catch (JSONException e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
        }
        e_2.h(processParamJson, "delayedNNLoad", baseScanConfig.isDelayedNNLoad());
        // A custom database path, when set, replaces dbPath as the application path.
        String id = baseScanConfig.getCustomDbPath();
        if (id == null)
            id = dbPath;
        String initParam = new PathParams(pathToDb, id). toJson();
        e_2.f(mainJson, "initParam", initParam);
        e_2.h(mainJson, "processParam", processParamJson);
        e_2.h(mainJson, "blacklist", baseScanConfig.getBlackList());
        String license;
        // Any config that is not BLE must be a LicenseConfig, or the cast throws
        // ClassCastException.
        if (baseScanConfig instanceof BleScanConfig) {
            byte[] rawData = readBleLicense((BleScanConfig) baseScanConfig);
            if (rawData == null)
                return null;
            // Flag 2 is Base64.NO_WRAP, so the license text has no line breaks.
            license = Base64.encodeToString(rawData, 2);
            e_2.f(systemInfoJson, "license", license);
            // Only BLE configs also send the device hardware id.
            e_2.h(systemInfoJson, "torchId", Adb. a(((BleScanConfig) baseScanConfig).getBleWrapper().getHardwareId()));
        } else {
            byte[] rawData = ((LicenseConfig) baseScanConfig).getLicense();
            license = Base64.encodeToString(rawData, 2);
            e_2.f(systemInfoJson, "license", license);
        }
        e_2.h(systemInfoJson, "licenseUpdate", baseScanConfig.getLicenseUpdate());
        e_2.f(systemInfoJson, "userId", userID);
        e_2.f(systemInfoJson, "apiVersion", "7.4.10090");
        String deviceModel = Build.BRAND + " " + Build.MODEL;
        e_2.f(systemInfoJson, "deviceModel", deviceModel);
        // systemInfo is passed as serialized text, like initParam.
        e_2.f(mainJson, "systemInfo", systemInfoJson. toString());
        return mainJson. toString();
    }
}
