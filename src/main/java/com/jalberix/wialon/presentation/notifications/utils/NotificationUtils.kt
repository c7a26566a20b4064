/*
 * Maps a NotificationType to its localized display name and, for a smaller set of types, to a
 * default text. Both are read from string resources through the given Context. Types without a
 * branch throw IllegalArgumentException naming the type, so callers may pass only the listed
 * types.
 */
package com.jalberix.wialon.presentation.notifications.utils

import android.content.Context

import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.NotificationType

/**
 * Only the listed types are covered, and any other NotificationType falls to the else branch and
 * throws. A new enum constant must get a branch here before its name can be shown.
 */
fun getNameForNotificationType(context: Context, type: NotificationType) =
    when (type) {
        NotificationType.SOS -> context.getString(R.string.notification_alarm_name)
        NotificationType.DRIVER -> context.getString(R.string.notification_driver)
        NotificationType.DIGITAL_INPUT -> context.getString(R.string.notification_digital_input)
        // IDLING and DOWNTIME both resolve to the same notification_idle_1 string, while IDLE uses
        // the separate notification_idle string.
        NotificationType.IDLING -> context.getString(R.string.notification_idle_1)
        NotificationType.DOWNTIME -> context.getString(R.string.notification_idle_1)
        NotificationType.TAG -> context.getString(R.string.notification_tag)
        NotificationType.TAG_ALARM -> context.getString(R.string.notification_tag_alarm)
        // SPEED and SPEED_GIS share one name, so the two types look identical to the user.
        NotificationType.SPEED,
        NotificationType.SPEED_GIS -> context.getString(R.string.notification_speed_name)
        NotificationType.GEOFENCES -> context.getString(R.string.notification_geofences_name)
        NotificationType.OUTAGE -> context.getString(R.string.notification_outage)
        NotificationType.PARAMETER_IN_MESSAGE -> context.getString(R.string.notification_param_in_msg_name)
        NotificationType.IDLE -> context.getString(R.string.notification_idle)
        NotificationType.SMS -> context.getString(R.string.notification_sms)
        NotificationType.INTERPOSITION -> context.getString(R.string.notification_interposition)
        NotificationType.ADDRESS -> context.getString(R.string.notification_address)
        NotificationType.MESSAGES_COUNTER -> context.getString(R.string.notification_messages_counter)
        NotificationType.FUEL_FILLING -> context.getString(R.string.notification_fuel_filling)
        NotificationType.FUEL_THEFT -> context.getString(R.string.notification_fuel_theft)
        NotificationType.ROUTE_CONTROL -> context.getString(R.string.notification_route_control)
        NotificationType.TRAILER -> context.getString(R.string.notification_trailer)
        NotificationType.SENSOR_VALUE -> context.getString(R.string.notification_sensor_value)
        NotificationType.SERVICE_INTERVALS -> context.getString(R.string.notification_service_intervals)
        else -> throw IllegalArgumentException("Type ${type.type} not supported")
    }

/**
 * Only SOS, SPEED, SPEED_GIS, PARAMETER_IN_MESSAGE and GEOFENCES have a text. Every other type
 * throws, including types that getNameForNotificationType accepts, such as DRIVER.
 */
fun getTextForNotificationType(context: Context, currentType: NotificationType) =
    when (currentType) {
        NotificationType.SOS -> context.getString(R.string.notification_alarm_text)
        // Both speed types share one text, just as they share one name.
        NotificationType.SPEED,
        NotificationType.SPEED_GIS -> context.getString(R.string.notification_speed_text)
        NotificationType.PARAMETER_IN_MESSAGE -> context.getString(R.string.notification_param_in_msg_text)
        NotificationType.GEOFENCES -> context.getString(R.string.notification_geofences_text)
        else -> throw IllegalArgumentException("Type ${currentType.type} not supported")
    }
