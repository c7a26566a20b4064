/*
 * Renders one list of selectable items whose state and events belong to the caller. The same
 * composable serves both units and unit groups, because each caller gives it different state and
 * handlers. It sends LoadItems once, sends search text as EnterItemSearchText, and turns a toggle
 * of the all row into SelectAllItems or UnselectAllItems. The caller's itemContent draws each item
 * row, so this screen does not know how single items are checked.
 */
package com.jalberix.wialon.presentation.notifications.flow.unitselection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.compose.component.textfield.AppSearchTextField
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundApp
import com.jalberix.wialon.presentation.compose.ui.colorPrimary
import com.jalberix.wialon.presentation.model.ItemModel
import com.jalberix.wialon.presentation.notifications.flow.type.component.SelectionRow

/**
 * One tab of the unit selection: a search field, an "all" row for the items shown, and one row per
 * shown item, drawn by itemContent. The items are loaded when the list is first shown.
 */
@Composable
fun ItemListScreen(
    uiState: ItemListUiState,
    onUiEvent: (ItemListUiEvent) -> Unit,
    itemContent: @Composable (ItemModel) -> Unit
) {
    // Keyed on onUiEvent. If the caller passes a new lambda instance, the effect restarts and
    // LoadItems is sent again.
    LaunchedEffect(onUiEvent) {
        onUiEvent(ItemListUiEvent.LoadItems)
    }

    Column(modifier = Modifier.fillMaxSize().background(colorBackgroundApp)) {
        AppSearchTextField(
            value = uiState.itemSearchText,
            onValueChange = { onUiEvent(ItemListUiEvent.EnterItemSearchText(it)) }
        )
        Box(modifier = Modifier.fillMaxSize()) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // When nothing is shown, whether the list is empty or the search matches nothing,
                // the all row is left out, so no all row appears over an empty list.
                if (uiState.shownItems.isNotEmpty()) {
                    item {
                        // Whether the all row is checked comes only from areAllItemsSelected in
                        // the state, not from the rows below it.
                        SelectionRow(
                            name = stringResource(R.string.quick_all),
                            checked = uiState.areAllItemsSelected,
                            onToggle = { checked ->
                                onUiEvent(if (checked) ItemListUiEvent.SelectAllItems else ItemListUiEvent.UnselectAllItems)
                            }
                        )
                    }
                }
                // shownItems, not the full item list, fills the rows, so the search text decides
                // what is drawn.
                items(uiState.shownItems) { item ->
                    itemContent(item)
                }
            }
            // The spinner overlays the list while itemLoading is true, and rows already shown stay
            // under it.
            if (uiState.itemLoading) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = colorPrimary)
            }
        }
    }
}

@Preview
@Composable
private fun ItemListScreenPreview() {
    `ComposableSingletons$ItemListScreenKt`.`lambda-2`()
}
