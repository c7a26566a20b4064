package com.jalberix.wialon.data.repository.history

/**
 * A time interval in seconds.
 */
data class Interval(
        val start: Long,
        val end: Long
)
