/*
 * First screen of the Wi-Fi test, showing branded instructions and a start button that navigates
 * on to the test screen. Skipping opens a confirmation dialog through the navigation graph. The
 * dialog's answer comes back as a fragment result under "cancellation_req_key", and a yes answer
 * makes the shared WifiHostViewModel emit a skipped result, which the host fragment then relays to
 * its parent. Branding is applied each time the SDK's branding LiveData emits.
 */
package com.syneto.piceamobilesdk.diagnostics.wifi.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.widget.PiceaDialog
import com.syneto.piceamobilesdk.common.widget.brandings.ButtonStyle
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.databinding.FragmentWifiStartBinding
import com.syneto.piceamobilesdk.diagnostics.CancelableTestCaseFragment

@ExcludeGenerated
class WifiStartFragment : CancelableTestCaseFragment() {

    private var _binding: FragmentWifiStartBinding? = null
    private val binding get() = _binding!!
    override val menuId = R.menu.start_testcase
    /**
     * Scoped to the nav_wifi_test graph entry, so it is the instance WifiHostFragment observes and
     * the result reaches the parent.
     */
    private val navViewModel: WifiHostViewModel by navGraphViewModels(
        R.id.nav_wifi_test
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentWifiStartBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        setupUI()
        // The observer runs after the listeners and the UI are set up, and it uses binding, so it
        // must stay inside the view's lifetime.
        setupObservers()
    }

    override fun skipTest() {
        val title = getString(R.string.dialog_testcaseCancellation_title)
        // The test title is inserted into the cancellation sentence, lowercased first.
        val bodyText = getString(
            R.string.dialog_testcaseCancellation_description,
            getString(R.string.wifiTest_startScreen_title).lowercase()
        ) // The inserted test title is lowercased
        val primaryBtnText = getString(R.string.general_yes)
        val secondaryBtnText = getString(R.string.general_no)

        // Passes the current branding value, which may be null, so the dialog can style itself.
        val action: NavDirections = WifiStartFragmentDirections
            .actionWifiStartFragmentToTestcaseCancellationDialog2(title, bodyText, primaryBtnText, secondaryBtnText, PiceaMobileSDK.branding.value)
        findNavController().navigate(action)
    }

    /**
     * Setup click listeners to the buttons on the layout
     */
    private fun setupListeners() = with(binding) {
        btnStart.setOnClickListener(::onClick_btnStart)
        // Registered on the parent manager and tied to the view lifecycle; the dialog must post
        // its result under this key to reach it.
        parentFragmentManager.setFragmentResultListener("cancellation_req_key", viewLifecycleOwner) { _, bundle ->
            val keyResult = PiceaDialog.getResult(bundle)
            // Only the first button (yes) cancels; any other action leaves the test running.
            if (keyResult == PiceaDialog.Companion.Action.BTN1) {
                // Cancel this test case
                navViewModel.cancelCurrentTest()
            }
        }
    }

    private fun setupObservers() {
        PiceaMobileSDK.branding.observe(viewLifecycleOwner) { branding ->
            // Branding may be null
            branding?.let {
                with(binding) {
                    tvTitle.applyBranding(it, TextStyle.HEADER)
                    tvInstruction.applyBranding(it, TextStyle.BODY)
                    btnStart.applyBranding(it, ButtonStyle.PRIMARY)
                    clWhole.applyBranding(it)
                }
            }
            // Stored even when null, so the base class always holds the latest value.
            this.branding = branding
        }
    }

    /**
     * Set up and preparation of UI components
     */
    private fun setupUI() = with(binding) {
        // The instruction string contains HTML markup, rendered here in compact mode.
        tvInstruction.text = HtmlCompat.fromHtml(
            getString(R.string.wifiTest_testScreen_wifiOffInstruction),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
    }

    /**
     * Start button click listener.
     */
    private fun onClick_btnStart(startBtn: View) {
        val directions = WifiStartFragmentDirections
            .actionWifiStartFragmentToWifiTestFragment()
        // The test screen belongs to the same graph, so it shares navViewModel and can publish the
        // result through setResult.
        findNavController().navigate(directions)
    }
}
