package com.jalberix.wialon.data.repository.item

import com.jalberix.wialon.data.model.item.UnitState

/**
 * The unit states from one check-updates reply.
 */
class UnitsStateEvents(
    val unitsStates: List<UnitState>
)
