package bg.telenor.mytelenor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.IBinder;
import android.telephony.euicc.EuiccManager;

import androidx.test.core.app.ApplicationProvider;

import app.core2.PageNavigator;
import app.core2.SharedPreferencesManager;
import app.esim.activation.ActivationCache;
import app.model2.NavigationTarget;
import app.storelocator.StoreLocatorFragment;
import bg.telenor.mytelenor.AppStart;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.backend.BackendStandIn;
import bg.telenor.mytelenor.services.CarrierEuiccProvisioningService;
import bg.telenor.mytelenor.ws.beans.ActionParam;
import bg.telenor.mytelenor.ws.beans.NavigationAction;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.galbevex.salessdk.communicator.AppCommunicatorModule;

import java.util.Collections;

import lpa.LocalProfileAssistant;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sales SDK screen and the eSIM activation, each started from its navigation action in the signed-in shell. */
@RunWith(RobolectricTestRunner.class)
public class SalesSdkFromShellTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /** Keeps the promise's outcome. */
    private static class Result implements Promise {
        Object value;
        String rejectCode;

        @Override public void resolve(Object value) { this.value = value; }
        @Override public void reject(String code, String message) { rejectCode = code; }
        @Override public void reject(String code, Throwable throwable) { rejectCode = code; }
    }

    private static SimpleActionItem action(NavigationTarget target, String name, String value) {
        NavigationAction action = new NavigationAction();
        action.setParams(new java.util.ArrayList<>(Collections.singletonList(new ActionParam(name, value))));
        return new SimpleActionItem(target.getType(), action);
    }

    @Test
    public void salesSdkActionOpensTheSdkWhoseBridgeTheAppAnswers() {
        MainActivity main = AppStart.signedIn(backend).get();
        SharedPreferencesManager preferences = new SharedPreferencesManager(main);
        String accessToken = preferences.getAccessToken();
        preferences.setRefreshToken(backend.getRefreshToken(accessToken));

        PageNavigator.navigate(main, action(NavigationTarget.SalesSDK, "startSDKAsActivity", "true"));
        AppStart.follow(YettelRNSdkActivity.class);
        ReactApplication application = ApplicationProvider.getApplicationContext();
        AppCommunicatorModule module = (AppCommunicatorModule) application.getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getNativeModule("AppCommunicatorModule");

        Result token = new Result();
        module.getAccessToken(true, token);
        assertTrue(AppStart.waitFor(() -> token.value != null || token.rejectCode != null));
        assertEquals(preferences.getAccessToken(), token.value);
        assertNotEquals(accessToken, token.value);

        module.setSecuredStoreValue("cartId", "C-42");
        Result stored = new Result();
        module.getSecuredStoreValue("cartId", stored);
        assertEquals("C-42", stored.value);

        module.navigateTo(NavigationTarget.CONTACTS.getType(), new JavaOnlyMap());
        assertTrue(AppStart.waitFor(() -> main.getCurrentFragment() instanceof StoreLocatorFragment));
    }

    @Test
    public void eSimAddActionCachesTheCodeAndTheDevicesLpaInstallsIt() throws Exception {
        MainActivity main = AppStart.signedIn(backend).get();

        PageNavigator.navigate(main, action(NavigationTarget.E_SIM_ADD, "activationCode", "1$smdp.operator.example$A1"));
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(EuiccManager.ACTION_START_EUICC_ACTIVATION, request.getAction());
        assertEquals("1$smdp.operator.example$A1", ActivationCache.getCachedActivationCode());

        // The device's LPA asks the app's carrier provisioning service for the cached code.
        IBinder provisioning = Robolectric.setupService(CarrierEuiccProvisioningService.class)
                .onBind(new Intent("android.service.euicc.action.BIND_CARRIER_PROVISIONING_SERVICE"));
        LocalProfileAssistant lpa = new LocalProfileAssistant();
        shadowOf(main).receiveResult(request, lpa.startActivation(request, provisioning), null);

        assertEquals(Collections.singletonList("smdp.operator.example$A1"), lpa.getInstalledProfiles());
        assertNull(ActivationCache.getCachedActivationCode());
        Intent message = AppStart.nextStarted();
        assertEquals(MessageActivity.class.getName(), message.getComponent().getClassName());
        assertEquals(main.getString(R.string.esim_activation_success), message.getStringExtra("MESSAGE_EXTRA"));
    }
}
