/*
 * Shows the NFC test's start screen and keeps it in step with the NFC adapter. The screen enables
 * the start button only while NFC is on, and otherwise offers a shortcut to the system NFC
 * settings. A broadcast receiver lives from onCreateView to onDestroyView, so state changes reach
 * the UI only while the binding exists. onViewCreated sets the first state from the adapter,
 * because the broadcast only fires on a change. Start goes to the test screen, and skipping opens
 * a cancellation dialog whose "yes" cancels the test through the view model shared across the NFC
 * navigation graph.
 */
package com.syneto.piceamobilesdk.diagnostics.nfc.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.widget.PiceaDialog
import com.syneto.piceamobilesdk.common.widget.brandings.ButtonStyle
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.databinding.FragmentNfcStartBinding
import com.syneto.piceamobilesdk.diagnostics.CancelableTestCaseFragment

@ExcludeGenerated
internal class NfcStartFragment: CancelableTestCaseFragment() {
    override val menuId: Int = R.menu.start_testcase

    private var _binding: FragmentNfcStartBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every UI helper must run
     * inside that window.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the nav_nfc_test graph, so every fragment in that graph shares this instance while
     * the graph is on the back stack.
     */
    private val navViewModel: NfcHostViewModel by navGraphViewModels(R.id.nav_nfc_test)

    private val nfcStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == NfcAdapter.ACTION_ADAPTER_STATE_CHANGED) {
                // A missing extra falls back to STATE_OFF, which disables the UI.
                val state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF)
                when (state) {
                    // TURNING_ON counts as on, so the button enables before the adapter fully
                    // reports STATE_ON.
                    NfcAdapter.STATE_ON, NfcAdapter.STATE_TURNING_ON -> enableNfcUI()
                    NfcAdapter.STATE_OFF, NfcAdapter.STATE_TURNING_OFF -> disableNfcUI()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentNfcStartBinding.inflate(inflater)
        // Registered here, paired with onDestroyView, so onReceive only fires while the binding is
        // non-null.
        requireActivity().registerReceiver(nfcStateReceiver, IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistered before _binding is cleared, so onReceive cannot run against a null binding.
        requireActivity().unregisterReceiver(nfcStateReceiver)
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        setupUI()
        setupObservers()

        // getDefaultAdapter returns null on devices without NFC, and the null-safe check treats
        // that like NFC being off, so start stays disabled.
        if (NfcAdapter.getDefaultAdapter(requireContext())?.isEnabled == true) {
            enableNfcUI()
        } else {
            disableNfcUI()
        }
    }

    /**
     * Builds the dialog text from the test title in lower case; the user's answer comes back
     * through the result listener set up in setupListeners.
     */
    override fun skipTest() {
        findNavController().navigate(
            NfcStartFragmentDirections.actionNfcStartFragment2ToTestcaseCancellationDialog2(
                getString(R.string.dialog_testcaseCancellation_title),
                getString(R.string.dialog_testcaseCancellation_description, getString(R.string.nfcTest_startScreen_title).lowercase()),
                getString(R.string.general_yes),
                getString(R.string.general_no),
                PiceaMobileSDK.branding.value
            )
        )
    }

    private fun setupObservers() {
        PiceaMobileSDK
            .branding
            .observe(viewLifecycleOwner) { branding ->
                branding?.let {
                    binding.run {
                        tvTitle.applyBranding(it, TextStyle.HEADER)
                        tvSubTitle.applyBranding(it, TextStyle.HEADER)
                        tvInstruction.applyBranding(it, TextStyle.BODY)

                        btnStart.applyBranding(it, ButtonStyle.PRIMARY)
                        btnSettings.applyBranding(it, ButtonStyle.SECONDARY)

                        clWhole.applyBranding(it)
                    }
                }
                // Stores the latest branding on the fragment, replacing any earlier value.
                this.branding = branding
            }
    }

    private fun setupUI() {
        with(binding) {
            btnSettings.setOnClickListener(::onClick_goToSettings)
        }
    }

    private fun setupListeners() {
        binding
            .btnStart
            .setOnClickListener(::onClick_btnStart)

        // BTN1 is the button labelled with general_yes in skipTest; any other action leaves the
        // test running.
        parentFragmentManager.setFragmentResultListener("cancellation_req_key", viewLifecycleOwner) { _, data ->
            val action = PiceaDialog.getResult(data)
            if (action == PiceaDialog.Companion.Action.BTN1) {
                navViewModel.cancelCurrentTest()
            }
        }
    }

    /**
     * Hides the settings shortcut because NFC is already on, and swaps in the HTML-formatted "on"
     * instructions.
     */
    private fun enableNfcUI() {
        with(binding) {
            btnStart.isEnabled = true
            btnSettings.visibility = View.GONE
            tvInstruction.text = HtmlCompat.fromHtml(getString(R.string.nfcTest_startScreen_enableInstruction), HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
    }

    /**
     * Blocks the start button and shows the settings shortcut so the user can turn NFC on; the
     * receiver re-enables the UI when the adapter reports on.
     */
    private fun disableNfcUI() {
        with(binding) {
            btnStart.isEnabled = false
            btnSettings.visibility = View.VISIBLE
            tvInstruction.text = HtmlCompat.fromHtml(getString(R.string.nfcTest_startScreen_disableInstruction), HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
    }

    private fun onClick_btnStart(view: View) {
        findNavController().navigate(
            NfcStartFragmentDirections.actionNfcStartFragment2ToNfcTestFragment()
        )
    }

    /**
     * Opens the system NFC settings; on return, the state broadcast updates the screen.
     */
    private fun onClick_goToSettings(view: View) {
        val intent = Intent(Settings.ACTION_NFC_SETTINGS)
        startActivity(intent)
    }
}
