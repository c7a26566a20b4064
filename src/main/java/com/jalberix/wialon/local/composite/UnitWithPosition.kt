package com.jalberix.wialon.local.composite

import androidx.room.Embedded
import androidx.room.Relation

import com.jalberix.wialon.local.item.PositionEntity
import com.jalberix.wialon.local.item.UnitEntity

/**
 * A unit row with its last position; position is null when none is stored.
 */
data class UnitWithPosition(
    @Embedded val unit: UnitEntity,
    @Relation(parentColumn = "unitId", entityColumn = "unitId")
    val position: PositionEntity?
)
