/*
 * Draws a blurred, offset copy of a shape's outline behind the content to act as a shadow. The two
 * presets only fill in theme colours and spacing before calling dropShadow. The outline and paint
 * are built once in the cache block; each draw then translates the canvas and paints the outline.
 */
package app.ui.modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import android.graphics.BlurMaskFilter
import app.theme2.ColorPalette
import app.theme2.SpacingTokens

fun Modifier.dropElevationOne(
    shape: Shape = RoundedCornerShape(SpacingTokens.enormousPlus),
    color: Color = ColorPalette.lightBlackOP8,
    blur: Dp = SpacingTokens.mediumBigger,
    offsetY: Dp = SpacingTokens.small,
    offsetX: Dp = SpacingTokens.none,
    spread: Dp = 3.dp
) = this.dropShadow(shape, color, blur, offsetY, offsetX, spread)

fun Modifier.dropElevationTwo(
    shape: Shape = RoundedCornerShape(SpacingTokens.enormousPlus),
    color: Color = ColorPalette.lightBlackOP14,
    blur: Dp = SpacingTokens.vast,
    offsetY: Dp = SpacingTokens.mediumBiggest,
    offsetX: Dp = SpacingTokens.none,
    spread: Dp = SpacingTokens.extraSmall,
) = this.dropShadow(shape, color, blur, offsetY, offsetX, spread)

fun Modifier.dropShadow(
    shape: Shape,
    color: Color,
    blur: Dp,
    offsetY: Dp,
    offsetX: Dp,
    spread: Dp,
) = drawWithCache {
    val roundedCornerSize = spread.toPx()
    // Spread is added to width and height while the outline still starts at the origin, so the
    // shape grows only right and down; for example, a 100 by 50 px box with a 3 px spread gets a
    // 103 by 53 px outline.
    val width = size.width + roundedCornerSize
    val height = size.height + roundedCornerSize
    val outline = shape.createOutline(Size(width, height), layoutDirection, this)
    val paint = Paint().apply {
        this.color = color
    }
    val blurRadius = blur.toPx()
    // A zero or negative blur skips the mask filter and leaves a hard-edged shadow.
    if (blurRadius > 0f) {
        paint.asFrameworkPaint().apply {
            // The blur is set on the framework paint that backs the Compose Paint.
            maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
        }
    }
    onDrawBehind {
        drawIntoCanvas { canvas ->
            canvas.save()
            // The save before and the restore after keep this translation from affecting later
            // drawing on the same canvas.
            canvas.translate(offsetX.toPx(), offsetY.toPx())
            canvas.drawOutline(outline, paint)
            canvas.restore()
        }
    }
}
