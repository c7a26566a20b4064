/*
 * Holds the screen state for a geofence notification form. It combines the fields shared through
 * NotificationTypeUiState with three geofence fields: the chosen geofences, a flag marking that
 * list as invalid, and a trigger-inside switch. As a data class, it is updated through copy.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.geofence

import com.jalberix.wialon.presentation.model.ItemModel
import com.jalberix.wialon.presentation.notifications.flow.type.NotificationProcessingStatus
import com.jalberix.wialon.presentation.notifications.flow.type.NotificationTypeUiState

/**
 * The defaults describe a fresh creation form: empty name and lists, no error flags, no processing
 * or status, and triggerInsideGeoFences set to true.
 */
data class GeoFenceNotificationUiState(
    override val notificationCreating: Boolean = true,
    override val notificationName: String = "",
    override val notificationNameIncorrect: Boolean = false,
    override val units: List<ItemModel> = emptyList(),
    override val unitListIncorrect: Boolean = false,
    override val eventRegistrationAllowed: Boolean = true,
    override val eventRegistrationEnabled: Boolean = false,
    override val notificationProcessing: Boolean = false,
    override val notificationProcessingStatus: NotificationProcessingStatus? = null,

    val selectedGeoFences: List<GeoFenceControlParameters.GeoFence> = emptyList(),
    val geoFenceListIncorrect: Boolean = false,
    val triggerInsideGeoFences: Boolean = true
): NotificationTypeUiState
