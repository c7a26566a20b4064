package com.jalberix.wialon.data.repository.gis

/**
 * Remote datasource contract for address resolution.
 */
interface GisRemote {
    /**
     * The address of the point from the geocoder at geocodeUrl, in the user's address format;
     * null when the geocoder knows none.
     */
    fun getAddress(latitude: Double, longitude: Double, addressFormat: String, geocodeUrl: String, gisSid: String): String?
}
