/*
 * Use case that records in the app settings when the account expiration alert was shown, then
 * returns a right Unit.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import javax.inject.Inject

class SetDateOfAccountExpirationAlertShown @Inject constructor(
    private val appSettingsRepository: AppSettingsRepository
) : UseCase<Unit>() {

    public override suspend fun run(): Either<Failure, Unit> {
        // Device clock in epoch milliseconds; each run overwrites the previous date.
        appSettingsRepository.dateOfAccountExpirationAlert = System.currentTimeMillis()
        return right(Unit)
    }
}
