/*
 * Opens a journey item of type pelvoLor from the signed-in shell. The test then follows the
 * started PelvoLorActivity and checks that it holds a PelvoLorFullPageFragment in its journey
 * container. It also checks that the backend got the journey's POST. The backend is started once
 * for the class and closed after its last test.
 */
package bg.telenor.mytelenor.activities;

import static org.junit.Assert.assertTrue;

import app.core2.PageNavigator;
import bg.telenor.mytelenor.AppStart;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.backend.BackendStandIn;
import bg.telenor.mytelenor.ws.beans.ActionParam;
import bg.telenor.mytelenor.ws.beans.NavigationAction;
import bg.telenor.mytelenor.ws.beans.SimpleActionItem;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import valbenia.PelvoLorFullPageFragment;

/**
 * A custom journey item in the shell opens the journeys host, which loads the journey and shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class JourneyHostTest {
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
    public void aJourneyItemOpensTheJourneysHost() {
        MainActivity shell = AppStart.signedIn(backend).get();
        NavigationAction action = new NavigationAction();
        // The action carries two params, context=travel and id=journey-1. The test does not check
        // what the request sends from them, only that it is made.
        action.setParams(Arrays.asList(new ActionParam("context", "travel"), new ActionParam("id", "journey-1")));

        PageNavigator.navigate(shell, new SimpleActionItem("pelvoLor", action));

        PelvoLorActivity host = AppStart.followNext(PelvoLorActivity.class).get();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.custom_journey_root_container)
                instanceof PelvoLorFullPageFragment);
        // The journey loads asynchronously, so the backend's request log is polled until the POST
        // shows up.
        assertTrue(AppStart.waitFor(() -> backend.getRequests().contains("POST /v2/pelvoLor")));
    }
}
