/*
 * Builds a labeled text-field block as a vertical stack: an optional header row, the
 * CustomTextField itself, an optional error row and optional helper text. CustomTextFieldGroup
 * chooses which parts appear from which nullable arguments are set. It gives each part the
 * matching entry from one TextFieldColors object, so a caller restyles every part through that
 * single value. TopSection and ErrorSection build the rows it calls; they take separate Color
 * values rather than the whole colors object.
 */
package app.components.textfield

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import app.components.R
import app.theme2.HeadingStyles
import app.theme2.SpacingTokens

/**
 * maxLines takes its default from singleLine: singleLine = true gives 1, and false gives
 * Int.MAX_VALUE. Passing maxLines explicitly breaks that link. supportingText is not drawn below
 * the field; it goes to CustomTextField as its label.
 */
@Composable
fun CustomTextFieldGroup(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    label: String? = null,
    labelId: Int? = null,
    placeholder: String? = null,
    placeholderId: Int? = null,
    supportingText: String? = null,
    leadingIcon: ImageVector? = null,
    onLeadingIconClick: (() -> Unit)? = null,
    trailingIcon: ImageVector? = null,
    onTrailingIconClick: (() -> Unit)? = null,
    isError: Boolean = false,
    errorText: String? = null,
    helperText: String? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    colors: TextFieldColors = defaultTextFieldColors()
) {
    // spacedBy puts fieldGroupSpacing only between children that are actually emitted, so skipped
    // sections leave no gap. fillMaxWidth is chained after the caller's modifier.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.fieldGroupSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        // The header is emitted when any one of the four header inputs is non-null. For example,
        // with only placeholderId set, the row still appears and holds a single icon.
        if (label != null || labelId != null || placeholder != null || placeholderId != null) {
            TopSection(
                label = label,
                labelId = labelId,
                placeholder = placeholder,
                placeholderId = placeholderId,
                labelColor = colors.labelColor,
                placeholderColor = colors.placeholderColor,
                placeholderIconColor = colors.placeholderIconColor,
                modifier = Modifier.fillMaxWidth()
            )
        }

        CustomTextField(
            value = value,
            onValueChange = onValueChange,
            enabled = enabled,
            readOnly = readOnly,
            label = supportingText,
            leadingIcon = leadingIcon,
            onLeadingIconClick = onLeadingIconClick,
            trailingIcon = trailingIcon,
            onTrailingIconClick = onTrailingIconClick,
            isError = isError,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            minLines = minLines,
            colors = colors
        )

        // Error
        if (errorText != null) {
            // Shown whenever errorText is non-null, whatever the value of isError. It sits above
            // any helper text, and both can appear together.
            ErrorSection(
                errorText = errorText,
                color = colors.errorColor
            )
        }

        // Helper text uses supportingTextColor with the same 6L style as the error message, so
        // only color and the error icon tell them apart.
        if (helperText != null) {
            Text(
                text = helperText,
                modifier = Modifier.fillMaxWidth(),
                color = colors.supportingTextColor,
                textAlign = TextAlign.Start,
                style = HeadingStyles.getHeadings6L(),
            )
        }

    }
}


@Composable
fun ErrorSection(
    errorText: String,
    color: Color,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.small)
    ) {
        // contentDescription is null, so accessibility services skip the icon and announce only
        // the message text. The icon is tinted with the same color as the text.
        Icon(
            painter = painterResource(R.drawable.error),
            contentDescription = null,
            modifier = Modifier.size(SpacingTokens.iconSize, SpacingTokens.iconSize),
            tint = color
        )

        Text(
            text = errorText,
            modifier = Modifier.fillMaxWidth(),
            color = color,
            textAlign = TextAlign.Start,
            style = HeadingStyles.getHeadings6L(),
            )

    }

}

@Composable
fun TopSection(
    label: String?,
    labelId: Int?,
    placeholder: String?,
    placeholderId: Int?,
    labelColor: Color,
    placeholderColor: Color,
    placeholderIconColor: Color,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.small)
    ) {
        // weight(1f, fill = false) lets the label and placeholder share the width left after the
        // fixed-size icons. They shrink when long but do not stretch when short.
        if (label != null) {
            Text(
                text = label,
                modifier = Modifier.weight(1f, fill = false),
                color = labelColor,
                textAlign = TextAlign.Start,
                style = HeadingStyles.getHeadings6M(),
            )
        }

        // labelId and placeholderId are drawable resource ids loaded through painterResource. The
        // label icon is labelIconWidth wide by iconSize tall, while the placeholder icon is a
        // square of iconSize.
        labelId?.let {
            Icon(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.size(SpacingTokens.labelIconWidth, SpacingTokens.iconSize),
                tint = labelColor
            )
        }

        // Children are placed in a fixed order: label text, label icon, placeholder text,
        // placeholder icon. The placeholder therefore trails the label on the same row above the
        // field, not inside it.
        if (placeholder != null) {
            Text(
                text = placeholder,
                modifier = Modifier.weight(1f, fill = false),
                color = placeholderColor,
                textAlign = TextAlign.Start,
                style = HeadingStyles.getHeadings6L(),
            )
        }

        placeholderId?.let {
            Icon(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.size(SpacingTokens.iconSize, SpacingTokens.iconSize),
                tint = placeholderIconColor
            )
        }

    }
}
