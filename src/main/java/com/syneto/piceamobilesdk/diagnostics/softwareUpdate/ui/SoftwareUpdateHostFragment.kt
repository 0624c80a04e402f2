/*
 * Hosts the software update test's navigation graph in a child NavHostFragment and relays the
 * test's outcome to its own FragmentManager as a fragment result. getInstance packs options and
 * test position into arguments. onViewCreated hands those arguments to the graph, gets the
 * ViewModel scoped to the graph's back stack entry, and forwards each result it emits. getResult
 * unpacks it for the listener.
 */
package com.syneto.piceamobilesdk.diagnostics.softwareUpdate.ui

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
import com.syneto.piceamobilesdk.databinding.FragmentSoftwareUpdateTestHostBinding
import com.syneto.piceamobilesdk.diagnostics.softwareUpdate.data.SoftwareUpdateTestResult
import com.syneto.piceamobilesdk.diagnostics.softwareUpdate.data.ui.SoftwareUpdateTestOptions

/**
 * Request key for delivered results; the bundle carries the result under "result", which getResult
 * reads.
 */
const val SOFTWARE_UPDATE_RESULT_KEY = "software_update_test_result"

@ExcludeGenerated
class SoftwareUpdateHostFragment : Fragment() {

    private var _binding: FragmentSoftwareUpdateTestHostBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSoftwareUpdateTestHostBinding.inflate(inflater)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navHostFragment = childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        // The arguments become the graph entry's arguments, which is how the graph-scoped
        // ViewModel's SavedStateHandle finds "options" and the test position keys.
        navController.setGraph(R.navigation.nav_software_update_test, arguments)

        navController.getBackStackEntry(R.id.nav_software_update_test)?.let { backStackEntry ->
            val viewModel = ViewModelProvider(backStackEntry).get(SoftwareUpdateHostViewModel::class.java)
            // Observing with viewLifecycleOwner stops delivery after onDestroyView; a newer result
            // replaces any still-pending one for the same key.
            viewModel.result.observe(viewLifecycleOwner) { result ->
                setFragmentResult(SOFTWARE_UPDATE_RESULT_KEY, bundleOf("result" to result))
            }
        }
    }

    companion object {
        const val testNumKey = "testNumKey"
        const val testTotalKey = "testTotalKey"

        fun getInstance(
            options: SoftwareUpdateTestOptions,
            testNum: Int,
            testTotal: Int
        ) = SoftwareUpdateHostFragment().apply {
            arguments = bundleOf(
                "options" to options,
                testNumKey to testNum,
                testTotalKey to testTotal,
            )
        }

        /**
         * Returns null when the bundle has no "result" entry or holds another type there.
         */
        fun getResult(bundle: Bundle): SoftwareUpdateTestResult? {
            val result = bundle["result"]
            return (result as? SoftwareUpdateTestResult)
        }
    }
}
