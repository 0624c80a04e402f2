package com.syneto.piceamobilesdk.diagnostics.uptime.ui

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
import com.syneto.piceamobilesdk.databinding.FragmentUptimeTestHostBinding
import com.syneto.piceamobilesdk.diagnostics.uptime.data.UptimeTestOptions
import com.syneto.piceamobilesdk.diagnostics.uptime.data.UptimeTestResult

/**
 * Hosts the uptime test's navigation graph and hands its result to the parent.
 */
@ExcludeGenerated
class UptimeHostFragment : Fragment() {

    private var _binding: FragmentUptimeTestHostBinding? = null
    private val binding get() = _binding!!

    companion object {
        const val testNumKey = "testNumKey"
        const val testTotalKey = "testTotalKey"

        fun getInstance(options: UptimeTestOptions, testNum: Int, testTotal: Int): UptimeHostFragment =
            UptimeHostFragment().apply {
                arguments = bundleOf("options" to options, testNumKey to testNum, testTotalKey to testTotal)
            }

        fun getResult(bundle: Bundle): UptimeTestResult? = bundle["result"] as? UptimeTestResult
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentUptimeTestHostBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController = (childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        navController.setGraph(R.navigation.nav_uptime_test, arguments)
        ViewModelProvider(navController.getBackStackEntry(R.id.nav_uptime_test))[UptimeHostViewModel::class.java]
            .result.observe(viewLifecycleOwner) {
                setFragmentResult(UPTIME_RESULT_KEY, bundleOf("result" to it))
            }
    }
}

const val UPTIME_RESULT_KEY = "uptime_test_result"
