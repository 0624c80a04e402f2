/*
 * Provides the navigation action from the summary screen to the detail summary screen; the private
 * constructor leaves only the companion factory, which returns an argument-free
 * ActionOnlyNavDirections.
 */
package com.syneto.piceamobilesdk.testcaseRunner.summaryScreen

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.syneto.piceamobilesdk.R

class SummaryScreenFragmentDirections private constructor() {
    companion object {
        fun actionSummaryScreenFragmentToDetailSummaryScreenFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_summaryScreenFragment_to_detailSummaryScreenFragment)
    }
}
