/*
 * Builds JSON parameter strings for report requests and sends them through ReportsApi to the URL
 * from UrlHelper, passing each response through BaseService's checkError. Getting a report takes
 * two calls in a fixed order under one sid: a generate request whose returned value is not kept,
 * then a PDF export whose checked result is returned as bytes. A settings lookup is a single call,
 * and its model is mapped to ReportsSettingsData.
 */
package com.jalberix.wialon.remote.reports

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.repository.reports.ReportsRemote
import com.jalberix.wialon.data.repository.reports.ReportsSettingsData
import com.jalberix.wialon.remote.api.BaseService
import com.jalberix.wialon.remote.api.reports.ReportsApi

@Suppress("BlockingMethodInNonBlockingContext")
class ReportsService(private val reportsApi: ReportsApi,
                     private val urlHelper: UrlHelper): BaseService(), ReportsRemote {

    /**
     * Time arguments are divided by 1_000 with integer division, which truncates toward zero. For
     * example, an intervalTo of 1_700_000_000_999 is sent as 1_700_000_000, and a timeZoneOffset
     * of -1_500 is sent as -1.
     */
    override fun generateReport(
        reportObjectId: Long,
        resourceId: Long,
        templateId: Long,
        intervalFrom: Long,
        intervalTo: Long,
        timeZoneOffset: Int,
        lang: String,
        pageOrientation: String,
        sid: String,
        reportObjectSecId: Long
    ): ByteArray {
        val params = JsonObject()

        params.addProperty("reportResourceId", resourceId)
        params.addProperty("reportTemplateId", templateId)
        params.addProperty("reportObjectId", reportObjectId)
        params.addProperty("reportObjectSecId", reportObjectSecId)
        // Milliseconds to seconds
        params.addProperty("tzOffset", timeZoneOffset / 1_000)
        params.addProperty("language", lang)
        // The reportTemplate key is sent explicitly as JSON null, and the template is identified
        // by templateId instead.
        params.add("reportTemplate", JsonNull.INSTANCE)

        val interval = JsonObject()

        // Interval bounds are sent in seconds
        interval.addProperty("from", intervalFrom / 1_000)
        interval.addProperty("to", intervalTo / 1_000)
        interval.addProperty("flags", 0)

        params.add("interval", interval)

        // The response value is dropped; only the checkError call is made on it.
        checkError(reportsApi.generateReport(
            endpoint = urlHelper.getApiUrl(),
            paramsJson = params.toString(),
            sid = sid))


        // The export parameters name no report, template or interval. Only the sid they share with
        // the generate call above ties the two requests together.
        val exportParams = JsonObject()
        exportParams.addProperty("format", 2)
        exportParams.addProperty("compress", "0")
        exportParams.addProperty("pageOrientation", pageOrientation)
        exportParams.addProperty("pageSize", "a4")
        exportParams.addProperty("pageWidth", "0")
        exportParams.addProperty("attachMap", "1")
        exportParams.addProperty("extendBounds", "0")
        exportParams.addProperty("hideMapBasis", "0")
        exportParams.addProperty("outputFileName", "Online_report")

        return checkError(reportsApi.exportPdfReport(
            endpoint = urlHelper.getApiUrl(),
            paramsJson = exportParams.toString(),
            sid = sid))
    }

    override fun getReportsSettings(unitId: Long, sid: String): ReportsSettingsData {
        val params = JsonObject()
        params.addProperty("itemId", unitId)

        // The checked settings model is converted by ReportSettingsModel.toData.
        return checkError(reportsApi.getReportsSettings(
            endpoint = urlHelper.getApiUrl(),
            paramsJson = params.toString(),
            sid = sid
        )).toData()
    }
}
