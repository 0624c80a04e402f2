/*
 * Starts the pre-login Compose registration screen with the launcher's intent, grants its
 * phone-state permission and waits for its content. Each test then drives the screen through
 * Compose test nodes and the classic view tree. One test logs in and expects the shell on its
 * first tab, a live session, a device id and the expected requests. The others switch the language
 * and open the privacy policy from the drawer. The backend is started once for the class.
 */
package bg.telenor.mytelenor.activities

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.core2.SharedPreferencesManager
import bg.telenor.myopenid.ui.MyOpenIdLoginButton
import bg.telenor.myopenid.ui.MyOpenIdSignInActivity
import bg.telenor.mytelenor.AppStart
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.backend.BackendStandIn
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The pre-login screen that the launcher opens without a stored token: logging in, and its language. */
@RunWith(RobolectricTestRunner::class)
class PreLoginTest {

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

    /**
     * An empty Compose rule launches no activity; it finds the Compose content of whatever
     * activity the test builds.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A getter, so each read builds a new manager over the application context.
     */
    private val preferences get() = SharedPreferencesManager(ApplicationProvider.getApplicationContext())

    /** The launcher's pre-login screen, once the user has allowed the phone state and its content has loaded. */
    private fun preLoginScreen(): ComposeRegistrationActivity {
        val screen = Robolectric.buildActivity(ComposeRegistrationActivity::class.java, AppStart.launch()).setup().get()
        // The first start the screen makes must be the runtime permission request. Answering it
        // with true lets the screen go on to load its content.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", AppStart.nextStarted()?.action)
        AppStart.answerPermissions(screen, true)
        // The heading in the default language appears only once the content has loaded.
        assertTrue(AppStart.waitFor { shown("Вашият акаунт на едно място") })
        return screen
    }

    /**
     * Collecting all matching nodes returns an empty list when none match, so polling with it does
     * not fail on a missing node.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun loggingInRegistersTheDeviceSignsInAndOpensTheShellOnTheHomeTab() {
        val screen = preLoginScreen()
        // The login button is a classic view inside the screen, so it is found by walking the
        // decor view tree rather than through Compose.
        find(screen.window.decorView, MyOpenIdLoginButton::class.java).performClick()
        val signInRequest = AppStart.nextStarted()!!
        assertEquals(MyOpenIdSignInActivity::class.java.name, signInRequest.component?.className)
        // The sign-in activity is built and set up by hand, and its result code and intent are
        // delivered to the pre-login screen as they would be on return.
        val signIn = shadowOf(Robolectric.buildActivity(MyOpenIdSignInActivity::class.java, signInRequest).setup().get())
        shadowOf(screen).receiveResult(signInRequest, signIn.resultCode, signIn.resultIntent)

        val shell = AppStart.follow(MainActivity::class.java).get()
        assertEquals(0, shell.findViewById<ViewPager>(R.id.main_menu_pager)!!.currentItem)
        assertTrue(backend.hasSession(preferences.accessToken))
        assertTrue(preferences.deviceId.isNotEmpty())
        // Only the last path segment of each logged request is kept, so the check holds whatever
        // prefix the paths carry.
        val served = backend.requests.map { it.substringAfterLast('/') }
        assertTrue(served.toString(), served.containsAll(listOf("registerDevice", "token", "customer", "getUserProfile")))
    }

    @Test
    fun choosingAnotherLanguageShowsThePreLoginContentInIt() {
        preLoginScreen()
        compose.onNodeWithText("English").performClick()
        assertTrue(AppStart.waitFor { shown("Your account in one place") })
        assertEquals("en", preferences.locale)
    }

    @Test
    fun thePrivacyPolicyFromTheDrawerShowsTheServersTitleAndTexts() {
        preLoginScreen()
        compose.onNodeWithText("Още възможности").performClick()
        compose.onNodeWithContentDescription("Политика за поверителност").performClick()
        val page = AppStart.follow(TermsAndConditionsActivity::class.java).get().window.decorView
        assertTrue(AppStart.waitFor { AppStart.textView(page, "Какви данни пазим") != null })
        assertTrue(shown("Поверителност на личните данни"))
        assertTrue(AppStart.textView(page, "Политиката за поверителност се променя") != null)
        // A section's row holds no empty line beside its title.
        val section = AppStart.textView(page, "Какви данни пазим").parent as ViewGroup
        assertTrue((0 until section.childCount).map { section.getChildAt(it) }
            .none { it is TextView && it.isShown && it.text.isEmpty() })
    }

    /**
     * Depth-first search for the first view of the type. A child subtree without one throws,
     * runCatching swallows that and the loop moves to the next child. The AssertionError therefore
     * reaches the caller only when no branch matches.
     */
    private fun <T : View> find(view: View, type: Class<T>): T {
        if (type.isInstance(view)) return type.cast(view)!!
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                runCatching { return find(view.getChildAt(i), type) }
            }
        }
        throw AssertionError("no ${type.simpleName} on the screen")
    }
}
