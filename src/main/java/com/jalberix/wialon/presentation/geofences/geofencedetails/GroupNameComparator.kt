/*
 * Sorts GeoFencesGroup items by name with compareValues. Each argument typed Any is cast, so
 * passing anything else throws ClassCastException.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import com.jalberix.wialon.domain.entities.geofences.GeoFencesGroup
import kotlin.comparisons.compareValues

class GroupNameComparator<T> : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int = compareValues((a as GeoFencesGroup).name, (b as GeoFencesGroup).name)
}
