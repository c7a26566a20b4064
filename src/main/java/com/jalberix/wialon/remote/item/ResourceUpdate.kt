/*
 * Applies one incremental update object for a resource: each recognised key is parsed into data
 * models and merged into a single ResourceData that getResult returns. parse records the resource
 * id, splits the object into key/value entries and sends each value to a parser and then to an
 * append method. Each list value is read as an id followed by either an object or null. The first
 * appended field creates the ResourceData through its constructor, later fields go through put,
 * and list fields are merged by id. The resource is only created while it is null, so repeated
 * parse calls on one instance add to the same result.
 */
package com.jalberix.wialon.remote.item

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.data.model.DriverData
import com.jalberix.wialon.data.model.ResourceData
import com.jalberix.wialon.data.model.item.ItemData
import com.jalberix.wialon.data.repository.geofence.GeoFenceData
import com.jalberix.wialon.data.repository.geofence.GeoFencesGroupData
import com.jalberix.wialon.data.repository.notification.NotificationData
import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.remote.drivers.DriverRemoteData
import com.jalberix.wialon.remote.drivers.toDataModel
import com.jalberix.wialon.remote.geofence.toData
import com.jalberix.wialon.remote.geofence.toGeoFencesGroupData
import com.jalberix.wialon.remote.model.GeoFence
import com.jalberix.wialon.remote.model.GeoFencesGroup
import com.jalberix.wialon.remote.model.NotificationTemplate
import com.jalberix.wialon.remote.model.reports.ReportTemplateModel

/**
 * The injected gson decodes the key map, driver objects and report template objects.
 * Notifications, geofences and groups are decoded with a new default Gson instead.
 */
internal class ResourceUpdate(
    private val gson: Gson
) {

    /**
     * Set by parse before anything is decoded. It is stamped on every driver, geofence, group and
     * report template model built during that call, placeholders included. Notification templates
     * are not given it here.
     */
    private var resourceId: Long = 0L

    /**
     * Stays null when the object has no recognised key, or has only empty notification, geofence
     * or group lists; getResult then returns null.
     */
    private var resource: ResourceData? = null

    fun getResult(): ResourceData? {
        return resource
    }

    /**
     * Example: {"uacl": 5, "zlu": [7, null]} first creates the resource with USER_ACCESS_LEVEL 5,
     * then adds a one-element GEOFENCES list holding the placeholder for geofence 7.
     */
    fun parse(resourceId: Long, jo: JsonObject) {
        this.resourceId = resourceId

        // The anonymous TypeToken subclass keeps the generic Map type at runtime, so Gson returns
        // the entries as raw JsonElements for per-key handling.
        val type = object : TypeToken<Map<String, JsonElement>>() {}.type
        val map: Map<String, JsonElement> = gson.fromJson(jo, type)

        // Keys not matched below are ignored. A value of the wrong JSON shape makes
        // asJsonPrimitive or asJsonArray throw, which ends the loop but leaves already handled
        // fields in resource.
        for ((key, value) in map) {
            when (key) {
                "uacl" -> appendAcl(value.asJsonPrimitive.asLong)
                "unfu" -> appendNotifications(parseNotifications(value.asJsonArray))
                "zlu" -> appendGeoFences(parseGeoFences(value.asJsonArray))
                "zgu" -> appendGeoFencesGroups(parseGeoFencesGroups(value.asJsonArray))
                "drvrsu" -> appendDrivers(parseDrivers(value.asJsonArray))
                "repu" -> appendReportTemlates(parseReportTemlateEvent(value.asJsonArray))
            }
        }
    }

    private fun parseReportTemlateEvent(ja: JsonArray): List<ReportTemplateData> {
        val reportTemplateModels = ArrayList<ReportTemplateModel>()
        // The array is read by index as [id, object or null]; JsonArray.get throws if it has fewer
        // than two elements.
        val reportTemplateId = ja[0]?.asInt
        val objectJe = ja[1]
        val isReportTemplateJObjectEmpty = objectJe == null || objectJe.isJsonNull

        // A missing or JSON null object that comes with an id yields one createEmpty placeholder,
        // converted with toEmptyReportTemplatesDataList rather than the normal conversion.
        return if (isReportTemplateJObjectEmpty && reportTemplateId != null) {
            val event = ReportTemplateModel.createEmpty(reportTemplateId.toLong())
            event.resourceId = resourceId
            reportTemplateModels.add(event)
            reportTemplateModels.toEmptyReportTemplatesDataList()
        } else {
            // When the second element is neither null nor an object, nothing is added and the
            // conversion runs on an empty list.
            if (objectJe != null && objectJe.isJsonObject) {
                val obdjec = objectJe.asJsonObject
                val reportTemplateModel = gson.fromJson(obdjec, ReportTemplateModel::class.java)
                reportTemplateModel.resourceId = resourceId
                reportTemplateModels.add(reportTemplateModel)
            }
            reportTemplateModels.toReportTemplatesDataList()
        }
    }

    /**
     * Unlike the notification, geofence and group appenders there is no early return on an empty
     * list, so even an empty update creates the REPORTS_TEMPLATES field.
     */
    private fun appendReportTemlates(reportTemplates: List<ReportTemplateData>) {
        if (resource == null) {
            resource = ResourceData(resourceId, ItemData.Field.REPORTS_TEMPLATES, reportTemplates)
        } else {
            val reports = resource!!.reportTemplates
            if (reports == null) {
                append(ItemData.Field.REPORTS_TEMPLATES, reportTemplates.toMutableList())
            } else {
                // replace an existing entry with the same id, then add the new one
                for (reportTemplate in reportTemplates) {
                    // Replacement removes the old entry and appends the new one at the end, so an
                    // updated template moves: [1, 2, 3] updated with 2 becomes [1, 3, 2].
                    if (reports.any { reportTemplate.id == it.id }) {
                        val reportTemplateIndex = reports
                            .indexOfFirst { reportTemplate.id == it.id }
                        reports.removeAt(reportTemplateIndex)
                    }
                    reports.add(reportTemplate)
                    // Called once per item with the same list instance, so the field ends up
                    // holding the fully merged list.
                    append(ItemData.Field.REPORTS_TEMPLATES, reports)
                }
            }
        }
    }


    /**
     * Creates the resource around this field when none exists yet, otherwise overwrites the field
     * through put. The merge loops reach their later fields through here.
     */
    private fun append(field: ItemData.Field, value: Any?) {
        if (resource == null) {
            resource = ResourceData(resourceId, field, value)
        } else {
            resource!!.put(field, value)
        }
    }

    /**
     * The field keeps the raw Long whether it creates the resource or is added to an existing
     * one, so readers of USER_ACCESS_LEVEL always see a Long.
     */
    private fun appendAcl(value: Long) {
        if (resource == null) {
            resource = ResourceData(resourceId, ItemData.Field.USER_ACCESS_LEVEL, value)
        } else {
            append(ItemData.Field.USER_ACCESS_LEVEL, value)
        }
    }

    /**
     * These three parsers hand a fresh default Gson to the public parse functions below rather
     * than the injected instance.
     */
    private fun parseNotifications(json: JsonArray): List<NotificationData> {
        val notifications = parseNotificationTemplates(Gson(), json)
        return notifications.toNotificationTemplatesDataList()
    }

    private fun parseGeoFences(json: JsonArray): List<GeoFenceData> {
        return parseAvlEventGeoFence(Gson(), json)
    }


    private fun parseGeoFencesGroups(json: JsonArray): List<GeoFencesGroupData> {
        return parseAvlEventGeoFencesGroups(Gson(), json)
    }

    /**
     * An empty list leaves the resource untouched. The parser returns one when the second element
     * is neither an object nor null, or when both id and object are missing.
     */
    private fun appendGeoFences(geoFences: List<GeoFenceData>) {
        if(geoFences.isEmpty()) {
            return
        }
        if (resource == null) {
            resource = ResourceData(resourceId, ItemData.Field.GEOFENCES, geoFences)
        } else {
            val geoFences1 = resource!!.geoFences
            if (geoFences1 == null) {
                append(ItemData.Field.GEOFENCES, geoFences)
            } else {
                for (geoFence in geoFences) {
                    // Same replace-then-append rule as the report templates, matched on
                    // geoFenceId, so a replaced geofence moves to the end of the list.
                    if (geoFences1.any { geoFence.geoFenceId == it.geoFenceId }) {
                        val geoFenceIndex = geoFences1
                            .indexOfFirst { geoFence.geoFenceId == it.geoFenceId }
                        geoFences1.removeAt(geoFenceIndex)
                    }
                    geoFences1.add(geoFence)
                    append(ItemData.Field.GEOFENCES, geoFences1)
                }
            }
        }
    }


    private fun appendGeoFencesGroups(geoFencesGroups: List<GeoFencesGroupData>) {
        if(geoFencesGroups.isEmpty()) {
            return
        }
        if (resource == null) {
            resource = ResourceData(resourceId, ItemData.Field.GEOFENCES_GROUPS, geoFencesGroups)
        } else {
            val geoFencesGroups1 = resource!!.geoFencesGroups
            if (geoFencesGroups1 == null) {
                append(ItemData.Field.GEOFENCES_GROUPS, geoFencesGroups)
            } else {
                for (geoFencesGroup in geoFencesGroups) {
                    // Matched on geoFencesGroupId; a replaced group is removed and re-added at the
                    // end.
                    if (geoFencesGroups1.any { geoFencesGroup.geoFencesGroupId == it.geoFencesGroupId }) {
                        val geoFenceIndex = geoFencesGroups1
                            .indexOfFirst { geoFencesGroup.geoFencesGroupId == it.geoFencesGroupId }
                        geoFencesGroups1.removeAt(geoFenceIndex)
                    }
                    geoFencesGroups1.add(geoFencesGroup)
                    append(ItemData.Field.GEOFENCES_GROUPS, geoFencesGroups1)
                }
            }
        }
    }


    private fun appendNotifications(notifications: List<NotificationData>) {
        if(notifications.isEmpty()) {
            return
        }
        if (resource == null) {
            resource = ResourceData(resourceId, ItemData.Field.NOTIFICATIONS, notifications)
        } else {
            val notificationEvents = resource!!.notifications
            if (notificationEvents == null) {
                // When the field is absent, the list itself is stored as a mutable copy, like
                // the GEOFENCES branch.
                append(ItemData.Field.NOTIFICATIONS, notifications.toMutableList())
            } else {
                for (notification in notifications) {
                    // Matched on id; each matched notification is removed and the new one
                    // appended, then the list is stored again.
                    if (notificationEvents.any { notification.id == it.id }) {
                        val notificationEventIndex =
                            notificationEvents.indexOfFirst { notification.id == it.id }
                        notificationEvents.removeAt(notificationEventIndex)
                    }
                    notificationEvents.add(notification)
                    append(ItemData.Field.NOTIFICATIONS, notificationEvents)
                }
            }
        }
    }


    /**
     * Unlike the geofence and group parsers, the decoded template gets no resourceId here, and
     * createEmpty receives only the id.
     */
    fun parseNotificationTemplates(
        gson: Gson,
        ja: JsonArray
    ): List<NotificationTemplate> {
        val notificationTemplate = ArrayList<NotificationTemplate>()
        val notificationId = ja[0]?.asInt

        val objectJob = ja[1]
        if (objectJob != null && objectJob.isJsonObject) {
            val obdjec = objectJob.asJsonObject
            notificationTemplate.add(gson.fromJson(obdjec, NotificationTemplate::class.java))
        }

        // The object and placeholder branches exclude each other, so the result holds at most one
        // template, and none for any other element type.
        if ((objectJob == null || objectJob.isJsonNull) && notificationId != null) {
            notificationTemplate.add(NotificationTemplate.createEmpty(notificationId))
        }

        return notificationTemplate
    }


    /**
     * Reads the resourceId field, so when called outside parse it uses the id from the last parse
     * call, or 0 before any call.
     */
    fun parseAvlEventGeoFence(
        gson: Gson,
        ja: JsonArray
    ): List<GeoFenceData> {
        val geoFences = ArrayList<GeoFence>()
        val geozoneId = ja[0]?.asInt

        val objectJe = ja[1]
        if (objectJe != null && objectJe.isJsonObject) {
            val obdjec = objectJe.asJsonObject
            val geofence = gson.fromJson(obdjec, GeoFence::class.java)
            geofence.resourceId = resourceId
            geoFences.add(geofence)
        }
        // A null or JSON null second element with an id gives a placeholder built from the geozone
        // id and resourceId.
        if ((objectJe == null || objectJe.isJsonNull) && geozoneId != null) {
            val event = GeoFence.createEmpty(geozoneId, resourceId)
            geoFences.add(event)
        }
        return geoFences.toData()
    }


    fun parseAvlEventGeoFencesGroups(
        gson: Gson,
        ja: JsonArray
    ): List<GeoFencesGroupData> {
        val geoFencesGroups = ArrayList<GeoFencesGroup>()
        // Same [id, object or null] reading as the geofence parser, with the group id read as an
        // Int.
        val geozoneGroupId = ja[0]?.asInt

        val objectJe = ja[1]
        if (objectJe != null && objectJe.isJsonObject) {
            val obdjec = objectJe.asJsonObject
            val geofence = gson.fromJson(obdjec, GeoFencesGroup::class.java)
            geofence.resourceId = resourceId
            geoFencesGroups.add(geofence)
        }
        if ((objectJe == null || objectJe.isJsonNull) && geozoneGroupId != null) {
            val event = GeoFencesGroup.createEmpty(geozoneGroupId, resourceId)
            geoFencesGroups.add(event)
        }

        return geoFencesGroups.toGeoFencesGroupData()
    }

    /**
     * The id is read as a Long, while notification, geofence and group ids are read as Int.
     */
    private fun parseDrivers(
        jsonArray: JsonArray
    ): List<DriverData> {
        val driverId = jsonArray[0]?.asLong

        val objectJe = jsonArray[1]
        val drivers = ArrayList<DriverData>()
        // Null is checked first, so a JSON null object with an id gives a placeholder from
        // DriverRemoteData.empty. An object is decoded with the injected gson, and any other shape
        // yields an empty list.
        if (objectJe == null || objectJe.isJsonNull) {
            if (driverId != null) {
                val driver = DriverRemoteData.empty(driverId)
                driver.resourceId = resourceId
                drivers.add(driver.toDataModel())
            }
        } else {
            if (objectJe.isJsonObject) {
                val driver = gson.fromJson(objectJe, DriverRemoteData::class.java)
                driver.resourceId = resourceId
                drivers.add(driver.toDataModel())
            }
        }
        return drivers
    }

    /**
     * There is no empty-list early return here. The first branch stores the list as given, the
     * second stores a mutable copy, and later updates merge by id with the same
     * replace-then-append rule.
     */
    private fun appendDrivers(entityValues: List<DriverData>) {
        if (resource == null) {
            resource = ResourceData(resourceId, ItemData.Field.DRIVERS, entityValues)
        } else {
            val drivers = resource!!.drivers
            if (drivers == null) {
                append(ItemData.Field.DRIVERS, entityValues.toMutableList())
            } else {
                for (driverData in entityValues) {
                    if (drivers.any { driverData.id == it.id }) {
                        val driverEventIndex =
                            drivers.indexOfFirst { driverData.id == it.id }
                        drivers.removeAt(driverEventIndex)
                    }
                    drivers.add(driverData)
                    append(ItemData.Field.DRIVERS, drivers)
                }
            }
        }
    }
}
