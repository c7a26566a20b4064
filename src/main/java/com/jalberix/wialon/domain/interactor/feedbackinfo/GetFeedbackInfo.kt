/*
 * Collects the data a feedback message needs: the user's name and id from the session, and the app
 * version code from the app settings.
 */
package com.jalberix.wialon.domain.interactor.feedbackinfo

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetFeedbackInfo @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val appSettingsRepository: AppSettingsRepository
) : UseCase<FeedbackInfo>() {

    /**
     * This code never builds a Left itself; the name comes from the user object the session holds.
     */
    public override suspend fun run(): Either<Failure, FeedbackInfo> = right(
        FeedbackInfo(sessionRepository.getUser().name, sessionRepository.getUserId(), appSettingsRepository.appVersionCode)
    )
}
