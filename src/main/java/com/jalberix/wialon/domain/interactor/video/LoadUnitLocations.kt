/*
 * Hands a unit and an interval to the item repository's position loader, together with the
 * session's sid. params stores the three values, and run passes them on and reports success with
 * no data returned.
 */
package com.jalberix.wialon.domain.interactor.video

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * Loads the unit's positions of an interval (seconds) for GetPositionForPlayback.
 */
class LoadUnitLocations @Inject constructor(
    private val itemRepository: ItemRepository,
    private val sessionRepository: SessionRepository
) : UseCase<Unit>() {

    private var unitId: Long? = null
    private var startTime: Long? = null
    private var endTime: Long? = null

    fun params(unitId: Long, startTime: Long, endTime: Long): LoadUnitLocations {
        this.unitId = unitId
        this.startTime = startTime
        this.endTime = endTime
        return this
    }

    public override suspend fun run(): Either<Failure, Unit> {
        // Per ItemRepository, a later getPositionForTime outside this interval gives null. The
        // interval must therefore cover the times that playback will ask for.
        itemRepository.loadUnitLocations(unitId!!, startTime!!, endTime!!, sessionRepository.getSid())
        return right(Unit)
    }
}
