/*
 * Builds map markers that fill ClusterItem's id, position, name and icon, either from a UnitModel
 * or as a cluster point. Display flags sit outside the constructor, so data-class equals, hashCode
 * and copy ignore them.
 */
package com.jalberix.wialon.presentation.map.base.entities

import com.jalberix.wialon.presentation.map.base.clustering.ClusterItem
import com.jalberix.wialon.presentation.model.UnitModel

data class UnitMarker(
    override val id: Long,
    override var latitude: Double,
    override var longitude: Double,
    override var name: String,
    override var iconUrl: String?,
    override val attachedDriverNames: List<String>? = null,
) :
    ClusterItem {

    companion object {
        /**
         * Uses id 0 and an empty name, with the caller's coordinates.
         */
        fun createCluster(latitude: Double, longitude: Double, iconUrl: String? = null): UnitMarker {
            return UnitMarker(0, latitude, longitude, "", iconUrl)
        }

        /**
         * Requires unit.position to be non-null, or the !! throws NullPointerException.
         */
        fun createMarker(unit: UnitModel): UnitMarker {
            return UnitMarker(
                id = unit.id,
                latitude = unit.position!!.latitude,
                longitude = unit.position!!.longitude,
                name = unit.name,
                iconUrl = unit.iconUrl,
                attachedDriverNames = unit.attachedDrivers?.map {
                    it.name
                }
            ).apply {
                course = unit.position!!.course
                // Any nonzero speed counts as moving; icon rotation needs isIconRotate exactly 1.
                isMoving = unit.position!!.speed != 0
                rotateIcon = unit.isIconRotate == 1
                showDirection = unit.showDirection
                // A missing state leaves ignition false.
                ignition = unit.state?.ignition ?: false
            }
        }
    }

    override var clusterData: Any? = null

    var course: Int? = null
    var showDirection: Boolean = false
    var isActive: Boolean = false
    var isMoving: Boolean = false
    var ignition: Boolean = false

    var rotateIcon: Boolean = false
    var data: Any? = null
    var text: Any? = null
    var driverNames: Any? = null

}
