/*
 * Keeps the screen state for one notification type's settings and copies each edit into the
 * notification template's control parameters. The settings are a selected parameter, an in-range
 * trigger flag, and a low and high limit. The base view model drives the flow through initUiState,
 * copyUiState, handleUiEvent and validateNotificationParameters, and each override runs the base
 * logic first or fills in only the shared fields. Each change to the parameter, trigger or a limit
 * first rebuilds the template's control-parameter JSON through updateControlParameters, then
 * copies the new value into _uiState. The selected parameter is held both in _uiState and in
 * selectedParameter, and the private updaters read it from selectedParameter.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.paraminmessage

import android.app.Application
import com.jalberix.wialon.domain.interactor.IsLocalVersionLowerThan2204
import com.jalberix.wialon.domain.interactor.notifications.CreateNotification
import com.jalberix.wialon.domain.interactor.notifications.GetNotificationsTemplates
import com.jalberix.wialon.domain.interactor.notifications.UpdateNotification
import com.jalberix.wialon.presentation.model.ItemModel
import com.jalberix.wialon.presentation.notifications.flow.type.NotificationProcessingStatus
import com.jalberix.wialon.presentation.notifications.flow.type.NotificationTypeUiEvent
import com.jalberix.wialon.presentation.notifications.flow.type.NotificationTypeViewModel
import com.jalberix.wialon.presentation.notifications.templates.NotificationTemplateModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ParamInMessageNotificationViewModel @Inject constructor(
    application: Application,
    getNotificationsTemplates: GetNotificationsTemplates,
    isLocalVersionLowerThan2204: IsLocalVersionLowerThan2204,
    createNotification: CreateNotification,
    updateNotification: UpdateNotification
) : NotificationTypeViewModel(
    application,
    getNotificationsTemplates,
    isLocalVersionLowerThan2204,
    createNotification,
    updateNotification
) {

    /**
     * Overrides the base state flow with this type's state class, so the base can write the shared
     * fields while this class adds its own; observers read uiState, the read-only view.
     */
    override val _uiState: MutableStateFlow<ParamInMessageNotificationUiState> =
        MutableStateFlow(ParamInMessageNotificationUiState())
    val uiState: StateFlow<ParamInMessageNotificationUiState> = _uiState.asStateFlow()

    /**
     * Mirrors uiState.selectedParameter; updateTrigger and the limit updaters take the parameter
     * from here, so the two must be set together, as initUiState and updateSelectedParameter do.
     */
    private val selectedParameter = MutableStateFlow("")

    override fun copyUiState(
        notificationCreating: Boolean,
        notificationName: String,
        notificationNameIncorrect: Boolean,
        units: List<ItemModel>,
        unitListIncorrect: Boolean,
        eventRegistrationAllowed: Boolean,
        eventRegistrationEnabled: Boolean,
        notificationProcessing: Boolean,
        notificationProcessingStatus: NotificationProcessingStatus?
    ) {
        // Copying from the current value keeps this type's own fields (parameter, trigger, limits
        // and their flags) when the base rewrites only the shared ones.
        _uiState.value =
            _uiState.value.copy(
                notificationCreating = notificationCreating,
                notificationName = notificationName,
                notificationNameIncorrect = notificationNameIncorrect,
                units = units,
                unitListIncorrect = unitListIncorrect,
                eventRegistrationAllowed = eventRegistrationAllowed,
                eventRegistrationEnabled = eventRegistrationEnabled,
                notificationProcessing = notificationProcessing,
                notificationProcessingStatus = notificationProcessingStatus
            )
    }

    override fun handleUiEvent(uiEvent: NotificationTypeUiEvent) {
        // The base handles the shared events first; any event not listed below is left to it
        // alone, since this when is a statement and needs no else branch.
        super.handleUiEvent(uiEvent)
        when (uiEvent) {
            is ParamInMessageNotificationUiEvent.UpdateTrigger ->
                updateTrigger(uiEvent.triggerInRange)
            is ParamInMessageNotificationUiEvent.UpdateLowLimit ->
                updateLowLimit(uiEvent.lowLimit)
            is ParamInMessageNotificationUiEvent.UpdateHighLimit ->
                updateHighLimit(uiEvent.highLimit)
        }
    }

    override fun initUiState(
        notificationCreating: Boolean,
        notificationTemplate: NotificationTemplateModel
    ) {
        // Base setup runs first, so the shared fields and notificationTemplate are in place before
        // this type's fields are filled.
        super.initUiState(notificationCreating, notificationTemplate)

        val parsedParameters =
            parseParamInMessageControlParameters(notificationTemplate.controlParameters)
        selectedParameter.value = parsedParameters.selectedParameter
        val triggerInRange = parsedParameters.triggerInRange

        // The template is rewritten only when creating, so a new notification holds all four
        // values in the built JSON; an edited template keeps its stored parameters as they are.
        if (notificationCreating) {
            updateControlParameters(
                selectedParameter.value,
                triggerInRange,
                parsedParameters.lowLimit.toString(),
                parsedParameters.highLimit.toString()
            )
        }

        // The limits are shown as the toString text of the parsed values, and all error flags
        // start cleared until validation runs.
        _uiState.value = _uiState.value.copy(
            selectedParameter = selectedParameter.value,
            triggerInRange = triggerInRange,
            selectedParameterIncorrect = false,
            lowLimit = parsedParameters.lowLimit.toString(),
            lowLimitCorrect = true,
            highLimit = parsedParameters.highLimit.toString(),
            highLimitCorrect = true
        )
    }

    override fun validateNotificationParameters(): Boolean {
        // All three flags are computed and stored before the combined result, so each field's
        // error shows even when the base check already fails.
        val selectedParameterIncorrect = _uiState.value.selectedParameter.isEmpty()
        val lowLimitCorrect = isLowLimitCorrect(_uiState.value.lowLimit)
        val highLimitCorrect = isHighLimitCorrect(_uiState.value.highLimit)

        _uiState.value = _uiState.value.copy(
            selectedParameterIncorrect = selectedParameterIncorrect,
            lowLimitCorrect = lowLimitCorrect,
            highLimitCorrect = highLimitCorrect
        )

        return super.validateNotificationParameters() &&
                !selectedParameterIncorrect &&
                lowLimitCorrect &&
                highLimitCorrect
    }

    fun updateSelectedParameter(selectedParameter: String) {
        updateControlParameters(
            selectedParameter,
            _uiState.value.triggerInRange,
            _uiState.value.lowLimit,
            _uiState.value.highLimit
        )
        // The template is updated before the state, taking the trigger and limits from the current
        // state.
        _uiState.value = _uiState.value.copy(
            selectedParameter = selectedParameter,
            selectedParameterIncorrect = false
        )
        // Keeps the mirror flow equal to the state, so later trigger and limit edits write this
        // parameter into the template.
        this.selectedParameter.value = selectedParameter
    }

    private fun updateTrigger(triggerInRange: Boolean) {
        updateControlParameters(
            selectedParameter.value,
            triggerInRange,
            _uiState.value.lowLimit,
            _uiState.value.highLimit
        )
        _uiState.value = _uiState.value.copy(triggerInRange = triggerInRange)
    }

    private fun updateLowLimit(lowLimit: String) {
        updateControlParameters(
            selectedParameter.value,
            _uiState.value.triggerInRange,
            lowLimit,
            _uiState.value.highLimit
        )
        _uiState.value = _uiState.value.copy(lowLimit = lowLimit)
    }

    private fun updateHighLimit(highLimit: String) {
        updateControlParameters(
            selectedParameter.value,
            _uiState.value.triggerInRange,
            _uiState.value.lowLimit,
            highLimit
        )
        _uiState.value = _uiState.value.copy(highLimit = highLimit)
    }

    /**
     * Rebuilds the template's control-parameter JSON from its existing value plus the four given
     * values, and does nothing while notificationTemplate is null. The limits are passed as the
     * raw text the user typed, before any validation.
     */
    private fun updateControlParameters(
        selectedGeoFences: String,
        triggerInRange: Boolean,
        lowLimit: String,
        highLimit: String
    ) {
        notificationTemplate?.let {
            it.controlParameters =
                buildParamInMessageControlParametersJson(
                    it.controlParameters,
                    triggerInRange,
                    selectedGeoFences,
                    lowLimit,
                    highLimit
                )
        }
    }

    /**
     * Each limit is checked against the other as it is currently held in uiState. With low "5" and
     * high "10", 5 < 10 passes. With high "abc", the comparison is skipped and only low's own
     * number check applies. An empty or non-numeric low fails.
     */
    private fun isLowLimitCorrect(lowLimit: String): Boolean {
        // Строка должна быть непустым числом и меньше верхней границы, если та задана числом
        return lowLimit.isNotEmpty() && lowLimit.toDoubleOrNull() != null &&
                uiState.value.highLimit.toDoubleOrNull()?.let { lowLimit.toDouble() < it } ?: true
    }

    /**
     * Equal limits fail both checks: with low "7" and high "7", both 7 < 7 and 7 > 7 are false.
     */
    private fun isHighLimitCorrect(highLimit: String): Boolean {
        // Строка должна быть непустым числом и больше нижней границы, если та задана числом
        return highLimit.isNotEmpty() && highLimit.toDoubleOrNull() != null &&
                uiState.value.lowLimit.toDoubleOrNull()?.let { highLimit.toDouble() > it } ?: true
    }
}
