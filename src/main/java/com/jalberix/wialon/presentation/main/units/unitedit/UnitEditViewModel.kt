/*
 * Holds the editing state for one unit's name, icon and icon rotation, and sends only the
 * properties that changed to the server. A SetUiState event must come first. setViewState stores
 * the unit and builds a fresh state whose permissions come from its access flags. Later change
 * events compare against that stored unit to set the changed markers. UpdateProperties turns those
 * markers into nullable arguments for updateUnitProperties, whose result sets the saved state and
 * posts analytics, while LoadIcons fills the icon catalogue on its own.
 */
package com.jalberix.wialon.presentation.main.units.unitedit

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalberix.wialon.data.wialon.AccessFlag
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.entities.UnitIconsModel
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.LoadIcons
import com.jalberix.wialon.domain.interactor.item.UpdateUnitProperties
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.UiEventHandler
import com.jalberix.wialon.presentation.validation.isItemNameValid
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class UnitEditViewModel @Inject constructor(
    private val updateUnitProperties: UpdateUnitProperties,
    private val analyticsPostEvent: AnalyticsPostEvent,
    private val loadIcons: LoadIcons
) : ViewModel(), UiEventHandler<UnitEditUiEvent> {

    /**
     * Every event replaces this state with a modified copy, so collectors of uiState always see
     * whole snapshots.
     */
    private val _uiState = MutableStateFlow(UnitEditUiState())
    val uiState: StateFlow<UnitEditUiState> = _uiState.asStateFlow()

    /**
     * Stays null until setViewState runs. While it is null, change events treat the original
     * rotation as off and UpdateProperties sends nothing.
     */
    private var unit: UnitModel? = null

    companion object {
        private const val LOG_TAG = "UnitEditViewModel"
    }

    override fun handleUiEvent(uiEvent: UnitEditUiEvent) {
        when (uiEvent) {
            is UnitEditUiEvent.ChangeIconRotation -> {
                val isChanged: Boolean

                with(_uiState) {
                    val v = value

                    // isIconRotate is an integer flag and only 1 counts as rotated, so a missing
                    // unit or any other value compares as not rotated.
                    val unitIconRotation = unit?.isIconRotate == 1

                    // The marker compares against the original rather than the previous state, so
                    // toggling back clears it. For example, an original of 1 and an event of true
                    // gives false.
                    isChanged = uiEvent.isIconRotated != unitIconRotation

                    value = v.copy(
                        isIconRotated = uiEvent.isIconRotated,
                        isIconRotatedChanged = isChanged
                    )
                }
            }
            is UnitEditUiEvent.ChangeIcon -> {
                val isChanged: Boolean

                with(_uiState) {
                    val v = value

                    val unitIcon = uiEvent.url

                    val unitIconRotation = unit?.isIconRotate == 1

                    isChanged = uiEvent.isIconRotated != unitIconRotation

                    value = v.copy(
                        unitIcon = unitIcon,
                        isIconRotated = uiEvent.isIconRotated,
                        isIconRotatedChanged = isChanged,
                        newUnitIcon = if (unitIcon != unit?.iconUrl) uiEvent.iconName else ""
                    )
                }
            }

            is UnitEditUiEvent.EnterUnitName -> {
                with(_uiState) {
                    val v = value

                    val name = uiEvent.unitName

                    // The raw name is stored before validation, so the field keeps the typed text
                    // even when it is invalid.
                    v.copy(unitName = name).also {
                        value = it
                    }

                    when {
                        (name.length < 4) -> {
                            value = value.copy(
                                unitNameValidationState = UnitNameValidationState.SHORT,
                                unitNameChanged = true
                            )
                        }
                        (name.length <= 50 && isItemNameValid(name)) -> {
                            // Typing the original name back gives VALID but unchanged, so no name
                            // is sent on save.
                            when (name == unit?.name) {
                                true -> {
                                    value = value.copy(
                                        unitNameValidationState = UnitNameValidationState.VALID,
                                        unitNameChanged = false
                                    )
                                }
                                else -> {
                                    value = value.copy(
                                        unitNameValidationState = UnitNameValidationState.VALID,
                                        unitNameChanged = true
                                    )
                                }
                            }
                        }
                        else -> {
                            value = value.copy(
                                unitNameValidationState = UnitNameValidationState.INCORRECT,
                                unitNameChanged = true
                            )
                        }
                    }
                }
            }
            is UnitEditUiEvent.SetUiState -> {
                setViewState(uiEvent.unit)
            }

            is UnitEditUiEvent.UpdateProperties -> {
                // A null argument means leave that property as it is. The name goes only when it
                // is both changed and VALID, so SHORT or INCORRECT names are never sent.
                unit?.let {
                    updateProperties(
                        itemId = it.id,
                        name = if (_uiState.value.unitNameChanged && _uiState.value.unitNameValidationState == UnitNameValidationState.VALID) _uiState.value.unitName else null,
                        icon = if (_uiState.value.newUnitIcon.isNotEmpty()) _uiState.value.newUnitIcon else null,
                        iconRotate = if (_uiState.value.isIconRotatedChanged) _uiState.value.isIconRotated else null
                    )
                }
            }

            UnitEditUiEvent.LoadIcons -> loadUnitIcons()
        }
    }

    fun setViewState(unit: UnitModel) {
        this.unit = unit

        val accessFlag = unit.userAccessLevel

        // A new state is built, so fields not passed here take UnitEditUiState's defaults. Icons
        // loaded earlier, change markers and any saved state are discarded.
        _uiState.value = UnitEditUiState(
            unitName = unit.name,
            unitNameEditingPermitted = accessFlag?.and(AccessFlag.EDIT_NAME.value) == AccessFlag.EDIT_NAME.value || accessFlag == null,
            isIconRotated = unit.isIconRotate == 1,
            unitIcon = unit.iconUrl ?: "",
            unitIconEditingPermitted = accessFlag?.and(AccessFlag.EDIT_IMAGE.value) == AccessFlag.EDIT_IMAGE.value || accessFlag == null,
            unitIconRotationPermitted = accessFlag?.and(AccessFlag.EDIT_OTHER.value) == AccessFlag.EDIT_OTHER.value || accessFlag == null
        )
    }

    private fun loadUnitIcons() {
        viewModelScope.launch {
            // Each emitted result is handled. A failure is only logged and leaves the state
            // untouched.
            loadIcons.invoke().collectLatest { either ->
                either.either(::handleIconsFailure, ::handleIconsSuccess)
            }
        }
    }

    private fun handleIconsFailure(failure: Failure) {
        Log.e(LOG_TAG, "Could not load icons")
    }

    private fun handleIconsSuccess(icons: UnitIconsModel) {
        with(_uiState) {
            value = value.copy(iconsModel = icons)
        }
    }

    private fun updateProperties(itemId: Long, name: String?, icon: String?, iconRotate: Boolean?) {
        viewModelScope.launch {
            // The success branch ignores the returned value and passes on the name and icon that
            // were sent, so the analytics reflect the request.
            updateUnitProperties.invoke(itemId, name, icon, iconRotate).collectLatest { either ->
                either.either(::handleUpdatePropertiesFailure) { handleUpdatePropertiesSuccess(name, icon) }
            }
        }
    }

    // Analytics events are posted only for the properties that were actually sent
    private fun handleUpdatePropertiesSuccess(name: String?, icon: String?) {
        if (name != null)
            analyticsPostEvent.params(AnalyticsEvent("unit_change_name")).execute { }
        if (icon != null)
            analyticsPostEvent.params(AnalyticsEvent("unit_change_icon")).execute { }

        viewModelScope.launch {
            with(_uiState) {
                // Screens reading this flag learn the save succeeded. The failure handler below
                // sets ERROR instead, and neither resets the change markers.
                value = value.copy(isUnitPropertiesSaved = SavedState.SAVED_SUCCESSFULLY)
            }
        }
    }

    private fun handleUpdatePropertiesFailure(failure: Failure) {
        Log.e(LOG_TAG, "Could not update unit properties")

        viewModelScope.launch {
            with(_uiState) {
                value = value.copy(isUnitPropertiesSaved = SavedState.ERROR)
            }
        }
    }

    /**
     * SHORT means under 4 chars, and INCORRECT means over 50 chars or rejected by isItemNameValid.
     */
    enum class UnitNameValidationState {
        VALID, SHORT, INCORRECT
    }
}
