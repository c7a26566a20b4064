/*
 * Single bits of an item's access level, tested with a bitwise and.
 */
package com.jalberix.wialon.data.wialon

/**
 * Bits of an item's access level ("uacl") that allow editing. A level of -1 has every bit set.
 */
enum class AccessFlag(val value: Long) {
    EDIT_NAME(0x8L),
    EDIT_IMAGE(0x10L),
    /**
     * The bit SettingsDataRepository tests for geofence editing and for notification access.
     */
    EDIT_OTHER(0x20L)
}
