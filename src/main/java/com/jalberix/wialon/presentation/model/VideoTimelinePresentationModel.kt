package com.jalberix.wialon.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A unit's recorded video; times are in seconds.
 */
@Parcelize
data class VideoTimelinePresentationModel(
    val updateTime: Long,
    val startTime: Long,
    val endTime: Long,
    val timelineSegments: List<TimelinePresentation>
) : Parcelable
