package com.jalberix.wialon.local.session

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One item (unit or group id) of the monitoring list of a monitoring mode. is_unit_update was
 * added by MIGRATION_28_29 with default 0.
 */
@Entity(tableName = "monitoring", primaryKeys = ["item_id", "is_hosting"])
data class MonitoringEntity(
    @ColumnInfo(name = "item_id") val itemId: Long,
    @ColumnInfo(name = "is_hosting") val isHosting: Boolean,
    @ColumnInfo(name = "is_unit_update", defaultValue = "0") val isUnitUpdate: Boolean = false
)
