/*
 * Kinds of object a report runs on; ItemModel parcels them by constant name.
 */
package com.jalberix.wialon.presentation.reports

/**
 * What a report template reports on; the names match the domain ItemType.
 */
enum class ItemType {
    UNITS,
    GROUPS,
    GEOFENCES,
    GEOFENCES_GROUPS
}
