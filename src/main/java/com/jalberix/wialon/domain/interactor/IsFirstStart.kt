/*
 * Use case that treats a zero first-start date in app settings as meaning the app has not been
 * started yet. It only reads the date and never sets it.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import javax.inject.Inject

class IsFirstStart @Inject constructor(
    private val appSettingsRepository: AppSettingsRepository
) : UseCase<Boolean>() {

    /**
     * True until SetIsFirstStart has run once.
     */
    public override suspend fun run(): Either<Failure, Boolean> =
        right(appSettingsRepository.firstStartDate == 0L)
}
