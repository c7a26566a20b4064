/*
 * Caches resolved address names in memory, keyed by the exact coordinate pair. It holds up to 1000
 * entries and drops the least recently used one beyond that.
 */
package com.jalberix.wialon.local.gis

import android.util.LruCache

import com.jalberix.wialon.data.model.AddressData
import com.jalberix.wialon.data.repository.gis.GisLocal

class GisStorage : GisLocal {

    private val addressesWithoutZonesCache: LruCache<Pair<Double, Double>, String> =
        LruCache(1000)

    /**
     * A null coordinate returns null without touching the cache, the same result as a miss.
     */
    override fun resolveAddress(latitude: Double?, longitude: Double?): String? {
        return if (latitude != null && longitude != null) {
            addressesWithoutZonesCache.get(Pair(latitude, longitude))
        } else {
            null
        }
    }

    override fun insertAddress(address: AddressData) {
        addressesWithoutZonesCache.put(
            Pair(address.latitude, address.longitude), address.name
        )
    }

    override fun cleanAddressesCache() {
        addressesWithoutZonesCache.evictAll()
    }
}
