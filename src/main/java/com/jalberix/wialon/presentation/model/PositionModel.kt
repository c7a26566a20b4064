package com.jalberix.wialon.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A unit's position; time is in seconds.
 */
@Parcelize
data class PositionModel(
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val speed: Int,
    val course: Int,
    val satellitesCount: Int,
    val time: Long,
    val flag: Long
) : Parcelable
