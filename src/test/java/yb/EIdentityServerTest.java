/*
 * Drives ApiClient against a local IdentityServer. setUp starts the server, points the client at
 * it through the "jalnevel.api.url" system property, fills the shared profile and OTP generator,
 * and registers a user under the device id; tearDown clears the property and stops the server.
 * Each test passes a callback that stores the ServerResponse in an AtomicReference, then blocks in
 * await until that callback has run. Assertions check both the response code and the record the
 * server keeps, so a test covers the request and its effect.
 */
package yb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.signing.AppPreferences;
import app.signing.IdentityProfile;
import app.signing.OtpGenerator;
import app.signing.ServerResponse;
import app.signing.SigningRequest;
import app.signing.SigningRequest2;
import identity.IdentityServer;

/**
 * The e-identity client's calls of the document signing and personal data jobs, answered by the
 * server stand-in: documents and groups load, are approved or rejected once, and the user's data
 * loads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EIdentityServerTest {
    private IdentityServer server;
    private ApiClient client;

    @Before
    public void setUp() throws Exception {
        server = new IdentityServer().start();
        // Set before the client is obtained at the end of setUp; tearDown clears it again because
        // each test starts a new server whose url can differ.
        System.setProperty("jalnevel.api.url", server.url());
        Context context = ApplicationProvider.getApplicationContext();
        AppPreferences.getInstance().initialize(context);
        // A device that has set up its profile holds its secrets in the shared profile.
        IdentityProfile.getInstance().setFirstName("0a1b2c3d");
        IdentityProfile.getInstance().setPatronymic("4e5f6071");
        IdentityProfile.getInstance().setMiddleName("8293a4b5");
        OtpGenerator.getInstance().initialize("c6d7e8f90a1b2c3d", 0);
        // The user is keyed by the id that AppPreferences holds, so preferences must be
        // initialized first; userDataLoadsWithoutServiceKeys expects this user back with the given
        // name Ivan and as verified.
        server.registerUser(AppPreferences.getInstance().getDeviceId(),
                new JSONObject().put("firstName", "Ivan").put("lastName", "Petrov").put("isIdentified", 1));
        client = ApiClient.getInstance(context);
    }

    @After
    public void tearDown() {
        System.clearProperty("jalnevel.api.url");
        server.stop();
    }

    /**
     * Each of at most 500 rounds runs the main looper's pending tasks, so callbacks posted to the
     * main thread can fire, then sleeps 10 ms; the sleeps alone add up to about 5 seconds before
     * the wait gives up.
     */
    private static ServerResponse await(AtomicReference<ServerResponse> box) throws InterruptedException {
        for (int i = 0; i < 500 && box.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // An empty box after the loop fails the test here, with a message, rather than as a
        // NullPointerException in the caller.
        assertNotNull("no answer from the e-identity client", box.get());
        return box.get();
    }

    @Test
    public void singleDocumentLoadsAndIsApprovedOnce() throws Exception {
        IdentityServer.Document stored = server.addDocument("tx-1", "Contract", "pdf");

        AtomicReference<ServerResponse> loaded = new AtomicReference<>();
        client.getDocument("tx-1", loaded::set);
        ServerResponse load = await(loaded);
        assertEquals(ServerResponse.ResponseCode.CODE200, load.getCode());
        SigningRequest document = (SigningRequest) load.getData().get("document");
        // The loaded document's getCount carries the id that addDocument gave the stored record.
        assertEquals(stored.id, document.getCount());
        assertEquals(SigningRequest.Status2.PENDING, document.getStatus());

        AtomicReference<ServerResponse> signed = new AtomicReference<>();
        // The server's stored status is checked as well as the 204, so the approval is known to
        // have reached the server's record.
        client.signDocument(document, 0, null, null, signed::set);
        assertEquals(ServerResponse.ResponseCode.CODE204, await(signed).getCode());
        assertEquals(IdentityServer.STATUS_APPROVED, server.document("tx-1").status);

        // A second decision on a document that is already approved must be refused with CODE453.
        AtomicReference<ServerResponse> again = new AtomicReference<>();
        client.rejectDocument(document.getCount(), "late", again::set);
        assertEquals(ServerResponse.ResponseCode.CODE453, await(again).getCode());
    }

    @Test
    public void documentGroupLoadsAndIsRejected() throws Exception {
        server.addGroup("group-1", "Loan", "Terms", "Schedule");

        AtomicReference<ServerResponse> loaded = new AtomicReference<>();
        client.getDocumentGroup("group-1", loaded::set);
        ServerResponse load = await(loaded);
        assertEquals(ServerResponse.ResponseCode.CODE200, load.getCode());
        SigningRequest2 group = (SigningRequest2) load.getData().get("document");
        // The group added above must load with two parties.
        assertEquals(2, group.getParties().size());

        AtomicReference<ServerResponse> rejected = new AtomicReference<>();
        client.rejectDocumentGroup(group, "wrong amount", rejected::set);
        assertEquals(ServerResponse.ResponseCode.CODE204, await(rejected).getCode());
        // Rejecting the group must reject every document in it, and each one is checked on the
        // server side.
        for (IdentityServer.Document d : server.group("group-1").documents.values()) {
            assertEquals(IdentityServer.STATUS_REJECTED, d.status);
        }
    }

    @Test
    public void unknownDocumentIsNotFound() throws Exception {
        // No document was added under "missing", so the server must answer CODE443.
        AtomicReference<ServerResponse> loaded = new AtomicReference<>();
        client.getDocument("missing", loaded::set);
        assertEquals(ServerResponse.ResponseCode.CODE443, await(loaded).getCode());
    }

    @Test
    public void userDataLoadsWithoutServiceKeys() throws Exception {
        AtomicReference<ServerResponse> loaded = new AtomicReference<>();
        client.getUser(loaded::set);
        ServerResponse response = await(loaded);
        assertEquals(ServerResponse.ResponseCode.CODE200, response.getCode());
        IdentityProfile user = (IdentityProfile) response.getData().get("user");
        assertEquals("Ivan", user.getGivenName());
        assertTrue(user.isVerified());
        // The env map's faceTecProductionKey must come back empty, as the test name requires.
        assertEquals("", ((java.util.HashMap) response.getData().get("env")).get("faceTecProductionKey"));
    }
}
