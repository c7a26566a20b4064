/*
 * Stores one string value per parameter name and unit; the unique index allows at most one row for
 * each (unitId, name) pair.
 */
package com.jalberix.wialon.local.parameters

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "parameters", indices = [Index(value = ["unitId", "name"], unique = true)])
data class ParameterEntity (
    var unitId: Long,
    val name: String,
    val value: String,
    val time: Long
) {
    @PrimaryKey(autoGenerate = true) var id: Long = 0
}
