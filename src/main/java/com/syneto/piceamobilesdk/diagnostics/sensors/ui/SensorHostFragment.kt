/*
 * Hosts a nested navigation graph for one sensor test and passes its outcome up to the parent.
 * getInstance packs the options, the test number, the total and an optional repeat id into the
 * fragment arguments. onViewCreated hands those same arguments to the graph. It then observes a
 * SensorHostViewModel scoped to the graph's back stack entry and republishes each result under
 * SENSOR_RESULT_KEY, where getResult reads it back.
 */
package com.syneto.piceamobilesdk.diagnostics.sensors.ui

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
import com.syneto.piceamobilesdk.databinding.FragmentSensorTestHostBinding
import com.syneto.piceamobilesdk.diagnostics.sensors.data.SensorTestOptions
import com.syneto.piceamobilesdk.diagnostics.sensors.data.SensorsTestResult

const val SENSOR_RESULT_KEY = "sensor_test_result"

@ExcludeGenerated
class SensorHostFragment : Fragment() {

    companion object {
        const val repeatTestId = "repeatTestId"
        const val testNumKey = "testNumKey"
        const val testTotalKey = "testTotalKey"

        fun getInstance(
            options: SensorTestOptions,
            testNum: Int,
            testTotal: Int,
            repeatTestId: Int? = null
        ): SensorHostFragment = SensorHostFragment().apply {
            // These keys are the ones SensorHostViewModel reads from its SavedStateHandle. A null
            // repeatTestId is stored as a null entry.
            arguments = bundleOf(
                "options" to options,
                testNumKey to testNum,
                testTotalKey to testTotal,
                SensorHostFragment.repeatTestId to repeatTestId
            )
        }

        /**
         * Returns null when the bundle has no "result" entry or it holds something other than a
         * SensorsTestResult.
         */
        fun getResult(bundle: Bundle) = bundle.get("result") as? SensorsTestResult
    }


    private var _binding: FragmentSensorTestHostBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSensorTestHostBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view hierarchy be freed while the fragment itself stays
        // alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navHostFragment =
            childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        // Set graph and arguments
        navController.setGraph(R.navigation.nav_sensor_test, arguments)

        // A ViewModel taken from the graph's back stack entry lives as long as the graph.
        // Destinations that request it by that entry share the instance and its result. Observing
        // with viewLifecycleOwner stops delivery once the view is destroyed.
        navController.getBackStackEntry(R.id.nav_sensor_test)?.also {
            ViewModelProvider(it)[SensorHostViewModel::class.java].result.observe(
                viewLifecycleOwner
            ) { result ->
                setFragmentResult(SENSOR_RESULT_KEY, bundleOf("result" to result))
            }
        }
    }
}
