/*
 * Use case that stores in app settings the version code taken from params, overwriting any earlier
 * value.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import javax.inject.Inject

class SaveVersionCodeToSkip @Inject constructor(
    private val appSettingsRepository: AppSettingsRepository
) : UseCase<Unit>() {

    /**
     * Null until params is called. run asserts it with !!, so a run without params throws before
     * anything is written.
     */
    private var versionCode: Long? = null

    fun params(versionCode: Long): SaveVersionCodeToSkip {
        this.versionCode = versionCode
        return this
    }

    public override suspend fun run(): Either<Failure, Unit> {
        appSettingsRepository.versionCodeToSkip = versionCode!!
        return right(Unit)
    }
}
