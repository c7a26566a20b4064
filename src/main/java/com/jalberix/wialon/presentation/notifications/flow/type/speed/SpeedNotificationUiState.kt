/*
 * Holds the immutable state of a speed notification: the fields shared through
 * NotificationTypeUiState, plus speed limits stored as strings, each paired with an incorrect
 * flag.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.speed

import com.jalberix.wialon.presentation.model.ItemModel
import com.jalberix.wialon.presentation.notifications.flow.type.NotificationProcessingStatus
import com.jalberix.wialon.presentation.notifications.flow.type.NotificationTypeUiState

/**
 * Every property is val, so updates produce copies. The three speed-limit flags start true while
 * their values start as "0", so a fresh state counts those limits as incorrect until they are
 * updated.
 */
data class SpeedNotificationUiState(
    override val notificationCreating: Boolean = true,
    override val notificationName: String = "",
    override val notificationNameIncorrect: Boolean = false,
    override val units: List<ItemModel> = emptyList(),
    override val unitListIncorrect: Boolean = false,
    override val eventRegistrationAllowed: Boolean = true,
    override val eventRegistrationEnabled: Boolean = false,
    override val notificationProcessing: Boolean = false,
    override val notificationProcessingStatus: NotificationProcessingStatus? = null,
    val speedLimitType: SpeedLimitType = SpeedLimitType.ROAD,
    val speedLimit: String = "0",
    val speedLimitIncorrect: Boolean = true,
    val lowerSpeedLimit: String = "0",
    val lowerSpeedLimitIncorrect: Boolean = true,
    val upperSpeedLimit: String = "0",
    val upperSpeedLimitIncorrect: Boolean = true,
    val measure: Int = 1
) : NotificationTypeUiState {

    /**
     * The constructor defaults speedLimitType to ROAD.
     */
    enum class SpeedLimitType {
        ROAD, FIXED
    }
}
