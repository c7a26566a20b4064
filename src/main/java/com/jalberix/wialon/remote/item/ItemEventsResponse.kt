package com.jalberix.wialon.remote.item

import com.jalberix.wialon.remote.model.ItemEvent

/**
 * One avl_evts reply: the server time "tm", the item events and the unit states.
 */
class ItemEventsResponse(
        val serverTime: Long,
        val events: List<ItemEvent>,
        val unitsStates: UnitsStateResponse
)
