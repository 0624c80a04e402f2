/*
 * Hosts one camera test step inside a child navigation graph and hands its results back to the
 * parent through the fragment result API. CameraTestHostViewModel emits the camera type to test.
 * On each emission, onViewCreated reads the arguments written by getInstance, sets the front or
 * rear graph with matching options, and observes the result LiveData of a ViewModel scoped to the
 * nav_camera back stack entry. Each new result goes to stepFinished, and each list the host
 * ViewModel publishes becomes a fragment result under CAMERA_RESULT_KEY, which getResult reads
 * back.
 */
package com.syneto.piceamobilesdk.diagnostics.camera.ui.host

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.databinding.FragmentTouchHostBinding
import com.syneto.piceamobilesdk.diagnostics.camera.data.CameraTestOptions
import com.syneto.piceamobilesdk.diagnostics.camera.data.CameraTestResult
import com.syneto.piceamobilesdk.diagnostics.camera.data.CameraType
import com.syneto.piceamobilesdk.diagnostics.camera.ui.front.FrontCameraNavTestViewModel
import com.syneto.piceamobilesdk.diagnostics.camera.ui.front.data.FrontCameraOptions
import com.syneto.piceamobilesdk.diagnostics.camera.ui.rear.RearCameraNavTestViewModel
import com.syneto.piceamobilesdk.diagnostics.camera.ui.rear.data.RearCameraOptions

@ExcludeGenerated
internal class CameraTestHostFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that span
     * throws.
     */
    private var _binding: FragmentTouchHostBinding? = null
    private val binding get() = _binding!!

    /**
     * These keys are used by both getInstance and onViewCreated, and "options" is also the key
     * CameraTestHostViewModel looks up in its SavedStateHandle.
     */
    private val optionsKey: String = "options"
    private val testNumKey: String = "testNum"
    private val testTotalKey: String = "testTotal"

    /**
     * Built by the fragment's default factory, which supplies the fragment arguments as the
     * SavedStateHandle defaults.
     */
    private val viewModel: CameraTestHostViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentTouchHostBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list is stored under "result", the key getResult reads.
        viewModel.publishResult.observe(viewLifecycleOwner) {
            setFragmentResult(CAMERA_RESULT_KEY, bundleOf("result" to it))
        }

        // LiveData replays its latest value to each new view, so the graph is set again whenever
        // the view is recreated.
        viewModel.currentStep.observe(viewLifecycleOwner) {
            val navHost =
                childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            val navController = navHost.navController

            val options = arguments?.getParcelable<CameraTestOptions>(optionsKey) ?: CameraTestOptions()
            // getInt gives 0, not 1, when arguments exist but lack the key; 1 is used only when
            // arguments is null.
            val testNum = arguments?.getInt(testNumKey) ?: 1
            val testTotal = arguments?.getInt(testTotalKey) ?: 1

            // Any other CameraType sets no graph and observes no result.
            when (it) {
                CameraType.REAR -> createRearCameraTest(options, navController, testNum, testTotal)
                CameraType.FRONT -> createFrontCameraTest(options, navController, testNum, testTotal)
                else -> {}
            }
        }
    }

    private fun createFrontCameraTest(
        options: CameraTestOptions,
        navController: NavController,
        testNum: Int,
        testTotal: Int
    ) {
        // setGraph replaces any current graph and passes this bundle as the start destination's
        // arguments; the FrontCameraOptions fields are positional, with testTotal before testNum.
        navController.setGraph(
            R.navigation.nav_front_camera,
            bundleOf(
                "options" to FrontCameraOptions(
                    CameraType.FRONT,
                    options.smilesCount,
                    options.confidenceLevel,
                    testTotal,
                    testNum,
                    options.timeout,
                    options.stopOnFailure
                    )
            )
        )

        // Must follow setGraph, because getBackStackEntry throws if nav_camera is not on the back
        // stack. The ViewModel is scoped to that entry, not to this fragment.
        navController.getBackStackEntry(R.id.nav_camera).let {
            val result =
                ViewModelProvider(it).get(FrontCameraNavTestViewModel::class.java).result
            // A value already held here was handed on before this view was created.
            var delivered = result.value
            // Example: if result already holds list A, the first callback delivers A, which is
            // skipped because it is the same object; delivered then becomes null, so a later list
            // B, or A set again, reaches stepFinished.
            result.observe(viewLifecycleOwner, {
                if (it !== delivered) viewModel.stepFinished(it)
                delivered = null
            })
        }

    }

    private fun createRearCameraTest(
        options: CameraTestOptions,
        navController: NavController,
        testNum: Int,
        testTotal: Int
    ) {
        // Same flow as createFrontCameraTest, but the options carry the barcode count instead of
        // the smile count and confidence level.
        navController.setGraph(
            R.navigation.nav_rear_camera,
            bundleOf(
                "options" to RearCameraOptions(
                    CameraType.REAR,
                    options.barCodeCount,
                    testTotal,
                    testNum,
                    options.timeout,
                    options.stopOnFailure
                )
            )
        )

        navController.getBackStackEntry(R.id.nav_camera)?.let {
            val result =
                ViewModelProvider(it).get(RearCameraNavTestViewModel::class.java).result
            // A value already held here was handed on before this view was created.
            var delivered = result.value
            result.observe(viewLifecycleOwner, {
                if (it !== delivered) viewModel.stepFinished(it)
                delivered = null
            })
        }
    }

    companion object {
        /**
         * The keys are instance properties, so the fragment is created first and its own keys are
         * used to write the arguments.
         */
        fun getInstance(
            options: CameraTestOptions,
            testNum: Int,
            testTotal: Int
        ): CameraTestHostFragment {
            val fragment = CameraTestHostFragment()
            fragment.arguments = bundleOf(
                fragment.optionsKey to options,
                fragment.testNumKey to testNum,
                fragment.testTotalKey to testTotal
            )
            return fragment
        }

        /**
         * as? yields null when "result" is absent or is not a List; the element type is not
         * checked.
         */
        fun getResult(bundle: Bundle): List<CameraTestResult>? {
            return bundle.get("result") as? List<CameraTestResult>
        }
    }
}
