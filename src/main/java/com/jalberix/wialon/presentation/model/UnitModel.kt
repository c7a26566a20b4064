package com.jalberix.wialon.presentation.model

import android.os.Parcelable
import com.jalberix.wialon.presentation.video.settings.VideoSettingsPresentation
import kotlinx.parcelize.Parcelize
import java.util.SimpleTimeZone

/**
 * A unit as the screens show it: properties, last position and state, counters, sensors, fields,
 * server time and video settings. Times are in seconds except serverTimeInMs.
 */
@Parcelize
data class UnitModel(
    val id: Long,
    val uid: String,
    val name: String,
    val hardware: Long?,
    val firstPhoneNumber: String?,
    val secondPhoneNumber: String?,
    val iconUrl: String,
    val changeIconCounter: Int?,
    val userAccessLevel: Long?,
    val measureSystem: Int?,
    val userMeasureSystem: Int,
    var position: PositionModel?,
    var state: UnitStateModel?,
    val sensors: List<SensorModel>?,
    val profileFields: MutableList<ProfileFieldModel>?,
    val mileageCounter: Long?,
    val engineHoursCounter: Long?,
    val gprsCounter: Long?,
    val drivers: List<Pair<String, String>>?,
    val trailer: List<Pair<String, String>>?,
    val parameters: List<ParameterModel>?,
    val customFields: Map<Long, Pair<String, String>>?,
    val adminFields: Map<Long, Pair<String, String>>?,
    val isIconRotate: Int?,
    val address: List<AddressModel>?,
    val showDirection: Boolean,
    val hasCommands: Boolean,
    val hasReportTemplates: Boolean,
    val connectionStatus: Int?,
    val serverTimeInMs: Long?,
    val serverTimeZone: SimpleTimeZone?,
    val lastUpdate: Long?,
    val videoCommands: List<String>?,
    val videoSettings: VideoSettingsPresentation,
    val videoTimeline: VideoTimelinePresentationModel?,
    val attachedDrivers: List<DriverModel>?
) : Parcelable
