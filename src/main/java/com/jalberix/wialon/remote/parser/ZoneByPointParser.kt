/*
 * Maps each key of the response object to the zone ids listed for it, after first returning any
 * server error found by parseError. For an array value, only its primitive elements are kept, read
 * as Long. Any other value gives an empty list, so every key still appears in the result.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.ResponseParser
import com.jalberix.wialon.remote.api.parseError

class ZoneByPointParser(
    gson: Gson
) : ResponseParser<Map<String, List<Long>>>(gson)
{


    override fun parse(je: JsonElement?): RemoteResponse<Map<String, List<Long>>>
    {
        val serverError = parseError(je)
        serverError?.let {
            return RemoteResponse(it)
        }

        val mapPositionZone = mutableMapOf<String, List<Long>>()
        // The !! throws a NullPointerException on a null je, and asJsonObject throws
        // IllegalStateException on a non-object body.
        je!!.asJsonObject.entrySet().forEach {
            val data = it.value
            val zoneIds = mutableListOf<Long>()

            if (data.isJsonArray) {
                data.asJsonArray.forEach {
                    if (it.isJsonPrimitive) {
                        // Example: {"0":[5,7,{}]} gives "0" mapped to [5, 7]. A non-numeric string
                        // element makes asLong throw NumberFormatException.
                        zoneIds.add(it.asLong)
                    }
                }
            }
            mapPositionZone.put(it.key, zoneIds)
        }
        return RemoteResponse(mapPositionZone)
    }

}
