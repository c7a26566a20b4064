/*
 * Converts geofences and groups between data and domain entities. When details become domain
 * objects, a null name, color or zoom level is replaced by empty text or zero. Group membership is
 * left null, since the details carry none.
 */
package com.jalberix.wialon.data.repository.geofence

import com.jalberix.wialon.data.repository.gis.GeoFenceDetailsData
import com.jalberix.wialon.data.repository.gis.GeoFencePointData
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDetails
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDomainEntity
import com.jalberix.wialon.domain.entities.geofences.GeoFencePoint
import com.jalberix.wialon.domain.entities.geofences.GeoFencesGroup

/**
 * The domain constructor takes geoFenceId before resourceId.
 */
fun GeoFenceData.toDomain(): GeoFenceDomainEntity = GeoFenceDomainEntity(
    geoFenceId, resourceId, name, icon, description, type, minX, minY, maxX, maxY, centerX, centerY
)

/**
 * The group's geofences are taken from geoFences by resource and id.
 */
fun GeoFencesGroupData.toDomain(geoFences: List<GeoFenceDomainEntity>): GeoFencesGroup {
    // The stored Int ids are widened to Long for the domain group.
    val ids = this.geoFences.orEmpty().map { it.toLong() }
    return GeoFencesGroup(geoFencesGroupId, resourceId, name, description, ids).apply {
        // Matched on resource as well, so an equal id from another resource is not taken.
        this.geoFences = geoFences.filter { it.resourceId == resourceId && it.id in ids }
    }
}

/**
 * Null ids stay null, and Long ids are narrowed back to Int.
 */
fun GeoFencesGroup.toData(): GeoFencesGroupData =
    GeoFencesGroupData(geoFencesGroupId, resourceId, name, description, geoFencesIds?.map { it.toInt() })

/**
 * The details carry no group membership.
 */
fun GeoFenceDetailsData.toDomain(): GeoFenceDetails = GeoFenceDetails(
    resourceId, geoFenceId, name ?: "", color ?: 0, area, minVisibleZoom ?: 0, maxVisibleZoom ?: 0, perimeter,
    description, null
).also {
    it.points = points.map { point -> GeoFencePoint(point.x, point.y, point.radius) }
    it.wParam = wParam
    it.type = type
    it.flags = flags
}

fun GeoFenceDetails.toData(): GeoFenceDetailsData = GeoFenceDetailsData(
    resourceId, geoFenceId, name, color, area, minVisibleZoom, maxVisibleZoom, perimeter, description
).also {
    it.points = points.map { point -> GeoFencePointData(point.x, point.y, point.radius) }
    it.wParam = wParam
    it.type = type
    it.flags = flags
}
