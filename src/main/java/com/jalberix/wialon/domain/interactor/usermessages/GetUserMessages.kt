/*
 * Returns the signed-in user's messages from the repository, optionally only the unread ones.
 * params sets the filter and run applies it, and the flag stays set on this instance until params
 * is called again.
 */
package com.jalberix.wialon.domain.interactor.usermessages

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.UserMessage
import com.jalberix.wialon.domain.repository.SessionRepository
import com.jalberix.wialon.domain.repository.UserMessagesRepository
import javax.inject.Inject

class GetUserMessages @Inject constructor(
    private val session: SessionRepository,
    private val userMessagesRepository: UserMessagesRepository
) : UseCase<List<UserMessage>>() {

    private var onlyUnread = false

    fun params(onlyUnread: Boolean): GetUserMessages {
        this.onlyUnread = onlyUnread
        return this
    }

    /**
     * The signed-in user's messages, newest first.
     */
    public override suspend fun run(): Either<Failure, List<UserMessage>> {
        val messages = userMessagesRepository.getMessages(session.getUserId())
        // filter keeps the repository's order, so the unread list is also newest first.
        return right(if (onlyUnread) messages.filter { it.isRead == false } else messages)
    }
}
