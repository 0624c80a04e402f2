package kyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import app.signing.IdentificationFragment;
import app.signing.OneTimeIdentificationFragment;
import bg.telenor.mytelenor.AppStart;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.backend.BackendStandIn;
import com.jalnevel.lib.R;
import com.jalnevel.lib.activities.JalnevelActivity;
import com.ralnevio.documentreader.api.DocumentReaderImpl;
import identity.IdentityServer;
import sales.host.KycLoadParam;

/**
 * One-time identification started by the sales SDK in the shell: the identification opens, goes on
 * to the document scan, which cannot start without the reader's licence, and the user's leaving
 * goes back to the SDK's identification-result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class KycFromAppTest {
    private static BackendStandIn backend;
    private static IdentityServer identity;

    @BeforeClass
    public static void startServers() throws Exception {
        backend = BackendStandIn.start();
        identity = new IdentityServer().start();
        identity.registerApplication("app-1");
        System.setProperty("jalnevel.api.url", identity.url());
    }

    @AfterClass
    public static void stopServers() {
        System.clearProperty("jalnevel.api.url");
        identity.stop();
        backend.close();
    }

    @Test
    public void salesSdkIdentificationReachesTheDocumentScanAndItsEndGoesBackToTheSdk() {
        MainActivity shell = AppStart.signedIn(backend).get();
        Bundle routes = new Bundle();
        routes.putString("route", "identification");
        BaseApplication.getInstance().getHostAppListenerManager().startKYC("200", "", List.of(
                new KycLoadParam("externalReferenceNumber", "ref-42", "string"),
                new KycLoadParam("vendorNumber", "vendor-7", "string"),
                new KycLoadParam("applicationNumber", "app-1", "string"),
                new KycLoadParam("returnNames", "true", "boolean")), routes);

        leaveTheIdentificationAtTheDocumentScan(shell);
        AppStart.idle(300);
        Fragment sdk = shell.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments() != null && "IDENTIFICATION_RESULT".equals(f.getArguments().getString("screen")))
                .findFirst().orElse(null);
        assertNotNull(sdk);
        assertEquals("unsuccess", sdk.getArguments().getBundle("screenParams").getString("status"));
        assertEquals("identification", sdk.getArguments().getBundle("stackRoutes").getString("route"));
    }

    /** Follows the identification the shell started to its document scan, leaves it there and hands its answer back. */
    private static void leaveTheIdentificationAtTheDocumentScan(MainActivity shell) {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The shell asks for its permissions first; the identification comes after.
        assertTrue(AppStart.waitFor(() -> (started[0] = shadowOf(shell).getNextStartedActivityForResult()) != null
                && started[0].intent.getComponent() != null
                && JalnevelActivity.class.getName().equals(started[0].intent.getComponent().getClassName())));
        shadowOf(ApplicationProvider.<Application>getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        JalnevelActivity identification = Robolectric.buildActivity(JalnevelActivity.class, started[0].intent).setup().get();
        assertTrue(AppStart.waitFor(() -> screen(identification) instanceof IdentificationFragment
                && screen(identification).getView() != null));
        screen(identification).getView().findViewById(R.id.y1).performClick();

        assertTrue(AppStart.waitFor(() -> screen(identification) instanceof OneTimeIdentificationFragment
                && screen(identification).getView() != null));
        // No licence ships with the app, so the document reader does not start.
        assertFalse(DocumentReaderImpl.getInstance().isReady());
        identification.onBackPressed();
        assertTrue(AppStart.waitFor(identification::isFinishing));

        shadowOf(shell).receiveResult(started[0].intent, shadowOf(identification).getResultCode(),
                shadowOf(identification).getResultIntent());
    }

    private static Fragment screen(JalnevelActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }
}
