/*
 * A driver with the ids of its bound unit and resource.
 */
package com.jalberix.wialon.domain.entities

data class Driver(
    val id: Long,
    val name: String,
    val boundUnitId: Long,
    val resourceId: Long
)
