/*
 * Callbacks for geofence list events: selecting or showing on map a single geofence or a group,
 * showing or hiding details, deleting an item, receiving loaded lists, progress and failure.
 * Single items and groups use overloads of the same name.
 */
package com.jalberix.wialon.presentation.geofences

import com.jalberix.wialon.domain.entities.geofences.GeoFenceDetails
import com.jalberix.wialon.presentation.geofences.geofencesgroups.GeoFencesGroupModel
import com.jalberix.wialon.presentation.model.GeoFenceWithVisibleState

interface GeoFencesListener {
    fun itemSelected(item: GeoFenceWithVisibleState)
    fun itemSelected(item: GeoFencesGroupModel)
    fun showDetails(geoFence: GeoFenceDetails)
    fun hideDetails()
    fun showOnMap(item: GeoFenceWithVisibleState)
    fun showOnMap(item: GeoFencesGroupModel)
    fun itemDeleted(item: GeoFenceWithVisibleState)
    fun onGeoFencesLoaded(geoFences: List<GeoFenceWithVisibleState>)
    fun onGeoFencesGroupsLoaded(geoFences: List<GeoFencesGroupModel>)
    fun showProgress()
    fun hideProgress()
    fun onFailure()
}
