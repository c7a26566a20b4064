/*
 * Reflects unread messages in the CMS messages badge and raises an alert only while
 * wasMessageShown is false, and nothing happens without an attached view.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.entities.UserMessage

internal class CheckMessagesListHandler(
    private val presenter: RootPresenter
) : (List<UserMessage>) -> Unit {

    override fun invoke(it: List<UserMessage>) {
        // isRead must be exactly false, so a null value is not counted as unread.
        val unreadMessages = it.filter { item -> item.isRead == false }
        if (unreadMessages.isNotEmpty()) {
            presenter.ifViewAttached { view ->
                presenter.showBadge(BadgeType.CMS_MESSAGES)
                if (!presenter.wasMessageShown) {
                    // With three unread items this picks the multiple alert, which still receives
                    // only the first one.
                    if (unreadMessages.size > 1) {
                        view.showMultipleNewMessagesAlert(unreadMessages.first())
                    } else {
                        view.showSingleNewMessageAlert(unreadMessages.first())
                    }
                    presenter.wasMessageShown = true
                }
            }
        } else {
            presenter.ifViewAttached {
                presenter.hideBadge(BadgeType.CMS_MESSAGES)
            }
        }
    }
}
