/*
 * A mutable holder that parseItem fills field by field. Callers convert it further, as
 * ItemUpdateParser does through toAppUnitDataList and toGroupDataList. Each field is a nullable
 * var, so one class serves full items and partial updates alike.
 */
package com.jalberix.wialon.remote.model

import com.jalberix.wialon.data.model.ParameterData
import com.jalberix.wialon.remote.commands.Command

/**
 * An item (unit, group, resource or user) as parseItem reads it; every field stays null when its
 * key was absent, so an item from an update holds only what changed.
 */
class Item {
    var id: Long? = null
    var resourceId: Long? = null
    var cls: Int? = null
    var uid: String? = null
    var name: String? = null
    var hardware: Long? = null
    var firstPhoneNumber: String? = null
    var secondPhoneNumber: String? = null
    var iconUrl: String? = null
    var changeIconCounter: Int? = null
    var userAccessLevel: Long? = null
    var measureSystem: Int? = null
    var position: Position? = null
    /**
     * ItemUpdateParser overwrites this with the parsed "prpu" object after parseItem returns.
     */
    var property: Property? = null
    var videoParams: VideoParams? = null
    var unitIds: List<Long>? = null
    var mileageCounter: Long? = null
    var engineHoursCounter: Long? = null
    var gprsCounter: Long? = null
    var sensors: Map<Long, Sensor>? = null
    var customFields: Map<Long, Pair<String, String>>? = null
    var adminFields: Map<Long, Pair<String, String>>? = null
    var parameters: List<ParameterData>? = null
    var commands: List<Command>? = null
    var mobileAppsModels: Map<Long, MobileAppModel>? = null
    var netConn: Int? = null
    var lastMessage: MessageModel? = null
    var profileFields: Map<Int, ProfileField>? = null
    var fl: Int? = null
}
