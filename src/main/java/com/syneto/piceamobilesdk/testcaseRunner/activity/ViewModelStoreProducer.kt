/*
 * Returns the activity's view-model store, reading it from the activity each time it is invoked.
 */
package com.syneto.piceamobilesdk.testcaseRunner.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val componentActivity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = componentActivity.viewModelStore
}
