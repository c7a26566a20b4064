/*
 * Maps the trigger names the server sends for registered events to enum entries, and back again
 * through fromString.
 */
package com.jalberix.wialon.data.model

/**
 * Trigger types of registered events; value is the trigger name the server sends.
 */
enum class TriggerType(val value: String) {
    AVL_TRIGGER_DRIVER("driver"),
    AVL_TRIGGER_TRAILER("trailer"),
    AVL_TRIGGER_GEOZONE("geozone"),
    AVL_TRIGGER_SPEED("speed"),
    AVL_TRIGGER_SPEED_GIS("speed_gis"),
    AVL_TRIGGER_ALARM("alarm"),
    AVL_TRIGGER_DIGITAL_INPUT("digital_input"),
    AVL_TRIGGER_MSG_PARAM("msg_param"),
    AVL_TRIGGER_SENSOR_VALUE("sensor_value"),
    AVL_TRIGGER_OUTAGE("outage"),
    AVL_TRIGGER_ROUTE_CONTROL("route_control"),
    AVL_TRIGGER_SMS("sms"),
    AVL_TRIGGER_INTERPOSITION("interposition"),
    /**
     * Look entries up through value: the sent name "msgs_counter" does not follow this constant's
     * name.
     */
    AVL_TRIGGER_MESSAGES_COUNTER("msgs_counter"),
    AVL_TRIGGER_ADDRESS("address"),
    AVL_TRIGGER_FUEL_FILLING("fuel_filling"),
    AVL_TRIGGER_FUEL_THEFT("fuel_theft"),
    AVL_TRIGGER_TAG("tag"),
    AVL_TRIGGER_TAG_ALARM("tag_alarm"),
    AVL_TRIGGER_SERVICE_INTERVALS("service_intervals"),
    AVL_TRIGGER_IDLING("idling"),
    AVL_TRIGGER_DOWNTIME("downtime");

    /**
     * fromString checks every entry in declaration order for an exact, case-sensitive match on
     * value. A name that differs only in case, such as "Driver", gives null.
     */
    companion object {
        /**
         * Null for a name no entry has.
         */
        fun fromString(value: String): TriggerType? = values().find { it.value == value }
    }
}
