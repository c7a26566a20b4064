package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.entities.UserMessage

internal class CheckRemovedMessagesListHandler(
    private val presenter: RootPresenter
) : (List<UserMessage>) -> Unit {

    override fun invoke(data: List<UserMessage>) {
        // Hides the messages badge when the list is empty or holds no message not marked as unread
        if (data.isEmpty() || data.none { it.isRead != false }) {
            presenter.ifViewAttached {
                presenter.hideBadge(BadgeType.CMS_MESSAGES)
            }
        }
    }
}
