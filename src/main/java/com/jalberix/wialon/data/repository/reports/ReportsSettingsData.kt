package com.jalberix.wialon.data.repository.reports

/**
 * A unit's speeding settings used for reports.
 */
data class ReportsSettingsData(
        val speedingMode: Int?,
        val speedLimit: Int?,
        val speedingMinDuration: Int?
)
