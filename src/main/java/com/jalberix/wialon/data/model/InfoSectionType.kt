/*
 * Each value is the entry name in lower case, and lookups go by value, not by the enum name.
 */
package com.jalberix.wialon.data.model

/**
 * Sections of the unit info screen; value is the name stored in the section settings.
 */
enum class InfoSectionType(val value: String) {
    CUSTOM_FIELDS("custom_fields"),
    SENSORS("sensors"),
    PROFILE("profile"),
    HARDWARE("hardware"),
    COUNTERS("counters"),
    PARAMETERS("parameters"),
    TRAILERS("trailers"),
    DRIVERS("drivers"),
    ALTITUDE("altitude"),
    SATELLITES("satellites");

    companion object {
        /**
         * Null for a name no section has.
         */
        fun fromString(value: String?): InfoSectionType? = values().find { it.value == value }
    }
}
