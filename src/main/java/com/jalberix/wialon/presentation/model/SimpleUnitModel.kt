package com.jalberix.wialon.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A unit with only id, name and icon, as listed for a map cluster.
 */
@Parcelize
data class SimpleUnitModel(
    val id: Long,
    val name: String,
    val iconUrl: String?
) : Parcelable
