/*
 * Use case that reads the session flag deciding whether the icons promo should be shown.
 * HidePromoForIcons sets that flag to false.
 */
package com.jalberix.wialon.domain.interactor.promo

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class IsPromoForIconsRequired @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<Boolean>() {

    override suspend fun run(): Either<Failure, Boolean> = sessionRepository.isPromoForIconsRequired.right()
}
