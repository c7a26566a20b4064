/*
 * Converts domain entities (units, states, sensors, profile fields, parameters, positions,
 * drivers, addresses and video data) into presentation models, and sorts unit, group and
 * visibility lists by name with NaturalOrderComparator. The two AppUnit mappers build a UnitModel
 * positionally and hand each nested field to the smaller per-entity mappers further down. A nested
 * field that is null stays null rather than becoming an empty model. The exception is video
 * settings, which always produce a settings object. No state is shared between calls, so the
 * functions can be called in any order.
 */
package com.jalberix.wialon.presentation.mapper

import com.jalberix.wialon.domain.core.NaturalOrderComparator
import com.jalberix.wialon.domain.entities.Address
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Driver
import com.jalberix.wialon.domain.entities.Parameter
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.entities.ProfileField
import com.jalberix.wialon.domain.entities.Sensor
import com.jalberix.wialon.domain.entities.SimpleUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.entities.VideoTimelineDomain
import com.jalberix.wialon.presentation.main.visibility.ContentVisibilityItem
import com.jalberix.wialon.presentation.model.AddressModel
import com.jalberix.wialon.presentation.model.DriverModel
import com.jalberix.wialon.presentation.model.GroupModel
import com.jalberix.wialon.presentation.model.ItemModel
import com.jalberix.wialon.presentation.model.ParameterModel
import com.jalberix.wialon.presentation.model.PositionModel
import com.jalberix.wialon.presentation.model.ProfileFieldModel
import com.jalberix.wialon.presentation.model.SensorModel
import com.jalberix.wialon.presentation.model.TimelinePresentation
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.model.UnitStateModel
import com.jalberix.wialon.presentation.model.VideoTimelinePresentationModel
import com.jalberix.wialon.presentation.video.settings.VideoSettingCameraPresentation
import com.jalberix.wialon.presentation.video.settings.VideoSettingsPresentation

/**
 * Passes null for the unit-state slot. A null uid becomes an empty string, and missing video
 * settings become a settings object with no cameras.
 */
fun AppUnit.toPresentation(): UnitModel = UnitModel(
        id,
        uid ?: "",
        name,
        hardware,
        firstPhoneNumber,
        secondPhoneNumber,
        iconUrl,
        changeIconCounter,
        userAccessLevel,
        measureSystem,
        userMeasureSystem,
        position?.toPresentation(),
        null,
        sensor?.toPresentation(),
        profileFields?.toProfileFieldsPresentation(),
        mileageCounter,
        engineHoursCounter,
        gprsCounter,
        drivers,
        trailer,
        parameters?.toPresentationModel(),
        customFields,
        adminFields,
        isIconRotate,
        address?.toPresentationModel(),
        showDirection,
        hasCommands,
        hasReportTemplates,
        connectionStatus,
        serverTime?.timeInMs,
        serverTime?.timeZone,
        lastUpdate,
        videoCommands,
        createVideoSettings(videoSettings ?: emptyList()),
        videoTimeline?.toPresentationModel(),
        attachedDrivers?.toPresentationModels()
)

/**
 * Argument order is identical to the no-state overload except that the given state is mapped into
 * the state slot. Any change to the UnitModel constructor has to be made in both overloads.
 */
fun AppUnit.toPresentation(state: UnitState?): UnitModel {
    return UnitModel(
        id,
        uid ?: "",
        name,
        hardware,
        firstPhoneNumber,
        secondPhoneNumber,
        iconUrl,
        changeIconCounter,
        userAccessLevel,
        measureSystem,
        userMeasureSystem,
        position?.toPresentation(),
        state?.toPresentation(),
        sensor?.toPresentation(),
        profileFields?.toProfileFieldsPresentation(),
        mileageCounter,
        engineHoursCounter,
        gprsCounter,
        drivers,
        trailer,
        parameters?.toPresentationModel(),
        customFields,
        adminFields,
        isIconRotate,
        address?.toPresentationModel(),
        showDirection,
        hasCommands,
        hasReportTemplates,
        connectionStatus,
        serverTime?.timeInMs,
        serverTime?.timeZone,
        lastUpdate,
        videoCommands,
        createVideoSettings(videoSettings ?: emptyList()),
        videoTimeline?.toPresentationModel(),
        attachedDrivers?.toPresentationModels()
    )
}

/**
 * Builds one camera per triple, in list order. When the first element is null it falls back to the
 * entry's list index: (null, 3, "a") at index 0 gives 0 and is on, while (5, 2, "b") keeps 5 and
 * is off. An empty list yields no cameras.
 */
fun createVideoSettings(videoSettings: List<Triple<Int?, Int, String>>): VideoSettingsPresentation {
    val cameras = mutableListOf<VideoSettingCameraPresentation>()
    videoSettings.forEachIndexed { channelNum, setting ->
        cameras.add(
            VideoSettingCameraPresentation(
                setting.first ?: channelNum,
                setting.third,
                setting.second,
                // the lowest bit of the flags marks the camera as switched on
                (setting.second and 1) != 0
            )
        )
    }
    return VideoSettingsPresentation(cameras = cameras)
}

/**
 * Copies each segment's start and end times into a new list in the same order. The header times
 * pass through unchanged.
 */
fun VideoTimelineDomain.toPresentationModel(): VideoTimelinePresentationModel {
    val segments = mutableListOf<TimelinePresentation>()
    timelineSegments.forEach {
        segments.add(TimelinePresentation(startTime = it.startTime, endTime = it.endTime))
    }
    return VideoTimelinePresentationModel(
        updateTime = updateTime,
        startTime = startTime,
        endTime = endTime,
        timelineSegments = segments,
    )
}

fun Collection<Sensor>.toPresentation(): List<SensorModel> = map { it.toPresentation() }

fun Sensor.toPresentation(): SensorModel = SensorModel(
    unitId = unitId,
    sensorId = sensorId,
    name = name,
    type = type,
    description = description,
    metrics = metrics,
    sensorFlags = sensorFlags,
    parameter = parameter,
    appearInPopup = appearInPopup,
    position = position,
    value = value
)

/**
 * Unlike the sibling collection mappers, this one returns a mutable list.
 */
fun Collection<ProfileField>.toProfileFieldsPresentation(): MutableList<ProfileFieldModel> = map {
    it.toPresentation()
}.toMutableList()

fun ProfileField.toPresentation(): ProfileFieldModel =
    ProfileFieldModel(id, name, value)

fun Collection<Parameter>.toPresentationModel(): List<ParameterModel> = map {
    it.toPresentation()
}

fun Parameter.toPresentation(): ParameterModel = ParameterModel(name, value, time)

/**
 * Maps through the no-state overload, so every resulting model has a null state. It then sorts by
 * name; sortedWith is stable, so units with equal names keep their input order.
 */
fun List<AppUnit>.toPresentation(): List<UnitModel> = map {
    it.toPresentation()
}.sortedWith { t1, t2 ->
    NaturalOrderComparator().compare(t1.name, t2.name)
}

/**
 * Returns a new sorted list and leaves the receiver untouched. Elements that compare as equal keep
 * their relative order.
 */
fun List<UnitModel>.unitNaturalOrderSort(): List<UnitModel> {
    return this.sortedWith { t1, t2 ->
        com.jalberix.wialon.domain.core.NaturalOrderComparator().compare(t1.name, t2.name)
    }
}

/**
 * Sorts the same way as unitNaturalOrderSort, but for groups; the receiver is not modified.
 */
fun List<GroupModel>.groupNaturalOrderSort(): List<GroupModel> {
    return this.sortedWith { t1, t2 ->
        com.jalberix.wialon.domain.core.NaturalOrderComparator().compare(t1.name, t2.name)
    }
}

fun Position.toPresentation(): PositionModel = PositionModel(
    latitude, longitude, altitude, speed, course, satellitesCount, time, flag
)

/**
 * Keys each entry by its item's id. If two items share an id, the value of the later entry in
 * iteration order wins.
 */
fun convertToUnitIds(items: Map<ContentVisibilityItem, Boolean>): Map<Long, Boolean> =
    items.entries.associateBy({ it.key.id }, { it.value })

/**
 * Every item starts collapsed, and the result is sorted by name with the same comparator used for
 * units.
 */
fun convertToContentVisibilityItems(units: List<SimpleUnit>): List<ContentVisibilityItem> =
    units.map {
        ContentVisibilityItem(
            ItemModel(
                id = it.id,
                name = it.name,
                iconUrl = it.iconUrl,
                isExpanded = false
            )
        )
    }.sortedWith { t, t1 -> NaturalOrderComparator().compare(t.name, t1.name) }

fun Collection<Driver>.toPresentationModels(): List<DriverModel> = map {
    it.toPresentationModel()
}

fun Driver.toPresentationModel() = DriverModel(id, name, boundUnitId, resourceId)

fun List<Address>.toPresentationModel(): List<AddressModel> = map {
    it.toPresentation()
}

fun Address.toPresentation(): AddressModel = AddressModel(name, color)

/**
 * Flattens each endpoint into separate time, longitude and latitude arguments, in that order. A
 * missing from or to point yields nulls for all three of its values.
 */
fun UnitState.toPresentation(): UnitStateModel = UnitStateModel(
        from?.timeMs,
        from?.longitude,
        from?.latitude,
        to?.timeMs,
        to?.longitude,
        to?.latitude,
        state,
        ignition,
        fuelLevel,
        maxSpeed,
        currSpeed,
        avgSpeed,
        avgSpeedWithMetrics,
        distance,
        distanceWithMetrics,
        odometer,
        course,
        altitude,
        serverTime?.timeInMs,
        serverTime?.timeZone
    )
