/*
 * A listed unit or group, told apart by isGroup; unitsIds defaults to null.
 */
package com.jalberix.wialon.domain.entities

data class Item(
    val id: Long,
    val name: String,
    val iconUrl: String?,
    val isGroup: Boolean,
    val unitsIds: List<Long>? = null
)
