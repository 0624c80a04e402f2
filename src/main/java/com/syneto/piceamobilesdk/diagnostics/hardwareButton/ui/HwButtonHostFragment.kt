package com.syneto.piceamobilesdk.diagnostics.hardwareButton.ui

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
import com.syneto.piceamobilesdk.databinding.FragmentHwbuttonTestHostBinding
import com.syneto.piceamobilesdk.diagnostics.hardwareButton.data.HWButtonTestOptions
import com.syneto.piceamobilesdk.diagnostics.hardwareButton.data.HWButtonsTestResult

const val HW_BUTTON_RESULT_KEY = "hwbtn_test_result"

/**
 * Hosts the hardware button test's navigation graph and hands its result to the parent.
 */
@ExcludeGenerated
class HwButtonHostFragment : Fragment() {

    companion object {
        const val repeatTestId = "repeatTestId"
        const val testNumKey = "testNumKey"
        const val testTotalKey = "testTotalKey"

        fun getInstance(
            options: HWButtonTestOptions,
            testNum: Int,
            testTotal: Int,
            repeatTestId: Int? = null
        ): HwButtonHostFragment = HwButtonHostFragment().apply {
            arguments = bundleOf(
                "options" to options,
                testNumKey to testNum,
                testTotalKey to testTotal,
                HwButtonHostFragment.repeatTestId to repeatTestId
            )
        }

        fun getResult(bundle: Bundle) = bundle.get("result") as? HWButtonsTestResult
    }

    private var _binding: FragmentHwbuttonTestHostBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHwbuttonTestHostBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController = (childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        navController.setGraph(R.navigation.nav_hwbutton_test, arguments)
        ViewModelProvider(navController.getBackStackEntry(R.id.nav_hwbutton_test))[HwButtonHostViewModel::class.java]
            .result.observe(viewLifecycleOwner) { result ->
                setFragmentResult(HW_BUTTON_RESULT_KEY, bundleOf("result" to result))
            }
    }
}
