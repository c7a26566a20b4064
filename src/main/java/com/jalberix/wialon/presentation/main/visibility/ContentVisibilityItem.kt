/*
 * Wraps a unit, item or group as one named entry for visibility content by copying its id, name
 * and icon URL. Equality and hashing rest on id alone.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.jalberix.wialon.domain.core.NamedItem
import com.jalberix.wialon.presentation.model.GroupModel
import com.jalberix.wialon.presentation.model.ItemModel
import com.jalberix.wialon.presentation.model.UnitModel

class ContentVisibilityItem : NamedItem {

    val id: Long
    override val name: String
    var iconUrl: String?
    var unitIds: List<Long>? = null

    constructor(unit: UnitModel) : super() {
        id = unit.id
        name = unit.name
        iconUrl = unit.iconUrl
    }

    constructor(unit: ItemModel) : super() {
        id = unit.id
        name = unit.name
        iconUrl = unit.iconUrl
    }

    constructor(group: GroupModel) : super() {
        id = group.id
        name = group.name
        iconUrl = group.iconUrl
        // Only this constructor sets unitIds; entries built from units or items keep null.
        unitIds = group.unitIds
    }

    // Items are equal when their ids match
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ContentVisibilityItem) {
            return false
        }
        // Name, icon and unitIds are ignored, so a unit and a group with the same id compare
        // equal.
        return id == other.id
    }

    /**
     * Hashing only id matches equals, so equal entries land in the same hash bucket.
     */
    override fun hashCode() = id.hashCode()

}
