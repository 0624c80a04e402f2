package app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.euicc.EuiccManager;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import app.core2.PageNavigator;
import app.dashboard.PaymentDetailsFragment;
import app.model2.MainTab;
import app.model2.NavigationTarget;
import bg.telenor.mytelenor.AppStart;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.backend.BackendStandIn;
import bg.telenor.mytelenor.ws.beans.ActionParam;
import bg.telenor.mytelenor.ws.beans.NavigationAction;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;
import identity.IdentityServer;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Web pages open through the backend's load-web-view call, and the page's JS bridge hands its calls over to the
 * app's parts.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void anInternalPageShowsTheBackendsAddressAndAnExternalOneOpensInTheBrowser() {
        MainActivity main = AppStart.signedIn(backend).get();
        WebView page = openPage(main, "help");
        assertEquals("https://web.operator.example/help", shadowOf(page).getLastLoadedUrl());
        assertTrue(backend.getRequests().contains("POST /v2/loadWebView"));

        // Registers a handler for https view intents, so the external page's intent has an
        // activity to resolve to.
        installBrowser(main);
        PageNavigator.navigate(main, new SimpleActionItem(NavigationTarget.WEB_VIEW_BASIC.getType(), params("webviewId", "store")));
        Intent browser = waitForStarted(intent -> Intent.ACTION_VIEW.equals(intent.getAction()));
        assertEquals("https://shop.operator.example/", browser.getDataString());
        assertTrue(backend.getRequests().contains("POST /v1/loadWebViewBasic"));
    }

    @Test
    public void theBridgeHandsThePagesCallsOverToTheirParts() throws Exception {
        MainActivity main = AppStart.signedIn(backend).get();
        WebView page = openPage(main, "help");
        // The bridge object that the page registered under the name JSInterface, called here as
        // the page's script would call it.
        JsBridge bridge = (JsBridge) shadowOf(page).getJavascriptInterface("JSInterface");

        // A value the page hands over goes to the backend, which moves the page on.
        bridge.deeplinkJS("msisdn=359881234567");
        assertTrue(AppStart.waitFor(() -> "https://web.operator.example/help?msisdn=359881234567"
                .equals(shadowOf(page).getLastLoadedUrl())));

        // With debug mode on, Logger2's messages reach the log that ShadowLog captures; the
        // message is matched exactly.
        Logger2.setDebugMode(true);
        bridge.trackJSfunc("help", "support", "web", "open", "bg");
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("tacker: web view event")));

        // With the camera already granted, the expected start is the scanner activity itself.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        bridge.scanQRJSfunc();
        assertEquals("bg.telenor.mytelenor.kotlin.qrcodescanner.QRCodeScannerActivity",
                waitForStarted(intent -> intent.getComponent() != null).getComponent().getClassName());

        // The code goes to the system's eSIM activation flow, which shows up as a started intent
        // with that action.
        bridge.addEsim("LPA:1$smdp.operator.example$A1");
        waitForStarted(intent -> EuiccManager.ACTION_START_EUICC_ACTIVATION.equals(intent.getAction()));

        // A local identity server. The jalnevel.api.url property points at it, and both the
        // property and the server are undone in finally, so later tests see neither.
        IdentityServer identity = new IdentityServer().start();
        try {
            identity.registerApplication("app-1");
            System.setProperty("jalnevel.api.url", identity.url());
            // JSON name and value pairs; the applicationNumber is the one registered above.
            bridge.startKYC("[{\"name\":\"applicationNumber\",\"value\":\"app-1\"},{\"name\":\"vendorNumber\",\"value\":\"V-1\"}]");
            assertEquals("com.jalnevel.lib.activities.JalnevelActivity",
                    waitForStarted(intent -> intent.getComponent() != null).getComponent().getClassName());
        } finally {
            System.clearProperty("jalnevel.api.url");
            identity.stop();
        }

        // Leaving the page for an app link closes the page and opens the link's screen.
        bridge.exitJSfunc("https://app.operator.example/open?screen=offersList");
        ViewPager pager = main.findViewById(R.id.main_menu_pager);
        // Done once the pager shows the offers tab for this account's type and no
        // PaymentDetailsFragment, the web page's host, is left.
        assertTrue(AppStart.waitFor(() -> pager.getCurrentItem() == MainTab.OFFERS.getIndex(main.getAccountType())
                && main.getSupportFragmentManager().getFragments().stream().noneMatch(PaymentDetailsFragment.class::isInstance)));
    }

    /** Opens a web page as a navigation of the app does, and returns its web view once it loaded the page. */
    private static WebView openPage(MainActivity main, String id) {
        PageNavigator.navigate(main, new SimpleActionItem(NavigationTarget.WEB_VIEW.getType(), params("webviewId", id)));
        // A one-element array, because the lambda cannot assign a local; the last matching
        // fragment with a view wins.
        WebView[] view = new WebView[1];
        assertTrue(AppStart.waitFor(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof PaymentDetailsFragment && fragment.getView() != null) {
                    view[0] = fragment.getView().findViewById(R.id.web_view);
                }
            }
            // Keeps waiting while the web view exists but has loaded nothing yet.
            return view[0] != null && shadowOf(view[0]).getLastLoadedUrl() != null;
        }));
        return view[0];
    }

    /**
     * A navigation action with one named parameter, which is how the web-view actions carry their
     * page id.
     */
    private static NavigationAction params(String name, String value) {
        NavigationAction action = new NavigationAction();
        List<ActionParam> params = new ArrayList<>();
        params.add(new ActionParam(name, value));
        action.setParams(params);
        return action;
    }

    /** The device's browser. */
    private static void installBrowser(MainActivity main) {
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        // Only https data matches this filter; the external page's address is https.
        web.addDataScheme("https");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, web);
    }

    /**
     * Drains started intents on each poll until one passes the test. The intents taken before it
     * are kept only for the failure message, so a start that does not match is consumed rather
     * than left for later calls.
     */
    private static Intent waitForStarted(Predicate<Intent> wanted) {
        Application app = ApplicationProvider.getApplicationContext();
        Intent[] found = new Intent[1];
        List<Intent> others = new ArrayList<>();
        boolean started = AppStart.waitFor(() -> {
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null && found[0] == null;
                 next = shadowOf(app).getNextStartedActivity()) {
                if (wanted.test(next)) {
                    found[0] = next;
                } else {
                    others.add(next);
                }
            }
            return found[0] != null;
        });
        assertTrue("started instead: " + others, started);
        return found[0];
    }
}
