package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.UnitEvent

/**
 * Repository contract for unit history.
 */
interface HistoryRepository {
    /**
     * The events of one day of the unit, offsetFromNow days back from today (0 is today, -1
     * yesterday), in time order. Loaded days are kept until clearCache; speedings shorter than
     * speedingMinDuration seconds are left out.
     */
    fun loadHistoryEvents(
        unitId: Long,
        offsetFromNow: Int,
        speedingMode: Int?,
        speedLimit: Int?,
        speedingMinDuration: Int?,
        clearCache: Boolean
    ): List<UnitEvent>
}
