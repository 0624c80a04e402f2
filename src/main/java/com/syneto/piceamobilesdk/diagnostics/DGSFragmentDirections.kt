/*
 * Holds the navigation action from the DGS screen to the touch graph; the factory returns an
 * argument-free ActionOnlyNavDirections.
 */
package com.syneto.piceamobilesdk.diagnostics

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.syneto.piceamobilesdk.R

class DGSFragmentDirections private constructor() {
    companion object {
        fun actionDGSFragmentToNavTouch(): NavDirections = ActionOnlyNavDirections(R.id.action_DGSFragment_to_nav_touch)
    }
}
