/*
 * Geofence-specific UI events; UpdateTrigger carries whether firing happens inside or outside the
 * selected geofences.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.geofence

import com.jalberix.wialon.presentation.notifications.flow.type.NotificationTypeUiEvent

sealed interface GeoFenceNotificationUiEvent : NotificationTypeUiEvent {

    data class UpdateTrigger(val triggerInsideGeoFences: Boolean) : GeoFenceNotificationUiEvent
}
