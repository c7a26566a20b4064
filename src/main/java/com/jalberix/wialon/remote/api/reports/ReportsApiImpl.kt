/*
 * Calls the Wialon remote API to read report templates and settings, run reports, export results
 * and clean them up. Each request posts the form fields svc, params and sid to the endpoint's
 * /wialon/ajax.html inside withTry. An unsuccessful HTTP status is handed to throwNetworkException
 * before any parsing. Running a report first resets the previous result, then executes with the
 * long-timeout client, and counts as successful only when the result holds content. Export posts
 * report/export_result and returns the raw response bytes. clearReports only queues the cleanup
 * call in a batch rather than sending it.
 */
package com.jalberix.wialon.remote.api.reports

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.ApiClient.Params
import com.jalberix.wialon.remote.api.BaseApi
import com.jalberix.wialon.remote.api.ErrorParser
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.item.parseReportsSettingsResponse
import com.jalberix.wialon.remote.item.parseReportTemplateDetailsResponse
import com.jalberix.wialon.remote.model.reports.ReportSettingsModel
import com.jalberix.wialon.remote.model.reports.ReportTemplateDetailsModel
import com.jalberix.wialon.remote.parser.toJsonTree
import kotlin.Unit

class ReportsApiImpl(
    private val client: ApiClient
) : BaseApi(), ReportsApi {

    override fun getTemplatesDetails(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<ReportTemplateDetailsModel>> {
        return withTry {
            val path = "$endpoint/wialon/ajax.html"
            val params = Params()
            params.put("svc", "report/get_report_data")
            params.put("params", paramsJson)
            params.put("sid", sid)
            val response = client.callPost(path, params)

            // Any non-2xx status goes to throwNetworkException before the body is parsed.
            if (!response.isSuccessful) {
                throwNetworkException(response)
            }

            parseReportTemplateDetailsResponse(response)
        }
    }

    override fun getReportsSettings(endpoint: String, paramsJson: String, sid: String): RemoteResponse<ReportSettingsModel> {
        return withTry {
            val path = "$endpoint/wialon/ajax.html"
            val params = Params()
            params.put("svc", "unit/get_report_settings")
            params.put("params", paramsJson)
            params.put("sid", sid)
            val response = client.callPost(path, params)

            if (!response.isSuccessful) {
                throwNetworkException(response)
            }

            parseReportsSettingsResponse(response)
        }
    }

    override fun generateReport(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Unit> {
        return withTry {
            val path = "$endpoint/wialon/ajax.html"
            val params = Params()
            params.put("svc", "report/exec_report")
            params.put("params", paramsJson)
            params.put("sid", sid)

            // The cleanup request shares the endpoint and sid, and its response is not checked, so
            // a failed cleanup does not stop execution.
            val clearParams = Params()
            clearParams.put("svc", "report/cleanup_result")
            clearParams.put("params", "{}")
            clearParams.put("sid", sid)

            // Clean up any previous report result before executing a new one
            client.callPost(path, clearParams)

            // Running a report can take long, hence the long-timeout client.
            val response = client.callPost(path, params, useLongTimeOutClient = true)

            if (!response.isSuccessful) {
                throwNetworkException(response)
            }

            val e = response.body?.let { toJsonTree(it) }
            // A Wialon error object in the body is returned as an error response instead of being
            // inspected for report content.
            parseError(e)?.let { return@withTry RemoteResponse(it) }

            e!!.let {
                if (it.isJsonObject) {
                    val jo = it.asJsonObject
                    if (jo.has("reportResult")) {
                        val jr = jo.get("reportResult")!!
                        if (jr.isJsonObject) {
                            val jo1 = jr.asJsonObject
                            // && binds tighter than ||, so each line tests one key for presence
                            // and a non-empty array; for example {"tables": [], "stats": [{}]}
                            // passes through stats.
                            if (jo1.has("tables") && jo1.get("tables").asJsonArray.size() > 0 ||
                                    jo1.has("attachments") && jo1.get("attachments").asJsonArray.size() > 0 ||
                                    jo1.has("stats") && jo1.get("stats").asJsonArray.size() > 0 ||
                                    jo1.has("reportLayer") && jo1.get("reportLayer").asJsonArray.size() > 0) {
                                return@withTry RemoteResponse(Unit)
                            }
                        }
                    }
                }
            }
            // Reached when the body is not an object, has no reportResult object, or every content
            // array is missing or empty, so an empty report is treated as a failure.
            throwNetworkException(response)
        }
    }

    override fun exportPdfReport(endpoint: String, paramsJson: String, sid: String): RemoteResponse<ByteArray> {
        return withTry {
            val path = "$endpoint/wialon/ajax.html"
            val params = Params()
            params.put("svc", "report/export_result")
            params.put("params", paramsJson)
            params.put("sid", sid)
            val response = client.callPost(path, params, useLongTimeOutClient = true)

            if (!response.isSuccessful) {
                throwNetworkException(response)
            }
            // The export body is returned as raw bytes, or as an empty array when there is no
            // body.
            RemoteResponse(response.body?.bytes() ?: ByteArray(0))
        }
    }

    /**
     * Cleanup is queued with an empty params object and an ErrorParser, so its batch result is
     * checked only for errors; the same builder is returned for chaining.
     */
    override fun clearReports(builder: BatchBuilder, gson: Gson): BatchBuilder {
        builder.add("report/cleanup_result", JsonObject(), ErrorParser(gson))
        return builder
    }
}
