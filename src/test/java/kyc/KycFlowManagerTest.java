/*
 * Tests the KYC starter against a plain AppCompatActivity, with a local identity server standing
 * in for the e-identity backend. setUp registers application "app-1", points the
 * "jalnevel.api.url" property at the server and registers a result launcher whose callback
 * forwards to the manager's handleResult. Every listener callback is recorded in heard, in order.
 * startIdentification calls start and polls until an activity is started for a result; each test
 * answers it with receiveResult, which goes through the registry, handleResult and then the
 * listener. tearDown clears the property and stops the server.
 */
package kyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import androidx.test.core.app.ApplicationProvider;

import app.results.IdentificationData;
import app.signing.AppPreferences;
import identity.IdentityServer;
import bg.telenor.mytelenor.kotlin.kyc.data.KYCLoadParams;
import com.jalnevel.lib.utils.IdentificationTypes;

/**
 * The KYC starter opens the one-time identification (type 106) with the load parameters and
 * hands the identification screen's answer back to its listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KycFlowManagerTest {
    private AppCompatActivity activity;
    private KycFlowManager manager;
    /**
     * Callback names in arrival order; a failure also carries its message, e.g.
     * "failure:SDK_NOT_SET_UP".
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Set only by onKycResult, so it stays null when every run ends in cancel or failure.
     */
    private IdentificationData resultData;
    private IdentityServer server;

    @After
    public void tearDown() {
        // Clearing the property keeps later tests from reaching this test's stopped server.
        System.clearProperty("jalnevel.api.url");
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        // The start first has the e-identity server check the application number.
        server = new IdentityServer().start();
        server.registerApplication("app-1");
        System.setProperty("jalnevel.api.url", server.url());
        AppPreferences.getInstance().initialize(ApplicationProvider.getApplicationContext());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The launcher's callback needs the manager, yet the manager needs the launcher, so the
        // lambda reads the manager from this one-element array filled just after construction;
        // nothing is launched before then.
        final KycFlowManager[] holder = new KycFlowManager[1];
        // Registering on the registry directly, without a lifecycle owner, is allowed on an
        // activity that is already set up, where registerForActivityResult would be too late.
        ActivityResultLauncher<Intent> launcher = activity.getActivityResultRegistry().register("kyc",
                new ActivityResultContracts.StartActivityForResult(), result -> holder[0].handleResult(result));
        manager = new KycFlowManager(activity, launcher);
        holder[0] = manager;
        manager.setListener(new KycFlowListener() {
            @Override
            public void onKycResult(IdentificationData kycData) {
                heard.add("result");
                resultData = kycData;
            }

            @Override
            public void onKycCancel(String cause) {
                heard.add("cancel");
            }

            @Override
            public void onKycFailure(String message) {
                heard.add("failure:" + message);
            }
        });
    }

    private static KYCLoadParams params() {
        // "app-1" is the application number registered with the server; "ref-42" and "vendor-7"
        // reappear as extras in the started intent.
        return new KYCLoadParams("ref-42", true, false, false, "vendor-7", null, true, false, true, true,
                true, true, false, true, false, false, true, true, "app-1");
    }

    private ShadowActivity.IntentForResult startIdentification() {
        manager.start(params());
        ShadowActivity.IntentForResult started = null;
        // Up to 500 rounds of 10 ms, about five seconds; each round runs the main looper's pending
        // tasks and checks for a started activity. If none starts, null is returned and the
        // calling test fails on its intent.
        for (int i = 0; i < 500 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivityForResult();
            try {
                // The pause gives real time between rounds, which idling the looper alone does
                // not.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of leaving the wait early.
                throw new AssertionError(e);
            }
        }
        return started;
    }

    private static Intent answer(IdentificationTypes.SdkStatus status) {
        IdentificationData data = new IdentificationData();
        data.setStatus(status);
        // The fixed supervision status lets the first test check that the data handed back is the
        // data sent.
        data.setOnetimeIdentificationStatus(IdentificationTypes.SupervisionStatus.UNSUCCESS);
        return new Intent().putExtra("ONETIME_IDENTIFICATION_RESULT", data);
    }

    @Test
    public void identificationOpensWithTheLoadParametersAndItsResultComesBack() {
        Intent started = startIdentification().intent;
        assertEquals("com.jalnevel.lib.activities.JalnevelActivity", started.getComponent().getClassName());
        assertEquals(106, started.getIntExtra("EXTRA_ACTIVITY_TYPE", 0));
        assertEquals("ref-42", started.getStringExtra("EXTRA_EXTERNAL_REFERENCE_ID"));
        assertEquals("vendor-7", started.getStringExtra("EXTRA_VENDOR_NUMBER"));
        assertEquals("", started.getStringExtra("EXTRA_PERSONAL_IDENTIFICATION_NUMBER"));
        assertTrue(started.getBooleanExtra("EXTRA_RETURN_NAMES", false));
        assertTrue(started.getBooleanExtra("EXTRA_RETURN_SEX", false));

        // RESULT_OK with SdkStatus OK is the case that reaches onKycResult.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, answer(IdentificationTypes.SdkStatus.OK));

        assertEquals(List.of("result"), heard);
        assertSame(IdentificationTypes.SupervisionStatus.UNSUCCESS, resultData.getOnetimeIdentificationStatus());
    }

    @Test
    public void refusedOrLeftIdentificationIsReportedAsSuch() {
        // Three runs on one manager: a not-set-up SDK becomes a failure named after its status,
        // while a user cancel and a cancelled activity with no data each become a cancel.
        Intent started = startIdentification().intent;
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, answer(IdentificationTypes.SdkStatus.SDK_NOT_SET_UP));
        started = startIdentification().intent;
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, answer(IdentificationTypes.SdkStatus.USER_CANCELED));
        started = startIdentification().intent;
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);

        assertEquals(List.of("failure:SDK_NOT_SET_UP", "cancel", "cancel"), heard);
        assertNull(resultData);
    }
}
