/*
 * Use case that scans the session's navigation menu items for the notifications entry and checks
 * its flags.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

/**
 * Whether the notifications tab is in the bottom menu: available to the user and not hidden.
 */
class NotificationsTabEnabled @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<Boolean>() {

    companion object {
        /**
         * Compared against each item's id to find the notifications entry.
         */
        private const val NOTIFICATIONS_MENU_ITEM = 3
    }

    /**
     * If no item has that id, any returns false, so a missing entry counts as disabled. All three
     * conditions must hold on the same item.
     */
    override suspend fun run(): Either<Failure, Boolean> = sessionRepository.getNavigationMenuItems()
        .any { it.id == NOTIFICATIONS_MENU_ITEM && it.isVisible && it.isAvailable }.right()
}
