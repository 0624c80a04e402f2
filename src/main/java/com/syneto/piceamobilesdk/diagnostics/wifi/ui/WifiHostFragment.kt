/*
 * Hosts the Wi-Fi test's navigation graph in a child NavHostFragment and passes the graph's
 * outcome up to the parent screen. Callers create it with getInstance, and its arguments bundle
 * becomes the graph's start arguments. onViewCreated attaches the graph, looks up the
 * WifiHostViewModel scoped to that graph, and re-posts each result it emits as a fragment result
 * under WIFI_RESULT_KEY. The parent reads that result back with getResult.
 */
package com.syneto.piceamobilesdk.diagnostics.wifi.ui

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
import com.syneto.piceamobilesdk.databinding.FragmentWifiTestHostBinding
import com.syneto.piceamobilesdk.diagnostics.wifi.data.WifiTestOptions
import com.syneto.piceamobilesdk.diagnostics.wifi.data.WifiTestResult

/**
 * Parents must register their fragment result listener under this same string to receive the test
 * outcome.
 */
const val WIFI_RESULT_KEY = "wifi_test_result"

/**
 * This is a fragment where we will host the Navigation graph for the Wifi test case
 */
@ExcludeGenerated
class WifiHostFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so using binding outside that window
     * throws.
     */
    private var _binding: FragmentWifiTestHostBinding? = null
    private val binding get() = _binding!!

    companion object {

        const val testNumKey = "testNumKey"
        const val testTotalKey = "testTotalKey"

        fun getInstance(
            options: WifiTestOptions,
            testNum: Int,
            testTotal: Int
        ) = WifiHostFragment().apply {
            // These keys must match the ones WifiHostViewModel reads from its SavedStateHandle.
            arguments = bundleOf(
                "options" to options,
                testNumKey to testNum,
                testTotalKey to testTotal
            )
        }

        fun getResult(bundle: Bundle): WifiTestResult? {
            // Uses the same "result" key as onViewCreated, and returns null if the key is absent
            // or holds another type.
            return bundle.get("result") as? WifiTestResult
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWifiTestHostBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout must contain a NavHostFragment with this id, otherwise the cast throws.
        val navHostFragment =
            childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        // The fragment's own arguments become the graph's start arguments.
        navController.setGraph(R.navigation.nav_wifi_test, arguments)

        val backStackEntry = navController.getBackStackEntry(R.id.nav_wifi_test)
        if(backStackEntry != null) {
            // Scoped to the graph's back stack entry, so this is the same instance the child
            // fragments obtain with navGraphViewModels(R.id.nav_wifi_test).
            val viewModel = ViewModelProvider(backStackEntry).get(WifiHostViewModel::class.java)
            // Every emission is forwarded, both real results and skips, while the view lifecycle
            // is active.
            viewModel.result.observe(viewLifecycleOwner) { result ->
                setFragmentResult(
                    WIFI_RESULT_KEY,
                    bundleOf("result" to result)
                )
            }
        }
    }
}
