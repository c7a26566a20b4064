package com.jalberix.wialon.remote.item

import com.jalberix.wialon.remote.model.UnitState

/**
 * Unit states keyed by unit id, from events/check_updates or the "units_update" of avl_evts.
 */
class UnitsStateResponse(
        val unitsStates: Map<Long, UnitState>
)
