/*
 * Runs an NFC hardware check. While the screen is resumed, the fragment puts the device's NFC
 * adapter into reader mode with itself as the callback, and every non-null tag reported marks the
 * test passed in the view model. The view model's localResult then opens a result dialog. That
 * dialog's CONTINUE, REPEAT or CLOSE choice comes back through takeAnAction, which either restarts
 * the test or writes a final result to the view model shared across the nav graph. A broadcast
 * receiver follows adapter on/off changes, and branding and cancellation-dialog results are
 * observed for the view's lifetime.
 */
package com.syneto.piceamobilesdk.diagnostics.nfc.ui

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.widget.PiceaDialog
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.common.widget.testcaseComplete.TestCaseResultDialog
import com.syneto.piceamobilesdk.databinding.FragmentNfcTestBinding
import com.syneto.piceamobilesdk.diagnostics.CancelableTestCaseFragment
import java.util.Locale

@ExcludeGenerated
class NfcTestFragment : CancelableTestCaseFragment(), NfcAdapter.ReaderCallback {
    private var _binding: FragmentNfcTestBinding? = null
    /**
     * Throws when read before onCreateView or after onDestroyView, because _binding is null
     * outside that span.
     */
    private val binding get() = _binding!!

    /**
     * The factory runs on first access and reads the timeout from navViewModel, which is scoped to
     * the nav_nfc_test graph, so that graph's back stack entry must exist at that point.
     */
    private val viewModel by viewModels<NfcTestViewModel> {
        NfcTestViewModel.getFactory(
            requireActivity().application,
            navViewModel.options.timeout
        )
    }
    private val navViewModel by navGraphViewModels<NfcHostViewModel>(R.id.nav_nfc_test)
    /**
     * Looked up again on each onResume. It stays null on a device without NFC, and every call on
     * it uses a safe call, so such calls are skipped.
     */
    private var nfcAdapter : NfcAdapter? = null

    /**
     * Receiver to detect NFC enabled/disabled status
     */
    @Suppress("DEPRECATION")
    private val nfcStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == NfcAdapter.ACTION_ADAPTER_STATE_CHANGED) {
                // Falling back to STATE_OFF means a broadcast that lacks the state extra is
                // handled as NFC being off.
                when (intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF)) {
                    NfcAdapter.STATE_OFF, NfcAdapter.STATE_TURNING_OFF -> disableNfcIcon()
                    NfcAdapter.STATE_ON, NfcAdapter.STATE_TURNING_ON -> enableNfcIcon()
                }
            }
        }
    }

    private fun openResultScreen(result: Boolean){
        val title = getString(R.string.nfcTest_startScreen_title)
        // When the nav view model has no test numbering, both placeholders are filled with 1.
        val subTitle = getString(R.string.nfcTest_startScreen_subTitle , navViewModel.testNum ?: 1 , navViewModel.testTotal ?: 1)
        val dialog = NfcTestFragmentDirections.actionNfcTestFragmentToTestCaseResultDialog(
            result,
            title,
            subTitle,
            PiceaMobileSDK.branding.value
        )
        showResultScreen(dialog)
    }

    private fun setupObservers(){
        // result of the cancellation dialog
        parentFragmentManager.setFragmentResultListener("cancellation_req_key" , viewLifecycleOwner) { _, bundle ->
            when (PiceaDialog.getResult(bundle)) {
                // BTN1 is the first button given to the dialog in skipTest, the "yes" label, so
                // only that choice cancels the test. Any other result just dismisses the dialog.
                PiceaDialog.Companion.Action.BTN1 -> navViewModel.cancelCurrentTest()
                else -> { /* Dismiss */ }
            }
        }
        viewModel.localResult.observe(viewLifecycleOwner){
            openResultScreen(it)
        }
        PiceaMobileSDK.branding.observe(viewLifecycleOwner) { branding ->
            branding?.let{
                with(binding) {
                    tvTitle.applyBranding(branding, TextStyle.HEADER)
                    tvInstruction.applyBranding(branding, TextStyle.BODY)
                    clWhole.applyBranding(branding)
                }
            }
            // The value is stored even when it is null, while the views are restyled only for a
            // non-null branding.
            this.branding = branding
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentNfcTestBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        requireActivity().unregisterReceiver(nfcStateReceiver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding=null
    }

    override fun onPause() {
        super.onPause()
        // Both NFC modes are turned off here, so tags are not routed to this activity while it is
        // in the background.
        nfcAdapter?.disableForegroundDispatch(requireActivity())
        nfcAdapter?.disableReaderMode(requireActivity())
    }

    override fun onResume() {
        super.onResume()
        nfcAdapter = NfcAdapter.getDefaultAdapter(requireContext())
        // A missing adapter gives null here and falls into the else branch together with a
        // disabled adapter.
        when (nfcAdapter?.isEnabled){
            true -> {
                enableNfcIcon()
                // SINGLE_TOP makes foreground dispatch deliver the tag intent to the running
                // activity instead of starting a new copy of it.
                val intent = Intent(requireContext(), requireActivity().javaClass).apply {
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }

                // The intent is mutable because the system fills the tag extras into it when it
                // dispatches.
                val pendingIntent = PendingIntent.getActivity(
                    requireActivity(),
                    0,
                    intent,
                    PendingIntent.FLAG_MUTABLE,
                )

                // Null filters and tech lists ask for every tag to be dispatched to this activity.
                nfcAdapter?.enableForegroundDispatch(
                    requireActivity(),
                    pendingIntent,
                    null,
                    null
                )

                // The flags cover the NFC-A, B, F and V technologies and NFC barcodes. Skipping
                // the NDEF check lets any tag reach onTagDiscovered without its content being
                // read.
                nfcAdapter?.enableReaderMode(
                    requireActivity(),
                    this,
                    NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK or
                            NfcAdapter.FLAG_READER_NFC_BARCODE or
                            NfcAdapter.FLAG_READER_NFC_A or
                            NfcAdapter.FLAG_READER_NFC_F or
                            NfcAdapter.FLAG_READER_NFC_V or
                            NfcAdapter.FLAG_READER_NFC_B,
                    null
                )


            }
            else -> disableNfcIcon()
        }
    }

    /**
     * Reader mode calls this on a binder thread, not the main thread. Each further tap calls
     * testPassed again.
     */
    override fun onTagDiscovered(tag: Tag?) {
        if (tag != null) {
            viewModel.testPassed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered on the activity rather than the fragment, and unregistered in onDestroy.
        requireActivity().registerReceiver(
            nfcStateReceiver,
            IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
        )

        setupObservers()
    }

    override fun repeatTest() = viewModel.restart()

    override fun setFinalResult(status: TestCaseStatus?) {
        navViewModel.setResult(viewModel.getResult(status))
    }

    override fun skipTest() {
        val title = getString(R.string.dialog_testcaseCancellation_title)
        val start = getString(R.string.nfcTest_startScreen_title)
        // The lowercased test title is inserted into the cancellation text; Locale.ROOT keeps the
        // lowercasing the same whatever the device language.
        val desc = getString(R.string.dialog_testcaseCancellation_description , start.lowercase(Locale.ROOT))
        val btn1 = getString(R.string.general_yes)
        val btn2 = getString(R.string.general_no)
        val dialog = NfcTestFragmentDirections.actionNfcTestFragmentToTestcaseCancellationDialog2(title , desc , btn1 , btn2 , PiceaMobileSDK.branding.value)
        findNavController().navigate(dialog)
    }

    override fun takeAnAction(action: TestCaseResultDialog.Companion.Action) {
        // The base handling runs first, and then the choice is mapped locally.
        super.takeAnAction(action)
        when(action) {
            // CONTINUE records an explicit failure, while CLOSE passes the default status declared
            // by the base class on to the view model.
            TestCaseResultDialog.Companion.Action.CONTINUE -> setFinalResult(TestCaseStatus.TCR_FAILURE)
            TestCaseResultDialog.Companion.Action.REPEAT -> repeatTest()
            TestCaseResultDialog.Companion.Action.CLOSE -> setFinalResult()
            else -> {}
        }
    }
    private fun disableNfcIcon(){

    }

    private fun enableNfcIcon(){

    }
}
