/*
 * Holds one batch of item changes from the server in a single object: user, resource, units,
 * deletions, group updates and user services.
 */
package com.jalberix.wialon.data.repository.item

import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.ResourceData
import com.jalberix.wialon.data.model.UserData
import com.jalberix.wialon.data.model.UserServicesData
import com.jalberix.wialon.data.model.item.UnitData

/**
 * serverTime is the only mutable field and defaults to 0.
 */
class SortedItemEvents(
    val user: UserData?,
    val resource: ResourceData?,
    val units: List<UnitData>,
    var serverTime: Long = 0,
    val deletedUnits: List<Long>? = null,
    val deletedGroups: List<Long>? = null,
    val updatedGroups: List<GroupData>? = null,
    val userServicesData: UserServicesData? = null
)
