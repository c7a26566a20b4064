/*
 * Sealed set of UI events for unit editing, so a when over them can be exhaustive. Events with no
 * data are singleton objects, and the rest carry the values to apply.
 */
package com.jalberix.wialon.presentation.main.units.unitedit

import com.jalberix.wialon.presentation.model.UnitModel

sealed interface UnitEditUiEvent {

    data class SetUiState(val unit: UnitModel) : UnitEditUiEvent

    data class EnterUnitName(val unitName: String) : UnitEditUiEvent

    object LoadIcons : UnitEditUiEvent

    data class ChangeIcon(
        val url: String,
        val iconName: String,
        val isIconRotated: Boolean
    ) : UnitEditUiEvent

    data class ChangeIconRotation(val isIconRotated: Boolean) : UnitEditUiEvent

    object UpdateProperties : UnitEditUiEvent
}
