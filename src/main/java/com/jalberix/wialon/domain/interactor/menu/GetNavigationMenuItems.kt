/*
 * Use case that reads the navigation menu items kept by the session repository and wraps them as a
 * success. It takes no parameters and never builds a failure itself.
 */
package com.jalberix.wialon.domain.interactor.menu

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.menu.NavigationMenuItem
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetNavigationMenuItems @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<List<NavigationMenuItem>>() {

    override suspend fun run(): Either<Failure, List<NavigationMenuItem>> = sessionRepository.getNavigationMenuItems().right()
}
