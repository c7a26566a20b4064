/*
 * Marks one message of the signed-in user as read. params stores the id, and run passes it with
 * the session's user id to the repository and then reports success.
 */
package com.jalberix.wialon.domain.interactor.usermessages

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.domain.repository.UserMessagesRepository
import javax.inject.Inject

class SetMessageRead @Inject constructor(
    private val session: SessionRepository,
    private val userMessagesRepository: UserMessagesRepository
) : UseCase<Unit>() {

    private var messageId: Long? = null

    fun params(messageId: Long): SetMessageRead {
        this.messageId = messageId
        return this
    }

    public override suspend fun run(): Either<Failure, Unit> {
        // run needs params first: messageId starts null and !! throws otherwise. Success is
        // reported only after the repository call returns.
        userMessagesRepository.setMessageRead(session.getUserId(), messageId!!)
        return right(Unit)
    }
}
