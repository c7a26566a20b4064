/*
 * Draws one selectable row and turns taps into select or unselect events. The current selection
 * comes only from uiState. The row click and the checkbox both run the same toggle, which hides
 * the keyboard first and then sends the event opposite to the current selection.
 */
package com.jalberix.wialon.presentation.main.visibility

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jalberix.wialon.presentation.compose.component.image.GlideImageView

/**
 * One row of the visibility list: a checkbox, the item's icon and its name. Tapping the row or the
 * checkbox selects or unselects the item; nothing reacts while enable is false.
 */
@Composable
fun UnitItem(
    uiState: ContentVisibilityUiState,
    item: ContentVisibilityItem,
    handleUiEvent: (ContentVisibilityUiEvent) -> Unit,
    enable: Boolean,
    onHideKeyBoard: () -> Unit,
) {
    // The selection by id is the only source of the checked state; the row holds no state of its
    // own.
    val isSelected = uiState.selectedItems.contains(item.id)
    // The event is chosen from isSelected as read in this composition; a changed selection
    // recomposes the row with a new toggle.
    val toggle = {
        onHideKeyBoard()
        handleUiEvent(
            if (isSelected) ContentVisibilityUiEvent.UnselectItem(item)
            else ContentVisibilityUiEvent.SelectItem(item)
        )
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = enable, onClick = toggle)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = isSelected,
            onCheckedChange = { toggle() },
            enabled = enable
        )
        // A unit without an icon URL passes an empty source.
        GlideImageView(
            source = item.iconUrl ?: "",
            modifier = Modifier.padding(horizontal = 8.dp),
            isActive = enable
        )
        Text(text = item.name)
    }
}
