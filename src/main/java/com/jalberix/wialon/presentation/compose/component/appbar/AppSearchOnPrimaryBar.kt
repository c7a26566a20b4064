/*
 * Wraps a single-line Compose TextField for the search bar, using the row background color and the
 * caller's modifier. The text is held by the caller, which receives every change through
 * onValueChange.
 */
package com.jalberix.wialon.presentation.compose.component.appbar

import androidx.compose.material.IconButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundRow

/**
 * The search field placed on the primary-colored bar: a search icon, a placeholder while empty and
 * a close icon that empties the text.
 */
@Composable
fun AppSearchOnPrimaryBar(
    modifier: Modifier,
    value: String,
    onValueChange: (String) -> Unit
) {
    // The trailing slot is null while the text is empty, so the clear button appears only once
    // something is typed; pressing it sends an empty string through onValueChange.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        placeholder = `ComposableSingletons$AppSearchOnPrimaryBarKt`.lambda_1,
        leadingIcon = `ComposableSingletons$AppSearchOnPrimaryBarKt`.lambda_2,
        trailingIcon = if (value.isEmpty()) null else {
            { IconButton(onClick = { onValueChange("") }, content = `ComposableSingletons$AppSearchOnPrimaryBarKt`.lambda_3) }
        },
        singleLine = true,
        colors = TextFieldDefaults.textFieldColors(backgroundColor = colorBackgroundRow)
    )
}
