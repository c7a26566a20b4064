package com.jalberix.wialon.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A unit profile field; a model with only a name serves as a lookup key when ordering fields.
 */
@Parcelize
data class ProfileFieldModel(
    val id: Long? = null,
    val name: String? = null,
    val value: String? = null
) : Parcelable
