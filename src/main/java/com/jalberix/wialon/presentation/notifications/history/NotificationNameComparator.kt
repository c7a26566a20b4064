/*
 * Compares two strings with NaturalOrderComparator and returns that comparator's result for
 * ordering notification names.
 */
package com.jalberix.wialon.presentation.notifications.history

import com.jalberix.wialon.domain.core.NaturalOrderComparator

internal object NotificationNameComparator : Function2<String, String, Int> {
    override fun invoke(o1: String, o2: String): Int {
        // A new comparator is built on every comparison.
        val alphanumComparator = NaturalOrderComparator()
        return alphanumComparator.compare(o1, o2)
    }
}
