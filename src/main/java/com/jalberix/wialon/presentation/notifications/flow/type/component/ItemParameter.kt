/*
 * Draws one selectable row of a parameter list: a white clickable column holding a fixed-height
 * row with the parameter name and a check mark, followed by a divider. The check mark shows when
 * this parameter equals the selected parameter in the given UI state. A tap anywhere on the item
 * calls onClick, and the caller is expected to update that state so the row redraws with the new
 * selection.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.jalberix.wialon.presentation.compose.component.divider.AppDivider
import com.jalberix.wialon.presentation.compose.component.spacer.AppSpacerHorizontal
import com.jalberix.wialon.presentation.compose.ui.colorPrimary
import com.jalberix.wialon.presentation.compose.ui.colorTextDefault
import com.jalberix.wialon.presentation.compose.ui.dimenPaddingLarge
import com.jalberix.wialon.presentation.compose.ui.dimenSpaceExtraSmall
import com.jalberix.wialon.presentation.compose.ui.dimenTextNormal
import com.jalberix.wialon.presentation.notifications.flow.type.paraminmessage.paraminmessageselection.ParamInMessageSelectionUiState

/**
 * Selection is decided by plain string equality, so two rows with identical parameter text would
 * both show the check mark.
 */
@Composable
fun ItemParameter(modifier: Modifier = Modifier,
                  uiState: ParamInMessageSelectionUiState,
                  parameter: String,
                  onClick: () -> Unit) {
    // The click handler sits on the whole column, so a tap on the divider below the row also
    // triggers onClick.
    Column(
        modifier = modifier
            .background(color = Color.White)
            .clickable { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .height(70.dp)
                .padding(
                    start = dimenPaddingLarge,
                    end = dimenPaddingLarge
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the name all width left after the spacer and icon, so a long name
            // is cut to one line with an ellipsis instead of pushing the check mark off the row.
            Text(
                text = parameter, modifier = Modifier.weight(1f),
                color = colorTextDefault,
                fontSize = dimenTextNormal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            AppSpacerHorizontal(width = dimenSpaceExtraSmall)
            // The check mark is always laid out; only its visibility follows the selection
            Image(
                imageVector = Icons.Filled.Done,
                contentDescription = "",
                alpha = if (uiState.selectedParameter == parameter) {
                    // Opaque only on a match, e.g. selected "speed" and parameter "speed"; alpha 0
                    // keeps the icon's width, so the text does not shift when the selection
                    // changes.
                    1f
                } else {
                    0f
                },
                colorFilter = ColorFilter.tint(color = colorPrimary)
            )
        }
        // Every item ends with a divider, including the last one in a list.
        AppDivider()
    }
}
