package com.jalberix.wialon.domain.entities.reports

import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.entities.SimpleUnit
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDomainEntity
import com.jalberix.wialon.domain.entities.geofences.GeoFencesGroup

/**
 * Everything a report can be run on.
 */
data class ItemsForReports(
    val units: List<SimpleUnit>,
    val groups: List<Group>,
    val geoFenceDomainEntities: List<GeoFenceDomainEntity>,
    val geoFencesGroup: List<GeoFencesGroup>
)
