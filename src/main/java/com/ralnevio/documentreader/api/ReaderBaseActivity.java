/*
 * Base for reader activities. Start-up is refused unless the reader is initialized or online
 * processing is configured. Two extra broadcast actions are added to the receiver set, and
 * handleIntent routes each one: UI customization goes to handleAction, and a
 * UniversalDataTransceiver request is unpacked and passed to processRequest on a new thread.
 * Subclasses supply both handlers.
 */
package com.ralnevio.documentreader.api;

import app.camera.BaseVideoActivity;
import app.camera.KeyResolver;
import app.docreader.settings.UiCustomization;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.ralnevio.common.http.RequestResponseData;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;

import java.lang.ref.Reference;
import java.util.HashSet;
import java.util.Set;

abstract class ReaderBaseActivity extends BaseVideoActivity {

    protected boolean initFailed = false;

    @Override
    protected Set<String> getReceiverActions() {
        // The actions are copied from the parent's set, so the ones BaseVideoActivity needs stay
        // registered.
        HashSet<String> set = new HashSet<>(super.getReceiverActions());
        set.add(UiCustomization.class.getCanonicalName());
        set.add(UniversalDataTransceiver.class.getCanonicalName());
        return set;
    }

    protected boolean checkReaderReady() {
        // Either condition is enough; for example, an uninitialized reader with online processing
        // configured still returns true.
        if (DocumentReaderImpl.getInstance().isReady() || ProcessingSettings.isOnlineProcessingConfigured()) {
            return true;
        } else {
            DocumentReaderImpl.getInstance().helper.logError("Document reader is not ready");
            DocumentReaderImpl.getInstance().finishWithActivity(this, 4, new DocumentReaderException(500, "Initialization has not performed yet, or it passed with an error"));
            return false;
        }
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // finish() does not stop onCreate, so subclasses must check initFailed before doing their
        // own setup.
        if (!checkReaderReady()) {
            DocumentReaderImpl.getInstance().helper.logError("Don't allow to start activity");
            initFailed = true;
            finish();
        }

        Reference reference = DocumentReaderImpl.getInstance().getLocalizationCallback();
        if (reference != null) {
            keyResolver = (KeyResolver) reference.get();
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (intent == null)
            return;

        String action = intent.getAction();

        // Expects a non-null action, since equals is called on it.
        if (action.equals(UiCustomization.class.getCanonicalName())) {
            handleAction();
        } else if (action.equals(UniversalDataTransceiver.class.getCanonicalName())) {
            RequestResponseData requestResponseData = (RequestResponseData) intent.getSerializableExtra("UDT_ExtraParam");
            boolean useBackgroundTask = intent.getBooleanExtra("UDT_ExtraParam_Sync", false);
            String hash = intent.getStringExtra("UDT_ExtraParam_Hash");

            // processRequest runs off the main thread, so it may block without stalling the UI.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    processRequest(requestResponseData, useBackgroundTask, hash);
                }
            }).start();
        }
    }

    public abstract void handleAction();

    public abstract void processRequest(RequestResponseData requestResponseData, boolean useBackgroundTask, String hash);
}
