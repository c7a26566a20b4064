/*
 * Conversions between the domain geofence types, the selection rows and the control parameters, so
 * the selection screen and the geofence form share one shape.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.geofence.geofenceselection

import com.jalberix.wialon.domain.entities.geofences.GeoFenceDomainEntity
import com.jalberix.wialon.domain.entities.geofences.GeoFencesGroup
import com.jalberix.wialon.presentation.notifications.flow.type.geofence.GeoFenceControlParameters
import com.jalberix.wialon.presentation.notifications.flow.type.geofence.geofenceselection.GeoFenceSelectionUiState.GeoFenceGroupUiModel
import com.jalberix.wialon.presentation.notifications.flow.type.geofence.geofenceselection.GeoFenceSelectionUiState.GeoFenceUiItem
import com.jalberix.wialon.presentation.notifications.flow.type.geofence.geofenceselection.GeoFenceSelectionUiState.GeoFenceUiModel

/**
 * A geofence's icon becomes the row's iconUrl.
 */
fun GeoFenceDomainEntity.toUiModel() = GeoFenceUiModel(
    id = id,
    resourceId = resourceId,
    name = name,
    iconUrl = icon
)

/**
 * A group keeps its geoFencesGroupId in id; the geofence form matches groups back on that field
 * when naming them.
 */
fun GeoFencesGroup.toUiModel() = GeoFenceGroupUiModel(
    id = geoFencesGroupId,
    resourceId = resourceId,
    name = name
)

/**
 * The selected row as the notification's control parameters keep it.
 */
fun GeoFenceUiItem.toControlParameter() = GeoFenceControlParameters.GeoFence(
    resourceId = resourceId,
    id = id,
    isGeoFenceGroup = this is GeoFenceGroupUiModel,
    name = name
)
