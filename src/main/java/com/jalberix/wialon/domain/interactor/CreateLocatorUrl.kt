/*
 * Use case that builds a locator link through the session repository from a lifetime and a set of
 * unit ids, both set beforehand with params.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * A link that shows the units' positions; time is how long it works, in seconds.
 */
class CreateLocatorUrl @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<String>() {

    /**
     * Zero and an empty array until params is called. run passes them on unchanged, so a run
     * without params asks for a link with no units and zero time.
     */
    private var time = 0L
    private var unitsIds = LongArray(0)

    /**
     * Returns this so the call can be chained into the run. The array reference is stored, not
     * copied.
     */
    fun params(time: Long, unitsIds: LongArray): CreateLocatorUrl {
        this.time = time
        this.unitsIds = unitsIds
        return this
    }

    override suspend fun run(): Either<Failure, String> = sessionRepository.createLocatorUrl(time, unitsIds).right()
}
