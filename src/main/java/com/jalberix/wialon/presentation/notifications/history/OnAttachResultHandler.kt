/*
 * Splits an attach-time load result. A Failure only reaches OnAttachLoadFailureLogger and leaves
 * the view untouched. A message list goes to a new OnAttachMessagesHandler that carries the same
 * presenter and checked name.
 */
package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.NotificationMessage

internal class OnAttachResultHandler(
    private val presenter: NotificationHistoryPresenter,
    private val checkedNotificationName: String
) : (Either<Failure, List<NotificationMessage>>) -> Unit {

    override fun invoke(result: Either<Failure, List<NotificationMessage>>) {
        result.either(
            OnAttachLoadFailureLogger,
            OnAttachMessagesHandler(presenter, checkedNotificationName)
        )
    }
}
