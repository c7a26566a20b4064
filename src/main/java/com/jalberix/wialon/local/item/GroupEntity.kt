package com.jalberix.wialon.local.item

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A unit group with the ids of its units.
 */
@Entity(tableName = "groups")
data class GroupEntity(
    @PrimaryKey val id: Long,
    val name: String,
    val iconUrl: String?,
    val unitIds: List<Long>
)
