/*
 * Supplies the activity's default view-model factory, reading it from the activity on each call
 * rather than at construction.
 */
package com.syneto.piceamobilesdk.testcaseRunner.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val componentActivity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = componentActivity.defaultViewModelProviderFactory
}
