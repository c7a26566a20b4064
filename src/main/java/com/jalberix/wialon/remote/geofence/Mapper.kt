package com.jalberix.wialon.remote.geofence

import com.jalberix.wialon.data.repository.geofence.GeoFenceData
import com.jalberix.wialon.data.repository.geofence.GeoFencesGroupData
import com.jalberix.wialon.remote.model.GeoFence
import com.jalberix.wialon.remote.model.GeoFencesGroup

/**
 * Keeps the list order. The shape is not part of the listing, so hasDetails stays false; the
 * listing carries no icon.
 */
fun List<GeoFence>.toData(): List<GeoFenceData> = map { it.toData() }

/**
 * A geofence without a name (one the server reported as deleted) maps to an empty name.
 */
fun GeoFence.toData(): GeoFenceData = GeoFenceData(
        resourceId = resourceId,
        geoFenceId = id,
        name = name ?: "",
        icon = null,
        description = description,
        type = type,
        minX = bounds?.minX,
        minY = bounds?.minY,
        maxX = bounds?.maxX,
        maxY = bounds?.maxY,
        centerX = bounds?.centerX,
        centerY = bounds?.centerY
)

fun List<GeoFencesGroup>.toGeoFencesGroupData(): List<GeoFencesGroupData> = map { it.toData() }

fun GeoFencesGroup.toData(): GeoFencesGroupData = GeoFencesGroupData(
        geoFencesGroupId = id,
        resourceId = resourceId,
        name = name ?: "",
        description = description,
        geoFences = geoFences
)
