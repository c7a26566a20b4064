/*
 * Geocodes points with one GET to the given geocode URL, with coordinates, address format and gis
 * session id as query parameters.
 */
package com.jalberix.wialon.remote.gis

import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.BaseApi
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.item.parseGetAddressResponse

class GisApiImpl(private val client: ApiClient) : BaseApi(), GisApi {

    override fun getAddresses(geocodeUrl: String, coords: String, addressFormat: String, gisSid: String): RemoteResponse<List<String>> {
        return withTry {
            val params = ApiClient.Params().apply {
                put("coords", coords, true)
                put("format", addressFormat, true)
                put("gis_sid", gisSid)
            }
            val response = client.callGet(geocodeUrl, params)
            // A status outside 200 to 299 throws through throwNetworkException before parsing, so
            // the parser reads only successful bodies.
            if (!response.isSuccessful) {
                throwNetworkException(response)
            }
            parseGetAddressResponse(response)
        }
    }
}
