package com.jalberix.wialon.domain.entities.reports

/**
 * The items a report template is bound to: unit, group and units-by-group ids, and geofence and
 * geofence group keys as the server sends them.
 */
data class Bindings(
    val unitBindings: List<Long>?,
    val groupBindings: List<Long>?,
    val unitsByGroupBindings: List<Long>?,
    val geoFencesBinding: List<String>?,
    val geoFencesGroupBinding: List<String>?
)
