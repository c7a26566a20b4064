/*
 * Gives each event kind an integer code and rebuilds the kind from a code through a table built
 * once from every constant.
 */
package com.jalberix.wialon.presentation.map.base.entities

enum class EventType(val value: Int) {
    PARKING(0),
    TRIP(1),
    FUELING(2),
    THEFT(3),
    TOTAL(-1),
    TOTAL_IGNITION(8),
    PREVIOUS(-2),
    NEXT(-3),
    NO_DATA(-4),
    NOTIFICATION(4),
    SPEEDING(5),
    FUEL_CONSUMPTION(6),
    IGNITION(7),
    LOADING(-5),
    REGISTERED_EVENT(9),
    TOTAL_REGISTERED_EVENT(10),
    EVENT_DIVIDER(11);

    companion object {
        private val map = EventType.values().associateBy(EventType::value)
        /**
         * Returns null for an unlisted code, e.g. fromInt(12) or fromInt(-6).
         */
        fun fromInt(type: Int) = map[type]
    }
}
