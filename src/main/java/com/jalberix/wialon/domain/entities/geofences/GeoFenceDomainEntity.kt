/*
 * Holds one geofence as plain data; every field after name is nullable, and resourceId can be
 * reassigned after construction.
 */
package com.jalberix.wialon.domain.entities.geofences

import com.jalberix.wialon.domain.core.NamedItem

data class GeoFenceDomainEntity(
    val id: Long,
    var resourceId: Long,
    override val name: String,
    val icon: String?,
    val description: String?,
    val type: Int?,
    val minX: Double?,
    val minY: Double?,
    val maxX: Double?,
    val maxY: Double?,
    val centerX: Double?,
    val centerY: Double?,
) : NamedItem() {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it; it starts null.
     */
    var isVisible: Boolean? = null
}
