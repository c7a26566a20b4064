/*
 * Use case that returns the info-section items the session repository supplies, wrapped as a
 * success with no filtering or reordering.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.InfoSectionItem
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetInfoSections @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<List<InfoSectionItem>>() {

    override suspend fun run(): Either<Failure, List<InfoSectionItem>> = sessionRepository.getInfoSectionItems().right()
}
