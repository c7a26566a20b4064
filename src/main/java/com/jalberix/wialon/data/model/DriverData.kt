package com.jalberix.wialon.data.model

/**
 * A driver of a resource; boundUnitId is 0 when the driver is bound to no unit.
 */
data class DriverData(
        val id: Long,
        val name: String,
        val boundUnitId: Long,
        val resourceId: Long)
