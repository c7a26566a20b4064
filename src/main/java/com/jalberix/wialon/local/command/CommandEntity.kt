package com.jalberix.wialon.local.command

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A command a unit accepts. connection_type (the link type) was added by MIGRATION_26_27.
 */
@Entity(tableName = "commands", primaryKeys = ["unitId", "name"])
data class CommandEntity(
    val unitId: Long,
    val name: String,
    val commandType: String,
    val params: String?,
    val accessLevel: Long,
    @ColumnInfo(name = "connection_type") val linkType: String?
)
