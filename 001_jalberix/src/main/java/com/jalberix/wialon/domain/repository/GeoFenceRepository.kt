package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.Address
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDomainEntity

/**
 * Repository contract for geofences.
 */
interface GeoFenceRepository {
    /**
     * The geofences the point lies in, as names with their colors; null when they are not known
     * yet.
     */
    fun getGeoFencesByPoint(latitude: Double, longitude: Double): List<Address>?
    /**
     * Each geofence of the resource that holds units with the units whose last position lies in
     * it; units without a position are in none.
     */
    fun getGeoFencesWithUnits(units: List<AppUnit>): Map<GeoFenceDomainEntity, List<AppUnit>>
}
