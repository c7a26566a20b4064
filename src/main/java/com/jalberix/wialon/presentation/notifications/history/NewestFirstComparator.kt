/*
 * Orders messages for the presenter's merged list, which OnAttachMessagesHandler sorts with it.
 */
package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.domain.entities.NotificationMessage

/**
 * Orders [NotificationMessage] instances by time, descending.
 */
internal class NewestFirstComparator : Comparator<NotificationMessage> {

    override fun compare(o1: NotificationMessage, o2: NotificationMessage): Int {
        // The arguments are swapped: with o1 at 9 and o2 at 5, it compares 5 with 9 and returns a
        // negative, so 9 sorts first.
        return compareValues(o2.time, o1.time)
    }
}
