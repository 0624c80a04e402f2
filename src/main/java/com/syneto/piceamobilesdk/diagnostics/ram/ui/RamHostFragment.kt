/*
 * Hosts the nested navigation graph for the RAM test and reports its outcome to whoever embedded
 * this fragment. getInstance packs the options and the test counters into arguments, and
 * onViewCreated hands those arguments to the nested graph. It then watches the view model scoped
 * to that graph and sends each result to the parent fragment manager under RAM_RESULT_KEY. A
 * listener there reads the result back with getResult.
 */
package com.syneto.piceamobilesdk.diagnostics.ram.ui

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
import com.syneto.piceamobilesdk.databinding.FragmentRamTestHostBinding
import com.syneto.piceamobilesdk.diagnostics.ram.data.RamTestOptions
import com.syneto.piceamobilesdk.diagnostics.ram.data.RamTestResult

const val RAM_RESULT_KEY = "ram_test_result"

@ExcludeGenerated
class RamHostFragment : Fragment()
{
    private var _binding: FragmentRamTestHostBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        _binding = FragmentRamTestHostBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        // The fragment instance can outlive its view, so the binding is dropped here to release
        // the old view tree.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        val host = childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val controller = host.navController
        val graph = R.navigation.nav_ram_test
        // The arguments are handed to the graph here so that RamHostViewModel can read "options",
        // testNumKey and testTotalKey from its SavedStateHandle.
        controller.setGraph(graph, arguments)
        controller.getBackStackEntry(R.id.nav_ram_test)?.let { backStackEntry ->
            val vm = ViewModelProvider(backStackEntry)[RamHostViewModel::class.java]
            // This is tied to the view lifecycle. LiveData gives its latest value to a new
            // observer, so a result already set is sent again after the view is recreated.
            vm.result.observe(viewLifecycleOwner) { result ->
                setFragmentResult(RAM_RESULT_KEY, bundleOf(
                    "result" to result
                ))
            }
        }
    }

    companion object
    {
        // These keys must match the lookups in RamHostViewModel. The "options" key is a plain
        // literal in both files.
        const val testNumKey = "testNumKey"
        const val testTotalKey = "testTotalKey"

        fun getInstance(
            options: RamTestOptions,
            testNum: Int,
            testTotal: Int
        ): RamHostFragment {
            return RamHostFragment().apply {
                arguments = bundleOf(
                    "options" to options,
                    testNumKey to testNum,
                    testTotalKey to testTotal
                )
            }
        }

        fun getResult(bundle:Bundle):RamTestResult?
        {
            // Returns null when the bundle has no "result" entry or holds some other type under
            // that key.
            val res = bundle["result"]
            return if(res is RamTestResult)
            {
                return res
            } else null
        }
    }
}
