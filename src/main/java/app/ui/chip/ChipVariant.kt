package app.ui.chip

/**
 * Visual variant for chips.
 *
 * - [Solid] fills the chip body with its background color.
 * - [Outlined] keeps the body transparent and draws a border in the chip's shape.
 */
enum class ChipVariant { Solid, Outlined }
