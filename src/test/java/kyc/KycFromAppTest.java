package kyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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
 * to the document scan, whose licence the reader's core refuses, shows the app's scan-failed answer,
 * and the user's exit goes back to the SDK's identification-result screen.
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
        // The identification calls go to the local server until the property is cleared after the
        // class.
        System.setProperty("jalnevel.api.url", identity.url());
    }

    @AfterClass
    public static void stopServers() {
        System.clearProperty("jalnevel.api.url");
        identity.stop();
        backend.close();
    }

    @Test
    public void salesSdkIdentificationStopsAtTheRefusedLicenceAndItsExitGoesBackToTheSdk() throws IOException {
        MainActivity shell = AppStart.signedIn(backend).get();
        Bundle routes = new Bundle();
        routes.putString("route", "identification");
        // Status "200" with an empty description; each load parameter is a name, a value and a
        // type, and "app-1" matches the application registered with the server.
        BaseApplication.getInstance().getHostAppListenerManager().startKYC("200", "", List.of(
                new KycLoadParam("externalReferenceNumber", "ref-42", "string"),
                new KycLoadParam("vendorNumber", "vendor-7", "string"),
                new KycLoadParam("applicationNumber", "app-1", "string"),
                new KycLoadParam("returnNames", "true", "boolean")), routes);

        leaveTheIdentificationAtTheRefusedLicence(shell);
        AppStart.idle(300);
        // The SDK screen is found by its arguments, not its class; no match leaves null for the
        // assert below.
        Fragment sdk = shell.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments() != null && "IDENTIFICATION_RESULT".equals(f.getArguments().getString("screen")))
                .findFirst().orElse(null);
        assertNotNull(sdk);
        assertEquals("unsuccess", sdk.getArguments().getBundle("screenParams").getString("status"));
        // The routes bundle given to startKYC comes back in the screen's arguments under
        // "stackRoutes".
        assertEquals("identification", sdk.getArguments().getBundle("stackRoutes").getString("route"));
    }

    /** Follows the identification the shell started to its document scan's refused licence, exits there and hands its answer back. */
    private static void leaveTheIdentificationAtTheRefusedLicence(MainActivity shell) throws IOException {
        // The lambda stores each intent it takes in this array. getNextStartedActivityForResult
        // removes what it returns, so earlier starts such as permission requests, and intents with
        // no component, are passed over until one targets JalnevelActivity.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The shell asks for its permissions first; the identification comes after.
        assertTrue(AppStart.waitFor(() -> (started[0] = shadowOf(shell).getNextStartedActivityForResult()) != null
                && started[0].intent.getComponent() != null
                && JalnevelActivity.class.getName().equals(started[0].intent.getComponent().getClassName())));
        Application app = ApplicationProvider.getApplicationContext();
        // Camera permission is granted before the identification activity is built.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Every device has an id; the licence check reads it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5c1f0e2d7a9b3c44");
        addLicenceFile(app);
        // Built from the intent the shell started, so it has the shell's extras; setup runs it
        // through create, start and resume.
        JalnevelActivity identification = Robolectric.buildActivity(JalnevelActivity.class, started[0].intent).setup().get();
        assertTrue(AppStart.waitFor(() -> screen(identification) instanceof IdentificationFragment
                && screen(identification).getView() != null));
        // The click on y1 moves the container from IdentificationFragment to
        // OneTimeIdentificationFragment, awaited next.
        screen(identification).getView().findViewById(R.id.y1).performClick();

        assertTrue(AppStart.waitFor(() -> screen(identification) instanceof OneTimeIdentificationFragment
                && screen(identification).getView() != null));
        assertTrue(AppStart.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(identification.getString(R.string.scan_failed_message), shadowOf(refused).getMessage().toString());
        // The refused licence leaves the document reader not ready.
        assertFalse(DocumentReaderImpl.getInstance().isReady());
        // The dialog's negative button is the exit; the activity then finishes with the answer
        // handed back below.
        refused.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(AppStart.waitFor(identification::isFinishing));

        // The shell gets the finished activity's result code and intent, matched to the intent it
        // started.
        shadowOf(shell).receiveResult(started[0].intent, shadowOf(identification).getResultCode(),
                shadowOf(identification).getResultIntent());
    }

    /** No licence ships with the app: the test adds a file that is none, for the reader's core to refuse. */
    private static void addLicenceFile(Application app) throws IOException {
        // The temporary archive is deleted when the JVM exits; try-with-resources closes the zip,
        // so the entry is complete before the path is added.
        File apk = File.createTempFile("licence", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // The entry sits under assets/, so once the archive is added the app's AssetManager
            // can open it by the name after that prefix.
            zip.putNextEntry(new ZipEntry("assets/regula.license"));
            zip.write("not a licence".getBytes());
        }
        // addAssetPath is hidden on AssetManager, so it is called by reflection with the archive's
        // path.
        ReflectionHelpers.callInstanceMethod(app.getAssets(), "addAssetPath",
                ReflectionHelpers.ClassParameter.from(String.class, apk.getPath()));
    }

    private static Fragment screen(JalnevelActivity activity) {
        // The fragment in the identification's container, or null before one is added.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }
}
