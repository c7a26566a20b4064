/*
 * Use case that stamps the app settings with the first start time, taken from the device clock,
 * and returns a right Unit.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import javax.inject.Inject

class SetIsFirstStart @Inject constructor(
    private val appSettingsRepository: AppSettingsRepository
) : UseCase<Unit>() {

    /**
     * Only the first call stores its time, so the date of the first start stays as it was.
     */
    public override suspend fun run(): Either<Failure, Unit> {
        // Zero means not yet set: 0 becomes the current millis, and any later run sees a nonzero
        // value and skips.
        if (appSettingsRepository.firstStartDate == 0L) {
            appSettingsRepository.firstStartDate = System.currentTimeMillis()
        }
        return right(Unit)
    }
}
