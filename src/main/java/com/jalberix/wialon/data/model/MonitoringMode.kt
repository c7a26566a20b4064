/*
 * Converts integer monitoring-mode codes to enum constants, and converts each constant to a
 * lowercase analytics label.
 */
package com.jalberix.wialon.data.model

enum class MonitoringMode(val mode: Int) {
    ALL(0), WEB(1), MANUAL(2), NOT_SET(-1);

    companion object{
        private val map = MonitoringMode.values().associateBy(MonitoringMode::mode)

        fun fromInt(type: Int): MonitoringMode {
            // Any code missing from the map, such as 7, gives NOT_SET.
            return map[type] ?: NOT_SET
        }

        fun toAnalyticsString(mode: MonitoringMode): String {
            return when (mode) {
                ALL -> "all"
                WEB -> "web"
                MANUAL -> "manual"
                NOT_SET -> ""
            }
        }
    }
}
