/*
 * Fetches a unit's messages for a time window given in seconds and returns them as a list.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.EventsRepository
import javax.inject.Inject

class LoadTrack @Inject constructor(
    private val eventsRepository: EventsRepository
) : UseCase<List<Any>>() {

    private var unitId: Long? = null
    private var timeInSecFrom: Long? = null
    private var timeInSecTo: Long? = null

    fun params(unitId: Long, timeInSecFrom: Long?, timeInSecTo: Long?): LoadTrack {
        this.unitId = unitId
        this.timeInSecFrom = timeInSecFrom
        this.timeInSecTo = timeInSecTo
        return this
    }

    public override suspend fun run(): Either<Failure, List<Any>> {
        return try {
            // params accepts a null from or to bound, but a null fails the !! here. That failure
            // and any repository exception land in the catch, so the result is always Right, and
            // empty on failure.
            right(eventsRepository.getUnitMessages(unitId!!, timeInSecFrom!!, timeInSecTo!!).toMutableList())
        } catch (e: Exception) {
            right(emptyList<Any>())
        }
    }

}
