/*
 * Robolectric tests that draw CustomAppBar inside the app theme and check which texts and action
 * icons appear and which click callbacks run. A rule chain registers the compose host activity
 * before the compose rule starts it. The icon helper produces labelled icons whose clicks are
 * recorded in the shared clicks list, so a test can assert on the order and identity of taps.
 */
package app.appbar

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.theme.YettelAppTheme
import bg.telenor.mytelenor.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A plain Application keeps the app's own application class and its start-up out of these tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomAppBarTest {

    /**
     * This rule has no annotation of its own; it runs inside the chain below, after the activity
     * is registered.
     */
    private val compose = createComposeRule()

    /** The compose rule's host activity, registered with the package manager before the rule starts it. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val app = ApplicationProvider.getApplicationContext<Application>()
                // Without this entry, Robolectric cannot resolve the ComponentActivity that the
                // compose rule launches, and the test fails before any content is set.
                shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }.around(compose)

    /**
     * JUnit creates a new instance for each test, so this list starts empty every time.
     */
    private val clicks = mutableListOf<String>()

    /**
     * Icons are labelled "icon 1" to "icon n", and the same label is used as the content
     * description and as the click record.
     */
    private fun icons(count: Int) = (1..count).map { i ->
        ActionIcon(DrawableResIcon(R.drawable.ic_info, "icon $i"), null) { clicks += "icon $i" }
    }

    @Test
    fun fullBarShowsProfileAndRunsTheActionIcons() {
        compose.setContent {
            YettelAppTheme {
                CustomAppBar(title = "Hello", expanded = false, description = "0888 123 456", actionItems = icons(3))
            }
        }
        compose.onNodeWithText("Hello").assertExists()
        compose.onNodeWithText("0888 123 456").assertExists()
        // Only the second icon is tapped, so the list must be exactly ["icon 2"]; this shows each
        // icon runs its own callback.
        compose.onNodeWithContentDescription("icon 2").performClick()
        assertEquals(listOf("icon 2"), clicks)
    }

    @Test
    fun moreThanThreeActionIconsDrawNone() {
        compose.setContent {
            YettelAppTheme {
                CustomAppBar(title = "Hello", expanded = false, description = "", actionItems = icons(4))
            }
        }
        // The substring match would find all four labels, so a count of zero means no icon was
        // drawn at all.
        compose.onAllNodesWithContentDescription("icon", substring = true).assertCountEquals(0)
    }

    @Test
    fun collapsedBarShowsOnlyTheBackSection() {
        compose.setContent {
            YettelAppTheme {
                CustomAppBar(
                    title = "Hello", expanded = false, description = "",
                    bottomSectionText = "Offers", bottomSectionClick = { clicks += "back" },
                    showBottomSection = true
                )
            }
        }
        // With showBottomSection set, the title is not drawn even though it is given, while the
        // bottom section's text is shown.
        compose.onNodeWithText("Hello").assertDoesNotExist()
        compose.onNodeWithText("Offers").assertExists()
    }
}
