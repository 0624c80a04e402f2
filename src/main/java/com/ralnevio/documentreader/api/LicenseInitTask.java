/*
 * Runs the core's start-up request and delivers the license, scenario and core information through
 * InitCompletion. run gets or creates a persistent user ID, installs a transceiver into the core,
 * builds the request JSON, and sends it with the asset bytes through CoreWrapper.processRaw. It
 * then parses the JSON reply into scenarios, LicenseRestrictions, LicenseInfo and CoreInfo.
 * onTransceiverReady and onScenariosLoaded are called on the thread running run; onLicenseReady is
 * always posted to the main executor, with all nulls on failure. CoreWrapper must already be
 * initialized.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.preference.PreferenceManager;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import app.docreader.settings.BaseScanConfig;
import app.processing.ProcessingRequestBuilder;

import com.ralnevio.documentreader.api.internal.utils.ImageFileUtils;

import docreader.parse2.CoreInfo;
import docreader.parse2.Scenario;

import parser.ScenarioParser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Initializes the core and checks the license
 */
class LicenseInitTask implements Runnable {

    interface InitCompletion {
        void onLicenseReady(LicenseRestrictions restrictions, LicenseInfo info, CoreInfo coreInfo);
        void onTransceiverReady(UniversalDataTransceiver universalDataTransceiver);

        void onScenariosLoaded(List<Scenario> scenarios);
    }

    private final InitCompletion completion;
    private final BaseScanConfig config;
    private final Executor mainExecutor;

    LicenseInitTask(Context context, BaseScanConfig config, InitCompletion completion) {
        contextRef = new WeakReference<>(context);
        this.config = config;
        this.completion = completion;
        // The main executor is taken now, since the context is only held weakly later.
        mainExecutor = ContextCompat.getMainExecutor(context);

        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        // Sets the shared ReaderState.busy flag to whether the device reports an NFC adapter.
        ReaderState.busy = (nfcAdapter != null);
    }

    /**
     * This and notifyEmptyResponse report identically, so receivers cannot tell a lost context
     * from an unreadable reply.
     */
    private void notifyFailure() {
        completion.onLicenseReady(null, null, null);
    }
    private void notifyEmptyResponse() {
        completion.onLicenseReady(null, null, null);
    }

    private void notifySuccess(LicenseRestrictions restrictions, LicenseInfo info, CoreInfo coreInfo) {
        completion.onLicenseReady(restrictions, info, coreInfo);
    }

    /**
     * A weak reference keeps the task from holding the context alive; run checks that it still
     * resolves.
     */
    WeakReference<Context> contextRef;

    private final String USER_ID_KEY = "RGLUserID";

    @Override
    public void run() {
        DocumentReaderImpl.getInstance().helper.log("doInBackground initialization in InitTask");

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(contextRef.get());
        // Response JSONObject for parsing
        JSONObject LicenseObject = null;
        // On first run the ID is a name-based UUID made from the ANDROID_ID bytes. It is then
        // stored, so later runs reuse the same value.
        String userID = prefs.getString(USER_ID_KEY, null);
        if (userID == null) {
            userID = UUID.nameUUIDFromBytes(
                    Settings.Secure.getString(contextRef.get().getContentResolver(), Settings.Secure.ANDROID_ID).getBytes()
            ).toString();
            prefs.edit().putString(USER_ID_KEY, userID).apply();
        }

        //send transceiver to core
        final UniversalDataTransceiver transceiver = new UniversalDataTransceiver();
        // The transceiver is installed before the processRaw call below, so it is in place while
        // that request runs.
        CoreWrapper.getInstance().setDataTransceiver(transceiver);

        completion.onTransceiverReady(transceiver);

        Context context = contextRef != null ? contextRef.get() : null;
        if (context == null) {
            mainExecutor.execute(this::notifyFailure);
            return;
        }

        String processJson = ProcessingRequestBuilder.buildRequestJson(DocumentReaderImpl.getInstance().externalPath, DocumentReaderImpl.getInstance().resourcesPath, config, userID);
        // The core returns its reply as a JSON string, or null on failure.
        final String result = CoreWrapper.getInstance().processRaw(context, 12100, ImageFileUtils.readAssetBytes(context, "Regula/resource.dat"), processJson);

        DocumentReaderImpl.getInstance().helper.log("License result: " + result);
        // A null or non-JSON result leaves LicenseObject null, which leads to notifyEmptyResponse.
        try {
            LicenseObject = new JSONObject(result);
        } catch (Exception e) {
            DocumentReaderImpl.getInstance().helper.logException(e);
        }

        if (LicenseObject == null) {
            mainExecutor.execute(this::notifyEmptyResponse);
            return;
        }

        List<Scenario> scenarios = new ArrayList<>();
        JSONArray array = LicenseObject.optJSONArray("scenario");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Each array entry is parsed as a string; entries the parser rejects (null) are
                // dropped.
                Scenario scenario = ScenarioParser.parse(array.optString(i));
                if (scenario != null) {
                    scenarios.add(scenario);
                }
            }
        }
        // Delivered even when the list is empty, and before the license callback.
        completion.onScenariosLoaded(scenarios);

        DocumentReaderImpl.getInstance().helper.log("API version: 7.4.10090");

        LicenseRestrictions restrictions = new LicenseRestrictions();
        LicenseInfo info = new LicenseInfo();

        // Restrictions read only the "license" sub-object, while LicenseInfo reads the whole
        // reply, including "initialized".
        restrictions.parse(LicenseObject.optJSONObject("license"));
        info.parse(LicenseObject);
        CoreInfo coreInfo = CoreInfo.fromJson(LicenseObject.optJSONObject("coreInfo"));

        // The parsed objects are handed to the main thread in a single callback.
        mainExecutor.execute(() -> this.notifySuccess(restrictions, info, coreInfo));
    }
}
