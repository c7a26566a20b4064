/*
 * Turns the gap between the server time and a unit's last change into a localized "ago" label, and
 * picks a background color resource for a gap given in milliseconds. The label uses the first of
 * seconds, minutes, hours or days whose upper threshold the gap stays under. Integer division
 * truncates the count toward zero.
 */
package com.jalberix.wialon.presentation.main.units

import android.content.Context
import android.text.format.DateUtils
import androidx.annotation.ColorRes
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support.toStringWithLocale

fun getUnitLastMessageTime(context: Context?, serverTimeInMills: Long, lastChangeTimeInMills: Long): String {
    // A null context yields an empty label, because the format strings are read from its
    // resources.
    if (context == null) return ""

    val resources = context.resources
    // A last change later than the server time is clamped to zero, so it shows as zero seconds
    // rather than a negative count.
    var duration = serverTimeInMills - lastChangeTimeInMills
    if (duration < 0) {
        duration = 0
    }

    return when {
        duration < DateUtils.MINUTE_IN_MILLIS -> {
            val seconds = duration / 1000
            String.format(resources.getString(R.string.events_interval_seconds), seconds.toStringWithLocale())
        }
        duration < DateUtils.HOUR_IN_MILLIS -> {
            val minutes = duration / (1000 * 60)
            String.format(resources.getString(R.string.events_interval_minutes), minutes.toStringWithLocale())
        }
        duration < DateUtils.DAY_IN_MILLIS -> {
            val hours = duration / (1000 * 60 * 60)
            String.format(resources.getString(R.string.hours_ago), hours.toStringWithLocale())
        }
        else -> {
            // Example: a gap of 90,000,000 ms (25 hours) is not under the day threshold, so it
            // becomes 90,000,000 / 86,400,000 = 1 day.
            val days = duration / (1000 * 60 * 60 * 24)
            String.format(resources.getString(R.string.days_ago), days.toStringWithLocale())
        }
    }
}

@ColorRes
fun getUnitLastMessageTimeBackgroundColor(mills: Long) = when {
    mills <= 5 * 60 * 1000 -> R.color.time_mark_green_background // up to 5 minutes ago
    mills <= 60 * 60 * 1000 -> R.color.time_mark_orange_background // up to an hour
    mills <= 24 * 60 * 60 * 1000 -> R.color.time_mark_gray_background // up to a day
    else -> R.color.time_mark_red_background
}
