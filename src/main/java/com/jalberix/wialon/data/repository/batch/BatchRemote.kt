/*
 * Groups several server requests into single batch calls, all made with the session id sid.
 * Post-login setup returns one DataToUpdatePostLogin. The monitoring and unit-info calls return
 * the items they touched, grouped by ItemType, and callers unpack them themselves;
 * EventsDataRepository, for example, takes the units out with units().
 */
package com.jalberix.wialon.data.repository.batch

import com.jalberix.wialon.data.model.DataToUpdatePostLogin
import com.jalberix.wialon.data.model.MonitoringMode
import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.data.wialon.ItemType

/**
 * Remote datasource contract for batched requests.
 */
interface BatchRemote {
    fun doPostLoginInitialization(userId: Long, resourceId: Long, mapZones: HashMap<Long, List<Long>>, zonesFlags: Int,
                                  timeZoneOffset: Int, deviceDensity: Int, isLocalVersionLowerThan2304: Boolean,
                                  userMeasure: Int, sid: String): DataToUpdatePostLogin

    /**
     * Sets the bindings on the given templates and returns the same objects.
     */
    fun getReportTemplatesWithBindings(templates: List<ReportTemplateData>, sid: String): List<ReportTemplateData>

    fun updateMonitoringGroups(itemId: Long, addUnits: List<Long>, removeUnits: List<Long>, addGroups: List<Long>,
                               removeGroups: List<Long>, monitoringGroups: Map<Long, List<Long>>,
                               monitoringMode: MonitoringMode, sid: String, isLocalLower2304: Boolean): Map<ItemType, List<Any>>

    fun updateUserProperties(itemId: Long, properties: Map<String, String>, sid: String)

    fun updateMonitoringUnits(itemId: Long, addUnits: List<Long>, removeUnits: List<Long>, monitoringUnits: List<Long>,
                              monitoringMode: MonitoringMode, sid: String, isLocalLower2304: Boolean): Map<ItemType, List<Any>>

    /**
     * removeUnit is null when no unit's data is to be switched off. EventsDataRepository passes
     * null after a session restore or when the same unit is opened again.
     */
    fun unitInfoInitialization(addUnit: Long, removeUnit: Long?, sid: String): Map<ItemType, List<Any>>
}
