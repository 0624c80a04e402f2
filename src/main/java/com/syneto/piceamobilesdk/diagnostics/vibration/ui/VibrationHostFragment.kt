/*
 * Hosts the vibration test's nested navigation graph and passes its outcome to the parent fragment
 * manager. getInstance packs the options, test number and test total into the arguments, and
 * onViewCreated hands them to the graph as start arguments. The graph-scoped
 * VibrationHostViewModel can then read them from its SavedStateHandle. Each value of the view
 * model's result LiveData is republished under VIBRATION_RESULT_KEY, wrapped under the key
 * "result" that getResult reads back. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.syneto.piceamobilesdk.diagnostics.vibration.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.databinding.FragmentVibrationTestHostBinding
import com.syneto.piceamobilesdk.diagnostics.vibration.data.VibrationTestOptions
import com.syneto.piceamobilesdk.diagnostics.vibration.data.VibrationTestResult

/**
 * Request key of the fragment result that the parent listens for; the bundle sent under it holds
 * the outcome under "result".
 */
const val VIBRATION_RESULT_KEY = "vibration_test_result"

@ExcludeGenerated
class VibrationHostFragment : Fragment() {

    private var _binding: FragmentVibrationTestHostBinding? = null

    private val binding: FragmentVibrationTestHostBinding
        get() = _binding!!

    companion object {
        /**
         * These keys are shared with VibrationHostViewModel, which reads the same names from its
         * SavedStateHandle.
         */
        const val testNumKey = "testNumKey"
        const val testTotalKey = "testTotalKey"

        fun getInstance(
            options: VibrationTestOptions,
            testNum: Int,
            testTotal: Int
        ): VibrationHostFragment {
            return VibrationHostFragment().apply {
                // The "options" name must match what VibrationHostViewModel reads; bundleOf throws
                // IllegalArgumentException if a value's type cannot be stored in a Bundle.
                arguments = bundleOf(
                    "options" to options,
                    testNumKey to testNum,
                    testTotalKey to testTotal
                )
            }
        }

        fun getResult(bundle: Bundle): VibrationTestResult? {
            // The as? cast yields null when "result" is missing or holds another type.
            return bundle.get("result") as? VibrationTestResult
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this._binding = FragmentVibrationTestHostBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this the binding getter throws, so nothing may touch binding once the view is
        // destroyed.
        this._binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout must contain a NavHostFragment with this id, or the cast throws.
        val host = childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navCtrl = host.navController
        val navGraph = R.navigation.nav_vibration_test
        // Passing arguments here makes options, testNum and testTotal the graph's start arguments,
        // which feed the graph-scoped view model's SavedStateHandle.
        navCtrl.setGraph(navGraph, arguments)

        // The view model is scoped to the graph's back stack entry, the same instance children get
        // through navGraphViewModels(R.id.nav_vibration_test). A recreated view re-observes and
        // LiveData redelivers the last result, so it can be sent again.
        navCtrl.getBackStackEntry(R.id.nav_vibration_test)?.let { navBackStackEntry ->
            val navViewModel = ViewModelProvider(navBackStackEntry)[VibrationHostViewModel::class.java]
            // Forward the test result from the nested graph to the parent fragment manager
            navViewModel.result.observe(viewLifecycleOwner) { result ->
                setFragmentResult(VIBRATION_RESULT_KEY, bundleOf("result" to result))
            }
        }
    }
}
