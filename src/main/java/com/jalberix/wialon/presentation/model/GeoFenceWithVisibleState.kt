package com.jalberix.wialon.presentation.model

import android.os.Parcelable
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDomainEntity
import com.jalberix.wialon.presentation.geofences.GeoFenceType
import kotlinx.parcelize.Parcelize

/**
 * A geofence with whether it is shown on the map. It keeps every field of the domain geofence, so
 * toDomain gives back an equal domain entity.
 */
@Parcelize
data class GeoFenceWithVisibleState(
    val id: Long,
    val resourceId: Long,
    val name: String,
    val icon: String?,
    val description: String?,
    val type: Int?,
    val minX: Double?,
    val minY: Double?,
    val maxX: Double?,
    val maxY: Double?,
    val centerX: Double?,
    val centerY: Double?,
    val isVisible: Boolean
) : Parcelable {

    /**
     * A null type is treated as 0 and then resolved like any other value.
     */
    fun getDrawableResByType() = getDrawableForGeoFenceType(type ?: 0)

    /**
     * The same icon for callers that read it as a property.
     */
    @get:JvmName("drawableResByType")
    val drawableResByType: Int get() = getDrawableResByType()

    companion object {
        /**
         * A blank geofence for placeholder rows.
         */
        val emptyInstance = GeoFenceWithVisibleState(
            0, 0, "", null, null, null, null, null, null, null, null, null, false
        )

        /**
         * The icon of the geofence shape with this type value; unknown types get the polygon icon.
         */
        fun getDrawableForGeoFenceType(type: Int): Int =
            (GeoFenceType.values().firstOrNull { it.value == type } ?: GeoFenceType.POLYGON).drawableRes
    }
}

/**
 * A geofence whose visibility is unset counts as hidden.
 */
fun GeoFenceDomainEntity.toPresentation() = GeoFenceWithVisibleState(
    id, resourceId, name, icon, description, type, minX, minY, maxX, maxY, centerX, centerY, isVisible == true
)

/**
 * Keeps the list's order and size.
 */
fun List<GeoFenceDomainEntity>.toPresentation() = map { it.toPresentation() }

fun toDomain(geoFence: GeoFenceWithVisibleState) = with(geoFence) {
    // isVisible is set on the built entity rather than passed to the constructor, so an unset
    // domain value becomes an explicit true or false.
    GeoFenceDomainEntity(id, resourceId, name, icon, description, type, minX, minY, maxX, maxY, centerX, centerY)
        .also { it.isVisible = isVisible }
}
