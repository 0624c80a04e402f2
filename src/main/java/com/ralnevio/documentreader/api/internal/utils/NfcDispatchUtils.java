/*
 * Turns NFC foreground dispatch on and off for an activity, limited to IsoDep tags, and handles a
 * SecurityException from enabling by checking usage-stats access and sending the user to the usage
 * access settings screen a limited number of times. The count of those attempts is a static field
 * shared by all calls in the process. Error codes are classified separately by
 * isNfcSecurityErrorCode.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.provider.Settings;

import com.ralnevio.documentreader.api.DocumentReaderImpl;

import java.util.List;

public class NfcDispatchUtils {
    private static int securityErrorCount = 0;

    public static boolean hasUsageAccess(Context context) {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long time = System.currentTimeMillis();

        // We get usage stats for the last 1000 seconds
        List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000000, time);

        // A non-empty list is taken as proof that usage access is granted, since without it the
        // query returns no entries.
        return stats.size() > 0;
    }

    public static boolean isNfcSecurityErrorCode(int errorCode) {
        // Because 1, -2046820352 and -2147352572 are excluded first, true results only for
        // -2147352576, -2147418112, -2096693248 and Integer.MIN_VALUE.
        return errorCode != 1 && errorCode != -2046820352 && errorCode != -2147352572 &&
                (-2147352576 == errorCode || -2147418112 == errorCode || -2147352576 == errorCode
                        || -2046820352 == errorCode || -2096693248 == errorCode
                        || Integer.MIN_VALUE == errorCode);
    }

    @SuppressLint("MissingPermission")
    public static void enableNfcDispatch(Activity activity, NfcAdapter nfcAdapter) {
        Intent intent = new Intent(activity.getApplicationContext(), activity.getClass());
        // From Android 12 a PendingIntent must state its mutability; it is mutable so the system
        // can add the tag extras to the delivered intent.
        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        PendingIntent pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, flag);
        IntentFilter[] intentFilters = {
                new IntentFilter()
        };
        intentFilters[0].addAction(NfcAdapter.ACTION_TECH_DISCOVERED);
        intentFilters[0].addCategory(Intent.CATEGORY_DEFAULT);

        String[][] techList = new String[][]{
                new String[]{
                        "android.nfc.tech.IsoDep"
                }
        };

        try {
            nfcAdapter.enableForegroundDispatch(activity, pendingIntent, intentFilters, techList);
        } catch (SecurityException ex) {
            DocumentReaderImpl.getInstance().helper.logWarning("Nfc security error: " + ex.getMessage());

            if (hasUsageAccess(activity)) {
                securityErrorCount = 0;

                return;
            }

            // The old value is compared, so four failures open the settings screen and the fifth
            // resets the counter and returns without opening it.
            if (securityErrorCount++ > 3) {
                securityErrorCount = 0;

                return;
            }

            DocumentReaderImpl.getInstance().helper.logDebug("Start ACTION_USAGE_ACCESS_SETTINGS intent");
            activity.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 0);
        }
        // Also logged after a caught SecurityException, including when the settings screen was
        // opened.
        DocumentReaderImpl.getInstance().helper.logDebug("NFC adapter dispatch enabled for android.nfc.tech.IsoDep");
    }

    @SuppressLint("MissingPermission")
    public static void disableNfcDispatch(Activity activity, NfcAdapter nfcAdapter) {
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(activity);
            DocumentReaderImpl.getInstance().helper.logDebug("NFC adapter dispatch disabled");
        }
    }
}
