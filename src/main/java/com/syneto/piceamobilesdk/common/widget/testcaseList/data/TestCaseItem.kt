/*
 * Holds one test-case row's display data; every field is optional and defaults to null.
 */
package com.syneto.piceamobilesdk.common.widget.testcaseList.data

import com.syneto.piceamobilesdk.common.ExcludeGenerated
import com.syneto.piceamobilesdk.common.constants.TestCase

@ExcludeGenerated
data class TestCaseItem(
  val status: Boolean? = null,
  val iconId: Int? = null,
  val testCase: TestCase? = null,
  val warning: Boolean? = null,
)
