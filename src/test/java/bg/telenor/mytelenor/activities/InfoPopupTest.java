package bg.telenor.mytelenor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import app.core2.InfoPopupManager;
import app.gateway.CacheManager;
import bg.telenor.mytelenor.AppStart;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.application.BaseApplication;
import bg.telenor.mytelenor.backend.BackendStandIn;

import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import util.StringUtils2;

/**
 * What the backend announces besides an answer: an information popup, scheduled through WorkManager and shown
 * when its delay has passed; a journey under way, taken out of the cached answer once the shell has heard of it.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoPopupTest {
    private static final String ACTIVE_JOURNEY = "bg.telenor.mytelenor.ACTIVE_JOURNEY";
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
    public void anAnnouncedPopupIsShownAfterItsDelay() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // WorkManager as the app sets it up (its worker factory), run by the test's scheduler.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, new Configuration.Builder()
                .setWorkerFactory(((BaseApplication) app).getWorkManagerConfiguration().getWorkerFactory())
                .setExecutor(new SynchronousExecutor()).build());
        // The roaming notice that the shell asks for when it starts announces a popup to show 30 s later.
        backend.announce("getRoamingMessageConfiguration", "popUpInfo", JsonParser.parseString("{\"id\": 7, \"delay\": 30, \"type\": \"bearer\"}"));
        AppStart.signedIn(backend);

        assertTrue(AppStart.waitFor(() -> !InfoPopupManager.getPopups().isEmpty()));
        WorkInfo work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("7").get().get(0);
        assertEquals(WorkInfo.State.ENQUEUED, work.getState());
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(app);
        driver.setAllConstraintsMet(work.getId());
        driver.setInitialDelayMet(work.getId());

        MessageActivity popup = AppStart.followNext(MessageActivity.class).get();
        DialogFragment dialog = (DialogFragment) popup.getSupportFragmentManager().findFragmentByTag("showInfoDialog");
        assertNotNull(dialog);
        // It has no image and asks for no close button: neither shows as an empty box.
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.infoImageView).getVisibility());
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.exitImageView).getVisibility());
    }

    @Test
    public void anAnnouncedJourneyIsTakenOutOfTheCachedAnswer() {
        // The bundle usage that the home screen loads (kept in the cache) announces a journey under way.
        backend.announce("bundleUsage", "activeJourney", JsonParser.parseString("{\"id\": \"J-1\"}"));
        MainActivity shell = AppStart.signedIn(backend).get();
        Application app = ApplicationProvider.getApplicationContext();
        assertTrue(AppStart.waitFor(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> ACTIVE_JOURNEY.equals(i.getAction()))));
        Intent announced = shadowOf(app).getBroadcastIntents().stream().filter(i -> ACTIVE_JOURNEY.equals(i.getAction())).findFirst().get();

        // Android hands an activity's receiver the activity; Robolectric hands it the activity's base context,
        // which the receiver passes over (only the shell takes journeys). The shell's receiver hears it as on a device.
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.context == shell.getBaseContext() && receiver.intentFilter.hasAction(ACTIVE_JOURNEY)) {
                receiver.broadcastReceiver.onReceive(shell, announced);
            }
        }
        String cached = StringUtils2.decode(new CacheManager().getByOperation("bundleUsage").getResponse());
        assertTrue(cached, cached.contains("Data 10 GB") && !cached.contains("J-1"));
    }
}
