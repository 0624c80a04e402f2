package myplan2

import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.core2.PageNavigator
import app.dashboard.DashboardFragment
import bg.telenor.mytelenor.AppStart
import bg.telenor.mytelenor.activities.MainActivity
import bg.telenor.mytelenor.backend.BackendStandIn
import bg.telenor.mytelenor.fragments.DigitalServiceDetailsFragment
import bg.telenor.mytelenor.views.SlotDetailsDialog
import bg.telenor.mytelenor.ws.beans.SimpleActionItem
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * My plan, from the "tariffInfo" action: the tariff card, service details, usage, digital services and
 * promo banners load from the backend and show; a digital service opens its details.
 */
@RunWith(RobolectricTestRunner::class)
class MyPlanTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun myPlanShowsThePlanFromTheBackendAndADigitalServiceOpensItsDetails() {
        val shell = AppStart.signedIn(backend).get()
        PageNavigator.navigate(shell, SimpleActionItem("tariffInfo", null))

        assertTrue(backend.requests.toString(),
            AppStart.waitFor { compose.onAllNodesWithText("Music streaming").fetchSemanticsNodes().isNotEmpty() })
        // The tariff card, the service details, the usage (6.5 of 10 GB left, unlimited minutes) and the digital services.
        for (text in listOf("Unlimited 20", "25.99 EUR", "+359 88 123 4567", "Active", "Data 10 GB", "6.5 GB", "Unlimited minutes", "Digital services")) {
            compose.onNodeWithText(text, substring = true).assertExists()
        }
        assertTrue(backend.requests.any { it.endsWith("/briteVan") })

        compose.onNodeWithText("Music streaming").performScrollTo().performClick()
        assertTrue(AppStart.waitFor { shell.currentFragment is DigitalServiceDetailsFragment })
        assertTrue(backend.requests.any { it.endsWith("/digitalServiceDetails") })
    }

    @Test
    fun theDigitalServicesAddButtonListsTheServices() {
        val list = openDigitalServicesList(AppStart.signedIn(backend).get())
        assertTrue(AppStart.waitFor { AppStart.textView(list, "Music streaming") != null })
    }

    @Test
    fun aSlotsDialogClosesWhenItsScreenIsRecreated() {
        val controller = AppStart.signedIn(backend)
        val shell = controller.get()
        val list = openDigitalServicesList(shell)
        assertTrue(AppStart.waitFor { AppStart.textView(list, "Free slot") != null })

        AppStart.tap(list, "Free slot")
        val dialog = shell.fragmentManager.findFragmentByTag("confirmDeclineConsentDialog") as SlotDetailsDialog
        assertNotNull(AppStart.textView(dialog.view!!, "Pick a service for Included service"))

        // Rotating recreates the screen; the platform rebuilds the dialog without its slot and closes it.
        controller.recreate()
        AppStart.idle(300)
        assertNull(controller.get().fragmentManager.findFragmentByTag("confirmDeclineConsentDialog"))
    }

    /** From my plan, the digital services' "Add" opens the list of the services and slots; its view. */
    private fun openDigitalServicesList(shell: MainActivity): View {
        PageNavigator.navigate(shell, SimpleActionItem("tariffInfo", null))
        assertTrue(AppStart.waitFor { compose.onAllNodesWithText("Music streaming").fetchSemanticsNodes().isNotEmpty() })

        // The second "Add" is the digital services' one (the first is the usage's).
        compose.onAllNodesWithText("Add")[1].performScrollTo().performClick()
        assertTrue(AppStart.waitFor { shell.currentFragment is DashboardFragment })
        return shell.currentFragment!!.requireView()
    }

    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            AppStart.printBackgroundFailures()
            backend = BackendStandIn.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            backend.close()
        }
    }
}
