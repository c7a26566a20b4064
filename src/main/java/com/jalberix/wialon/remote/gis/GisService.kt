/*
 * Looks up the address of a single point through GisApi and returns the first address in the
 * reply, or null when the list is empty.
 */
package com.jalberix.wialon.remote.gis

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.repository.gis.GisRemote
import com.jalberix.wialon.remote.api.BaseService

class GisService(
        private val gisApi: GisApi,
        private val urlHelper: UrlHelper
) : BaseService(), GisRemote {

    override fun getAddress(latitude: Double, longitude: Double, addressFormat: String, geocodeUrl: String, gisSid: String): String? {
        // One point goes as a one element array, longitude first: latitude 50.1 and longitude 14.4
        // give [{"lon":14.4,"lat":50.1}].
        val coords = JsonArray().apply {
            add(JsonObject().apply {
                addProperty("lon", longitude)
                addProperty("lat", latitude)
            })
        }
        return gisApi.getAddresses(geocodeUrl, coords.toString(), addressFormat, gisSid).checkError().firstOrNull()
    }
}
