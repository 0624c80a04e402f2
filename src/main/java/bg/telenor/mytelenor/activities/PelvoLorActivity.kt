/*
 * Hosts one custom journey in a single fragment container and reports its outcome to the caller.
 * onCreate reads the journey arguments from the extras and shows either a full-page or a story
 * fragment. The fragments then move through the navigation callbacks, which swap the container's
 * content. The activity ends through finishWithResult in one of three ways. onResult sends a
 * DaldaVex action with RESULT_OK. onActivityResult for request 43399 wraps the incoming data and
 * passes its result code through. onDismiss cancels with no data.
 */
package bg.telenor.mytelenor.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.extensions.toDaldaVex
import dialog2.DialogData
import app.ui.callback.ResultListener
import bg.telenor.mytelenor.R
import bg.telenor.mytelenor.fragments.BaseFragment
import bg.telenor.mytelenor.ws.beans.SimpleActionItem
import valbenia.PelvoLorFullPageFragment
import meldavan.PelvoLorStoryFragment
import journey.redirect.VisualType
import journey.redirect.VisualTypeDefaults
import app.headerfooter.AppBarHost
import app.headerfooter.NavigationCallbacks
import app.web.FragmentCallback

class PelvoLorActivity : BaseActivity(),
    FragmentCallback,
    NavigationCallbacks,
    AppBarHost, ResultListener {

    override fun onActivityCreated() {
    }

    /**
     * A null fragment is ignored. The replace is not added to the back stack, so back from it
     * leaves the activity.
     */
    override fun onFragmentOpened(fragment: BaseFragment?) {
        if (fragment == null) return

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.custom_journey_root_container, fragment)
        transaction.commit()
    }

    override fun onFragmentClosed(fragment: BaseFragment?) {
    }

    /**
     * The journey host has one container: a screen a page leads to takes its place, and back
     * returns to the page.
     */
    override fun openFragment(fragment: Fragment) {
        // Adding to the back stack is what lets back return to the page.
        supportFragmentManager.beginTransaction()
            .replace(R.id.custom_journey_root_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Like openFragment but without a back-stack entry, so back cannot return to the replaced
     * fragment.
     */
    override fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.custom_journey_root_container, fragment)
            .commit()
    }

    override fun showFragment(fragment: BaseFragment?) {
        onFragmentOpened(fragment)
    }

    override fun onPageLoaded() {
    }

    override fun onDialogShown(dialog: DialogData?) {
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The incoming data may be null. It is wrapped as it is, and the original result code is
        // kept.
        if (requestCode == 43399) {
            val intent = Intent()
            intent.putExtra("result+_key_moid_result_intent", data)
            finishWithResult(intent, resultCode)
        }
    }

    override fun onRetry() {
    }

    override fun onDismiss() {
        // A journey closed without an outcome ends the host with no page to open.
        finishWithResult(null, Activity.RESULT_CANCELED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.empty_activity_custom_journey)

        val argsBundle = intent?.extras

        if (argsBundle != null) {
            val isBasic = argsBundle.getBoolean("key_is_basic")
            // Missing strings become empty strings, so the fragments always receive non-null
            // arguments.
            val context = argsBundle.getString("key_context") ?: ""
            val id = argsBundle.getString("key_id") ?: ""
            // When the key is absent, the default visual style's ordinal is used.
            val visualStyle = VisualType.entries[
                argsBundle.getInt("key_visual_style", VisualTypeDefaults.defaultVisualStyle.ordinal),
            ]

            // Any other visual type shows nothing and leaves the container empty.
            when (visualStyle) {
                VisualType.FullPage -> showFullPageJourney(isBasic, context, id)
                VisualType.Story -> showStoryJourney(isBasic, context, id)
                else -> {
                }
            }
        }
    }

    private fun showFullPageJourney(isBasic: Boolean, context: String, id: String) {
        val fragment = PelvoLorFullPageFragment.newInstance(isBasic, context, id)
        onFragmentOpened(fragment)
    }

    private fun showStoryJourney(isBasic: Boolean, context: String, id: String) {
        val fragment = PelvoLorStoryFragment.newInstance(isBasic, context, id)
        onFragmentOpened(fragment)
    }

    private fun finishWithResult(intent: Intent?, resultCode: Int = Activity.RESULT_OK) {
        setResult(resultCode, intent)
        finish()
    }

    /**
     * Always finishes with RESULT_OK. A null actionItem leaves the redirect extra null.
     */
    override fun onResult(actionItem: SimpleActionItem?, callback: Boolean, isBasic: Boolean) {
        val data = Intent().apply {
            putExtra(
                "result_key_redirect_page",
                actionItem?.toDaldaVex(),
            )
        }
        finishWithResult(data)
    }
}
