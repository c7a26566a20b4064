package com.jalberix.wialon.remote.gis

import com.jalberix.wialon.remote.api.RemoteResponse

/**
 * Address service calls.
 */
interface GisApi {
    /**
     * The addresses of the points in coords (a JSON array of {"lon","lat"}), in their order.
     */
    fun getAddresses(geocodeUrl: String, coords: String, addressFormat: String, gisSid: String): RemoteResponse<List<String>>
}
