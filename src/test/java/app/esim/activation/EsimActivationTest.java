/*
 * Builds a ComponentActivity with an EsimActivator and a result launcher that passes result codes
 * to activator.onActivityResult. It also binds CarrierEuiccProvisioningService with the carrier
 * provisioning bind action. LocalProfileAssistant.startActivation plays the device side: it takes
 * the request intent and the bound binder and returns a result code, which the test hands back
 * through receiveResult. The tests check three things: a blank code is refused before any launch,
 * an error and then a cancel reach the callback in that order, and the service answers with an
 * error when no code is cached.
 */
package app.esim.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.euicc.EuiccManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import bg.telenor.mytelenor.services.CarrierEuiccProvisioningService;
import lpa.LocalProfileAssistant;
import seldedex.MainApplication;

/**
 * An eSIM activation: the code is cached, the LPA (the eUICC stand-in) gets it from the carrier
 * provisioning service, and its result comes back to the caller's callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class EsimActivationTest {

    /**
     * Outcomes in the order the callback receives them.
     */
    private final List<String> outcomes = new ArrayList<>();
    private final ActivationCallback callback = new ActivationCallback() {
        @Override public void onError(String message) { outcomes.add("error: " + message); }
        @Override public void onCancel() { outcomes.add("cancel"); }
        @Override public void onSuccess() { outcomes.add("success"); }
    };
    private ComponentActivity activity;
    private EsimActivator activator;
    private ActivityResultLauncher<Intent> launcher;
    private IBinder provisioningService;

    @Before
    public void setUp() {
        // Only created, not started, because registerForActivityResult must be called before the
        // activity reaches STARTED.
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).create();
        activity = controller.get();
        activator = new EsimActivator(activity);
        launcher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> activator.onActivityResult(result.getResultCode()));
        controller.start().resume();
        // The binder returned here is what LocalProfileAssistant talks to in the tests.
        provisioningService = Robolectric.setupService(CarrierEuiccProvisioningService.class)
                .onBind(new Intent("android.service.euicc.action.BIND_CARRIER_PROVISIONING_SERVICE"));
    }

    @Test
    public void emptyCodeIsRefusedWithoutStartingTheLpa() {
        // A single space counts as empty: the callback gets the error and no activity is started
        // for a result.
        activator.startActivation(launcher, " ", callback);
        assertEquals(List.of("error: The activation code is empty."), outcomes);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void lpaErrorAndCancelReachTheCallback() throws Exception {
        // A string not shaped like an activation code; the test only requires that the outcome is
        // some error.
        activator.startActivation(launcher, "not-an-activation-code", callback);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        int result = new LocalProfileAssistant().startActivation(request, provisioningService);
        // Delivering the result through the shadow runs the registered launcher callback, which
        // calls onActivityResult.
        shadowOf(activity).receiveResult(request, result, null);

        activator.startActivation(launcher, "1$smdp.example$MATCH-2", callback);
        request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The second request is answered directly with RESULT_CANCELED, without involving the LPA.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);

        // Exactly two outcomes, so neither activation reported twice.
        assertEquals(2, outcomes.size());
        assertTrue(outcomes.get(0).startsWith("error: "));
        assertEquals("cancel", outcomes.get(1));
    }

    @Test
    public void serviceFailsWhenNoCodeIsCached() throws Exception {
        // Clears the cache first, so the service has no code to hand out.
        ActivationCache.setCachedActivationCode(null);
        int result = new LocalProfileAssistant().startActivation(
                new Intent(EuiccManager.ACTION_START_EUICC_ACTIVATION), provisioningService);
        assertEquals(EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_ERROR, result);
    }
}
