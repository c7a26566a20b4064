/*
 * Orders GeoFencesGroup items by name using compareValues. Both arguments are cast, so any
 * non-group argument throws ClassCastException.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import com.jalberix.wialon.domain.entities.geofences.GeoFencesGroup
import kotlin.comparisons.compareValues

class GeofenceGroupNameComparator<T> : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int = compareValues((a as GeoFencesGroup).name, (b as GeoFencesGroup).name)
}
