/*
 * Shows the outcome of a verification run, listing every check whose status is neither PASSED nor
 * NOT_SUPPORTED, and lets the user accept or repeat the run through the activity-scoped
 * VerificationRunnerViewModel. The view model owns the flow: its LiveData events tell this
 * fragment when to show or hide the uploading and completion dialogs, and its upload response
 * decides what happens next. A successful upload either opens the return URL in WebViewActivity or
 * asks for the completion dialog, and it posts the "resultAccepted" fragment result. Dialog fields
 * hold whichever dialog is showing, so the hide functions can dismiss it.
 */
package com.syneto.piceamobilesdk.verification.summary

import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.Resources2
import com.syneto.piceamobilesdk.common.endpoints.utils.PiceaResponse
import com.syneto.piceamobilesdk.common.ui.PiceaGeneralDialog
import com.syneto.piceamobilesdk.common.util.hide
import com.syneto.piceamobilesdk.common.util.show
import com.syneto.piceamobilesdk.common.widget.brandings.ButtonStyle
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.common.widget.verificationLIst.adapters.VerificationCheckAdapter
import com.syneto.piceamobilesdk.common.widget.verificationLIst.data.VerificationCheckItem
import com.syneto.piceamobilesdk.databinding.FragmentVerificationSummaryBinding
import com.syneto.piceamobilesdk.verification.activity.VerificationRunnerViewModel
import com.syneto.piceamobilesdk.verification.data.CheckStatus
import com.syneto.piceamobilesdk.webView.WebViewActivity
import com.afollestad.materialdialogs.MaterialDialog

class VerificationSummaryFragment : Fragment() {

    /**
     * Scoped to the host activity, so the fragment reads and changes the same run state as the
     * activity and its other fragments.
     */
    private val verificationViewModel: VerificationRunnerViewModel by activityViewModels()

    private var _binding: FragmentVerificationSummaryBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private val notificationMessage get() = Resources2.string.testcaseRunner_summaryScreen_diagnosticCompleteMessage
    private var dialog: MaterialDialog? = null
    private var notificationDialog: PiceaGeneralDialog? = null

    /**
     * Clearing the field after dismissing makes a repeated hide call a no-op.
     */
    private fun hideNotificationDialog() {
        notificationDialog?.dismiss()
        notificationDialog = null
    }

    private fun hideUploadDialog() {
        dialog?.dismiss()
        dialog = null
    }

    private fun onClick_btnAccept(v: View) {
        verificationViewModel.acceptResult()
    }

    private fun onClick_btnRepeat(v: View) {
        verificationViewModel.repeatCheck()
    }

    private fun openInternalWebView() {
        val intent = WebViewActivity.getInstance(requireContext(), PiceaMobileSDK.returnUrl)
        startActivity(intent)
    }

    private fun setupListeners() {
        binding.btnRepeatTests.setOnClickListener(::onClick_btnRepeat)
        binding.btnAccept.setOnClickListener(::onClick_btnAccept)
    }

    private fun setupObserver() {

        // Nothing happens when the event wrapper returns null; true shows the uploading dialog and
        // false hides it.
        verificationViewModel.uploadingDialog.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandledOrReturnNull()?.let {
                if (it) {
                    showUploadDialog()
                } else {
                    hideUploadDialog()
                }
            }
        }

        verificationViewModel.uploadResponse.observe(viewLifecycleOwner, { response ->
            when (response) {
                is PiceaResponse.PiceaSuccess -> {
                    // Only a success whose data is exactly true goes on; false or null data is
                    // ignored. A null or empty returnUrl asks the view model for the completion
                    // dialog, and any other value opens the web view.
                    if (response.data == true) {
                        PiceaMobileSDK.returnUrl.let {
                            if (it.isNullOrEmpty()) {
                                verificationViewModel.showNotificationDialog(true)
                            } else {
                                openInternalWebView()
                            }
                        }
                        // Posted at once in both branches, even while the completion dialog is
                        // still open; its Done button posts the same key again.
                        setFragmentResult("resultAccepted", bundleOf())
                    }
                }
                is PiceaResponse.UnknownError,
                is PiceaResponse.PiceaError -> Toast.makeText(
                    requireContext(), Resources2.string.testcaseRunner_summaryScreen_uploadFailure,
                    Toast.LENGTH_LONG
                ).show()
                is PiceaResponse.PiceaError2 -> {
                    // Uses the status's own error description when there is one, and the generic
                    // upload-failure text when status or its description is null.
                    Toast.makeText(
                        requireContext(),
                        response.status?.getErrorDescription(requireContext())
                            ?: getString(Resources2.string.testcaseRunner_summaryScreen_uploadFailure),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        })

        verificationViewModel.notificationDialog.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandledOrReturnNull()?.let {
                if (it) {
                    showNotificationDialog()
                } else {
                    hideNotificationDialog()
                }
            }
        }

        // A null branding leaves the layout's default styles in place.
        PiceaMobileSDK.branding.observe(viewLifecycleOwner) { branding ->
            branding?.let {
                binding.tvSubtitle.applyBranding(it, TextStyle.BODY)
                binding.tvTitle.applyBranding(it, TextStyle.HEADER)
                binding.btnAccept.applyBranding(it, ButtonStyle.PRIMARY)
                binding.btnRepeatTests.applyBranding(it, ButtonStyle.SECONDARY)
                binding.llWhole.applyBranding(it)
            }
        }
    }

    private fun setupRecyclerView() {
        binding.summaryRecycler.layoutManager = LinearLayoutManager(requireContext())
        // filter failure
        val errors = verificationViewModel.getResults()?.filter { result ->
            result.status?.status != CheckStatus.PASSED && result.status?.status != CheckStatus.NOT_SUPPORTED

        }

        // A null or empty result list shows the description and the check icon, and no adapter is
        // set, so the list stays empty.
        if (errors.isNullOrEmpty()) {
            binding.tvDescription.show()
            binding.tvSubtitle.setCompoundDrawablesWithIntrinsicBounds(
                binding.summaryRecycler.resources.getDrawable(
                    Resources2.drawable.ic_check
                ),
                null,
                null,
                null
            )
        } else {
            binding.tvDescription.hide()
            binding.tvSubtitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                binding.summaryRecycler.resources.getDrawable(
                    Resources2.drawable.ic_x
                ),
                null,
                null,
                null
            )
            // A check with no titleId is listed with an empty title.
            binding.summaryRecycler.adapter =
                VerificationCheckAdapter(errors.map { result ->
                    VerificationCheckItem(
                        check = result.check,
                        title = result.check.titleId?.let { getString(it) } ?: ""
                    )
                })
        }


    }

    private fun showNotificationDialog() {
        val context = requireContext()
        PiceaGeneralDialog(context).apply {
            addLifeCycleOwner(viewLifecycleOwner)
            setTitle(Resources2.string.testcaseRunner_summaryScreen_verificationComplte)
            nonCancellable()
            setInfoText(notificationMessage)
            // Done asks the view model to hide this dialog, which the notificationDialog observer
            // turns into a dismiss, and then posts "resultAccepted".
            setActionPositiveButton(
                resId = Resources2.string.general_done,
                onClick = {
                    verificationViewModel.showNotificationDialog(false)
                    setFragmentResult("resultAccepted", bundleOf())
                }
            )
            show()
            // Stored after show() so that hideNotificationDialog can dismiss it later.
            notificationDialog = this
        }
    }

    private fun showUploadDialog() {
        val context = requireContext()
        MaterialDialog(context).apply {
            // Ties the dialog to the view's lifecycle rather than the fragment's, because the
            // fragment can outlive its view.
            lifecycleOwner(viewLifecycleOwner)
            title(Resources2.string.testcaseRunner_summaryScreen_dialogUploadingResult_title)
            // The user cannot dismiss this dialog; only a false uploadingDialog event closes it.
            cancelable(false)
            message(Resources2.string.testcaseRunner_summaryScreen_dialogUploadingResult_msg)
            show()
            dialog = this
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentVerificationSummaryBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Dismisses the upload dialog and then drops the binding, so the destroyed view is not kept
     * alive.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dialog?.dismiss()
        _binding = null
    }

    /**
     * Listeners and the list need the binding, so they come first; the observers are registered
     * last, after the summary list is built.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        setupRecyclerView()
        setupObserver()
    }
}
