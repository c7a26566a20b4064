/*
 * Copies the three speeding fields of a ReportSettingsModel one to one into ReportsSettingsData,
 * with no conversion or defaults.
 */
package com.jalberix.wialon.remote.reports

import com.jalberix.wialon.data.repository.reports.ReportsSettingsData
import com.jalberix.wialon.remote.model.reports.ReportSettingsModel

internal fun ReportSettingsModel.toData(): ReportsSettingsData {
    return ReportsSettingsData(
        speedingMode = this.speedingMode,
        speedLimit = this.speedLimit,
        speedingMinDuration = this.speedingMinDuration
    )
}
