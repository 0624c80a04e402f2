// Stand-in for androidx.compose.material3:material3-window-size-class, which the registry does not serve: the
// members the diagnostics SDK calls, computed from the activity's configuration with the library's breakpoints.
package androidx.compose.material3.windowsizeclass

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

@RequiresOptIn
annotation class ExperimentalMaterial3WindowSizeClassApi

enum class WindowHeightSizeClass { Compact, Medium, Expanded }

enum class WindowWidthSizeClass { Compact, Medium, Expanded }

class WindowSizeClass(val widthSizeClass: WindowWidthSizeClass, val heightSizeClass: WindowHeightSizeClass)

@ExperimentalMaterial3WindowSizeClassApi
@Composable
fun calculateWindowSizeClass(activity: Activity): WindowSizeClass {
    val configuration = LocalConfiguration.current
    val width = configuration.screenWidthDp
    val height = configuration.screenHeightDp
    return WindowSizeClass(
        when { width < 600 -> WindowWidthSizeClass.Compact; width < 840 -> WindowWidthSizeClass.Medium; else -> WindowWidthSizeClass.Expanded },
        when { height < 480 -> WindowHeightSizeClass.Compact; height < 900 -> WindowHeightSizeClass.Medium; else -> WindowHeightSizeClass.Expanded },
    )
}
