/*
 * A mutable holder for an item's custom properties, filled by parseProperty; ItemUpdateParser
 * stores the result on Item.property. Most settings are plain Int codes and a few are strings. The
 * monitoring fields hold unit id lists and maps from an id to a list of ids.
 */
package com.jalberix.wialon.remote.model

import com.jalberix.wialon.data.model.MonitoringMode
import com.jalberix.wialon.data.model.UserNotificationModel
import com.jalberix.wialon.data.model.VideoTimelineModel

/**
 * An item's custom properties ("prp", "prpu") as parseProperty reads them; absent keys stay null.
 */
class Property {
    var gprsDuration: Long? = null
    var mapLayer: Int? = null
    var ringtoneId: Int? = null
    var timeZone: Int? = null
    var showDirection: Int? = null
    var imageRotation: Int? = null
    /**
     * Two fields carry the monitoring mode: an Int code and a typed MonitoringMode. Either may be
     * set or null on its own.
     */
    var monitoringMode: Int? = null
    var newMonitoringMode: MonitoringMode? = null
    var trafficLayer: Int? = null
    var unitIcons: Int? = null
    var unitNames: Int? = null
    var driverNames: Int? = null
    var mapProperties: Int? = null
    var groupUnits: Int? = null
    var geofences: Int? = null
    var geofenceInsteadAddress: Int? = null
    var geoDataSource: String? = null
    var mobileMonitoringUnitIds: List<Long>? = null
    var hostingMonitoringUnitIds: List<Long>? = null
    var hostingMonitoringUnitsCreatedIds: List<Long>? = null
    var mobileMonitoringUnitsCreatedIds: List<Long>? = null
    /**
     * Each key maps to a list of ids; the field is null when the property was absent.
     */
    var mobileMonitoringGroupIds: Map<Long, List<Long>>? = null
    var hostingMonitoringGroupIds: Map<Long, List<Long>>? = null
    var email: String? = null
    var addressFormat: String? = null
    var mapZonesOld: String? = null
    var mapZones: String? = null
    var znsn: String? = null
    var zlg: String? = null
    var videoTimeline: VideoTimelineModel? = null
    var userNotifications: List<UserNotificationModel>? = null
}
