package com.jalberix.wialon.data.repository.item

import com.google.gson.JsonParser
import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.ParameterData
import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.model.ProfileFieldData
import com.jalberix.wialon.data.model.ResourceData
import com.jalberix.wialon.data.model.SensorData
import com.jalberix.wialon.data.model.VideoTimelineModel
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.parseJsonElement
import com.jalberix.wialon.data.utils.ServerTime
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.entities.Parameter
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.entities.ProfileField
import com.jalberix.wialon.domain.entities.Resource
import com.jalberix.wialon.domain.entities.Sensor
import com.jalberix.wialon.domain.entities.SimpleUnit
import com.jalberix.wialon.domain.entities.TimelineSegmentDomain
import com.jalberix.wialon.domain.entities.VideoTimelineDomain

/**
 * Maps each unit with the same session, measurement system, server time and flags, keeping input
 * order; each unit gets those of [drivers] bound to it. An empty collection gives an empty list.
 */
fun Collection<UnitData>.toAppUnitList(
    sid: String,
    measure: Int,
    serverTime: ServerTime,
    showDirection: Boolean,
    parameterAvailable: Boolean,
    drivers: List<com.jalberix.wialon.domain.entities.Driver> = emptyList()
): List<AppUnit> {
    // The driver list is filtered once per unit, so a driver appears under every unit whose id
    // matches its boundUnitId, and under none if nothing matches.
    return map { unit -> unit.toDomain(sid, measure, serverTime, showDirection, parameterAvailable, drivers.filter { it.boundUnitId == unit.id }) }
}

/**
 * Builds the full AppUnit: a null name becomes an empty string, and the sid is appended to iconUrl
 * as a query parameter. Parameters are mapped only when parameterAvailable is true and are
 * otherwise left null. Each driver needs a non-null name and phone, and each trailer a non-null
 * name and id, since both are forced with !!.
 */
fun UnitData.toDomain(
    sid: String,
    measure: Int,
    serverTime: ServerTime,
    showDirection: Boolean,
    parameterAvailable: Boolean,
    attachedDrivers: List<com.jalberix.wialon.domain.entities.Driver> = emptyList()
): AppUnit {

    // Example for showDirection: with serverTime 10000 and a position at 6500 moving at speed 20,
    // the gap is 3500, so the caller's flag passes through. At 6400 the gap is 3600 and the result
    // is false, as it is for speed 0 or no position.
    return AppUnit(
        id = id,
        uid = uid,
        name = name ?: "",
        hardware = hardware,
        firstPhoneNumber = firstPhoneNumber,
        secondPhoneNumber = secondPhoneNumber,
        iconUrl = "$iconUrl?sid=$sid",
        changeIconCounter = changeIconCounter,
        userAccessLevel = userAccessLevel,
        measureSystem = measureSystem,

        userMeasureSystem = measure,

        position = position?.toDomain(),
        mileageCounter = mileageCounter,
        engineHoursCounter = engineHoursCounter,
        gprsCounter = gprsCounter,
        sensor = sensors?.toDomain(),
        profileFields = profileFields?.toProfileFieldDomain(),
        drivers = drivers?.map { it.name!! to it.phone!! },

        trailer = trailer?.map { it.name!! to it.id!! },

        parameters = if (parameterAvailable) parameters?.toDomainParameters() else null,
        customFields = customFields,
        adminFields = adminFields,
        isIconRotate = property?.imageRotation,

        // The direction arrow is shown only for a moving unit whose last position is less than an hour old
        showDirection = if (
            position == null ||
            position?.time == null ||
            position!!.speed <= 0 ||
            serverTime.getTime() - position!!.time >= 3600
        ) false else showDirection,

        serverTime = com.jalberix.wialon.domain.entities.ServerTime(serverTime.getTime(), serverTime.timeZone),

        connectionStatus = unitConnectionStatus,
        lastUpdate = messageTime,

        videoTimeline = property?.videoTimeline?.toDomainVideoTimeline(),

        attachedDrivers = attachedDrivers
    )
}

/**
 * Segments keep the order of timelines, and each keeps only its start and end times.
 */
fun VideoTimelineModel.toDomainVideoTimeline(): VideoTimelineDomain {
    val segments = timelines.map { TimelineSegmentDomain(it.start_time, it.end_time) }
    return VideoTimelineDomain(
        updateTime = update_time,
        startTime = start_time,
        endTime = end_time,
        timelineSegments = segments
    )
}

fun Collection<ParameterData>.toDomainParameters(): List<Parameter> {
    return map {
        it.toDomainParameter()
    }
}

fun ParameterData.toDomainParameter(): Parameter {
    return Parameter(
        name = name,
        value = value,
        time = time
    )
}

fun Collection<ProfileFieldData>.toProfileFieldDomain(): List<ProfileField> {
    return map {
        it.toDomain()
    }
}

fun ProfileFieldData.toDomain(): ProfileField {
    return ProfileField(
        id = id,
        name = name,
        value = value
    )
}

fun Collection<SensorData>.toDomain(): List<Sensor> {
    return map { sensorsData ->
        sensorsData.toDomain()
    }
}

/**
 * Each configuration key is parsed from the raw JSON string separately. With a null configuration
 * the optional fields stay null, and textParams becomes false because it is true only when
 * text_params equals 1.
 */
fun SensorData.toDomain(): Sensor {
    return Sensor(
        unitId = unitId,
        sensorId = sensorId,
        name = name,
        type = type,
        description = description,
        metrics = metrics,
        sensorFlags = sensorFlags,
        parameter = parameter,

        appearInPopup = configuration?.let { parseJsonElement(it, "appear_in_popup") }?.asBoolean,
        position = configuration?.let { parseJsonElement(it, "pos") }?.asInt,
        value = value,
        calculateUsingFuel = configuration?.let { parseJsonElement(it, "calc_fuel") }?.asInt,

        textParams = configuration?.let { parseJsonElement(it, "text_params") }?.asInt == 1,
        intervals = parseSensorIntervalDescriptions(configuration)
    )
}

/**
 * Turns each entry of the ci object into an interval: the key becomes clutter, c the limit and t
 * the name. So {"ci":{"2":{"c":10,"t":"High"}}} gives one interval with clutter "2", limit 10 and
 * name High. Entries lacking c or t are skipped.
 */
private fun parseSensorIntervalDescriptions(cfg: String?): List<Sensor.IntervalDescription> {
    if (cfg == null) return emptyList()
    return try {
        val root = JsonParser().parse(cfg).asJsonObject
        // A missing ci key, or one whose value is not an object, gives null here and so an empty
        // list.
        val ciObj = root.takeIf { it.has("ci") && it["ci"].isJsonObject }?.get("ci")?.asJsonObject

        ciObj?.entrySet()?.mapNotNull { (k, v) ->
            val obj = v.asJsonObject
            if (!obj.has("c") || !obj.has("t")) return@mapNotNull null
            Sensor.IntervalDescription(
                clutter = k,
                limit = obj["c"]?.asInt,
                name = obj["t"]?.asString
            )
        } ?: emptyList()
    } catch (e: Exception) {
        // Malformed JSON, or a root that is not an object, also ends here; the trace is logged and
        // an empty list is returned instead of failing the sensor mapping.
        e.printStackTrace()
        emptyList()
    }
}


fun Collection<GroupData>.toGroupList(sid: String): List<Group> {
    return map { groupData ->
        groupData.toDomain(sid)
    }
}

/**
 * Group icons get the same sid query parameter as unit icons, and member unit ids pass through
 * unchanged.
 */
fun GroupData.toDomain(sid: String): Group {
    return Group(
        id = id,
        name = name,
        iconUrl = "$iconUrl?sid=$sid",
        unitIds = unitIds
    )
}

fun Collection<UnitData>.toSimpleUnitList(sid: String): List<SimpleUnit> {
    return map { unitData ->
        unitData.toDomain(sid)
    }
}

/**
 * This overload, chosen by its single sid argument, yields only id, name and icon, with the same
 * empty-name and sid rules as the full unit mapping.
 */
fun UnitData.toDomain(sid: String): SimpleUnit {
    return SimpleUnit(
        id = id,
        name = name ?: "",
        iconUrl = "$iconUrl?sid=$sid"
    )
}

fun Collection<ResourceData>.toResourcesList(): List<Resource> {
    return map { resourceData ->
        resourceData.toDomain()
    }
}

fun ResourceData.toDomain(): Resource {
    return Resource(
        id = id
    )
}

fun PositionData.toDomain(): Position {
    return Position(
        latitude = latitude,
        longitude = longitude,
        altitude = altitude,
        speed = speed,
        course = course,
        satellitesCount = satellitesCount,
        time = time,
        flag = flag
    )
}
