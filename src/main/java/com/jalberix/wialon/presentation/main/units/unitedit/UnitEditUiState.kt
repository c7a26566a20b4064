/*
 * Immutable state for a unit edit screen, holding the current and newly chosen name, icon and
 * rotation values with their permission flags. Derived getters report which edits should be
 * applied.
 */
package com.jalberix.wialon.presentation.main.units.unitedit

import com.jalberix.wialon.domain.entities.UnitIconsModel

data class UnitEditUiState(
    val unitName: String = "",
    val unitNameEditingPermitted: Boolean = false,
    val unitNameValidationState: UnitEditViewModel.UnitNameValidationState = UnitEditViewModel.UnitNameValidationState.VALID,
    val unitNameChanged: Boolean = false,
    val isIconRotated: Boolean = false,
    val isIconRotatedChanged: Boolean = false,
    val isUnitPropertiesSaved: SavedState? = null,
    val unitIcon: String = "",
    val unitIconEditingPermitted: Boolean = false,
    val unitIconRotationPermitted: Boolean = false,
    val newUnitIcon: String = "",
    val iconsModel: UnitIconsModel? = null
) {

    /**
     * A name edit counts only when editing is permitted, validation is VALID and the name changed;
     * an edited but invalid name gives false.
     */
    val isUnitNameChanged: Boolean get() = unitNameEditingPermitted && unitNameValidationState == UnitEditViewModel.UnitNameValidationState.VALID && unitNameChanged
    /**
     * An empty newUnitIcon means no new icon was picked, so this stays false even when editing is
     * permitted.
     */
    val isUnitIconChanged: Boolean get() = unitIconEditingPermitted && newUnitIcon.isNotEmpty()
    val isUnitIconRotationChanged: Boolean get() = unitIconRotationPermitted && isIconRotatedChanged

}
