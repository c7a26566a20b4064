/*
 * Room access to the monitoring table, where each row is one item id in the list of one mode, told
 * apart by is_hosting. Reads filter by mode, updateMonitoring swaps a mode's whole list in one
 * transaction, and the unfiltered clearMonitoring empties both modes when the session ends.
 */
package com.jalberix.wialon.local.session

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
abstract class MonitoringDao {

    /**
     * Ids of the stored groups that are in the monitoring list of the mode.
     */
    @Query("SELECT monitoring.item_id FROM monitoring, groups WHERE monitoring.item_id = groups.id AND monitoring.is_hosting = :isHosting")
    abstract fun getGroupsIds(isHosting: Boolean): List<Long>

    /**
     * Returns the ids of one mode only, including ids with no matching unit or group row.
     */
    @Query("SELECT item_id FROM monitoring WHERE is_hosting = :isHosting")
    abstract fun getMonitoringIds(isHosting: Boolean): List<Long>

    /**
     * A row with an existing item_id and is_hosting pair overwrites the old one instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertMonitoring(items: List<MonitoringEntity>)

    @Query("DELETE FROM monitoring WHERE is_hosting = :isHosting")
    abstract fun clearMonitoring(isHosting: Boolean)

    /**
     * Deletes both modes' lists; SessionStorage.clear calls this.
     */
    @Query("DELETE FROM monitoring")
    abstract fun clearMonitoring()

    /**
     * Replaces the list of one mode; the other mode's list is kept.
     */
    @Transaction
    open fun updateMonitoring(isHosting: Boolean, items: List<MonitoringEntity>) {
        // Deleting first drops ids missing from the new list, and the transaction keeps readers
        // from seeing the empty list in between.
        clearMonitoring(isHosting)
        insertMonitoring(items)
    }
}
