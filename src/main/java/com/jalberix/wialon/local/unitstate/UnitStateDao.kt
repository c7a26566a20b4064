/*
 * Room access to the states table, one row per unit id; inserting replaces a unit's whole state,
 * while updateIgnition changes one column and adds no row.
 */
package com.jalberix.wialon.local.unitstate

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class UnitStateDao {

    /**
     * A state with an existing id replaces the stored row entirely.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertUnitState(states: List<UnitStateEntity>)

    @Query("SELECT * FROM states")
    abstract fun getUnitStates(): List<UnitStateEntity>?

    @Query("SELECT * FROM states WHERE id = :unitId")
    abstract fun getUnitState(unitId: Long): UnitStateEntity?

    /**
     * Changes only the ignition of a stored state; a unit with no state row is left without one.
     */
    @Query("UPDATE states SET ignition = :ignition WHERE id = :unitId")
    abstract fun updateIgnition(unitId: Long, ignition: Boolean)
}
