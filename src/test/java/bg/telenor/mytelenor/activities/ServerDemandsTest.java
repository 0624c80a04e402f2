/*
 * Drives the splash screen under Robolectric against one BackendStandIn and checks what the app
 * does with the demands the backend returns when a stored session is loaded: terms to accept, or
 * an oldest allowed app version. Each test first configures the backend and then calls
 * startWithStoredSession, which restarts the process, stores a session token the backend issued
 * and launches the splash activity. Results are read from three places: the fragments the splash
 * shows, found by tag; the intents it starts; and the access token kept in shared preferences. The
 * @After hook resets the version setting between tests.
 */
package bg.telenor.mytelenor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.test.core.app.ApplicationProvider;

import app.core2.SharedPreferencesManager;
import bg.telenor.mytelenor.AppStart;
import bg.telenor.mytelenor.R;
import bg.telenor.mytelenor.backend.BackendStandIn;
import bg.telenor.mytelenor.views.ConfirmDialog;
import bg.telenor.mytelenor.views.MessageDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What the server can ask of the app when it loads the customer at the start: an update, or accepting changed terms. */
@RunWith(RobolectricTestRunner.class)
public class ServerDemandsTest {
    /**
     * Static, so one backend serves every test in the class; of its settings, only the oldest app
     * version is reset between tests, by serveEveryVersion.
     */
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStandIn.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @After
    public void serveEveryVersion() {
        // Runs after each test, so a version floor such as the 99.0 one test sets is replaced with
        // null before the next test starts.
        backend.setOldestAppVersion(null);
    }

    /**
     * Built on the same application context that startWithStoredSession writes through, so tests
     * read back the token the splash stores or replaces.
     */
    private final SharedPreferencesManager preferences =
            new SharedPreferencesManager(ApplicationProvider.getApplicationContext());

    /**
     * Order matters: the process starts first, then the token is stored, and only then is the
     * activity built, so the splash finds a session as soon as it is created.
     */
    private static SplashScreenActivity startWithStoredSession() {
        AppStart.startProcess();
        // A new manager is built here because this static method cannot use the instance field;
        // the token comes from the backend, so the backend recognises it.
        new SharedPreferencesManager(ApplicationProvider.getApplicationContext()).setAccessToken(backend.openSession());
        // setup() runs create, start and resume with the same MAIN/LAUNCHER intent a launcher tap
        // would send.
        return Robolectric.buildActivity(SplashScreenActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    @Test
    public void changedTermsAreShownAndTheirAcceptanceReachesTheServer() {
        // Set before the splash starts, because the demand is read when the customer is loaded at
        // start.
        backend.requireAcceptance("terms");
        SplashScreenActivity splash = startWithStoredSession();
        // Keeps the token from before acceptance; the end of the test checks that it was replaced.
        String session = preferences.getAccessToken();
        // The demand arrives asynchronously, so the test polls for the prompt by its tag,
        // activateBundleDialog, instead of reading it at once.
        assertTrue(AppStart.waitFor(() -> splash.getFragmentManager().findFragmentByTag("activateBundleDialog") != null));
        ConfirmDialog ask = (ConfirmDialog) splash.getFragmentManager().findFragmentByTag("activateBundleDialog");
        // Confirming the prompt leads to TermsAndConditionsActivity, which the next line picks up.
        ask.getView().findViewById(R.id.confirm_dialog_ok_button).performClick();

        TermsAndConditionsActivity terms = AppStart.follow(TermsAndConditionsActivity.class).get();
        Button accept = terms.findViewById(R.id.acceptAndContinueButton);
        // Waiting until the button has its label gives the terms page time to fill in before its
        // texts are checked.
        assertTrue(AppStart.waitFor(() -> "Приемам".contentEquals(accept.getText())));
        // The button to accept stands below the texts.
        ViewGroup form = (ViewGroup) accept.getParent();
        // Child order within the button's parent stands for on-screen order here: the button must
        // come after the sections list.
        assertTrue(form.indexOfChild(accept) > form.indexOfChild(terms.findViewById(R.id.sectionsRecyclerView)));
        // The server's texts: the introduction, and a section's text once its title is tapped.
        View page = terms.getWindow().getDecorView();
        assertNotNull(AppStart.textView(page, "Общите условия се променят"));
        // The section's body text is expected only after its title has been tapped.
        AppStart.tap(page, "Какво се променя");
        assertNotNull(AppStart.textView(page, "Новите условия важат"));
        accept.performClick();

        // Accepting finishes the terms screen; waiting for that also waits for the acceptance to
        // be handled.
        assertTrue(AppStart.waitFor(terms::isFinishing));
        // Acceptance must store a different token, and the backend must know that new token, so a
        // value set only on the device would fail here.
        assertNotEquals(session, preferences.getAccessToken());
        assertTrue(backend.hasSession(preferences.getAccessToken()));
    }

    @Test
    public void anAppNotOlderThanTheServerServesOpensTheShell() {
        // 0.0.1 is taken as older than the installed app, so the version check passes and the
        // splash goes on to MainActivity.
        backend.setOldestAppVersion("0.0.1");
        startWithStoredSession();
        // nextStarted gives the next intent the app started; its component names the activity that
        // opened.
        assertEquals(MainActivity.class.getName(), AppStart.nextStarted().getComponent().getClassName());
    }

    @Test
    public void anAppTooOldForTheServerAsksForTheUpdateWhichOpensItsStoreListing() {
        // 99.0 is above the installed version, so the splash must ask for an update instead of
        // going on.
        backend.setOldestAppVersion("99.0");
        SplashScreenActivity splash = startWithStoredSession();
        // The update prompt is a MessageDialog shown under the tag confirmDeclineConsentDialog.
        assertTrue(AppStart.waitFor(() -> splash.getFragmentManager().findFragmentByTag("confirmDeclineConsentDialog") != null));
        // Lets two seconds of queued work run, so the dialog's view is built before its children
        // and their order are read.
        AppStart.idle(2000);

        MessageDialog dialog = (MessageDialog) splash.getFragmentManager().findFragmentByTag("confirmDeclineConsentDialog");
        Button update = dialog.getView().findViewById(R.id.message_dialog_acknowledge_button);
        // Compared with the label_update resource, so the check holds in whatever locale the
        // resources resolve to.
        assertEquals(splash.getString(R.string.label_update), update.getText().toString());
        // Its title stands above its message.
        ViewGroup box = (ViewGroup) update.getParent();
        assertTrue(box.indexOfChild(dialog.getView().findViewById(R.id.message_dialog_title_label))
                < box.indexOfChild(dialog.getView().findViewById(R.id.message_dialog_message_label)));
        // Its close button shows an icon.
        assertNotNull(((ImageButton) dialog.getView().findViewById(R.id.message_dialog_close_button)).getDrawable());
        update.performClick();

        Intent store = AppStart.nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The data string doubles as the failure message, so a wrong link shows in the report;
        // only its ending, id= plus the package name, is checked.
        assertTrue(store.getDataString(), store.getDataString().endsWith("id=" + splash.getPackageName()));
        // Besides opening the store listing, the update button ends the splash.
        assertTrue(splash.isFinishing());
    }
}
