/*
 * Use case for the dashboard's geofence view: it takes the session's units with states from
 * unitsWithStates, asks the geofence repository which fences hold them, and attaches each unit's
 * state.
 */
package com.jalberix.wialon.domain.interactor.dashboard

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDomainEntity
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.GeoFenceRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.ReportsRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * The geofences that hold units of the session, each with those units and their states.
 */
class GetDashboardGeoFences @Inject constructor(
    private val geoFenceRepository: GeoFenceRepository,
    private val itemRepository: ItemRepository,
    private val session: SessionRepository,
    private val commandRepository: CommandRepository,
    private val reportsRepository: ReportsRepository
) : UseCase<Map<GeoFenceDomainEntity, List<Pair<AppUnit, UnitState>>>>() {

    public override suspend fun run(): Either<Failure, Map<GeoFenceDomainEntity, List<Pair<AppUnit, UnitState>>>> {
        // Same marking as the connection view, so both dashboards show the same flags.
        val units = unitsWithStates(itemRepository, commandRepository, reportsRepository)
        // getValue needs every unit returned to be a key of units; e.g. fence F with [u1, u2]
        // becomes F to [(u1, s1), (u2, s2)].
        return right(geoFenceRepository.getGeoFencesWithUnits(units.keys.toList())
                .mapValues { (_, geoFenceUnits) -> geoFenceUnits.map { it to units.getValue(it) } })
    }
}
