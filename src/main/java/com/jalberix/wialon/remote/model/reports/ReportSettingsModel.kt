package com.jalberix.wialon.remote.model.reports

import com.google.gson.annotations.SerializedName

/**
 * A unit's speeding settings from unit/get_report_settings.
 */
class ReportSettingsModel(
        @SerializedName("speeding_mode")
        val speedingMode: Int? = null,
        @SerializedName("speed_limit")
        val speedLimit: Int? = null,
        @SerializedName("speeding_min_duration")
        val speedingMinDuration: Int? = null
)
