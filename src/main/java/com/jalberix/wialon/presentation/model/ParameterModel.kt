package com.jalberix.wialon.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A unit message parameter; time is in seconds.
 */
@Parcelize
data class ParameterModel(
    val name: String,
    val value: String,
    val time: Long
) : Parcelable
