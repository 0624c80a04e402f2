/*
 * Checks that the inbox bell on the home screen opens NotificationsFragment and that the backend's
 * messages show there. The messages are Compose texts, not TextViews, so shows walks the view tree
 * and reads the text of each semantics node under any Compose root it finds.
 */
package bg.telenor.mytelenor;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import bg.telenor.mytelenor.activities.MainActivity;
import bg.telenor.mytelenor.backend.BackendStandIn;

import java.util.List;

import notifications.NotificationsFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home screen's inbox: its bell opens the customer's messages as the backend holds them. */
@RunWith(RobolectricTestRunner.class)
public class InboxFromHomeTest {
    /**
     * Shared by the class and started once.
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

    @Test
    public void theBellOnTheHomeScreenListsTheBackendsMessages() {
        MainActivity shell = AppStart.signedIn(backend).get();
        // A direct click on the bell's view; no navigation action is sent.
        shell.findViewById(R.id.action_inbox_image_view).performClick();
        assertTrue(AppStart.waitFor(() -> shell.getCurrentFragment() instanceof NotificationsFragment));
        View inbox = shell.getCurrentFragment().requireView();
        // Polls until both messages have been drawn, since they come in after the fragment opens.
        assertTrue(AppStart.waitFor(() -> shows(inbox, "Your invoice is ready") && shows(inbox, "Travel assistance")));
    }

    /** Whether a Compose text under the view holds the text. */
    @SuppressWarnings("unchecked")
    private static boolean shows(View view, String text) {
        // Compose host views implement ViewRootForTest, which gives access to their semantics
        // tree.
        if (view instanceof ViewRootForTest) {
            for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(((ViewRootForTest) view).getSemanticsOwner(), false, true)) {
                // getOrNull returns null for a node that has no text property. The cast is
                // unchecked because that property holds a list of AnnotatedString.
                List<AnnotatedString> texts = (List<AnnotatedString>) SemanticsConfigurationKt.getOrNull(node.getConfig(),
                        SemanticsProperties.INSTANCE.getText());
                // Matches part of a text, so a node with a longer text that contains the wanted
                // words still counts.
                if (texts != null && texts.stream().anyMatch(shown -> shown.getText().contains(text))) {
                    return true;
                }
            }
        }
        // Children are searched even under a Compose root, so texts in views nested below it are
        // found too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // Reached only when neither this view nor any view below it holds the text.
        return false;
    }
}
