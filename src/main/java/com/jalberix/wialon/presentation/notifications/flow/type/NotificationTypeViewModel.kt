/*
 * Backs a notification create-or-edit screen whose concrete subclass supplies the UI state flow
 * and its copy function, while this base class keeps a mutable notification template in step with
 * that state. initUiState must run first: it stores the template, seeds every state field and,
 * when creating, may append a free number to a default name. UI events then edit the template and
 * state together. The submit event validates name and units and sends the template, mapped to a
 * domain model, to the create or update use case. A processing flag and result status report
 * progress.
 */
package com.jalberix.wialon.presentation.notifications.flow.type

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.jalberix.wialon.data.repository.notification.NotificationAction
import com.jalberix.wialon.domain.Features
import com.jalberix.wialon.domain.entities.NotificationType
import com.jalberix.wialon.domain.interactor.IsLocalVersionLowerThan2204
import com.jalberix.wialon.domain.interactor.notifications.CreateNotification
import com.jalberix.wialon.domain.interactor.notifications.GetNotificationsTemplates
import com.jalberix.wialon.domain.interactor.notifications.UpdateNotification
import com.jalberix.wialon.presentation.model.ItemModel
import com.jalberix.wialon.presentation.notifications.templates.NotificationTemplateModel
import com.jalberix.wialon.presentation.notifications.utils.toDomainModel
import com.jalberix.wialon.presentation.notifications.utils.toPresentationModels
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@Suppress("TooManyFunctions")
abstract class NotificationTypeViewModel(
    application: Application,
    private val getNotificationsTemplates: GetNotificationsTemplates,
    private val isLocalVersionLowerThan2204: IsLocalVersionLowerThan2204,
    private val createNotification: CreateNotification,
    private val updateNotification: UpdateNotification
) : AndroidViewModel(application) {

    /**
     * Declared with out-variance so each subclass can expose its own state type. Every copyUiState
     * parameter defaults to the current value, so callers pass only the fields that change.
     */
    protected abstract val _uiState: MutableStateFlow<out NotificationTypeUiState>
    /**
     * Stays null until initUiState runs, and is edited in place afterwards. While it is null, name
     * edits, action toggles and submits change only the UI state and send nothing.
     */
    protected var notificationTemplate: NotificationTemplateModel? = null

    protected abstract fun copyUiState(
        notificationCreating: Boolean = _uiState.value.notificationCreating,
        notificationName: String = _uiState.value.notificationName,
        notificationNameIncorrect: Boolean = _uiState.value.notificationNameIncorrect,
        units: List<ItemModel> = _uiState.value.units,
        unitListIncorrect: Boolean = _uiState.value.unitListIncorrect,
        eventRegistrationAllowed: Boolean = _uiState.value.eventRegistrationAllowed,
        eventRegistrationEnabled: Boolean = _uiState.value.eventRegistrationEnabled,
        notificationProcessing: Boolean = _uiState.value.notificationProcessing,
        notificationProcessingStatus: NotificationProcessingStatus? = _uiState.value.notificationProcessingStatus
    )

    /**
     * Overwrites every state field, including the validation flags and the processing status, so
     * it also resets a screen that is being reused.
     */
    open fun initUiState(notificationCreating: Boolean, notificationTemplate: NotificationTemplateModel) {
        this.notificationTemplate = notificationTemplate

        copyUiState(
            notificationCreating = notificationCreating,
            notificationName = notificationTemplate.name,
            notificationNameIncorrect = false,
            units = notificationTemplate.items,
            unitListIncorrect = false,
            eventRegistrationAllowed = !isLocalVersionLowerThan2204() || Features.isNotificationsActionEventEnabledRemote,
            eventRegistrationEnabled = notificationTemplate.isRegistrationEventsForUnitsEnabled(),
            notificationProcessing = false,
            notificationProcessingStatus = null
        )

        if (notificationCreating) {
            val applicationContext = getApplication<Application>().applicationContext
            // The numbering runs in viewModelScope, so the name field first shows the plain
            // default name and then updates when the template list arrives.
            if (notificationTemplate.hasDefaultNameWithoutIndex(applicationContext)) viewModelScope.launch {
                // A null index means the template fetch failed, so the name stays as it is.
                generateNameIndex(notificationTemplate)?.let { nameIndex ->
                    notificationTemplate.name += " $nameIndex"

                    // The template name was changed in place, so this pushes it to the UI state as
                    // well.
                    copyUiState(notificationName = notificationTemplate.name)
                }
            }
        }
    }

    fun updateSelectedUnits(selectedUnits: List<ItemModel>) {
        copyUiState(
            units = notificationTemplate?.items ?: emptyList(),
            unitListIncorrect = false
        )
    }

    open fun handleUiEvent(uiEvent: NotificationTypeUiEvent) {
        when (uiEvent) {
            is NotificationTypeUiEvent.EnterNotificationName -> {
                // The template and the UI state get the same text, so validation, which reads the
                // state, and submission, which reads the template, agree.
                notificationTemplate?.apply {
                    this.name = uiEvent.notificationName
                }
                copyUiState(
                    notificationName = uiEvent.notificationName,
                    notificationNameIncorrect = false
                )
            }
            is NotificationTypeUiEvent.ToggleEventRegistration -> {
                // The event-registration action is added to or removed from the template's action
                // set. This toggle is what a later create or update sends.
                if (uiEvent.eventRegistrationEnabled) {
                    notificationTemplate?.apply {
                        addNotificationAction(NotificationAction.REGISTER_EVENT_FOR_UNIT)
                    }
                } else {
                    notificationTemplate?.apply {
                        removeNotificationAction(NotificationAction.REGISTER_EVENT_FOR_UNIT)
                    }
                }
                copyUiState(eventRegistrationEnabled = uiEvent.eventRegistrationEnabled)
            }
            NotificationTypeUiEvent.CreateOrUpdateNotification -> {
                if (validateNotificationParameters()) {
                    // The mode passed to initUiState decides whether the use case creates a new
                    // notification or updates an existing one.
                    if (_uiState.value.notificationCreating) createNotification()
                    else updateNotification()
                }
            }
        }
    }

    /**
     * Each check can only set its flag. A flag is cleared only by a new name, a unit update or
     * initUiState, so a flag left from an earlier submit still blocks it until the user changes
     * the field.
     */
    protected open fun validateNotificationParameters(): Boolean {
        if (_uiState.value.notificationName.isEmpty()) copyUiState(notificationNameIncorrect = true)
        if (_uiState.value.units.isEmpty()) copyUiState(unitListIncorrect = true)

        if (_uiState.value.notificationNameIncorrect || _uiState.value.unitListIncorrect) return false

        return true
    }

    /**
     * The processing flag is set only when a template exists. Both outcomes clear it and set the
     * result status, so the screen is never left stuck in processing.
     */
    private fun createNotification() {
        notificationTemplate?.let {
            copyUiState(notificationProcessing = true)

            createNotification.params(it.toDomainModel()).execute { resource ->
                resource.either({ failure ->
                    copyUiState(
                        notificationProcessing = false,
                        notificationProcessingStatus = NotificationProcessingStatus.FAILURE
                    )
                }, {
                    copyUiState(
                        notificationProcessing = false,
                        notificationProcessingStatus = NotificationProcessingStatus.SUCCESS
                    )
                })
            }
        }
    }

    /**
     * Matches createNotification, except that the update use case gets the mapped template.
     */
    private fun updateNotification() {
        notificationTemplate?.let {
            copyUiState(notificationProcessing = true)

            updateNotification.params(it.toDomainModel()).execute { resource ->
                resource.either({ failure ->
                    copyUiState(
                        notificationProcessing = false,
                        notificationProcessingStatus = NotificationProcessingStatus.FAILURE
                    )
                }, {
                    copyUiState(
                        notificationProcessing = false,
                        notificationProcessingStatus = NotificationProcessingStatus.SUCCESS
                    )
                })
            }
        }
    }

    /**
     * Bridges the callback-based template fetch into a suspend call. Each branch resumes once,
     * with null on failure or with a number on success.
     */
    private suspend fun generateNameIndex(notificationTemplate: NotificationTemplateModel) =
        suspendCoroutine<Int?> { cont ->
            copyUiState(notificationProcessing = true)

            getNotificationsTemplates.execute { resource ->
                resource.either({ failure ->
                    copyUiState(notificationProcessing = false)
                    cont.resume(null)
                }, { success ->
                    val occupiedNumbers = success.toPresentationModels().asSequence()
                        .filter {
                            // SPEED and SPEED_GIS count as one family, so both types draw numbers
                            // from a single shared sequence.
                            if (notificationTemplate.controlType == NotificationType.SPEED_GIS
                                || notificationTemplate.controlType == NotificationType.SPEED
                            ) it.controlType == NotificationType.SPEED_GIS || it.controlType == NotificationType.SPEED
                            else it.controlType == notificationTemplate.controlType
                        }
                        .filter { it.hasDefaultName(getApplication<Application>().applicationContext) }
                        .mapNotNull { it.parseNameIndex(getApplication<Application>().applicationContext) }
                        .sorted()
                        .toList()

                    // First free number after a gap in the sorted indexes, or one past the last index
                    var vacantNumber = 1
                    // If 1 is free, because the list is empty or starts higher, the answer stays
                    // 1. For example, [2, 3] gives 1.
                    if (occupiedNumbers.isNotEmpty() && occupiedNumbers.first() == 1) {
                        for (index in occupiedNumbers.indices) {
                            // Trace for [1, 2, 4]: index 0 gives candidate 2, which the next value
                            // 2 does not exceed. Index 1 gives candidate 3, and the next value 4
                            // is greater, so the result is 3.
                            val candidate = occupiedNumbers[index] + 1
                            if (index + 1 < occupiedNumbers.size) {
                                if (occupiedNumbers[index + 1] > candidate) {
                                    vacantNumber = candidate
                                    break
                                }
                            } else {
                                // Reached only at the last element when no gap was found, so [1,
                                // 2, 3] gives 4. Duplicates never look like a gap, so [1, 1, 2]
                                // gives 3.
                                vacantNumber = candidate
                            }
                        }
                    }

                    // The flag is cleared before resuming, so the name update that follows does
                    // not run while the screen still shows processing.
                    copyUiState(notificationProcessing = false)
                    cont.resume(vacantNumber)
                })
            }
        }
}
