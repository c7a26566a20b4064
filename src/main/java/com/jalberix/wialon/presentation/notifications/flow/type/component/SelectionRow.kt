/*
 * Composable for one check box row in the selection lists, such as the geofence picker. The row
 * maps a nullable Boolean onto the three check box states. It reports only the wanted new value
 * through onToggle, leaving the list to change its own selection.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.material.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.style.TextOverflow
import com.jalberix.wialon.presentation.compose.component.divider.AppDivider
import com.jalberix.wialon.presentation.compose.component.spacer.AppSpacerHorizontal
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundRow
import com.jalberix.wialon.presentation.compose.ui.colorPrimary
import com.jalberix.wialon.presentation.compose.ui.colorTextDefault
import com.jalberix.wialon.presentation.compose.ui.dimenPaddingLarge
import com.jalberix.wialon.presentation.compose.ui.dimenRowHeightNormal
import com.jalberix.wialon.presentation.compose.ui.dimenSpaceLarge
import com.jalberix.wialon.presentation.compose.ui.dimenTextNormal

/**
 * A row of a selection list: a check box, an optional leading slot and the name. checked is
 * true, false, or null for a partly selected "all" row. A tap anywhere toggles the row.
 */
@Composable
fun SelectionRow(
    name: String,
    checked: Boolean?,
    onToggle: (checked: Boolean) -> Unit,
    leading: (@Composable () -> Unit)? = null
) {
    // Each input gives one state: true shows a tick, false an empty box, null the dash of
    // Indeterminate.
    val state = when (checked) {
        true -> ToggleableState.On
        false -> ToggleableState.Off
        null -> ToggleableState.Indeterminate
    }
    Column(modifier = Modifier.background(colorBackgroundRow)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimenRowHeightNormal)
                .clickable { onToggle(checked != true) }
                .padding(horizontal = dimenPaddingLarge),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The check box sends the same request as the row, so both tap targets behave alike.
            TriStateCheckbox(
                state = state,
                onClick = { onToggle(checked != true) },
                colors = CheckboxDefaults.colors(checkedColor = colorPrimary)
            )
            AppSpacerHorizontal(width = dimenSpaceLarge)
            // The second spacer comes only with a leading slot, so rows without an icon keep a
            // single gap before the name.
            if (leading != null) {
                leading()
                AppSpacerHorizontal(width = dimenSpaceLarge)
            }
            // weight(1f) gives the name the rest of the row; a long name is cut to one line with
            // an ellipsis.
            Text(
                text = name,
                modifier = Modifier.weight(1f),
                color = colorTextDefault,
                fontSize = dimenTextNormal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // Each row draws its own divider below it.
        AppDivider()
    }
}
