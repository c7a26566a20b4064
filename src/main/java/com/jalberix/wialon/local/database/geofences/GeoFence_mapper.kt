/*
 * Maps between the Room entities and the data-layer models of geofences, groups and details.
 * Arguments are positional, so a change to the order of either constructor must be matched here.
 */
package com.jalberix.wialon.local.database.geofences

import com.jalberix.wialon.data.repository.geofence.GeoFenceData
import com.jalberix.wialon.data.repository.geofence.GeoFencesGroupData
import com.jalberix.wialon.data.repository.gis.GeoFenceDetailsData

fun GeoFenceData.toEntity() = GeoFenceEntity(
    resourceId, geoFenceId, name, icon, description, type, minX, minY, maxX, maxY, centerX, centerY, hasDetails
)

@JvmName("geoFencesToEntity")
fun List<GeoFenceData>.toEntity() = map { it.toEntity() }

fun GeoFenceEntity.toData() = GeoFenceData(
    resourceId, geofenceId, name, icon, description, type, minX, minY, maxX, maxY, centerX, centerY, hasDetails
)

@JvmName("geoFencesToData")
fun List<GeoFenceEntity>.toData() = map { it.toData() }

/**
 * A group with no member list is stored with empty text and read back with an empty list.
 */
fun GeoFencesGroupData.toEntity() = GeoFencesGroupEntity(
    resourceId, geoFencesGroupId, name, description, geoFences?.joinToString(",") ?: ""
)

@JvmName("geoFencesGroupsToEntity")
fun List<GeoFencesGroupData>.toEntity() = map { it.toEntity() }

/**
 * The data constructor takes the group id before the resource id, the reverse of the entity. Text
 * "4,9" reads back as [4, 9].
 */
fun GeoFencesGroupEntity.toData() = GeoFencesGroupData(
    geoFencesGroupId, resourceId, name, description,
    if (geoFences.isEmpty()) emptyList() else geoFences.split(",").map { it.toInt() }
)

@JvmName("geoFencesGroupsToData")
fun List<GeoFencesGroupEntity>.toData() = map { it.toData() }

/**
 * A null name is stored as empty text and comes back as that text, not as null.
 */
fun GeoFenceDetailsData.toEntity() = GeoFenceDetailsEntity(
    resourceId, geoFenceId, name ?: "", color, area, minVisibleZoom, maxVisibleZoom, perimeter
)

@JvmName("geoFencesDetailsToEntity")
fun List<GeoFenceDetailsData>.toEntity() = map { it.toEntity() }

fun GeoFenceDetailsEntity.toData() = GeoFenceDetailsData(
    resourceId, geofenceId, name, color, area, minVisibleZoom, maxVisibleZoom, perimeter
)
