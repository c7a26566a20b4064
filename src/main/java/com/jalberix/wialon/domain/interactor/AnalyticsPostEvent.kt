/*
 * Sends one analytics event to the repository, either through run after params or fire-and-forget
 * through invoke.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

class AnalyticsPostEvent @Inject constructor(private val analyticsRepository: AnalyticsRepository) : UseCase<Unit>() {

    private lateinit var event: AnalyticsEvent

    fun params(event: AnalyticsEvent): AnalyticsPostEvent {
        this.event = event
        return this
    }

    /**
     * params must be called first; otherwise reading the lateinit event throws. When postEvent
     * returns normally, the result is Right(Unit).
     */
    public override suspend fun run(): Either<Failure, Unit> {
        analyticsRepository.postEvent(event)
        return right(Unit)
    }

    operator fun invoke(analyticsEvent: AnalyticsEvent) {
        useCaseScope.launch {
            // The empty collector drops the outcome, so the caller gets nothing back and does not
            // wait.
            executeUseCase { analyticsRepository.postEvent(analyticsEvent) }.collect { }
        }
    }

}
