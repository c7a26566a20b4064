/*
 * Converts unit data between the network models and the local database entities, in both
 * directions. On the way in, a unit and its position become one UnitWithPosition, and commands,
 * sensors, parameters and profile fields become separate rows, each tagged with the owning unit's
 * id. On the way out, UnitWithPosition.toData rebuilds a UnitData from the base row plus any child
 * lists the caller passes in, and convertToGroupedUnits buckets units under their groups. Group
 * and unit-state mappers copy fields one to one.
 */
package com.jalberix.wialon.local.item

import com.jalberix.wialon.data.model.CommandData
import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.ParameterData
import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.model.ProfileFieldData
import com.jalberix.wialon.data.model.SensorData
import com.jalberix.wialon.data.model.item.Driver
import com.jalberix.wialon.data.model.item.Trailer
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.model.item.UnitState
import com.jalberix.wialon.local.command.CommandEntity
import com.jalberix.wialon.local.composite.FullUnitWithGroup
import com.jalberix.wialon.local.composite.UnitWithPosition
import com.jalberix.wialon.local.parameters.ParameterEntity
import com.jalberix.wialon.local.sensor.ProfileFieldEntity
import com.jalberix.wialon.local.sensor.SensorEntity
import com.jalberix.wialon.local.unitstate.UnitStateEntity

/**
 * The unit's id goes into both id and unitId. The position, when present, becomes its own entity
 * keyed by the same id. Sensors, commands, parameters, profile fields, custom and admin fields,
 * drivers and trailers are not stored by this mapper.
 */
fun toUnitWithPosition(unitData: UnitData) = UnitWithPosition(
    UnitEntity(
        id = unitData.id,
        unitId = unitData.id,
        uid = unitData.uid,
        name = unitData.name,
        hardware = unitData.hardware,
        firstPhoneNumber = unitData.firstPhoneNumber,
        secondPhoneNumber = unitData.secondPhoneNumber,
        iconUrl = unitData.iconUrl,
        changeIconCounter = unitData.changeIconCounter,
        userAccessLevel = unitData.userAccessLevel,
        measureSystem = unitData.measureSystem,
        property = unitData.property,
        mileageCounter = unitData.mileageCounter,
        engineHoursCounter = unitData.engineHoursCounter,
        gprsCounter = unitData.gprsCounter,
        unitConnectionStatus = unitData.unitConnectionStatus
    ),
    unitData.position?.toEntity(unitData.id)
)

/**
 * Arguments are positional, so their order must follow the PositionEntity constructor, with the
 * unit id first.
 */
fun PositionData.toEntity(unitId: Long) =
    PositionEntity(unitId, latitude, longitude, altitude, speed, course, satellitesCount, time, flag)

/**
 * A null stored flag reads back as 0, so PositionData always gets a number.
 */
fun PositionEntity.toData() =
    PositionData(latitude, longitude, altitude, speed, course, satellitesCount, time, flag ?: 0)

/**
 * Null when the unit has no command list; otherwise one entity per command, each carrying this
 * unit's id.
 */
fun UnitData.toCommandEntities(): List<CommandEntity>? = commands?.toCommandEntity(id)

fun List<CommandData>.toCommandEntity(unitId: Long) =
    map { CommandEntity(unitId, it.name, it.commandType, it.params, it.accessLevel, it.linkType) }

/**
 * CommandData has no unit id, so the id stored in the entity is dropped here.
 */
fun CommandEntity.toData() = CommandData(name, commandType, params, accessLevel, linkType)

/**
 * A null list stays null rather than becoming empty; an empty list maps to an empty list.
 */
fun toSensorEntityList(sensors: List<SensorData>?): List<SensorEntity>? = sensors?.toSensorEntityList()

/**
 * Without the JvmName, this extension and the top-level toSensorEntityList(List) would have the
 * same JVM signature.
 */
@JvmName("sensorsToEntityList")
fun List<SensorData>.toSensorEntityList() = map {
    // The configuration is kept as a raw string, so any change to its JSON keys only shows up when
    // it is parsed after reading.
    SensorEntity(it.unitId, it.sensorId, it.name, it.type, it.description, it.metrics, it.sensorFlags,
        it.parameter, it.configuration, it.value)
}

/**
 * Both this and the unit-state toData are List extensions named toData, so their JVM names must
 * differ.
 */
@JvmName("sensorsToData")
fun List<SensorEntity>.toData() = map {
    // A null stored sensor name reads back as an empty string.
    SensorData(it.unitId, it.sensorId, it.name ?: "", it.type, it.description, it.metrics, it.sensorFlags,
        it.parameter, it.configuration, it.value)
}

fun toParameterEntityList(parameters: List<ParameterData>, unitId: Long) =
    parameters.map { ParameterEntity(unitId, it.name, it.value, it.time) }

fun List<ProfileFieldData>.toProfileFieldsEntityList(unitId: Long) =
    map { ProfileFieldEntity(unitId, it.id, it.name, it.value) }

/**
 * Group rows keep the unit ids that belong to the group; toData below reverses this field for
 * field.
 */
fun toGroupEntityList(groups: List<GroupData>) = groups.map { GroupEntity(it.id, it.name, it.iconUrl, it.unitIds) }

fun toData(group: GroupEntity) = GroupData(group.id, group.name, group.iconUrl, group.unitIds)

/**
 * Units keep the order of the query; units whose group row is missing are left out.
 */
fun convertToGroupedUnits(units: List<FullUnitWithGroup>): Map<GroupData, List<UnitData>> {
    // LinkedHashMap keeps groups in the order they first appear. For example, units A in g1, B in
    // g2 and C in g1 give {g1: [A, C], g2: [B]}.
    val result = LinkedHashMap<GroupData, MutableList<UnitData>>()
    // Units land under one key only when their GroupData values are equal. Each unit is rebuilt
    // with default arguments, so its sensors, parameters, drivers and other child lists are null.
    units.forEach { unit ->
        unit.group?.let { group ->
            result.getOrPut(toData(group)) { mutableListOf() }.add(UnitWithPosition(unit.unit, unit.position).toData())
        }
    }
    // The map and lists are mutable underneath but are returned typed as read-only.
    return result
}

/**
 * The unit's id is read from unitId, which every unit query returns.
 */
fun UnitWithPosition.toData(
    sensors: List<SensorEntity>? = null,
    profileFields: List<ProfileFieldEntity>? = null,
    customFields: Map<Long, Pair<String, String>>? = null,
    adminFields: Map<Long, Pair<String, String>>? = null,
    parameters: List<ParameterEntity>? = null,
    drivers: List<Driver>? = null,
    trailer: List<Trailer>? = null
) = UnitData(
    id = unit.unitId,
    uid = unit.uid,
    name = unit.name,
    hardware = unit.hardware,
    firstPhoneNumber = unit.firstPhoneNumber,
    secondPhoneNumber = unit.secondPhoneNumber,
    iconUrl = unit.iconUrl,
    changeIconCounter = unit.changeIconCounter,
    userAccessLevel = unit.userAccessLevel,
    measureSystem = unit.measureSystem,
    position = position?.toData(),
    property = unit.property,
    mileageCounter = unit.mileageCounter,
    engineHoursCounter = unit.engineHoursCounter,
    gprsCounter = unit.gprsCounter,
    sensors = sensors?.toData(),
    profileFields = profileFields?.map { ProfileFieldData(it.fieldId, it.name ?: "", it.value ?: "") },
    parameters = parameters?.map { ParameterData(it.name, it.value, it.time) },
    customFields = customFields,
    adminFields = adminFields,
    drivers = drivers,
    trailer = trailer,
    unitConnectionStatus = unit.unitConnectionStatus
)

/**
 * Only the base row and position are mapped; every child list in the result is null.
 */
fun List<UnitWithPosition>.toUnitWithPositionDataList() = map { it.toData() }

/**
 * Every state is copied positionally; its id ties it back to the unit.
 */
fun List<UnitState>.toDao() = map {
    UnitStateEntity(it.id, it.from, it.to, it.state, it.ignition, it.fuelLevel, it.maxSpeed, it.currSpeed,
        it.avgSpeed, it.avgSpeedWithMetrics, it.distance, it.distanceWithMetrics, it.odometer, it.course,
        it.altitude)
}

fun UnitStateEntity.toData() = UnitState(id, from, to, state, ignition, fuelLevel, maxSpeed, currSpeed, avgSpeed,
    avgSpeedWithMetrics, distance, distanceWithMetrics, odometer, course, altitude)

/**
 * associate keeps the last entity for a repeated id, so two states with id 7 give a single entry
 * holding the later one.
 */
@JvmName("statesToData")
fun List<UnitStateEntity>.toData() = associate { it.id to it.toData() }
