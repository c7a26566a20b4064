package com.jalberix.wialon.data.repository.session

import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.data.utils.ServerTime
import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings

/**
 * Local datasource contract for the current session.
 */
interface SessionLocal {
    val sid: String
    val lang: String
    val resourceId: Long
    /**
     * Geofence ids shown on the map, keyed by resource id.
     */
    val mapZones: HashMap<Long, List<Long>>
    val zonesFlag: Int
    val serverTimeWithZone: ServerTime
    /**
     * The last loaded report templates with their bindings; null until loaded.
     */
    var reportTemplates: List<ReportTemplateData>?

    fun getUnitStreamsSettings(unitId: Long): UnitStreamsSettings?
    fun saveUnitStreamsSettings(unitId: Long, settings: UnitStreamsSettings)
}
