package com.jalberix.wialon.data.repository.reports

/**
 * Local datasource contract for reports.
 */
interface ReportsLocal {
    fun getReportResult(): String
    /**
     * Returns the path that generateReport wraps in ReportResult.
     */
    fun updateReportResult(reportData: ByteArray, fileName: String): String
    fun clear()
}
