package com.jalberix.wialon.domain.entities.reports

/**
 * file is the path of the generated report.
 */
data class ReportResult(
    val file: String
)
