/*
 * Drives the speed-notification editing screen. It extends the shared notification-type view model
 * with a speed limit mode and three limit fields, all held as text in a single state flow. The
 * base class hands over the common fields through copyUiState. Speed events arriving at
 * handleUiEvent update the state and then rewrite the template's control type and JSON parameters
 * via updateControlParameters. initUiState seeds the fields from the template and loads the
 * resource measure, and validateNotificationParameters checks only the fields of the chosen mode
 * before combining with the base result.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.speed

import android.app.Application
import com.jalberix.wialon.domain.entities.NotificationType
import com.jalberix.wialon.domain.interactor.GetCurrentResourceMeasure
import com.jalberix.wialon.domain.interactor.IsLocalVersionLowerThan2204
import com.jalberix.wialon.domain.interactor.notifications.CreateNotification
import com.jalberix.wialon.domain.interactor.notifications.GetNotificationsTemplates
import com.jalberix.wialon.domain.interactor.notifications.UpdateNotification
import com.jalberix.wialon.presentation.model.ItemModel
import com.jalberix.wialon.presentation.notifications.flow.type.NotificationProcessingStatus
import com.jalberix.wialon.presentation.notifications.flow.type.NotificationTypeUiEvent
import com.jalberix.wialon.presentation.notifications.flow.type.NotificationTypeViewModel
import com.jalberix.wialon.presentation.notifications.flow.type.speed.SpeedNotificationUiState.SpeedLimitType
import com.jalberix.wialon.presentation.notifications.templates.NotificationTemplateModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SpeedNotificationViewModel @Inject constructor(
    application: Application,
    getNotificationsTemplates: GetNotificationsTemplates,
    isLocalVersionLowerThan2204: IsLocalVersionLowerThan2204,
    createNotification: CreateNotification,
    updateNotification: UpdateNotification,
    private val getCurrentResourceMeasure: GetCurrentResourceMeasure,
) : NotificationTypeViewModel(
    application,
    getNotificationsTemplates,
    isLocalVersionLowerThan2204,
    createNotification,
    updateNotification
) {
    /**
     * Every update replaces the value with a copy, so collectors of uiState see each change as a
     * new state object.
     */
    override val _uiState: MutableStateFlow<SpeedNotificationUiState> = MutableStateFlow(SpeedNotificationUiState())
    val uiState: StateFlow<SpeedNotificationUiState> = _uiState.asStateFlow()

    /**
     * Merges the common fields supplied by the base class into the current state; copy leaves the
     * speed-specific fields (mode, limits, measure) as they are.
     */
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
        _uiState.value = _uiState.value.copy(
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

    /**
     * The base handler runs first for shared events. Each of the four speed events then stores its
     * mode or raw text and immediately resyncs the template, so the template follows every field
     * edit.
     */
    override fun handleUiEvent(uiEvent: NotificationTypeUiEvent) {
        super.handleUiEvent(uiEvent)
        if (uiEvent is SpeedNotificationUiEvent.UpdateSpeedLimitType) {
            _uiState.value = _uiState.value.copy(speedLimitType = uiEvent.speedLimitType)
            updateControlParameters()
        } else if (uiEvent is SpeedNotificationUiEvent.UpdateSpeedLimit) {
            _uiState.value = _uiState.value.copy(speedLimit = uiEvent.speedLimit)
            updateControlParameters()
        } else if (uiEvent is SpeedNotificationUiEvent.UpdateLowerSpeedLimit) {
            _uiState.value = _uiState.value.copy(lowerSpeedLimit = uiEvent.lowerSpeedLimit)
            updateControlParameters()
        } else if (uiEvent is SpeedNotificationUiEvent.UpdateUpperSpeedLimit) {
            _uiState.value = _uiState.value.copy(upperSpeedLimit = uiEvent.upperSpeedLimit)
            updateControlParameters()
        }
    }

    override fun initUiState(
        notificationCreating: Boolean,
        notificationTemplate: NotificationTemplateModel
    ) {
        super.initUiState(notificationCreating, notificationTemplate)

        // SPEED_GIS maps to ROAD; every other control type, including SPEED, falls back to FIXED.
        val type =
            if (notificationTemplate.controlType == NotificationType.SPEED_GIS)
                SpeedLimitType.ROAD
            else
                SpeedLimitType.FIXED

        val parameters = parseSpeedControlParameters(notificationTemplate.controlParameters)

        // Parsed numbers are stored back as strings because the fields hold user-edited text.
        _uiState.value = _uiState.value.copy(
            speedLimitType = type,
            speedLimit = parameters.speedLimit.toString(),
            speedLimitIncorrect = true,
            lowerSpeedLimit = parameters.lowerSpeedLimit.toString(),
            lowerSpeedLimitIncorrect = true,
            upperSpeedLimit = parameters.upperSpeedLimit.toString(),
            upperSpeedLimitIncorrect = true
        )

        // On failure the measure falls back to 1
        getCurrentResourceMeasure.execute { msg ->
            msg.either({
                _uiState.value = _uiState.value.copy(measure = 1)
                it
            }) { measure ->
                _uiState.value = _uiState.value.copy(measure = measure)
                measure
            }
        }

        // Only a new notification has its template rewritten from state right away; an edited one
        // keeps its loaded type and parameters until a speed event arrives.
        if (notificationCreating)
            updateControlParameters()
    }

    override fun validateNotificationParameters(): Boolean {
        var speedLimitCorrect = isSpeedLimitCorrect(_uiState.value.speedLimit)
        val lowerSpeedLimitCorrect = isLowerSpeedLimitCorrect(_uiState.value.lowerSpeedLimit)
        val upperSpeedLimitCorrect = isUpperSpeedLimitCorrect(_uiState.value.upperSpeedLimit)

        _uiState.value = _uiState.value.copy(
            speedLimitIncorrect = speedLimitCorrect,
            lowerSpeedLimitIncorrect = lowerSpeedLimitCorrect,
            upperSpeedLimitIncorrect = upperSpeedLimitCorrect
        )

        // Only the fields used by the selected mode decide the outcome: FIXED needs both range
        // bounds, ROAD only the single limit.
        speedLimitCorrect = when (uiState.value.speedLimitType) {
            SpeedLimitType.FIXED -> lowerSpeedLimitCorrect && upperSpeedLimitCorrect
            SpeedLimitType.ROAD -> speedLimitCorrect
        }

        // The base check is evaluated first, so it runs even when the speed fields fail.
        return super.validateNotificationParameters() && speedLimitCorrect
    }

    private fun updateControlParameters() {
        // Without a loaded template there is nothing to sync, so edits made before initialization
        // only change the state.
        val notificationTemplate = notificationTemplate ?: return
        notificationTemplate.controlType = when (uiState.value.speedLimitType) {
            SpeedLimitType.FIXED -> NotificationType.SPEED
            SpeedLimitType.ROAD -> NotificationType.SPEED_GIS
        }
        // Text that does not parse as an integer is written as 0; for example, an empty upper
        // limit field becomes an upper limit of 0 in the JSON.
        notificationTemplate.controlParameters = buildSpeedControlParametersJson(
            parametersJson = notificationTemplate.controlParameters,
            speedLimitType = uiState.value.speedLimitType,
            speedLimit = _uiState.value.speedLimit.toIntOrNull() ?: 0,
            lowerSpeedLimit = _uiState.value.lowerSpeedLimit.toIntOrNull() ?: 0,
            upperSpeedLimit = _uiState.value.upperSpeedLimit.toIntOrNull() ?: 0
        )
    }

    /**
     * toInt only runs after toIntOrNull succeeded, so it cannot throw. For example, "300" and "-5"
     * pass, while "301" and "12a" fail.
     */
    private fun isSpeedLimitCorrect(speedLimit: String): Boolean =
        speedLimit.isNotEmpty() && speedLimit.toIntOrNull() != null && speedLimit.toInt() <= MAX_SPEED

    /**
     * The lower bound must be strictly under MAX_SPEED and, when the upper field parses, strictly
     * under it too. Lower "50" with upper "40" fails; with upper "abc" only the 300 cap applies.
     */
    private fun isLowerSpeedLimitCorrect(lowerSpeedLimit: String): Boolean = lowerSpeedLimit.run {
        isNotEmpty() && toIntOrNull() != null && (uiState.value.upperSpeedLimit.toIntOrNull()
            ?.let { toInt() < MAX_SPEED && toInt() < it } ?: (toInt() < MAX_SPEED))
    }

    /**
     * The upper bound may equal MAX_SPEED but must exceed a parseable lower bound. With lower
     * "60", upper "300" passes, while upper "60" or "301" fails.
     */
    private fun isUpperSpeedLimitCorrect(upperSpeedLimit: String): Boolean = upperSpeedLimit.run {
        isNotEmpty() && toIntOrNull() != null && (uiState.value.lowerSpeedLimit.toIntOrNull()
            ?.let { toInt() <= MAX_SPEED && toInt() > it } ?: (toInt() <= MAX_SPEED))
    }

    companion object {
        /**
         * Cap used by all three validators; it is inclusive for the single and upper limits and
         * exclusive for the lower one.
         */
        const val MAX_SPEED = 300
    }
}
