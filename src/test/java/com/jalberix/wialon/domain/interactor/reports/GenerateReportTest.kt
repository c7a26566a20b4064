/*
 * Checks how GenerateReport hands its parameters to ReportsRepository.generateReport, using an
 * inline repository that logs each call's arguments in requests and returns a result named after
 * the report. The other repository methods are not expected to be reached: two throw and the
 * template lookups return null.
 */
package com.jalberix.wialon.domain.interactor.reports

import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.left
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.reports.ItemType
import com.jalberix.wialon.domain.entities.reports.ReportResult
import com.jalberix.wialon.domain.entities.reports.ReportsSettings
import com.jalberix.wialon.domain.entities.reports.Template
import com.jalberix.wialon.domain.repository.ReportsRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class GenerateReportTest {

    private val requests = mutableListOf<List<Any>>()

    private val repository = object : ReportsRepository {
        override fun generateReport(itemId: Long, itemResourceId: Long, name: String, template: Template,
            intervalFrom: Long, intervalTo: Long, pageOrientation: String): ReportResult {
            // The template is logged by id only, so the expected lists compare plain values.
            requests += listOf(itemId, itemResourceId, name, template.id, intervalFrom, intervalTo, pageOrientation)
            return ReportResult("$name.pdf")
        }
        override fun isReportAvailable() = true
        override fun getReportsSettings(unitId: Long): ReportsSettings = throw UnsupportedOperationException()
        override fun getTemplates(): List<Template>? = null
        override fun getCachedTemplates(): List<Template>? = null
        override fun getReportResult(): ReportResult = throw UnsupportedOperationException()
    }

    @Test
    fun withoutParamsTheReportFailsWithoutARequest() = runBlocking {
        // Running without params yields left(UnknownFailure), and the repository is never called.
        assertEquals(left(Failure.UnknownFailure), GenerateReport(repository).run())
        assertEquals(emptyList<Any>(), requests)
    }

    @Test
    fun aMissingResourceIdIsSentAsMinusOne() = runBlocking {
        val template = Template(3L, ItemType.UNITS, "trips", 9L, null)
        // The null is the item's resource id; the expected request shows it sent as -1, while the
        // item id, name, template id, times and orientation pass through unchanged.
        val result = GenerateReport(repository).params(1L, null, "truck", template, 100L, 200L, "landscape").run()
        assertEquals(right(ReportResult("truck.pdf")), result)
        assertEquals(listOf(listOf(1L, -1L, "truck", 3L, 100L, 200L, "landscape")), requests)
    }
}
