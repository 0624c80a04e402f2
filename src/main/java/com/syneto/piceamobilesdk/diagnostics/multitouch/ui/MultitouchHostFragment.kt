/*
 * Hosts the multitouch test's own navigation graph in a child NavHostFragment and passes the
 * test's outcome up to the parent as a fragment result. getInstance packs the options and the
 * test's position into the arguments. onViewCreated hands those arguments to setGraph, so the
 * graph entry and its view model's SavedStateHandle can read them. The view model is created on
 * the graph's back stack entry. Each result it posts is sent again under MULTITOUCH_RESULT_KEY
 * with the "result" key that getResult reads back.
 */
package com.syneto.piceamobilesdk.diagnostics.multitouch.ui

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
import com.syneto.piceamobilesdk.databinding.FragmentBaseTestHostBinding
import com.syneto.piceamobilesdk.diagnostics.multitouch.data.MultitouchTestOptions
import com.syneto.piceamobilesdk.diagnostics.multitouch.data.MultitouchTestResult

@ExcludeGenerated
internal class MultitouchHostFragment : Fragment() {

    private var _binding: FragmentBaseTestHostBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentBaseTestHostBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy, so binding must not be used after
        // this point.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast assumes the inflated layout holds a NavHostFragment with this id.
        val navController = (childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        navController.setGraph(R.navigation.nav_multitouch_test, arguments)
        // Creating the view model here, scoped to the graph entry, gives the same instance that
        // MultitouchStartFragment gets through navGraphViewModels. That lets this observer see the
        // results the screens set.
        val navBackStackEntry = navController.getBackStackEntry(R.id.nav_multitouch_test) // For instantiating the ViewModel
        navBackStackEntry?.let {
            // The observer is tied to the view lifecycle. When the view is recreated, LiveData
            // delivers the current result again, so the fragment result is set again.
            ViewModelProvider(it)[MultitouchHostViewModel::class.java]
                .result.observe(viewLifecycleOwner) { result ->
                    setFragmentResult(MULTITOUCH_RESULT_KEY, bundleOf("result" to result))
                }
        }
    }

    companion object {
        /**
         * These strings must match the keys MultitouchHostViewModel reads from its
         * SavedStateHandle.
         */
        const val testNumKey = "testNumKey"
        const val testTotalKey = "testTotalKey"

        /**
         * Returns null when the key is missing or holds a value of another type.
         */
        fun getResult(bundle: Bundle): MultitouchTestResult? =
            bundle.get("result") as? MultitouchTestResult

        fun getInstance(
            options: MultitouchTestOptions,
            testNum: Int,
            testTotal: Int,
        ): MultitouchHostFragment = MultitouchHostFragment().apply {
            // The "options" key must match the key the view model reads.
            arguments = bundleOf(
                "options" to options,
                testNumKey to testNum,
                testTotalKey to testTotal
            )
        }
    }
}
