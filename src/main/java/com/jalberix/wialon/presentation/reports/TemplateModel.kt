package com.jalberix.wialon.presentation.reports

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A report template with the items it is bound to: unit, group and units-by-group ids, and
 * geofence and geofence group keys ("resourceId_id").
 */
@Parcelize
data class TemplateModel(
    val id: Long,
    val itemType: ItemType,
    val name: String,
    val resourceId: Long,
    val unitBindings: List<Long>?,
    val groupsBindings: List<Long>?,
    val unitsByGroupBindings: List<Long>?,
    val geoFencesBinding: List<String>?,
    val geoFencesGroupBinding: List<String>?
) : Parcelable
