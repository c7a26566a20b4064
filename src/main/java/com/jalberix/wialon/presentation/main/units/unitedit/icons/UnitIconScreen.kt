/*
 * A composable that renders the icon picker from UnitEditUiState and reports every choice as a
 * UnitEditUiEvent. The caller supplies all state. The only local state is which grid cell has its
 * colour picker open. A pick comes either straight from a one-colour tap or from ColorPicker's
 * callback; both send ChangeIcon and then call onBackAction, so the screen closes right after a
 * choice. The rotation switch sends ChangeIconRotation and leaves the screen open.
 */
package com.jalberix.wialon.presentation.main.units.unitedit.icons

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.UnitIconModel
import com.jalberix.wialon.presentation.compose.component.appbar.AppBar
import com.jalberix.wialon.presentation.compose.component.image.GlideImageView
import com.jalberix.wialon.presentation.compose.ui.WialonTypography
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundApp
import com.jalberix.wialon.presentation.compose.ui.colorBackgroundRow
import com.jalberix.wialon.presentation.compose.ui.dimenPaddingLarge
import com.jalberix.wialon.presentation.compose.ui.dimenPaddingNormal
import com.jalberix.wialon.presentation.compose.ui.dimenRowHeightNormal
import com.jalberix.wialon.presentation.main.units.unitedit.UnitEditUiEvent
import com.jalberix.wialon.presentation.main.units.unitedit.UnitEditUiState

/**
 * Icon picker of the unit edit screen: the icon library in a grid and, when the user may change
 * it, the icon rotation switch. The library is requested when the screen opens. An icon offered in
 * one colour is chosen by a tap; one offered in several colours opens the ColorPicker first.
 * The library entry is both what is shown and the path sent to the server.
 */
@Composable
fun UnitIconScreen(
    state: UnitEditUiState,
    onUiEvent: (UnitEditUiEvent) -> Unit,
    onBackAction: () -> Unit
) {
    // Keyed on Unit, so the load runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        onUiEvent(UnitEditUiEvent.LoadIcons)
    }
    // Index of the icon whose colour picker is open, null when none is.
    var pickerIndex by remember { mutableStateOf<Int?>(null) }

    Scaffold(
        topBar = {
            AppBar(
                title = stringResource(id = R.string.change_icon),
                onNavigateBack = onBackAction
            )
        },
        backgroundColor = colorBackgroundApp
    ) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding)) {
            // Without the rotation permission the row is left out altogether rather than shown
            // disabled.
            if (state.unitIconRotationPermitted) {
                Row(
                    modifier = Modifier
                        .background(colorBackgroundRow)
                        .fillMaxWidth()
                        .height(dimenRowHeightNormal)
                        .padding(horizontal = dimenPaddingLarge),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(stringResource(id = R.string.unit_icon_rotation), style = WialonTypography.subheading1)
                    Switch(
                        checked = state.isIconRotated,
                        onCheckedChange = { onUiEvent(UnitEditUiEvent.ChangeIconRotation(it)) }
                    )
                }
            }
            // Until the library arrives, the grid is empty.
            val icons = state.iconsModel?.icons ?: emptyList()
            // Adaptive cells take the row height as their minimum width, so the number of columns
            // follows the screen width.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(dimenRowHeightNormal),
                modifier = Modifier.padding(dimenPaddingNormal)
            ) {
                itemsIndexed(icons) { index, icon ->
                    val colors = icon.colors()
                    Box(
                        modifier = Modifier
                            .padding(dimenPaddingNormal)
                            .clickable(enabled = state.unitIconEditingPermitted && colors.isNotEmpty()) {
                                // Tapping works only with editing permission and at least one
                                // colour. For example, red null, blue "b.png" and gray " " leave
                                // just "b.png", so a tap picks it directly, and a null isRotatable
                                // counts as false.
                                if (colors.size == 1) {
                                    onUiEvent(UnitEditUiEvent.ChangeIcon(colors[0], colors[0], icon.isRotatable ?: false))
                                    onBackAction()
                                } else {
                                    // Several colours open the picker in this cell, and setting a
                                    // new index closes a picker open in another cell. The index is
                                    // lost when the screen leaves composition.
                                    pickerIndex = index
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // The first listed colour serves as the grid preview.
                        GlideImageView(source = colors.firstOrNull() ?: "")
                        if (pickerIndex == index) {
                            // The callback closes the picker, sends the chosen url with the
                            // rotatable flag the picker reports, and leaves the screen.
                            ColorPicker(icon) { url, isRotatable ->
                                pickerIndex = null
                                onUiEvent(UnitEditUiEvent.ChangeIcon(url, url, isRotatable))
                                onBackAction()
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The colours this icon comes in, in the ColorPicker's order, blank ones left out.
 */
private fun UnitIconModel.colors(): List<String> =
    listOfNotNull(redIcon, purpleIcon, blueIcon, greenIcon, yellowIcon, grayIcon).filter { it.isNotBlank() }
