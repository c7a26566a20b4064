/*
 * The report bytes go to a file in a reports folder under the cache directory, and only its
 * absolute path is held, in memory, so after this object is gone getReportResult returns an empty
 * string. updateReportResult calls clear() first, which deletes the previous file, so at most one
 * report file is tracked.
 */
package com.jalberix.wialon.local.reports

import android.content.Context
import java.io.File

import com.jalberix.wialon.data.repository.reports.ReportsLocal

/**
 * Keeps the last generated report as a file in the app's cache; only one report is kept.
 */
class ReportsStorage(private val context: Context) : ReportsLocal {

    /**
     * Empty means no report is stored.
     */
    private var reportPath: String = ""

    override fun getReportResult(): String = reportPath

    override fun updateReportResult(reportData: ByteArray, fileName: String): String {
        clear()
        val dir = File(context.cacheDir, REPORTS_DIR).apply { mkdirs() }
        // File(fileName).name drops any directory part, so the file always lands directly in the
        // reports folder.
        val file = File(dir, File(fileName).name)
        file.writeBytes(reportData)
        reportPath = file.absolutePath
        return reportPath
    }

    override fun clear() {
        if (reportPath.isNotEmpty()) {
            File(reportPath).delete()
        }
        reportPath = ""
    }

    companion object {
        private const val REPORTS_DIR = "reports"
    }
}
