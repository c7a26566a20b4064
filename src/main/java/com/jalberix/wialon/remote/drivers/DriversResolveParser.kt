/*
 * Turns a driver-lookup response into Driver objects, or returns the error instead when parseError
 * reports one.
 */
package com.jalberix.wialon.remote.drivers

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.jalberix.wialon.data.model.item.Driver
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.ResponseParser
import com.jalberix.wialon.remote.api.parseError

class DriversResolveParser(gson: Gson): ResponseParser<List<Driver>>(gson) {
    override fun parse(je: JsonElement?): RemoteResponse<List<Driver>> {
        val errorClose = parseError(je)
        errorClose?.run {
            return RemoteResponse(errorClose)
        }
        var driverList = arrayListOf<Driver>()

        // After the error check the element is assumed to be a non-null JSON object; its keys are
        // ignored and only array values are read.
        val entrySet = je!!.asJsonObject.entrySet()
        for (entry in entrySet) {
            if (entry.value.isJsonArray) {
                for (it in entry.value.asJsonArray) {
                    val elem = it.asJsonObject
                    val name = if(elem.has("nm")) elem.get("nm").asString else ""
                    val phone = if(elem.has("ph")) elem.get("ph").asString else ""
                    val id = if(elem.has("id")) elem.get("id").asString else ""
                    // A driver is kept when it has a name or a phone:
                    // {"id":"6","nm":"","ph":"555"} yields a Driver with phone "555", while an
                    // element with both empty is dropped even if it has an id.
                    if (phone.isEmpty() && name.isEmpty()) continue
                    val item = Driver()
                    with(item) {
                        this.id = id
                        this.name = name
                        this.phone = phone
                    }
                    driverList.add(item)
                }
            }
        }

        return RemoteResponse(driverList)
    }
}
