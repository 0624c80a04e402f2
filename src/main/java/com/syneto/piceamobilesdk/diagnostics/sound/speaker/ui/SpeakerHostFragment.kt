/*
 * Hosts the speaker test's nested navigation graph inside a fragment and passes the test's result
 * up to the parent through the fragment result API. getInstance packs the options and test
 * counters into the fragment arguments. onViewCreated hands those arguments to the graph, where
 * the graph-scoped SpeakerHostViewModel reads them from its SavedStateHandle. Each result that
 * view model publishes is wrapped under "result" and sent with LOUDSPEAKER_RESULT_KEY, and
 * getResult unwraps it on the receiving side.
 */
package com.syneto.piceamobilesdk.diagnostics.sound.speaker.ui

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
import com.syneto.piceamobilesdk.databinding.FragmentSpeakerTestHostBinding
import com.syneto.piceamobilesdk.diagnostics.sound.speaker.data.SpeakerTestOptions
import com.syneto.piceamobilesdk.diagnostics.sound.speaker.data.SpeakerTestResult

const val LOUDSPEAKER_RESULT_KEY = "loudspeaker_test_result"

@ExcludeGenerated
class SpeakerHostFragment : Fragment() {

    companion object {

        const val testNumKey = "testNumKey"
        const val testTotalKey = "testTotalKey"

        fun getInstance(options: SpeakerTestOptions, testNum: Int, testTotal: Int) =
            SpeakerHostFragment().apply {
                // The "options" key must match the key SpeakerHostViewModel reads from its
                // SavedStateHandle.
                arguments = bundleOf("options" to options, testNumKey to testNum, testTotalKey to testTotal)
            }

        /**
         * Returns null if the bundle has no "result" entry or that entry is not a
         * SpeakerTestResult.
         */
        fun getResult(bundle: Bundle) = bundle["result"] as? SpeakerTestResult

    }

    private var _binding: FragmentSpeakerTestHostBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, and throws if read outside that span.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSpeakerTestHostBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to a destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navHostFragment =
            childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        // The graph must be set before the back stack lookup below can find its entry, and these
        // arguments become the graph's start arguments.
        navController.setGraph(R.navigation.nav_speaker_test, arguments)

        // The view model is scoped to the speaker test graph; forward its result to the parent
        navController.getBackStackEntry(R.id.nav_speaker_test)?.let { hostBackStackEntry ->
            ViewModelProvider(hostBackStackEntry)[SpeakerHostViewModel::class.java].result.observe(
                viewLifecycleOwner
            ) { result ->
                setFragmentResult(LOUDSPEAKER_RESULT_KEY, bundleOf(("result" to result)))
            }
        }

    }

}
