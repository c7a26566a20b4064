/*
 * Renders a settings screen where the user picks one of three monitoring modes (ALL, WEB, MANUAL)
 * from a radio-style list. VisibilityModeScreen reads the current mode from
 * ContentVisibilityUiState and builds one RadioItem per mode. Each item reports a tap as the
 * toggled value of its own selection, and the screen forwards only a true value, as a
 * ChangeMonitoringMode event through handleUiEvent. The screen keeps no state of its own, so the
 * selection moves only when the caller supplies a new uiState after handling the event.
 */
package com.jalberix.wialon.presentation.main.visibility

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.jalberix.wialon.R
import com.jalberix.wialon.data.model.MonitoringMode
import com.jalberix.wialon.presentation.compose.component.appbar.AppBar
import com.jalberix.wialon.presentation.compose.ui.WialonTypography
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundApp
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundRow
import com.jalberix.wialon.presentation.compose.ui.colorBorder
import com.jalberix.wialon.presentation.compose.ui.colorIconDefault
import com.jalberix.wialon.presentation.compose.ui.colorIconDisabled
import com.jalberix.wialon.presentation.compose.ui.colorPrimary
import com.jalberix.wialon.presentation.compose.ui.dimenDividerHeight
import com.jalberix.wialon.presentation.compose.ui.dimenPadding12Dp
import com.jalberix.wialon.presentation.compose.ui.dimenPadding7Dp
import com.jalberix.wialon.presentation.compose.ui.dimenPaddingLarge

/**
 * Stateless screen: each row compares uiState.monitoringMode against a different mode, so at most
 * one row shows as selected. The app bar's back action is passed straight to navigateBack.
 */
@Composable
fun VisibilityModeScreen(
    uiState: ContentVisibilityUiState,
    handleUiEvent: (ContentVisibilityUiEvent) -> Unit,
    navigateBack: () -> Unit
) {
    Scaffold(
        topBar = {
            AppBar(
                stringResource(id = R.string.switching_mode_title),
                onNavigateBack = { navigateBack() }
            )
        },
        backgroundColor = colorBackgroundApp
    ) { innerPadding ->

        Column(
            modifier = Modifier.padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Leaves a transparent gap, one dimenPadding12Dp tall, between the app bar and the
            // first row.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimenPadding12Dp)
                    .background(Color.Transparent)
            )

            // Tapping an unselected row calls onClick(true) and sends the event. Tapping the row
            // already selected calls onClick(false), which the check drops. For example, with ALL
            // active, tapping the ALL row sends nothing, and the list can never be left with no
            // mode chosen.
            RadioItem(
                stringResource(id = R.string.visibility_mode_auto),
                stringResource(id = R.string.visibility_mode_auto_desc),
                uiState.monitoringMode == MonitoringMode.ALL,
                onClick = { onOff ->
                    if(onOff) {
                        handleUiEvent(ContentVisibilityUiEvent.ChangeMonitoringMode(MonitoringMode.ALL))
                    }
                }
            )

            RadioItem(
                stringResource(id = R.string.visibility_mode_period),
                stringResource(id = R.string.visibility_mode_period_desc),
                uiState.monitoringMode == MonitoringMode.WEB,
                onClick = { onOff ->
                    if(onOff) {
                        handleUiEvent(ContentVisibilityUiEvent.ChangeMonitoringMode(MonitoringMode.WEB))
                    }
                }
            )
            RadioItem(
                stringResource(id = R.string.manual_monitoring_mode),
                stringResource(id = R.string.manual_monitoring_mode_desc),
                uiState.monitoringMode == MonitoringMode.MANUAL,
                onClick = { onOff ->
                    if(onOff) {
                        handleUiEvent(ContentVisibilityUiEvent.ChangeMonitoringMode(MonitoringMode.MANUAL))
                    }
                }
            )
        }
    }
}

/**
 * Draws one option as a row followed by a divider. Both the row and its RadioButton call
 * onClick(!status), so the callback receives the state the item would switch to, not a fixed
 * value.
 */
@Composable
fun RadioItem(
    title: String,
    subtitle: String,
    status: Boolean,
    onClick: ((Boolean) -> Unit)
) {
    Row(
        modifier = Modifier
            .background(colorBackgroundRow)
            .fillMaxWidth()
            .clickable {
                // Making the whole row clickable lets a tap on the title or subtitle act the same
                // as a tap on the button.
                onClick(!status)
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With weights 1 and 0.1, the text column takes about 91% of the row width and the
        // RadioButton about 9%. This keeps long descriptions from pushing the button off screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .background(colorBackgroundRow)
                .padding(
                    horizontal = dimenPaddingLarge,
                    vertical = dimenPadding7Dp
                ),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                title,
                style = WialonTypography.subheading1,
                textAlign = TextAlign.Left
            )

            Text(
                subtitle,
                style = WialonTypography.caption2,
                textAlign = TextAlign.Left
            )

        }

        RadioButton(
            selected = status,
            onClick = {
                onClick(!status)
            },
            colors = RadioButtonDefaults.colors(
                selectedColor = colorPrimary,
                unselectedColor = colorIconDefault,
                disabledColor = colorIconDisabled
            ),
            modifier = Modifier
                .padding(end = dimenPaddingLarge)
                .weight(0.1f)
        )
    }
    // RadioItem emits the Row and this Spacer as siblings, so the caller's Column stacks them. The
    // Spacer then shows as a thin colorBorder divider under each option.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimenDividerHeight)
            .background(colorBorder)
    )
}

/**
 * Shows the screen with ALL selected, so the first row appears checked. Both callbacks are no-ops,
 * so taps in the preview change nothing.
 */
@Preview
@Composable
fun VisibilityModeScreenPreview() {
    VisibilityModeScreen(
        ContentVisibilityUiState(
            monitoringMode = MonitoringMode.ALL
        ),
        { /** empty preview**/ },
        { /** empty preview**/ },
    )
}
