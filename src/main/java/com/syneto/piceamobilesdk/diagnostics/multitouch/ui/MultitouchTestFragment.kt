/*
 * Runs a multitouch screen test. Touch events on the full-screen layout go to a view model, which
 * is built from options held by the navigation graph's host view model, and a Lottie animation is
 * drawn at each newly reported touch point. When the view model posts a local result, the touch
 * listener is removed and a result dialog opens. The dialog's choice either sends the final result
 * to the host view model or restarts the test. The binding is valid only between onCreateView and
 * onDestroyView.
 */
package com.syneto.piceamobilesdk.diagnostics.multitouch.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.airbnb.lottie.LottieAnimationView
import com.syneto.piceamobilesdk.PiceaMobileSDK
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.constants.TestCase
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.common.widget.PiceaDialog
import com.syneto.piceamobilesdk.common.widget.testcaseComplete.TestCaseResultDialog
import com.syneto.piceamobilesdk.databinding.FragmentMultitouchTestBinding
import com.syneto.piceamobilesdk.diagnostics.CancelableTestCaseFragment
import com.syneto.piceamobilesdk.diagnostics.multitouch.data.TouchPlace

@ExcludeGenerated
class MultitouchTestFragment : CancelableTestCaseFragment() {

    /**
     * The factory lambda runs on first access, so it reads the touches, timeout and stopOnFailure
     * options from the host view model at that point.
     */
    private val viewModel by viewModels<MultitouchTestViewModel> {
        navViewModel.options.let { options ->
            MultitouchTestViewModel.getFactory(requireActivity().application, options.touches, options.timeout, options.stopOnFailure)
        }
    }

    private val navViewModel: MultitouchHostViewModel by navGraphViewModels(R.id.nav_multitouch_test)
    /**
     * Holds one animation view per touch place already drawn, so each place is drawn once and its
     * view can be removed when the test repeats.
     */
    private val animList = hashMapOf<TouchPlace, LottieAnimationView>()

    private var _binding: FragmentMultitouchTestBinding? = null
    private val binding get() = _binding!!

    private fun openResultScreen(isPassed: Boolean) {
        val title = getString(R.string.multitouchTest_startScreen_title)
        navViewModel.testNum
        navViewModel.testTotal
        showResultScreen(
            MultitouchTestFragmentDirections.actionMultitouchTestFragmentToTestCaseResultDialog(
                success = isPassed,
                testcaseName = title,
                subTitle = "",
                branding = PiceaMobileSDK.branding.value
            )
        )
    }

    private fun setupListener() = with(binding) {
        // Returning true consumes every event, so the layout keeps receiving the rest of each
        // gesture after the first touch.
        flWhole.setOnTouchListener { view, event ->
            viewModel.touchEvent(event)
            true
        }
    }

    private fun clearAllTouchPoints() {
        // Only detaches the views; repeatTest clears the map afterwards.
        for (i in animList) binding.flWhole.removeView(i.value)
    }

    private fun setupObservers() {

        /**
         * Cancellation dialog
         */
        parentFragmentManager.setFragmentResultListener("cancellation_req_key", viewLifecycleOwner) { _, bundle ->
            setupListener()
            // The listener is reinstalled for either answer, and only the first button cancels the
            // test through the host view model.
            if (PiceaDialog.getResult(bundle) == PiceaDialog.Companion.Action.BTN1) navViewModel.cancelCurrentTest()
        }

        viewModel.localResult.observe(viewLifecycleOwner) {
            // Removing the listener stops touches from reaching the view model once a result
            // exists; repeatTest installs it again.
            binding.flWhole.setOnTouchListener(null)
            openResultScreen(isPassed = it)
        }

        viewModel.stopOnFailureEvent.observe(viewLifecycleOwner) {
            showStopOnFailureDialog(TestCase.TC_DISPLAY_MULTITOUCH)
        }

        // Only places missing from animList get a view, so if touches holds A and B and A is
        // already drawn, only B is added.
        viewModel.touchPoints.observe(viewLifecycleOwner) { touches ->
            val diff = touches.filterNot { animList.containsKey(it) }

            for (d in diff) {
                animList[d] = LottieAnimationView(requireContext()).apply {
                    val animSize = resources.getDimension(R.dimen.touch_anim_size)
                    layoutParams = ViewGroup.LayoutParams(animSize.toInt(), animSize.toInt())
                    // Shifts by half the animation size so the animation is centred on the touch;
                    // with a size of 100 px and a touch at x = 300, the left edge lands at 250.
                    x = (d.x - animSize / 2)
                    y = (d.y - animSize / 2)
                    setAnimation(R.raw.comp1)
                    playAnimation()
                    binding.flWhole.addView(this)
                }
            }
        }

        PiceaMobileSDK.branding.observe(viewLifecycleOwner) {
            this.branding = it
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMultitouchTestBinding.inflate(inflater)
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this the binding getter throws, so binding must not be used once the view is gone.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
        setupListener()
    }

    override fun takeAnAction(action: TestCaseResultDialog.Companion.Action) {
        when (action) {
            // CLOSE passes a null status and leaves the status to getResult, while CONTINUE forces
            // a failure.
            TestCaseResultDialog.Companion.Action.CLOSE -> setFinalResult()
            TestCaseResultDialog.Companion.Action.CONTINUE -> setFinalResult(testCaseStatus = TestCaseStatus.TCR_FAILURE)
            TestCaseResultDialog.Companion.Action.REPEAT -> repeatTest()
        }
    }

    override fun setFinalResult(testCaseStatus: TestCaseStatus?) {
        navViewModel.setResult(
            viewModel.getResult(testCaseStatus)
        )
    }

    override fun skipTest() {
        // The subtitle inserts the test title in lower case into the cancellation description.
        val action = MultitouchTestFragmentDirections.actionMultitouchTestFragmentToTestcaseCancellationDialog2(
            title = getString(R.string.dialog_testcaseCancellation_title),
            subTitle = getString(R.string.dialog_testcaseCancellation_description, getString(R.string.multitouchTest_startScreen_title).lowercase()),
            btn1Text = getString(R.string.general_yes),
            btn2Text = getString(R.string.general_no),
            branding = PiceaMobileSDK.branding.value
        )
        findNavController().navigate(action)
    }

    override fun repeatTest() {
        // Set listener again after dialog result (which removes the listener)
        setupListener()
        // The views are detached before the map is cleared, so the same places are drawn again
        // after the restart.
        clearAllTouchPoints()
        animList.clear()
        viewModel.restart()
    }
}
