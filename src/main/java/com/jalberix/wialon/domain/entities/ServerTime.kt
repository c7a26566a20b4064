package com.jalberix.wialon.domain.entities

import java.util.SimpleTimeZone

/**
 * Server time in seconds with the server's time zone.
 */
data class ServerTime(
    val time: Long,
    val timeZone: SimpleTimeZone
) {
    /**
     * The same time in milliseconds.
     */
    val timeInMs: Long
        get() = time * 1000
}
