package com.syneto.piceamobilesdk.diagnostics.nfc.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment

import com.syneto.piceamobilesdk.R
import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.databinding.FragmentNfcTestHostBinding
import com.syneto.piceamobilesdk.diagnostics.nfc.data.NfcTestOptions
import com.syneto.piceamobilesdk.diagnostics.nfc.data.NfcTestResult

/**
 * Fragment result key for the NFC test result.
 */
const val NFC_RESULT_KEY = "nfc_test_result"

/**
 * NFC diagnostics test.
 */
@ExcludeGenerated
class NfcHostFragment : Fragment() {

    private var _binding: FragmentNfcTestHostBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView, and it throws outside that
     * window.
     */
    private val binding get() = _binding!!

    companion object {
        /**
         * @suppress
         *
         * Argument key for the test number.
         */
        const val testNumKey = "testNumKey"

        /**
         * Argument key for the total number of tests.
         */
        const val testTotalKey = "testTotalKey"

        /**
         * Method to get a new instance of [NfcHostFragment].
         * @param options [NfcTestOptions]
         * @param testNum test number
         * @param testTotal total number of tests
         * @return [NfcHostFragment]
         */
        fun getInstance(options: NfcTestOptions, testNum: Int, testTotal: Int) =
            NfcHostFragment().apply {
                // NfcHostViewModel reads these keys through its SavedStateHandle, so they must
                // match the names it uses.
                arguments = bundleOf(
                    "options" to options,
                    testNumKey to testNum,
                    testTotalKey to testTotal
                )
            }

        /**
        * Method to get [NfcTestResult] from bundle.
        * @param bundle [Bundle]
        * @return [NfcTestResult]
        */
        fun getResult(bundle: Bundle): NfcTestResult? {
            // The "result" key matches the bundle built in onViewCreated. This returns null when
            // the key is absent or holds another type.
            return bundle["result"] as? NfcTestResult
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentNfcTestHostBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view while the fragment itself lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navHostFragment = childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        // Passing the arguments to the graph lets the graph's back stack entry expose them to its
        // SavedStateHandle.
        navController.setGraph(R.navigation.nav_nfc_test, arguments)

        val navGraph = navController.getBackStackEntry(R.id.nav_nfc_test)
        // Scoping to the graph entry makes every destination in the graph share this view model.
        val viewModel = ViewModelProvider(navGraph).get(NfcHostViewModel::class.java)
        // LiveData redelivers its latest value to a new observer, so a recreated view posts the
        // same result again.
        viewModel.result.observe(viewLifecycleOwner) { result ->
            parentFragmentManager.setFragmentResult(NFC_RESULT_KEY, bundleOf("result" to result))
        }
    }
}
