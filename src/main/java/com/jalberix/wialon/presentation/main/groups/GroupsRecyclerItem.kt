/*
 * Wraps group and unit models as typed items for one recycler list; the two factories pair each
 * model with its type constant.
 */
package com.jalberix.wialon.presentation.main.groups

import com.jalberix.wialon.presentation.model.GroupModel
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.RecyclerItem

/**
 * The constructor is private so the type value cannot disagree with the item.
 */
class GroupsRecyclerItem<T> private constructor(item: T, type: Int) : RecyclerItem<T>(item, type) {
    companion object {
        const val TYPE_GROUP = 0
        const val TYPE_UNIT = 1

        fun createGroup(group: GroupModel): GroupsRecyclerItem<*> {
            return GroupsRecyclerItem(group, TYPE_GROUP)
        }

        fun createUnit(unit: UnitModel): GroupsRecyclerItem<*> {
            return GroupsRecyclerItem(unit, TYPE_UNIT)
        }
    }
}
