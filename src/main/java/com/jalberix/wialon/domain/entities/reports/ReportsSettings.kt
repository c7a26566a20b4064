/*
 * Speeding options for reports; every value may be null.
 */
package com.jalberix.wialon.domain.entities.reports

data class ReportsSettings(
    val speedingMode: Int?,
    val speedLimit: Int?,
    val speedingMinDuration: Int?
)
