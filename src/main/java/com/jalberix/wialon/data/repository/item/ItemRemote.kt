/*
 * Declares the server calls for units, groups, resources and their libraries, and for the
 * session's item updates. The calls that change the session answer with a map from item type to a
 * list of that type's data models, which callers read through units() and groups(). Every call
 * takes the session id, so a session the server has ended makes them fail until a new sid is set.
 */
package com.jalberix.wialon.data.repository.item

import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.MonitoringMode
import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.model.ProfileTypeLibraryItemData
import com.jalberix.wialon.data.model.ResourceData
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.repository.notification.NotificationData
import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.data.wialon.ItemType

/**
 * Remote datasource contract for units, groups, resources and the session's item updates.
 */
interface ItemRemote {
    fun loadTypeLibrary(sid: String): List<ProfileTypeLibraryItemData>
    fun loadUnitImageDefaultLibrary(sid: String): List<String>
    fun updateUnitIcon(unitId: Long, name: String, sid: String)
    fun loadAllUnits(sid: String): List<UnitData>
    fun loadAllUnitsWithVideoParamsProperty(sid: String): List<UnitData>
    fun loadAllGroups(sid: String): List<GroupData>
    fun loadAllResources(sid: String): List<ResourceData>
    fun loadReportsTemplate(resourceId: Long, sid: String): List<ReportTemplateData>
    fun loadNotificationTemplate(resourceId: Long, sid: String): List<NotificationData>
    /**
     * Callers pass null for the kinds they do not change; the answer holds the data of the added
     * items.
     */
    fun updateSessionItems(addUnits: List<Long>?, removeUnits: List<Long>?, addGroups: List<Long>?,
                           removeGroups: List<Long>?, sid: String, isLocalLower2304: Boolean): Map<ItemType, List<*>>
    fun addNewUnits(userId: Long, items: List<Long>?, monitoringUnits: List<Long>, sid: String,
                    isLocalLower2304: Boolean): Map<ItemType, List<*>>
    fun updateMobileMonitoringPropertyOnFirstLogin(userId: Long, monitoringUnits: List<Long>, sid: String)
    fun updateVideoSettings(sid: String, itemId: Long, settings: List<Triple<Int, Int, String>>)
    fun updateNewMobileMonitoringMode(mode: MonitoringMode, unitId: Long, sid: String)
    fun updateMobileMonitoringList(unitsIdsList: List<Long>, userId: Long, sid: String)
    fun updateMobileMonitoringGroup(unitsIdsList: Map<Long, List<Long>>, userId: Long, sid: String)
    /**
     * A unit whose settings could not be read maps to null, and a camera's first two values may be
     * null.
     */
    fun getVideoSettings(unitIds: LongArray, sid: String): Map<Long, List<Triple<Int?, Int?, String>>?>
    fun loadAvlEvents(sessionIds: Map<ItemType, Set<Long>>, sid: String): SortedItemEvents
    /**
     * Returns the changes since the last call together with the units' states, which the events
     * pass applies in one go.
     */
    fun loadNewAvlEvents(sessionIds: Map<ItemType, Set<Long>>, sid: String): Pair<SortedItemEvents, UnitsStateEvents>
    /**
     * The answer carries the units with their data after the flag change.
     */
    fun updateDataFlagsParametersMessage(unitIds: List<Long>?, enable: Boolean, sid: String): Map<ItemType, List<*>>
    fun updateDataFlagsPositionData(unitIds: List<Long>?, enable: Boolean, sid: String): Map<ItemType, List<*>>
    fun clearNewUnits(itemId: Long, sid: String)
    fun loadCheckUpdates(lang: String, measure: Int, sid: String): UnitsStateEvents
    fun loadHardwareType(hardwareId: Long, sid: String): String
    fun changeGeofencePreferences(itemId: Long, param: String, sid: String)
    /**
     * The events path asks with timeTo 0 and loadCount 1 to get the one message before an
     * interval; loadCount limits the number of messages returned.
     */
    fun loadMessages(sid: String, itemId: Long, timeFrom: Long, timeTo: Long, loadLocations: Boolean,
                     loadCount: Long): List<PositionData>
    fun updateName(itemId: Long, name: String, sid: String)
    fun updateIconRotation(unitId: Long, isRotated: Boolean, sid: String)
    fun updateUnitProperties(unitId: Long, unitName: String?, unitIcon: String?, iconRotated: Boolean?, sid: String)
}
