package app.view.dimens

import android.content.Context
import androidx.compose.ui.unit.Dp

object DensityUtils {

    /**
     * Pixels for the given dp at the context's display density, e.g. 16 dp at density 2.5 is
     * 40 px.
     */
    fun dpToPx(context: Context, dp: Dp): Float = dp.value * context.resources.displayMetrics.density
}
