/*
 * Returns the location that the location repository gives, wrapped in Right.
 */
package com.jalberix.wialon.domain.interactor.location

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.Location
import com.jalberix.wialon.domain.repository.LocationRepository
import javax.inject.Inject

class GetLocation @Inject constructor(
    private val locationRepository: LocationRepository
) : UseCase<Location>() {

    public override suspend fun run(): Either<Failure, Location> = right(locationRepository.getLocation())
}
