/*
 * Keeps a process-wide date pattern for map responses, an ISO-style pattern with zone offset,
 * which the static setter replaces for every caller.
 */
package app.config2;

import android.content.Context;

public class AppModuleConfig {
    private Context application;
    private static final String LOG_TAG = "applicationModule";

    private static String MAP_RESPONSE_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    public static void setMapResponseDateFormat(String mapResponseDateFormat) {
        MAP_RESPONSE_DATE_FORMAT = mapResponseDateFormat;
    }
}
