/*
 * Holds one template as Gson reads it from the server's short keys. The schedule fields stay raw
 * JSON, and the two computed properties pick the control type and parameters out of the trigger.
 */
package com.jalberix.wialon.data.repository.notification

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * A notification template as resource/get_notification_data returns it, mapped by Gson. The
 * trigger ("trg") holds the control type and parameters. resourceId is not in the reply and is set
 * by the caller.
 */
class NotificationTemplateDetailed {
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("n")
    var name: String? = null

    @SerializedName("txt")
    var text: String? = null

    @SerializedName("ta")
    var activationTime: Long = 0

    @SerializedName("td")
    var deactivationTime: Long = 0

    @SerializedName("tz")
    var timezone: Int = 0

    @SerializedName("la")
    var language: String? = null

    @SerializedName("ma")
    var maxAlarmCount: Long = 0

    /**
     * Left as raw JSON, not parsed into a schedule.
     */
    @SerializedName("sch")
    var timeLimitation: JsonElement? = null

    @SerializedName("ctrl_sch")
    var maxAlarmCountInterval: JsonElement? = null

    /**
     * Gson fills the fields through the no-argument constructor, so these defaults stand when the
     * reply lacks a key.
     */
    @SerializedName("un")
    var itemsIds: List<Long> = emptyList()

    @SerializedName("trg")
    var trigger: JsonObject? = null

    @SerializedName("act")
    var actions: JsonArray = JsonArray()

    @SerializedName("fl")
    var flags: Int = 0

    @SerializedName("mast")
    var minDurationAlertState: Long = 0

    @SerializedName("mpst")
    var minDurationPreviousState: Long = 0

    @SerializedName("cdt")
    var timeOfAlarm: Long = 0

    @SerializedName("mmtd")
    var maxTimeBetween: Long = 0

    @SerializedName("cp")
    var periodOfControl: Long = 0

    /**
     * Gson skips transient fields, so this is never read from or written to the JSON.
     */
    @Transient
    var resourceId: Long = 0

    /**
     * Null when there is no trigger, no "t", or a "t" that is not a primitive.
     */
    val controlType: String?
        get() = trigger?.get("t")?.takeIf { it.isJsonPrimitive }?.asString

    val controlParameters: JsonObject?
        get() = trigger?.get("p")?.takeIf { it.isJsonObject }?.asJsonObject
}
