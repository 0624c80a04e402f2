/*
 * Start screen of the RAM test. It shows the test position, for example "test 2 of 3", and applies
 * the current branding. Start moves within the nested graph to the test screen. Skip opens a
 * confirmation dialog, and the answer comes back as a fragment result. A confirmation makes the
 * shared RamHostViewModel publish a skipped result, which RamHostFragment forwards outward.
 */
package com.syneto.piceamobilesdk.diagnostics.ram.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.common.widget.PiceaDialog
import com.syneto.piceamobilesdk.common.widget.brandings.ButtonStyle
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.databinding.FragmentRamStartBinding
import com.syneto.piceamobilesdk.diagnostics.CancelableTestCaseFragment

@ExcludeGenerated
class RamStartFragment : CancelableTestCaseFragment()
{
    private var _binding:FragmentRamStartBinding? = null
    private val binding get() = _binding!!
    override val menuId = R.menu.start_testcase

    /**
     * This resolves to the same instance RamHostFragment gets from the nav_ram_test back stack
     * entry.
     */
    private val navViewModel by navGraphViewModels<RamHostViewModel>(R.id.nav_ram_test)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        _binding = FragmentRamStartBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        setupUI()
        setupObservers()
    }

    private fun setupListeners()
    {
        binding.run{
            btnStart.setOnClickListener{btnStartClick(it)}
        }
        // Only a BTN1 answer cancels the test. Any other action leaves it running. The listener is
        // removed when the view is destroyed.
        parentFragmentManager.setFragmentResultListener("cancellation_req_key", viewLifecycleOwner){ _, bundle ->
            if(PiceaDialog.getResult(bundle) == PiceaDialog.Companion.Action.BTN1)
                navViewModel.cancelCurrentTest()
        }
    }

    private fun setupUI()
    {
        binding.run {
            btnStart.isEnabled = true
            // When either counter is null, 1 is used in its place. With no arguments at all, the
            // subtitle formats as 1 of 1.
            tvSubTitle.text = getString(R.string.ramTest_startScreen_subTitle, navViewModel.testNum ?: 1, navViewModel.testTotal ?: 1)
        }
    }

    private fun setupObservers()
    {
        // A null branding skips the styling but is still stored below, so this.branding always
        // follows the latest emitted value.
        PiceaMobileSDK.branding.observe(viewLifecycleOwner) { branding ->
            branding?.let {
                binding.apply {
                    tvTitle.applyBranding(it, TextStyle.HEADER)
                    tvSubTitle.applyBranding(it, TextStyle.HEADER)
                    tvInstruction.applyBranding(it, TextStyle.BODY)
                    btnStart.applyBranding(it, ButtonStyle.PRIMARY)
                    clWhole.applyBranding(it)
                }
            }
            this.branding = branding
        }
    }

    private fun btnStartClick(view: View)
    {
        Log.d("btnStartCLick() view: $view")
        // This navigates inside the nested graph, so RamHostFragment and the shared view model
        // stay in place.
        findNavController().navigate(RamStartFragmentDirections.actionRamStartFragmentToRamTestFragment())
    }

    /**
     * Builds the dialog texts, embedding the start screen title in lowercase in the description.
     * It passes the branding's current value, which may be null.
     */
    override fun skipTest() {
        val title = getString(R.string.dialog_testcaseCancellation_title)
        val message = getString(
            R.string.dialog_testcaseCancellation_description,
            getString(R.string.ramTest_startScreen_title).lowercase()
        )
        val yes = getString(R.string.general_yes)
        val no = getString(R.string.general_no)
        // The user's choice returns through the "cancellation_req_key" listener registered in
        // setupListeners.
        findNavController().navigate(
            RamStartFragmentDirections.actionRamStartFragmentToTestcaseCancellationDialog2(
                title,
                message,
                yes,
                no,
                PiceaMobileSDK.branding.value
            )
        )
    }
}
