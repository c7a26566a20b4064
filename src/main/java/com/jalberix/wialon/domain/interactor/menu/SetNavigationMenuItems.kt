/*
 * Use case that writes a list of navigation menu items into the session repository. params keeps
 * the list on the instance and returns the same instance for chaining. run hands that list over
 * and reports success with Unit.
 */
package com.jalberix.wialon.domain.interactor.menu

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.menu.NavigationMenuItem
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class SetNavigationMenuItems @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<Unit>() {

    /**
     * Starts empty, so running before params stores an empty menu.
     */
    private var items: List<NavigationMenuItem> = emptyList()

    fun params(items: List<NavigationMenuItem>): SetNavigationMenuItems {
        this.items = items
        return this
    }

    override suspend fun run(): Either<Failure, Unit> {
        sessionRepository.setNavigationMenuItems(items)
        return Unit.right()
    }
}
