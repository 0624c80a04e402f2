/*
 * Starts the combine use case when invoked and keeps no state of its own.
 */
package com.syneto.piceamobilesdk.testcaseRunner.activity

import com.syneto.piceamobilesdk.diagnostics.combine.CombineUseCase

internal class StartCombineAction(private val useCase: CombineUseCase) {
    fun invoke() {
        useCase.start()
    }
}
