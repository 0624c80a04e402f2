/*
 * Hosts a storage test inside a nested navigation graph and reports the test's outcome to the
 * parent. getInstance packs the options and test position into the fragment's arguments. Those
 * arguments are passed as the graph's start arguments. A StorageHostViewModel scoped to the
 * graph's back-stack entry receives them. Every result it publishes is re-sent to the parent
 * fragment under STORAGE_RESULT_KEY, and the parent reads it back with getResult.
 */
package com.syneto.piceamobilesdk.diagnostics.storage.ui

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
import com.syneto.piceamobilesdk.databinding.FragmentStorageTestHostBinding
import com.syneto.piceamobilesdk.diagnostics.storage.data.StorageTestOptions
import com.syneto.piceamobilesdk.diagnostics.storage.data.StorageTestResult

@ExcludeGenerated
class StorageHostFragment : Fragment() {

    /**
     * Only set between onCreateView and onDestroyView; binding throws if read outside that window.
     */
    private var _binding: FragmentStorageTestHostBinding? = null
    private val binding get() = _binding!!

    companion object {
        const val testNumKey = "testNumKey"
        const val testTotalKey = "testTotalKey"

        /**
         * The "options" key must match the one StorageHostViewModel reads from its
         * SavedStateHandle.
         */
        fun getInstance(options: StorageTestOptions, testNum: Int, testTotal: Int): StorageHostFragment =
            StorageHostFragment().apply {
                arguments = bundleOf(
                    "options" to options, testNumKey to testNum, testTotalKey to testTotal
                )
            }

        /**
         * Returns null when the bundle has no "result" entry or holds another type there.
         */
        fun getResult(bundle: Bundle): StorageTestResult? {
            return when (val result = bundle["result"]) {
                is StorageTestResult -> result
                else -> null
            }
        }
    }

    override fun onCreateView
            (inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStorageTestHostBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from keeping destroyed views alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the layout has no NavHostFragment with this id.
        with(childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment) {
            navController.let {
                // Handing this fragment's arguments to the graph is what lets the graph-scoped
                // ViewModel's SavedStateHandle see the options and test numbers.
                it.setGraph(R.navigation.nav_storage_test, this@StorageHostFragment.arguments)
                it.getBackStackEntry(R.id.nav_storage_test)
            }.let {
                // Scoping to the graph entry makes every destination in the graph share one
                // ViewModel instance with this host.
                ViewModelProvider(it)[StorageHostViewModel::class.java]
            }.result.observe(this@StorageHostFragment.viewLifecycleOwner) {
                this@StorageHostFragment.setFragmentResult(STORAGE_RESULT_KEY, bundleOf("result" to it))
            }
        }
    }
}

/**
 * The key the parent must listen on to receive the result bundle.
 */
const val STORAGE_RESULT_KEY = "storage_test_result"
