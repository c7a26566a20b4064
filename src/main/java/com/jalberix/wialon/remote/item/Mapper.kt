package com.jalberix.wialon.remote.item

import com.google.gson.JsonArray
import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.model.ProfileFieldData
import com.jalberix.wialon.data.model.ProfileTypeLibraryItemData
import com.jalberix.wialon.data.model.ResourceData
import com.jalberix.wialon.data.model.SensorData
import com.jalberix.wialon.data.model.UserData
import com.jalberix.wialon.data.model.UserServicesData
import com.jalberix.wialon.data.model.item.Driver
import com.jalberix.wialon.data.model.item.MobileAppData
import com.jalberix.wialon.data.model.item.Trailer
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.model.item.UnitPropertyData
import com.jalberix.wialon.data.model.item.UserPropertyData
import com.jalberix.wialon.data.repository.notification.NotificationData
import com.jalberix.wialon.data.repository.notification.NotificationTemplateDetailed
import com.jalberix.wialon.data.repository.reports.ReportBindingsData
import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.data.repository.reports.ReportTemplateDetailsData
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.remote.mapper.toData
import com.jalberix.wialon.remote.model.Features
import com.jalberix.wialon.remote.model.Item
import com.jalberix.wialon.remote.model.MobileAppModel
import com.jalberix.wialon.remote.model.NotificationTemplate
import com.jalberix.wialon.remote.model.Position
import com.jalberix.wialon.remote.model.Property
import com.jalberix.wialon.remote.model.reports.ReportBindingModel
import com.jalberix.wialon.remote.model.reports.ReportTemplateDetailsModel
import com.jalberix.wialon.remote.model.reports.ReportTemplateModel

/**
 * Maps parsed items to units. Entries that are not items, or items without an id, are dropped.
 * Drivers and trailers, when given, are set on every unit; otherwise those fields stay unset so a
 * partial unit does not overwrite them.
 */
fun Collection<*>.toAppUnitDataList(drivers: List<*>? = null, trailers: List<*>? = null): List<UnitData> =
        filterIsInstance<Item>()
                .filter { it.id != null }
                .map { it.toUnitData(drivers?.filterIsInstance<Driver>(), trailers?.filterIsInstance<Trailer>()) }

private fun Item.toUnitData(drivers: List<Driver>?, trailers: List<Trailer>?): UnitData {
    val unitId = id!!
    return UnitData(
            id = unitId,
            uid = uid,
            name = name,
            hardware = hardware,
            firstPhoneNumber = firstPhoneNumber,
            secondPhoneNumber = secondPhoneNumber,
            iconUrl = iconUrl,
            changeIconCounter = changeIconCounter,
            userAccessLevel = userAccessLevel,
            measureSystem = measureSystem,
            position = position?.toData(),
            property = property?.let { UnitPropertyData(it.imageRotation, it.videoTimeline) },
            mileageCounter = mileageCounter,
            engineHoursCounter = engineHoursCounter,
            gprsCounter = gprsCounter,
            sensors = sensors?.map { (sensorId, sensor) ->
                SensorData(unitId, sensorId, sensor.name ?: "", sensor.type ?: "", sensor.description,
                        sensor.metrics, sensor.flags, sensor.parameter, sensor.config, null)
            },
            profileFields = profileFields?.values?.map { ProfileFieldData(it.id, it.name ?: "", it.value ?: "") },
            parameters = parameters,
            customFields = customFields,
            adminFields = adminFields,
            commands = commands?.map { it.toData() },
            drivers = drivers,
            trailer = trailers,
            unitConnectionStatus = netConn,
            messageTime = lastMessage?.time
    )
}

/**
 * Maps parsed items to groups; entries that are not items or have no id are dropped. A group
 * without a name or unit list gets an empty one.
 */
fun Collection<*>.toGroupDataList(): List<GroupData> =
        filterIsInstance<Item>()
                .filter { it.id != null }
                .map { GroupData(it.id!!, it.name ?: "", it.iconUrl, it.unitIds ?: emptyList()) }

/**
 * Resources found by a search carry only their base fields, so the template, geofence and driver
 * lists are empty. Items without an id are dropped.
 */
fun toResourceDataList(items: List<Item>): List<ResourceData> =
        items.filter { it.id != null }.map {
            val id = it.id!!
            ResourceData(id,
                    mutableMapOf(id to (it.measureSystem ?: 0)),
                    mutableMapOf(id to (it.userAccessLevel ?: 0L)),
                    mutableListOf(), mutableListOf(), mutableListOf(), mutableListOf(), mutableListOf())
        }

/**
 * Maps each item list by its type; types other than units, groups and resources give an empty list.
 */
fun Map<ItemType, List<Item>>.toDataItems(): Map<ItemType, List<*>> = mapValues { (type, items) ->
    when (type) {
        ItemType.AVL_UNIT -> items.toAppUnitDataList()
        ItemType.AVL_UNIT_GROUP -> items.toGroupDataList()
        ItemType.AVL_RESOURCE -> toResourceDataList(items)
    }
}

fun toProfileTypesDataList(types: List<ProfileType>): List<ProfileTypeLibraryItemData> =
        types.map { ProfileTypeLibraryItemData(it.key, it.name, it.comment) }

fun List<ReportTemplateModel>.toReportTemplatesDataList(): List<ReportTemplateData> =
        map { ReportTemplateData(it.id, it.name, it.templateType, it.resourceId ?: 0L, isEmpty = it.isEmpty) }

/**
 * For templates the server reported as deleted: each one is marked empty.
 */
fun List<ReportTemplateModel>.toEmptyReportTemplatesDataList(): List<ReportTemplateData> =
        map { ReportTemplateData(it.id, it.name, it.templateType, it.resourceId ?: 0L, isEmpty = true) }

/**
 * The trigger's "t" becomes the control type and its "p" object the control parameters.
 */
fun List<NotificationTemplate>.toNotificationTemplatesDataList(): List<NotificationData> = map {
    val trigger = it.trigger
    NotificationData(
            id = it.id,
            resourceId = it.resourceId,
            name = it.name,
            text = it.text,
            flags = it.flags,
            activationTime = it.activationTime,
            itemsIds = it.itemsIds ?: emptyList(),
            controlType = trigger?.get("t")?.takeIf { t -> t.isJsonPrimitive }?.asString,
            controlParameters = trigger?.get("p")?.takeIf { p -> p.isJsonObject }?.asJsonObject,
            actions = it.actions ?: JsonArray()
    )
}

fun NotificationTemplateDetailed.toData(): NotificationData = NotificationData(
        id = id,
        resourceId = resourceId,
        name = name,
        text = text,
        flags = flags,
        activationTime = activationTime,
        itemsIds = itemsIds,
        controlType = controlType,
        controlParameters = controlParameters,
        actions = actions
)

fun ReportBindingModel.toData(): ReportBindingsData = ReportBindingsData(
        unitBindings = unitBindings,
        groupBindings = groupBindings,
        unitsByGroupBindings = unitsByGroupBinding,
        geoFencesBinding = geoFencesBinding,
        geoFencesGroupBinding = geoFencesGroupBinding
)

fun ReportTemplateDetailsModel.toData(bindings: ReportBindingsData?): ReportTemplateDetailsData =
        ReportTemplateDetailsData(id, name, templateType, bindings)

/**
 * Null for an empty position: no time and both coordinates at 0.
 */
fun Position.toData(): PositionData? =
        if (time == 0L && latitude == 0.0 && longitude == 0.0) null
        else PositionData(latitude, longitude, altitude, speed, course, satellitesCount, time, flag)

fun MobileAppModel.toData(): MobileAppData = MobileAppData(
        id = id,
        name = name,
        registrationId = registrationId,
        appId = appSettings?.appId,
        pushType = appSettings?.pushType,
        device = appSettings?.device,
        userName = profile?.userName,
        userId = profile?.userId,
        urlHash = profile?.urlHash
)

/**
 * Bit 0x2 of "fl" set means the user may not change the password; without "fl" the user may.
 */
fun Item.toUserData(features: Features): UserData = UserData(
        id = id ?: 0L,
        resourceId = resourceId ?: 0L,
        name = name ?: "",
        measureUser = measureSystem ?: 0,
        property = property?.toUserPropertyData(),
        userServicesData = features.toUserServicesData(),
        userAccessLevel = userAccessLevel ?: 1L,
        mobileApps = mobileAppsModels?.map { (appId, app) -> app.toData().apply { if (id == null) id = appId } },
        canChangePassword = (fl ?: 0) and 0x2 == 0
)

/**
 * A service is available when the account is unlimited or its entry in "svcs" is above 0.
 * Notification actions, triggers and pushes come with the notifications service.
 */
private fun Features.toUserServicesData(): UserServicesData {
    fun has(service: String) = unlim == true || (allowedServices?.get(service) ?: 0) > 0
    val notifications = has("notifications")
    return UserServicesData(
            isGoogleServicesAvailable = has("google_service"),
            isOwnGoogleServicesAvailable = has("own_google_service"),
            isYandexServicesAvailable = has("yandex"),
            isMessagesAvailable = has("messages"),
            isLocatorAvailable = has("locator"),
            isVideoAvailable = has("video"),
            isVideoBillingAvailable = has("video_billing"),
            isDashboardAvailable = has("dashboard"),
            isReportsAvailable = has("reports"),
            isGeoFencesAvailable = has("geofences"),
            isNotificationsLimitReached = !notifications,
            isNotificationsAvailable = notifications,
            isNotificationsActionEvent = notifications,
            isNotificationsActionMobileApp = notifications,
            isNotificationsTriggerGeoFence = notifications,
            isNotificationsTriggerAlarm = notifications,
            isNotificationsTriggerParamsInMsg = notifications,
            isNotificationsTriggerSpeed = notifications,
            isPushAvailable = notifications,
            isSensorsAvailable = has("sensors")
    )
}

/**
 * Copies every property; properties absent from the update stay unset, so a merge keeps the old
 * values for them.
 */
fun Property.toUserPropertyData(): UserPropertyData = UserPropertyData().also {
    it.gprsDuration = gprsDuration
    it.mapLayer = mapLayer
    it.ringtoneId = ringtoneId
    it.timeZone = timeZone
    it.showDirection = showDirection
    it.imageRotation = imageRotation
    it.monitoringMode = monitoringMode
    it.newMonitoringMode = newMonitoringMode
    it.trafficLayer = trafficLayer
    it.unitIcons = unitIcons
    it.unitNames = unitNames
    it.driverNames = driverNames
    it.mapProperties = mapProperties
    it.groupUnits = groupUnits
    it.geofences = geofences
    it.geofenceInsteadAddress = geofenceInsteadAddress
    it.geoDataSource = geoDataSource
    it.mobileMonitoringUnitIds = mobileMonitoringUnitIds
    it.hostingMonitoringUnitIds = hostingMonitoringUnitIds
    it.hostingMonitoringUnitsCreatedIds = hostingMonitoringUnitsCreatedIds
    it.mobileMonitoringUnitsCreatedIds = mobileMonitoringUnitsCreatedIds
    it.mobileMonitoringGroupIds = mobileMonitoringGroupIds
    it.hostingMonitoringGroupIds = hostingMonitoringGroupIds
    it.email = email
    it.addressFormat = addressFormat
    it.mapZonesOld = mapZonesOld
    it.mapZones = mapZones
    it.znsn = znsn
    it.zlg = zlg
    it.videoTimeline = videoTimeline
    it.notifications = userNotifications?.toMutableList()
}
