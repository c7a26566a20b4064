/*
 * Puts two ItemListScreen lists, units and unit groups, under one app bar with a tab row; the
 * caller gives each list its own state and event handler. Only the tab index is kept here, and
 * item selection lives in the two states. The selected items of both lists are joined into one
 * list. That list sets the app bar counter, and both the done icon and back pass it to
 * onSetFocusCompleted.
 */
package com.jalberix.wialon.presentation.notifications.flow.unitselection

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.compose.component.appbar.AppBar
import com.jalberix.wialon.presentation.compose.component.image.GlideImageView
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundAppBar
import com.jalberix.wialon.presentation.compose.ui.colorTextOnPrimary
import com.jalberix.wialon.presentation.model.ItemModel
import com.jalberix.wialon.presentation.notifications.flow.type.component.SelectionRow

/**
 * Units and unit groups for a notification, one tab each. Done (or back) hands the units and
 * groups selected in both tabs to onSetFocusCompleted.
 */
@Composable
fun UnitSelectionScreen(
    unitListUiState: ItemListUiState,
    onUnitListUiEvent: (ItemListUiEvent) -> Unit,
    unitGroupListUiState: ItemListUiState,
    onUnitGroupListUiEvent: (ItemListUiEvent) -> Unit,
    onSetFocusCompleted: (List<ItemModel>) -> Unit
) {
    // Rebuilt on every recomposition, so each tab's lambda captures the current states. The order
    // here is the index order that selectedTab and the tab row use: 0 is units and 1 is groups.
    val tabs = listOf(
        UnitSelectionTab(stringResource(R.string.units)) {
            ItemListScreen(unitListUiState, onUnitListUiEvent) { item ->
                ItemRow(item, unitListUiState, onUnitListUiEvent)
            }
        },
        UnitSelectionTab(stringResource(R.string.tab_group)) {
            ItemListScreen(unitGroupListUiState, onUnitGroupListUiEvent) { item ->
                ItemRow(item, unitGroupListUiState, onUnitGroupListUiEvent)
            }
        }
    )
    // Keyed on the tab count, which is always 2 here, so the chosen tab survives recomposition.
    // The screen starts on the units tab.
    var selectedTab by remember(tabs.size) { mutableStateOf(0) }
    // Units come first, then groups. For example, 2 checked units and 1 checked group give a list
    // of 3 and a counter of 3.
    val selected = unitListUiState.selectedItems.toList() + unitGroupListUiState.selectedItems.toList()
    // One lambda serves both done and back, so leaving either way hands over the current
    // selection.
    val complete = { onSetFocusCompleted(selected) }

    Column(modifier = Modifier.fillMaxSize()) {
        AppBar(
            title = stringResource(R.string.select_objects),
            iconDoneVisible = true,
            iconDoneEnabled = true,
            counter = selected.size,
            onDone = complete,
            onNavigateBack = complete,
            tabRow = {
                TabRow(
                    selectedTabIndex = selectedTab,
                    backgroundColor = colorBackgroundAppBar,
                    contentColor = colorTextOnPrimary
                ) {
                    tabs.forEachIndexed { index, tab ->
                        Tab(
                            selected = selectedTab == index,
                            onClick = { selectedTab = index },
                            text = { Text(tab.text) }
                        )
                    }
                }
            }
        )
        // Only the chosen tab's list is composed. Switching tabs puts the other ItemListScreen in
        // its place, and its effect sends LoadItems for the list that appears.
        tabs[selectedTab].screen()
    }
}

/**
 * A unit or group with its check box and icon.
 */
@Composable
private fun ItemRow(item: ItemModel, uiState: ItemListUiState, onUiEvent: (ItemListUiEvent) -> Unit) {
    val iconUrl = item.iconUrl
    SelectionRow(
        name = item.name,
        checked = item in uiState.selectedItems,
        onToggle = { checked ->
            onUiEvent(if (checked) ItemListUiEvent.SelectItem(item) else ItemListUiEvent.UnselectItem(item))
        },
        leading = if (iconUrl != null) {
            { GlideImageView(source = iconUrl) }
        } else null
    )
}

@Preview
@Composable
private fun UnitSelectionScreenPreview() {
    `ComposableSingletons$UnitSelectionScreenKt`.`lambda-1`()
}
