/*
 * Use case that returns the pair stored by the session repository as unitInfoTab, wrapped as a
 * success. No mapping of the integers to screens is done here.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * The unit screen's saved tab and the open state of its panel.
 */
class GetUnitInfoTab @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<Pair<Int, Int>>() {

    override suspend fun run(): Either<Failure, Pair<Int, Int>> = sessionRepository.unitInfoTab.right()
}
