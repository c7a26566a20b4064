package com.jalberix.wialon.domain.entities

/**
 * A unit with only id, name and icon.
 */
data class SimpleUnit(
    val id: Long,
    val name: String,
    val iconUrl: String
)
