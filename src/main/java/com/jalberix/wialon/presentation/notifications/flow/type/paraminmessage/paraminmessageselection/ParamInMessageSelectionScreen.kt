/*
 * Shows a searchable list of message parameters that the view model supplies, and returns one of
 * them to the caller. The screen collects the view model's state, asks it once to load the
 * parameters, and sends every search keystroke to it as an event, so the screen itself never
 * filters or loads anything. Both ways out hide the keyboard first and then pass a parameter name
 * to onSetFocusCompleted: a tapped row passes its own name, and back passes
 * uiState.selectedParameter.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.paraminmessage.paraminmessageselection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.compose.component.appbar.AppBar
import com.jalberix.wialon.presentation.compose.component.textfield.AppSearchTextField
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundApp
import com.jalberix.wialon.presentation.compose.ui.colorPrimary
import com.jalberix.wialon.presentation.notifications.flow.type.component.ItemParameter

/**
 * The message parameters of the notification's units; tapping one chooses it and closes the
 * screen. Back closes it with the parameter chosen before.
 */
@Composable
fun ParamInMessageSelectionScreen(
    paramInMessageSelectionViewModel: ParamInMessageSelectionViewModel,
    onSetFocusCompleted: (String) -> Unit,
    onHideKeyBoard: () -> Unit
) {
    val uiState by paramInMessageSelectionViewModel.uiState.collectAsState()

    // Keyed on the view model, so LoadParameters is sent once per view model instance. It is sent
    // again only if a different view model is passed in, not on every recomposition.
    LaunchedEffect(paramInMessageSelectionViewModel) {
        paramInMessageSelectionViewModel.handleUiEvent(ParamInMessageSelectionUiEvent.LoadParameters)
    }

    Column(modifier = Modifier.fillMaxSize().background(colorBackgroundApp)) {
        AppBar(
            title = stringResource(R.string.message_params),
            onNavigateBack = {
                onHideKeyBoard()
                onSetFocusCompleted(uiState.selectedParameter)
            }
        )
        AppSearchTextField(
            value = uiState.searchText,
            onValueChange = {
                paramInMessageSelectionViewModel.handleUiEvent(ParamInMessageSelectionUiEvent.EnterSearchText(it))
            }
        )
        Box(modifier = Modifier.fillMaxSize()) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Rows are shown exactly as the state lists them; narrowing by the search text
                // happens in the view model. ItemParameter gets the whole state as well as the
                // row's own parameter.
                items(uiState.parameters) { parameter ->
                    ItemParameter(
                        uiState = uiState,
                        parameter = parameter,
                        onClick = {
                            onHideKeyBoard()
                            onSetFocusCompleted(parameter)
                        }
                    )
                }
            }
            // The spinner is drawn over the list in the same Box, so rows that are already loaded
            // stay visible under it while isLoading is true.
            if (uiState.isLoading) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = colorPrimary)
            }
        }
    }
}
