/*
 * Turns a JSON array of report template details into data objects, attaching binding lists read
 * from each template's params. Each element is mapped to ReportTemplateDetailsModel with Gson. Its
 * params text is then parsed again as JSON, and the "bind" object and "bindGr" array are copied
 * into a ReportBindingModel. The template and its bindings are then converted together. A server
 * error found by parseError is returned in place of any list.
 */
package com.jalberix.wialon.remote.api.reports

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.jalberix.wialon.data.repository.reports.ReportTemplateDetailsData
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.ResponseParser
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.item.toData
import com.jalberix.wialon.remote.model.reports.ReportBindingModel
import com.jalberix.wialon.remote.model.reports.ReportTemplateDetailsModel

class ReportDetailsParser(gson: Gson) :
    ResponseParser<List<ReportTemplateDetailsData>>(gson) {

    /**
     * Once no error is found the JSON must be an array, and the output holds one entry per array
     * element, in the same order.
     */
    override fun parse(je: JsonElement?): RemoteResponse<List<ReportTemplateDetailsData>> {
        val gson = Gson()
        parseError(je)?.let { return RemoteResponse(it) }
        val ja = je!!.asJsonArray

        val response = mutableListOf<ReportTemplateDetailsData>()
        ja.forEach {
            val data = gson.fromJson(it, ReportTemplateDetailsModel::class.java)
            val paramsObject = data.params
            // params holds JSON as text, so it needs a second parse before its keys can be read.
            val e = JsonParser().parse(paramsObject)

            // Every binding field starts null and is set only when its key is present with a
            // non-empty array, so "avl_unit": [] leaves unitBindings null rather than an empty
            // list.
            val bindings = ReportBindingModel(null, null, null, null, null)

            // bind must be a JSON object before the per-type lists below are read from it.
            if (!e.isJsonNull && e.asJsonObject.has("bind") && !e.asJsonObject.get("bind").isJsonNull
                && e.asJsonObject.get("bind").isJsonObject()) {
                val binding = e.asJsonObject.get("bind").asJsonObject

                if (binding.has("avl_unit")) {
                    val list = mutableListOf<Long>()
                    if (!binding.get("avl_unit").isJsonNull && binding.get("avl_unit").asJsonArray.size() > 0) {
                        val unitsValue = binding.get("avl_unit").asJsonArray
                        unitsValue.forEach {
                            // An entry that cannot be read as a Long is skipped after its stack
                            // trace is printed, so [1, "x", 3] yields [1, 3].
                            try {
                                list.add(it.asLong)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        bindings.unitBindings = list
                    }
                }

                if (binding.has("avl_unit_group")) {
                    val list = mutableListOf<Long>()
                    if (!binding.get("avl_unit_group").isJsonNull && binding.get("avl_unit_group").asJsonArray.size() > 0) {
                        val unitsValue = binding.get("avl_unit_group").asJsonArray

                        unitsValue.forEach {
                            val value = it.asLong
                            list.add(value)
                        }
                        bindings.groupBindings = list
                    }
                }

                if (binding.has("avl_geozone")) {
                    // Geofence bindings are kept as strings, not as numbers like the unit and
                    // group ids above.
                    val list = mutableListOf<String>()
                    if (!binding.get("avl_geozone").isJsonNull && binding.get("avl_geozone").asJsonArray.size() > 0) {
                        val unitsValue = binding.get("avl_geozone").asJsonArray
                        unitsValue.forEach {
                            val value: String = it.asString
                            list.add(value)
                        }
                        bindings.geoFencesBinding = list
                    }
                }

                if (binding.has("avl_geozones_group")) {
                    val list = mutableListOf<String>()
                    if (!binding.get("avl_geozones_group").isJsonNull && binding.get("avl_geozones_group").asJsonArray.size() > 0) {
                        val unitsValue = binding.get("avl_geozones_group").asJsonArray
                        unitsValue.forEach {
                            val value: String = it.asString
                            list.add(value)
                        }
                        bindings.geoFencesGroupBinding = list
                    }
                }
            }

            // bindGr is read independently of bind, so a template can carry either, both or
            // neither.
            if (!e.isJsonNull && e.asJsonObject.has("bindGr") && !e.asJsonObject.get("bindGr").isJsonNull
                    && e.asJsonObject.get("bindGr").isJsonArray) {
                val bindGr = e.asJsonObject.get("bindGr").asJsonArray
                val list = mutableListOf<Long>()
                if (bindGr.size() > 0) {
                    bindGr.forEach {
                        val id = it.asLong
                        list.add(id)
                    }
                    bindings.unitsByGroupBinding = list
                }
            }

            // Bindings are converted first so the template model can build its data object with
            // them already attached.
            val bindingsData = bindings.toData()
            val d = data.toData(bindingsData)
            response.add(d)
        }
        return RemoteResponse(response)
    }
}
