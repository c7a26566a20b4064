/*
 * Holds a notification template as a Parcelable value, with the action list and the control
 * parameters kept as raw JSON strings. The companion factories build a new template for each
 * supported notification type, starting from "{}" parameters and a "[]" action array.
 * getDescription parses the parameters and turns them into a readable summary for the template's
 * type. The action helpers edit the JSON array in place. The name helpers compare the name with
 * the type's default name plus an optional numeric suffix. writeToParcel and CREATOR must read and
 * write the fields in the same order.
 */
package com.jalberix.wialon.presentation.notifications.templates

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.jalberix.wialon.R
import com.jalberix.wialon.data.repository.notification.NotificationAction
import com.jalberix.wialon.domain.entities.NotificationType
import com.jalberix.wialon.domain.entities.geofences.GeoFenceDomainEntity
import com.jalberix.wialon.domain.entities.geofences.GeoFencesGroup
import com.jalberix.wialon.presentation.model.ItemModel
import com.jalberix.wialon.presentation.notifications.flow.type.geofence.GeoFenceControlParameters
import com.jalberix.wialon.presentation.notifications.flow.type.geofence.buildGeoFenceControlParametersJson
import com.jalberix.wialon.presentation.notifications.flow.type.paraminmessage.buildParamInMessageControlParametersJson
import com.jalberix.wialon.presentation.notifications.utils.getTextForNotificationType
import com.jalberix.wialon.presentation.support.toJsonObject

/**
 * actions must hold a JSON array and controlParameters a JSON object, because the action helpers
 * and getDescription parse them as such.
 */
data class NotificationTemplateModel (
    val id: Long = 0,
    var name: String,
    val text: String,
    var flags: Int = 0,
    var items: List<ItemModel>,
    var actions: String = "",
    var controlType: NotificationType?,
    var controlParameters: String,
    var userMeasureSystem: Int = 0,
    var selectedForDeletion: Boolean = false
) : Parcelable {

    companion object {
        private const val LOG_TAG = "NotificationTemplate"

        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationTemplateModel> {
            // Reads the fields in exactly the order writeToParcel writes them. Each readString()!!
            // throws if a string slot holds null.
            override fun createFromParcel(parcel: Parcel) =
                NotificationTemplateModel(
                    id = parcel.readLong(),
                    name = parcel.readString()!!,
                    text = parcel.readString()!!,
                    flags = parcel.readInt(),
                    items = mutableListOf<ItemModel>().apply {
                        // The item count comes first, then each item is read with ItemModel's own
                        // creator, which mirrors the forEach in writeToParcel.
                        repeat(parcel.readInt()) {
                            add(ItemModel.CREATOR.createFromParcel(parcel))
                        }
                    },
                    actions = parcel.readString()!!,
                    controlType = if (parcel.readInt() == 0) null else
                        NotificationType.valueOf(parcel.readString()!!),
                    controlParameters = parcel.readString()!!,
                    userMeasureSystem = parcel.readInt(),
                    selectedForDeletion = parcel.readInt() != 0
                )

            // Returns an array of the requested size with every slot null, as Parcelable.Creator
            // expects.
            override fun newArray(size: Int) = arrayOfNulls<NotificationTemplateModel>(size)
        }

        /**
         * An SOS template has no parameters to configure, so it starts with an empty object and no
         * actions.
         */
        fun alarmNotificationTemplate(context: Context) =
            NotificationTemplateModel(
                name = context.getString(R.string.alarm_sos),
                text = getTextForNotificationType(context, NotificationType.SOS),
                controlType = NotificationType.SOS,
                controlParameters = "{}",
                items = emptyList(),
                actions = "[]"
            )

        /**
         * With no geofence the parameters stay "{}". Otherwise buildGeoFenceControlParametersJson
         * fills an empty object from a one-element list, with true as its second argument.
         */
        fun geofenceNotificationTemplate(context: Context, geoFence: GeoFenceControlParameters.GeoFence? = null) =
            NotificationTemplateModel(
                name = context.getString(R.string.notification_geofences_name),
                text = getTextForNotificationType(context, NotificationType.GEOFENCES),
                controlType = NotificationType.GEOFENCES,
                controlParameters = if (geoFence == null) {
                    "{}"
                } else {
                    // The list is mutable because buildGeoFenceControlParametersJson takes the
                    // geofences as a list, even when there is only one.
                    val list = mutableListOf(geoFence)
                    buildGeoFenceControlParametersJson(
                        "{}",
                        true,
                        list
                    )
                },
                items = emptyList(),
                actions = "[]"
            )

        fun speedNotificationTemplate(context: Context): NotificationTemplateModel {
            return NotificationTemplateModel(
                name = context.getString(R.string.notification_speed_name),
                text = getTextForNotificationType(context, NotificationType.SPEED_GIS),
                controlType = NotificationType.SPEED_GIS,
                controlParameters = "{}",
                items = emptyList(),
                actions = "[]"
            )
        }

        /**
         * Starts with no parameter selected, triggerInRange set to true and the range -1.0 to 1.0,
         * so the editor opens with valid bounds.
         */
        fun paramInMessageTemplate(context: Context): NotificationTemplateModel {
            return NotificationTemplateModel(
                name = context.getString(R.string.notification_param_in_msg_name),
                text = getTextForNotificationType(context, NotificationType.PARAMETER_IN_MESSAGE),
                controlType = NotificationType.PARAMETER_IN_MESSAGE,
                controlParameters = buildParamInMessageControlParametersJson(
                    parametersJson = "{}",
                    triggerInRange = true,
                    selectedParameter = "",
                    lowLimit = "-1.0",
                    highLimit = "1.0",
                ),
                items = emptyList(),
                actions = "[]"
            )
        }
    }

    /**
     * The parse runs before any type branch and outside every try, so parameters that are not a
     * JSON object throw to the caller. Missing keys and unhandled or null types give "".
     */
    fun getDescription(
        context: Context,
        geoFences: List<GeoFenceDomainEntity>,
        geoFenceGroups: List<GeoFencesGroup>
    ): String {
        val params = JsonParser.parseString(controlParameters).asJsonObject
        return when (controlType) {
            NotificationType.SOS -> {
                context.getString(R.string.alarm_sos)
            }
            NotificationType.GEOFENCES -> {
                if (params.has("geozone_ids") && params.has("type")) {
                    try {
                        // Type "0" gives the enter text. Any other value, including "1", gives the
                        // exit text.
                        val action = if (params["type"].asString == "0") {
                            context.getString(R.string.enter_geofence)
                        } else {
                            context.getString(R.string.exit_geofence)
                        }
                        val geofencesIds = params["geozone_ids"].asString
                        val geoFenceNames = mutableListOf<String>()
                        val geoFenceGroupNames = mutableListOf<String>()
                        // Each id is "<resourceId>_<id>[:...]"; ids containing "gr" refer to geofence groups
                        geofencesIds.split(",").forEach { id ->
                            val strId = id.replace("gr", "")
                            // The group check looks at the raw id, before "gr" is stripped.
                            val isGroup = id.contains("gr")
                            // Example: "gr12_34:5" gives strId "12_34:5", resourceId 12 and cid 34
                            // as a group. "12_34" gives the same pair as a single geofence. A part
                            // that is not numeric throws NumberFormatException, which the catch
                            // below turns into an empty description.
                            val resourceId =
                                strId.split("_").getOrNull(0)?.toLong()
                            val cid =
                                strId.split("_").getOrNull(1)?.split(":")?.getOrNull(0)
                                    ?.toLong()

                            // Ids with no matching group or geofence in the given lists are
                            // skipped without a placeholder.
                            if (isGroup) {
                                geoFenceGroups.find { group ->
                                    group.resourceId == resourceId && group.geoFencesGroupId == cid
                                }?.name?.let { name ->
                                    geoFenceGroupNames.add("[$name]")
                                }
                            } else {
                                geoFences.find { geofence ->
                                    geofence.resourceId == resourceId && geofence.id == cid
                                }?.name?.let { name ->
                                    geoFenceNames.add(name)
                                }
                            }
                        }
                        // Groups come first, in brackets, then single geofences, each part sorted
                        // alphabetically. For example: "<action>: [Depots], Home, Office".
                        val newList = mutableListOf<String>()
                        newList.addAll(geoFenceGroupNames.sorted())
                        newList.addAll(geoFenceNames.sorted())
                        "$action: ${newList.joinToString(", ")}"
                    } catch (e: Exception) {
                        // Any failure while parsing or matching discards the whole description,
                        // not just the bad id.
                        e.printStackTrace()
                        ""
                    }
                } else {
                    ""
                }
            }
            // Both speeds are read as ints. Example: min_speed 0 and max_speed 60 with measure
            // system 0 give a second line ending "0 – 60 km/h". trimIndent strips the shared
            // indentation of the raw string.
            NotificationType.SPEED -> {
                if (params.has("min_speed") && params.has("max_speed")) {
                    try {
                        val minSpeed = params["min_speed"].asInt.formatSpeed()
                        val maxSpeed = params["max_speed"].asInt.formatSpeed()
                        val units = context.getSpeedUnits()
                        """
                            ${context.getString(R.string.event_category_speeding)}
                            ${context.getString(R.string.interval_speed)} $minSpeed – $maxSpeed $units
                        """.trimIndent()
                    } catch (e: NumberFormatException) {
                        ""
                    }
                } else {
                    ""
                }
            }
            // The tolerance is shown exactly as stored, after a plus sign. A blank tolerance
            // counts as unset and gives "".
            NotificationType.SPEED_GIS -> {
                if (params.has("speeding_tolerance")) {
                    val tolerance = params["speeding_tolerance"].asString
                    if (tolerance.isNotBlank()) {
                        val units = context.getSpeedUnits()
                        """
                            ${context.getString(R.string.event_category_speeding)}
                            ${context.getString(R.string.tolerance_speed_exceeding)} + $tolerance $units
                        """.trimIndent()
                    } else {
                        ""
                    }
                } else {
                    ""
                }
            }
            // All five keys must be present, or the description is empty.
            NotificationType.PARAMETER_IN_MESSAGE -> {
                if (params.has("kind") && params.has("lower_bound") && params.has("upper_bound") &&
                    params.has("param") && params.has("type")
                ) {
                    // Type "0" is a value within the range, as the editor writes it; any other
                    // value is the value going out of the range.
                    val fulfil = if (params["type"].asString != "0") {
                        context.getString(R.string.param_in_massage_condition_go_out)
                    } else {
                        context.getString(R.string.param_in_massage_condition_fulfil)
                    }
                    // The bounds are printed as stored strings, not reformatted as numbers. The
                    // editor's defaults give "-1.0 – 1.0".
                    val lowerBond = params["lower_bound"].asString
                    val upperBond = params["upper_bound"].asString
                    """
                        ${context.getString(R.string.template_parameter)} ${params["param"].asString}
                        $fulfil $lowerBond – $upperBond
                    """.trimIndent()
                } else {
                    ""
                }
            }
            else -> ""
        }
    }

    /**
     * Plain decimal conversion with no grouping or unit, so 120 becomes "120".
     */
    private fun Int.formatSpeed(): String {
        return this.toString()
    }

    // Measure systems 0 and 3 show speed in km/h, all others in mph
    private fun Context.getSpeedUnits() =
        if (userMeasureSystem == 0 || userMeasureSystem == 3) {
            getString(R.string.km_h)
        } else {
            getString(R.string.mph)
        }

    /**
     * The presence check is a substring test on the raw JSON text, made before parsing. Only when
     * it fails is the array parsed, the value appended and the array written back. If parsing
     * fails, the error is logged and actions keeps its old text.
     */
    fun addNotificationAction(notificationAction: NotificationAction) {
        try {
            if (!actions.contains(notificationAction.value)) {
                val actionsArray = JsonParser.parseString(actions).asJsonArray
                actionsArray.add(notificationAction.value)
                actions = actionsArray.toString()
                Log.d(LOG_TAG, actionsArray.toString())
            }
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Could not parse notification actions: $actions", e)
        }
    }

    /**
     * The value is wrapped in a JsonPrimitive so that equality against the array's elements finds
     * the stored string. Gson removes only the first equal element.
     */
    fun removeNotificationAction(notificationAction: NotificationAction) {
        try {
            if (actions.contains(notificationAction.value)) {
                val actionsArray = JsonParser.parseString(actions).asJsonArray
                actionsArray.remove(JsonPrimitive(notificationAction.value))
                actions = actionsArray.toString()
                Log.d(LOG_TAG, actionsArray.toString())
            }
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Could not parse notification actions: $actions", e)
        }
    }

    /**
     * Also a substring test on the raw JSON text, with no parsing.
     */
    fun isRegistrationEventsForUnitsEnabled(): Boolean {
        return actions.contains(NotificationAction.REGISTER_EVENT_FOR_UNIT.value)
    }

    /**
     * SPEED and SPEED_GIS share one default name. Types without a default, and a null type, give
     * null.
     */
    fun getDefaultName(context: Context): String? {
        return when (controlType) {
            NotificationType.SOS -> context.getString(R.string.alarm_sos)
            NotificationType.SPEED -> context.getString(R.string.notification_speed_name)
            NotificationType.SPEED_GIS -> context.getString(R.string.notification_speed_name)
            NotificationType.PARAMETER_IN_MESSAGE -> context.getString(R.string.notification_param_in_msg_name)
            NotificationType.GEOFENCES -> context.getString(R.string.notification_geofences_name)
            else -> null
        }
    }

    /**
     * Exact match only. "Speed 2" is false here, even though hasDefaultName accepts it.
     */
    fun hasDefaultNameWithoutIndex(context: Context): Boolean {
        return name == getDefaultName(context)
    }

    /**
     * Example: default "Speed" with name "Speed 3" leaves "3", all digits, so it returns true.
     * "Speed " leaves "", and all() on an empty string is true. A null default short-circuits to
     * false.
     */
    fun hasDefaultName(context: Context): Boolean {
        return getDefaultName(context)?.let { name.startsWith("$it ") } ?: false &&
                name.removePrefix("${getDefaultName(context)} ").all { it.isDigit() }
    }

    /**
     * Example: "Speed 3" gives 3. "Speed" gives null because nothing is removed and the text is
     * not a number. An unprefixed numeric name such as "7" gives 7.
     */
    fun parseNameIndex(context: Context): Int? {
        return name.removePrefix("${getDefaultName(context)} ").toIntOrNull()
    }

    /**
     * Any change to the write order here must be matched in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(text)
        // this.flags is needed because the method parameter named flags shadows the property.
        parcel.writeInt(this.flags)
        parcel.writeInt(items.size)
        items.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(actions)
        // A presence tag, 0 or 1, comes before the enum name, so that the reader knows whether to
        // call valueOf.
        if (controlType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(controlType?.name)
        }
        parcel.writeString(controlParameters)
        parcel.writeInt(userMeasureSystem)
        // The Boolean is stored as an int, and the reader treats any non-zero value as true.
        parcel.writeInt(if (selectedForDeletion) 1 else 0)
    }

    override fun describeContents() = 0
}
