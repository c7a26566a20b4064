package com.jalberix.wialon.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A recorded video file of one camera channel; eventTime and duration are in seconds.
 */
@Parcelize
data class VideoFilesModel(
    val url: String,
    val eventTime: Long,
    val type: String,
    val channel: Int,
    val duration: Long,
    val name: String?
) : Parcelable
