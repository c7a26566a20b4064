package com.jalberix.wialon.data.model

/**
 * One recorded segment of a video channel; times in seconds. The names are the keys of the
 * stored timeline JSON.
 */
data class Timeline(
        val start_time: Long,
        val end_time: Long)
