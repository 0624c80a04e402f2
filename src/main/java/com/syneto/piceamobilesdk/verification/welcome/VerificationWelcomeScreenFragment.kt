/*
 * Shows the welcome step of a verification run. Tapping start gathers the permissions the shared
 * verification checks need, asks the user only for those still missing, and starts verification
 * once all are granted or shows an error dialog if any is denied. Branding from the SDK is applied
 * to the views whenever it changes.
 */
package com.syneto.piceamobilesdk.verification.welcome

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.afollestad.materialdialogs.MaterialDialog
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.util.CommonUtils
import com.syneto.piceamobilesdk.common.widget.brandings.ButtonStyle
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.databinding.FragmentVerificationWelcomeScreenBinding
import com.syneto.piceamobilesdk.verification.activity.VerificationRunnerViewModel

class VerificationWelcomeScreenFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so reading binding outside that window
     * throws.
     */
    private var _binding: FragmentVerificationWelcomeScreenBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to the host activity, so this fragment and the activity share the same verification
     * state.
     */
    private val verificationViewModel: VerificationRunnerViewModel by activityViewModels()

    /**
     * Registered as a property so the launcher exists before the fragment is created, which
     * registerForActivityResult requires. Any single denial leads to the error dialog. An empty
     * result map counts as all granted and starts verification.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions.values.all { it }) {
                binding.btnStart.setText(R.string.general_start)
                verificationViewModel.startVerification()
            } else {
                showPermissionErrorDialog()
            }
        }

    /**
     * Method used to get all the needed permissions for the verification checks
     */
    private fun getAllPermissions(): List<String> = getVerificationPermission().toList()

    /**
     * The fold merges every check's permission list, a null list adding nothing, then drops empty
     * strings. Duplicates are kept. For example, checks holding [A, B], null and [B, ""] give [A,
     * B, B]. A null verificationCheck gives an empty list.
     */
    private fun getVerificationPermission(): List<String> = verificationViewModel
        .verificationCheck
        ?.fold(mutableListOf<String>()) { acc, it -> acc.apply { addAll(it.permission ?: emptyList()) } }
        ?.filter { it.isNotEmpty() }
        ?: emptyList()

    private fun setupListeners(){
        binding.btnStart.setOnClickListener { onClick_btnStart(it) }
    }

    private fun onClick_btnStart(view: View) {
        val permissions = getAllPermissions()

        // When everything is already granted, verification starts directly and no system prompt
        // appears.
        if (with(CommonUtils) { requireContext().isAllPermissionGranted(permissions) }) {
            verificationViewModel.startVerification()
        } else {
            startReqPermissions(permissions)
        }
    }

    private fun showPermissionErrorDialog(){
        MaterialDialog(requireContext()).show {
            title(R.string.general_error)
            message(R.string.testcaseRunner_welcomeScreen_permissionRejected)
            positiveButton(R.string.general_close){}
        }
    }

    /**
     * Only missing permissions are requested. For example, with A granted and B not, the launcher
     * receives just [B].
     */
    private fun startReqPermissions(permissions: List<String>) {
        // Check permissions
        val permissionList = mutableListOf<String>()
        permissions.forEach {
            if (ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(it)
            }
        }

        requestPermissionLauncher.launch(permissionList.toList().toTypedArray())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentVerificationWelcomeScreenBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()
        // Tied to viewLifecycleOwner so the observer stops when the view is destroyed, before
        // binding is cleared. A null branding value is ignored.
        PiceaMobileSDK.branding.observe(viewLifecycleOwner){ brandings ->
            brandings?.let {
                with(binding){
                    btnStart.applyBranding(brandings, ButtonStyle.PRIMARY)
                    tvTitle.applyBranding(brandings, TextStyle.HEADER)
                    tvSubtitle.applyBranding(brandings, TextStyle.BODY)
                    clWhole.applyBranding(brandings)
                }
            }
        }

    }
}
