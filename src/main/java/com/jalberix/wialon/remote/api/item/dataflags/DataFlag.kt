/*
 * Single-bit Long masks shared by all item kinds; ALL_FIELDS, 0xFFFF, includes every other bit
 * here.
 */
package com.jalberix.wialon.remote.api.item.dataflags

enum class DataFlag(val value: Long) {
    BASE(0x01),
    CUSTOM_PROPERTIES(0x02),
    BILLING_PROPERTIES(0x04),
    CUSTOM_FIELDS(0x08),
    IMAGE(0x010),
    MESSAGES(0x20),
    GUID(0x40),
    ADMIN_FIELDS(0x80),
    ALL_FIELDS(0xFFFF)
}
