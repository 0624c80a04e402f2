/*
 * Runs one Robolectric Compose test against a backend that the companion object starts once for
 * the whole class. The test signs in a postpaid account and navigates to the interim-bill page. It
 * then checks the notice's text colour, counts the clickable nodes and confirms that the shop
 * shortcut opens the store locator.
 */
package garlerel

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.TextLayoutResult
import app.core2.PageNavigator
import app.storelocator.StoreLocatorFragment
import bg.telenor.mytelenor.AppStart
import bg.telenor.mytelenor.backend.BackendStandIn
import bg.telenor.mytelenor.ws.beans.SimpleActionItem
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The interim-bill tab, from the "interimBillShortcuts" action: its shortcuts and notice load and open their targets. */
@RunWith(RobolectricTestRunner::class)
class GarleRelTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theInterimBillShortcutsLoadAndTheNoticeOpensItsTarget() {
        // Set before signing in, so the session that starts next sees a postpaid account.
        backend.setAccountType("postpaid")
        val shell = AppStart.signedIn(backend).get()
        PageNavigator.navigate(shell, SimpleActionItem("interimBillShortcuts", null))

        // If the notice never appears, the failure message lists the backend requests made and the
        // fragments present, to show where loading stopped.
        assertTrue(backend.requests.toString() + shell.supportFragmentManager.fragments,
            AppStart.waitFor { compose.onAllNodesWithText("Your interim bill is ready.").fetchSemanticsNodes().isNotEmpty() })
        // The notice's text is readable on its white card.
        val layout = mutableListOf<TextLayoutResult>()
        // The GetTextLayoutResult action fills the list with the node's text layout, which holds
        // the colour the text is actually drawn in.
        compose.onNodeWithText("Your interim bill is ready.").fetchSemanticsNode()
            .config[SemanticsActions.GetTextLayoutResult].action!!(layout)
        assertNotEquals(Color.White, layout[0].layoutInput.style.color)
        // The two shortcut cards and the notice's button.
        assertEquals(3, compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().size)
        compose.onNodeWithText("Find a shop").performClick()
        // Gives the click's navigation time to finish before the fragment list is checked.
        AppStart.idle(300)
        assertTrue(shell.supportFragmentManager.fragments.any { it is StoreLocatorFragment })
    }

    companion object {
        /**
         * Assigned in startBackend before any test runs, so the test can read it without a null
         * check.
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
            // Runs after every test in the class, so the backend stays open for all of them.
            backend.close()
        }
    }
}
