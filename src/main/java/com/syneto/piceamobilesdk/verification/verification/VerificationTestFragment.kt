/*
 * Runs the device verification flow shown by this fragment, taking checks from a view model shared
 * with the host activity and sending each result back through verificationDone. Each new current
 * check is either reported as not supported or dispatched by kind: a GSMA stolen check, a plain
 * check run in place, or a UI check launched as a separate activity. The stolen check needs an
 * IMEI, taken from the manually set identifiers, then from a stored preference, or else asked for
 * in a dialog. Showing and hiding that dialog goes through the view model's gsmaDialog event, not
 * direct calls.
 */
package com.syneto.piceamobilesdk.verification.verification

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ui.PiceaInputDialog
import com.syneto.piceamobilesdk.databinding.FragmentVerificationTestBinding
import com.syneto.piceamobilesdk.verification.UIVerificationCheck
import com.syneto.piceamobilesdk.verification.VerificationCheck
import com.syneto.piceamobilesdk.verification.activity.VerificationRunnerViewModel
import com.syneto.piceamobilesdk.verification.checks.stolen.GSMAStolenCheck
import com.syneto.piceamobilesdk.verification.data.CheckStatus
import com.syneto.piceamobilesdk.verification.data.VerifyCheckStatus

const val IMEI_SHARED_PREF = "imei_shared_preference"

private const val KEY_IMEI = "key_imei"

class VerificationTestFragment : Fragment() {

    private val verificationViewModel by activityViewModels<VerificationRunnerViewModel>()

    private var _binding: FragmentVerificationTestBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!

    private var dialog: PiceaInputDialog? = null

    /**
     * Registered as a property initializer so it exists before the fragment starts, as the
     * Activity Result API requires; if the result carries no status extra, nothing is reported and
     * the check stays pending.
     */
    private val startVerificationUIResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val status =
                result.data?.getParcelableExtra<VerifyCheckStatus>(UIVerificationCheck.VERIFICATION_RESULT_KEY)
            status?.let {
                verificationViewModel.verificationDone(it)
            }
        }

    private fun checkIMEI() {
        val imei1 = PiceaMobileSDK.manualDeviceIdentifiers?.imei
        val imei2 = PiceaMobileSDK.manualDeviceIdentifiers?.imei2

        // A manual first IMEI wins and is the only source of a second IMEI; a stored IMEI is
        // checked with null as the second, and with neither present the user is asked.
        if (imei1.isNullOrEmpty()) {
            if (retrieveIMEI().isNullOrEmpty()) {
                verificationViewModel.showIMEIDialog(true)
            } else {
                // The preference is read a second time here, so the non-null assertion relies on
                // it not changing between the two reads.
                gsmaCheck(retrieveIMEI()!!, null)
            }
        } else {
            gsmaCheck(imei1, imei2)
        }
    }

    private fun gsmaCheck(imei: String, imei2: String?) {
        verificationViewModel.makeGSMACheck(imei, imei2)
    }

    private fun hideUploadDialog() {
        dialog?.dismiss()
        dialog = null
    }

    private fun retrieveIMEI(): String? {
        val sharedPref =
            requireActivity().getSharedPreferences(IMEI_SHARED_PREF, Context.MODE_PRIVATE)
        return sharedPref.getString(KEY_IMEI, null)
    }

    private fun runStolenCheck() {
        checkIMEI()
    }

    private fun runUIVerification(check: UIVerificationCheck) {
        startVerificationUIResult.launch(check.getInstance(requireContext()))
    }

    private fun setupObservers() {
        verificationViewModel.currentVerification.observe(viewLifecycleOwner) {
            // When no instance is produced, no result is reported for this check.
            val check = it.getCheckInstance(requireContext()) ?: return@observe
            // Unsupported checks are reported as NOT_SUPPORTED without being run.
            if (!check.isSupported) {
                verificationViewModel.verificationDone(
                    VerifyCheckStatus(
                        it,
                        status = CheckStatus.NOT_SUPPORTED
                    )
                )
                return@observe
            }
            // The first matching branch wins, so GSMAStolenCheck is tested before the general
            // VerificationCheck branch; a check matching none of them gets no result.
            when (check) {
                is GSMAStolenCheck -> runStolenCheck()
                is VerificationCheck -> verificationViewModel.verificationDone(check.run())
                is UIVerificationCheck -> runUIVerification(check)
            }
        }

        // The stolen-check result arrives later, once the view model posts the GSMA response.
        verificationViewModel.gsmaResponse.observe(viewLifecycleOwner) { response ->
            verificationViewModel.verificationDone(GSMAStolenCheck().run(response))
        }

        verificationViewModel.gsmaDialog.observe(viewLifecycleOwner) {
            // Each event is handled once, so observing again after the view is recreated does not
            // replay a show or hide.
            when (it.contentIfNotHandledOrReturnNull ?: return@observe) {
                true -> showImeiDialog()
                false -> hideUploadDialog()
            }
        }
    }

    private fun showImeiDialog() {
        val dialog = PiceaInputDialog(requireContext())
        dialog.setTitle(null, getString(R.string.enter_imei))
        dialog.nonCancellable()
        dialog.setInfoText(null, getString(R.string.imei_settings_text))
        dialog.setInputInfoText(null, getString(R.string.imei))
        dialog.setActionPositiveButton(R.string.general_done, null, { input ->
            // Only a non-empty IMEI is remembered, but the check runs either way
            if (input.isNotEmpty()) {
                storeIMEI(input)
            }
            gsmaCheck(input, null)
            // Closes the dialog through the view model event, which leads to hideUploadDialog.
            verificationViewModel.showIMEIDialog(false)
        })
        dialog.show()
        // The reference is kept so that either the hide event or onDestroyView can dismiss the
        // dialog.
        this.dialog = dialog
    }

    private fun storeIMEI(imei: String) {
        val sharedPref =
            requireActivity().getSharedPreferences(IMEI_SHARED_PREF, Context.MODE_PRIVATE)
        with(sharedPref.edit()) {
            putString(KEY_IMEI, imei)
            // apply saves the value in the background without blocking the UI thread.
            apply()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVerificationTestBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupObservers()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Dismissing here keeps an open dialog from outliving the destroyed view.
        dialog?.dismiss()
        dialog = null
    }


}
