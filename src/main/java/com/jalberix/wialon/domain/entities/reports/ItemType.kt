/*
 * Its four constants match the four lists held by ItemsForReports.
 */
package com.jalberix.wialon.domain.entities.reports

/**
 * What a report template reports on.
 */
enum class ItemType {
    UNITS,
    GROUPS,
    GEOFENCES,
    GEOFENCES_GROUPS
}
