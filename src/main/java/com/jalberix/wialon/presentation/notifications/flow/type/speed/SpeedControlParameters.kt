/*
 * Speed tolerance and min/max range read from notification control JSON.
 */
package com.jalberix.wialon.presentation.notifications.flow.type.speed

data class SpeedControlParameters(
    val speedLimit: Int,
    val lowerSpeedLimit: Int,
    val upperSpeedLimit: Int
)
