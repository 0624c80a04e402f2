package com.ralnevio.documentreader.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.docreader.settings.LicenseConfig;
import app.reader.ReaderViewModel;
import bg.telenor.mytelenor.AppStart;
import com.jalnevel.lib.utils.IdentificationTypes;
import com.ralnevio.common.http.RequestResponseData;
import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.nfc.IsoDepTag;
import docreader.parse2.CoreResults;
import rfid.RfidCompletion;

/**
 * The document reader's screens (capture, crop after capture, chip reading) stay behind its
 * licence: the native core refuses the licence, so the reader is not ready, its callers are told
 * so and open no screen, and the chip reader's view model ends its reading with the core's answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DocumentReaderLicenceTest {

    @Test
    public void refusedLicenceKeepsTheScanScreensClosed() {
        Application app = ApplicationProvider.getApplicationContext();
        List<String> heard = new ArrayList<>();
        // Every device has an id; the licence check reads it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5c1f0e2d7a9b3c44");
        DocumentReaderImpl.getInstance().initialize(app, new LicenseConfig("not a licence".getBytes()),
                (success, error) -> heard.add("init:" + success));
        assertTrue(AppStart.waitFor(() -> !heard.isEmpty()));
        assertEquals("init:false", heard.get(0));
        assertFalse(DocumentReaderImpl.getInstance().isReady());

        // The core's request to decode an image is answered at once (no decoder here), not after the wait.
        RequestResponseData image = new RequestResponseData();
        image.command = 401;
        image.json = "{\"image\":\"AA==\"}".getBytes();
        long sent = System.currentTimeMillis();
        assertEquals(1, DocumentReaderImpl.getInstance().transceiver.send(image).command);
        assertTrue(System.currentTimeMillis() - sent < 5000);

        DocumentReaderImpl.getInstance().startCameraSession(app, IdentificationTypes.mrzAndLocateType,
                (action, results, error) -> heard.add("capture:" + action));
        DocumentReaderImpl.getInstance().startRfid(app, new RfidCompletion() {
            @Override
            public void onProcessCompletion(int action, CoreResults results, DocumentReaderException error) {
                heard.add("rfid:" + action);
            }
        });
        AppStart.idle(200);
        assertEquals(List.of("init:false", "capture:4", "rfid:4"), heard);
        assertNull(shadowOf(app).getNextStartedActivity());

        ReaderViewModel reader = new ReaderViewModel(app);
        reader.startReading(new IsoDepTag(null), null);
        AppStart.idle(100);
        assertTrue(reader.getFinishReadingState().isInitialized());
        assertNull(reader.getFinishReadingState().getValue());
    }
}
