package com.jalberix.wialon.domain.repository

/**
 * Repository contract for batched server updates.
 */
interface BatchRepository {
    /**
     * itemsIds is the whole monitoring list; unitsToAdd and unitsToRemove are its difference to
     * the stored one.
     */
    fun updateMonitoringUnits(
        userId: Long,
        unitsToAdd: List<Long>,
        unitsToRemove: List<Long>,
        itemsIds: List<Long>,
        mode: Int,
        sid: String
    )

    /**
     * The batch run after sign-in: locale, time zone, the user's and resource's data for the
     * session.
     */
    fun doPostLoginInitialization(userId: Long, sid: String)
}
