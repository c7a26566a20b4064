/*
 * Use case that exposes the session's video-map unit in three ways. All of them read the session
 * repository on every access, and none keeps a value.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * The unit shown on the map of the video screens; callers read it directly, as a property or
 * through the function.
 */
class GetVideoUnitForMap @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<AppUnit?>() {

    /**
     * Without this JVM name, the property getter would compile to getVideoUnitForMap(). That would
     * clash with the function of the same name below.
     */
    @get:JvmName("videoUnitForMap")
    val videoUnitForMap: AppUnit?
        get() = sessionRepository.getVideoUnitForMap()

    fun getVideoUnitForMap(): AppUnit? = sessionRepository.getVideoUnitForMap()

    override suspend fun run(): Either<Failure, AppUnit?> = getVideoUnitForMap().right()
}
