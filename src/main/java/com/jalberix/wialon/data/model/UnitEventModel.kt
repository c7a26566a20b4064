package com.jalberix.wialon.data.model

/**
 * A unit event as the server lists it: its type id and its text.
 */
data class UnitEventModel(
        val eventType: Long?,
        val eventText: String?)
