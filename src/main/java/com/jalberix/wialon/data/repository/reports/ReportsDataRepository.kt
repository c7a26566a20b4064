/*
 * Generates report PDFs through the remote report service and saves them through the local source,
 * and also serves report settings and template lists. generateReport clears the local store, then
 * requests the report bytes using the session's time zone offset, language and sid. It then
 * refreshes geofence layers, saves the file and returns its path. The isInProgress flag stops
 * overlapping generations and backs isReportAvailable. Templates are loaded remotely, joined with
 * their bindings and cached in the session, where getCachedTemplates reads them.
 */
package com.jalberix.wialon.data.repository.reports

import com.jalberix.wialon.data.EnterpriseException
import com.jalberix.wialon.data.toDomain
import com.jalberix.wialon.data.repository.BaseRepository
import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.entities.reports.ItemType
import com.jalberix.wialon.domain.entities.reports.ReportResult
import com.jalberix.wialon.domain.entities.reports.ReportsSettings
import com.jalberix.wialon.domain.entities.reports.Template
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.ReportsRepository
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

/**
 * Implementation of [ReportsRepository] using Data layer.
 */
class ReportsDataRepository @Inject constructor(
    private val reportsLocal: ReportsLocal,
    private val reportsRemote: ReportsRemote,
    private val sessionLocal: SessionLocal,
    private val geoFenceRemote: GeoFenceRemote,
    private val batchRemote: BatchRemote,
    private val itemRemote: ItemRemote,
    private val eventObservable: EventObservable
) : BaseRepository(), ReportsRepository {

    /**
     * Set true for the whole of generateReport and reset in its finally block; isReportAvailable
     * returns its inverse.
     */
    var isInProgress = false

    @Suppress("MagicNumber")
    override fun generateReport(
        itemId: Long,
        itemResourceId: Long,
        name: String,
        template: Template,
        intervalFrom: Long,
        intervalTo: Long,
        pageOrientation: String
    ): ReportResult {
        if (isInProgress) {
            throw EnterpriseException()
        }
        isInProgress = true
        try {
            var reportData: ByteArray
            reportsLocal.clear()
            // Geofence templates use the resource as the object and pass the item as the extra id;
            // every other item type uses the item itself with an extra id of 0.
            val objectId =
                if (template.itemType == ItemType.GEOFENCES || template.itemType == ItemType.GEOFENCES_GROUPS) {
                    itemResourceId
                } else {
                    itemId
                }
            val extraId =
                if (template.itemType == ItemType.GEOFENCES || template.itemType == ItemType.GEOFENCES_GROUPS) {
                    itemId
                } else {
                    0L
                }
            reportData = reportsRemote.generateReport(
                objectId,
                template.resourceId,
                template.id,
                intervalFrom,
                intervalTo,
                sessionLocal.serverTimeWithZone.timeZone.rawOffset,
                sessionLocal.lang,
                pageOrientation,
                sessionLocal.sid,
                extraId
            )
            geoFenceRemote.updateGeoFencesLayers(
                sessionLocal.resourceId,
                sessionLocal.mapZones,
                sessionLocal.zonesFlag,
                sessionLocal.sid
            )
            val startDateText = dateFormat(intervalFrom)
            val endDateText = dateFormat(intervalTo)
            // When both bounds format to the same day the name holds one date, otherwise
            // start-end, giving name_templateName_period.pdf.
            val period =
                if (startDateText != endDateText) "$startDateText-$endDateText" else startDateText
            val resultPath = reportsLocal.updateReportResult(
                reportData,
                "${name}_${template.name}_$period.pdf"
            )
            return ReportResult(resultPath)
        } catch (e: Exception) {
            // Only EnterpriseException is converted to its domain form; other exceptions are
            // rethrown unchanged.
            when (e) {
                is EnterpriseException -> throw e.toDomain()
                else -> throw e
            }
        } finally {
            isInProgress = false
            // Runs on success and on failure alike, so listeners get REPORT_READY even when
            // generation threw.
            eventObservable.notify(Event.REPORT_READY)
        }
    }

    override fun isReportAvailable(): Boolean {
        return !isInProgress
    }

    override fun getReportsSettings(unitId: Long): ReportsSettings {
        return reportsRemote.getReportsSettings(unitId, sessionLocal.sid).toDomain()
    }

    /**
     * Formats with the JVM's default time zone as day.month.year digits, so two timestamps on the
     * same local day give equal strings.
     */
    fun dateFormat(timeMs: Long): String {
        return SimpleDateFormat("dd.MM.yyyy", Locale.US).format(timeMs).toString()
    }

    @Suppress("MagicNumber")
    override fun getTemplates(): List<Template>? {
        val resourceId = sessionLocal.resourceId
        val list = itemRemote.loadReportsTemplate(resourceId, sessionLocal.sid)
        // The fetched templates get their bindings through a batch call and are stored in the
        // session, where getCachedTemplates reads them without another remote call.
        sessionLocal.reportTemplates =
            batchRemote.getReportTemplatesWithBindings(list, sessionLocal.sid)
        return sessionLocal.reportTemplates?.toDomain()
    }

    override fun getCachedTemplates(): List<Template>? {
        return sessionLocal.reportTemplates?.toDomain()
    }

    override fun getReportResult(): ReportResult {
        return ReportResult(reportsLocal.getReportResult())
    }
}
