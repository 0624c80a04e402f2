/*
 * Hosts a nested navigation graph for the sleep time test and passes its outcome back to the
 * parent fragment manager. getInstance packs the options and test counters into arguments.
 * onViewCreated hands those arguments to the graph, so a view model scoped to the graph's back
 * stack entry reads them through its SavedStateHandle. That view model's result LiveData is
 * forwarded with setFragmentResult under SLEEP_TIME_RESULT_KEY, and getResult unpacks it on the
 * receiving side.
 */
package com.syneto.piceamobilesdk.diagnostics.sleeptime.ui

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
import com.syneto.piceamobilesdk.databinding.FragmentSleeptimeTestHostBinding
import com.syneto.piceamobilesdk.diagnostics.sleeptime.data.SleepTimeTestOptions
import com.syneto.piceamobilesdk.diagnostics.sleeptime.data.SleepTimeTestResult

@ExcludeGenerated
class SleepTimeHostFragment : Fragment() {
  private var _binding: FragmentSleeptimeTestHostBinding? = null
  /**
   * Valid only between onCreateView and onDestroyView; any access outside that window throws.
   */
  private val binding get() = _binding!!

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    _binding = FragmentSleeptimeTestHostBinding.inflate(inflater)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The fragment can outlive its view, so the binding is dropped here to avoid holding a
    // destroyed view hierarchy.
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val navHostFragment =
      childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    val navController = navHostFragment.navController
    // Arguments are null when the fragment is built without getInstance. The view model then uses
    // default options and null counters.
    navController.setGraph(R.navigation.nav_sleep_time_test, arguments)
    // The view model is scoped to the navigation graph so the test screens share it
    val backStackEntry = navController.getBackStackEntry(R.id.nav_sleep_time_test)
    ViewModelProvider(backStackEntry)[SleepTimeHostViewModel::class.java].run {
      // Tied to the view lifecycle, so forwarding stops when the view is destroyed. A recreated
      // view gets the latest result again and re-sends it.
      result.observe(viewLifecycleOwner) { result ->
        setFragmentResult(SLEEP_TIME_RESULT_KEY, bundleOf("result" to result))
      }
    }
  }

  companion object {
    const val testNumKey = "testNumKey"
    const val testTotalKey = "testTotalKey"

    /**
     * Gets fragment instance with arguments
     *
     * @param options Test options
     * @param testNum Test number
     * @param testTotal Total test count to execute
     */
    fun getInstance(options: SleepTimeTestOptions, testNum: Int, testTotal: Int) =
      SleepTimeHostFragment().apply {
        arguments = bundleOf("options" to options,
          testNumKey to testNum, testTotalKey to testTotal)
      }

    /**
     * Receives the Sleeptime result
     * @param bundle The result from [setFragmentResultListener] with key [SLEEP_TIME_RESULT_KEY]
     * @return [SleepTimeTestResult]
     */
    fun getResult(bundle: Bundle): SleepTimeTestResult? {
      // The safe cast gives null when the key is missing or holds another type.
      return bundle.get("result") as? SleepTimeTestResult
    }
  }
}
