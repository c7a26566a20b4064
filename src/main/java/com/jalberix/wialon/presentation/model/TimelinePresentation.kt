package com.jalberix.wialon.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One recorded video interval, in seconds.
 */
@Parcelize
data class TimelinePresentation(
    val startTime: Long,
    val endTime: Long
) : Parcelable
