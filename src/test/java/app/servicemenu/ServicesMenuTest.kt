package app.servicemenu

import android.widget.TabHost
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.model2.MainTab
import account.AccountType
import bg.telenor.mytelenor.AppStart
import bg.telenor.mytelenor.backend.BackendStandIn
import bg.telenor.mytelenor.fragments.DaldaVexFragment
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The services tab's menu: its static shortcuts and stories, its dynamic sections and a section's
 * "see all" drawer load from the backend and show; a shortcut runs its navigation action.
 */
@RunWith(RobolectricTestRunner::class)
class ServicesMenuTest {

    /**
     * An empty rule launches no activity, because AppStart starts the app itself; the rule only
     * reaches the Compose content of the activity that is shown.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * True once any node with exactly this text exists. AppStart.waitFor polls up to 1000 rounds
     * of 50 ms looper time plus a 10 ms sleep, and returns false rather than throwing, so the
     * caller's assertTrue reports the miss.
     */
    private fun shows(text: String) =
        AppStart.waitFor { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun openServicesTab() = AppStart.signedIn(backend).get().also { shell ->
        val tabs: TabHost = shell.findViewById(android.R.id.tabhost)!!
        // The services tab's index depends on the account type; this takes the postpaid layout's
        // index.
        tabs.currentTab = MainTab.SERVICES.getIndex(AccountType.POSTPAID)
    }

    @Test
    fun theServicesMenuShowsItsSectionsAndAShortcutOpensItsScreen() {
        val shell = openServicesTab()

        assertTrue(backend.requests.toString(), shows("Travel assistance"))
        assertTrue(shows("Travel with peace of mind"))
        assertTrue(shows("Entertainment"))
        assertTrue(shows("Music streaming"))

        compose.onAllNodesWithText("See all")[0].performScrollTo().performClick()
        assertTrue(backend.requests.toString(), shows("All entertainment"))
        assertTrue(shows("Films on demand"))
        // The drawer is closed (its close icon); the next section's drawer shows its own items.
        compose.onNode(hasContentDescription("") and hasClickAction()).performClick()
        // Waits for the first drawer's title to leave the tree before the next See all is picked
        // by its position.
        assertTrue(AppStart.waitFor { compose.onAllNodesWithText("All entertainment").fetchSemanticsNodes().isEmpty() })
        compose.onAllNodesWithText("See all")[1].performScrollTo().performClick()
        assertTrue(backend.requests.toString(), shows("All roaming extras"))
        assertTrue(shows("Roaming week pass"))

        // The second drawer's section lies lower: the page goes back up to the shortcuts.
        compose.onNodeWithText("Services for you").performScrollTo()
        compose.onNodeWithText("Travel assistance").performScrollTo().performClick()
        assertTrue(AppStart.waitFor { shell.currentFragment is DaldaVexFragment })
    }

    @Test
    fun aStoryWithACoverImageOpensItsAction() {
        val shell = openServicesTab()

        assertTrue(backend.requests.toString(), shows("Travel with peace of mind"))
        compose.onNodeWithText("Travel with peace of mind").performScrollTo().performClick()
        assertTrue(AppStart.waitFor { shell.currentFragment is DaldaVexFragment })
    }

    companion object {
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
