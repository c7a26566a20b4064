/*
 * Use case that reads the rateLaterCount counter from app settings and returns it as a success.
 * Reading does not change the counter.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * How many times the user answered "ask me later".
 */
class GetLaterCount @Inject constructor(
    private val appSettingsRepository: AppSettingsRepository,
    sessionRepository: SessionRepository
) : UseCase<Int>() {

    public override suspend fun run(): Either<Failure, Int> = right(appSettingsRepository.rateLaterCount)
}
