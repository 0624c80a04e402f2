package searchbar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.theme2.ColorPalette
import bg.telenor.mytelenor.R

/**
 * The search field above a list: the list filters as the query changes, so the keyboard's search
 * key does nothing more. The clear icon shows once the query has a non-blank character and calls
 * onSearch, which must reset the query.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchBarContent(
    query: String,
    hint: String,
    onQueryChange: (String) -> Unit,
    onSearch: () -> Unit,
    colors: SearchBarColors,
    modifier: Modifier = Modifier,
) {
    SearchBarDefaults.InputField(
        query = query,
        onQueryChange = onQueryChange,
        onSearch = {},
        expanded = false,
        onExpandedChange = {},
        modifier = modifier.fillMaxWidth().background(ColorPalette.neutralWhite, CircleShape),
        placeholder = { Text(text = hint) },
        leadingIcon = { Icon(painter = painterResource(R.drawable.ic_search), contentDescription = null) },
        trailingIcon = if (query.isNotBlank()) {
            {
                Icon(
                    painter = painterResource(R.drawable.ic_clear),
                    contentDescription = null,
                    modifier = Modifier.clickable(onClick = onSearch),
                )
            }
        } else null,
        colors = colors.inputFieldColors,
    )
}

/**
 * The colours of the search field's container, text, cursor, icons and hint.
 */
class SearchBarColors(val inputFieldColors: TextFieldColors)

/**
 * Navy text, cursor and icons (the field itself is drawn white).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun searchBarColors(): SearchBarColors = SearchBarColors(
    SearchBarDefaults.inputFieldColors(
        focusedTextColor = ColorPalette.primaryNavyBlue,
        unfocusedTextColor = ColorPalette.primaryNavyBlue,
        cursorColor = ColorPalette.cursor,
        focusedLeadingIconColor = ColorPalette.primaryNavyBlue,
        unfocusedLeadingIconColor = ColorPalette.neutralGrey500,
        focusedTrailingIconColor = ColorPalette.primaryNavyBlue,
        unfocusedTrailingIconColor = ColorPalette.neutralGrey500,
        focusedPlaceholderColor = ColorPalette.neutralGrey400,
        unfocusedPlaceholderColor = ColorPalette.neutralGrey400,
    )
)
