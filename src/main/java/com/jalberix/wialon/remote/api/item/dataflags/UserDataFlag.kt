/*
 * Gives the one user-only flag bit as a Long mask value.
 */
package com.jalberix.wialon.remote.api.item.dataflags

/**
 * User-specific data flags, combined with DataFlag values by or.
 */
enum class UserDataFlag(val value: Long) {
    NOTIFICATIONS(0x400)
}
