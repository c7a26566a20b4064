/*
 * Use case that reverse-geocodes a latitude and longitude, stored by params, through the GIS
 * repository. GetAddress does the same lookup but can prefer geofences.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.left
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.GisRepository
import javax.inject.Inject

/**
 * The address of a point; an address not known yet is the UnresolvedAddress failure.
 */
class ResolveAddress @Inject constructor(private val gisRepository: GisRepository) : UseCase<String>() {

    /**
     * Both are null until params is called. run asserts them with !!, so running without params
     * throws.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null

    fun params(latitude: Double, longitude: Double): ResolveAddress {
        this.latitude = latitude
        this.longitude = longitude
        return this
    }

    /**
     * Only a null address maps to a failure. Any non-null string, even an empty one, is a success.
     */
    public override suspend fun run(): Either<Failure, String> =
        gisRepository.getAddress(latitude!!, longitude!!)?.let { right(it) } ?: left(Failure.UnresolvedAddress)
}
