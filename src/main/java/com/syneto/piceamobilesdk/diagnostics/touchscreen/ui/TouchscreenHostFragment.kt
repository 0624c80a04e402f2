/*
 * Hosts the touchscreen test by running the nav_touch graph in a nested NavHostFragment, with the
 * options from getInstance as the graph's arguments. Once the view exists, it fetches the view
 * model scoped to that graph, which is the same instance the child fragments get through
 * navGraphViewModels. Each result that view model emits is republished to the parent as a fragment
 * result under TOUCHSCREEN_RESULT_KEY. Callers unpack that bundle with getResult.
 */
package com.syneto.piceamobilesdk.diagnostics.touchscreen.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.databinding.FragmentTouchHostBinding
import com.syneto.piceamobilesdk.diagnostics.touchscreen.data.TouchscreenTestOptions
import com.syneto.piceamobilesdk.diagnostics.touchscreen.data.TouchscreenTestResult

/**
 * A listener registered under this key on the parent's fragment manager receives the bundle built
 * in onViewCreated.
 */
const val TOUCHSCREEN_RESULT_KEY = "touchscreen_test_result"

@ExcludeGenerated
class TouchscreenHostFragment : Fragment() {

    private var _binding: FragmentTouchHostBinding? = null
    private val binding get() = _binding!!

    companion object {
        fun getInstance(options: TouchscreenTestOptions) = TouchscreenHostFragment().apply {
            // setGraph forwards these arguments, including the "options" entry, to the graph.
            arguments = bundleOf("options" to options)
        }

        /**
         * Returns null when the bundle has no "result" entry or the entry is not a
         * TouchscreenTestResult.
         */
        fun getResult(bundle: Bundle) = bundle.get("result") as? TouchscreenTestResult
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTouchHostBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the layout lacks a NavHostFragment with this id.
        val navHostFragment = childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController: NavController = navHostFragment.navController
        navController.setGraph(R.navigation.nav_touch, this.arguments)

        // Must come after setGraph, because the nav_touch entry exists only once the graph is set.
        val navBackStackEntry = navController.getViewModelStoreOwner(R.id.nav_touch)
        if (navBackStackEntry != null) {
            val viewModel = ViewModelProvider(navBackStackEntry).get(TouchscreenViewModel::class.java)
            // Using viewLifecycleOwner stops delivery after onDestroyView; each new result
            // replaces any unconsumed one under the same key.
            viewModel.result.observe(viewLifecycleOwner) { result ->
                setFragmentResult(TOUCHSCREEN_RESULT_KEY, bundleOf("result" to result))
            }
        }
    }
}
