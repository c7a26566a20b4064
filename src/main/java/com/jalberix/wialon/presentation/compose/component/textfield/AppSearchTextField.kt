/*
 * A full-width, single-line search input whose text is owned by the caller. Every keystroke goes
 * out through onValueChange, and the field shows whatever value the caller passes back in.
 */
package com.jalberix.wialon.presentation.compose.component.textfield

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.IconButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundRow

/**
 * A one-line search field with a search icon; the close icon, shown once something is typed,
 * empties it.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun AppSearchTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        placeholder = `ComposableSingletons$AppSearchTextFieldKt`.lambda_1 as @Composable () -> Unit,
        leadingIcon = `ComposableSingletons$AppSearchTextFieldKt`.lambda_2 as @Composable () -> Unit,
        trailingIcon = if (value.isEmpty()) null else {
            {
                // Tapping sends an empty string through onValueChange rather than clearing
                // locally. The field empties only when the caller feeds "" back, and the button
                // then disappears because value is empty.
                IconButton(
                    onClick = { onValueChange("") },
                    content = `ComposableSingletons$AppSearchTextFieldKt`.lambda_3 as @Composable () -> Unit
                )
            }
        },
        singleLine = true,
        colors = TextFieldDefaults.textFieldColors(backgroundColor = colorBackgroundRow)
    )
}
