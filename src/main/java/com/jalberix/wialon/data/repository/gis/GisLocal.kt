/*
 * Caches resolved addresses by coordinates. Lookups accept null coordinates.
 */
package com.jalberix.wialon.data.repository.gis

import com.jalberix.wialon.data.model.AddressData

/**
 * Local datasource contract for resolved addresses.
 */
interface GisLocal {
    fun resolveAddress(latitude: Double?, longitude: Double?): String?
    fun insertAddress(address: AddressData)
    fun cleanAddressesCache()
}
