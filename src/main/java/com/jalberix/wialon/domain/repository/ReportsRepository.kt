/*
 * Declares the report calls: listing templates, both fresh and cached, reading a unit's report
 * settings, and running a template over a time interval to get a result.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.reports.ReportResult
import com.jalberix.wialon.domain.entities.reports.ReportsSettings
import com.jalberix.wialon.domain.entities.reports.Template

/**
 * Repository contract for reports.
 */
interface ReportsRepository {
    fun generateReport(
        itemId: Long,
        itemResourceId: Long,
        name: String,
        template: Template,
        intervalFrom: Long,
        intervalTo: Long,
        pageOrientation: String
    ): ReportResult
    fun isReportAvailable(): Boolean
    fun getReportsSettings(unitId: Long): ReportsSettings
    /**
     * Both template lists are nullable, so callers need a path for null.
     */
    fun getTemplates(): List<Template>?
    fun getCachedTemplates(): List<Template>?
    fun getReportResult(): ReportResult
}
