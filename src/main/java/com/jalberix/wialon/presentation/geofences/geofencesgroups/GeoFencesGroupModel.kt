/*
 * Holds the presentation form of a geofence group and the mapping that builds it from the domain
 * entity. The model is Parcelable, so a group can travel in a controller's arguments bundle. It
 * also serves as a parent row whose children are its geofences.
 */
package com.jalberix.wialon.presentation.geofences.geofencesgroups

import android.os.Parcelable
import com.jalberix.wialon.domain.entities.geofences.GeoFencesGroup
import com.jalberix.wialon.presentation.model.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.model.toPresentation
import com.jalberix.wialon.presentation.support.grouprecyclerview.Parent
import kotlinx.parcelize.Parcelize

/**
 * A geofence group with its geofences (child) and whether it is shown on the map. It is the parent
 * row of the groups list, collapsed by default.
 */
@Parcelize
data class GeoFencesGroupModel(
    val id: Long,
    val resourceId: Long,
    val name: String,
    val description: String?,
    val geoFencesIds: List<Long>,
    val isVisible: Boolean,
    val child: List<GeoFenceWithVisibleState>
) : Parent<GeoFenceWithVisibleState>, Parcelable {

    override fun getChildList() = child

    override fun isDefaultExpanded() = false
}

/**
 * A group whose visibility is unset counts as hidden; a group without ids has an empty id list.
 */
fun GeoFencesGroup.toPresentation() = GeoFencesGroupModel(
    geoFencesGroupId,
    resourceId,
    name,
    description,
    geoFencesIds ?: emptyList(),
    isVisible == true,
    geoFences.toPresentation()
)

/**
 * Maps each group in list order; an empty list gives an empty list.
 */
fun List<GeoFencesGroup>.toPresentation() = map { it.toPresentation() }
