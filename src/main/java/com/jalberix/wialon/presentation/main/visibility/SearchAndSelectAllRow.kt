/*
 * Draws one full-width row holding a search bar and a tri-state checkbox for selecting all units.
 * Each change to the search text goes to handleUiEvent as an EnterSearchText event. A click on the
 * checkbox sends SelectAllUnits or UnselectAllUnits through the same handler. Both the text and
 * the checkbox state are read from uiState, so the row shows a change only after the handler's
 * update reaches uiState and the row recomposes. The class is a composable lambda itself, so it
 * can be passed anywhere a @Composable () -> Unit is expected.
 */
package com.jalberix.wialon.presentation.main.visibility

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp

import com.jalberix.wialon.data.model.MonitoringMode
import com.jalberix.wialon.presentation.compose.component.appbar.AppSearchOnPrimaryBar
import com.jalberix.wialon.presentation.compose.component.spacer.AppSpacerHorizontal
import com.jalberix.wialon.presentation.compose.ui.colorGray500
import com.jalberix.wialon.presentation.compose.ui.colorPrimary
import com.jalberix.wialon.presentation.compose.ui.dimenPaddingLarge
import com.jalberix.wialon.presentation.compose.ui.dimenPaddingNormal
import com.jalberix.wialon.presentation.compose.ui.dimenSpaceLarge

/**
 * Keeps the uiState snapshot and event handler it was built with. invoke reads searchText,
 * checkIfAllSelected and monitoringMode from that snapshot.
 */
private class SearchAndSelectAllRow(
    private val uiState: ContentVisibilityUiState,
    private val handleUiEvent: (ContentVisibilityUiEvent) -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The weight of 1f on the search bar lets it take all the width left after the spacer and
        // the fixed 24dp checkbox.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimenPaddingLarge,
                    end = dimenPaddingLarge,
                    bottom = dimenPaddingNormal
                )
            ,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            AppSearchOnPrimaryBar(
                Modifier.weight(1f),
                uiState.searchText,
                { text ->
                    handleUiEvent(ContentVisibilityUiEvent.EnterSearchText(text))
                }
            )
            AppSpacerHorizontal(width = dimenSpaceLarge)
            // Selects all units unless every unit is already selected
            val onClick = {
                val areAllUnitsSelected = uiState.checkIfAllSelected
                val event = if (areAllUnitsSelected == false || areAllUnitsSelected == null) {
                    // A null checkIfAllSelected counts as false, so a click on the indeterminate
                    // box selects all units.
                    ContentVisibilityUiEvent.SelectAllUnits
                } else {
                    // Only a true value reaches this branch, and it clears the selection.
                    ContentVisibilityUiEvent.UnselectAllUnits
                }
                handleUiEvent(event)
            }
            // true shows a checked box and false an empty one. null, the only other value of this
            // Boolean?, shows the indeterminate mark.
            val state = when (uiState.checkIfAllSelected) {
                true -> ToggleableState.On
                false -> ToggleableState.Off
                else -> ToggleableState.Indeterminate
            }
            // The checkbox is disabled when monitoringMode is WEB. MyDefaultCheckboxColors takes
            // its colours by position, so reordering the arguments changes which state gets which
            // colour. The 16dp top padding sits inside the fixed 24dp height.
            TriStateCheckbox(
                state = state,
                onClick = onClick,
                modifier = Modifier
                    .height(24.dp)
                    .width(24.dp)
                    .padding(top = 16.dp),
                enabled = uiState.monitoringMode != MonitoringMode.WEB,
                colors =  MyDefaultCheckboxColors(
                    colorPrimary,
                    Color.White,
                    Color.White,
                    Color.White,
                    colorGray500,
                    colorGray500,
                    Color.White.copy(alpha = ContentAlpha.disabled),

                    //*************************
                    //opposite colors
                    //*************************
                    Color.White,
                    Color.White,
                    colorGray500,
                    Color.White.copy(alpha = ContentAlpha.disabled),
                )
            )
        }
    }
}
