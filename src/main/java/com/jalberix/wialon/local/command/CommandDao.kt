/*
 * Room access to the commands table: bulk insert and lookup by unit.
 */
package com.jalberix.wialon.local.command

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class CommandDao {

    /**
     * A row with the same unitId and name is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertCommands(commands: List<CommandEntity>)

    /**
     * Rows are sorted by unitId, then by name ignoring ASCII case. An empty id list matches no
     * rows.
     */
    @Query("SELECT * FROM commands WHERE unitId IN (:unitIds) ORDER BY unitId, name COLLATE NOCASE ASC")
    abstract fun getCommands(unitIds: List<Long>): List<CommandEntity>
}
