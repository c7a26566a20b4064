package com.jalberix.wialon.data.repository.session

import com.jalberix.wialon.data.model.item.MobileAppData
import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.data.utils.ServerTime
import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings

/**
 * Local datasource contract for the current session.
 */
interface SessionLocal {
    var sid: String
    var userId: Long
    var userName: String
    var lang: String
    var resourceId: Long
    /**
     * Hash of the server address; notification messages are kept per user and server.
     */
    var serverHash: Int
    /**
     * Geofence ids shown on the map, keyed by resource id.
     */
    var mapZones: HashMap<Long, List<Long>>
    var zonesFlag: Int
    var serverTimeWithZone: ServerTime
    var monitoringMode: Int
    /**
     * The last loaded report templates with their bindings; null until loaded.
     */
    var reportTemplates: List<ReportTemplateData>?
    /**
     * The apps registered on the user for pushes, as the server last reported them.
     */
    var mobileApps: List<MobileAppData>

    fun getUnitStreamsSettings(unitId: Long): UnitStreamsSettings?
    fun saveUnitStreamsSettings(unitId: Long, settings: UnitStreamsSettings)

    /**
     * Replaces the monitoring list (unit and group ids) of one mode.
     */
    fun updateMonitoringIds(itemsIds: List<Long>, isHosting: Boolean)
    fun getMonitoringIds(isHosting: Boolean): List<Long>

    /**
     * Forgets the session values and the stored units, groups and monitoring lists; with
     * removeAccount the user's notification messages on this server are removed as well.
     */
    fun clear(removeAccount: Boolean)
}
