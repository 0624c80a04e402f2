/*
 * Runs a Wi-Fi check screen. While the fragment is started, a broadcast receiver forwards
 * connectivity and Wi-Fi state broadcasts to the view model, which re-checks the radio. The view
 * model's wifiState chooses the instruction text, and its localResult opens the result dialog once
 * per run. Choices from that dialog come back through takeAnAction, which either restarts the
 * check or hands a final status to the host view model scoped to the navigation graph.
 */
package com.syneto.piceamobilesdk.diagnostics.wifi.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.logger.Log
import com.syneto.piceamobilesdk.common.widget.PiceaDialog
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.testcaseComplete.TestCaseResultDialog.Companion.Action
import com.syneto.piceamobilesdk.databinding.FragmentWifiTestBinding
import com.syneto.piceamobilesdk.diagnostics.CancelableTestCaseFragment
import com.syneto.piceamobilesdk.diagnostics.wifi.data.WifiState

@ExcludeGenerated
class WifiTestFragment : CancelableTestCaseFragment() {
    /**
     * Scoped to the nav_wifi_test graph, so every fragment of that graph that asks for it gets the
     * same instance, and it outlives this fragment's view.
     */
    private val navViewModel: WifiHostViewModel by navGraphViewModels(R.id.nav_wifi_test)

    /**
     * The factory reads the timeout from the host model's options, so the host model is resolved
     * the first time viewModel is touched, in setupObservers.
     */
    private val viewModel: WifiTestViewModel by viewModels {
        WifiTestViewModel.getFactory(requireActivity().application, navViewModel.options.getTimeout())
    }

    private var _binding: FragmentWifiTestBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Lives on the fragment rather than the view, so it survives view recreation; only the REPEAT
     * action resets it.
     */
    private var dialogOpened = false

    private val wifiBroadcastState = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The intent is ignored, so both registered actions lead to the same re-check of the
            // current state.
            viewModel.checkWifiStatus()
        }
    }

    private fun disableWifiIcon() {
        val textInstruction = StringBuilder(getString(R.string.wifiTest_testScreen_wifiOffInstruction))
        // Parsed as HTML in compact mode so markup in the string resource is rendered, unlike the
        // plain text set for the enabled state.
        binding.tvInstruction.text = HtmlCompat.fromHtml(textInstruction.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    private fun enableWifiIcon() {
        binding.tvInstruction.setText(R.string.wifiTest_testScreen_wifiOnInstruction)
    }

    private fun openResultScreen(successful: Boolean) {
        // LiveData hands its latest value to each new observer, so a recreated view would see the
        // same result again. The flag keeps the result dialog to one showing per run, and a
        // repeat clears it.
        if(!dialogOpened) {
            dialogOpened = true
            val title = getString(R.string.wifiTest_startScreen_title)
            // Read but not passed on to the result dialog
            navViewModel.testNum
            navViewModel.testTotal

            showResultScreen(
                WifiTestFragmentDirections
                    .actionWifiTestFragmentToTestCaseResultDialog(successful, title, "",
                        PiceaMobileSDK.branding.value
                    )
            )
        }
    }

    private fun setupObservers() {
        // Bound to viewLifecycleOwner, so it is dropped with the view; only BTN1, labelled "yes"
        // in skipTest, cancels, and any other answer is ignored.
        parentFragmentManager.setFragmentResultListener("cancellation_req_key", viewLifecycleOwner) {
                _, bundle ->
            if (PiceaDialog.getResult(bundle) == PiceaDialog.Companion.Action.BTN1) {
                navViewModel.cancelCurrentTest()
            }
        }

        viewModel.localResult.observe(viewLifecycleOwner, { result ->
            openResultScreen(result)
        })

        viewModel.wifiState.observe(viewLifecycleOwner, { status ->
            when(status) {
                WifiState.ENABLED -> enableWifiIcon()
                WifiState.DISABLED -> disableWifiIcon()
                else -> {}
            }
        })

        // Styling is applied only for a non-null branding, but the property is assigned even when
        // the value is null.
        PiceaMobileSDK.branding.observe(viewLifecycleOwner, { branding ->
            branding?.let {
                binding.apply {
                    tvTitle.applyBranding(branding, TextStyle.HEADER)
                    tvInstruction.applyBranding(branding, TextStyle.BODY)
                    clWhole.applyBranding(branding)
                }
            }
            this.branding = branding
        })
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentWifiTestBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views after they are destroyed.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        Log.d(WifiTestFragment::class.java.name,"Test Listener started")
        val filter = IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        }
        // WIFI_STATE_CHANGED_ACTION is a sticky broadcast, so registering delivers the current
        // state at once and triggers a check. The onStop unregister must stay paired with this
        // call, because unregistering a receiver that is not registered throws.
        requireActivity().registerReceiver(wifiBroadcastState, filter)
    }

    override fun onStop() {
        super.onStop()
        requireActivity().unregisterReceiver(wifiBroadcastState)
    }

    override fun setFinalResult(status: TestCaseStatus?) {
        // The view model converts the status into a result, which the host view model stores.
        navViewModel.setResult(viewModel.getResult(status))
    }

    override fun takeAnAction(action: Action) {
        when(action) {
            Action.REPEAT -> {
                // Cleared before the restart so the next result can open the dialog again.
                dialogOpened = false
                viewModel.restart()
            }
            // CLOSE records a result without a status, while CONTINUE records TCR_FAILURE.
            Action.CLOSE -> setFinalResult()
            Action.CONTINUE -> setFinalResult(TestCaseStatus.TCR_FAILURE)
            else -> {}
        }
    }

    override fun skipTest() {
        val title = getString(R.string.dialog_testcaseCancellation_title)
        // The test name is lowercased so it fits inside the description sentence.
        val description = getString(R.string.dialog_testcaseCancellation_description,
                getString(R.string.wifiTest_startScreen_title).lowercase())

        val btn1Title = getString(R.string.general_yes)
        val btn2Title = getString(R.string.general_no)

        findNavController().navigate(WifiTestFragmentDirections
                .actionWifiTestFragmentToTestcaseCancellationDialog2(title, description, btn1Title,
                        btn2Title, PiceaMobileSDK.branding.value))
    }
}
