/*
 * Holds the immutable screen state for a notification triggered by a message parameter, combining
 * the shared NotificationTypeUiState fields with parameter-specific inputs. The limits are stored
 * as raw strings alongside separate correctness flags, so the user's typed text is kept even when
 * it is invalid.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.paraminmessage

import com.jalberix.wialon.presentation.model.ItemModel
import com.jalberix.wialon.presentation.notifications.flow.type.NotificationProcessingStatus
import com.jalberix.wialon.presentation.notifications.flow.type.NotificationTypeUiState

/**
 * The defaults start in range mode from -1.0 to 1.0 with both limits marked correct, and an empty
 * parameter that is not flagged as incorrect.
 */
data class ParamInMessageNotificationUiState(
    override val notificationCreating: Boolean = true,
    override val notificationName: String = "",
    override val notificationNameIncorrect: Boolean = false,
    override val units: List<ItemModel> = emptyList(),
    override val unitListIncorrect: Boolean = false,
    override val eventRegistrationAllowed: Boolean = true,
    override val eventRegistrationEnabled: Boolean = false,
    override val notificationProcessing: Boolean = false,
    override val notificationProcessingStatus: NotificationProcessingStatus? = null,
    val selectedParameter: String = "",
    val triggerInRange: Boolean = true,
    val selectedParameterIncorrect: Boolean = false,
    val lowLimit: String = "-1.0",
    val lowLimitCorrect: Boolean = true,
    val highLimit: String = "1.0",
    val highLimitCorrect: Boolean = true
) : NotificationTypeUiState
