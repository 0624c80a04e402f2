/*
 * Holds one solution entry: an integer image reference and its text.
 */
package com.syneto.piceamobilesdk.testcaseRunner.detailSummaryScreen.data

import com.syneto.piceamobilesdk.common.ExcludeGenerated

@ExcludeGenerated
data class Solution (
    val imageSrc: Int,
    val solutionText: String,
)
