/*
 * Hosts a nested navigation graph for the microphone test and passes the test's outcome up to the
 * parent as a fragment result. getInstance packs the options and test numbering into the
 * arguments, and onViewCreated hands those same arguments to the child graph as its start
 * arguments. A MicHostViewModel scoped to that graph's back stack entry holds the result, and
 * every value it emits is re-posted under MIC_RESULT_KEY. The receiver then uses getResult to pull
 * the MicTestResult out of the delivered bundle.
 */
package com.syneto.piceamobilesdk.diagnostics.sound.microphone.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.NavHostFragment

import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.databinding.FragmentMicTestHostBinding
import com.syneto.piceamobilesdk.diagnostics.sound.microphone.data.MicTestOptions
import com.syneto.piceamobilesdk.diagnostics.sound.microphone.data.MicTestResult

/**
 * The parent must listen on this same key and pass the received bundle to getResult.
 */
const val MIC_RESULT_KEY = "mic_test_result"

@ExcludeGenerated
class MicHostFragment : Fragment() {

    private var _binding: FragmentMicTestHostBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding: FragmentMicTestHostBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMicTestHostBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here stops it from holding the destroyed view; any access to
        // binding after this point throws.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the fragment at R.id.nav_host_fragment is not a NavHostFragment.
        val navHostFragment: NavHostFragment = childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        // This is required since this host fragment uses a different nav graph for the child fragment
        navController.setGraph(R.navigation.nav_mic_test, arguments)

        // Keying the view model to this graph entry means child fragments that ask the same entry
        // get the same instance, so a result they set reaches this observer.
        val hostBackStackEntry: NavBackStackEntry? = navController.getBackStackEntry(R.id.nav_mic_test)
        if (hostBackStackEntry != null) {
            ViewModelProvider(hostBackStackEntry)[MicHostViewModel::class.java].apply {
                // Observing with viewLifecycleOwner drops the observer when the view is destroyed.
                result.observe(viewLifecycleOwner) { result ->
                    setFragmentResult(MIC_RESULT_KEY, bundleOf("result" to result))
                }
            }
        }
    }

    companion object {
        const val testNumKey = "testNumKey"
        const val testTotalKey = "testTotalKey"

        fun getInstance(options: MicTestOptions, testNum: Int, testTotal: Int) =
            MicHostFragment().apply {
                arguments = bundleOf(
                    "options" to options,
                    testNumKey to testNum,
                    testTotalKey to testTotal
                )
            }

        fun getResult(bundle: Bundle): MicTestResult? {
            // Returns null when the "result" key is missing or holds anything other than a
            // MicTestResult.
            return bundle.get("result").let { if (it is MicTestResult) it else null }
        }
    }
}
