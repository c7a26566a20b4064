/*
 * Holds a geofence group with its member ids and, separately, its loaded geofence entities;
 * neither list is filled by construction.
 */
package com.jalberix.wialon.domain.entities.geofences

import com.jalberix.wialon.domain.core.NamedItem

data class GeoFencesGroup(
    val geoFencesGroupId: Long,
    var resourceId: Long,
    override val name: String,
    var description: String?,
    var geoFencesIds: List<Long>?
) : NamedItem() {
    var isVisible: Boolean? = null
    /**
     * Also outside the constructor, so equality ignores it; it defaults to empty, never null.
     */
    var geoFences: List<GeoFenceDomainEntity> = mutableListOf()
}
