/*
 * Holds one unit for the domain: constructor fields take part in equals, hashCode and copy, while
 * the body properties are set later and do not. Most fields are nullable; userMeasureSystem,
 * showDirection, name and iconUrl are always present. customFields and adminFields are keyed by a
 * Long id.
 */
package com.jalberix.wialon.domain.entities

/**
 * A unit with its position, counters and properties. Times are in seconds.
 */
data class AppUnit(
    val id: Long,
    val uid: String?,
    val name: String,
    val hardware: Long?,
    val firstPhoneNumber: String?,
    val secondPhoneNumber: String?,
    val iconUrl: String,
    val changeIconCounter: Int?,
    val userAccessLevel: Long?,
    val measureSystem: Int?,
    val userMeasureSystem: Int,
    val position: Position?,
    val mileageCounter: Long?,
    val engineHoursCounter: Long?,
    val gprsCounter: Long?,
    val sensor: List<Sensor>?,
    val profileFields: List<ProfileField>?,
    val drivers: List<Pair<String, String>>?,
    val trailer: List<Pair<String, String>>?,
    val parameters: List<Parameter>?,
    val customFields: Map<Long, Pair<String, String>>?,
    val adminFields: Map<Long, Pair<String, String>>?,
    val isIconRotate: Int?,
    val showDirection: Boolean,
    val serverTime: ServerTime?,
    val connectionStatus: Int?,
    val lastUpdate: Long?,
    val videoTimeline: VideoTimelineDomain?,
    val attachedDrivers: List<Driver>? = null
) {
    // Filled in after loading; kept out of equality because units are used as map keys.
    var address: List<Address>? = null
    /**
     * Like address, hasCommands, hasReportTemplates and videoCommands are body properties, so
     * copy() gives the copy false and null instead of the source's values; set them again after
     * copying.
     */
    var hasCommands: Boolean = false
    var hasReportTemplates: Boolean = false
    var videoCommands: List<String>? = null

    /**
     * One entry per camera: channel (null means the list index), flags, name.
     */
    var videoSettings: List<Triple<Int?, Int, String>>? = null
}
