/*
 * Shows the start screen of the speaker test, with a title and instruction chosen by the speaker
 * type held in a view model that is shared across the speaker test navigation graph. The view is
 * inflated in onCreateView, where a disabled digital keyboard is drawn in Compose. onViewCreated
 * then wires the Start button and the cancellation result, fills in the texts, and restyles views
 * whenever the SDK branding changes. Start moves on to the test screen, and skipTest opens a
 * yes/no cancellation dialog whose yes answer cancels the test.
 */
package com.syneto.piceamobilesdk.diagnostics.sound.speaker.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.widget.PiceaDialog
import com.syneto.piceamobilesdk.common.widget.brandings.ButtonStyle
import com.syneto.piceamobilesdk.common.widget.brandings.TextStyle
import com.syneto.piceamobilesdk.common.widget.brandings.applyBranding
import com.syneto.piceamobilesdk.common.widget.digitalKeyboard.DigitalKeyboardCompose
import com.syneto.piceamobilesdk.databinding.FragmentSpeakerStartBinding
import com.syneto.piceamobilesdk.diagnostics.CancelableTestCaseFragment
import com.syneto.piceamobilesdk.diagnostics.sound.speaker.data.SpeakerType
import com.syneto.piceamobilesdk.ui.theme.MobileSDKTheme
import java.util.Locale

@ExcludeGenerated
class SpeakerStartFragment : CancelableTestCaseFragment() {
  /**
   * Set only between onCreateView and onDestroyView; reading binding outside that window throws a
   * NullPointerException.
   */
  private var _binding: FragmentSpeakerStartBinding? = null
  private val binding get() = _binding!!
  /**
   * Scoped to the nav_speaker_test graph, so its options and cancellation state are shared with
   * the other screens in that graph.
   */
  private val navViewModel: SpeakerHostViewModel by navGraphViewModels(R.id.nav_speaker_test)
  override val menuId = R.menu.start_testcase

  @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The keyboard is shown disabled in Neutral_Light, sized from the activity's window size
    // class, with the branding value read when the content composes.
    _binding = FragmentSpeakerStartBinding.inflate(inflater).apply {
      this.keyboard.setContent {
        val screenSize = calculateWindowSizeClass(requireActivity())
        MobileSDKTheme {
          DigitalKeyboardCompose(
            screenSize = screenSize,
            isEnabled = false,
            disableColor = requireContext().resources.getColor(R.color.Neutral_Light),
            branding
          )
        }
      }
    }
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Clears the binding so the fragment keeps no reference to the destroyed view hierarchy.
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupListeners()
    setupUI()

    // Tied to the view lifecycle; every value is stored in branding, but a null value leaves the
    // current styling unchanged.
    PiceaMobileSDK.branding.observe(viewLifecycleOwner) { branding ->
      this.branding = branding
      branding?.let {
        binding.btnStart.applyBranding(it, ButtonStyle.PRIMARY)
        binding.tvTitle.applyBranding(it, TextStyle.HEADER)
        binding.tvInstruction.applyBranding(it, TextStyle.BODY)
        binding.clWhole.applyBranding(it)
      }
    }

  }

  private fun onClick_btnStart(view: View) {
    findNavController().navigate(
      SpeakerStartFragmentDirections.actionSpeakerStartFragmentToSpeakerTestFragment()
    )
  }

  private fun setupUI() {
    with(binding) {
      tvTitle.text = getString(
        if (navViewModel.options.speakerType == SpeakerType.EAR) {
          R.string.soundTest_ear_startScreen_title
        } else R.string.soundTest_loud_testScreen_title
      )
      tvInstruction.text = getString(
        if (navViewModel.options.speakerType == SpeakerType.EAR) {
          R.string.soundTest_ear_startScreen_instruction
        } else R.string.soundTest_loud_testScreen_instruction
      )
    }
  }

  private fun setupListeners() {
    with(binding) {
      btnStart.setOnClickListener { onClick_btnStart(it) }
    }

    // Registered with viewLifecycleOwner so it is removed with the view. BTN1 is the "yes" button
    // of the dialog opened by skipTest and cancels the test; any other result does nothing.
    parentFragmentManager.setFragmentResultListener(
      "cancellation_req_key", viewLifecycleOwner
    ) { _, bundle ->
      if (PiceaDialog.getResult(bundle) == PiceaDialog.Companion.Action.BTN1) {
        navViewModel.cancelCurrentTest()
      }
    }
  }

  /**
   * The test name is lowercased with Locale.ROOT before it goes into the description, so its
   * casing does not depend on the device locale.
   */
  override fun skipTest() {
    findNavController().navigate(
      SpeakerStartFragmentDirections.actionSpeakerStartFragmentToTestcaseCancellationDialog(
        title = getString(R.string.dialog_testcaseCancellation_title),
        subTitle = getString(
          R.string.dialog_testcaseCancellation_description,
          getString(
            if (navViewModel.options.speakerType == SpeakerType.LOUD) {
              R.string.soundTest_loud_testScreen_title
            } else R.string.soundTest_ear_startScreen_title
          ).lowercase(Locale.ROOT)
        ),
        btn1Text = getString(R.string.general_yes),
        btn2Text = getString(R.string.general_no),
        branding = PiceaMobileSDK.branding.value
      )
    )
  }
}
