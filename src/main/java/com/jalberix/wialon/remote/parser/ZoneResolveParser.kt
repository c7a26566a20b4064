/*
 * Builds GeoFenceDetailsData entries from an array of zone descriptions, after first returning any
 * server error found by parseError. An element becomes an entry only if it is an object with all
 * eight required keys. Other elements are dropped, and the result keeps the array order. An
 * optional "p" array supplies the shape points, and "f", "t" and "w" are set after construction.
 */
package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.jalberix.wialon.data.repository.gis.GeoFenceDetailsData
import com.jalberix.wialon.data.repository.gis.GeoFencePointData
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.ResponseParser
import com.jalberix.wialon.remote.api.parseError

class ZoneResolveParser(
    gson: Gson
) : ResponseParser<List<GeoFenceDetailsData>>(gson)
{

    override fun parse(je: JsonElement?): RemoteResponse<List<GeoFenceDetailsData>>
    {
        val serverError = parseError(je)
        serverError?.let {
            return RemoteResponse(it)
        }
        val areas = mutableListOf<GeoFenceDetailsData>()
        // The !! throws a NullPointerException on a null je, and asJsonArray throws
        // IllegalStateException on a non-array body.
        je!!.asJsonArray.forEach {

            // A missing key gives null, and the element is then skipped at the let below.
            val area: GeoFenceDetailsData? = if (it.isJsonObject
                && it.asJsonObject.has("id")
                && it.asJsonObject.has("rid")
                && it.asJsonObject.has("n")
                && it.asJsonObject.has("ar")
                && it.asJsonObject.has("pr")
                && it.asJsonObject.has("min")
                && it.asJsonObject.has("max")
                && it.asJsonObject.has("c")
            ) {
                // Note that the constructor takes "rid" before "id".
                GeoFenceDetailsData(
                    it.asJsonObject.get("rid").asLong,
                    it.asJsonObject.get("id").asLong,
                    it.asJsonObject.get("n").asString,
                    it.asJsonObject.get("c").asInt,
                    it.asJsonObject.get("ar").asDouble,
                    it.asJsonObject.get("min").asInt + 1,
                    it.asJsonObject.get("max").asInt + 1,
                    it.asJsonObject.get("pr").asDouble
                ).apply {
                    // Inside apply, it still names the array element, because apply binds the new
                    // object as this.
                    if (it.asJsonObject.has("p")) {
                        val pointsArray = it.asJsonObject.get("p").asJsonArray
                        val points = mutableListOf<GeoFencePointData>()
                        pointsArray.forEach {
                            // Each point must hold "x", "y" and "r", or the get call yields null
                            // and the following call throws.
                            points.add(
                                GeoFencePointData(
                                    it.asJsonObject.get("x").asDouble,
                                    it.asJsonObject.get("y").asDouble,
                                    it.asJsonObject.get("r").asLong
                                )
                            )
                        }
                        this.points = points
                    }
                    // "f", "t" and "w" are not part of the key check above, so an element lacking
                    // one of them throws here instead of being skipped.
                    this.flags = it.asJsonObject.get("f").asInt
                    this.type = it.asJsonObject.get("t").asInt
                    this.wParam = it.asJsonObject.get("w").asLong
                }
            } else {
                null
            }

            area?.let {
                areas.add(area)
            }

        }
        return RemoteResponse(areas)
    }

}
