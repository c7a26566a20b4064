/*
 * Report data is copied field for field into domain types. The list mapper first drops entries
 * whose isEmpty is set, then drops templates whose object type has no ItemType, and keeps the rest
 * in their order.
 */
package com.jalberix.wialon.data

import com.jalberix.wialon.data.repository.reports.ReportBindingsData
import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.data.repository.reports.ReportsSettingsData
import com.jalberix.wialon.domain.entities.reports.Bindings
import com.jalberix.wialon.domain.entities.reports.ItemType
import com.jalberix.wialon.domain.entities.reports.ReportsSettings
import com.jalberix.wialon.domain.entities.reports.Template

fun ReportsSettingsData.toDomain(): ReportsSettings = ReportsSettings(speedingMode, speedLimit, speedingMinDuration)

/**
 * Templates the server reported as removed, and templates of an object type the app cannot run
 * reports on, are left out.
 */
fun List<ReportTemplateData>.toDomain(): List<Template> = filter { !it.isEmpty }.mapNotNull { it.toDomain() }

/**
 * A templateType of "avl_unit" gives UNITS and a Template, while any type outside the four in
 * toItemType gives null. bindings stays null when the data has none and is mapped otherwise.
 */
fun ReportTemplateData.toDomain(): Template? = templateType.toItemType()?.let { itemType ->
    Template(id, itemType, name, resourceId, bindings?.toDomain())
}

fun ReportBindingsData.toDomain(): Bindings =
    Bindings(unitBindings, groupBindings, unitsByGroupBindings, geoFencesBinding, geoFencesGroupBinding)

/**
 * The server's object type ("ct") of a template.
 */
private fun String.toItemType(): ItemType? = when (this) {
    "avl_unit" -> ItemType.UNITS
    "avl_unit_group" -> ItemType.GROUPS
    "avl_geozone" -> ItemType.GEOFENCES
    "avl_geozones_group" -> ItemType.GEOFENCES_GROUPS
    else -> null
}
