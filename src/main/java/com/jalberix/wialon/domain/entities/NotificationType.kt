/*
 * Each constant pairs a trigger kind with its server name in type; all strings are distinct, so a
 * server name maps to at most one constant, and related kinds such as speed and speed_gis, or tag
 * and tag_alarm, are separate constants.
 */
package com.jalberix.wialon.domain.entities

/**
 * Notification trigger kinds; type is the server's trigger type name.
 */
enum class NotificationType(val type: String) {
    SOS("alarm"),
    GEOFENCES("geozone"),
    SPEED("speed"),
    SPEED_GIS("speed_gis"),
    PARAMETER_IN_MESSAGE("msg_param"),
    DRIVER("driver"),
    DIGITAL_INPUT("digital_input"),
    IDLING("idling"),
    DOWNTIME("downtime"),
    IDLE("idle"),
    TAG("tag"),
    TAG_ALARM("tag_alarm"),
    OUTAGE("outage"),
    SMS("sms"),
    INTERPOSITION("interposition"),
    ADDRESS("address"),
    MESSAGES_COUNTER("msgs_counter"),
    FUEL_FILLING("fuel_filling"),
    FUEL_THEFT("fuel_theft"),
    ROUTE_CONTROL("route_control"),
    TRAILER("trailer"),
    SENSOR_VALUE("sensor_value"),
    SERVICE_INTERVALS("service_intervals")
}
