package com.jalberix.wialon.local.composite

import androidx.room.Embedded
import androidx.room.Relation

import com.jalberix.wialon.local.item.GroupEntity
import com.jalberix.wialon.local.item.PositionEntity
import com.jalberix.wialon.local.item.UnitEntity

/**
 * A unit row with its last position and the group row its groupId names; group is null when no
 * such group is stored.
 */
data class FullUnitWithGroup(
    @Embedded val unit: UnitEntity,
    @Relation(parentColumn = "unitId", entityColumn = "unitId")
    val position: PositionEntity?,
    @Relation(parentColumn = "groupId", entityColumn = "id")
    val group: GroupEntity?
)
