/*
 * Makes the fragment manager build an EmptyFragment for any class name containing
 * com.swmansion.rnscreens or equal to ReactNativeFragment's qualified name, and sends every other
 * name to the default factory.
 */
package ui.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import app.dashboard.ReactNativeFragment

class ScreensFragmentFactory : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        return if (className.contains("com.swmansion.rnscreens")
            || className == ReactNativeFragment::class.qualifiedName
        ) {
            EmptyFragment()
        } else super.instantiate(classLoader, className);
    }
}
