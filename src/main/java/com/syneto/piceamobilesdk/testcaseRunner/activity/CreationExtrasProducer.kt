/*
 * Supplies the creation extras for a view model, using the given producer when one is present and
 * otherwise the activity's default extras.
 */
package com.syneto.piceamobilesdk.testcaseRunner.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val componentActivity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        (extrasProducer?.invoke() ?: componentActivity.defaultViewModelCreationExtras)
}
