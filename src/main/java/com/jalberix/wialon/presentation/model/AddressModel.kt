package com.jalberix.wialon.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An address or geofence name; color (RGB) is set only for geofences.
 */
@Parcelize
data class AddressModel(
    val name: String,
    val color: Long? = null
) : Parcelable
