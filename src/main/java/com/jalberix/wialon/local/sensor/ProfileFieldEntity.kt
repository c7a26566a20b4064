/*
 * Room row for one profile field; the unique index allows one row per unitId and fieldId pair,
 * while id is a generated surrogate key.
 */
package com.jalberix.wialon.local.sensor

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A profile field of a unit, in the table that ItemDao's queries name.
 */
@Entity(
    tableName = "profile_fields",
    indices = [
        Index(value = ["unitId", "fieldId"], unique = true)
    ]
)
data class ProfileFieldEntity(
    val unitId: Long,
    val fieldId: Long,
    val name: String?,
    val value: String?
) {
    /**
     * Left at 0 so Room assigns the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
