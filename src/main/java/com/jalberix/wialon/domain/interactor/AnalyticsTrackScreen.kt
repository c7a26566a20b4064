/*
 * Records a screen view in analytics; params stores the screen name and returns this, so it can be
 * chained before execution.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import javax.inject.Inject

class AnalyticsTrackScreen @Inject constructor(
    private val analyticsRepository: AnalyticsRepository
) : UseCase<Unit>() {

    private var screenName: String? = null

    fun params(screenName: String): AnalyticsTrackScreen {
        this.screenName = screenName
        return this
    }

    public override suspend fun run(): Either<Failure, Unit> {
        // params must be called first, or !! throws a NullPointerException on the null screenName;
        // the name stays set for later runs.
        analyticsRepository.trackScreen(screenName!!)
        return right(Unit)
    }
}
