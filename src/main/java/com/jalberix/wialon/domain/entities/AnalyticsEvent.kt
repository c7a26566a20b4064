package com.jalberix.wialon.domain.entities

/**
 * One analytics event: its name and an optional parameter with its value.
 */
data class AnalyticsEvent(
    val name: String,
    val parameter: String? = null,
    val value: String? = null
)
