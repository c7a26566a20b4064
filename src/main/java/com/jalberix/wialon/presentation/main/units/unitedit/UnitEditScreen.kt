/*
 * Renders the edit form for one unit: a top bar with close and done actions, a name field, and a
 * row that opens icon selection. Every shown value comes from UnitEditUiState, and user input goes
 * out as UnitEditUiEvent values through handleUiEvent. Icon selection goes through
 * onSelectIconClick instead. The screen is left through navigateBack, either when the state
 * reports a SavedState or when close is pressed.
 */
package com.jalberix.wialon.presentation.main.units.unitedit

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.compose.component.appbar.AppBar
import com.jalberix.wialon.presentation.compose.component.image.GlideImageView
import com.jalberix.wialon.presentation.compose.component.spacer.AppSpacerVertical
import com.jalberix.wialon.presentation.compose.component.textfield.AppTextField
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundApp
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundRow
import com.jalberix.wialon.presentation.compose.ui.dimenPaddingLarge
import com.jalberix.wialon.presentation.compose.ui.dimenPaddingNormal
import com.jalberix.wialon.presentation.compose.ui.dimenRowHeightNormal
import com.jalberix.wialon.presentation.compose.ui.dimenSpaceLarge
import com.jalberix.wialon.presentation.compose.ui.WialonTypography
import com.jalberix.wialon.presentation.model.UnitModel

/**
 * Holds no state of its own and re-renders from each new uiState; unit supplies only the top bar
 * title.
 */
@Composable
fun UnitEditScreen(
    uiState: UnitEditUiState,
    handleUiEvent: (UnitEditUiEvent) -> Unit,
    navigateBack: (SavedState) -> Unit,
    unit: UnitModel,
    onSelectIconClick: () -> Unit
) {
    // Keyed on isUnitPropertiesSaved, so it runs on first composition and again whenever that
    // value changes. While the value is null nothing happens; once it holds a SavedState, the
    // screen navigates back with it.
    LaunchedEffect(uiState.isUnitPropertiesSaved) {
        uiState.isUnitPropertiesSaved?.let { navigateBack(it) }
    }

    // Done is enabled when any of name, icon rotation or icon has changed; for example, only a new
    // icon gives false || false || true. Close always leaves with WITHOUT_SAVE and sends no event.
    Scaffold(
        topBar = {
            AppBar(
                title = unit.name,
                iconDoneVisible = true,
                iconDoneEnabled = uiState.isUnitNameChanged || uiState.isUnitIconRotationChanged
                        || uiState.isUnitIconChanged,
                navigationIcon = Icons.Filled.Close,
                onDone = { handleUiEvent(UnitEditUiEvent.UpdateProperties) },
                onNavigateBack = { navigateBack(SavedState.WITHOUT_SAVE) }
            )
        },
        backgroundColor = colorBackgroundApp
    ) {
        // The Scaffold's inner padding keeps the form below the top bar.
        Column(modifier = Modifier.padding(it), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            AppSpacerVertical(height = dimenSpaceLarge)
            UnitEditTextField(uiState, handleUiEvent)
            AppSpacerVertical(height = dimenSpaceLarge)
            UnitChangeIconField(uiState, uiState.unitIconEditingPermitted, onSelectIconClick)
        }
    }
}

/**
 * The name is capped at 50 characters, and every keystroke is sent as EnterUnitName; the field
 * shows state.unitName, so it changes only when the state does.
 */
@Composable
private fun UnitEditTextField(
    state: UnitEditUiState,
    handleUiEvent: (UnitEditUiEvent) -> Unit
) {
    AppTextField(
        label = stringResource(R.string.vehicle_name),
        value = state.unitName,
        isValuePermitted = state.unitNameEditingPermitted,
        isError = state.unitNameValidationState != UnitEditViewModel.UnitNameValidationState.VALID,
        errorText = when (state.unitNameValidationState) {
            // VALID gives empty text while isError is false. SHORT and INCORRECT both set isError,
            // and only INCORRECT also sets isIncorrect.
            UnitEditViewModel.UnitNameValidationState.VALID -> ""
            UnitEditViewModel.UnitNameValidationState.SHORT -> stringResource(R.string.text_field_error_short)
            UnitEditViewModel.UnitNameValidationState.INCORRECT -> stringResource(R.string.text_field_error_incorrect)
        },
        isIncorrect = state.unitNameValidationState == UnitEditViewModel.UnitNameValidationState.INCORRECT,
        isValueWasChanged = state.unitNameChanged,
        maxCharacterCount = 50,
        onValueChanged = { handleUiEvent(UnitEditUiEvent.EnterUnitName(it)) }
    )
}

/**
 * When enabled is false, the row ignores taps and shows its text, icon and arrow in their inactive
 * look.
 */
@Composable
private fun UnitChangeIconField(
    state: UnitEditUiState,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .background(colorBackgroundRow)
            .fillMaxWidth()
            .height(dimenRowHeightNormal)
            .clickable(enabled = enabled, onClick = onClick),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            stringResource(id = R.string.change_icon),
            Modifier.padding(start = dimenPaddingLarge),
            style = if (enabled) WialonTypography.subheading1 else WialonTypography.subheading1Disabled,
            textAlign = TextAlign.Center
        )
        // The weighted spacer takes all free width, pushing the icon and arrow to the row's end.
        Spacer(Modifier.weight(1f))
        GlideImageView(
            source = state.unitIcon,
            modifier = Modifier.padding(start = dimenPaddingNormal, end = dimenPaddingNormal),
            isActive = enabled
        )
        // The arrow is hidden by zero alpha rather than removed, so it keeps its width and the
        // icon stays in place whether or not editing is permitted.
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_forward),
            contentDescription = null,
            modifier = Modifier
                .padding(end = dimenPaddingLarge)
                .alpha(if (enabled) 1f else 0f)
        )
    }
}
