/*
 * Declares the report calls in the order they are used. Template details and settings are read
 * first. A report is then executed into the session and exported, and its result is cleared by a
 * queued batch request.
 */
package com.jalberix.wialon.remote.api.reports

import com.google.gson.Gson
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.model.reports.ReportSettingsModel
import com.jalberix.wialon.remote.model.reports.ReportTemplateDetailsModel

interface ReportsApi {
    fun getTemplatesDetails(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<ReportTemplateDetailsModel>>

    fun getReportsSettings(endpoint: String, paramsJson: String, sid: String): RemoteResponse<ReportSettingsModel>

    /**
     * Executes the report into the session; the result is read afterwards by exportPdfReport.
     */
    fun generateReport(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Unit>

    /**
     * Returns the exported file as raw PDF bytes.
     */
    fun exportPdfReport(endpoint: String, paramsJson: String, sid: String): RemoteResponse<ByteArray>

    /**
     * Queues the cleanup of the session's report result in the builder; nothing is sent here.
     */
    fun clearReports(builder: BatchBuilder, gson: Gson): BatchBuilder
}
