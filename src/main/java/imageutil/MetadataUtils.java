package imageutil;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Describes what the reader sends along with a capture: the device, the app, the camera used and
 * the file, as a JSON object.
 */
public final class MetadataUtils {
    /** The camera the capture screen opened, as its id. */
    public static String cameraId;
    private static String appName;
    private static String appVersion;
    private static boolean isTablet;

    private MetadataUtils() {
    }

    /**
     * Remembers the app the reader runs in; tablet marks a large-screen device.
     */
    public static void init(Context context, boolean tablet) {
        appName = context.getPackageName();
        try {
            appVersion = context.getPackageManager().getPackageInfo(appName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = null;
        }
        isTablet = tablet;
    }

    /**
     * The metadata of a recorded capture file.
     */
    public static JSONObject readMetadata(File file) {
        return buildMetadata(cameraId, file.getName(), file.length(), null);
    }

    /**
     * Null parts are left out.
     */
    public static JSONObject buildMetadata(String camera, String fileName, Long fileSize, String sdkVersion) {
        JSONObject metadata = new JSONObject();
        try {
            metadata.put("deviceModel", Build.MANUFACTURER + " " + Build.MODEL);
            metadata.put("osVersion", Build.VERSION.RELEASE);
            metadata.put("tablet", isTablet);
            metadata.putOpt("app", appName);
            metadata.putOpt("appVersion", appVersion);
            metadata.putOpt("cameraId", camera);
            metadata.putOpt("fileName", fileName);
            metadata.putOpt("fileSize", fileSize);
            metadata.putOpt("sdkVersion", sdkVersion);
        } catch (JSONException e) {
            DebugLog.error(e);
        }
        return metadata;
    }
}
