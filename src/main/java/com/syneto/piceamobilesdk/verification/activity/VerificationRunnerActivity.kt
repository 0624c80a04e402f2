/*
 * Hosts the verification flow. It reads the check list and branding from its launching Intent,
 * builds a VerificationRunnerViewModel from those checks, and swaps the fragment in container fcv
 * as the model's currentStage moves through welcome, verification and summary, finishing on DONE.
 * After start, two local broadcasts feed it: "set-verification-session" replaces the branding and
 * check list, and "show-session-error" opens an error dialog that closes the screen. Receivers are
 * registered in onCreate and unregistered in onDestroy before the binding is cleared. Branding is
 * applied on create and on each session broadcast, and each time it is passed to
 * PiceaMobileSDK.setBranding, even when null.
 */
package com.syneto.piceamobilesdk.verification.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.syneto.piceamobilesdk.BaseSDKActivity
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import com.syneto.piceamobilesdk.common.ui.PiceaGeneralDialog
import com.syneto.piceamobilesdk.common.util.hide
import com.syneto.piceamobilesdk.common.util.show
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.databinding.ActivityVerificationRunnerBinding
import com.syneto.piceamobilesdk.testcaseRunner.RunnerStage
import com.syneto.piceamobilesdk.verification.data.CheckType
import com.syneto.piceamobilesdk.verification.summary.VerificationSummaryFragment
import com.syneto.piceamobilesdk.verification.verification.VerificationTestFragment
import com.syneto.piceamobilesdk.verification.welcome.VerificationWelcomeScreenFragment

class VerificationRunnerActivity : BaseSDKActivity() {

    /**
     * The factory runs on the first access to viewModel, which happens in setupObservers during
     * onCreate. It requests the welcome stage only when the Intent carried a non-empty check list;
     * otherwise no stage change is asked for here.
     */
    private val viewModel: VerificationRunnerViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("DEPRECATION")
                val checks =
                    (intent.getParcelableArrayExtra(VERIFY_KEY)?.map { it as CheckType }?.toList())
                return VerificationRunnerViewModel(checks).apply {
                    if (!checks.isNullOrEmpty()) {
                        startWelcomeStage()
                    }
                } as T
            }
        }

    }

    private var branding: Branding? = null
    private var _binding: ActivityVerificationRunnerBinding? = null
    /**
     * Valid only from the inflate in onCreate until onDestroy clears it; any access outside that
     * window throws a NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the whole flow in portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        _binding = ActivityVerificationRunnerBinding.inflate(LayoutInflater.from(this)).also {
            setContentView(it.root)
        }
        // The toolbar is hidden only for the SDK_APP flow without a forced toolbar. Otherwise it
        // becomes the action bar with no title or up arrow, and the separate title view shows the
        // text.
        if (PiceaMobileSDK.flowType == PiceaMobileSDK.FlowType.SDK_APP && !PiceaMobileSDK.showForceToolbar)
            binding.toolbar.hide() else {
            binding.toolbar.show()
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            binding.title.text = getString(R.string.general_verification)
        }
        // This first touch of viewModel creates it through the factory above.
        setupObservers()

        // Null when the launcher passed no branding; applyBranding then only clears the SDK-wide
        // branding.
        branding = intent.getParcelableExtra(BRANDING_KEY)

        applyBranding()

        // Both receivers listen on the in-process bus, so only broadcasts sent through
        // LocalBroadcastManager in this app reach them.
        LocalBroadcastManager.getInstance(this).registerReceiver(setSessionBroadcastReceiver, IntentFilter("set-verification-session"))
        LocalBroadcastManager.getInstance(this).registerReceiver(showSessionErrorBroadcastReceiver, IntentFilter("show-session-error"))

    }


    /**
     * Replaces the session data after launch. A missing check extra becomes an empty list rather
     * than null, and a missing branding extra resets branding to null before it is applied.
     */
    private val setSessionBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            @Suppress("DEPRECATION")
            val checks =
                (intent.getParcelableArrayExtra(VERIFY_KEY)?.map { it as CheckType }?.toList()
                    ?: emptyList())
            branding = intent.getParcelableExtra(BRANDING_KEY)
            applyBranding()
            viewModel.updateTestCases(checks)
        }
    }

    private val showSessionErrorBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            showErrorDialog(intent.getStringExtra("error_message"))
        }
    }

    /**
     * Leaves the window and bars untouched when branding is null. Otherwise it colors the status
     * bar and action bar, then shows either the logo or the text title. For example, a logo of ""
     * or isLogoShow false falls back to the verification title in the top-bar title color.
     */
    private fun applyBranding() {
        branding?.run {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = getTopBarColor(this@VerificationRunnerActivity)
            supportActionBar?.let { appBar -> appBar.applyBranding(this) }
            //logo
            val logo = getLogo(this@VerificationRunnerActivity)
            if (logo != null && logo != "" && isLogoShow(this@VerificationRunnerActivity)) {
                supportActionBar?.title = null
                Glide.with(binding.ivLogo).load(logo).into(binding.ivLogo)
                binding.ivLogo.show()
                binding.title.hide()
            } else {
                supportActionBar?.title = getString(R.string.general_verification)
                binding.ivLogo.hide()
                binding.title.text = getString(R.string.general_verification)
                binding.title.show()
                binding.title.setTextColor(getTopBarTitleColor(this@VerificationRunnerActivity))
            }
        }
        // Runs even when branding is null, so the SDK always holds the branding this screen last
        // applied.
        PiceaMobileSDK.setBranding(branding)
    }

    private fun setupObservers() {
        // Each stage value maps to one screen action. INITIALIZING only shows the progress bar,
        // and any other value is ignored.
        viewModel.currentStage.observe(this) {
            when (it) {
                RunnerStage.INITIALIZING -> {
                    binding.pb.show()
                }

                RunnerStage.WELCOME -> {
                    openWelcomeScreen()
                }

                RunnerStage.VERIFICATION -> {
                    startVerification()
                }

                RunnerStage.SUMMARY -> {
                    openSummaryScreen()
                }

                RunnerStage.DONE -> {
                    verificationsDone()
                }

                else -> {}

            }
        }
    }

    private fun openWelcomeScreen() {
        // Among the stage handlers, only this one hides the progress bar shown for INITIALIZING.
        binding.pb.hide()
        val welcomeFragment = VerificationWelcomeScreenFragment()
        // Each stage replaces the fragment in fcv under its own tag, with no back stack entry, so
        // Back does not return to an earlier stage.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fcv, welcomeFragment, "welcome")
            commit()
        }
    }

    private fun startVerification() {
        val testFragment = VerificationTestFragment()
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fcv, testFragment, "test")
            commit()
        }
    }

    /**
     * DONE shows a long toast and ends the activity; no result is set here.
     */
    private fun verificationsDone() {
        Toast.makeText(this, getString(R.string.verifications_done), Toast.LENGTH_LONG).show()
        finish()
    }

    private fun openSummaryScreen() {
        val summaryFragment = VerificationSummaryFragment()
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fcv, summaryFragment, "summary")
            commit()
        }
    }


    /**
     * The close button finishes the activity, so this error always ends the flow.
     */
    private fun showErrorDialog(message: String?) {
        PiceaGeneralDialog(this).apply {
            addLifeCycleOwner(this@VerificationRunnerActivity)
            setTitle(R.string.service_error)
            nonCancellable()
            setInfoText(R.string.service_error_details)
            setActionPositiveButton(R.string.app_general_close) {
                finish()
            }
            show()
        }
    }

    /**
     * Receivers are removed first and the binding is cleared last, so no broadcast handler runs
     * after the binding becomes null.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(setSessionBroadcastReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(showSessionErrorBroadcastReceiver)
        super.onDestroy()
        _binding = null
    }

    companion object {

        const val VERIFY_KEY = "verify bundle"
        const val BRANDING_KEY = "branding key"

        /**
         * Builds the launch Intent. A null check list or null branding leaves its extra out, which
         * the factory and onCreate then read as null. The list is stored as an array to match the
         * getParcelableArrayExtra reads.
         */
        fun getInstance(context: Context, checks: List<CheckType>?, branding: Branding?): Intent {
            return Intent(context, VerificationRunnerActivity::class.java).apply {
                checks?.let {
                    putExtra(VERIFY_KEY, it.toTypedArray())
                }
                branding?.run {
                    putExtra(BRANDING_KEY, branding)
                }
            }
        }

        /**
         * Launches with no checks or branding, so the model receives null checks and no welcome
         * stage is requested at creation.
         */
        fun getInstance(context: Context): Intent {
            return Intent(context, VerificationRunnerActivity::class.java)
        }

        val RESULT_KEY = 2562111
        val TESTCASE_RESULT = "testcase results"
        val TESTCASES_START_TIME = "testcases start time"
        val TESTCASES_DURATION = "testcases duration"
    }
}
