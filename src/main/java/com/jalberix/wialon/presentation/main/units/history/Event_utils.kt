/*
 * Maps history events and trigger types to Android drawable and string resource ids, and turns
 * some of them into map marker bitmaps. createEventMarkerBitmap routes an event by its integer
 * type. Registered-event types go to createRegisteredEventMarkerBitmap, which picks an icon from
 * the event's trigger string, and every other type gets a "selected" icon by EventType. Both paths
 * end in vectorDrawableToBitmap. The EventType and TriggerType extensions return resource ids
 * only, with separate normal and active variants, and nothing here keeps state, so calls can come
 * in any order.
 */
package com.jalberix.wialon.presentation.main.units.history

import android.content.Context
import android.graphics.Bitmap

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.jalberix.wialon.R
import com.jalberix.wialon.data.model.TriggerType
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.presentation.map.base.entities.EventType
import com.jalberix.wialon.presentation.support.vectorDrawableToBitmap

/**
 * Builds the marker bitmap for one event. The two registered-event codes are compared against the
 * raw e.type before EventType.fromInt is tried, so for those events the icon depends on
 * e.triggerType and not on the event type. For example, a REGISTERED_EVENT whose triggerType
 * equals the geozone trigger value gets the geozone trigger icon.
 */
fun createEventMarkerBitmap(
    context: Context,
    e: UnitEvent
): Bitmap {
    return if (e.type == EventType.REGISTERED_EVENT.value ||
        e.type == EventType.TOTAL_REGISTERED_EVENT.value
    ) {
        createRegisteredEventMarkerBitmap(context, e.triggerType)
    } else {
        // TRIP and TOTAL share one marker here, although toIconRes gives TOTAL its own icon. Any
        // type without a branch, including whatever fromInt returns for an unlisted integer,
        // leaves resId at 0, and that 0 is passed on to vectorDrawableToBitmap unchanged.
        val resId = when (EventType.fromInt(e.type)) {
            EventType.PARKING -> R.drawable.ic_event_parking_selected
            EventType.FUELING -> R.drawable.ic_event_fueling_selected
            EventType.THEFT -> R.drawable.ic_event_fuel_theft_selected
            EventType.SPEEDING -> R.drawable.ic_event_speeding_selected
            EventType.TRIP, EventType.TOTAL -> R.drawable.ic_event_trip_selected
            EventType.IGNITION -> R.drawable.ic_event_ignition_selected
            EventType.NOTIFICATION -> R.drawable.ic_event_notification_selected
            else -> 0
        }
        vectorDrawableToBitmap(context, resId)
    }
}

/**
 * Picks a trigger icon by comparing the raw trigger string against each TriggerType value in turn,
 * and the first equal value wins. A null or unlisted string falls through to the default trigger
 * icon, so this function never produces resource id 0. SPEED and SPEED_GIS share the speed icon,
 * and IDLING shares the downtime icon with DOWNTIME.
 */
fun createRegisteredEventMarkerBitmap(
    context: Context,
    e: String?
): Bitmap {
    val resId = when (e) {
        TriggerType.AVL_TRIGGER_DRIVER.value -> R.drawable.ic_event_avl_trigger_driver
        TriggerType.AVL_TRIGGER_TRAILER.value -> R.drawable.ic_event_avl_trigger_trailer
        TriggerType.AVL_TRIGGER_GEOZONE.value -> R.drawable.ic_event_avl_trigger_geozone
        TriggerType.AVL_TRIGGER_SPEED.value,
        TriggerType.AVL_TRIGGER_SPEED_GIS.value -> R.drawable.ic_event_avl_trigger_speed
        TriggerType.AVL_TRIGGER_ALARM.value -> R.drawable.ic_event_avl_trigger_alarm
        TriggerType.AVL_TRIGGER_DIGITAL_INPUT.value -> R.drawable.ic_event_avl_trigger_digital_input
        TriggerType.AVL_TRIGGER_MSG_PARAM.value -> R.drawable.ic_event_avl_trigger_msg_param
        TriggerType.AVL_TRIGGER_SENSOR_VALUE.value -> R.drawable.ic_event_avl_trigger_sensor_value
        TriggerType.AVL_TRIGGER_OUTAGE.value -> R.drawable.ic_event_avl_trigger_outage
        TriggerType.AVL_TRIGGER_SMS.value -> R.drawable.ic_event_avl_trigger_sms
        TriggerType.AVL_TRIGGER_INTERPOSITION.value -> R.drawable.ic_event_avl_trigger_interposition
        TriggerType.AVL_TRIGGER_MESSAGES_COUNTER.value -> R.drawable.ic_event_avl_trigger_messages_counter
        TriggerType.AVL_TRIGGER_ADDRESS.value -> R.drawable.ic_event_avl_trigger_address
        TriggerType.AVL_TRIGGER_FUEL_FILLING.value -> R.drawable.ic_event_avl_trigger_fuel_filling
        TriggerType.AVL_TRIGGER_FUEL_THEFT.value -> R.drawable.ic_event_avl_trigger_fuel_theft
        TriggerType.AVL_TRIGGER_TAG.value -> R.drawable.ic_event_avl_trigger_tag
        TriggerType.AVL_TRIGGER_TAG_ALARM.value -> R.drawable.ic_event_avl_trigger_tag_alarm
        TriggerType.AVL_TRIGGER_SERVICE_INTERVALS.value -> R.drawable.ic_event_avl_trigger_service_intervals
        TriggerType.AVL_TRIGGER_ROUTE_CONTROL.value -> R.drawable.ic_event_avl_trigger_route_control
        TriggerType.AVL_TRIGGER_IDLING.value,
        TriggerType.AVL_TRIGGER_DOWNTIME.value -> R.drawable.ic_event_avl_trigger_downtime
        else -> R.drawable.ic_event_avl_trigger_default
    }
    return vectorDrawableToBitmap(context, resId)
}

/**
 * Returns the resource for an event type in its normal, unselected state. NOTIFICATION reuses its
 * selected drawable here. Types with no branch, SPEEDING among them, return 0 rather than a
 * drawable id.
 */
@DrawableRes
fun EventType.toIconRes(): Int {
    return when (this) {
        EventType.PARKING -> R.drawable.ic_event_parking_normal
        EventType.FUELING -> R.drawable.ic_event_fueling_normal
        EventType.THEFT -> R.drawable.ic_event_fuel_theft_normal
        EventType.TRIP -> R.drawable.ic_event_trip_normal
        EventType.TOTAL -> R.drawable.ic_event_trip_total_normal
        EventType.IGNITION -> R.drawable.ic_event_ignition_normal
        EventType.NOTIFICATION -> R.drawable.ic_event_notification_selected
        else -> 0
    }
}

/**
 * Works as the active-state counterpart of toIconRes and covers the same set of branches. TOTAL
 * and NOTIFICATION keep the same drawables as in the normal state, so only the other five listed
 * types switch to a different drawable when active. Unlisted types again yield 0.
 */
@DrawableRes
fun EventType.toActiveIconRes(): Int {
    return when (this) {
        EventType.PARKING -> R.drawable.ic_event_parking_active
        EventType.FUELING -> R.drawable.ic_event_fueling_active
        EventType.THEFT -> R.drawable.ic_event_fuel_theft_active
        EventType.TRIP -> R.drawable.ic_event_trip_active
        EventType.TOTAL -> R.drawable.ic_event_trip_total_normal
        EventType.IGNITION -> R.drawable.ic_event_ignition_active
        EventType.NOTIFICATION -> R.drawable.ic_event_notification_selected
        else -> 0
    }
}

/**
 * Picks the normal or active list icon for a trigger. The when has no else branch, so it must
 * cover every TriggerType entry, and adding an entry stops this from compiling until a branch is
 * added here. SPEED/SPEED_GIS and IDLING/DOWNTIME each share one icon pair, the same grouping used
 * in createRegisteredEventMarkerBitmap.
 */
@DrawableRes
fun TriggerType.toIconRes(isActive: Boolean): Int {
    return when (this) {
        TriggerType.AVL_TRIGGER_DRIVER -> {
            if (isActive) R.drawable.ic_event_reg_driver_active else R.drawable.ic_event_reg_driver_normal
        }
        TriggerType.AVL_TRIGGER_TRAILER -> {
            if (isActive) R.drawable.ic_event_reg_trailer_active else R.drawable.ic_event_reg_trailer_normal
        }
        TriggerType.AVL_TRIGGER_GEOZONE -> {
            if (isActive) R.drawable.ic_event_reg_geozone_active else R.drawable.ic_event_reg_geozone_normal
        }
        TriggerType.AVL_TRIGGER_SPEED, TriggerType.AVL_TRIGGER_SPEED_GIS -> {
            if (isActive) R.drawable.ic_event_reg_speed_active else R.drawable.ic_event_reg_speed_normal
        }
        TriggerType.AVL_TRIGGER_ALARM -> {
            if (isActive) R.drawable.ic_event_reg_alarm_active else R.drawable.ic_event_reg_alarm_normal
        }
        TriggerType.AVL_TRIGGER_DIGITAL_INPUT -> {
            if (isActive) R.drawable.ic_event_reg_digital_input_active else R.drawable.ic_event_reg_digital_input_normal
        }
        TriggerType.AVL_TRIGGER_MSG_PARAM -> {
            if (isActive) R.drawable.ic_event_reg_msg_param_active else R.drawable.ic_event_reg_msg_param_normal
        }
        TriggerType.AVL_TRIGGER_SENSOR_VALUE -> {
            if (isActive) R.drawable.ic_event_reg_sensor_value_active else R.drawable.ic_event_reg_sensor_value_normal
        }
        TriggerType.AVL_TRIGGER_OUTAGE -> {
            if (isActive) R.drawable.ic_event_reg_outage_active else R.drawable.ic_event_reg_outage_normal
        }
        TriggerType.AVL_TRIGGER_ROUTE_CONTROL -> {
            if (isActive) R.drawable.ic_event_reg_route_control_active else R.drawable.ic_event_reg_route_control_normal
        }
        TriggerType.AVL_TRIGGER_SMS -> {
            if (isActive) R.drawable.ic_event_reg_sms_active else R.drawable.ic_event_reg_sms_normal
        }
        TriggerType.AVL_TRIGGER_INTERPOSITION -> {
            if (isActive) R.drawable.ic_event_reg_interposition_active else R.drawable.ic_event_reg_interposition_normal
        }
        TriggerType.AVL_TRIGGER_MESSAGES_COUNTER -> {
            if (isActive) R.drawable.ic_event_reg_messages_counter_active else R.drawable.ic_event_reg_messages_counter_normal
        }
        TriggerType.AVL_TRIGGER_ADDRESS -> {
            if (isActive) R.drawable.ic_event_reg_address_active else R.drawable.ic_event_reg_address_normal
        }
        TriggerType.AVL_TRIGGER_FUEL_FILLING -> {
            if (isActive) R.drawable.ic_event_reg_fuel_filling_active else R.drawable.ic_event_reg_fuel_filling_normal
        }
        TriggerType.AVL_TRIGGER_FUEL_THEFT -> {
            if (isActive) R.drawable.ic_event_reg_fuel_theft_active else R.drawable.ic_event_reg_fuel_theft_normal
        }
        TriggerType.AVL_TRIGGER_TAG -> {
            if (isActive) R.drawable.ic_event_reg_tag_active else R.drawable.ic_event_reg_tag_normal
        }
        TriggerType.AVL_TRIGGER_TAG_ALARM -> {
            if (isActive) R.drawable.ic_event_reg_tag_alarm_active else R.drawable.ic_event_reg_tag_alarm_normal
        }
        TriggerType.AVL_TRIGGER_SERVICE_INTERVALS -> {
            if (isActive) R.drawable.ic_event_reg_service_intervals_active else R.drawable.ic_event_reg_service_intervals_normal
        }
        TriggerType.AVL_TRIGGER_IDLING,
        TriggerType.AVL_TRIGGER_DOWNTIME -> {
            if (isActive) R.drawable.ic_event_reg_downtime_active else R.drawable.ic_event_reg_downtime_normal
        }
    }
}

/**
 * Returns the label resource for a trigger and is exhaustive over TriggerType like toIconRes, so a
 * new entry needs a branch here too. Labels are drawn from several string groups (directive_,
 * notif_ and unprefixed names). The pairs SPEED/SPEED_GIS and IDLING/DOWNTIME each map to a single
 * label.
 */
@StringRes
fun TriggerType.toStringRes(): Int {
    return when (this) {
        TriggerType.AVL_TRIGGER_DRIVER -> R.string.directive_driver
        TriggerType.AVL_TRIGGER_TRAILER -> R.string.directive_trailer
        TriggerType.AVL_TRIGGER_GEOZONE -> R.string.directive_geozone
        TriggerType.AVL_TRIGGER_SPEED,
        TriggerType.AVL_TRIGGER_SPEED_GIS -> R.string.directive_speed
        TriggerType.AVL_TRIGGER_ALARM -> R.string.alarm
        TriggerType.AVL_TRIGGER_DIGITAL_INPUT -> R.string.directive_digital_input
        TriggerType.AVL_TRIGGER_MSG_PARAM -> R.string.directive_msg_param
        TriggerType.AVL_TRIGGER_SENSOR_VALUE -> R.string.directive_sensor_value
        TriggerType.AVL_TRIGGER_OUTAGE -> R.string.directive_outage
        TriggerType.AVL_TRIGGER_ROUTE_CONTROL -> R.string.directive_route_control
        TriggerType.AVL_TRIGGER_SMS -> R.string.directive_sms
        TriggerType.AVL_TRIGGER_INTERPOSITION -> R.string.directive_interposition
        TriggerType.AVL_TRIGGER_MESSAGES_COUNTER -> R.string.directive_messages_counter
        TriggerType.AVL_TRIGGER_ADDRESS -> R.string.notif_address
        TriggerType.AVL_TRIGGER_FUEL_FILLING -> R.string.notif_fuel_filling
        TriggerType.AVL_TRIGGER_FUEL_THEFT -> R.string.notif_fuel_theft
        TriggerType.AVL_TRIGGER_TAG -> R.string.notif_tag
        TriggerType.AVL_TRIGGER_TAG_ALARM -> R.string.create_notif_tag_alarm
        TriggerType.AVL_TRIGGER_SERVICE_INTERVALS -> R.string.service_intervals
        TriggerType.AVL_TRIGGER_IDLING,
        TriggerType.AVL_TRIGGER_DOWNTIME -> R.string.notif_downtime
    }
}
