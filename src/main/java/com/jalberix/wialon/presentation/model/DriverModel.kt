/*
 * Parcelable driver record that ties a driver to its bound unit and resource.
 */
package com.jalberix.wialon.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DriverModel(
    val id: Long,
    val name: String,
    val boundUnitId: Long,
    val resourceId: Long
) : Parcelable
