/*
 * Reads the "items" array of a template response and converts every template found into
 * ReportTemplateData. Entries that are not JSON objects or that lack an "id" are skipped.
 * parseReportTemplate may yield several models for one entry, or none.
 */
package com.jalberix.wialon.remote.api.reports

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.ResponseParser
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.item.toReportTemplatesDataList
import com.jalberix.wialon.remote.item.parseReportTemplate
import com.jalberix.wialon.remote.model.reports.ReportTemplateModel
import com.jalberix.wialon.remote.parser.check

class ReportsParser(
    gson: Gson
) : ResponseParser<List<ReportTemplateData>>(gson) {

    override fun parse(je: JsonElement?): RemoteResponse<List<ReportTemplateData>> {
        val gson = Gson()
        // A server error replaces the list; otherwise the body must be an object that carries
        // items.
        parseError(je)?.let { return RemoteResponse(it) }

        val jo = je!!.asJsonObject
        val ja = jo.check("items") { it.asJsonArray }!!
        val list = mutableListOf<ReportTemplateModel>()

        ja.forEach { e ->
            if (e is JsonObject) {
                if (e.has("id")) {
                    val data = parseReportTemplate(gson, e)
                    // A null result adds nothing, so one unreadable entry does not drop the
                    // others.
                    if (data != null) {
                        list.addAll(data)
                    }
                }
            }
        }

        return RemoteResponse(list.toReportTemplatesDataList())
    }
}
