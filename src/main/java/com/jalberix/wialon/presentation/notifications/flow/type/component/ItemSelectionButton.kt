/*
 * Shows a selection button whose text summarises the chosen item names, with a required-field
 * error driven by the error flag; pressing it calls onSelectItems.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.compose.component.button.AppSelectionButton

@Composable
fun ItemSelectionButton(title: String, itemNames: List<String>, error: Boolean, onSelectItems: () -> Unit) {
    val buttonText = if(itemNames.isEmpty()) {
        stringResource(id = R.string.comp_selectionbtn_select_items)
    } else {
        // One or two names are joined, e.g. ["A", "B"] gives "A, B"; three or more show the items
        // label followed by the count.
        if(itemNames.size < 3) {
            itemNames.joinToString(", ")
        } else {
            "${stringResource(id = R.string.items)} ${itemNames.size}"
        }
    }
    AppSelectionButton(
        title = title,
        buttonText = buttonText,
        titleError = error,
        helperText = stringResource(id = R.string.error_required_field_cant_be_empty),
        helperTextVisible = error,
        enabled = true,
        onButtonClick = onSelectItems
    )
}
