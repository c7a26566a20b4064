/*
 * Parcelable sensor of a unit. Many fields are nullable, and value is kept as a string.
 */
package com.jalberix.wialon.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SensorModel(
    val unitId: Long,
    val sensorId: Long,
    val name: String,
    val type: String,
    val description: String?,
    val metrics: String?,
    val sensorFlags: Int,
    val parameter: String?,
    val appearInPopup: Boolean?,
    val position: Int?,
    val value: String?
) : Parcelable
