/*
 * Renders ButtonsSection inside the app theme with the given labels and records which click
 * handler runs. With both labels set, the primary text sits on the button that runs the secondary
 * handler, and the secondary text on the one that runs the primary handler. A secondary text alone
 * gives a single button that runs the primary handler, and no text renders no text nodes. The rule
 * chain registers the host activity before the compose rule starts it.
 */
package app.myplan.compose

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onAllNodesWithText
import app.theme.YettelAppTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.RuleChain
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ButtonsSectionTest {

    private val compose = createComposeRule()

    /** The compose rule's host activity, registered with the package manager before the rule starts it. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val app = ApplicationProvider.getApplicationContext<Application>()
                shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
                // Runs the compose rule and the test itself inside, after the registration.
                base.evaluate()
            }
        }
    }.around(compose)

    /**
     * Handler names in click order.
     */
    private val clicks = mutableListOf<String>()

    /**
     * Each test sets content once, before any node lookups.
     */
    private fun show(primary: String?, secondary: String?) = compose.setContent {
        YettelAppTheme {
            ButtonsSection(
                primaryButtonText = primary,
                secondaryButtonText = secondary,
                onPrimaryButtonClicked = { clicks += "primary" },
                onSecondaryButtonClicked = { clicks += "secondary" },
            )
        }
    }

    @Test
    fun eachLabelRunsTheHandlerOfTheButtonThatShowsIt() {
        show(primary = "Later", secondary = "Pay now")
        compose.onNodeWithText("Later").performClick()
        compose.onNodeWithText("Pay now").performClick()
        // "Later" (the primary text) records "secondary" first, then "Pay now" records "primary".
        assertEquals(listOf("secondary", "primary"), clicks)
    }

    @Test
    fun aSingleSecondaryTextGivesOnePrimaryStyledButton() {
        show(primary = null, secondary = "Pay now")
        compose.onNodeWithText("Pay now").performClick()
        // The lone secondary text ends up on the button that runs the primary handler.
        assertEquals(listOf("primary"), clicks)
    }

    @Test
    fun noTextDrawsNoButton() {
        show(primary = null, secondary = null)
        // An empty substring matches any node with text, so zero nodes means no labelled button
        // was drawn.
        assertEquals(0, compose.onAllNodesWithText("", substring = true).fetchSemanticsNodes().size)
    }
}
