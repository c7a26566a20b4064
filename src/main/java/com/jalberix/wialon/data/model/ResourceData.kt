/*
 * ItemData's fields map holds id and the five lists, written by put and read back by obtain. The
 * two template id maps sit outside that map. The full constructor fills everything, while the
 * partial one puts only id and a single field.
 */
package com.jalberix.wialon.data.model

import com.jalberix.wialon.data.model.item.ItemData
import com.jalberix.wialon.data.repository.geofence.GeoFenceData
import com.jalberix.wialon.data.repository.geofence.GeoFencesGroupData
import com.jalberix.wialon.data.repository.notification.NotificationData
import com.jalberix.wialon.data.repository.reports.ReportTemplateData

/**
 * A resource with its templates, geofences and drivers. Like UserData, values live in the fields
 * map, except the template id maps, which are plain properties.
 */
class ResourceData : ItemData {
    /**
     * These are the ItemData fields a resource carries; the constructors below put only ID and the
     * five lists.
     */
    override val availableFields: Set<ItemData.Field> = setOf(ItemData.Field.ID,
            ItemData.Field.USER_ACCESS_LEVEL,
            ItemData.Field.NOTIFICATIONS,
            ItemData.Field.REPORTS_TEMPLATES,
            ItemData.Field.GEOFENCES,
            ItemData.Field.GEOFENCES_GROUPS,
            ItemData.Field.DRIVERS
    )

    /**
     * id lives in the fields map, so obtain and put see it. The private setter leaves id fixed by
     * the constructors.
     */
    var id: Long
        get() = obtain(ItemData.Field.ID)
        private set(id) { fields[ItemData.Field.ID] = id }

    /**
     * These plain properties stay new empty maps in a partial resource. The full constructor
     * stores the caller's maps themselves, so the caller's later changes show here.
     */
    var resTemplateIds: MutableMap<Long, Int> = mutableMapOf()

    var resTemplateCMIds: MutableMap<Long, Long> = mutableMapOf()

    /**
     * The list getters are nullable because a partial resource puts at most one of them.
     */
    val notifications: MutableList<NotificationData>?
        get() = obtain(ItemData.Field.NOTIFICATIONS)

    val reportTemplates: MutableList<ReportTemplateData>?
        get() = obtain(ItemData.Field.REPORTS_TEMPLATES)

    val geoFences: MutableList<GeoFenceData>?
        get() = obtain(ItemData.Field.GEOFENCES)

    val geoFencesGroups: MutableList<GeoFencesGroupData>?
        get() = obtain(ItemData.Field.GEOFENCES_GROUPS)

    val drivers: MutableList<DriverData>?
        get() = obtain(ItemData.Field.DRIVERS)

    constructor(id: Long,
                resTemplateIds: MutableMap<Long, Int>,
                resTemplateCMIds: MutableMap<Long, Long>,
                notificationTemplates: MutableList<NotificationData>,
                reportTemplates: MutableList<ReportTemplateData>,
                geoFences: MutableList<GeoFenceData>,
                geoFencesGroups: MutableList<GeoFencesGroupData>,
                drivers: MutableList<DriverData>) {
        this.id = id
        this.resTemplateIds = resTemplateIds
        this.resTemplateCMIds = resTemplateCMIds
        // The notificationTemplates argument is stored under NOTIFICATIONS.
        put(ItemData.Field.NOTIFICATIONS, notificationTemplates)
        put(ItemData.Field.REPORTS_TEMPLATES, reportTemplates)
        put(ItemData.Field.GEOFENCES, geoFences)
        put(ItemData.Field.GEOFENCES_GROUPS, geoFencesGroups)
        put(ItemData.Field.DRIVERS, drivers)
    }

    /**
     * A partial resource from an update: its id and one field.
     */
    constructor(id: Long, field: ItemData.Field, value: Any?) {
        this.id = id
        put(field, value)
    }
}
