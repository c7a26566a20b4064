package com.jalberix.wialon.domain.entities

/**
 * A unit message parameter; value is its raw JSON text and time is in seconds.
 */
data class Parameter(
    val name: String,
    val value: String,
    val time: Long
)
