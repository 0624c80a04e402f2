/*
 * Shows a modal bottom sheet with a header row (optional back icon, title or styled subtitle,
 * close icon) above content supplied by the caller. CustomBottomSheet creates a sheet state that
 * skips the half-open stop and, when asked, fills the sheet's drag-handle slot with
 * CustomBottomSheetDragHandle. The caller's onDismiss is wired to both the sheet's dismiss request
 * and the close icon, so the caller decides when the sheet leaves composition.
 */
package bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import components.R
import app.ui.modifiers.dropElevationOne
import theme.AppColors
import theme.AppDimens
import typography.AppTypography
import androidx.compose.foundation.layout.statusBarsPadding

/**
 * A non-null subtitle replaces title entirely rather than appearing beneath it, and subTitleStyle
 * supplies inline content for placeholders in that text, defaulting to an empty map; modifier is
 * applied to the inner Column, not to the sheet itself, and titleLeadingIcon is invoked only from
 * the back icon drawn when showLeadingIcon is true.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomBottomSheet(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: AnnotatedString? = null,
    subTitleStyle: Map<String, InlineTextContent>? = null,
    onDismiss: () -> Unit,
    iconRes: Int = R.drawable.ic_close,
    dragHandleShow: Boolean = true,
    scrimColor: Color = AppColors.scrim,
    horizontalPadding: Dp? = null,
    dragHandleHeight: Dp? = null,
    showLeadingIcon: Boolean = false,
    titleLeadingIcon: () -> Unit = {},
    sheetContent: @Composable () -> Unit,
) {
    // With skipPartiallyExpanded set, the sheet opens straight to full height and hides when
    // dragged down instead of resting halfway.
    val sheetStateLocal = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    // statusBarsPadding keeps the top of a fully expanded sheet below the status bar inset.
    val sheetStructure = Modifier.statusBarsPadding().dropElevationOne()
    // Passing null rather than an empty lambda tells ModalBottomSheet to reserve no drag-handle
    // slot at all.
    val dragHandleComposable: (@Composable () -> Unit)? = if (dragHandleShow) {
        {
            // A null dragHandleHeight is passed through unchanged and resolved to the default
            // height inside the handle.
            CustomBottomSheetDragHandle(dragHandleHeight)
        }
    } else null

    // onDismiss runs when the sheet requests dismissal and also directly from the close icon,
    // which does not animate the sheet state hidden first.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = sheetStructure,
        sheetState = sheetStateLocal,
        shape = RoundedCornerShape(AppDimens.spacingMedium),
        containerColor = AppColors.sheetBackground,
        scrimColor = scrimColor,  //dull/dim effect after sheet opens
        dragHandle = dragHandleComposable,
    ) {
        // Sheet container at max width
        Column(
            modifier = modifier.fillMaxWidth()
                .padding(
                    horizontal = horizontalPadding ?: AppDimens.spacingMedium,
                )
        ) {
            // Main header row
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(
                        vertical = AppDimens.spacingSmall,
                    ),
                horizontalArrangement = Arrangement.spacedBy(
                    AppDimens.spacingMedium
                ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Add Leading Icon if needed
                if (showLeadingIcon) {
                    // When showLeadingIcon is false this icon is not composed, so the weighted
                    // title starts at the row's left edge.
                    Icon(
                        painter = painterResource(R.drawable.ic_back),
                        contentDescription = "",
                        modifier = Modifier
                            .size(AppDimens.iconSize)
                            .clickable(
                                onClick = titleLeadingIcon),
                        tint = AppColors.contentPrimary
                    )
                }

                // Header text
                Text(
                    text = subtitle ?: AnnotatedString(
                        text = title
                    ),
                    modifier = Modifier.weight(1f),
                    color = AppColors.contentPrimary,
                    inlineContent = subTitleStyle ?: emptyMap(),
                    style = AppTypography.sheetTitle,
                )
                // Close icon
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = "",
                    modifier = Modifier
                        .size(AppDimens.iconSize)
                        .clickable(
                            onClick = onDismiss),
                    tint = AppColors.contentPrimary
                )
            }
            // Caller content sits in the same Column as the header, so it inherits the horizontal
            // padding and full width.
            sheetContent()
        }
    }
}

/**
 * Draws the drag handle as a rounded bar of fixed width; a null height falls back to
 * AppDimens.dragHandleHeight.
 */
@Composable
fun CustomBottomSheetDragHandle(
    height: Dp?,
) {
    // Padding comes before size and background, so the vertical spacing surrounds the coloured bar
    // instead of being filled by it.
    Box(
        modifier = Modifier
            .padding(vertical = AppDimens.spacingMedium)
            .width(AppDimens.dragHandleWidth)
            .height(height ?: AppDimens.dragHandleHeight)
            .background(
                color = AppColors.dragHandle,
                shape = RoundedCornerShape(AppDimens.spacingSmall)
            )
    )
}
