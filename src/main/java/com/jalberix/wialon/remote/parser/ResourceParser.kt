/*
 * Builds one ResourceData for each element of the response array. Each element's "d" object
 * supplies the id, the "mu" and "uacl" values, report templates, geofences, geofence groups and
 * drivers. Notification templates are parsed only for the resource whose id equals resId. All
 * collections are created fresh on each pass of the loop, so nothing carries over from one
 * resource to the next. Each list is converted to its data model and stored as a mutable list.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.jalberix.wialon.data.model.ResourceData
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.ResponseParser
import com.jalberix.wialon.remote.api.notifications.parseNotificationTemplate
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.drivers.DriverRemoteData
import com.jalberix.wialon.remote.drivers.toDataModels
import com.jalberix.wialon.remote.geofence.toData
import com.jalberix.wialon.remote.geofence.toGeoFencesGroupData
import com.jalberix.wialon.remote.item.parseDrivers
import com.jalberix.wialon.remote.item.parseGeoFence
import com.jalberix.wialon.remote.item.parseGeoFencesGroups
import com.jalberix.wialon.remote.item.parseReportTemplate
import com.jalberix.wialon.remote.item.toNotificationTemplatesDataList
import com.jalberix.wialon.remote.item.toReportTemplatesDataList
import com.jalberix.wialon.remote.model.GeoFence
import com.jalberix.wialon.remote.model.GeoFencesGroup
import com.jalberix.wialon.remote.model.NotificationTemplate
import com.jalberix.wialon.remote.model.reports.ReportTemplateModel

/**
 * resId picks the single resource whose notification templates are parsed; every other resource
 * gets an empty list.
 */
class ResourceParser(gson: Gson, val resId: Long) : ResponseParser<List<ResourceData>>(gson) {
    override fun parse(je: JsonElement?): RemoteResponse<List<ResourceData>> {
        val gson = Gson()
        val error = je.parseError()
        if (error != null) return RemoteResponse(error)
        // A response that is not an error must be a JSON array; a null element throws here.
        var jarr = je!!.asJsonArray
        var array = mutableListOf<ResourceData>()
        for (item in jarr) {
            // Each of these maps holds just one entry, keyed by the resource id.
            val resTemplateIds: MutableMap<Long, Int> = mutableMapOf()
            val resTemplateCMIds: MutableMap<Long, Long> = mutableMapOf()
            val notificationTemplate: MutableList<NotificationTemplate> = mutableListOf()
            val reportTemplate: MutableList<ReportTemplateModel> = mutableListOf()
            val geoFencesList: MutableList<GeoFence> = mutableListOf()
            val geoFencesGroup: MutableList<GeoFencesGroup> = mutableListOf()
            val driverList: MutableList<DriverRemoteData> = mutableListOf()

            val jo = item.asJsonObject
            val d = jo.check("d",{ it.asJsonObject})
            // When check yields null, id, mu and uacl fall back to 0, so such resources share id
            // 0.
            val id = d?.check("id",{ it.asLong }) ?: 0L
            val mu = d?.check("mu",{ it.asInt }) ?: 0
            // For example, id 17 with mu 3 gives resTemplateIds {17=3}, and uacl 5 gives
            // resTemplateCMIds {17=5}.
            resTemplateIds.put(id, mu)
            val uacl = d?.check("uacl",{ it.asLong }) ?: 0L
            resTemplateCMIds.put(id, uacl)
            // Any parse helper returning null counts as an empty list, so a missing section never
            // fails the resource.
            reportTemplate.addAll(parseReportTemplate(gson, d) ?: emptyList())
            // The geofence parsers get the element's top-level "i" value, not a value from inside
            // "d".
            geoFencesList.addAll(parseGeoFence(d, jo.check("i",{ it.asLong })) ?: emptyList())
            geoFencesGroup.addAll(parseGeoFencesGroups(d, jo.check("i",{it.asLong }))?: emptyList())
            driverList.addAll(parseDrivers(gson, d) ?: emptyList())
            // With resId 17, only the element whose d.id is 17 has notification templates parsed.
            if (id == resId) {
                val nt = parseNotificationTemplate(gson, d)
                if (nt != null) {
                    notificationTemplate.addAll(nt)
                }
            }
            array.add(ResourceData(id = id,
                    resTemplateIds = resTemplateIds,
                    resTemplateCMIds = resTemplateCMIds,
                    notificationTemplates = notificationTemplate.toNotificationTemplatesDataList().toMutableList(),
                    reportTemplates = reportTemplate.toReportTemplatesDataList().toMutableList(),
                    geoFences = geoFencesList.toData().toMutableList(),
                    geoFencesGroups = geoFencesGroup.toGeoFencesGroupData().toMutableList(),
                    drivers = driverList.toDataModels().toMutableList()))
        }
        return RemoteResponse(array)
    }
}
