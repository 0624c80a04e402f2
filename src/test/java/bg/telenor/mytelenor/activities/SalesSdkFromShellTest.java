/*
 * Starts the sales SDK, its KYC and the eSIM activation from navigation actions in the signed-in
 * shell, and checks what the app answers. The SDK runs on React Native: each test takes the
 * AppCommunicatorModule from the current React context and calls its bridge methods. A Result
 * promise keeps each outcome, and identificationResult reads back the last event sent to
 * JavaScript. The eSIM test plays the device's LPA against the app's carrier provisioning service.
 */
package bg.telenor.mytelenor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.euicc.EuiccManager;

import androidx.test.core.app.ApplicationProvider;

import app.core2.PageNavigator;
import app.core2.SharedPreferencesManager;
import app.dashboard.ReactNativeFragment;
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
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.galbevex.salessdk.communicator.AppCommunicatorModule;
import com.jalnevel.lib.activities.JalnevelActivity;

import java.util.Collections;
import java.util.List;

import lpa.LocalProfileAssistant;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The sales SDK screen (and a KYC it starts) and the eSIM activation, each started from its navigation action in the signed-in shell. */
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
        // The single param is copied into an ArrayList, which unlike singletonList can be changed.
        action.setParams(new java.util.ArrayList<>(Collections.singletonList(new ActionParam(name, value))));
        return new SimpleActionItem(target.getType(), action);
    }

    /** Opens the sales SDK in its own activity from the shell's sales action; its bridge module. */
    private static AppCommunicatorModule openSdkActivity(MainActivity main) {
        // startSDKAsActivity=true opens the SDK in its own activity. With a screen param it opens
        // as a page in the shell instead, as the second test shows.
        PageNavigator.navigate(main, action(NavigationTarget.SalesSDK, "startSDKAsActivity", "true"));
        AppStart.follow(YettelRNSdkActivity.class);
        return (AppCommunicatorModule) reactContext().getNativeModule("AppCommunicatorModule");
    }

    private static ReactContext reactContext() {
        // The application context is cast to ReactApplication. Its host's instance manager gives
        // the current React context, from which the module and the JS calls are read.
        ReactApplication application = ApplicationProvider.getApplicationContext();
        return application.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    /** The params of the last event that the SDK screen's JavaScript got: its identification result. */
    private static ReadableMap identificationResult() {
        List<ReactContext.JSCall> calls = reactContext().getJSCalls();
        // The last recorded JS call must be a NavigationEvent to the IDENTIFICATION_RESULT screen.
        // With no recorded calls, get(-1) throws.
        ReactContext.JSCall last = calls.get(calls.size() - 1);
        assertEquals("NavigationEvent", last.args.get(0));
        assertEquals("IDENTIFICATION_RESULT", ((ReadableMap) last.args.get(1)).getString("screen"));
        return ((ReadableMap) last.args.get(1)).getMap("params");
    }

    @Test
    public void salesSdkActionOpensTheSdkWhoseBridgeTheAppAnswers() {
        MainActivity main = AppStart.signedIn(backend).get();
        SharedPreferencesManager preferences = new SharedPreferencesManager(main);
        String accessToken = preferences.getAccessToken();
        // Stores the refresh token that belongs to the current access token, so that
        // getAccessToken(true, …) can fetch a new one.
        preferences.setRefreshToken(backend.getRefreshToken(accessToken));

        AppCommunicatorModule module = openSdkActivity(main);

        Result token = new Result();
        module.getAccessToken(true, token);
        // The refresh is asynchronous, so the test waits for resolve or reject. A rejection leaves
        // value null and fails the checks that follow. The resolved token must equal the stored
        // one and differ from the old one.
        assertTrue(AppStart.waitFor(() -> token.value != null || token.rejectCode != null));
        assertEquals(preferences.getAccessToken(), token.value);
        assertNotEquals(accessToken, token.value);

        module.setSecuredStoreValue("cartId", "C-42");
        Result stored = new Result();
        module.getSecuredStoreValue("cartId", stored);
        assertEquals("C-42", stored.value);

        // CONTACTS sent through the bridge opens the store locator page in the shell.
        module.navigateTo(NavigationTarget.CONTACTS.getType(), new JavaOnlyMap());
        assertTrue(AppStart.waitFor(() -> main.getCurrentFragment() instanceof StoreLocatorFragment));
    }

    @Test
    public void backFromAScreenTheSdkPageOpenedShowsThePageAgain() {
        MainActivity main = AppStart.signedIn(backend).get();
        PageNavigator.navigate(main, action(NavigationTarget.SalesSDK, "screen", "CART"));
        assertTrue(AppStart.waitFor(() -> main.getCurrentFragment() instanceof ReactNativeFragment));
        // The page's root view is kept so that, after Back, the test can check the same instance
        // is shown again and attached to a parent.
        ReactRootView page = (ReactRootView) main.getCurrentFragment().getView();
        ((AppCommunicatorModule) page.getReactInstanceManager().getCurrentReactContext().getNativeModule("AppCommunicatorModule"))
                .navigateTo(NavigationTarget.CONTACTS.getType(), new JavaOnlyMap());
        assertTrue(AppStart.waitFor(() -> main.getCurrentFragment() instanceof StoreLocatorFragment));

        main.onBackPressed();
        assertTrue(AppStart.waitFor(() -> main.getCurrentFragment() instanceof ReactNativeFragment
                && main.getCurrentFragment().getView() == page && page.getParent() != null));
    }

    @Test
    public void kycFromTheSdkActivityHandsItsCancelBackToTheSdkScreen() {
        MainActivity main = AppStart.signedIn(backend).get();
        openSdkActivity(main).startKYC(JavaOnlyMap.of("statusCode", "200", "loadParams", JavaOnlyArray.of()));
        // A one-element array, because the lambda below must store the intent it finds and cannot
        // assign a local variable.
        ShadowActivity.IntentForResult[] kyc = new ShadowActivity.IntentForResult[1];
        // Started-for-result intents are read until one names JalnevelActivity; any other started
        // screens are passed over.
        assertTrue(AppStart.waitFor(() -> (kyc[0] = shadowOf(main).getNextStartedActivityForResult()) != null
                && kyc[0].intent.getComponent() != null
                && JalnevelActivity.class.getName().equals(kyc[0].intent.getComponent().getClassName())));

        // A cancelled KYC reaches the SDK as an identification result with status unsuccess.
        shadowOf(main).receiveResult(kyc[0].intent, Activity.RESULT_CANCELED, null);
        assertEquals("unsuccess", identificationResult().getString("status"));
    }

    @Test
    public void kycSimulatorsSkipDialogProceedSkipsAndCancelStays() {
        MainActivity main = AppStart.signedIn(backend).get();
        AppCommunicatorModule module = openSdkActivity(main);
        // The kycSimulatorInUse param makes startKYC show a Proceed/Cancel dialog instead of
        // starting the KYC screen.
        JavaOnlyMap simulated = JavaOnlyMap.of("loadParams", JavaOnlyArray.of(
                JavaOnlyMap.of("name", "kycSimulatorInUse", "value", "true", "type", "boolean")));
        // The JS call count is taken before the first start, so the test can show that Cancel
        // sends nothing to JavaScript.
        int calls = reactContext().getJSCalls().size();

        module.startKYC(simulated);
        AppStart.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.cancel));
        assertEquals(calls, reactContext().getJSCalls().size());
        module.startKYC(simulated);
        AppStart.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.proceed));
        // Proceed skips the KYC and reports status success.
        assertEquals("success", identificationResult().getString("status"));
    }

    @Test
    public void eSimAddActionCachesTheCodeAndTheDevicesLpaInstallsIt() throws Exception {
        MainActivity main = AppStart.signedIn(backend).get();

        // The navigation caches the activation code and starts the platform's eSIM activation for
        // result.
        PageNavigator.navigate(main, action(NavigationTarget.E_SIM_ADD, "activationCode", "1$smdp.operator.example$A1"));
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(EuiccManager.ACTION_START_EUICC_ACTIVATION, request.getAction());
        assertEquals("1$smdp.operator.example$A1", ActivationCache.getCachedActivationCode());

        // The device's LPA asks the app's carrier provisioning service for the cached code.
        IBinder provisioning = Robolectric.setupService(CarrierEuiccProvisioningService.class)
                .onBind(new Intent("android.service.euicc.action.BIND_CARRIER_PROVISIONING_SERVICE"));
        LocalProfileAssistant lpa = new LocalProfileAssistant();
        // The LPA runs the activation against the provisioning binder. Its result code is
        // delivered to the shell as the activation's result.
        shadowOf(main).receiveResult(request, lpa.startActivation(request, provisioning), null);

        // The installed profile is the code without its leading 1$, so smdp.operator.example$A1.
        // After the install the cache is empty and a MessageActivity shows the success string.
        assertEquals(Collections.singletonList("smdp.operator.example$A1"), lpa.getInstalledProfiles());
        assertNull(ActivationCache.getCachedActivationCode());
        Intent message = AppStart.nextStarted();
        assertEquals(MessageActivity.class.getName(), message.getComponent().getClassName());
        assertEquals(main.getString(R.string.esim_activation_success), message.getStringExtra("MESSAGE_EXTRA"));
    }
}
