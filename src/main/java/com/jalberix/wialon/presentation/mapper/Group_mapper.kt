/*
 * Converts domain groups, with their units and states, into presentation GroupModels, and moves
 * groups to and from ContentVisibilityItem.
 */
package com.jalberix.wialon.presentation.mapper

import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.presentation.main.visibility.ContentVisibilityItem
import com.jalberix.wialon.presentation.model.GroupModel

fun Group.toPresentation(): GroupModel {
    return GroupModel(
        id,
        name,
        iconUrl,
        unitIds.toMutableList(),
        hasCommands,
        hasReportTemplates
    )
}

fun List<Group>.toPresentation() = this.map { it.toPresentation() }

/**
 * Emits one GroupModel per map entry in the map's iteration order and fills its child list with
 * each unit converted alongside its possibly null state.
 */
fun Map<Group, Map<AppUnit, UnitState?>>.convertToGroupsRecyclerItems(): List<GroupModel> {
    val result = mutableListOf<GroupModel>()
    this.forEach { (group, map) ->
        val groupItem = group.toPresentation()
        // The model is added before its children, which still show up because the list holds the
        // same object.
        result.add(groupItem)
        map.forEach { (unit, unitState) ->
            val unitItem = unit.toPresentation(unitState)
            groupItem.child.add(unitItem)
        }
    }
    return result
}

fun Map<ContentVisibilityItem, Boolean>.convertToGroups(): Map<Group, Boolean> {
    val result = mutableMapOf<Group, Boolean>()

    // If two items convert to equal groups, the later entry's visibility overwrites the earlier
    // one.
    this.forEach { (item, visible) ->
        result[item.toGroup()] = visible
    }

    return result
}

fun ContentVisibilityItem.toGroup(): Group {
    // Throws NullPointerException when unitIds is null, and always passes false as the fifth
    // argument.
    return Group(this.id, this.name, this.iconUrl, this.unitIds!!, false)
}

fun List<Group>.convertToContentVisibilityItems(): List<ContentVisibilityItem> {
    return this.map { ContentVisibilityItem(it.toPresentation()) }
}
