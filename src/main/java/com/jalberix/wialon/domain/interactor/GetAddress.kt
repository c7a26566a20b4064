/*
 * Turns a position into display labels: either the geofences that contain it or a single
 * reverse-geocoded address. params stores the position and the address-only flag. run then reads
 * the session settings to pick the branch, queries the geofence repository, and falls back to the
 * GIS repository.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.left
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.Address
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import com.jalberix.wialon.domain.repository.GisRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * What to show for a position: with the setting to show geofences instead of addresses, the
 * geofences it lies in; its address when it lies in none, the setting is off or only the address
 * is asked for. Geofences or an address not known yet are the UnresolvedZone and
 * UnresolvedAddress failures.
 */
class GetAddress @Inject constructor(
    private val gisRepository: GisRepository,
    private val geoFenceRepository: GeoFenceRepository,
    private val itemRepository: ItemRepository,
    private val sessionRepository: SessionRepository
) : UseCase<List<Address>>() {

    /**
     * Null until params is called. run asserts it with !!, so running first throws a
     * NullPointerException.
     */
    private var position: Position? = null
    private var isAddressOnly: Boolean = false

    fun params(position: Position, isAddressOnly: Boolean = false): GetAddress {
        this.position = position
        this.isAddressOnly = isAddressOnly
        return this
    }

    public override suspend fun run(): Either<Failure, List<Address>> {
        val position = position!!
        // When only the address is wanted, the settings are not consulted and no geofence query is
        // made.
        if (!isAddressOnly && sessionRepository.getSettings().isUseGeofencesInsteadAddress) {
            val geoFences = geoFenceRepository.getGeoFencesByPoint(position.latitude, position.longitude)
                    ?: return left(Failure.UnresolvedZone)
            // An empty list means the point lies in no geofence, so control drops through to the
            // address lookup.
            if (geoFences.isNotEmpty()) return right(geoFences)
        }
        val address = gisRepository.getAddress(position.latitude, position.longitude)
                ?: return left(Failure.UnresolvedAddress)
        // The address string is wrapped in a one-element list so both branches return the same
        // type.
        return right(listOf(Address(address)))
    }
}
