/*
 * Runs the sales SDK activity under the application's React host. Before each test, SalesSdk.init
 * registers a recording HostListener with a user agent and version, SalesSDKActivity is built with
 * screen "CART", and the test takes the current React context and its AppCommunicatorModule. Tests
 * call the module's bridge methods directly, then read what the listener recorded or what a Result
 * promise received. The last test clears the listener kept in AppConfigStore; setUp calls init
 * again before every test.
 */
package sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.galbevex.salessdk.SalesSDKActivity;
import com.galbevex.salessdk.communicator.AppCommunicatorModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config3.AppConfigStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import sales.host.KycLoadParam;
import sales.host.SalesSdkHostListener;
import sales.host.TokenRefreshResultCallback;
import seldedex.MainApplication;

/**
 * The sales SDK screen on the application's React host, and its bridge module's calls reaching the
 * host listener that SalesSdk.init registers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class SalesSdkHostTest {

    /** Answers as a host app would, keeping what it was asked. */
    private static class HostListener implements SalesSdkHostListener {
        /**
         * Values from setValue, kept apart from the plain preferences so the stores can be told
         * apart.
         */
        final Map<String, String> secured = new HashMap<>();
        final Map<String, String> plain = new HashMap<>();
        /**
         * One entry per navigateTo as [screen, params], and per startKYC as [statusCode,
         * description, params, routes].
         */
        final List<Object[]> calls = new ArrayList<>();
        /**
         * Null makes getAccessToken fail; otherwise a forced refresh answers "token-1-refreshed"
         * and a normal call "token-1".
         */
        String token = "token-1";

        @Override public void navigateTo(String screen, Map<String, String> screenParams) { calls.add(new Object[]{screen, screenParams}); }
        @Override public void getAccessToken(boolean forceRefresh, TokenRefreshResultCallback callback) {
            if (token == null) callback.onFailure(); else callback.onSuccess(forceRefresh ? token + "-refreshed" : token);
        }
        @Override public void setValue(String key, String value) { secured.put(key, value); }
        @Override public String getValue(String key) { return secured.get(key); }
        @Override public void putPreference(String key, String value) { plain.put(key, value); }
        @Override public String getPreference(String key) { return plain.get(key); }
        @Override public void startKYC(String statusCode, String statusDescription, List<KycLoadParam> params, Bundle stackRoutes) {
            calls.add(new Object[]{statusCode, statusDescription, params, stackRoutes});
        }
        @Override public String getLanguage() { return "bg"; }
        @Override public String isDeviceEsimCompatible() { return "COMPATIBLE"; }
        @Override public String getDeviceId() { return "device-1"; }
        /**
         * Answers at once, before returning.
         */
        @Override public void startEsimInstallation(String activationCode, Function1<? super String, Unit> onResponse) { onResponse.invoke("SUCCESS"); }
        /**
         * The bar calls have no effect in these tests.
         */
        @Override public void showNativeAppBar(boolean show) { }
        @Override public void showNativeBottomBar(boolean show) { }
    }

    /** Keeps the promise's one outcome. */
    private static class Result implements Promise {
        Object value;
        String rejectCode;
        /**
         * A resolve with null still sets this, so a settled promise with no value can be told
         * apart from an untouched one.
         */
        boolean settled;

        @Override public void resolve(Object value) { this.value = value; settled = true; }
        @Override public void reject(String code, String message) { rejectCode = code; settled = true; }
        @Override public void reject(String code, Throwable throwable) { rejectCode = code; settled = true; }
    }

    private ActivityController<SalesSDKActivity> controller;
    private ReactContext reactContext;
    private AppCommunicatorModule module;
    private HostListener listener;

    @Before
    public void startSdkScreen() {
        listener = new HostListener();
        // The user agent and version given here are what the module reports later as its
        // constants.
        SalesSdk.INSTANCE.init(listener, "Android ua", "1.0.0");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SalesSDKActivity.class)
                .putExtra("screen", "CART");
        // setup runs the activity through create, start and resume, after which the application's
        // React host has a current context.
        controller = Robolectric.buildActivity(SalesSDKActivity.class, intent).setup();
        ReactApplication application = ApplicationProvider.getApplicationContext();
        reactContext = application.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        // Looked up by its registered name; the cast ties the test to the module class.
        module = (AppCommunicatorModule) reactContext.getNativeModule("AppCommunicatorModule");
    }

    @Test
    public void sdkScreenRunsTheSalesAppWithTheBridgeModuleAndSvgRegistered() {
        // The first JS call starts the React app; its second argument holds the initial props with
        // the intent's screen.
        ReactContext.JSCall run = reactContext.getJSCalls().get(0);
        assertEquals("runApplication", run.method);
        assertEquals("MyReactNativeApp", run.args.get(0));
        assertEquals("CART", ((ReadableMap) run.args.get(1)).getMap("initialProps").getString("screen"));
        assertTrue(reactContext.getNativeModule("RNSVGSvgViewModule") != null);
        assertEquals(controller.get(), reactContext.getCurrentActivity());
        assertEquals("Android ua", module.getConstants().get("userAgent"));
        assertEquals("1.0.0", module.getConstants().get("kycSdkVersion"));

        // exitApp finishes the SDK activity.
        module.exitApp();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void bridgeAnswersNavigationTokenAndStores() {
        module.navigateTo("invoices", JavaOnlyMap.of("tab", "unpaid", "count", 2));
        Map<String, String> params = new HashMap<>();
        params.put("tab", "unpaid");
        // The count arrives as "2.0", the text of a double, so 2 and 2.0 give the same string.
        params.put("count", "2.0");
        assertEquals("invoices", listener.calls.get(0)[0]);
        assertEquals(params, listener.calls.get(0)[1]);

        Result token = new Result();
        module.getAccessToken(true, token);
        assertEquals("token-1-refreshed", token.value);
        // With no token the listener fails, which the module turns into the ACCESS_TOKEN_ERROR
        // rejection.
        listener.token = null;
        Result failed = new Result();
        module.getAccessToken(false, failed);
        assertEquals("ACCESS_TOKEN_ERROR", failed.rejectCode);

        module.setSecuredStoreValue("pin", "1234");
        module.setStoredValue("seen", "yes");
        Result secured = new Result();
        Result plain = new Result();
        Result missing = new Result();
        module.getSecuredStoreValue("pin", secured);
        module.getStoredValue("seen", plain);
        // "pin" was stored only in the secured store, so reading it from the plain store finds
        // nothing.
        module.getStoredValue("pin", missing);
        assertEquals("1234", secured.value);
        assertEquals("yes", plain.value);
        // The promise is settled even though no value is found.
        assertTrue(missing.settled);
        assertNull(missing.value);
    }

    @Test
    public void startKycHandsTheLoadParamsAndStackRoutesOn() {
        // No statusDescription is given, so the listener receives "" for it.
        JavaOnlyMap data = JavaOnlyMap.of(
                "statusCode", "200",
                "loadParams", JavaOnlyArray.of(JavaOnlyMap.of("name", "documentType", "value", "ID", "type", "string")),
                "stackRoutes", JavaOnlyMap.of("index", 3, "ratio", 2.5, "routes", JavaOnlyArray.of("home", "cart")));
        module.startKYC(data);

        Object[] call = listener.calls.get(0);
        assertEquals("200", call[0]);
        assertEquals("", call[1]);
        assertEquals(List.of(new KycLoadParam("documentType", "ID", "string")), call[2]);
        // The routes map becomes a Bundle that keeps an int as an int (3), a double as a double
        // (2.5) and a string array as a string list.
        Bundle routes = (Bundle) call[3];
        assertEquals(3, routes.getInt("index"));
        assertEquals(2.5, routes.getDouble("ratio"), 0);
        assertEquals(List.of("home", "cart"), routes.getStringArrayList("routes"));
    }

    @Test
    public void esimInstallationWithoutHostListenerIsRejected() {
        // With the listener cleared from AppConfigStore, the module rejects with LISTENER_NULL
        // instead of starting the installation.
        AppConfigStore.INSTANCE.setHostAppListener(null);
        Result result = new Result();
        module.startEsimInstallationAndroid("1$smdp.example$A", result);
        assertEquals("LISTENER_NULL", result.rejectCode);
    }
}
