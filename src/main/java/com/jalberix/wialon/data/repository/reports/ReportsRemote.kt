/*
 * Describes the server calls that build a report and fetch the speeding settings that reports use.
 */
package com.jalberix.wialon.data.repository.reports

/**
 * Remote datasource contract for reports.
 */
interface ReportsRemote {
    /**
     * Returns the report as PDF bytes. reportObjectSecId is the geofence id for geofence
     * templates and 0 otherwise.
     */
    fun generateReport(reportObjectId: Long, resourceId: Long, templateId: Long, intervalFrom: Long, intervalTo: Long,
                       timeZoneOffset: Int, lang: String, pageOrientation: String, sid: String,
                       reportObjectSecId: Long): ByteArray

    /**
     * Returns the speeding settings of one unit.
     */
    fun getReportsSettings(unitId: Long, sid: String): ReportsSettingsData
}
