package com.jalberix.wialon.data.model

/**
 * One parameter of a unit's last message; value is its JSON text and time its time in seconds.
 */
data class ParameterData(
        val name: String,
        val value: String,
        val time: Long)
