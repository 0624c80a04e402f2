/*
 * Shows the last screen of the touchscreen test, with a description that includes the configured
 * tree count, and reports a pass when the user taps the complete button. The result goes into the
 * TouchscreenViewModel shared across the nav_touch graph, where the host fragment observes it.
 */
package com.syneto.piceamobilesdk.diagnostics.touchscreen.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.constants.ErrorCode
import com.syneto.piceamobilesdk.common.constants.TestCaseStatus
import com.syneto.piceamobilesdk.databinding.FragmentTouchCompleteBinding

@ExcludeGenerated
internal class TouchscreenCompleteFragment : Fragment() {

    private var _binding: FragmentTouchCompleteBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    // utilize shared ViewModel for _all_ the fragments
    // of the nav_touch navigation graph
    private val viewModel: TouchscreenViewModel by navGraphViewModels(R.id.nav_touch)

    private fun onClick_btnComplete(view: View) {
        // Marks the test as passed with EDGS_OK; TouchscreenHostFragment observes this result and
        // forwards it to its parent.
        viewModel.setResult(TestCaseStatus.TCR_PASSED, ErrorCode.EDGS_OK)
    }

    private fun setupListener() {
        binding.btnComplete.setOnClickListener { onClick_btnComplete(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTouchCompleteBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so a fragment kept on the back stack does not hold a destroyed view
        // hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListener()

        // The tree count comes from the options in the shared view model, which the host passed in
        // as the graph's arguments.
        binding.tvDescription.text = getString(
            R.string.touchScreenTest_completeScreen_description,
            viewModel.options.treesCount)
    }

}
