package com.jalberix.wialon.data.repository.reports

/**
 * The objects a report template is bound to. A null list means the template has no binding of
 * that kind. Geofence bindings are kept as the server sends them, as strings.
 */
data class ReportBindingsData(
        val unitBindings: List<Long>?,
        val groupBindings: List<Long>?,
        val unitsByGroupBindings: List<Long>?,
        val geoFencesBinding: List<String>?,
        val geoFencesGroupBinding: List<String>?
)
