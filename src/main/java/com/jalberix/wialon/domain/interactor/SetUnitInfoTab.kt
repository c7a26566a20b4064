/*
 * Use case that writes the pair given to params into the session's unitInfoTab and returns a right
 * Unit.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * Saves the unit screen's tab with the open state of its panel.
 */
class SetUnitInfoTab @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<Unit>() {

    /**
     * Saved as is when run comes before params; kept between runs until params replaces it.
     */
    private var tab = 0 to 1

    fun params(tab: Pair<Int, Int>): SetUnitInfoTab {
        this.tab = tab
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        sessionRepository.unitInfoTab = tab
        return Unit.right()
    }
}
