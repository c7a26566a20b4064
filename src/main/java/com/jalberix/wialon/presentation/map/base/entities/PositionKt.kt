/*
 * Measures the distance in meters between two positions by wrapping each in an Android Location.
 */
@file:JvmName("PositionKt")

package com.jalberix.wialon.presentation.map.base.entities

import android.location.Location

fun Position.distanceTo(position: Position): Float {
    // Provider names are only labels; only latitude and longitude are set.
    return Location("startLocation").apply {
        latitude = this@distanceTo.latitude
        longitude = this@distanceTo.longitude
    }.distanceTo(
        Location("endLocation").apply {
            latitude = position.latitude
            longitude = position.longitude
        }
    )
}
