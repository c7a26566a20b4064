/*
 * Maps a geofence group to its name, matching the shape of a joinToString transform.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import com.jalberix.wialon.domain.entities.geofences.GeoFencesGroup

internal object GroupNameTransform : (GeoFencesGroup) -> CharSequence {
    override fun invoke(it: GeoFencesGroup) = it.name
}
