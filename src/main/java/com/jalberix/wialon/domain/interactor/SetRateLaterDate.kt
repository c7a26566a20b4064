/*
 * Use case that records a postponed rate request in the app settings, then returns a right Unit.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import javax.inject.Inject

class SetRateLaterDate @Inject constructor(
    private val appSettingsRepository: AppSettingsRepository
) : UseCase<Unit>() {

    /**
     * Stores the time of this "ask me later" and counts it.
     */
    public override suspend fun run(): Either<Failure, Unit> {
        appSettingsRepository.rateLaterDate = System.currentTimeMillis()
        // Grows by one per run, e.g. three postponements leave it at 3, while the date keeps only
        // the latest.
        appSettingsRepository.rateLaterCount += 1
        return right(Unit)
    }
}
