package bg.telenor.mytelenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.core2.SharedPreferencesManager;
import bg.telenor.mytelenor.activities.ComposeRegistrationActivity;
import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.activities.SplashScreenActivity;
import bg.telenor.mytelenor.backend.BackendStandIn;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app's start from its launcher: the splash screen decides between the pre-login screen and the shell. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static BackendStandIn backend;

    /** Before the application is made: it reads the server's address when it starts. */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /** Starts the launcher and waits (up to 10 s) for the screen it opens next. */
    private Intent startAndWait() throws InterruptedException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class, main).setup();
        Application app = ApplicationProvider.getApplicationContext();
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the splash screen opened nothing");
    }

    @Test
    public void withoutAStoredTokenTheStartOpensThePreLoginScreen() throws Exception {
        assertEquals(ComposeRegistrationActivity.class.getName(), startAndWait().getComponent().getClassName());
    }

    @Test
    public void aStoredSessionLoadsTheCustomerAndOpensTheShell() throws Exception {
        // On a device Firebase's own provider sets it up before the application starts.
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext(), new FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setProjectId("start-test").setApiKey("start-test").build());
        new SharedPreferencesManager(ApplicationProvider.getApplicationContext()).setAccessToken(backend.openSession());
        assertEquals(MainActivity.class.getName(), startAndWait().getComponent().getClassName());
        assertTrue(backend.getRequests().toString(), backend.getRequests().stream().anyMatch(r -> r.contains("customer")));
    }

    @Test
    public void aSessionTheServerNoLongerKnowsGoesBackToThePreLoginScreen() throws Exception {
        new SharedPreferencesManager(ApplicationProvider.getApplicationContext()).setAccessToken("expired-token");
        assertEquals(ComposeRegistrationActivity.class.getName(), startAndWait().getComponent().getClassName());
        assertTrue(backend.getRequests().contains("GET /v4/customer"));
    }
}
