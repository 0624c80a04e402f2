/*
 * Lets the user write an issue report with a title, email, type and description, then sends it
 * with the log file through ShareLogViewModel. onCreate builds the layout, wires the LiveData
 * observers and the radio group, and styles the toolbar from PiceaMobileSDK.branding or from
 * default colors. The send menu item opens a confirmation, and sendReport then checks the email
 * and the description length before handing off to the view model. The view model's showProgress
 * and reportResult events drive an upload dialog, held in the dialog field, and a result alert
 * that closes the screen on success.
 */
package com.syneto.piceamobilesdk.common.logger

import android.content.pm.ActivityInfo
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.RadioButton
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.bumptech.glide.Glide
import com.syneto.piceamobilesdk.BaseSDKActivity
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.endpoints.data.models.session.branding.Branding
import com.syneto.piceamobilesdk.common.util.Event
import com.syneto.piceamobilesdk.common.util.hide
import com.syneto.piceamobilesdk.common.util.show
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.databinding.ActivityShareLogBinding

class ShareLogActivity : BaseSDKActivity() {
    /**
     * Holds the upload dialog so hideUploadDialog can dismiss it. It is null while no upload
     * dialog is showing.
     */
    private var dialog: MaterialDialog? = null
    /**
     * Stays "Bug" until the radio group reports a checked button, whose label then replaces it.
     */
    private var reportType = "Bug"

    private lateinit var binding: ActivityShareLogBinding

    /**
     * Read once in onCreate from PiceaMobileSDK.branding.value, so later changes to that value do
     * not restyle this screen.
     */
    private var branding: Branding? = null
    private val viewModel by viewModels<ShareLogViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        binding = ActivityShareLogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // Both observers use this activity as lifecycle owner, so they stop receiving events once
        // it is destroyed.
        setupObservers()
        setupRadioButtonsListener()

        // The toolbar is hidden only in the SDK_APP flow without showForceToolbar. Otherwise the
        // action bar title is turned off and the custom title view shows the report text instead.
        if (PiceaMobileSDK.flowType == PiceaMobileSDK.FlowType.SDK_APP &&
                !PiceaMobileSDK.showForceToolbar
        ) {
            binding.toolbar.hide()
        } else {
            binding.toolbar.show()
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            binding.title.text = getString(R.string.report_issues)
        }

        // Branding
        branding = PiceaMobileSDK.branding.value
        // Must run after setContentView and setSupportActionBar, because it styles both the
        // binding views and the support action bar.
        applyBranding()
    }

    private fun applyBranding() {
        var drawable: Drawable? = null
        // Without branding, the title and back arrow take the default primary color. SRC_ATOP
        // tints only the drawable's visible pixels.
        if (branding == null) {
            binding.title.setTextColor(ContextCompat.getColor(this, R.color.Primary_Primary))
            drawable =
                    AppCompatResources.getDrawable(
                            this,
                            R.drawable.baseline_keyboard_backspace_24
                    )
            drawable?.setColorFilter(
                    ContextCompat.getColor(this, R.color.Primary_Primary),
                    PorterDuff.Mode.SRC_ATOP
            )
            supportActionBar?.setHomeAsUpIndicator(drawable)
        }
        branding?.let { branding ->
            window.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = branding.getTopBarColor(this@ShareLogActivity)
            }
            supportActionBar?.let { it.applyBranding(branding) }
            // The logo is used only when its value is non-empty and isLogoShow is true. The return
            // then skips the text-title setup below, so the logo replaces the title. Every other
            // case falls through to the text title.
            branding.getLogo(this)?.let {
                if (it != "") {
                    if (branding.isLogoShow(this)) {
                        supportActionBar?.setTitle(null)
                        Glide.with(binding.ivLogo).load(it).into(binding.ivLogo)
                        binding.ivLogo.show()
                        binding.title.hide()
                        return
                    }
                }
            }
            supportActionBar?.setTitle(getString(R.string.report_issues))
            binding.ivLogo.hide()
            binding.title.text = getString(R.string.report_issues)
            binding.title.show()
            binding.title.setTextColor(branding.getTopBarTitleColor(this))
        }
    }

    /**
     * Recolors the whole send item title with a span, using the branding title color or the
     * primary color when there is no branding. If the item is not found, nothing changes.
     */
    private fun changeSendItemColor() {
        val sendItem = binding.toolbar.menu.findItem(R.id.send)

        sendItem?.let { item ->
            val color = branding?.getTopBarTitleColor(this) ?: ContextCompat.getColor(this, R.color.Primary_Primary)
            val s = SpannableString(item.title)
            s.setSpan(ForegroundColorSpan(color), 0, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            item.title = s
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.share_log_menu, menu)
        // Runs right after inflation, since the send item exists in the toolbar menu only from
        // this point.
        changeSendItemColor()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.send -> {
                showConfirmationAlert()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Null or empty input returns false without running the pattern. Anything else must match
     * Patterns.EMAIL_ADDRESS as a whole, so "abc" fails.
     */
    private fun isValidEmail(email: CharSequence?): Boolean {
        return if (email != null && email.isNotEmpty()) {
            Patterns.EMAIL_ADDRESS.matcher(email).matches()
        } else {
            false
        }
    }

    private fun sendReport() {
        val buildVersion =
                "${PiceaMobileSDK.VERSION_NAME} (${PiceaMobileSDK.VERSION_CODES})"
        val bugTitle = binding.titleEditText.text.toString()
        val email = binding.emailEditText.text.toString()
        val bugType = reportType
        val description = binding.detailsEditText.text.toString()

        // The email is checked before the description, so an invalid email shows only its own
        // dialog and nothing is sent.
        if (!isValidEmail(email)) {
            showInValidEmailAddressDialog()
            return
        }

        // The raw string is not trimmed, so the report starts with a newline and ends with the
        // closing line's indentation.
        val reportDetails =
                """
Build Version: $buildVersion
Title: $bugTitle
Email: $email
Bug type: $bugType
Description: $description
        """

        val logFilePath = FileLog.getLogFilePath()

        // A description shorter than 70 characters is treated as missing details
        if (description.length < 70) {
            showEmptyReportDialog()
        } else {
            // A description of exactly 70 characters gets here, while 69 shows the missing-details
            // dialog. The view model receives this activity, the text block and the log path.
            viewModel.sendReport(this, reportDetails, logFilePath)
        }
    }

    private fun setupObservers() {
        viewModel.showProgress.observe(this, ::showProgressDialog)
        viewModel.reportResult.observe(this, ::handleReportResult)
    }

    private fun setupRadioButtonsListener() {
        binding.bugTypeRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            val radioButton = findViewById<RadioButton>(checkedId)
            radioButton?.let { reportType = it.text.toString() }
        }
    }

    /**
     * sendReport runs only from the positive button. Cancel just closes the alert and leaves the
     * form as it is.
     */
    private fun showConfirmationAlert() {
        AlertDialog.Builder(this).setTitle(getString(R.string.report_alert_title))
                .setMessage(getString(R.string.report_alert_details))
                .setPositiveButton(R.string.send_text) { _, _ -> sendReport() }
                .setNegativeButton(getText(R.string.general_cancel), null)
                .create()
                .show()
    }

    /**
     * Not cancelable, so the user must tap close. The entered text stays in place for editing.
     */
    private fun showEmptyReportDialog() {
        AlertDialog.Builder(this).setTitle(getString(R.string.missing_report_details_title))
                .setMessage(getString(R.string.missing_report_details_body))
                .setCancelable(false)
                .setPositiveButton(R.string.general_close) { dialog, _ -> dialog.dismiss() }
                .create()
                .show()
    }

    private fun showInValidEmailAddressDialog() {
        AlertDialog.Builder(this)
                .setTitle(getString(R.string.screen_report_issues_invalidEmailAddress_title))
                .setMessage(getString(R.string.screen_report_issues_invalidEmailAddress_body))
                .setCancelable(false)
                .setPositiveButton(R.string.general_close) { dialog, _ -> dialog.dismiss() }
                .create()
                .show()
    }

    /**
     * The Event wrapper hands out its content only once, so a repeated delivery of the same event
     * does not reopen or close the dialog again.
     */
    private fun showProgressDialog(showProgress: Event<Boolean>) {
        showProgress.getContentIfNotHandledOrReturnNull()?.let { showLoader ->
            if (showLoader) showUploadDialog() else hideUploadDialog()
        }
    }

    private fun showUploadDialog() {
        val title = R.string.testcaseRunner_summaryScreen_dialogUploadingResult_title
        val msg = R.string.testcaseRunner_summaryScreen_dialogUploadingResult_msg
        val md = MaterialDialog(this)
        // Ties the dialog to this activity's lifecycle, so it is dismissed when the activity is
        // destroyed.
        md.lifecycleOwner(this)
        md.title(title)
        md.cancelable(false)
        md.message(msg)
        md.show()
        dialog = md
    }

    private fun hideUploadDialog() {
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Success adds a done button that finishes the activity. Failure shows only a message, leaving
     * the user on the form to try again.
     */
    private fun handleReportResult(success: Event<Boolean>) {
        success.getContentIfNotHandledOrReturnNull()?.let { isSuccess ->
            val alertBuilder =
                    if (isSuccess) {
                        AlertDialog.Builder(this).setMessage(getString(R.string.send_report_success))
                                .setPositiveButton(R.string.general_done) { _, _ -> finish() }
                    } else {
                        AlertDialog.Builder(this).setMessage(getString(R.string.send_report_failed))
                    }
            alertBuilder.create().show()
        }
    }

    /**
     * The up arrow closes the screen directly, without asking about unsent input.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
