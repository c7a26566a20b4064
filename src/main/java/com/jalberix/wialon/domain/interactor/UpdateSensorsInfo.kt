/*
 * Use case that fetches the events of the unit chosen with params from the events repository and
 * returns them as a right list.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.domain.repository.EventsRepository
import javax.inject.Inject

/**
 * The current sensor values of the unit.
 */
class UpdateSensorsInfo @Inject constructor(private val eventsRepository: EventsRepository) : UseCase<List<UnitEvent>>() {

    /**
     * run throws on !! until params sets it; it stays for later runs, so one instance can refresh
     * the same unit.
     */
    private var unitId: Long? = null

    fun params(unitId: Long): UpdateSensorsInfo {
        this.unitId = unitId
        return this
    }

    public override suspend fun run(): Either<Failure, List<UnitEvent>> = right(eventsRepository.getUnitEvents(unitId!!))
}
