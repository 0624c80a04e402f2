package app.ui.chip

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import theme.AppColors
import theme.AppDimens
import app.theme2.yettelFontFamily as appFontFamily

/**
 * Informational, non-interactive chip.
 *
 * Shows an optional leading icon and an optional label in a row.
 *
 * @param text Optional chip label; nothing is drawn for it when null.
 * @param modifier Optional modifier.
 * @param shape Shape of the chip.
 * @param style Size of the chip, providing paddings, icon size and text metrics.
 * @param variant [ChipVariant.Solid] fills with [containerColor]; [ChipVariant.Outlined] draws a [borderColor] border.
 * @param icon Optional drawable resource of the leading icon.
 * @param containerColor Background color used by the solid variant.
 * @param borderColor Border color used by the outlined variant.
 * @param contentColor Color of the icon tint and the label.
 */
@Composable
public fun InformationalChip(
    text: String? = null,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(AppDimens.spacingSmall),
    style : ChipSize = ChipSize.Small,
    variant : ChipVariant = ChipVariant.Solid,
    icon: Int? = null,
    containerColor: Color =                                     AppColors.infoBackground,
    borderColor: Color =                                        AppColors.chipContent,
    contentColor: Color =                                       AppColors.chipContent,
) {

    // There is no clickable modifier, so the chip has no ripple or click handling. With Outlined
    // the background is transparent and containerColor is unused. Padding comes last so it lies
    // inside the fill and border.
    Row(
        modifier = modifier
            .clip(shape)
            .background(if (variant == ChipVariant.Outlined) Color.Transparent else containerColor)
            .then(
                if (variant == ChipVariant.Outlined) {
                    // Same shape as the clip so the outline matches the corners.
                    Modifier.border(AppDimens.borderWidth, borderColor, shape)
                } else {
                    Modifier
                }
            )
            .padding(horizontal = style.horizontalPadding, vertical = style.verticalPadding),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The spacedBy gap appears only between children, so an icon-only or label-only chip gets
        // no stray spacing.
        if (icon != null) {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(style.iconSize),
                tint = contentColor
            )
        }

        // With both icon and text null, the chip is an empty row sized by its padding alone.
        if (text != null) {
            Text(
                text = text,
                color = contentColor,
                fontSize = style.fontSize.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = appFontFamily,
                lineHeight = style.lineHeight.sp
            )
        }
    }
}
