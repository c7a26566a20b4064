package com.jalberix.wialon.local.sensor

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A profile field of a unit. Table and unique index are the ones MIGRATION_29_30 creates.
 */
@Entity(
    tableName = "profileFields",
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
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
