/*
 * A stateless composable: everything shown comes from ContentVisibilityUiState, and every action
 * goes out as a ContentVisibilityUiEvent or one of the callbacks. isUnits switches the title and
 * the search placeholder between units and groups. isLoading replaces the list with a spinner.
 * Leaving after a save is driven by state: the view model sets navigateBack, and the effect calls
 * onBack.
 */
package com.jalberix.wialon.presentation.main.visibility

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jalberix.wialon.R
import com.jalberix.wialon.data.model.MonitoringMode
import com.jalberix.wialon.presentation.compose.component.appbar.AppBar

/**
 * Chooses which units (or groups) the monitoring list shows: a search field over the list of all
 * items with a checkbox each, under a row with the monitoring mode that opens the mode screen
 * (onSaveAll, as the controller names it). Done saves the choice and the mode. The view model
 * loads the items once the mode is read, so coming back from the mode screen keeps the ticks.
 */
@Composable
fun ContentVisibilityScreen(
    uiState: ContentVisibilityUiState,
    onUiEvent: (ContentVisibilityUiEvent) -> Unit,
    onBack: () -> Unit,
    onSaveAll: () -> Unit,
    onClearQuery: () -> Unit
) {
    // Keyed on navigateBack, the effect runs again only when the flag changes, and null or false
    // do nothing.
    LaunchedEffect(uiState.navigateBack) {
        if (uiState.navigateBack == true) onBack()
    }
    // Done becomes enabled once the selection or the mode differs, and the counter shows how many
    // items are ticked.
    Scaffold(
        topBar = {
            AppBar(
                title = stringResource(id = if (uiState.isUnits) R.string.units else R.string.group),
                iconDoneVisible = true,
                iconDoneEnabled = uiState.isSelectionChanged || uiState.isModeChanged,
                counter = uiState.selectedItems.size,
                onDone = { onUiEvent(ContentVisibilityUiEvent.UpdateContentVisibility) },
                onNavigateBack = onBack
            )
        }
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            // The whole row is the click target, and it calls onSaveAll directly instead of
            // sending an event.
            Row(
                modifier = Modifier.fillMaxWidth().clickable(onClick = onSaveAll)
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(stringResource(id = R.string.switching_mode_title))
                // WEB shows the period label and MANUAL the manual one. Any other value shows the
                // automatic label.
                Text(stringResource(id = when (uiState.monitoringMode) {
                    MonitoringMode.WEB -> R.string.visibility_mode_period
                    MonitoringMode.MANUAL -> R.string.manual_monitoring_mode
                    else -> R.string.visibility_mode_auto
                }))
            }
            // Every keystroke goes to the view model as EnterSearchText, and the field shows
            // whatever searchText the state holds.
            OutlinedTextField(
                value = uiState.searchText,
                onValueChange = { onUiEvent(ContentVisibilityUiEvent.EnterSearchText(it)) },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                singleLine = true,
                placeholder = {
                    Text(stringResource(id = if (uiState.isUnits) R.string.search_among_units else R.string.find_unit_group))
                }
            )
            // While loading, only a spinner appears under the search field.
            if (uiState.isLoading) {
                CircularProgressIndicator(modifier = Modifier.padding(16.dp))
            } else {
                // The rows come from ContentVisibilityLazyListContent, which also receives
                // onClearQuery.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    content = ContentVisibilityLazyListContent(uiState, onUiEvent, onClearQuery, 0)
                )
            }
        }
    }
}
