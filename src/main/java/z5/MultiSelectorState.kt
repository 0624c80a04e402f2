package z5

import androidx.compose.animation.Animatable
import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Layout slots of the segmented picker: the options and the sliding background behind the selected one.
 */
internal enum class PickerSlot { Option, Background }

/**
 * Selection state of the segmented picker. The background's position is counted in option widths
 * (0 under the first option), and each option has its own text colour; both animate towards the
 * selected option.
 */
internal class MultiSelectorStateImpl(
    options: List<String>,
    selectedOption: String,
    private val selectedColor: Color,
    private val unselectedColor: Color,
) {
    private val progress = Animatable(options.indexOf(selectedOption).toFloat())
    private val colors = options.map { Animatable(if (it == selectedOption) selectedColor else unselectedColor) }

    fun indicatorProgress(): Float = progress.value

    fun textColors(): List<Color> = colors.map { it.value }

    fun animateSelection(scope: CoroutineScope, index: Int) {
        scope.launch { progress.animateTo(index.toFloat()) }
        colors.forEachIndexed { i, color ->
            scope.launch { color.animateTo(if (i == index) selectedColor else unselectedColor) }
        }
    }
}
