package com.jalberix.wialon.local.parameters

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "parameter")
data class ParameterEntity (
    @ColumnInfo(name = "unit_id") var unitId: Long,
    val name: String,
    val value: String,
    val time: Long
) {
    /**
     * id is left out of equals and hashCode; 0 makes Room generate it on insert.
     */
    @PrimaryKey(autoGenerate = true) var id: Long = 0
}
