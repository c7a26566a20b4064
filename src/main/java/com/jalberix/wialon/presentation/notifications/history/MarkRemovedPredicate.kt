package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.domain.entities.NotificationMessage

/**
 * Matches a notification message by its time and unit ID.
 * Used by [NotificationHistoryPresenter.markNotificationsAsRemoved].
 */
internal class MarkRemovedPredicate(
    private val pair: Pair<Long, Long>
) : (NotificationMessage) -> Boolean {

    /**
     * Pair holds time first and unit ID second; a message with a null unit throws instead of
     * returning false.
     */
    override fun invoke(it: NotificationMessage) =
        it.time == pair.first && it.unit!!.id == pair.second
}
