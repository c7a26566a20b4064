/*
 * Mutable unit state whose trip, ignition and lls all start null.
 */
package com.jalberix.wialon.remote.model

class UnitState {
    var trip: Trip? = null
    var ignition: Boolean? = null
    var lls: Map<Long, Double>? = null
}
