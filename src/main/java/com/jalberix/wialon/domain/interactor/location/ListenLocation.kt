/*
 * Use case that switches location listening on or off in the location repository. params stores
 * the wanted state on the instance and returns it for chaining. run passes that state on and
 * always reports success with Unit.
 */
package com.jalberix.wialon.domain.interactor.location

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.LocationRepository
import javax.inject.Inject

class ListenLocation @Inject constructor(
    private val locationRepository: LocationRepository
) : UseCase<Unit>() {

    /**
     * Defaults to false, so running without calling params first asks the repository to stop
     * listening.
     */
    private var listen = false

    /**
     * true starts listening, false stops it.
     */
    fun params(listen: Boolean): ListenLocation {
        this.listen = listen
        return this
    }

    public override suspend fun run(): Either<Failure, Unit> {
        locationRepository.listenLocation(listen)
        return right(Unit)
    }
}
