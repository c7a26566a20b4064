/*
 * Pairs a server time in seconds with the user's time zone.
 */
package com.jalberix.wialon.data.utils

import java.util.SimpleTimeZone

/**
 * The server's time in seconds together with the user's time zone.
 */
class ServerTime(private val time: Long, val timeZone: SimpleTimeZone) {

    fun getTime(): Long = time

    /**
     * Seconds times 1000; for example, a time of 5 gives 5000.
     */
    val timeInMs: Long
        get() = time * 1000
}
