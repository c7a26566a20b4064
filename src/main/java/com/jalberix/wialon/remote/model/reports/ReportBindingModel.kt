/*
 * Carries a report's bindings as nullable Gson-mapped lists: units, unit groups and units-by-group
 * as Long ids, and geofences and geofence groups as Strings.
 */
package com.jalberix.wialon.remote.model.reports

import com.google.gson.annotations.SerializedName

class ReportBindingModel(
        @SerializedName("avl_unit")
        var unitBindings: List<Long>?,
        @SerializedName("avl_unit_group")
        var groupBindings: List<Long>?,
        @SerializedName("bindGr")
        var unitsByGroupBinding: List<Long>?,
        @SerializedName("avl_geozone")
        var geoFencesBinding: List<String>?,
        @SerializedName("avl_geozones_group")
        var geoFencesGroupBinding: List<String>?)
