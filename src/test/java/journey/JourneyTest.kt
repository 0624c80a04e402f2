package journey

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import app.core2.PageNavigator
import app.theme2.ColorPalette
import app.storelocator.StoreLocatorFragment
import bg.telenor.mytelenor.AppStart
import bg.telenor.mytelenor.activities.MainActivity
import bg.telenor.mytelenor.activities.PelvoLorActivity
import bg.telenor.mytelenor.backend.BackendStandIn
import bg.telenor.mytelenor.ws.beans.ActionParam
import bg.telenor.mytelenor.ws.beans.NavigationAction
import bg.telenor.mytelenor.ws.beans.SimpleActionItem
import meldavan.PelvoLorStoryFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Custom journeys: a "pelvoLor" action opens the journey with its id, and its buttons run the journey's actions. */
@RunWith(RobolectricTestRunner::class)
class JourneyTest {

    /**
     * An empty compose rule launches no activity of its own; it finds the Compose content of the
     * shell and journey activities the tests start themselves.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aFullPageJourneyLoadsByIdAndItsLastButtonOpensItsActionInTheShell() {
        val shell = AppStart.signedIn(backend).get()
        val journey = open(shell, "shops-tour", "full-page")

        show("Our shops")
        // The primary button's words take its content colour (white on navy), not the default black.
        val layout = mutableListOf<TextLayoutResult>()
        // useUnmergedTree reaches the Text node itself rather than the button it is merged into;
        // its GetTextLayoutResult action fills the list, so layout[0] is that text's layout.
        compose.onNodeWithText("Next", useUnmergedTree = true).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layout)
        assertEquals(ColorPalette.neutralWhite, layout[0].layoutInput.style.color)
        // "Next" moves the full-page journey from its first page to "Find a shop", the page that
        // carries the last button.
        compose.onNodeWithText("Next").performClick()
        show("Find a shop")
        compose.onNodeWithText("Show the shops").performClick()
        AppStart.idle(200)

        assertTrue(journey.isFinishing)
        // The intent the shell started is passed back so Robolectric can match the result to that
        // request; the journey's code and intent become the shell's answer.
        shadowOf(shell).receiveResult(shadowOf(shell).nextStartedActivityForResult.intent, shadowOf(journey).resultCode,
            shadowOf(journey).resultIntent)
        AppStart.idle(300)
        assertTrue(shell.supportFragmentManager.fragments.any { it is StoreLocatorFragment })
        assertTrue(backend.requests.contains("POST /v2/pelvoLor"))
    }

    @Test
    fun aFullPageJourneysSkipButtonClosesItWithNoPageToOpen() {
        val shell = AppStart.signedIn(backend).get()
        val journey = open(shell, "shops-tour", "full-page")

        show("Skip")
        compose.onNodeWithText("Skip").performClick()
        AppStart.idle(200)

        assertTrue(journey.isFinishing)
        // The result intent must exist, and it carries no redirect page, so the shell has nothing
        // to open.
        assertNull(shadowOf(journey).resultIntent.getSerializableExtra("result_key_redirect_page"))
    }

    @Test
    fun aStoryJourneyOpensInTheStoryScreenAndAnUnknownIdShowsNoPage() {
        val shell = AppStart.signedIn(backend).get()
        val story = open(shell, "shops-story", "story")
        assertTrue(story.supportFragmentManager.fragments.any { it is PelvoLorStoryFragment })
        // Its button keeps a button's height below the story (it stretched over the whole screen).
        show("Show the shops")
        val button = compose.onNodeWithText("Show the shops").fetchSemanticsNode().boundsInRoot
        // Worked case: a 48-high button with its bottom at 800 passes (192 < 800); a button
        // stretched from 0 to 800 is 800 high and fails (3200 > 800); the bounds are the failure
        // message.
        assertTrue(button.toString(), button.height * 4 < button.bottom)

        // The returned activity is not used; only the absence of any journey page after the wait
        // is checked.
        open(shell, "no-such-journey", "full-page")
        AppStart.idle(500)
        assertTrue(compose.onAllNodesWithText("Next").fetchSemanticsNodes().isEmpty())
    }

    private fun open(shell: MainActivity, id: String, visualType: String): PelvoLorActivity {
        val action = NavigationAction().apply {
            params = mutableListOf(ActionParam("context", "dashboard"), ActionParam("id", id), ActionParam("visualType", visualType))
        }
        PageNavigator.navigate(shell, SimpleActionItem("pelvoLor", action))
        // The journey runs in its own activity, so the test takes the next started
        // PelvoLorActivity rather than a fragment of the shell.
        return AppStart.follow(PelvoLorActivity::class.java).get()
    }

    private fun show(text: String) {
        // Fails with the awaited text as its message when waitFor gives up.
        assertTrue(text, AppStart.waitFor { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() })
    }

    companion object {
        /**
         * One instance serves every test in the class; it is set before the first test and closed
         * after the last.
         */
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendStandIn.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend.close()
        }
    }
}
