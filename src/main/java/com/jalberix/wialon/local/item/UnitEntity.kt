package com.jalberix.wialon.local.item

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.jalberix.wialon.data.model.item.UnitPropertyData

/**
 * One unit row. unitId repeats the unit's id so that queries which read only a few columns can
 * still join the unit's position. gprsCounter and unitConnectionStatus were added by
 * MIGRATION_26_27 and stay nullable.
 */
@Entity(tableName = "units")
data class UnitEntity(
    @PrimaryKey var id: Long = 0,
    var unitId: Long = 0,
    var groupId: Long = 0,
    var isHosting: Boolean = false,
    var uid: String? = null,
    var name: String? = null,
    var hardware: Long? = null,
    var firstPhoneNumber: String? = null,
    var secondPhoneNumber: String? = null,
    var iconUrl: String? = null,
    var changeIconCounter: Int? = null,
    var userAccessLevel: Long? = null,
    var measureSystem: Int? = null,
    @ColumnInfo(name = "properties") var property: UnitPropertyData? = null,
    var mileageCounter: Long? = null,
    var engineHoursCounter: Long? = null,
    var gprsCounter: Long? = null,
    var unitConnectionStatus: Int? = null
)
