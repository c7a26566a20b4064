/*
 * Room data access object that caches monitoring units, their positions, groups, sensors, profile
 * fields, commands and parameters in SQLite. The abstract methods each map to one SQL statement.
 * The open @Transaction methods combine them into replace, upsert or batched-delete sequences that
 * commit or roll back together. Units and positions travel paired as UnitWithPosition and are
 * split into their two tables on write. Several write paths clear a table before reinserting, so
 * the list passed in becomes that table's full contents.
 */
package com.jalberix.wialon.local.item

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery

import com.jalberix.wialon.local.command.CommandEntity
import com.jalberix.wialon.local.composite.FullUnitWithGroup
import com.jalberix.wialon.local.composite.UnitWithPosition
import com.jalberix.wialon.local.parameters.ParameterEntity
import com.jalberix.wialon.local.sensor.ProfileFieldEntity
import com.jalberix.wialon.local.sensor.SensorEntity

/**
 * Room generates the concrete subclass, so the open methods here call the generated abstract ones
 * inside their own transaction.
 */
@Dao
abstract class ItemDao {

    /**
     * REPLACE means a row whose primary key already exists is deleted and inserted again, not
     * merged field by field.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertUnits(units: List<UnitEntity>)

    @Update
    abstract fun updateUnits(unit: UnitEntity)

    @Transaction
    open fun saveUnits(composites: List<UnitWithPosition>) {
        // An empty batch returns before touching either table.
        if (composites.isEmpty()) return
        val sensors = mutableListOf<UnitEntity>()
        val positions = mutableListOf<PositionEntity>()
        composites.forEach {
            sensors.add(it.unit)
            // A unit with no position is still stored; only its position row is skipped.
            if (it.position != null) {
                positions.add(it.position)
            }
        }
        insertUnits(sensors)
        insertPositions(positions)
    }

    @Transaction
    open fun removeUnits(units: List<Long>) {
        // Workaround for Android SQLite limitation on number of arguments in query
        if (units.size > 900) {
            // Example: 2000 ids become chunks of 900, 900 and 200, and each chunk is bound in a
            // separate statement. The surrounding transaction still commits all chunks together or
            // none of them.
            val chunks = units.chunked(900)
            for (chunk in chunks) {
                deleteUnits(chunk)
                // Positions are keyed by unitId, so the same chunk also removes the matching
                // position rows.
                deletePositions(chunk)
            }
        } else {
            deleteUnits(units)
            deletePositions(units)
        }
    }

    @Transaction
    open fun removeGroups(groups: List<Long>, units: List<Long>) {
        // Workaround for Android SQLite limitation on number of arguments in query in case of many units
        if (units.size > 900) {
            val chunks = units.chunked(900)
            for (chunk in chunks) {
                deleteUnits(chunk)
                deletePositions(chunk)
            }
        } else {
            deleteUnits(units)
            deletePositions(units)
        }

        // Workaround for Android SQLite limitation on number of arguments in query in case of many groups
        if (groups.size > 900) {
            // Groups are deleted after their units, in chunks of the same size.
            val chunks = groups.chunked(900)
            for (chunk in chunks) {
                deleteGroups(chunk)
            }
        } else {
            deleteGroups(groups)
        }
    }

    /**
     * Room expands the list into one bind argument per id, which is why callers split lists above
     * 900.
     */
    @Query("DELETE FROM units WHERE id IN (:unitIds)")
    abstract fun deleteUnits(unitIds: List<Long>)

    @Query("DELETE FROM positions WHERE unitId IN (:unitIds)")
    abstract fun deletePositions(unitIds: List<Long>)

    @Query("DELETE FROM groups WHERE id IN (:groupIds)")
    abstract fun deleteGroups(groupIds: List<Long>)

    @Transaction
    open fun updateUnits(composites: List<UnitWithPosition>) {
        val sensors = mutableListOf<UnitEntity>()
        val positions = mutableListOf<PositionEntity>()
        composites.forEach {
            sensors.add(it.unit)
            if (it.position != null) {
                positions.add(it.position)
            }
        }
        // Both tables are emptied first, so units missing from composites disappear from the cache
        // along with their positions.
        clearUnits()
        clearPositions()
        insertUnits(sensors)
        insertPositions(positions)
    }

    @Transaction
    @Query("SELECT * FROM units WHERE isHosting = :isHosting ORDER BY name COLLATE NOCASE ASC")
    abstract fun getUnits(isHosting: Boolean): List<UnitWithPosition>

    /**
     * Returns null when no unit has this id.
     */
    @Transaction
    @Query("SELECT * FROM units WHERE id = :id")
    abstract fun getUnitWithPosition(id: Long): UnitWithPosition?

    @Transaction
    @Query("SELECT * FROM units")
    abstract fun getAllUnits(): List<UnitWithPosition>

    @Transaction
    open fun updateGroups(groups: List<GroupEntity>) {
        // Clearing first makes groups the complete set, so an empty list leaves no groups at all.
        clearGroups()
        insertGroups(groups)
    }

    /**
     * Rows are sorted by groupId first, then by name case-insensitively within each group.
     */
    @Transaction
    @Query("SELECT * FROM units WHERE isHosting = :isHosting ORDER BY groupId, name COLLATE NOCASE ASC")
    abstract fun getGroupedUnits(isHosting: Boolean): List<FullUnitWithGroup>

    /**
     * Selects only the key columns and the name, so other fields of the result are not loaded
     * from this query.
     */
    @Query("SELECT DISTINCT id, unitId, groupId, name, isHosting FROM units WHERE isHosting = :isHosting")
    abstract fun getUnitsWithoutUpdated(isHosting: Boolean): List<UnitWithPosition>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertPositions(positions: List<PositionEntity>)

    @Update
    abstract fun updatePositions(position: List<PositionEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertGroups(groups: List<GroupEntity>)

    @Query("DELETE FROM units")
    abstract fun clearUnits()

    @Query("DELETE FROM positions")
    abstract fun clearPositions()

    @Query("DELETE FROM positions WHERE unitId=:unitId")
    abstract fun clearPosition(unitId: Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertPosition(position: PositionEntity)

    @Transaction
    open fun updatePosition(unitId: Long, position: PositionEntity) {
        // Any existing position rows for unitId are removed before the new one is inserted.
        clearPosition(unitId)
        insertPosition(position)
    }

    @Transaction
    open fun hasUnit(id: Long): Boolean = getUnit(id) != null

    @Transaction
    @Query("SELECT * FROM units WHERE id = :id")
    abstract fun getUnit(id: Long): UnitEntity?

    @Query("SELECT * FROM groups")
    abstract fun getGroups(): List<GroupEntity>

    @Query("DELETE FROM groups")
    abstract fun clearGroups()

    @Query("SELECT *  FROM profile_fields WHERE unitId = :unitId")
    abstract fun getProfileFields(unitId: Long): List<ProfileFieldEntity>

    @Transaction
    open fun updateProfileFields(unitId: Long, profileFields: List<ProfileFieldEntity>) {
        // Remove fields with a blank name
        val blankFields = profileFields.filter { it.name.isNullOrBlank() }
        // Example: field 5 named "Fuel" and field 7 named " " give fieldIds [7]. Only field 7 of
        // this unit is deleted and field 5 is upserted. A null name counts as blank.
        val fieldIds = blankFields.map { it.fieldId }
        deleteProfileFields(unitId, fieldIds)

        // Insert fields without blank name
        insertProfileFields(profileFields.filter { !it.name.isNullOrBlank() })
    }

    /**
     * The unitId condition limits the delete, so fields with the same fieldId under other units
     * stay.
     */
    @Query("DELETE FROM profile_fields WHERE unitId = :unitId AND fieldId IN (:fieldIds)")
    abstract fun deleteProfileFields(unitId: Long, fieldIds: List<Long>)

    @Query("DELETE FROM profile_fields")
    abstract fun clearProfileFields()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertProfileFields(sensors: List<ProfileFieldEntity>)

    @Query("SELECT *  FROM sensors WHERE unitId = :unitId")
    abstract fun getSensors(unitId: Long): List<SensorEntity>

    @Query("DELETE FROM sensors")
    abstract fun clearSensors()

    @Transaction
    open fun updateSensors(unitId: Long, sensors: List<SensorEntity>) {
        // Remove sensors with a blank name
        val blankSensors = sensors.filter { it.name.isNullOrBlank() }
        // Sensors are split the same way as profile fields: blank or null names are deleted by
        // sensorId within this unit, and the rest are upserted.
        val sensorIds = blankSensors.map { it.sensorId }
        deleteSensors(unitId, sensorIds)

        // Insert sensors without blank name
        insertSensors(sensors.filter { !it.name.isNullOrBlank() })
    }

    @Query("DELETE FROM sensors WHERE unitId = :unitId AND sensorId IN (:sensorId)")
    abstract fun deleteSensors(unitId: Long, sensorId: List<Long>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertSensors(sensors: List<SensorEntity>)

    @Query("DELETE FROM sensors WHERE unitId = :unitId")
    abstract fun clearSensors(unitId: Long)

    @Transaction
    open fun updateSessionUnits(
        addUnits: List<UnitWithPosition>,
        removeIds: List<Long>,
    ) {
        // Removal runs before saving, so an id present in both lists ends up stored with the new
        // data.
        if (removeIds.isNotEmpty()) {
            removeUnits(removeIds)
        }
        saveUnits(addUnits)
    }

    /**
     * Returns every sensor row whose unit has isHosting 0. This query applies no further filter on
     * sensor type.
     */
    @Transaction
    @Query("SELECT sensors.* FROM units, sensors WHERE isHosting = 0 AND units.id = sensors.unitId")
    abstract fun getAllFuelSensors(): List<SensorEntity>

    /**
     * Runs a statement built by the caller. Room cannot check its SQL when compiling, and the
     * result comes back untyped.
     */
    @Transaction
    @RawQuery
    abstract fun updateUnits(query: SupportSQLiteQuery): Any

    @Transaction
    open fun updateSessionGroups(
        groups: List<GroupEntity>,
        removeIds: List<Long>
    ) {
        // Deletion runs before insertion, so a group present in both lists is kept with its new
        // values.
        if (removeIds.isNotEmpty()) {
            deleteGroups(removeIds)
        }
        insertGroups(groups)
    }

    /**
     * When no unit has this id, no row changes.
     */
    @Query("UPDATE units SET name = :name WHERE id = :unitId")
    abstract fun updateUnitName(unitId: Long, name: String)

    @Query("UPDATE units SET iconUrl = :iconUrl WHERE id = :unitId")
    abstract fun updateUnitIcon(unitId: Long, iconUrl: String)

    @Query("UPDATE units SET properties = :property WHERE id = :unitId")
    abstract fun updateUnitProperty(unitId: Long, property: String)

    @Query("DELETE FROM commands")
    abstract fun clearCommands()

    @Transaction
    @Query("DELETE FROM commands WHERE unitId = :unitId")
    abstract fun clearCommands(unitId: Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertCommands(commands: List<CommandEntity>)

    @Query("SELECT * FROM parameters WHERE unitId = :unitId")
    abstract fun getParameters(unitId: Long): List<ParameterEntity>?

    @Query("DELETE FROM parameters")
    abstract fun clearParameters()

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertParameters(sensors: List<ParameterEntity>)

    @Transaction
    @Query("DELETE FROM states")
    abstract fun clearStates()

    /**
     * Counts every unit row, hosting and non-hosting alike.
     */
    @Query("SELECT COUNT(id) FROM units")
    abstract fun getMonitoringUnitsCount(): Long

    /**
     * Applies one batch of item changes in a single transaction, so a failure in any step rolls
     * back all of them. Sensors and profile fields are handled per unit, so blank-name deletes of one
     * unit never touch another unit's rows.
     */
    @Transaction
    open fun updatedItemFields(
        positions: List<PositionEntity>,
        sensors: List<SensorEntity>,
        profileFields: List<ProfileFieldEntity>,
        unitRawQueries: List<SupportSQLiteQuery>,
        clearCommandsUnitsIds: Set<Long>,
        commands: List<CommandEntity>,
        parameters: List<ParameterEntity>,
    ) {
        // Positions are upserted by key, and position rows not in the list stay untouched.
        if (positions.isNotEmpty()) insertPositions(positions)

        // Example: sensors of units 1, 1 and 2 lead to two updateSensors calls, each with only
        // that unit's sensors.
        sensors.groupBy { it.unitId }.forEach { (unitId, unitSensors) -> updateSensors(unitId, unitSensors) }
        profileFields.groupBy { it.unitId }.forEach { (unitId, fields) -> updateProfileFields(unitId, fields) }
        // Commands are written only when some unit ids are given; with an empty set the commands
        // list is ignored. Each listed unit's old commands are cleared before the whole list is
        // inserted.
        if (clearCommandsUnitsIds.isNotEmpty()) {
            clearCommandsUnitsIds.forEach {
                clearCommands(it)
            }
            insertCommands(commands)
        }
        // Parameters are upserted without clearing older rows of the same units.
        if (parameters.isNotEmpty()) {
            insertParameters(parameters)
        }
        // The raw unit updates run last, after positions, sensors, fields, commands and parameters
        // are written.
        unitRawQueries.forEach { updateUnits(it) }
    }
}
