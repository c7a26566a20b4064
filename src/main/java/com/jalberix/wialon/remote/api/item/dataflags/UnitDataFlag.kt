/*
 * Single-bit unit masks starting at 0x100, above DataFlag's single-bit values, so they can be
 * or-ed with them into one Long as UNITS_UPDATE_DATA_FLAGS does.
 */
package com.jalberix.wialon.remote.api.item.dataflags

enum class UnitDataFlag(val value: Long) {
    RESTRICTED(0x100),
    COMMANDS(0x200),
    LAST_MESSAGE(0x400),
    DRIVER_CODE(0x800),
    SENSORS(0x1000),
    COUNTERS(0x2000),
    CONNECTION_STATUS(0x200000),
    ROUTE_CONTROL(0x4000),
    MAINTENANCE(0x8000),
    LOG( 0x10000),
    REPORT_SETTINGS( 0x20000),
    OTHER(0x40000),
    COMMAND_ALIASES(0x80000),
    MESSAGE_PARAMS( 0x100000),
    POSITION( 0x400000),
    PROFILE( 0x800000)
}
